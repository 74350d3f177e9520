/*
 * Creates the ResultSetImpl target for a web-model ResultSet by passing the set's name to the
 * constructor, and returns null for any other source class.
 */
package com.telmerex.smarttarget.query;

import com.jaldeza.web.experience.model.ResultSet;

import org.dozer.BeanFactory;

/**
 * Bean factory for {@link ResultSetImpl}.
 *
 */
public class ResultSetImplBeanFactory implements BeanFactory {

    @Override
    public Object createBean(Object source, Class<?> sourceClass, String targetBeanId) {
        if (source != null && ResultSet.class.equals(sourceClass)) {
            return new ResultSetImpl(((ResultSet) source).getName());
        }
        return null;
    }
}
