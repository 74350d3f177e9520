package com.telmerex.distribution.transport.transaction;

import java.util.Observable;

/**
 * The part of a transaction that goes to one destination; its transaction observes it.
 */
public abstract class DestinationItem extends Observable {

    private String destinationId;

    protected DestinationItem() {
    }

    protected DestinationItem(String destinationId) {
        this.destinationId = destinationId;
    }

    public String getDestinationId() {
        return destinationId;
    }
}
