/*
 * Binds a Publication element that holds an Id child and a Variants wrapper. The variants field
 * starts as a new Variants, so getVariants returns a non-null value unless setVariants is given
 * null.
 */
package com.telmerex.smarttarget.experiments.statistics;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The statistics of an experiment in one publication: one Variant per experiment item.
 */
@XmlRootElement(name = "Publication")
public class Publication {

    private String id;
    private Variants variants = new Variants();

    @XmlElement(name = "Id")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @XmlElementWrapper(name = "Variants")
    @XmlElement(name = "Variant")
    public Variants getVariants() {
        return variants;
    }

    public void setVariants(Variants variants) {
        this.variants = variants;
    }
}
