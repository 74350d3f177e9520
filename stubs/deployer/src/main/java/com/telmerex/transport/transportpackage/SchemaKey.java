package com.telmerex.transport.transportpackage;

import com.telmerex.util.TCMURI;

/**
 * Stand-in for the key of a schema file in a transport package: the schema's URI and its file name.
 */
public class SchemaKey {

    private final TCMURI id;
    private final String name;

    public SchemaKey(TCMURI id, String name) {
        this.id = id;
        this.name = name;
    }

    public TCMURI getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
