package com.jaldeza.web.content.odata.input;

import java.util.Objects;

/**
 * A kind of addressable resource: an entity set such as "Comments", or a navigation such as "User",
 * with the resolver class that serves it.
 */
public class ODataInputElementType {

    /**
     * A property of an entry, for example Comments(Id=1)/Content.
     */
    public static final ODataInputElementType ODATA_PROPERTY = new ODataInputElementType("$property", null, false, null);

    private final String name;
    private final Class<?> resolverClass;
    private final boolean collection;
    private final String areaName;

    /**
     * @param collection whether the name stands for a collection, which a key then narrows to one entry
     * @param areaName   the extension area, also the namespace of the metadata types
     */
    public ODataInputElementType(String name, Class<?> resolverClass, boolean collection, String areaName) {
        this.name = name;
        this.resolverClass = resolverClass;
        this.collection = collection;
        this.areaName = areaName;
    }

    public String getName() {
        return name;
    }

    public Class<?> getResolverClass() {
        return resolverClass;
    }

    public boolean isCollection() {
        return collection;
    }

    public String getAreaName() {
        return areaName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ODataInputElementType that = (ODataInputElementType) o;
        return name.equals(that.name) && Objects.equals(areaName, that.areaName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, areaName);
    }
}
