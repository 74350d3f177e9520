/*
 * Names a property by its aspect and local name, and by both joined.
 */
package com.jaldeza.context.api.definition;

public interface ContextPropertyName {

	public String getAspectQualifiedName();

	public String getAspectName();

	public String getLocalPropertyName();

}
