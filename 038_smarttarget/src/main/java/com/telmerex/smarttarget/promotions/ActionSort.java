/*
 * Describes how Action's items are sorted: a list name, a descending flag and a dynamic flag.
 * Action writes descending order as a minus prefix on the name, and the two factories supply the
 * natural order and match-rate order.
 */
package com.telmerex.smarttarget.promotions;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder={"name", "descending", "dynamic"})
public class ActionSort {

    public ActionSort() {
    }

    public ActionSort(String name, boolean descending, boolean dynamic) {
        this.name = name;
        this.descending = descending;
        this.dynamic = dynamic;
    }

    @XmlElement(name = "Name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @XmlElement(name = "Descending")
    public boolean isDescending() {
        return descending;
    }

    public void setDescending(boolean descending) {
        this.descending = descending;
    }

    @XmlElement(name = "Dynamic")
    public boolean isDynamic() {
        return dynamic;
    }

    public void setDynamic(boolean dynamic) {
        this.dynamic = dynamic;
    }

    // An empty name with ascending, static order; Action uses this as its default sort.
    public static ActionSort getNaturalSort() {
        return new ActionSort("", false, false);
    }

    // Match-rate order is descending by the fixed name "_match_rate".
    public static ActionSort getMatchRate() {
        return new ActionSort(MATCH_RATE_NAME, true, false);
    }

    private String name;
    private boolean descending = false;
    private boolean dynamic = false;

    private final static String MATCH_RATE_NAME = "_match_rate";
}
