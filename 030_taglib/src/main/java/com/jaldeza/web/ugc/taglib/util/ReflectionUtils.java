package com.jaldeza.web.ugc.taglib.util;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;

import javax.servlet.jsp.PageContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Evaluates variables of the page context for the tags.
 */
public class ReflectionUtils {

    private static final Logger LOG = LoggerFactory.getLogger(ReflectionUtils.class);

    /**
     * Evaluates a variable such as "ugcComment.user.id": the attribute named by the first part (page,
     * request, session or application scope), then each further part through its getter.
     *
     * @return the value, or null when the attribute or a property along the way is missing or null
     */
    public static Object evaluateVariable(String variable, PageContext pageContext) {
        String[] parts = variable.split("\\.");
        Object value = pageContext.findAttribute(parts[0]);
        for (int i = 1; i < parts.length && value != null; i++) {
            value = getProperty(value, parts[i]);
        }
        return value;
    }

    private static Object getProperty(Object bean, String name) {
        try {
            for (PropertyDescriptor property : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
                if (property.getName().equals(name) && property.getReadMethod() != null) {
                    return property.getReadMethod().invoke(bean);
                }
            }
        } catch (Exception e) {
            LOG.debug("Unable to read property '{}' of {}.", name, bean, e);
        }
        return null;
    }
}
