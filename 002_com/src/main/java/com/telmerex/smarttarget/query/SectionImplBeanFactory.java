/*
 * Creates the SectionImpl target for a web-model Section from its title, its selection flag and
 * its section type. The type is held as an int and converted with SectionType.fromInt.
 */
package com.telmerex.smarttarget.query;

import org.dozer.BeanFactory;

/**
 * Bean factory for {@link SectionImpl}.
 *
 */
public class SectionImplBeanFactory implements BeanFactory {

    @Override
    public Object createBean(Object source, Class<?> sourceClass, String targetBeanId) {
        if (source != null && com.jaldeza.web.experience.model.Section.class.equals(sourceClass)) {
            com.jaldeza.web.experience.model.Section section = (com.jaldeza.web.experience.model.Section) source;
            return new SectionImpl(section.getTitle(), SectionType.fromInt(section.getSectionType()), section.isSelected());
        }

        return null;
    }
}
