/*
 * Creates the ItemImpl that Dozer fills when mapping a web-model Item, building it from the item's
 * component URI string and component template URI string.
 */
package com.telmerex.smarttarget.query;

import com.jaldeza.web.experience.model.Item;
import com.telmerex.util.TCMURI;

import java.text.ParseException;

import org.dozer.BeanFactory;

/**
 * Bean factory for {@link ItemImpl}.
 *
 */
public class ItemImplBeanFactory implements BeanFactory {

    @Override
    public Object createBean(Object source, Class<?> sourceClass, String targetBeanId) {
        if (source != null && Item.class.equals(sourceClass)) {
            Item sourceItem = (Item) source;
            try {
                // If TCMURI cannot parse either string, the whole mapping is aborted with an
                // unchecked exception, because createBean cannot throw ParseException.
                return new ItemImpl(new TCMURI(sourceItem.getComponentTCMURI()), new TCMURI(sourceItem.getComponentTemplateTCMURI()));
            } catch (ParseException exception) {
                throw new RuntimeException("Unable to create ItemImpl due to parsing error", exception);
            }
        }

        return null;
    }
}
