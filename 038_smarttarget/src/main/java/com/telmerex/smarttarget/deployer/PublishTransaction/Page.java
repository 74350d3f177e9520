/*
 * Holds one page that contains a component presentation: its TCMURI id and two path strings for
 * its structure group, all set by PublishTransaction when it matches pages to a presentation.
 */
package com.telmerex.smarttarget.deployer.PublishTransaction;

import com.telmerex.util.TCMURI;

public class Page {

    TCMURI id;
    String sgPath;
    String sgTcmUriPath;

    public TCMURI getId() {
        return id;
    }

    public void setId(TCMURI id) {
        this.id = id;
    }

    public String getStructureGroupPath() {
        return sgPath;
    }

    public void setStructureGroupPath(String path) {
        this.sgPath = path;
    }

    public String getStructureGroupTcmUriPath() {
        return sgTcmUriPath;
    }

    public void setStructureGroupTcmUriPath(String tcmUriPath) {
        this.sgTcmUriPath = tcmUriPath;
    }
}
