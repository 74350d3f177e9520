package com.jaldeza.context.odata.model.adapter;

import com.jaldeza.context.api.ContextProperty;
import com.jaldeza.context.api.definition.ContextPropertyName;
import com.jaldeza.context.api.definition.GenericContextPropertyName;
import com.jaldeza.context.odata.model.ODataContextProperty;

/**
 * Adapts {@link ODataContextProperty} to the {@link ContextProperty} interface.
 */
public class ODataContextPropertyAdapter implements ContextProperty {
    private ODataContextPropertyValueAdapter valueAdapter;
    private ContextPropertyName contextPropertyName;

    /**
     * The value wrapper and the name are built once, here. The typed value itself is resolved
     * again on each getValue call.
     */
    public ODataContextPropertyAdapter(ODataContextProperty contextProperty) {
        this.valueAdapter = new ODataContextPropertyValueAdapter(contextProperty.getPropertyValue());
        // The name pairs the aspect name with the local property name.
        this.contextPropertyName = new GenericContextPropertyName(contextProperty.getAspectName(), contextProperty.getPropertyName());
    }

    /**
     * Just look up the value.
     *
     * @return value instance
     */
    @Override
    public Object getValue() {
        return valueAdapter.getValue();
    }

    /**
     * Returns the context property name
     *
     * @return {@link ContextPropertyName}
     */
    @Override
    public ContextPropertyName getName() {
        return contextPropertyName;
    }
}
