/*
 * Each executeList call builds one JPQL string: the entity name, optional fetch joins, the
 * equality conditions from addParam, the translated $filter and an order by. It then binds every
 * collected value as a named parameter p0, p1 and so on, and applies $top and $skip. The addParam
 * conditions take the first parameter numbers, and the filter's literals continue the count in the
 * same map, so names never collide. Each call opens its own entity manager and closes it in
 * finally. Conditions added with addParam stay on the instance and apply to every later call.
 */
package com.jaldeza.web.content.odata.input.jpql;

import com.telmerex.broker.StorageException;
import com.telmerex.storage.StorageManagerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.metamodel.Attribute;
import javax.xml.bind.DatatypeConverter;

/**
 * Runs a JPQL query on the entities of one storage type: the equality conditions added with
 * {@link #addParam(String, Object)} and the OData query options $filter (eq, ne, gt, ge, lt, le,
 * and, or, parentheses), $orderby ("CreationDate desc" or "CreationDate;DESC"), $top and $skip (-1
 * for no limit) and $expand (a fetch join). OData property names map to the entity's properties by
 * their first letter in lower case, "/" to "."; every value is a query parameter.
 */
public final class JPQLExecutor<T> {
    /**
     * A token is a parenthesis, a quoted string (optionally prefixed, as in datetime'...', with ''
     * as an escaped quote), or a run without spaces, parentheses or quotes; "Name eq 'it''s'"
     * gives Name, eq and 'it''s'.
     */
    private static final Pattern TOKEN = Pattern.compile("\\s*(\\(|\\)|[^\\s()']*'(?:[^']|'')*'|[^\\s()']+)");
    /**
     * Property names are the only request text copied into the JPQL string, so they must be letter
     * or underscore words joined by "/".
     */
    private static final Pattern PROPERTY_PATH = Pattern.compile("[A-Za-z_]\\w*(/[A-Za-z_]\\w*)*");
    /**
     * Keys are lower case; comparison() lower-cases the operator token before the lookup, so "EQ"
     * also works.
     */
    private static final Map<String, String> OPERATORS = new HashMap<>();

    static {
        OPERATORS.put("eq", "=");
        OPERATORS.put("ne", "<>");
        OPERATORS.put("gt", ">");
        OPERATORS.put("ge", ">=");
        OPERATORS.put("lt", "<");
        OPERATORS.put("le", "<=");
    }

    private final Class<T> entity;
    private final String storageTypeName;
    /**
     * Insertion order fixes the order of the conditions and their parameter numbers; adding the
     * same path again replaces its value.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();

    private JPQLExecutor(Class<T> entity, String storageTypeName) {
        this.entity = entity;
        this.storageTypeName = storageTypeName;
    }

    public static <T> JPQLExecutor<T> getExecutor(Class<T> entity, String storageTypeName) {
        return new JPQLExecutor<>(entity, storageTypeName);
    }

    /**
     * Adds the condition that the property at the JPA path, for example "user.id", equals the value.
     */
    public JPQLExecutor<T> addParam(String jpaPath, Object value) {
        params.put(jpaPath, value);
        return this;
    }

    /**
     * @return the first entity that matches the added conditions, or null
     */
    public Object execute() throws JPQLExecutionException {
        // An empty option map means no filter, order or limit, so every match is loaded and only
        // the first is returned.
        List<T> results = executeList(Collections.<String, String>emptyMap());
        return results.isEmpty() ? null : results.get(0);
    }

    /**
     * @param requestParams the query options of the request
     */
    @SuppressWarnings("unchecked")
    public List<T> executeList(Map<String, String> requestParams) throws JPQLExecutionException {
        // Parameter name to value, shared with FilterTranslator so that the filter's literals
        // continue the numbering.
        Map<String, Object> values = new LinkedHashMap<>();
        EntityManager entityManager = null;
        try {
            entityManager = StorageManagerFactory.getEntityManagerFactory(storageTypeName).createEntityManager();
            // The alias e is the prefix used by every condition, fetch join and order clause.
            StringBuilder jpql = new StringBuilder("select e from ").append(entity.getSimpleName()).append(" e");
            appendFetchJoins(jpql, entityManager, requestParams.get("$expand"));
            List<String> conditions = new ArrayList<>();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                // The name comes from the current map size: two addParam entries give p0 and p1,
                // and the filter's first literal becomes p2.
                String name = "p" + values.size();
                values.put(name, param.getValue());
                conditions.add("e." + param.getKey() + " = :" + name);
            }
            String filter = requestParams.get("$filter");
            if (filter != null && !filter.trim().isEmpty()) {
                // Parentheses keep an "or" in the filter from binding across the addParam
                // conditions: "e.user.id = :p0 and (a or b)".
                conditions.add("(" + new FilterTranslator(filter, values).translate() + ")");
            }
            if (!conditions.isEmpty()) {
                jpql.append(" where ").append(String.join(" and ", conditions));
            }
            appendOrderBy(jpql, requestParams.get("$orderby"));

            Query query = entityManager.createQuery(jpql.toString());
            for (Map.Entry<String, Object> value : values.entrySet()) {
                // Values are converted to the type the provider reports for each parameter, so the
                // Long 5 parsed from "Id eq 5" becomes Integer 5 for an Integer property.
                query.setParameter(value.getKey(), convert(value.getValue(), query.getParameter(value.getKey()).getParameterType()));
            }
            // An absent $top gives -1 and no limit; $top=0 gives an empty list; a negative value
            // also sets no limit.
            int top = parseLimit(requestParams.get("$top"));
            if (top >= 0) {
                query.setMaxResults(top);
            }
            int skip = parseLimit(requestParams.get("$skip"));
            if (skip > 0) {
                query.setFirstResult(skip);
            }
            return query.getResultList();
        } catch (StorageException | RuntimeException e) {
            throw new JPQLExecutionException("Unable to query " + entity.getSimpleName() + ".", e);
        } finally {
            if (entityManager != null) {
                entityManager.close();
            }
        }
    }

    /**
     * Only the first segment of each item is used, and only a single-valued association of the
     * entity gets a join; "User/Comments" joins e.user, while unknown or collection names add
     * nothing.
     */
    private void appendFetchJoins(StringBuilder jpql, EntityManager entityManager, String expand) {
        if (expand == null) {
            return;
        }
        for (String navigation : expand.split(",")) {
            String property = toJpaPath(navigation.trim().split("/")[0]);
            for (Attribute<?, ?> attribute : entityManager.getMetamodel().entity(entity).getAttributes()) {
                if (attribute.getName().equals(property) && attribute.isAssociation() && !attribute.isCollection()) {
                    jpql.append(" left join fetch e.").append(property);
                }
            }
        }
    }

    /**
     * Each comma-separated item splits on semicolons or whitespace, so both "CreationDate desc"
     * and "CreationDate;DESC" give "e.creationDate desc". A missing direction means asc; three
     * parts or any other word throws.
     */
    private static void appendOrderBy(StringBuilder jpql, String orderBy) {
        if (orderBy == null || orderBy.trim().isEmpty()) {
            return;
        }
        List<String> clauses = new ArrayList<>();
        for (String item : orderBy.split(",")) {
            String[] parts = item.trim().split("[;\\s]+");
            String direction = parts.length > 1 ? parts[1].toLowerCase() : "asc";
            if (parts.length > 2 || !("asc".equals(direction) || "desc".equals(direction))) {
                throw new IllegalArgumentException("Invalid $orderby item '" + item + "'");
            }
            clauses.add("e." + toJpaPath(parts[0]) + " " + direction);
        }
        jpql.append(" order by ").append(String.join(", ", clauses));
    }

    private static int parseLimit(String value) {
        // Absent means -1 (no limit); text that is not a number throws NumberFormatException.
        return value == null ? -1 : Integer.parseInt(value.trim());
    }

    /**
     * "ItemPublicationId" gives "itemPublicationId" and "User/Id" gives "user.id".
     */
    private static String toJpaPath(String odataPath) {
        if (!PROPERTY_PATH.matcher(odataPath).matches()) {
            throw new IllegalArgumentException("Invalid property '" + odataPath + "'");
        }
        StringBuilder path = new StringBuilder();
        for (String segment : odataPath.split("/")) {
            // Only the first character of each segment is lower-cased, so "User/EMail" becomes
            // "user.eMail".
            path.append(path.length() == 0 ? "" : ".").append(Character.toLowerCase(segment.charAt(0))).append(segment.substring(1));
        }
        return path.toString();
    }

    /**
     * Turns a value into the type the query expects for its parameter.
     */
    private static Object convert(Object value, Class<?> type) {
        // Null values, unknown types and values that already have the expected type pass through.
        // Other values are parsed from their text; for Boolean, any text other than a
        // case-insensitive "true" becomes false. Types not listed are returned unchanged for the
        // provider.
        if (value == null || type == null || type.isInstance(value)) {
            return value;
        }
        String text = value.toString();
        if (type == Integer.class) {
            return Integer.valueOf(text);
        } else if (type == Long.class) {
            return Long.valueOf(text);
        } else if (type == Short.class) {
            return Short.valueOf(text);
        } else if (type == Double.class) {
            return Double.valueOf(text);
        } else if (type == Boolean.class) {
            return Boolean.valueOf(text);
        } else if (type == String.class) {
            return text;
        }
        return value;
    }

    /**
     * Translates a $filter expression to a JPQL condition on "e", collecting its literals as
     * parameters.
     */
    private static final class FilterTranslator {
        private final List<String> tokens = new ArrayList<>();
        private final Map<String, Object> values;
        /**
         * Index of the next unread token; accept and next advance it.
         */
        private int position;

        FilterTranslator(String filter, Map<String, Object> values) {
            this.values = values;
            Matcher matcher = TOKEN.matcher(filter);
            int end = 0;
            // Tokenizing stops at the first point where no token starts exactly where the last one
            // ended; any non-blank text left after that is rejected below.
            while (matcher.find() && matcher.start() == end) {
                tokens.add(matcher.group(1));
                end = matcher.end();
            }
            if (!filter.substring(end).trim().isEmpty()) {
                throw new IllegalArgumentException("Invalid $filter near '" + filter.substring(end) + "'");
            }
        }

        /**
         * "or" binds more loosely than "and", and parentheses group; tokens left over after a full
         * expression, such as an extra ")", throw.
         */
        String translate() {
            String condition = orExpression();
            if (position < tokens.size()) {
                throw new IllegalArgumentException("Unexpected '" + tokens.get(position) + "' in $filter");
            }
            return condition;
        }

        private String orExpression() {
            StringBuilder condition = new StringBuilder(andExpression());
            while (accept("or")) {
                condition.append(" or ").append(andExpression());
            }
            return condition.toString();
        }

        private String andExpression() {
            StringBuilder condition = new StringBuilder(comparison());
            while (accept("and")) {
                condition.append(" and ").append(comparison());
            }
            return condition.toString();
        }

        private String comparison() {
            if (accept("(")) {
                String condition = orExpression();
                if (!accept(")")) {
                    throw new IllegalArgumentException("Missing ')' in $filter");
                }
                return "(" + condition + ")";
            }
            // Property, operator and literal are all read before the operator is checked, so a
            // truncated expression fails with "Incomplete $filter" first.
            String property = "e." + toJpaPath(next());
            String operator = OPERATORS.get(next().toLowerCase());
            String literal = next();
            if (operator == null) {
                throw new IllegalArgumentException("Unsupported operator in $filter");
            }
            // The literal null becomes an is null or is not null test rather than a parameter; it
            // is allowed only with eq and ne.
            if ("null".equals(literal)) {
                if ("=".equals(operator) || "<>".equals(operator)) {
                    return property + ("=".equals(operator) ? " is null" : " is not null");
                }
                throw new IllegalArgumentException("null can only be compared with eq or ne");
            }
            String name = "p" + values.size();
            values.put(name, parseLiteral(literal));
            return property + " " + operator + " :" + name;
        }

        /**
         * "'a''b'" gives a'b. datetime'...' is parsed as an XML date-time, with Z appended when no
         * zone is given, so a time without a zone is read as UTC. "5L" gives Long 5 and "2.5d"
         * gives Double 2.5; a bare word throws NumberFormatException.
         */
        private Object parseLiteral(String literal) {
            if (literal.startsWith("'")) {
                return literal.substring(1, literal.length() - 1).replace("''", "'");
            }
            if (literal.startsWith("datetime'")) {
                String text = literal.substring(9, literal.length() - 1);
                return DatatypeConverter.parseDateTime(text.matches(".*(Z|[+-]\\d\\d:\\d\\d)$") ? text : text + "Z").getTime();
            }
            if ("true".equals(literal) || "false".equals(literal)) {
                return Boolean.valueOf(literal);
            }
            String number = literal.replaceAll("[LlMmDdFf]$", "");
            return number.contains(".") ? (Object) Double.valueOf(number) : (Object) Long.valueOf(number);
        }

        private boolean accept(String token) {
            // The comparison ignores case, so "AND" and "Or" are accepted as keywords.
            if (position < tokens.size() && tokens.get(position).equalsIgnoreCase(token)) {
                position++;
                return true;
            }
            return false;
        }

        private String next() {
            if (position >= tokens.size()) {
                throw new IllegalArgumentException("Incomplete $filter");
            }
            return tokens.get(position++);
        }
    }
}
