/*
 * Turns one location criterion segment, without its leading slash, into a Criterion object. parse
 * sends "$s=" segments to the search parser, which reads ';'-separated t= and p= parameters.
 * Otherwise it strips a leading '!', then picks the multi-valued, function or single-valued parser
 * by looking for braces or parentheses. Each of those three parsers goes through splitByOperator,
 * which splits the text around one kind of '<', '>' or '=' into an operand and lower and upper
 * bounds, and then checks the names. Syntax errors surface as InvalidCriterionException, which is
 * an IllegalArgumentException, or its EmptyCriterionException subclass for empty input.
 */
package com.telmerex.smarttarget.entitymodel.query.location.criteria;

import com.telmerex.smarttarget.entitymodel.query.util.Strings;
import com.telmerex.smarttarget.entitymodel.query.util.UnicodeEncoder;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * This class knows how to create instances of various kinds of criteria given a
 * criterion string from a location.
 */
public final class CriterionFactory {

    /**
     * Signals that a criterion has invalid syntax.
     */
    public static class InvalidCriterionException
            extends IllegalArgumentException {

        private static final long serialVersionUID = 1L;

        /**
         * Raw criterion text that failed, kept for callers that report or tolerate specific
         * segments.
         */
        private final String criterion;

        public InvalidCriterionException(String criterion) {
            this(criterion, null, null);
        }

        public InvalidCriterionException(String criterion, String message) {
            this(criterion, message, null);
        }

        public InvalidCriterionException(String criterion, Throwable cause) {
            this(criterion, null, cause);
        }

        public InvalidCriterionException(String criterion, String message, Throwable cause) {
            // An explicit message takes precedence over the cause's text, e.g. criterion "a<" with
            // message "x" gives "Criterion [a<] is invalid: x"; with neither, the text just ends
            // at "is invalid".
            super("Criterion [" + criterion + "] is invalid"
                    + (message != null ? ": " + message : ((cause != null) ? ": " + cause : "")));
            // The super constructor taking only a message leaves the cause unset, so this single
            // initCause call is allowed even when cause is null.
            initCause(cause);
            this.criterion = criterion;
        }

        /**
         * Returns the criterion that caused this exception.
         *
         * @return the criterion that caused this exception.
         */
        public String getCriterion() {
            return criterion;
        }

        /**
         * Returns a message describing the details of the invalid criterion.
         *
         * @return a message describing the invalid criterion.
         */
        public String getDetailMessage() {
            // This is the composed message built in the constructor, so it already contains the
            // criterion text.
            return super.getMessage();
        }
    }

    /**
     * An {@link InvalidCriterionException} that specifies that the problem the
     * criterion present is that it is empty. While this is obviously a subclass
     * of the more general kind of {@link InvalidCriterionException}, having an
     * empty criterion might sometimes be considered either exceptional, or not,
     * so clients might want to check for this specific case.
     */
    public static class EmptyCriterionException
            extends InvalidCriterionException {

        private static final long serialVersionUID = 1L;

        public EmptyCriterionException(String id) {
            super(id, "Criterion must not be empty");
        }
    }

    private CriterionFactory() {
        // defeat instantiation
    }

    /**
     * Creates an instance of Criterion based on the supplied string
     * representation. The representation must not contain the leading forward slash.
     *
     * @param criterion the criterion to be parsed.
     * @return the Criterion instance that holds the values parsed from the input string.
     */
    public static Criterion parse(String criterion) {
        // Rejecting empty input here matters because charAt(0) below would otherwise fail on an
        // empty string.
        if (Strings.isEmpty(criterion)) {
            throw new EmptyCriterionException(criterion);
        }
        // The search prefix is tested before negation is stripped, so "!$s=..." is not read as a
        // search criterion but goes through the operator parsing below.
        if (criterion.startsWith("$s=")) {
            return createSearchCriterion(criterion);
        }

        final boolean negate = criterion.charAt(0) == Criterion.NEGATION;
        final String positiveCriterion = criterion.substring(negate ? 1 : 0);
        // A segment that is just "!" ends up here and is reported with its full text "!".
        if (Strings.isEmpty(positiveCriterion)) {
            throw new EmptyCriterionException(criterion);
        }

        NegatableCriterion c;
        // Braces are tested before parentheses, so a segment containing both is parsed as
        // multi-valued.
        if (positiveCriterion.indexOf('{') == -1 && positiveCriterion.indexOf('}') == -1) {
            if (positiveCriterion.indexOf('(') == -1 && positiveCriterion.indexOf(')') == -1) {
                // if the criterion does not have '{' or '}' characters
                // and does not have '(' or ')' characters it must be a value
                c = createSingleValuedCriterion(positiveCriterion);
            } else {
                c = createFunctionCriterion(positiveCriterion);
            }
        } else {
            // if the criterion contains '{' or '}' the criterion must be a multi-valued criterion
            c = createMultiValuedCriterion(positiveCriterion);
        }
        // Every creator builds its criterion with the flag false, so negation is applied only
        // here, once, to the finished object.
        return c.setNegate(negate);
    }

    private static SearchCriterion createSearchCriterion(String criterion) {
        assert criterion != null :
                "Input is expected to be a non-null";
        assert criterion.startsWith("$s=") :
                "Input is expected to start with SearchCriterion.SEARCH_PREFIX";

        // StringTokenizer skips empty tokens, and the first token always starts with "$s=" because
        // of the caller's check. Example: "$s=shoes;t=p1;p=9" gives search text "shoes", profile
        // "p1" and pass id "9".
        StringTokenizer st = new StringTokenizer(criterion, ";");
        SearchCriterion c = new SearchCriterion(
                UnicodeEncoder.unescape(
                        st.nextToken().substring("$s=".length())));
        while (st.hasMoreTokens()) {
            String param = st.nextToken();
            if (param.startsWith("t=")) {
                // A second t= parameter is rejected once a profile has been set by an earlier one.
                if (c.getProfile() != null) {
                    throw new InvalidCriterionException(criterion,
                            "Search criterion can contain at most one template profile ID");
                }
                c.setProfile(
                        UnicodeEncoder.unescape(
                                param.substring("t=".length())));
            } else if (param.startsWith("p=")) {
                if (c.getPassId() != null) {
                    throw new InvalidCriterionException(criterion,
                            "Search criterion can contain at most one pass ID");
                }
                c.setPassId(
                        UnicodeEncoder.unescape(
                                param.substring("p=".length())));
            } else {
                // Any parameter other than t= or p=, for example "x=1", makes the whole search
                // criterion invalid.
                throw new InvalidCriterionException(criterion,
                        "Unexpected parameter [" + param + "] in search criterion");
            }
        }
        return c;
    }

    /**
     * Fills operand, lowerBound and upperBound through the buffers passed in and returns the
     * single operator kind used; the buffers are expected to be empty on entry because results are
     * appended.
     */
    static Criterion.Operator splitByOperator(final String criterion,
                                              StringBuffer operand,
                                              StringBuffer lowerBound,
                                              StringBuffer upperBound) {

        final int lessTokens = countAppearances(criterion, Criterion.Operator.LESS_THAN);
        final int greaterTokens = countAppearances(criterion, Criterion.Operator.GREATER_THAN);
        final int equalTokens = countAppearances(criterion, Criterion.Operator.EQUAL);
        final int operatorTokens = lessTokens + greaterTokens + equalTokens;

        Criterion.Operator operator;

        // With no operator at all, all counts are zero, so LESS_THAN is picked here and then
        // rejected by the "< 1" test below.
        if (lessTokens == operatorTokens) {
            operator = Criterion.Operator.LESS_THAN;
        } else if (greaterTokens == operatorTokens) {
            operator = Criterion.Operator.GREATER_THAN;
        } else if (equalTokens == operatorTokens) {
            operator = Criterion.Operator.EQUAL;
        } else {
            throw new InvalidCriterionException(criterion,
                    "More than one type of operator (<, >, =)");
        }

        // '=' may appear once; '<' or '>' may appear up to twice, to allow two-sided intervals
        // such as "1<a<5".
        if (operatorTokens < 1 ||
                operatorTokens > (operator == Criterion.Operator.EQUAL ? 1 : 2)) {
            throw new InvalidCriterionException(criterion,
                    "Invalid number of " + operator + "operators");
        }

        try {
            // The -1 limit keeps trailing empty strings, so "a<" yields ["a", ""] rather than
            // ["a"] and still takes the two-token path. None of the three operator characters is
            // special in a regex, so split matches them literally.
            classifyTokens(operator,
                    criterion.split(operator.toString(), -1),
                    operand,
                    lowerBound,
                    upperBound);

            return operator;
        } catch (IllegalArgumentException e) {
            // Errors from classifyTokens are rewrapped so that the full criterion text appears in
            // the message.
            throw new InvalidCriterionException(criterion, e);
        }
    }

    private static void classifyTokens(Criterion.Operator operator,
                                       String[] tokens,
                                       StringBuffer operand,
                                       StringBuffer lowerBound,
                                       StringBuffer upperBound) {

        // For '>' the roles swap so that bounds still mean lower and upper: "a>5" puts 5 into
        // lowerBound, "a<5" puts 5 into upperBound, and "5>a>1" gives lowerBound 1 and upperBound
        // 5.
        final boolean swap = operator == Criterion.Operator.GREATER_THAN;

        StringBuffer low = swap ? upperBound : lowerBound;
        StringBuffer high = swap ? lowerBound : upperBound;

        // With two tokens the operand is on the left. For '=' both bounds receive the right-hand
        // value, so "a=5" yields lower 5 and upper 5; for '<' and '>' only the high side is
        // filled.
        if (tokens.length == 2) {
            // eq or interval with no values for at least one of the
            // boundaries
            UnicodeEncoder.unescape(operand, tokens[0]);
            UnicodeEncoder.unescape(low,
                    operator == Criterion.Operator.EQUAL ? tokens[1] : "");
            UnicodeEncoder.unescape(high, tokens[1]);
        } else {
            // tokens.length == 3
            // interval with values for both bounds
            UnicodeEncoder.unescape(low, tokens[0]);
            UnicodeEncoder.unescape(operand, tokens[1]);
            UnicodeEncoder.unescape(high, tokens[2]);
        }

        // Catches texts with nothing before the operator, e.g. "<5" splits into ["", "5"].
        if (Strings.isEmpty(operand)) {
            throw new IllegalArgumentException("The operand is not specified");
        }

        // The number of filled bounds must equal the number of operators: "a<" has 0 filled
        // against 1 needed, and "<a<5" has 1 against 2, so both are rejected. '=' is exempt, which
        // lets "a=" pass with empty values.
        if (operator != Criterion.Operator.EQUAL &&
                ((Strings.isEmpty(low) ? 0 : 1) + (Strings.isEmpty(high) ? 0 : 1) != tokens.length - 1)) {
            throw new IllegalArgumentException("At least one boundary is not specified");
        }
    }

    private static SingleValuedCriterion createSingleValuedCriterion(final String criterion) {
        assert criterion != null :
                "Criterion must be non-null";

        StringBuffer attribute = new StringBuffer();
        StringBuffer lowValue = new StringBuffer();
        StringBuffer highValue = new StringBuffer();

        Criterion.Operator op = splitByOperator(criterion, attribute, lowValue, highValue);
        // The attribute is checked only after splitting, so spaces around it make it invalid
        // because the check allows only letters, digits and '_'.
        if (!isValidAttributeName(attribute)) {
            throw new InvalidCriterionException(criterion,
                    "Not a valid attribute name: " + attribute);
        }
        // For '=' the value stays non-null even when empty ("a=" yields "" for both bounds); for
        // intervals a missing bound becomes null. Bound values are trimmed.
        String low =
                op != Criterion.Operator.EQUAL && Strings.isEmpty(lowValue)
                        ? null : lowValue.toString().trim();
        String high =
                op != Criterion.Operator.EQUAL && Strings.isEmpty(highValue)
                        ? null : highValue.toString().trim();
        return new SingleValuedCriterion(attribute.toString(), low, high, false);
    }

    private static MultiValuedCriterion createMultiValuedCriterion(final String criterion) {
        assert criterion != null :
                "Criterion must be non-null";

        StringBuffer attribute = new StringBuffer();
        StringBuffer low = new StringBuffer();
        StringBuffer high = new StringBuffer();

        splitByOperator(criterion, attribute, low, high);
        if (!isValidAttributeName(attribute)) {
            throw new InvalidCriterionException(criterion,
                    "Not a valid attribute name: " + attribute);
        }

        ValueSet lowSet, highSet;
        try {
            // Each non-empty bound is parsed as a value set; a parse failure is reported against
            // the whole criterion.
            lowSet = Strings.isEmpty(low) ? null : ValueSet.parse(low.toString());
            highSet = Strings.isEmpty(high) ? null : ValueSet.parse(high.toString());
        } catch (IllegalArgumentException e) {
            throw new InvalidCriterionException(criterion, "Invalid value set specification", e);
        }
        return new MultiValuedCriterion(attribute.toString(), lowSet, highSet, false);
    }

    private static FunctionCriterion createFunctionCriterion(final String criterion) {
        assert criterion != null :
                "Criterion must be non-null";

        StringBuffer functionCall = new StringBuffer();
        StringBuffer lowValue = new StringBuffer();
        StringBuffer highValue = new StringBuffer();

        // The operand here is the whole call text, e.g. "f(x,y)<5" gives "f(x,y)". Operator
        // characters inside the arguments are counted too, so "f(a=b)=1" fails with two '='.
        Criterion.Operator op = splitByOperator(criterion, functionCall, lowValue, highValue);

        List params = new ArrayList();
        String name;
        try {
            name = parseFunctionCall(functionCall.toString(), params);
        } catch (IllegalArgumentException e) {
            throw new InvalidCriterionException(criterion, e);
        }

        if (!isValidAttributeName(name)) {
            throw new InvalidCriterionException(criterion,
                    "Not a valid funcion name: " + name);
        }

        // todo: put all param name through the name validator?
        String low =
                op != Criterion.Operator.EQUAL && Strings.isEmpty(lowValue)
                        ? null : lowValue.toString();
        // As in the single-valued case, a missing interval bound becomes null while '=' keeps an
        // empty value, but these bounds are not trimmed.
        String high =
                op != Criterion.Operator.EQUAL && Strings.isEmpty(highValue)
                        ? null : highValue.toString();
        return new FunctionCriterion(name,
                (String[]) params.toArray(new String[params.size()]),
                low, high, false);
    }

    private static String parseFunctionCall(String functionCall, List params) {
        assert functionCall != null :
                "Function call must be non-null";
        assert params != null && params.isEmpty() :
                "Parameter list must be empty";

        // The text is split at the first '(' only: "f(x,y)" gives ["f", "x,y)"], and the second
        // part must end with ')'.
        String[] parts = functionCall.split("\\(", 2);
        if (parts.length != 2 || !parts[1].endsWith(")")) {
            throw new IllegalArgumentException("function call ["
                    + functionCall
                    + "] does not contain open and closing parentheses");
        }
        // todo: elaborate check for parameter list

        if (parts[1].length() > 1) {
            // "f()" leaves just ")" and adds no parameters, while "f(,)" adds two empty ones
            // because of the -1 limit. Each parameter is unescaped on its own.
            String[] parameters =
                    parts[1].substring(0, parts[1].length() - 1).split(",", -1);
            for (int i = 0; i < parameters.length; i++) {
                params.add(UnicodeEncoder.unescape(parameters[i]));
            }
        }
        // The name may be empty, e.g. for "(x)", and in that case the caller's name check rejects
        // it.
        return parts[0];
    }

    /**
     * This method returns true only if the specified name is not empty and does not contain any
     * characters that are not 0-9, a-z, A-Z, or _.
     */
    public static boolean isValidAttributeName(CharSequence name) {
        if (Strings.isEmpty(name)) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Only ASCII letters, digits and '_' pass: "price_2" is valid, but "price-2" or a
            // non-ASCII letter is not.
            if ((c < '0' || '9' < c) &&
                    (c < 'a' || 'z' < c) &&
                    (c < 'A' || 'Z' < c) &&
                    c != '_') {
                return false;
            }
        }
        return true;
    }

    static int countAppearances(String criterion, Criterion.Operator operator) {
        assert operator != null :
                "Operator must be non-null";
        // Null text counts as zero appearances rather than failing.
        if (criterion == null) {
            return 0;
        }
        char c = operator.value();
        int cnt = 0;
        for (int i = 0; i < criterion.length(); i++) {
            cnt += c == criterion.charAt(i) ? 1 : 0;
        }
        return cnt;
    }
}
