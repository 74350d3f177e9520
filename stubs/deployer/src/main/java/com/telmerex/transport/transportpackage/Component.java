package com.telmerex.transport.transportpackage;

import com.telmerex.util.TCMURI;

/**
 * Stand-in for a component of a transport package.
 */
public class Component {

    private final TCMURI id;

    public Component(TCMURI id) {
        this.id = id;
    }

    public TCMURI getId() {
        return id;
    }
}
