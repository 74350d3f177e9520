/*
 * Mutable bean holding a template's TCMURI id, format and title.
 */
package com.telmerex.smarttarget.deployer.PublishTransaction;

import com.telmerex.util.TCMURI;

/**
 * The template a component presentation is rendered with.
 */
public class ComponentTemplate {

    /**
     * Package-private fields, so other classes of this package can read and set them without the
     * accessors.
     */
    TCMURI id;
    String format;
    String title;

    public TCMURI getId() {
        return id;
    }

    public void setId(TCMURI id) {
        this.id = id;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
