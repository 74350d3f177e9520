/*
 * Parses an inline XML string with XMLConfigurationReaderImpl and looks up child configurations by
 * XPath, using both a leading-slash path and a relative path with an attribute predicate, then
 * reads their values. A path that selects no element must raise ConfigurationException rather than
 * return null.
 */
package com.jaldeza.delivery.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jaldeza.delivery.configuration.xml.XMLConfigurationReaderImpl;

import java.io.StringReader;

import org.junit.Test;
import org.xml.sax.InputSource;

public class ConfigurationTest {

    private static final String XML = "<Configuration><Namespace default='ugc'/>"
            + "<Global><Storages><Storage Type='persistence' Id='db'/></Storages></Global></Configuration>";

    @Test
    public void findsElementsByPathAndValues() throws ConfigurationException {
        Configuration root = new XMLConfigurationReaderImpl().readConfiguration(new InputSource(new StringReader(XML)));

        assertEquals("ugc", root.getConfiguration(new XPathConfigurationPath("/Namespace")).getValue("default").asString());
        assertTrue(root.getConfiguration(new XPathConfigurationPath("Global/Storages/Storage[@Type='persistence' and @Id='db']")).hasValue("Id"));
        // A missing attribute still gives a value object, and its asString returns null.
        assertNull(root.getConfiguration("Namespace").getValue("other").asString());
    }

    @Test(expected = ConfigurationException.class)
    public void aPathThatSelectsNothingIsAnError() throws ConfigurationException {
        // No ItemTypes element exists in the XML, so this lookup must throw.
        new XMLConfigurationReaderImpl().readConfiguration(new InputSource(new StringReader(XML))).getConfiguration("ItemTypes");
    }
}
