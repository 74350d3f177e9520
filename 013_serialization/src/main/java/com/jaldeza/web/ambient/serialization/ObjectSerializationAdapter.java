/*
 * Writes and reads maps from URI to any value so that each value keeps its runtime class through
 * JSON. On write, each value, and each element or map value nested inside it, is wrapped in a
 * SerializedObjectDto holding the class name and the body. On read, the recorded class is loaded,
 * the body is parsed as that class, and nested collections and maps are unwrapped recursively into
 * new instances of their recorded classes.
 */
package com.jaldeza.web.ambient.serialization;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ObjectSerializationAdapter implements JsonSerializer<Map<URI, Object>>, JsonDeserializer<Map<URI, Object>> {
    private static final Logger LOG = LoggerFactory.getLogger(ObjectSerializationAdapter.class);
    /**
     * Bodies are parsed by this separate Gson in the same date pattern the claim store serializer
     * writes, so a wrapped java.util.Date reads back as a Date.
     */
    private static final Gson GSON = new GsonBuilder().setDateFormat(ClaimStoreSerializationUtil.SERIALIZING_DATE_FORMAT).create();

    private static final String CLASSNAME = "CLASSNAME";
    private static final String INSTANCE = "INSTANCE";

    @Override
    public JsonElement serialize(Map<URI, Object> serializedObject, Type type, JsonSerializationContext ctx) {
        // A claim without a value is left out, as Gson leaves out null map values.
        return  ctx.serialize(serializedObject.entrySet().stream()
                .filter(entry -> entry.getValue() != null)
                .collect(Collectors.toMap(Map.Entry::getKey, entry -> wrapObjectsWithClassname(entry.getValue()))));
    }

    /**
     * Example: a HashSet of two strings becomes a wrapper named java.util.HashSet whose body is a
     * new HashSet holding two wrappers named java.lang.String.
     */
    private SerializedObjectDto wrapObjectsWithClassname(Object object) {
        if (object == null) {
            return null;
        }
        Object wrappingObject;
        try {
            if (object instanceof Collection) {
                Collection<?> c = (Collection<?>) object;
                // A Set falls back to LinkedHashSet and any other collection to ArrayList, so set
                // semantics survive the fallback.
                wrappingObject = newInstance(object, object instanceof Set ? LinkedHashSet.class : ArrayList.class);
                c.forEach(o -> ((Collection) wrappingObject).add(wrapObjectsWithClassname(o)));

            } else if (object instanceof Map) {
                Map<?, ?> m = (Map) object;
                wrappingObject = newInstance(object, LinkedHashMap.class);
                // Only values are wrapped, so map keys carry no class name.
                m.entrySet().forEach(o -> ((Map) wrappingObject).put(o.getKey(), wrapObjectsWithClassname(o.getValue())));
            } else {
                wrappingObject = object;
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new JsonParseException("Unable to initialize object while serializing", e);
        }
        // The name is taken from the copy, so a collection or map that needed a fallback is
        // recorded as the fallback class.
        return new SerializedObjectDto(wrappingObject.getClass().getName(), wrappingObject);
    }

    /**
     * A collection or map without a public no-argument constructor (fixed-size, immutable or singleton)
     * is written as a plain one of its kind, which it is read back as.
     */
    private static Object newInstance(Object object, Class<?> plainClass) throws InstantiationException, IllegalAccessException {
        Class<?> clazz = object.getClass();
        // An unmodifiable list's class is not public, so it is copied into a new ArrayList.
        boolean instantiable = Modifier.isPublic(clazz.getModifiers())
                && Arrays.stream(clazz.getConstructors()).anyMatch(constructor -> constructor.getParameterCount() == 0);
        return (instantiable ? clazz : plainClass).newInstance();
    }

    @Override
    public Map<URI, Object> deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext ctx) throws JsonParseException {

        // The outer context parses each value as a wrapper, leaving each body as a generic tree of
        // maps, lists, numbers and strings.
        Map<URI, SerializedObjectDto> deserializedMap =
            ctx.deserialize(jsonElement, new TypeToken<Map<URI, SerializedObjectDto>>(){}.getType());

        return deserializedMap.entrySet().stream()
            .collect(Collectors.toMap(Map.Entry::getKey, entry -> deserializeObject(entry.getValue())));
    }

    private Object deserializeObject(final Object object) throws JsonParseException {

        if (object == null) {
            return null;
        }
        Object deserializedObject = object;
        Class clazz = object.getClass();
        if (object instanceof SerializedObjectDto) {
            SerializedObjectDto serializedObjectDto = (SerializedObjectDto) object;
            // The body is turned back into JSON and parsed again: a recorded map becomes a map of
            // wrappers, a collection a collection of wrappers, and anything else the recorded
            // class itself.
            clazz = getClassForName(serializedObjectDto.getObjectClassName());
            deserializedObject =
                GSON.fromJson(GSON.toJson(serializedObjectDto.getObjectBody()),
                    Map.class.isAssignableFrom(clazz) ? new TypeToken<Map<?, SerializedObjectDto>>(){}.getType() :
                        Collection.class.isAssignableFrom(clazz) ? new TypeToken<Collection<SerializedObjectDto>>(){}.getType()
                            : (Type) clazz);
        }

        try {
            Object resultObject;
            if (deserializedObject instanceof Collection) {
                Collection<?> c = (Collection<?>) deserializedObject;
                // clazz is the recorded class, which the writer only records for a collection or
                // map after it passes the public no-argument check or falls back to a plain class.
                resultObject = clazz.newInstance();
                c.forEach(o -> ((Collection) resultObject).add(deserializeObject(o)));

            } else if (deserializedObject instanceof Map) {
                Map<?, ?> m = (Map<?, ?>) deserializedObject;
                resultObject = clazz.newInstance();
                // Keys go through the same recursion, but since they were written unwrapped they
                // come back as they were parsed.
                m.entrySet().forEach(e -> ((Map) resultObject).put(deserializeObject(e.getKey()),
                    deserializeObject(e.getValue())));
            } else {
                resultObject = deserializedObject;
            }
            return resultObject;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new JsonParseException("Unable to initialize object while deserializing object", e);
        }
    }

    private Class getClassForName(String classname) {

        Class<?> clazz = null;

        try {
            // A missing class is logged and then reported as a JsonParseException.
            clazz = Class.forName(classname);
        } catch (ClassNotFoundException e) {
            LOG.error("There is no such class in classpath: " + classname);
        }
        if (clazz == null) {
            throw new JsonParseException("Unable to find the class for deserialization: " + classname);
        }

        return clazz;
    }

    /**
     * Its two fields appear in JSON under the keys CLASSNAME and INSTANCE.
     */
    public class SerializedObjectDto {

        @SerializedName(CLASSNAME)
        private String objectClassName;

        @SerializedName(INSTANCE)
        private Object objectBody;

        public SerializedObjectDto(String objectClassName, Object objectBody) {
            this.objectClassName = objectClassName;
            this.objectBody = objectBody;
        }

        public String getObjectClassName() {
            return objectClassName;
        }

        public Object getObjectBody() {
            return objectBody;
        }
    }
}
