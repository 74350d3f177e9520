/*
 * Describes one named aspect as a set of property definitions looked up by property name.
 */
package com.jaldeza.context.api.definition;

import java.io.Serializable;
import java.util.Set;

public interface AspectDefinition extends Serializable {

	public String getName();

	public Set<String> keySet();

	public ContextPropertyDefinition get(String propertyName);

	public boolean isIdentifier(String aspect);

}
