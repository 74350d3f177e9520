/*
 * Immutable description of one schema field, produced by SchemaInfoBuilder.parseElement: its name,
 * label, type, occurrence bounds, metadata flag and embedded schema URI.
 */
package com.telmerex.smarttarget.xmlschema;

public final class XSElement
{
    private final String name;
    private final String displayName;
    /**
     * Holds the type attribute or the base of an inline simpleType restriction. It is null for an
     * inline complex type, and empty when a restriction has no base.
     */
    private final String typeName;
    private final XSComplexType complexType;    // null when field is not of complex type
    private final int minOccurs;
    private final int maxOccurs;    // -1 means unbounded
    private final boolean isMetadataField;  // Is True for field in Metadata Schema
    private final String embeddedSchemaUri; // null when not an Embedded Field


    public XSElement(String name, String displayName, String typeName, XSComplexType complexType, int minOccurs,
                     int maxOccurs, boolean isMetadataField, String embeddedSchemaUri)
    {
        this.name = name;
        this.displayName = displayName;
        this.typeName = typeName;
        this.complexType = complexType;
        this.minOccurs = minOccurs;
        this.maxOccurs = maxOccurs;
        this.isMetadataField = isMetadataField;
        this.embeddedSchemaUri = embeddedSchemaUri;
    }


    public String getName()
    {
        return this.name;
    }


    /**
     * Label text from the schema's Labels annotation, or the field name when no label matched.
     */
    public String getDisplayName()
    {
        return this.displayName;
    }


    public String getTypeName()
    {
        return this.typeName;
    }


    public XSComplexType getComplexType()
    {
        return this.complexType;
    }


    public int getMinOccurs()
    {
        return this.minOccurs;
    }


    public int getMaxOccurs()
    {
        return this.maxOccurs;
    }


    public boolean isMultiValue()
    {
        // True for unbounded (-1) or an upper bound above one. For example, maxOccurs 1 or 0 gives
        // false and 5 gives true.
        return this.maxOccurs == -1 || this.maxOccurs > 1;
    }


    public boolean isMetadataField()
    {
        return this.isMetadataField;
    }


    public String getEmbeddedSchemaUri()
    {
        return this.embeddedSchemaUri;
    }


    @Override
    public String toString()
    {
        return String.format(
            "XSElement { name=%s, displayName=%s, typeName=%s, complexType=%s, minOccurs=%d, maxOccurs=%d," +
            " isMetadataField=%s, embeddedSchemaUri=%s }",
            this.name, this.displayName, this.typeName, this.complexType, this.minOccurs, this.maxOccurs,
            this.isMetadataField, this.embeddedSchemaUri);
    }
}
