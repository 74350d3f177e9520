package com.telmerex.smarttarget.tcdl.renderers;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.tcdl.TransformContext;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Evaluates a dotted variable such as "item.title": the first name is a TransformContext property,
 * each further name a property of the value before it, read through its getter (getTitle or
 * isTitle) or, on a Map, by key.
 */
public class Reflection
{
	/**
	 * Returns null when the first name is not on the context or a value on the way is null.
	 */
	public Object evaluateVariable(String variable, TransformContext context) throws SmartTargetException
	{
		String[] names = variable.trim().split("\\.");
		Object result = context.getProperty(names[0], null);
		for (int i = 1; i < names.length && result != null; i++)
		{
			result = getProperty(result, names[i]);
		}
		return result;
	}

	private static Object getProperty(Object object, String name) throws SmartTargetException
	{
		if (object instanceof Map)
		{
			return ((Map<?, ?>) object).get(name);
		}
		for (Method method : object.getClass().getMethods())
		{
			if (method.getParameterTypes().length == 0
				&& (method.getName().equalsIgnoreCase("get" + name) || method.getName().equalsIgnoreCase("is" + name)))
			{
				try
				{
					return method.invoke(object);
				}
				catch (ReflectiveOperationException ex)
				{
					throw new SmartTargetException(String.format("Unable to read '%s' of %s", name, object.getClass().getName()), ex);
				}
			}
		}
		throw new SmartTargetException(String.format("%s has no property '%s'", object.getClass().getName(), name));
	}
}
