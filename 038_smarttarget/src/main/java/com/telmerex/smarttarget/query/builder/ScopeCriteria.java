/*
 * Base for parameter criteria whose single string value is fixed at construction and returned
 * unchanged.
 */
package com.telmerex.smarttarget.query.builder;

public abstract class ScopeCriteria
    extends ParameterCriteria
{
    private String value;

    protected ScopeCriteria(String value) {
        this.value = value;
    }

    protected String getParameterValue()
    {
        return this.value;
    }
}
