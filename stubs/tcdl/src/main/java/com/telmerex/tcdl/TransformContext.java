package com.telmerex.tcdl;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the TCDL engine's transform context: the properties of one transform (the target
 * language and what the tags share), the URI of the item being transformed and, for request-time
 * rendering, the render parameters of the request.
 */
public class TransformContext {

    private final Map<String, Object> properties = new HashMap<String, Object>();
    private final Map<String, String> renderParameters;
    private final String itemURI;

    public TransformContext(String itemURI, Map<String, String> renderParameters) {
        this.itemURI = itemURI;
        this.renderParameters = renderParameters;
    }

    public Object getProperty(String name, Object defaultValue) {
        Object value = properties.get(name);
        return value == null ? defaultValue : value;
    }

    public String getString(String name, String defaultValue) {
        Object value = properties.get(name);
        return value == null ? defaultValue : value.toString();
    }

    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    public void setGlobalProperty(String name, Object value) {
        getGlobalContext().setProperty(name, value);
    }

    public boolean contains(String name) {
        return properties.containsKey(name);
    }

    public String getItemURI() {
        return itemURI;
    }

    /**
     * The context shared by the whole transform; this stand-in runs one context per transform.
     */
    public TransformContext getGlobalContext() {
        return this;
    }

    public Map<String, String> getRenderParameters() {
        return renderParameters;
    }
}
