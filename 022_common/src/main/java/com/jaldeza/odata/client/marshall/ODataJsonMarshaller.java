/*
 * Converts between JSON text and annotated Java objects by reflection. The read methods parse the
 * text, strip the protocol wrapper and hand each node to readValue, which recurses through
 * collections, enums, dates and EDM classes and leaves other types to Jackson; write runs the
 * mirror walk through writeValue. The constructor fills typesByName so that actualType can switch
 * to a subclass named in the payload. The static EDM_FIELDS cache, shared by every instance, holds
 * each class's annotated fields once they are made accessible, and the odataV2 flag, fixed at
 * construction, chooses which wrapper names are read.
 */
package com.jaldeza.odata.client.marshall;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.jaldeza.odata.api.edm.annotations.EdmComplex;
import com.jaldeza.odata.api.edm.annotations.EdmEntity;
import com.jaldeza.odata.api.edm.annotations.EdmNavigationProperty;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;
import com.jaldeza.odata.client.api.exception.ODataClientRuntimeException;
import com.jaldeza.odata.client.api.model.ODataIdAwareEntity;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * Maps the EDM-annotated classes to and from OData JSON. A class's EDM properties are its fields marked
 * {@link EdmProperty} or {@link EdmNavigationProperty} (its superclasses' included), named on the wire as
 * the annotation says, else as the field. Complex and entity types nest; lists and sets are JSON arrays,
 * enums go by member name and {@link ZonedDateTime} as ISO-8601 text.
 * <p>
 * OData v4 answers carry a collection in {@code value}, and a primitive result in {@code value}. OData v2
 * answers wrap everything in {@code d}, collections in {@code results}, and a primitive result under the
 * name of the function or action. An {@code @odata.type} (v4) or {@code __metadata.type} (v2) that names one
 * of the known entity classes picks that subclass.
 */
public class ODataJsonMarshaller {

    /**
     * One Jackson mapper serves every instance; it only builds and reads trees and converts values
     * that have no EDM fields.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();
    /**
     * Annotated non-static fields per class, superclasses included, filled lazily by edmFields;
     * concurrent because the map is static and may be filled from several threads.
     */
    private static final Map<Class<?>, List<Field>> EDM_FIELDS = new ConcurrentHashMap<>();

    /**
     * Maps a qualified EDM type name to its class, e.g. Test.Part for an EdmComplex with namespace
     * Test and no name; it is only read after the constructor has run.
     */
    private final Map<String, Class<?>> typesByName = new HashMap<>();
    private final boolean odataV2;

    /**
     * Classes with neither annotation are skipped, and a class with both is registered under its
     * EdmEntity name; a later class with the same qualified name replaces the earlier one.
     */
    public ODataJsonMarshaller(Iterable<Class<?>> entityClasses, boolean odataV2) {
        this.odataV2 = odataV2;
        for (Class<?> entityClass : entityClasses) {
            EdmEntity entity = entityClass.getAnnotation(EdmEntity.class);
            EdmComplex complex = entityClass.getAnnotation(EdmComplex.class);
            if (entity != null) {
                typesByName.put(qualifiedName(entity.namespace(), entity.name(), entityClass), entityClass);
            } else if (complex != null) {
                typesByName.put(qualifiedName(complex.namespace(), complex.name(), entityClass), entityClass);
            }
        }
    }

    /**
     * @param name the function or action whose primitive result an OData v2 answer names
     */
    public Object readEntity(String json, Class<?> type, String name) {
        // A blank answer gives a null node, and readValue then returns null.
        JsonNode node = unwrap(parse(json));
        // Only a type without EDM fields, such as String or Boolean, is looked up inside the
        // wrapper: v4 {"value":"done"} gives "done", and v2 {"d":{"Fn":"x"}} gives "x" once
        // unwrapped. A v2 collection type is left whole so readValue can find its results array,
        // and a missing member yields null.
        if (node != null && node.isObject() && edmFields(type).isEmpty()
                && (!odataV2 || !Collection.class.isAssignableFrom(type))) {
            node = node.get(odataV2 ? name : "value");
        }
        return readValue(node, type);
    }

    /**
     * Accepts a wrapper holding an array, a bare array, or a single object, which becomes a
     * one-element list; a blank or JSON null answer gives an empty list.
     */
    public List<Object> readEntities(String json, Class<?> type) {
        JsonNode node = unwrap(parse(json));
        List<Object> entities = new ArrayList<>();
        if (node != null && node.isObject() && node.has(odataV2 ? "results" : "value")) {
            node = node.get(odataV2 ? "results" : "value");
        }
        if (node != null && node.isArray()) {
            // Each item is mapped on its own, so null items come back as null elements.
            node.forEach(item -> entities.add(readValue(item, type)));
        } else if (node != null && !node.isNull()) {
            entities.add(readValue(node, type));
        }
        return entities;
    }

    /**
     * Jackson errors are rethrown unchecked, naming the entity's class.
     */
    public String write(Object entity) {
        try {
            return MAPPER.writeValueAsString(writeValue(entity));
        } catch (JsonProcessingException e) {
            throw new ODataClientRuntimeException("Unable to write " + entity.getClass().getName(), e);
        }
    }

    /**
     * @return the entity's key as it goes in the URL: quoted (quotes doubled) unless the key property is
     * not text
     */
    public String getKeyLiteral(ODataIdAwareEntity entity) {
        // The key name is the first entry of key, else the path of the first keyRef, else null;
        // with null no field matches and the id is quoted.
        EdmEntity edmEntity = entity.getClass().getAnnotation(EdmEntity.class);
        String keyName = edmEntity == null ? null
                : edmEntity.key().length > 0 ? edmEntity.key()[0]
                : edmEntity.keyRef().length > 0 ? edmEntity.keyRef()[0].path() : null;
        // A field matches by Java name or EDM name: key "number" on an int field gives 42
        // unquoted, while key "Name" on a String field turns id n'1 into 'n''1'.
        for (Field field : edmFields(entity.getClass())) {
            if ((field.getName().equals(keyName) || edmName(field).equals(keyName))
                    && field.getType() != String.class && field.getType() != Character.class) {
                return entity.getId();
            }
        }
        return "'" + entity.getId().replace("'", "''") + "'";
    }

    /**
     * Both an absent node and JSON null give a Java null.
     */
    private Object readValue(JsonNode node, Type type) {
        if (node == null || node.isNull()) {
            return null;
        }
        Class<?> raw = rawClass(type);
        if (Collection.class.isAssignableFrom(raw)) {
            // v2 collections arrive as {"results":[...]}, v4 ones as a bare array.
            JsonNode items = odataV2 && node.has("results") ? node.get("results") : node;
            // Sets keep JSON order through LinkedHashSet; every other collection type is filled as
            // an ArrayList, so the declared type must accept one.
            Collection<Object> values = Set.class.isAssignableFrom(raw) ? new LinkedHashSet<>() : new ArrayList<>();
            // A raw collection has no element type, so its items are read as Object, which Jackson
            // maps to its own plain types.
            Type itemType = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0]
                    : Object.class;
            items.forEach(item -> values.add(readValue(item, itemType)));
            return values;
        }
        if (raw.isEnum()) {
            // Enum.valueOf throws IllegalArgumentException for a name the enum lacks.
            return enumValue(raw, node.asText());
        }
        if (raw == ZonedDateTime.class) {
            return ZonedDateTime.parse(node.asText());
        }
        // An EDM class is built field by field rather than by Jackson, so JSON members without an
        // annotated field, like @odata.context, are ignored.
        if (!edmFields(raw).isEmpty()) {
            // A v2 navigation property that was not expanded holds only a __deferred link, so the
            // field stays null.
            if (odataV2 && node.has("__deferred")) {
                return null;
            }
            Class<?> actual = actualType(node, raw);
            Object object = instantiate(actual);
            // Fields are taken from the chosen subclass, not the declared type, so subclass-only
            // properties are filled.
            for (Field field : edmFields(actual)) {
                JsonNode value = node.get(edmName(field));
                // Members absent from the JSON keep the constructor's value; JSON null on a
                // primitive field is skipped because Field.set rejects null for primitives.
                if (value != null && !(value.isNull() && field.getType().isPrimitive())) {
                    set(field, object, readValue(value, field.getGenericType()));
                }
            }
            return object;
        }
        try {
            // Primitives, boxed types, String and any other unannotated type go through Jackson's
            // default conversion.
            return MAPPER.treeToValue(node, raw);
        } catch (JsonProcessingException e) {
            throw new ODataClientRuntimeException("Unable to read " + node + " as " + raw.getName(), e);
        }
    }

    /**
     * A top-level null writes JSON null, while null fields inside an object are omitted; primitive
     * fields are always written, e.g. an unset int as 0.
     */
    private JsonNode writeValue(Object value) {
        if (value == null) {
            return JsonNodeFactory.instance.nullNode();
        }
        if (value instanceof Collection) {
            return JsonNodeFactory.instance.arrayNode().addAll(
                    ((Collection<?>) value).stream().map(this::writeValue).collect(Collectors.toList()));
        }
        if (value instanceof Enum) {
            return JsonNodeFactory.instance.textNode(((Enum<?>) value).name());
        }
        if (value instanceof ZonedDateTime) {
            return JsonNodeFactory.instance.textNode(((ZonedDateTime) value).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        }
        // Values with no EDM fields, such as strings, numbers or maps, are converted by Jackson.
        List<Field> fields = edmFields(value.getClass());
        if (fields.isEmpty()) {
            return MAPPER.valueToTree(value);
        }
        ObjectNode object = JsonNodeFactory.instance.objectNode();
        // Members follow the order edmFields returns: the class's own fields before those of its
        // superclasses.
        for (Field field : fields) {
            Object fieldValue = get(field, value);
            if (fieldValue != null) {
                object.set(edmName(field), writeValue(fieldValue));
            }
        }
        return object;
    }

    /**
     * Only v2 answers are unwrapped from d; a v4 answer that has a d member is left alone.
     */
    private JsonNode unwrap(JsonNode node) {
        return odataV2 && node != null && node.has("d") ? node.get("d") : node;
    }

    /**
     * Falls back to the declared class when no type name is present, the name is unknown, or it
     * names a class outside the declared hierarchy.
     */
    private Class<?> actualType(JsonNode node, Class<?> declared) {
        // path returns a missing node when __metadata is absent, and its get then gives null, so
        // no separate null check is needed.
        JsonNode typeName = odataV2 ? node.path("__metadata").get("type") : node.get("@odata.type");
        // v4 type names start with #, which is stripped before the lookup.
        Class<?> named = typeName == null ? null : typesByName.get(typeName.asText().replaceFirst("^#", ""));
        return named != null && declared.isAssignableFrom(named) ? named : declared;
    }

    /**
     * Blank input yields null instead of an error, so an empty answer reads as null or an empty
     * list.
     */
    private static JsonNode parse(String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return MAPPER.readTree(json);
        } catch (IOException e) {
            throw new ODataClientRuntimeException("The answer of the service is not JSON: " + json, e);
        }
    }

    private static String qualifiedName(String namespace, String name, Class<?> type) {
        // An empty name falls back to the simple class name.
        return namespace + "." + (name.isEmpty() ? type.getSimpleName() : name);
    }

    private static String edmName(Field field) {
        EdmProperty property = field.getAnnotation(EdmProperty.class);
        // Callers pass only fields from edmFields, so a field without EdmProperty carries
        // EdmNavigationProperty.
        String name = property != null ? property.name() : field.getAnnotation(EdmNavigationProperty.class).name();
        return name.isEmpty() ? field.getName() : name;
    }

    private static List<Field> edmFields(Class<?> type) {
        // computeIfAbsent builds the list once per class; the list is then shared by all callers
        // and must not be altered.
        return EDM_FIELDS.computeIfAbsent(type, t -> {
            List<Field> fields = new ArrayList<>();
            // Stops before Object, so a plain class yields an empty list, which callers use as the
            // test for an EDM type.
            for (Class<?> c = t; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && (field.isAnnotationPresent(EdmProperty.class)
                            || field.isAnnotationPresent(EdmNavigationProperty.class))) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            return fields;
        });
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return rawClass(((ParameterizedType) type).getRawType());
        }
        if (type instanceof WildcardType) {
            // A wildcard such as ? extends Part resolves to its first upper bound; type variables
            // and generic arrays fall through to Object.
            return rawClass(((WildcardType) type).getUpperBounds()[0]);
        }
        return Object.class;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> type, String name) {
        return Enum.valueOf((Class) type, name);
    }

    /**
     * Needs a no-argument constructor, which may be private; if it is missing, the failure
     * surfaces as ODataClientRuntimeException.
     */
    private static Object instantiate(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new ODataClientRuntimeException("Unable to create " + type.getName(), e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new ODataClientRuntimeException("Unable to set " + field, e);
        }
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new ODataClientRuntimeException("Unable to read " + field, e);
        }
    }
}
