/*
 * Read access to a named attribute and the values it holds.
 */
package com.telmerex.smarttarget.query;

import java.util.List;

public interface Attribute {
    String getName();

    String getValue();

    List<Value> getValues();

}
