package com.telmerex.deployer;

import java.io.File;

/**
 * Stand-in for the content deployer's transform processor, which turns the rendered content of an
 * item into the markup of the dynamic language. This stand-in does no transform: the file is used as
 * it is.
 */
public class TransformProcessor extends Processor {

    private String dynamicComponentLanguage;

    public void setDynamicComponentLanguage(String language) {
        this.dynamicComponentLanguage = language;
    }

    public File transformItem(String itemId, File input, String encoding) throws ProcessingException {
        return input;
    }
}
