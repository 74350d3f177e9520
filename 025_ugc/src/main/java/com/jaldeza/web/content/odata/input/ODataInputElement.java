package com.jaldeza.web.content.odata.input;

import java.util.Map;

/**
 * One segment of a request path: its type, its key values and the segment it navigates from.
 */
public class ODataInputElement {

    private final ODataInputElementType type;
    private final Map<String, String> identifiers;
    private final ODataInputElement parent;

    public ODataInputElement(ODataInputElementType type, Map<String, String> identifiers, ODataInputElement parent) {
        this.type = type;
        this.identifiers = identifiers;
        this.parent = parent;
    }

    /**
     * The key value of that name, without quotes, or null.
     */
    public String getIdentifier(String keyName) {
        return identifiers.get(keyName);
    }

    public ODataInputElementType getType() {
        return type;
    }

    /**
     * Whether the segment names a whole collection, that is a collection type without a key.
     */
    public boolean isCollection() {
        return type.isCollection() && identifiers.isEmpty();
    }

    public ODataInputElement getParent() {
        return parent;
    }
}
