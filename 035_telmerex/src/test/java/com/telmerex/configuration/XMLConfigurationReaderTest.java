/*
 * Reads test_conf.xml with XMLConfigurationReader and checks child navigation, attribute and
 * content reads, and XPath lookups with defaults through ConfigurationHelper. A missing child or a
 * missing file must raise ConfigurationException.
 */
package com.telmerex.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class XMLConfigurationReaderTest {

    @Test
    public void readsElementsAttributesAndPaths() throws ConfigurationException {
        Configuration root = new XMLConfigurationReader().readConfiguration("test_conf.xml", "schemas/none.xsd");

        // Children are returned in document order, so index 1 is the second Claim.
        assertEquals(2, root.getChild("ForwardedClaims").getChildrenByName("Claim").size());
        assertEquals("taf:claim:two", root.getChild("ForwardedClaims").getChildrenByName("Claim").get(1).getAttribute("Uri"));
        assertEquals("30", root.getChild("Timeout").getContent());
        assertEquals(5, root.getChild("Endpoint").getAttributeAsInt("ReadTimeout", 5));
        assertFalse(root.hasChild("Missing"));
        assertEquals("Claims", ConfigurationHelper.getStringValue(root, "/Configuration/ForwardedClaims/@CookieName", "TAFContext"));
        // A path that matches nothing gives the supplied default instead of throwing, unlike
        // getChild in aMissingChildIsAnError.
        assertEquals("TAFContext", ConfigurationHelper.getStringValue(root, "/Configuration/Missing/@CookieName", "TAFContext"));
    }

    @Test(expected = ConfigurationException.class)
    public void aMissingChildIsAnError() throws ConfigurationException {
        // The schema argument is passed as null here, and reading still succeeds up to the failing
        // getChild.
        new XMLConfigurationReader().readConfiguration("test_conf.xml", null).getChild("Missing");
    }

    @Test(expected = ConfigurationException.class)
    public void aMissingFileIsAnError() throws ConfigurationException {
        new XMLConfigurationReader().readConfiguration("no_such_conf.xml", null);
    }
}
