package com.telmerex.smarttarget.query;

/**
 * Default implementation of the interface.
 */
public class ValueImpl implements Value {
    private String content;

    protected ValueImpl(com.telmerex.smarttarget.entitymodel.client.Value value) {
        // Keeps only the text value. Passing a null value throws NullPointerException.
        this.content = value.getValue();
    }

    /**
     * Constructor for mocking the class.
     * @param content The content to assign to this instance.
     */
    protected ValueImpl(String content) {
        this.content = content;
    }

    @Override
    public String getContent() {
        return content;
    }
}
