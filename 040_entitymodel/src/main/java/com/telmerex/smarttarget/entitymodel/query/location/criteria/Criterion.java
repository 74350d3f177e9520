package com.telmerex.smarttarget.entitymodel.query.location.criteria;

import com.telmerex.smarttarget.entitymodel.query.util.Strings;

import java.io.Serializable;

/**
 * The base class for the patterns accepted for location criteria. Normally clients won't need to know about this,
 * they should use a {@link Location} to access the criteria in a location.
 */
public abstract class Criterion implements Serializable {

    public static final char NEGATION = '!';

    private static final long serialVersionUID = 1L;

    /**
     * The comparison operators that a criterion can use.
     */
    public static final class Operator {
        /**
         * These three are the only instances, so operators are compared by identity (==)
         * throughout the factory.
         */
        public static final Operator LESS_THAN = new Operator('<');
        public static final Operator GREATER_THAN = new Operator('>');
        public static final Operator EQUAL = new Operator('=');

        private final char operator;

        private Operator(char operator) {
            this.operator = operator;
        }

        /**
         * Only the exact one-character strings are accepted. Anything else, including null, throws
         * IllegalArgumentException.
         */
        public static Operator parse(String operator) {
            if ("<".equals(operator)) {
                return LESS_THAN;
            } else if (">".equals(operator)) {
                return GREATER_THAN;
            } else if ("=".equals(operator)) {
                return EQUAL;
            } else {
                throw new IllegalArgumentException("Unknown criterion operator: " + operator);
            }
        }

        public char value() {
            return operator;
        }

        public String toString() {
            return String.valueOf(operator);
        }
    }

	private final String attribute;

	/**
	 * Null and empty names are both rejected, so equals and hashCode can dereference attribute
	 * without a null check.
	 */
	protected Criterion(String attributeName) {
		if (Strings.isEmpty(attributeName)) {
			throw new IllegalArgumentException("The attribute name must not be empty");
		}
		attribute = attributeName;
	}

	/** Returns the name of the attribute that sits on the left hand side of the criterion expression. */
	public final String getAttributeName() {
		return attribute;
	}

	/** Writes the location syntax representation of this criterion into the buffer. */
	public abstract void toLocation(StringBuffer location);

	/**
	 * Convenience form that builds the syntax into a fresh buffer. toString returns this same
	 * text.
	 */
	public String toLocation() {
		StringBuffer result = new StringBuffer();
		toLocation(result);
		return result.toString();
	}

	public String toString() {
		return toLocation();
	}

	/**
	 * At this level only the exact class and the attribute name count. Two criteria of one class
	 * on the same attribute compare equal here.
	 */
	public boolean equals(Object obj) {
        return obj != null &&
               getClass() == obj.getClass() &&
               attribute.equals(((Criterion) obj).attribute);

	}

	public int hashCode() {
		return attribute.hashCode();
	}
}
