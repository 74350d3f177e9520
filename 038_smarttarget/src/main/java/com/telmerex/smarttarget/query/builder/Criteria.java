/*
 * Contract that only redeclares Object's equals, hashCode and toString.
 */
package com.telmerex.smarttarget.query.builder;

public interface Criteria {
    public boolean equals(Object o);
    public int hashCode();
    public String toString();
}
