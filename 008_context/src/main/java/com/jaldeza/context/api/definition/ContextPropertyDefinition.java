/*
 * Describes one context property: its aspect and local name, value type, default value, an
 * optional expression with a trust level, and the lists of names it requires and implies.
 */
package com.jaldeza.context.api.definition;

import java.io.Serializable;
import java.util.List;

public interface ContextPropertyDefinition extends Serializable {
	public String getAspectName();

	public String getPropertyName();

	public ContextPropertyName getName();

	public String getExpression();

	public ContextPropertyType getType();

	public int getExpressionTrust();

	public boolean hasExpression();

	public Object getDefaultValue();

	public boolean isIdentifier();

	public List<String> getRequires();

	public List<String> getImplies();

	public boolean hasRequires();

	public boolean hasImplies();

}
