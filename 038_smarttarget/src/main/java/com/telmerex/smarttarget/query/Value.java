package com.telmerex.smarttarget.query;

/**
 * Defines a Dimension Value within SmartTarget.
 */
public interface Value {
    /**
     * Gets the content of this dimension value.
     * @return
     */
    String getContent();
}
