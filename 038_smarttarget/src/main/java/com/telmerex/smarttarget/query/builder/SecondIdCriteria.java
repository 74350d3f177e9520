/*
 * Parameter criterion for fh_secondid whose value is either taken as given, as when it is parsed
 * from a link, or combined from a component URI and a component template URI through
 * ParamHelper.combineUri. The second constructor throws SmartTargetException, before combining,
 * for a null component or one whose item type is not 16, and for a null template or one whose type
 * is not 32. Equality and hash code depend only on the stored value, so removeCriteria can drop a
 * separately built equal instance.
 */
package com.telmerex.smarttarget.query.builder;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.utils.ParamHelper;
import com.telmerex.smarttarget.utils.TcmUri;

public final class SecondIdCriteria
    extends ParameterCriteria
{
    private static final String PARAMETER_NAME = "fh_secondid";

    protected String getParameterName()
    {
        return PARAMETER_NAME;
    }

    protected String getParameterValue()
    {
        return this.secondId;
    }

    private String secondId;

    public SecondIdCriteria(String secondId)
    {
        this.secondId = secondId;
    }

    public SecondIdCriteria(TcmUri component, TcmUri template)
            throws SmartTargetException
    {
        if ((component == null) || (component.getItemType() != 16))
        {
            throw new SmartTargetException(component + " is null or not a Component");
        }
        if ((template == null) || (template.getItemType() != 32))
        {
            throw new SmartTargetException(template + " is null or not a ComponentTemplate");
        }
        this.secondId = ParamHelper.combineUri(component.toString(), template.toString(), true);
    }

    public boolean equals(Object o)
    {
        if (this == o) return true;
        if ((o == null) || (getClass() != o.getClass())) return false;

        SecondIdCriteria that = (SecondIdCriteria)o;

        if (this.secondId != null ? !this.secondId.equals(that.secondId) : that.secondId != null) return false;

        return true;
    }

    public int hashCode()
    {
        return this.secondId != null ? this.secondId.hashCode() : 0;
    }

    public String toString()
    {
        return String.format("[%s: %s]", new Object[] { getClass().getSimpleName(), getParameter(false) });
    }
}
