/*
 * Part of the context-service stand-in (see ContextServiceStub): the small expression language of its
 * vocabulary file and of EvaluateExpressionFunctionImport.
 */
package stubs.context;

import com.jaldeza.context.api.types.GenericVersion;
import com.jaldeza.context.api.types.Version;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An expression over the evidence and the context properties resolved so far:
 * <ul>
 * <li>literals: numbers ({@code 375}, {@code 2.0}), text in single quotes ({@code 'it''s'}), {@code true},
 * {@code false}, {@code null};</li>
 * <li>{@code aspect.property}: the value of a property of the vocabulary;</li>
 * <li>{@code evidence('key')}: the value of an evidence item, null when absent;
 * {@code matches(text, 'regex')}: whether the regular expression is found in the text;
 * {@code extract(text, 'regex')}: its first group where found, else null;</li>
 * <li>{@code == != < <= > >=} (numbers by value, versions as versions, else as text), {@code !},
 * {@code &&}, {@code ||}, {@code condition ? a : b} and parentheses.</li>
 * </ul>
 */
final class Expression {

    /**
     * What an expression reads.
     */
    interface Scope {
        /**
         * @throws IllegalArgumentException for a name the vocabulary doesn't define
         */
        Object property(String qualifiedName);

        Object evidence(String key);
    }

    private interface Node {
        Object evaluate(Scope scope);
    }

    private static final Pattern TOKEN = Pattern.compile(
            "\\s*(?:(\\d+(?:\\.\\d+)?)|'((?:[^']|'')*)'|([A-Za-z_]\\w*(?:\\.[A-Za-z_]\\w*)?)|(&&|\\|\\||[=!<>]=|[()!<>?:,]))");
    private static final GenericVersion VERSION = new GenericVersion();

    private final String text;
    private final List<String[]> tokens = new ArrayList<>();
    private int position;

    private Expression(String text) {
        this.text = text;
        Matcher matcher = TOKEN.matcher(text);
        int end = 0;
        while (matcher.find() && matcher.start() == end) {
            end = matcher.end();
            for (int group = 1; group <= 4; group++) {
                if (matcher.group(group) != null) {
                    tokens.add(new String[]{String.valueOf(group), matcher.group(group)});
                }
            }
        }
        if (!text.substring(end).trim().isEmpty()) {
            throw new IllegalArgumentException("Unexpected '" + text.substring(end).trim() + "' in expression: " + text);
        }
    }

    /**
     * @throws IllegalArgumentException when the expression is malformed or names an unknown property
     */
    static Object evaluate(String text, Scope scope) {
        Expression expression = new Expression(text);
        Node node = expression.conditional();
        if (expression.position < expression.tokens.size()) {
            throw expression.unexpected();
        }
        return node.evaluate(scope);
    }

    private Node conditional() {
        Node condition = or();
        if (!accept("?")) {
            return condition;
        }
        Node then = conditional();
        expect(":");
        Node otherwise = conditional();
        return scope -> isTrue(condition.evaluate(scope)) ? then.evaluate(scope) : otherwise.evaluate(scope);
    }

    private Node or() {
        Node left = and();
        while (accept("||")) {
            Node first = left;
            Node right = and();
            left = scope -> isTrue(first.evaluate(scope)) || isTrue(right.evaluate(scope));
        }
        return left;
    }

    private Node and() {
        Node left = not();
        while (accept("&&")) {
            Node first = left;
            Node right = not();
            left = scope -> isTrue(first.evaluate(scope)) && isTrue(right.evaluate(scope));
        }
        return left;
    }

    private Node not() {
        if (accept("!")) {
            Node operand = not();
            return scope -> !isTrue(operand.evaluate(scope));
        }
        return comparison();
    }

    private Node comparison() {
        Node left = primary();
        for (String operator : new String[]{"==", "!=", "<=", ">=", "<", ">"}) {
            if (accept(operator)) {
                Node right = primary();
                return scope -> compare(operator, left.evaluate(scope), right.evaluate(scope));
            }
        }
        return left;
    }

    private Node primary() {
        if (position >= tokens.size()) {
            throw new IllegalArgumentException("Unexpected end of expression: " + text);
        }
        String[] token = tokens.get(position++);
        String value = token[1];
        switch (token[0]) {
            case "1":
                Number number = value.contains(".") ? (Number) Double.valueOf(value) : (Number) Integer.valueOf(value);
                return scope -> number;
            case "2":
                String string = value.replace("''", "'");
                return scope -> string;
            case "3":
                return name(value);
            default:
                if ("(".equals(value)) {
                    Node inner = conditional();
                    expect(")");
                    return inner;
                }
                position--;
                throw unexpected();
        }
    }

    private Node name(String name) {
        if ("true".equals(name) || "false".equals(name)) {
            Boolean value = Boolean.valueOf(name);
            return scope -> value;
        }
        if ("null".equals(name)) {
            return scope -> null;
        }
        if (name.contains(".")) {
            return scope -> scope.property(name);
        }
        List<Node> arguments = new ArrayList<>();
        expect("(");
        if (!accept(")")) {
            do {
                arguments.add(conditional());
            } while (accept(","));
            expect(")");
        }
        if ("evidence".equals(name) && arguments.size() == 1) {
            return scope -> scope.evidence(String.valueOf(arguments.get(0).evaluate(scope)));
        }
        if (("matches".equals(name) || "extract".equals(name)) && arguments.size() == 2) {
            boolean extract = "extract".equals(name);
            return scope -> {
                Object subject = arguments.get(0).evaluate(scope);
                if (subject == null) {
                    return extract ? null : Boolean.FALSE;
                }
                Matcher matcher = Pattern.compile(String.valueOf(arguments.get(1).evaluate(scope)))
                        .matcher(subject.toString());
                boolean found = matcher.find();
                return extract ? (found && matcher.groupCount() > 0 ? matcher.group(1) : null) : (Object) found;
            };
        }
        throw new IllegalArgumentException("Unknown function " + name + " with " + arguments.size()
                + " arguments in expression: " + text);
    }

    private static Object compare(String operator, Object left, Object right) {
        if (left == null || right == null) {
            boolean same = left == right;
            return "==".equals(operator) ? same : "!=".equals(operator) && !same;
        }
        int difference;
        if (left instanceof Number && right instanceof Number) {
            difference = Double.compare(((Number) left).doubleValue(), ((Number) right).doubleValue());
        } else if (left instanceof Version || right instanceof Version) {
            difference = VERSION.coerce(left).compareTo(VERSION.coerce(right));
        } else if (left instanceof Boolean || right instanceof Boolean) {
            difference = Objects.equals(String.valueOf(left), String.valueOf(right)) ? 0 : 1;
        } else {
            difference = left.toString().compareTo(right.toString());
        }
        switch (operator) {
            case "==": return difference == 0;
            case "!=": return difference != 0;
            case "<": return difference < 0;
            case "<=": return difference <= 0;
            case ">": return difference > 0;
            default: return difference >= 0;
        }
    }

    private static boolean isTrue(Object value) {
        return Boolean.TRUE.equals(value);
    }

    private boolean accept(String operator) {
        if (position < tokens.size() && "4".equals(tokens.get(position)[0]) && operator.equals(tokens.get(position)[1])) {
            position++;
            return true;
        }
        return false;
    }

    private void expect(String operator) {
        if (!accept(operator)) {
            throw unexpected();
        }
    }

    private IllegalArgumentException unexpected() {
        return new IllegalArgumentException(position < tokens.size()
                ? "Unexpected '" + tokens.get(position)[1] + "' in expression: " + text
                : "Unexpected end of expression: " + text);
    }
}
