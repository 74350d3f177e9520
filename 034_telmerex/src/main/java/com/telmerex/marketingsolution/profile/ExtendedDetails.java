/*
 * Holds extended details in a read-only, insertion-ordered map keyed by upper-cased field name,
 * filled once from a library ExtendedDetails collection. Name lookups ignore case because
 * getDetail scans the keys with equalsIgnoreCase. put and putAll always throw, so values change
 * only through the ExtendedDetail objects this map returns. getIdentificationFields and
 * getEmailAddressKey derive their results by scanning the same entries.
 */
package com.telmerex.marketingsolution.profile;

import com.telmerex.configuration.ConfigurationException;
import com.telmerex.marketingsolution.utilities.Settings;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("rawtypes")
public class ExtendedDetails extends LinkedHashMap
{
    private static final Logger LOG = LoggerFactory.getLogger(ExtendedDetails.class);

    private static final long serialVersionUID = -414673466388324130L;

    private String uniqueIndexName;

    public ExtendedDetails(Settings settings) throws SQLException, InvalidExtendedDetailException, ConfigurationException
    {
    }

    protected ExtendedDetails(com.jaldeza.audiencemanager.profile.ExtendedDetails sdlDetails) throws ParseException
    {
        for (com.jaldeza.audiencemanager.profile.ExtendedDetail sdlDetail : sdlDetails)
        {
            ExtendedDetail telmerexDetail = ExtendedDetailConverters.sdlToTelmerex(sdlDetail);
            // super.put bypasses the overridden put, which always throws. Keys are upper-cased, so
            // a later name differing only by case replaces an earlier one. A null element in
            // sdlDetails makes sdlToTelmerex return null and fails here.
            super.put(telmerexDetail.getFieldName().toUpperCase(), telmerexDetail);
        }

        // The unique index name is taken from the library collection after all details are copied.
        this.uniqueIndexName = sdlDetails.getUniqueIndexName();
    }

    public static void unloadCache()
    {
        // Static call on the library class; the entries already copied into this map stay as they
        // are.
        com.jaldeza.audiencemanager.profile.ExtendedDetails.unloadCachedExtendedDetailStructure();
    }

    @Override
    public boolean containsKey(Object extendedDetailName)
    {
        // The cast means a non-String key throws ClassCastException. A null key reaches getDetail,
        // where equalsIgnoreCase(null) is false for every key, so the result is false.
        return containsKey((String) extendedDetailName);
    }

    public boolean containsKey(String extendedDetailName)
    {
        return getDetail(extendedDetailName) != null;
    }

    /**
     * This overloads get rather than overriding Map.get(Object). A call whose argument has static
     * type Object still goes to LinkedHashMap.get, which matches only the exact upper-cased key.
     */
    public ExtendedDetail get(String extendedDetailName) throws InvalidExtendedDetailException
    {
        try
        {
            ExtendedDetail detail = getDetail(extendedDetailName);

            if (detail == null)
            {
                throw new InvalidExtendedDetailException("Extended detail does not exist: " + extendedDetailName);
            }

            return detail;
        }
        catch (InvalidExtendedDetailException ex)
        {
            // A missing name is logged and rethrown unchanged as the checked exception; any other
            // failure is wrapped in a RuntimeException.
            LOG.error("Unable to get extended detail: " + extendedDetailName, ex);
            throw ex;
        }
        catch (Exception e)
        {
            LOG.error("Unable to get extended detail: " + extendedDetailName, e);
            throw new RuntimeException("Unable to get extended detail: " + extendedDetailName, e);
        }
    }

    public String getUniqueIndexName()
    {
        return this.uniqueIndexName;
    }

    /**
     * @return a list of ExtendedDetails defined as identification fields.
     */
    public IdentificationFields getIdentificationFields()
    {
        try
        {
            // Details are added in this map's insertion order, keyed by getFieldName as stored
            // rather than upper-cased.
            IdentificationFields result = new IdentificationFields();

            for (Object detail : this.values())
            {
                ExtendedDetail extendedDetail = (ExtendedDetail) detail;

                if (extendedDetail.isIdentificationField())
                {
                    result.add(extendedDetail.getFieldName(), extendedDetail);
                }
            }

            return result;
        }
        catch (Throwable t)
        {
            LOG.error("Unable to get the identification fields.", t);
            throw new RuntimeException("Unable to get the identification fields", t);
        }
    }

    /**
     * @return the extended detail name that is marked as an email address, or null if no extended detail is marked as an email address.
     */
    public String getEmailAddressKey() throws InvalidExtendedDetailException
    {
        // Returns the upper-cased key of the first email detail in insertion order. Passing the
        // key as a String selects the case-insensitive overload, which rescans the keys for each
        // entry.
        for (Object keyObject : this.keySet())
        {
            String key = (String) keyObject;
            ExtendedDetail extendedDetail = this.get(key);
            if (extendedDetail.isEmailAddress())
            {
                return key;
            }
        }

        return null;
    }

    /**
     * The extended detail field cannot be modified in this way, please use get(extendedDetailName).setFieldValue(value);
     *
     * @throws UnsupportedOperationException
     */
    @Override
    public Object put(Object extendedDetailName, Object detail)
    {
        // This override always throws, which is why the constructor fills the map through
        // super.put.
        String message = "Extended details are read only, please use get(extendedDetailName).setFieldValue(value) instead.";
        LOG.error(message);
        throw new UnsupportedOperationException(message);
    }

    /**
     * The extended detail field cannot be modified in this way, please use get(extendedDetailName).setFieldValue(value);
     *
     * @throws UnsupportedOperationException
     */
    @Override
    public void putAll(Map map)
    {
        String message = "Extended details are read only, please use get(extendedDetailName).setFieldValue(value) instead.";
        LOG.error(message);
        throw new UnsupportedOperationException(message);
    }

    /**
     * Linear scan over the keys. Because the constructor upper-cases every key, at most one key
     * can match. For example, "firstname" finds "FIRSTNAME".
     */
    private ExtendedDetail getDetail(String extendedDetailName)
    {
        for (Object key : this.keySet())
        {
            String keyAsString = (String) key;
            if (keyAsString.equalsIgnoreCase(extendedDetailName))
            {
                // The key here has static type Object, so this calls LinkedHashMap.get(Object) and
                // not the String overload, which avoids recursing back into getDetail.
                return (ExtendedDetail) this.get(key);
            }
        }

        return null;
    }
}
