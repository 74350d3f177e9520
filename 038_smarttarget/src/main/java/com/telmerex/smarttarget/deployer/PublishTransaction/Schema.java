/*
 * Mutable bean for a schema's TCMURI id and title; only the id has a getter.
 */
package com.telmerex.smarttarget.deployer.PublishTransaction;

import com.telmerex.util.TCMURI;

/**
 * The schema of a published component.
 */
public class Schema {

    TCMURI id;
    String title;

    public TCMURI getId() {
        return id;
    }

    public void setId(TCMURI id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
