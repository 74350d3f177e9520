package com.jaldeza.context.odata.model.adapter;

import com.jaldeza.context.api.Aspect;
import com.jaldeza.context.api.ContextMap;
import com.jaldeza.context.api.definition.ContextPropertyName;
import com.jaldeza.context.odata.model.ODataAspect;
import com.jaldeza.context.odata.model.ODataContextMap;
import com.jaldeza.context.odata.model.ODataContextProperty;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Adapts {@link ODataContextMap} to the {@link ContextMap} interface.
 */
public class ODataContextMapAdapter implements ContextMap {
    private Map<String, Aspect> aspectMap = new HashMap<>();

    public ODataContextMapAdapter(ODataContextMap contextMap) {
        for (ODataAspect oDataAspect : contextMap.getAspects()) {
            // The aspect name is read from the first property. Aspects with no properties have no
            // name source and are left out. Aspects that share a name replace earlier ones.
            if (!oDataAspect.getContextProperties().isEmpty())
                aspectMap.put(oDataAspect.getContextProperties().get(0).getAspectName(), new ODataAspectAdapter(oDataAspect));
        }
    }

    /**
     * Number of context map aspects.
     *
     * @return number of context map aspects.
     */
    public int size() {
        return aspectMap.size();
    }

    /**
     * The aspect indexed by name.
     *
     * @param aspectName name of the aspect
     * @return aspect instance
     */
    @Override
    public Aspect get(String aspectName) {
        return aspectMap.get(aspectName);
    }

    public boolean isEmpty() {
        return aspectMap.isEmpty();
    }

    public boolean containsKey(String aspectName) {
        return keySet().contains(aspectName);
    }

    public Object get(ContextPropertyName propertyName) {
        // The aspect must exist in this map, or the chained call throws NullPointerException. A
        // missing property inside an existing aspect returns null.
        return aspectMap.get(propertyName.getAspectName()).get(propertyName.getLocalPropertyName());
    }

    /**
     * The context map aspect names as set of strings
     *
     * @return set of strings
     */
    @Override
    public Set<String> keySet() {
        return aspectMap.keySet();
    }
}
