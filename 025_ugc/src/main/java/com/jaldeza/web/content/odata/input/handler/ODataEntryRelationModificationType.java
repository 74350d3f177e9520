package com.jaldeza.web.content.odata.input.handler;

/**
 * How a link ($links) between two entries changes.
 */
public enum ODataEntryRelationModificationType {
    ADD,
    REMOVE
}
