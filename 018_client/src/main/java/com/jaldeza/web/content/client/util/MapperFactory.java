/*
 * Converts OData v2 entities of the content service into API metadata objects. One method folds
 * custom-meta rows into a single CustomMeta grouped by key name; the other turns each component
 * presentation into a ComponentPresentationMeta. Both are static, keep input order and share no
 * state besides the fixed meta name.
 */
package com.jaldeza.web.content.client.util;

import com.jaldeza.web.content.client.odata.v2.edm.ComponentPresentation;
import com.telmerex.broker.querying.MetadataType;
import com.telmerex.meta.ComponentPresentationMeta;
import com.telmerex.meta.CustomMeta;
import com.telmerex.meta.NameValuePair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps the entities of the content service's OData v2 model to the metadata types of the API.
 */
public final class MapperFactory {

    private static final String CUSTOM_META_NAME = "CustomMeta";

    private MapperFactory() {
    }

    /**
     * One name/value pair per key name, holding the values of that key in the order given; its type is
     * that of the value the entities hold (date, number, else text).
     */
    public static CustomMeta mapCustomMeta(List<com.jaldeza.web.content.client.odata.v2.edm.CustomMeta> customMetas) {
        // Holds the type of the last row for each key, so a key whose rows mix a date and text
        // gets the type of its final row.
        Map<String, MetadataType> types = new LinkedHashMap<>();
        Map<String, List<Object>> values = new LinkedHashMap<>();
        for (com.jaldeza.web.content.client.odata.v2.edm.CustomMeta customMeta : customMetas) {
            Object value;
            MetadataType type;
            // A date wins over a float; a row with neither yields its string value, typed STRING
            // even when that value is null.
            if (customMeta.getDateValue() != null) {
                value = customMeta.getDateValue();
                type = MetadataType.DATE;
            } else if (customMeta.getFloatValue() != null) {
                value = customMeta.getFloatValue();
                type = MetadataType.FLOAT;
            } else {
                value = customMeta.getStringValue();
                type = MetadataType.STRING;
            }
            types.put(customMeta.getKeyName(), type);
            // Example: rows (alt, A), (width, 640), (alt, B) give alt [A, B] and width [640]; the
            // linked maps keep the order in which keys were first seen.
            values.computeIfAbsent(customMeta.getKeyName(), key -> new ArrayList<>()).add(value);
        }
        Map<String, NameValuePair> nameValues = new LinkedHashMap<>();
        values.forEach((key, keyValues) -> nameValues.put(key, new NameValuePair(key, types.get(key), keyValues)));
        return new CustomMeta(CUSTOM_META_NAME, nameValues, null);
    }

    /**
     * Keeps list order, one meta per presentation; an empty list gives an empty list, and a null
     * list throws NullPointerException.
     */
    public static List<ComponentPresentationMeta> mapComponentPresentationMeta(List<ComponentPresentation> componentPresentations) {
        List<ComponentPresentationMeta> metas = new ArrayList<>();
        for (ComponentPresentation componentPresentation : componentPresentations) {
            metas.add(new ComponentPresentationMeta(componentPresentation.getPublicationId(),
                    componentPresentation.getComponentId(), componentPresentation.getTemplateId()));
        }
        return metas;
    }
}
