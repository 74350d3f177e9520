/*
 * Part of the context-service stand-in (see ContextServiceStub): the context engine behind it, which
 * resolves evidence by the expressions of the vocabulary file it ships (context-vocabulary.json).
 */
package stubs.context;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jaldeza.context.api.Aspect;
import com.jaldeza.context.api.ContextMap;
import com.jaldeza.context.api.ContextProperty;
import com.jaldeza.context.api.ContextVocabulary;
import com.jaldeza.context.api.definition.AspectDefinition;
import com.jaldeza.context.api.definition.ContextPropertyDefinition;
import com.jaldeza.context.api.definition.ContextPropertyName;
import com.jaldeza.context.api.definition.ContextPropertyType;
import com.jaldeza.context.api.definition.GenericContextPropertyName;
import com.jaldeza.context.api.engine.ContextEngine;
import com.jaldeza.context.api.exception.ResolverException;
import com.jaldeza.context.api.exception.VocabularyException;
import com.jaldeza.context.api.resolution.Evidence;
import com.jaldeza.context.api.resolution.EvidenceBuilder;
import com.jaldeza.context.api.resolution.EvidenceItem;
import com.jaldeza.context.api.types.ContextSegmentPath;
import com.jaldeza.context.api.types.GenericContextSegmentPath;
import com.jaldeza.context.api.types.GenericVersion;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A context engine over a vocabulary file:
 * <pre>
 * {"id": "default",
 *  "properties": [{"aspect": "device", "name": "mobile", "type": "BOOLEAN", "expression": "...",
 *                  "expressionTrust": 80, "identifier": false, "default": false,
 *                  "requires": ["browser.userAgent"], "implies": []}, ...]}
 * </pre>
 * Resolving evaluates each property's {@link Expression} in file order, over the evidence and the
 * properties resolved before it; a null result gives the property's default, and a property without
 * either is left out. Results are converted to the property's type (numbers, text, versions, sets from
 * comma-separated text, paths from '/'-separated text).
 */
public final class RuleEngine implements ContextEngine<ContextMap<Aspect>> {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final Vocabulary vocabulary;

    public RuleEngine(InputStream vocabularyFile) throws IOException {
        JsonNode data = MAPPER.readTree(vocabularyFile);
        vocabulary = new Vocabulary(data.path("id").asText("default"));
        for (JsonNode property : data.path("properties")) {
            Definition definition = new Definition(property);
            vocabulary.aspects.computeIfAbsent(definition.aspectName, AspectDef::new)
                    .definitions.put(definition.propertyName, definition);
        }
    }

    @Override
    public ContextMap<Aspect> resolve(Evidence evidence) throws ResolverException {
        ResolvedMap map = new ResolvedMap();
        for (Map.Entry<String, Object> value : values(evidence).entrySet()) {
            ContextPropertyDefinition definition = vocabulary.find(value.getKey());
            map.aspects.computeIfAbsent(definition.getAspectName(), name -> new ResolvedAspect(vocabulary.aspects.get(name)))
                    .properties.put(definition.getPropertyName(), new Property(definition.getName(), value.getValue()));
        }
        return map;
    }

    @Override
    public ContextVocabulary getVocabulary() {
        return vocabulary;
    }

    /**
     * Evaluates over the properties resolved from no evidence (the defaults and what follows from them).
     *
     * @throws IllegalArgumentException when the expression is malformed, names an unknown property or its
     * result is not of the type
     */
    @Override
    public Object evaluateExpression(String expression, ContextPropertyType type) {
        try {
            return coerce(Expression.evaluate(expression, scope(values(new EvidenceBuilder().build()), null)), type);
        } catch (ResolverException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return the resolved values by aspect-qualified name, in vocabulary order
     */
    private Map<String, Object> values(Evidence evidence) throws ResolverException {
        Map<String, Object> values = new LinkedHashMap<>();
        Expression.Scope scope = scope(values, evidence);
        for (ContextPropertyDefinition definition : vocabulary.getPropertyDefinitions()) {
            Object value;
            try {
                value = definition.hasExpression()
                        ? coerce(Expression.evaluate(definition.getExpression(), scope), definition.getType()) : null;
            } catch (IllegalArgumentException e) {
                throw new ResolverException("Unable to resolve " + definition.getName(), e);
            }
            value = value == null ? definition.getDefaultValue() : value;
            if (value != null) {
                values.put(definition.getName().getAspectQualifiedName(), value);
            }
        }
        return values;
    }

    private Expression.Scope scope(Map<String, Object> values, Evidence evidence) {
        return new Expression.Scope() {
            @Override
            public Object property(String qualifiedName) {
                if (vocabulary.find(qualifiedName) == null) {
                    throw new IllegalArgumentException("Unknown property " + qualifiedName);
                }
                return values.get(qualifiedName);
            }

            @Override
            public Object evidence(String key) {
                EvidenceItem item = evidence == null ? null : evidence.get(key);
                return item == null ? null : item.getValue();
            }
        };
    }

    static Object coerce(Object value, ContextPropertyType type) {
        if (value == null) {
            return null;
        }
        switch (type) {
            case INTEGER:
                return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(value.toString().trim());
            case FLOAT:
                return value instanceof Number ? ((Number) value).floatValue() : Float.valueOf(value.toString().trim());
            case BOOLEAN:
                return value instanceof Boolean ? value : Boolean.valueOf(value.toString().trim());
            case VERSION:
                return new GenericVersion().coerce(value);
            case SET:
                return new LinkedHashSet<>(value instanceof Collection ? (Collection<?>) value
                        : Arrays.asList(value.toString().split("\\s*,\\s*")));
            case PATH:
                return value instanceof ContextSegmentPath ? value
                        : new GenericContextSegmentPath(value.toString(), Arrays.asList(value.toString().split("/")));
            default:
                return value.toString();
        }
    }

    /**
     * One property of the vocabulary file.
     */
    private static final class Definition implements ContextPropertyDefinition {
        private final String aspectName;
        private final String propertyName;
        private final ContextPropertyType type;
        private final String expression;
        private final int expressionTrust;
        private final boolean identifier;
        private final Object defaultValue;
        private final List<String> requires = new ArrayList<>();
        private final List<String> implies = new ArrayList<>();

        Definition(JsonNode property) throws IOException {
            aspectName = property.path("aspect").asText();
            propertyName = property.path("name").asText();
            type = ContextPropertyType.valueOf(property.path("type").asText("STRING"));
            expression = property.hasNonNull("expression") ? property.get("expression").asText() : null;
            expressionTrust = property.path("expressionTrust").asInt();
            identifier = property.path("identifier").asBoolean();
            defaultValue = property.hasNonNull("default")
                    ? coerce(MAPPER.treeToValue(property.get("default"), Object.class), type) : null;
            property.path("requires").forEach(name -> requires.add(name.asText()));
            property.path("implies").forEach(name -> implies.add(name.asText()));
        }

        @Override
        public String getAspectName() {
            return aspectName;
        }

        @Override
        public String getPropertyName() {
            return propertyName;
        }

        @Override
        public ContextPropertyName getName() {
            return new GenericContextPropertyName(aspectName, propertyName);
        }

        @Override
        public String getExpression() {
            return expression;
        }

        @Override
        public ContextPropertyType getType() {
            return type;
        }

        @Override
        public int getExpressionTrust() {
            return expressionTrust;
        }

        @Override
        public boolean hasExpression() {
            return expression != null;
        }

        @Override
        public Object getDefaultValue() {
            return defaultValue;
        }

        @Override
        public boolean isIdentifier() {
            return identifier;
        }

        @Override
        public List<String> getRequires() {
            return requires;
        }

        @Override
        public List<String> getImplies() {
            return implies;
        }

        @Override
        public boolean hasRequires() {
            return !requires.isEmpty();
        }

        @Override
        public boolean hasImplies() {
            return !implies.isEmpty();
        }
    }

    private static final class AspectDef implements AspectDefinition {
        private final String name;
        private final Map<String, Definition> definitions = new LinkedHashMap<>();

        AspectDef(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public Set<String> keySet() {
            return Collections.unmodifiableSet(definitions.keySet());
        }

        @Override
        public ContextPropertyDefinition get(String propertyName) {
            return definitions.get(propertyName);
        }

        @Override
        public boolean isIdentifier(String propertyName) {
            return definitions.containsKey(propertyName) && definitions.get(propertyName).isIdentifier();
        }
    }

    private static final class Vocabulary implements ContextVocabulary {
        private final String id;
        private final Map<String, AspectDef> aspects = new LinkedHashMap<>();

        Vocabulary(String id) {
            this.id = id;
        }

        ContextPropertyDefinition find(String qualifiedName) {
            int dot = qualifiedName.indexOf('.');
            AspectDef aspect = dot < 0 ? null : aspects.get(qualifiedName.substring(0, dot));
            return aspect == null ? null : aspect.get(qualifiedName.substring(dot + 1));
        }

        @Override
        public Set<String> keySet() {
            return Collections.unmodifiableSet(aspects.keySet());
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public AspectDefinition get(String key) {
            return aspects.get(key);
        }

        @Override
        public ContextPropertyDefinition findPropertyDefinition(String aspectName, String localName)
                throws VocabularyException {
            return findPropertyDefinition(new GenericContextPropertyName(aspectName, localName));
        }

        @Override
        public ContextPropertyDefinition findPropertyDefinition(ContextPropertyName name) throws VocabularyException {
            ContextPropertyDefinition definition = find(name.getAspectQualifiedName());
            if (definition == null) {
                throw new VocabularyException("No property definition " + name.getAspectQualifiedName());
            }
            return definition;
        }

        @Override
        public List<ContextPropertyDefinition> getPropertyDefinitions() {
            List<ContextPropertyDefinition> definitions = new ArrayList<>();
            aspects.values().forEach(aspect -> definitions.addAll(aspect.definitions.values()));
            return definitions;
        }
    }

    private static final class Property implements ContextProperty {
        private final ContextPropertyName name;
        private final Object value;

        Property(ContextPropertyName name, Object value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public Object getValue() {
            return value;
        }

        @Override
        public ContextPropertyName getName() {
            return name;
        }
    }

    private static final class ResolvedAspect implements Aspect {
        private final AspectDefinition definition;
        private final Map<String, ContextProperty> properties = new LinkedHashMap<>();

        ResolvedAspect(AspectDefinition definition) {
            this.definition = definition;
        }

        @Override
        public ContextProperty getProperty(String name) {
            return properties.get(name);
        }

        @Override
        public int size() {
            return properties.size();
        }

        @Override
        public boolean isEmpty() {
            return properties.isEmpty();
        }

        @Override
        public boolean containsKey(String key) {
            return properties.containsKey(key);
        }

        @Override
        public Object get(String key) {
            return properties.containsKey(key) ? properties.get(key).getValue() : null;
        }

        @Override
        public Set<String> keySet() {
            return Collections.unmodifiableSet(properties.keySet());
        }

        @Override
        public AspectDefinition getDefinition() {
            return definition;
        }
    }

    private static final class ResolvedMap implements ContextMap<Aspect> {
        private final Map<String, ResolvedAspect> aspects = new LinkedHashMap<>();

        @Override
        public int size() {
            return aspects.size();
        }

        @Override
        public Aspect get(String aspectName) {
            return aspects.get(aspectName);
        }

        @Override
        public boolean isEmpty() {
            return aspects.isEmpty();
        }

        @Override
        public boolean containsKey(String key) {
            return aspects.containsKey(key);
        }

        @Override
        public Object get(ContextPropertyName propertyName) {
            Aspect aspect = aspects.get(propertyName.getAspectName());
            return aspect == null ? null : aspect.get(propertyName.getLocalPropertyName());
        }

        @Override
        public Set<String> keySet() {
            return Collections.unmodifiableSet(aspects.keySet());
        }
    }
}
