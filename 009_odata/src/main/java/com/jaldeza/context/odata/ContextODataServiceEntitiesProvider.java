/*
 * Returns, through one static method, the fixed list of eleven model classes annotated for the
 * OData service. The private constructor keeps the class from being instantiated.
 */
package com.jaldeza.context.odata;

import com.jaldeza.context.odata.model.ODataAspect;
import com.jaldeza.context.odata.model.ODataContextAspectDefinition;
import com.jaldeza.context.odata.model.ODataContextMap;
import com.jaldeza.context.odata.model.ODataContextProperty;
import com.jaldeza.context.odata.model.ODataContextPropertyDefinition;
import com.jaldeza.context.odata.model.ODataContextPropertyType;
import com.jaldeza.context.odata.model.ODataContextPropertyValue;
import com.jaldeza.context.odata.model.ODataContextSegmentPath;
import com.jaldeza.context.odata.model.ODataContextVocabulary;
import com.jaldeza.context.odata.model.ODataVersion;
import com.jaldeza.context.odata.model.ODataVersionPart;

import java.util.Arrays;
import java.util.List;

/**
 * Entities Provider
 */
public final class ContextODataServiceEntitiesProvider {

    private ContextODataServiceEntitiesProvider() {
    }

    public static List<Class<?>> getODataServiceEntities() {

        // Arrays.asList gives a fixed-size list, so a caller may replace elements, but adding or
        // removing throws UnsupportedOperationException. A new annotated model class has to be
        // added here to be part of the returned list.
        return Arrays.asList(ODataContextVocabulary.class, ODataContextPropertyDefinition.class,
                ODataContextPropertyType.class, ODataContextAspectDefinition.class, ODataContextPropertyValue.class,
                ODataVersion.class, ODataVersionPart.class, ODataContextSegmentPath.class, ODataAspect.class,
                ODataContextMap.class, ODataContextProperty.class);
    }
}
