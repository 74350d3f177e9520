/*
 * A path made of string segments, identified by a key.
 */
package com.jaldeza.context.api.types;

import java.io.Serializable;
import java.util.List;

public interface ContextSegmentPath extends Serializable {

	public List<String> getSegments();

	public String getKey();

}
