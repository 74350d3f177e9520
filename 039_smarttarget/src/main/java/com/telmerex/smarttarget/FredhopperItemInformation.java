/*
 * Pairs a component with the component presentation key it is rendered with, and keeps a map of
 * named values alongside them. The getters read the component's id and the key's template id and
 * name on each call, and toString joins both ids with an underscore.
 */
package com.telmerex.smarttarget;

import com.telmerex.transport.transportpackage.Component;
import com.telmerex.transport.transportpackage.ComponentPresentationKey;
import com.telmerex.util.TCMURI;
import com.telmerex.util.URIUtils;

import java.util.HashMap;
import java.util.Map;

public class FredhopperItemInformation {

    private final Component telmerexComponent;
    private final ComponentPresentationKey componentPresentation;
    private final Map<String, Object> metaInformation;

    public FredhopperItemInformation(Component telmerexComponent, ComponentPresentationKey componentPresentation) {
        this.telmerexComponent = telmerexComponent;
        this.componentPresentation = componentPresentation;
        // Each instance starts with its own empty map, which has no synchronization.
        this.metaInformation = new HashMap<>();
    }

    /**
     * Add meta information under the given name.
     *
     * @param metaName The name of the value that needs to be added
     * @param metaInformation The actual value that needs to be added
     */
    public void addMetaInformation(final String metaName, final Object metaInformation){
        // A repeated name replaces the earlier value, and HashMap accepts null names and values.
        this.metaInformation.put(metaName, metaInformation);
    }

    public Object getMetaInformation(final String metaName){
        // Returns null both for a name never added and for a name stored with a null value.
        return this.metaInformation.get(metaName);
    }

    public TCMURI getComponentURI() {
        return telmerexComponent.getId();
    }

    public Component getTelmerexComponent() {
        return this.telmerexComponent;
    }

    public TCMURI getTemplateURI(){
        return this.componentPresentation.getTemplateId();
    }

    public String getComponentPresentationName(){
        return this.componentPresentation.getName();
    }

    @Override
    public String toString() {
        // Each id is passed through URIUtils.createFileSafeName before joining; a null component
        // or key makes this throw NullPointerException.
        return URIUtils.createFileSafeName(getComponentURI()) + '_' + URIUtils.createFileSafeName(getTemplateURI());
    }
}
