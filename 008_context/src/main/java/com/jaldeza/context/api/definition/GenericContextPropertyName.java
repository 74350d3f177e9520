/*
 * Builds a property name from an aspect name and a local name and joins them once, at
 * construction, into the aspect-qualified form "aspect.local". fromAspectQualifiedName splits that
 * form back into its two names. Equality and hashing use only the two stored names, so two
 * instances built from the same pair are interchangeable as map keys.
 */
package com.jaldeza.context.api.definition;

import java.io.Serializable;

public class GenericContextPropertyName implements ContextPropertyName, Serializable {

	private String aspectName;
	private String localPropertyName;
	private String aspectQualifiedName;

	public GenericContextPropertyName(String aspectName, String localPropertyName) {
		this.aspectName = aspectName;
		this.localPropertyName = localPropertyName;
		// Must run after both names are set, since it reads them to build the cached qualified
		// name.
		initialise();
	}

	public static GenericContextPropertyName newPropertyName(String aspectName, String localPropertyName) {
		return new GenericContextPropertyName(aspectName, localPropertyName);
	}

	/**
	 * Splits on a literal dot, so "a.b" gives aspect "a" and local "b"; the assert is checked only
	 * when assertions are enabled, so without them extra parts are dropped and input with no dot
	 * throws ArrayIndexOutOfBoundsException at parts[1].
	 */
	public static GenericContextPropertyName fromAspectQualifiedName(String aspectQualifiedName) {
		String[] parts = aspectQualifiedName.split("\\.");
		assert (parts.length == 2) : "Aspect qualified name does not have two parts : " + aspectQualifiedName;
		return new GenericContextPropertyName(parts[0], parts[1]);
	}

	private void initialise() {
		aspectQualifiedName = aspectName + "." + localPropertyName;
	}

	@Override
	public String getAspectQualifiedName() {
		return aspectQualifiedName;
	}

	@Override
	public String getAspectName() {
		return aspectName;
	}

	@Override
	public String getLocalPropertyName() {
		return localPropertyName;
	}

	/**
	 * Null-safe over the same two fields as equals; the qualified name is derived from them and so
	 * is left out.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((aspectName == null) ? 0 : aspectName.hashCode());
		result = prime
				* result
				+ ((localPropertyName == null) ? 0 : localPropertyName
						.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		// Compares the two names one by one, not the joined form, so aspect "a.b" with local "c"
		// is not equal to aspect "a" with local "b.c" even though both print "a.b.c".
		GenericContextPropertyName other = (GenericContextPropertyName) obj;
		if (aspectName == null) {
			if (other.aspectName != null)
				return false;
		} else if (!aspectName.equals(other.aspectName))
			return false;
		if (localPropertyName == null) {
			if (other.localPropertyName != null)
				return false;
		} else if (!localPropertyName.equals(other.localPropertyName))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return aspectQualifiedName;
	}

}
