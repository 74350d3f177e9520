/*
 * Defines a fixed set of named view kinds, each built once with a string value. Each constructor
 * registers its instance in a shared map, so parse can turn a string back into the same instance
 * and toString gives the string again.
 */
package com.telmerex.smarttarget.entitymodel.query;

import java.util.HashMap;
import java.util.Map;

/*
 * Different types of views that can be associated with different aspects of the information design.
 */
public final class ViewType {

    /**
     * This map is declared before the constants because static initializers run from top to
     * bottom, and each constructor puts into it; if it were declared later it would still be null
     * when the constants are built.
     */
    private final static Map valueToViewType = new HashMap(10);

    /* Most common view types */
    public final static ViewType INDEX = new ViewType("index");
    public final static ViewType LISTER = new ViewType("lister");
    public final static ViewType DETAIL = new ViewType("detail");
    public final static ViewType SEARCH = new ViewType("search");
    public final static ViewType KEEPLIST = new ViewType("keeplist");
    public final static ViewType COMPARE = new ViewType("compare");
    public final static ViewType HOME = new ViewType("home");
    public final static ViewType SUMMARY = new ViewType("summary");
    public final static ViewType REDIRECT = new ViewType("redirect");
    public final static ViewType EMPTY = new ViewType("empty");

    private final String value;

    private ViewType(String value) {
        this.value = value;
        valueToViewType.put(value, this);
    }

    public String toString() {
        return value;
    }

    /**
     * Returns null for a value that matches no constant, including null.
     */
    public static ViewType parse(String value) {
        return (ViewType) valueToViewType.get(value);
    }
}
