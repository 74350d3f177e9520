package com.jaldeza.web.content.odata.input.handler;

import com.jaldeza.web.content.odata.input.ODataInputElement;

/**
 * One end of a link ($links) between two entries.
 */
public class ODataEntityRelationElement {

    private final ODataInputElement element;

    public ODataEntityRelationElement(ODataInputElement element) {
        this.element = element;
    }

    public ODataInputElement getElement() {
        return element;
    }
}
