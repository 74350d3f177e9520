/*
 * Supplies an empty NavigationImpl when Dozer maps a web-model Navigation, and Dozer then fills
 * its fields; any other source class gets null.
 */
package com.telmerex.smarttarget.query;

import com.jaldeza.web.experience.model.Navigation;

import org.dozer.BeanFactory;

/**
 * Bean factory for {@link NavigationImpl}.
 *
 */
public class NavigationImplBeanFactory implements BeanFactory {

    @Override
    public Object createBean(Object source, Class<?> sourceClass, String targetBeanId) {
        if (source != null && Navigation.class.equals(sourceClass)) {
            return new NavigationImpl();
        }

        return null;
    }
}
