/*
 * Describes one variant of an experiment for XML binding: its totals of views and conversions, its
 * index, the component and template it uses, whether it won, its error margin and its per-day
 * figures. Every property is exposed through an annotated getter, and that annotation sets the
 * element name JAXB writes.
 */
package com.telmerex.smarttarget.experiments.statistics;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Variant")
public class Variant {

    private int views;
    private int conversions;
    private int index;
    private String componentId;
    private String componentTemplateId;
    /**
     * Bound through isWinner, the boolean getter form JAXB also recognises, under the Winner
     * element.
     */
    private boolean winner;
    private double errorMargin;
    /**
     * Unlike the publications list in Statistics, this stays null until setDays is called.
     */
    private Days days;

    @XmlElement(name = "Views")
    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    @XmlElement(name = "Conversions")
    public int getConversions() {
        return conversions;
    }

    public void setConversions(int conversions) {
        this.conversions = conversions;
    }

    @XmlElement(name = "Index")
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @XmlElement(name = "ComponentId")
    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    @XmlElement(name = "ComponentTemplateId")
    public String getComponentTemplateId() {
        return componentTemplateId;
    }

    public void setComponentTemplateId(String componentTemplateId) {
        this.componentTemplateId = componentTemplateId;
    }

    @XmlElement(name = "Winner")
    public boolean isWinner() {
        return winner;
    }

    public void setWinner(boolean winner) {
        this.winner = winner;
    }

    @XmlElement(name = "ErrorMargin")
    public double getErrorMargin() {
        return errorMargin;
    }

    public void setErrorMargin(double errorMargin) {
        this.errorMargin = errorMargin;
    }

    /**
     * Each Day is written as a Day element inside one Days wrapper.
     */
    @XmlElementWrapper(name = "Days")
    @XmlElement(name = "Day")
    public Days getDays() {
        return days;
    }

    public void setDays(Days days) {
        this.days = days;
    }
}
