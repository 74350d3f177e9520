package com.jaldeza.web.broker.serialization.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.jaldeza.web.broker.serialization.ContentSerializationUtil;
import com.jaldeza.web.util.ContentClientDataLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the model items of the content service. A single item is its JSON; a list is a JSON array of
 * {@code {"itemType": "<simple name of a model class>", "item": {...}}}. Fields of an item that are not
 * sent with it load on first use through the data loader, which is given to every
 * {@link ContentClientDataLoader} field of the item.
 */
public class ItemSerializer {

    private final List<Class<?>> itemClasses;
    private final ContentClientDataLoader dataLoader;

    public ItemSerializer(List<Class<?>> itemClasses, ContentClientDataLoader dataLoader) {
        this.itemClasses = itemClasses;
        this.dataLoader = dataLoader;
    }

    /**
     * @throws ClassNotFoundException when the item's type is none of the model classes
     */
    public Object deserialize(ItemDto itemDto) throws ClassNotFoundException {
        Class<?> itemClass = getItemClass(itemDto.getItemType());
        Object item = ContentSerializationUtil.GSON.fromJson(itemDto.getJson(), itemClass);
        for (Class<?> type = itemClass; type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == ContentClientDataLoader.class) {
                    field.setAccessible(true);
                    try {
                        field.set(item, dataLoader);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException("Unable to set the data loader of " + itemClass.getName(), e);
                    }
                }
            }
        }
        return item;
    }

    /**
     * @throws JsonParseException when the JSON is no list of items, or an item's type is none of the model
     *                            classes
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> deserialize(String json) {
        List<T> items = new ArrayList<>();
        for (JsonElement element : new JsonParser().parse(json).getAsJsonArray()) {
            JsonObject item = element.getAsJsonObject();
            try {
                items.add((T) deserialize(new ItemDto(item.get("itemType").getAsString(), item.get("item").toString())));
            } catch (ClassNotFoundException e) {
                throw new JsonParseException("Unknown item type in " + item, e);
            }
        }
        return items;
    }

    private Class<?> getItemClass(String itemType) throws ClassNotFoundException {
        for (Class<?> itemClass : itemClasses) {
            if (itemClass.getSimpleName().equals(itemType)) {
                return itemClass;
            }
        }
        throw new ClassNotFoundException("No model class for item type " + itemType);
    }
}
