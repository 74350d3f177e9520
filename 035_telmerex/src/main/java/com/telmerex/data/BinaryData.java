package com.telmerex.data;

/**
 * A published binary (an image, a document), known by its id.
 */
public class BinaryData {

    private final int id;

    public BinaryData(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
