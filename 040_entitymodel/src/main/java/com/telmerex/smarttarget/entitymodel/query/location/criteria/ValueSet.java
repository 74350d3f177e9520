/*
 * Holds a sorted collection of distinct strings together with an aggregation type, AND or OR, that
 * decides the separator used in the braced text form. toStringBuffer writes the escaped values
 * between braces, joined by that separator. parse reads the same form back and infers the
 * aggregation type from which separator occurs. equals and hashCode ignore the aggregation type
 * while the set has fewer than two values, since then no separator is written. The mutators return
 * this so calls can be chained.
 */
package com.telmerex.smarttarget.entitymodel.query.location.criteria;

import com.telmerex.smarttarget.entitymodel.query.util.Strings;
import com.telmerex.smarttarget.entitymodel.query.util.UnicodeEncoder;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

public class ValueSet implements Serializable
{

	private static final long serialVersionUID = 1L;

	/**
	 * A fixed pair of instances compared by identity; each carries the character that separates
	 * values in the text form.
	 */
	public static final class AggregationType implements Serializable
	{
		public static final AggregationType AND = new AggregationType(',');
		public static final AggregationType OR = new AggregationType(';');

		private static final long serialVersionUID = 1L;

		private final char separator;

		private AggregationType(final char separator)
		{
			this.separator = separator;
		}

		private char toChar()
		{
			return separator;
		}

		/**
		 * Deserialization would otherwise create a new instance that fails the identity test in
		 * equals; mapping back by separator keeps only AND and OR in use.
		 */
		private Object readResolve() throws ObjectStreamException
		{
			return separator == AND.separator ? AND : OR;
		}

		public boolean equals(Object rhs)
		{
			return this == rhs;
		}

		public int hashCode()
		{
			return separator;
		}

		public String toString()
		{
			return String.valueOf(separator);
		}

	}

	/**
	 * TreeSet keeps values in natural order and drops duplicates, so adding "b", "a", "b" to an
	 * AND set renders as {a,b}.
	 */
	private final Set set = new TreeSet();
	private AggregationType aggregationType;

	public ValueSet(AggregationType aggregationType)
	{
		setAggregationType(aggregationType);
	}

	public AggregationType getAggregationType()
	{
		return aggregationType;
	}

	public void setAggregationType(AggregationType aggregationType)
	{
		if (aggregationType == null)
		{
			throw new IllegalArgumentException("Aggregation type must not be null");
		}
		this.aggregationType = aggregationType;
	}

	public boolean equals(Object rhs)
	{
		if (rhs == this)
		{
			return true;
		}
		if (rhs == null || getClass() != rhs.getClass())
		{
			return false;
		}

		final ValueSet vs = (ValueSet) rhs;
		if (!this.set.equals(vs.set))
		{
			return false;
		}
		// {a} with AND equals {a} with OR, while {a,b} with AND differs from {a,b} with OR.
		return this.set.size() < 2 || vs.aggregationType == this.aggregationType;
	}

	public int hashCode()
	{
		final int prime = 31;
		int result = prime * set.hashCode();
		// Mirrors equals: the aggregation type contributes only when there are two or more values,
		// so equal sets get equal hash codes.
		result += set.size() < 2 ? 0 : aggregationType.hashCode();
		return result;
	}

	public String toString()
	{
		StringBuffer rc = new StringBuffer();
		toStringBuffer(rc);
		return rc.toString();
	}

	public void toStringBuffer(final StringBuffer rc)
	{
		rc.append('{');
		
		for (Iterator i = set.iterator(); i.hasNext();)
		{
			UnicodeEncoder.escape(rc, (String)i.next());
			rc.append(i.hasNext() ? this.aggregationType.toString() : "");
		}
		
		rc.append('}');
	}

	static ValueSet parse(String s)
	{
		if (s == null)
		{
			throw new IllegalArgumentException("Value set must not be null");
		}

		final String trimmed = s.trim();
		final int length = trimmed.length();
		// Surrounding whitespace is trimmed before the braces are checked; "{}" passes and yields
		// an empty OR set.
		if (length >= 2 && (trimmed.charAt(0) == '{' 
			&& trimmed.charAt(length - 1) == '}'))
		{
			final String contents = trimmed.substring(1, length - 1);
			final AggregationType aggregationType = getSetAggregationType(contents);
			final ValueSet result = new ValueSet(aggregationType);
			
			// Tokens are split on the inferred separator, trimmed and unescaped; empty tokens are
			// skipped. For example " { b , a } " yields an AND set of the two tokens.
			for (final StringTokenizer st = new StringTokenizer(contents, aggregationType.toString());
				st.hasMoreTokens();)
			{
				final String nextToken = st.nextToken().trim();
				if (nextToken.length() > 0)
				{
					result.set.add(UnicodeEncoder.unescape(nextToken));
				}
			}
			
			return result;
		}
		else
		{
			throw new IllegalArgumentException("Value set [" + trimmed
				+ "] is not surrounded by curly braces");
		}
	}

	private static AggregationType getSetAggregationType(String contents)
	{
		final boolean containsComma = contents.indexOf(AggregationType.AND.toChar()) != -1;
		final boolean containsSemicolon = contents.indexOf(AggregationType.OR.toChar()) != -1; 
		// Only commas give AND. No comma gives OR, which covers semicolons only, a single value
		// and an empty body. Both separators together are rejected.
		if (containsComma && !containsSemicolon)
		{
			return AggregationType.AND;
		}
		else if (!containsComma)
		{
			return AggregationType.OR;
		}
		else
		{
			throw new IllegalArgumentException(
				"The aggregation type of the value set [" + contents
				+ "] cannot be determined; should have at most one of '"
				+ AggregationType.AND.toChar() + "' and '"
				+ AggregationType.OR.toChar() 
				+ "' as separator");
		}
	}

	public int size()
	{
		return set.size();
	}

	public ValueSet clear()
	{
		set.clear();
		return this;
	}

	public boolean contains(String value)
	{
		return set.contains(value);
	}

	public ValueSet add(String value)
	{
		if (Strings.isEmpty(value))
		{
			throw new IllegalArgumentException("Value must be non-null/non-empty");
		}

		set.add(value);
		return this;
	}

	public ValueSet remove(String value)
	{
		set.remove(value);
		return this;
	}

	public String[] values()
	{
		// Returns a fresh array in sorted order.
		return (String [])set.toArray(new String [set.size()]);
	}

	public Set valueSet()
	{
		// Returns a copy, so callers cannot change this set through it.
		return new TreeSet(set);
	}

	public ValueSet addAll(Collection c)
	{
		if (c != null)
		{
			for (Iterator i = c.iterator(); i.hasNext();)
			{
				final Object object = i.next();
				if (object == null)
				{
					throw new IllegalArgumentException("Value must be non-null/non-empty");
				}
				// Each element goes through add, so an empty string is rejected too; elements
				// added before a rejected one remain in the set.
				add(object.toString());
			}
		}
		return this;
	}

	public boolean isEmpty()
	{
		return this.set.isEmpty();
	}

}
