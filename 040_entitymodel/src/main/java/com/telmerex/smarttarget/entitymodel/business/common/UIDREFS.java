/*
 * Same-package counterpart of the parent package's UIDREFS, bound to the same XML type name and
 * namespace. It holds string references as repeated uidREF elements in a list that is created
 * lazily.
 */
package com.telmerex.smarttarget.entitymodel.business.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UIDREFS", namespace = "http://www.fredhopper.com/schema/knowledge-model/common/util/1.0", propOrder = {"uidREves"})
public class UIDREFS implements Serializable {

    @XmlElement(name = "uidREF", namespace = "http://www.fredhopper.com/schema/knowledge-model/common/util/1.0", required = true)
    protected List<String> uidREves;

    // Never returns null: the first call installs an empty ArrayList, and later calls return that
    // same mutable list.
    public List<String> getUidREves() {
        if (uidREves == null) {
            uidREves = new ArrayList<String>();
        }
        return this.uidREves;
    }

}
