/*
 * Holds the identification-field subset of extended details in an insertion-ordered map, filled
 * only through the protected add that ExtendedDetails.getIdentificationFields calls. Lookups
 * upper-case the requested name before searching. put and putAll always throw, so values change
 * only through the returned details.
 */
package com.telmerex.marketingsolution.profile;

import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 Holds only the extended details that are identification fields.
 */
public class IdentificationFields extends LinkedHashMap<String, ExtendedDetail>
{
    private static final Logger LOG = LoggerFactory.getLogger(IdentificationFields.class);

    private static final long serialVersionUID = -2892168346855892840L;

    protected IdentificationFields()
    {
    }

    /**
     * @param identificationFieldName -
     *            name of field to get
     * @return the ExtendedDetail
     */
    public ExtendedDetail get(String identificationFieldName)
    {
        // Unlike Map.get, a missing name throws the unchecked ContactNotIdentifiableException
        // instead of returning null. A null name fails with NullPointerException at toUpperCase.
        if (!super.containsKey(identificationFieldName.toUpperCase()))
        {
            throw new ContactNotIdentifiableException("Invalid identification field requested: " + identificationFieldName);
        }

        return super.get(identificationFieldName.toUpperCase());
    }

    @Override
    public boolean containsKey(Object identificationFieldName)
    {
        // A null argument throws NullPointerException here rather than returning false.
        return this.containsKey(identificationFieldName.toString());
    }

    public boolean containsKey(String identificationFieldName)
    {
        return super.containsKey(identificationFieldName.toUpperCase());
    }

    @Override
    public ExtendedDetail put(String extendedDetailName, ExtendedDetail detail)
    {
        String message = "Identification fields are read only. Please use the get(identificationFieldName).setFieldValue(newValue) instead.";
        LOG.error(message);
        throw new UnsupportedOperationException(message);
    }

    @Override
    public void putAll(@SuppressWarnings("rawtypes") Map map)
    {
        String message = "Identification fields are read only. Please use the get(identificationFieldName).setFieldValue(newValue) instead.";
        LOG.error(message);
        throw new UnsupportedOperationException(message);
    }

    protected void add(String extendedDetailName, ExtendedDetail detail)
    {
        // super.put bypasses the throwing override. The key is stored exactly as given, without
        // upper-casing.
        super.put(extendedDetailName, detail);
    }
}
