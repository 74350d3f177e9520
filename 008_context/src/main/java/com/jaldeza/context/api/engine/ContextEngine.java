/*
 * Contract of an engine that turns Evidence into a resolved context map of aspects, reports the
 * vocabulary it works with, and evaluates an expression string to a value of a requested
 * ContextPropertyType.
 */
package com.jaldeza.context.api.engine;

import com.jaldeza.context.api.Aspect;
import com.jaldeza.context.api.ContextMap;
import com.jaldeza.context.api.ContextVocabulary;
import com.jaldeza.context.api.definition.ContextPropertyType;
import com.jaldeza.context.api.exception.ResolverException;
import com.jaldeza.context.api.resolution.Evidence;

public interface ContextEngine<A extends ContextMap<? extends Aspect>> {

	public A resolve(Evidence evidence) throws ResolverException;

	public ContextVocabulary getVocabulary();

	public Object evaluateExpression(String expr, ContextPropertyType evalType);

}
