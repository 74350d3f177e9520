package com.telmerex.smarttarget.tcdl.renderers;

import com.telmerex.smarttarget.query.CustomField;
import com.telmerex.smarttarget.query.Link;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps a query section result for the tag renderers and delegates every read to it.
 */
public class Section {
    private com.telmerex.smarttarget.query.Section section;

    /**
     * Return the title of this section result.
     * 
     * @return the title of this section results.
     */
    public String getTitle() {
        return section.getTitle();
    }

    /**
     * Return the Links (e.g. ?field_name=field_value[field_value]) of this
     * section result.
     *
     * @return a List of Links.
     */
    public List<Link> getLinks() {
        return section.getLinks();
    }

    /**
     * Return the custom fields (e.g. field_name=field_value) of this section
     * result.
     *
     * @see com.telmerex.smarttarget.query.CustomField
     * 
     * @return a List of CustomFields.
     */
    public List<CustomField> getCustomFields() {
        return section.getCustomFields();
    }

    /**
     * Return the custom field values (e.g. field_name=field_value) of this
     * section result. For duplicate names the first value is kept.
     *
     * @see com.telmerex.smarttarget.query.CustomField
     * 
     * @return a map of custom fields name (key) and value.
     */
    public Map<String, String> getCustomFieldValues() {
        Map<String, String> result = new HashMap<String, String>();

        // Names here are matched case-sensitively, unlike getCustomFieldValue, so "Color" and
        // "color" become separate keys. With fields color=red and color=blue, the map holds color
        // -> red.
        for (CustomField field : section.getCustomFields()) {
            if (!(result.containsKey(field.getName()))) {
                result.put(field.getName(), field.getValue());
            }
        }
        return result;
    }

    /**
     * Get an individual custom field value of this section result.
     *
     * 
     * @param customFieldName
     *            Case insensitive parameter name.
     * 
     * @return The value of the first matching custom field, or null if none
     *         matches.
     */
    public String getCustomFieldValue(String customFieldName) {
        // Fields are scanned in list order, so the earliest match wins even when later names
        // differ only in case.
        for (CustomField field : section.getCustomFields()) {
            if (field.getName().equalsIgnoreCase(customFieldName)) {
                return field.getValue();
            }
        }
        return null;
    }

    public Section(com.telmerex.smarttarget.query.Section section) {
        this.section = section;
    }

}
