/*
 * Lists the kinds of value a context property can hold.
 */
package com.jaldeza.context.api.definition;

import java.io.Serializable;

public enum ContextPropertyType implements Serializable {
	PATH,

	BOOLEAN,

	INTEGER,

	FLOAT,

	SET,

	STRING,

	VERSION;

}
