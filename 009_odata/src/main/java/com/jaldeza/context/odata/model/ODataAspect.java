/*
 * Wraps one aspect as an OData complex value holding a flat list of its properties. Each property
 * is converted together with the type taken from the aspect's own definition.
 */
package com.jaldeza.context.odata.model;

import com.jaldeza.context.api.Aspect;
import com.jaldeza.context.odata.Constants;
import com.jaldeza.odata.api.edm.annotations.EdmComplex;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@EdmComplex(namespace = Constants.OData.ODATA_CONTEXT_NAMESPACE)
public class ODataAspect implements Serializable {

    @EdmProperty
    private List<ODataContextProperty> contextProperties = new ArrayList<>();

    public List<ODataContextProperty> getContextProperties() {
        return contextProperties;
    }

    public void setContextProperties(List<ODataContextProperty> contextProperties) {
        this.contextProperties = contextProperties;
    }

    /**
     * Walks the aspect's keys in keySet order and, for each key, pairs the property with the type
     * in the definition under the same key. An aspect with no keys yields an empty list, never
     * null, because the field starts as an empty ArrayList.
     */
    public static ODataAspect valueOf(Aspect aspect) {
        ODataAspect oDataAspect = new ODataAspect();
        for (String key : aspect.keySet()) {
            oDataAspect.getContextProperties()
                       .add(ODataContextProperty.valueOf(aspect.getProperty(key), aspect.getDefinition().get(key)
                                                                                        .getType()));
        }
        return oDataAspect;
    }

}
