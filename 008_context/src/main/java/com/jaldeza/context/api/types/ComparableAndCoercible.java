/*
 * A comparable type that can also build itself from an arbitrary object.
 */
package com.jaldeza.context.api.types;

public interface ComparableAndCoercible<T> extends Comparable<T> {

	public T coerce(Object object);

}
