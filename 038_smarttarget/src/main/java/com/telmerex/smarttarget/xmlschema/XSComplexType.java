/*
 * Named or anonymous complex type that holds its child elements by name, as built by
 * SchemaInfoBuilder.
 */
package com.telmerex.smarttarget.xmlschema;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public final class XSComplexType
{
    private final String name;
    private final Map<String, XSElement> elements;


    public XSComplexType(String name, Map<String, XSElement> elements)
    {
        this.name = name;
        this.elements = elements;
    }


    public String getName()
    {
        return this.name;
    }


    public XSElement getElement(String name)
    {
        return this.elements.get(name);
    }


    public Collection<XSElement> getElements()
    {
        // Read-only view over the stored map's values; it reflects that map, and its iteration
        // order follows it.
        return Collections.unmodifiableCollection(this.elements.values());
    }


    @Override
    public String toString()
    {
        return "XSComplexType { name=" + name + ", elements=" + elements + " }";
    }
}
