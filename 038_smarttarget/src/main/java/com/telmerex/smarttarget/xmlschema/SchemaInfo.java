package com.telmerex.smarttarget.xmlschema;

/**
 * Represents the relevant contents of an XML Schema file.
 * A schema file defines the elements and complexTypes that are relevant for its namespace.
 * Note that this is not an accurate model of the XML Schema specification, but just what SmartTarget needs.
 * As such, all instances are created by the {@link SchemaInfoBuilder}.
 *
 */
public interface SchemaInfo
{
    /**
     * Gets an XSComplexType defined with the specified (qualified) name.
     * @param name  (qualified) name of the complexType to get.
     * @return XSComplexType or null if not found.
     */
    XSComplexType getComplexType(String name);

    /**
     * Gets an XSElement defined (at top-level) with the specified (qualified) name.
     * @param name  (qualified) name of the element to get.
     * @return XSElement or null if not found.
     */
    XSElement getElement(String name);

    /**
     * Gets the title of this schema as defined in the TM.
     * @return Schema title.
     */
    String getTitle();

    /**
     * Gets the TCM URI of the Publication that this schema is defined in.
     * @return Publication TCM URI.
     */
    String getPublicationURI();
}
