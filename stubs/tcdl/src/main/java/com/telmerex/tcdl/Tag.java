package com.telmerex.tcdl;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the TCDL engine's tag: its name, its attributes in source order, the handler the
 * engine made for it and the tag that encloses it.
 */
public class Tag {

    private final String name;
    private final Map<String, String> attributes;
    private final TagHandler handler;
    private final Tag enclosingTag;

    public Tag(String name, Map<String, String> attributes, TagHandler handler, Tag enclosingTag) {
        this.name = name;
        this.attributes = new LinkedHashMap<String, String>(attributes);
        this.handler = handler;
        this.enclosingTag = enclosingTag;
    }

    public String getName() {
        return name;
    }

    public String getAttribute(String attributeName, String defaultValue) {
        String value = attributes.get(attributeName);
        return value == null ? defaultValue : value;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public TagHandler getHandler() {
        return handler;
    }

    public boolean hasEnclosingTag() {
        return enclosingTag != null;
    }

    public Tag getEnclosingTag() {
        return enclosingTag;
    }
}
