/*
 * Criteria that render themselves as a location string for a given universe.
 */
package com.telmerex.smarttarget.query.builder;

public interface LocationCriteria extends Criteria {
    public String getLocation(String universe);
}
