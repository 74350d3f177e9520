/*
 * Each constant carries the EDM name that ODataProperty writes as m:type; INT64 gives "Edm.Int64".
 */
package com.jaldeza.web.content.odata.model;

/**
 * The EDM types of properties and parameters.
 */
public enum ODataType {
    INT16("Edm.Int16"),
    INT32("Edm.Int32"),
    INT64("Edm.Int64"),
    STRING("Edm.String"),
    DOUBLE("Edm.Double"),
    DATETIME("Edm.DateTime");

    private final String edmName;

    ODataType(String edmName) {
        this.edmName = edmName;
    }

    public String getEdmName() {
        return edmName;
    }
}
