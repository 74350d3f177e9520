/*
 * Read access to a custom field's id, name and value.
 */
package com.telmerex.smarttarget.query;

public interface CustomField {

    String getId();

    String getValue();

    String getName();
}
