package com.telmerex.dynamiccontent;

/**
 * Stand-in for the content broker's assembler of published component presentations. No broker
 * store is here: every component presentation is empty.
 */
public class ComponentPresentationAssembler {

    public ComponentPresentationAssembler(String pageUri) {
    }

    public String getContent(int componentId, int componentTemplateId) {
        return "";
    }
}
