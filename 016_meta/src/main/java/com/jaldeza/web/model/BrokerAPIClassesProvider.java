package com.jaldeza.web.model;

import java.util.Collections;
import java.util.List;

/**
 * The model classes of the items that the content service sends.
 */
public final class BrokerAPIClassesProvider {

    private static final List<Class<?>> ITEM_CLASSES = Collections.<Class<?>>singletonList(PageMetaImpl.class);

    private BrokerAPIClassesProvider() {
    }

    public static List<Class<?>> getItemClasses() {
        return ITEM_CLASSES;
    }
}
