package com.jaldeza.web.api.broker.querying.sorting;

import com.telmerex.broker.querying.MetadataType;

/**
 * Sorts on the values an item has for a custom metadata key; items without the key have no value.
 */
public class CustomMetaKeyColumn implements BrokerSortColumn {

    private final String keyName;
    private final MetadataType metadataType;

    public CustomMetaKeyColumn(String keyName, MetadataType metadataType) {
        this.keyName = keyName;
        this.metadataType = metadataType;
    }

    /**
     * The custom metadata key.
     */
    @Override
    public String getSortingName() {
        return keyName;
    }

    public MetadataType getMetadataType() {
        return metadataType;
    }
}
