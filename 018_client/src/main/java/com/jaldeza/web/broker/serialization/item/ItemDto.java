package com.jaldeza.web.broker.serialization.item;

/**
 * An item as the content service sends it: the name of its model class (the simple name) and its JSON.
 */
public class ItemDto {

    private final String itemType;
    private final String json;

    public ItemDto(Class<?> itemClass, String json) {
        this(itemClass.getSimpleName(), json);
    }

    ItemDto(String itemType, String json) {
        this.itemType = itemType;
        this.json = json;
    }

    public String getItemType() {
        return itemType;
    }

    public String getJson() {
        return json;
    }
}
