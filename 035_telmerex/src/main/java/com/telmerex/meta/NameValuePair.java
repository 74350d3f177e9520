package com.telmerex.meta;

import com.telmerex.broker.querying.MetadataType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A named custom metadata field with its type and one or more values.
 */
public class NameValuePair implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final MetadataType metadataType;
    private final List<Object> values;

    public NameValuePair(String name, MetadataType metadataType, List<Object> values) {
        this.name = name;
        this.metadataType = metadataType;
        this.values = values == null ? new ArrayList<>() : new ArrayList<>(values);
    }

    public String getName() {
        return name;
    }

    public MetadataType getMetadataType() {
        return metadataType;
    }

    public List<Object> getMultipleValues() {
        return values;
    }

    /**
     * The only value of a single-valued field, the list of values of a multi-valued one, or null.
     */
    public Object getValue() {
        if (values.isEmpty()) {
            return null;
        }
        return values.size() == 1 ? values.get(0) : values;
    }

    public Object getFirstValue() {
        return values.isEmpty() ? null : values.get(0);
    }
}
