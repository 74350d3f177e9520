/*
 * Immutable holder that SchemaInfoBuilder returns, answering name lookups from the maps it was
 * given.
 */
package com.telmerex.smarttarget.xmlschema;

import java.util.Map;

final class SchemaInfoImpl implements SchemaInfo
{
    private final String title;
    /**
     * Kept only for toString; no getter exposes it.
     */
    private final String targetNamespace;
    private final String publicationURI;
    /**
     * The references passed in are stored as they are. A lookup returns null for an unknown name,
     * and a null name finds an entry stored under a null key.
     */
    private final Map<String, XSComplexType> complexTypes;
    private final Map<String, XSElement> elements;


    SchemaInfoImpl(String title, String targetNamespace, String publicationURI,
                   Map<String, XSComplexType> complexTypes, Map<String, XSElement> elements)
    {
        this.title = title;
        this.targetNamespace = targetNamespace;
        this.publicationURI = publicationURI;
        this.complexTypes = complexTypes;
        this.elements = elements;
    }


    @Override
    public XSComplexType getComplexType(String name)
    {
        return this.complexTypes.get(name);
    }


    @Override
    public XSElement getElement(String name)
    {
        return this.elements.get(name);
    }


    @Override
    public String getTitle()
    {
        return this.title;
    }


    @Override
    public String getPublicationURI()
    {
        return this.publicationURI;
    }


    @Override
    public String toString()
    {
        return "SchemaInfo { title=" + title + ", targetNamespace=" + targetNamespace + ", complexTypes=" +
               complexTypes + ", elements=" + elements + " }";
    }
}
