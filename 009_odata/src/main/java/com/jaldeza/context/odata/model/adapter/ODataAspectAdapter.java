package com.jaldeza.context.odata.model.adapter;

import com.jaldeza.context.api.Aspect;
import com.jaldeza.context.api.ContextProperty;
import com.jaldeza.context.api.definition.AspectDefinition;
import com.jaldeza.context.odata.model.ODataAspect;
import com.jaldeza.context.odata.model.ODataContextProperty;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Adapts {@link ODataAspect} to the {@link Aspect} interface.
 */
public class ODataAspectAdapter implements Aspect {
    private Map<String, ContextProperty> contextPropertyMap = new HashMap<>();

    /**
     * Properties are keyed by property name. If two properties share a name, the later one
     * replaces the earlier one.
     */
    public ODataAspectAdapter(ODataAspect aspect) {
        for (ODataContextProperty oDataContextProperty : aspect.getContextProperties()) {
            contextPropertyMap.put(oDataContextProperty.getPropertyName(), new ODataContextPropertyAdapter(oDataContextProperty));
        }
    }

    /**
     * The context property indexed by name.
     *
     * @param name name of the property
     * @return context property instance or null if the given name does not exist
     */
    @Override
    public ContextProperty getProperty(String name) {
        return contextPropertyMap.get(name);
    }

    /**
     * Number of aspect properties.
     *
     * @return number of aspect properties.
     */
    public int size() {
        return contextPropertyMap.size();
    }

    /**
     * Whether the aspect has no properties.
     *
     * @return true if there are no properties
     */
    public boolean isEmpty() {
        return contextPropertyMap.isEmpty();
    }

    /**
     * Does the aspect contain a mapping for the given name?
     *
     * @param key aspect property name
     * @return boolean
     */
    public boolean containsKey(String key) {
        return keySet().contains(key);
    }

    /**
     * Returns the value of context property
     *
     * @param key aspect property name
     * @return Object
     */
    @Override
    public Object get(String key) {
        // Returns null both when the name is absent and when the property's value is null. Use
        // containsKey to tell the two apart.
        return contextPropertyMap.get(key) == null ? null : contextPropertyMap.get(key).getValue();
    }

    /**
     * Returns the properties names as set of strings
     *
     * @return Set<String>
     */
    @Override
    public Set<String> keySet() {
        // This is the map's own key view, not a copy. Removing a name through it also removes that
        // property from this aspect.
        return contextPropertyMap.keySet();
    }

    @Override
    public AspectDefinition getDefinition() {
        // Always throws, because this adapter holds only property values and no definition.
        throw new UnsupportedOperationException("getDefinition() method is not supported by OData service model");
    }

}
