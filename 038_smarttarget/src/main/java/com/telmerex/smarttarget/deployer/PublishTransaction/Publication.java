/*
 * Mutable bean holding a publication's TCMURI id and title, in package-private fields.
 */
package com.telmerex.smarttarget.deployer.PublishTransaction;

import com.telmerex.util.TCMURI;

/**
 * The publication a component presentation is published from.
 */
public class Publication {

    TCMURI id;
    String title;

    public TCMURI getId() {
        return id;
    }

    public void setId(TCMURI id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
