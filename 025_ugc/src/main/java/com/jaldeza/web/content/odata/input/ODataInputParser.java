/*
 * Turns the path into a chain of elements, each pointing back to the segment before it, and
 * returns the last one. Each segment is looked up in the registry by name. A name the registry
 * does not know is taken to be a property, but only directly after a single entry.
 */
package com.jaldeza.web.content.odata.input;

import com.jaldeza.web.content.odata.configuration.ODataExtensionRegistry;
import com.telmerex.webservices.QueryException;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Parses the resource path of a request, such as "/Users(Id='a')/Comments" or
 * "/ItemStats(PublicationId=1,Id=2,Type=16)", into input elements of the registered types.
 */
@Component
public class ODataInputParser {
    /**
     * Group 1 is the name and group 2 is whatever sits in the parentheses, so "Comments(Id=1)"
     * gives "Comments" and "Id=1". Without parentheses, group 2 is null.
     */
    private static final Pattern SEGMENT = Pattern.compile("([^/()]+)(?:\\(([^)]*)\\))?");

    private final ODataExtensionRegistry registry;

    @Autowired
    public ODataInputParser(ODataExtensionRegistry registry) {
        this.registry = registry;
    }

    /**
     * @return the element of the last segment, or null for the service root
     * @throws QueryException when a segment names no registered resource, for example a service
     *                        operation or $metadata
     */
    public ODataInputElement parse(String oDataQuery) throws QueryException {
        // Strips leading and trailing slashes, so "/Users/" gives "Users", and "/" or "" gives the
        // service root.
        String path = oDataQuery.replaceAll("^/+|/+$", "");
        if (path.isEmpty()) {
            return null;
        }
        ODataInputElement element = null;
        for (String segment : path.split("/")) {
            Matcher matcher = SEGMENT.matcher(segment);
            if (!matcher.matches()) {
                throw new QueryException("Malformed segment '" + segment + "' in " + oDataQuery);
            }
            ODataInputElementType type = registry.getElementType(matcher.group(1));
            if (type == null) {
                // An unknown name may not be the first segment, may not follow a keyless
                // collection, and may not follow another property. So "Comments(Id=1)/Content" is
                // a property, while "Comments/Content" throws.
                if (element == null || element.isCollection() || element.getType().equals(ODataInputElementType.ODATA_PROPERTY)) {
                    throw new QueryException("Resource not found for the segment '" + segment + "'");
                }
                type = ODataInputElementType.ODATA_PROPERTY;
            }
            // Keys are parsed even on property segments.
            element = new ODataInputElement(type, parseKeys(matcher.group(2)), element);
        }
        return element;
    }

    private static Map<String, String> parseKeys(String keys) throws QueryException {
        Map<String, String> identifiers = new LinkedHashMap<>();
        if (keys != null && !keys.trim().isEmpty()) {
            // The split only happens at a comma followed by an even number of quotes, that is, a
            // comma outside a quoted value. So "Id='a,b',Type=1" gives "Id='a,b'" and "Type=1".
            for (String key : keys.split(",(?=(?:[^']*'[^']*')*[^']*$)")) {
                int equals = key.indexOf('=');
                if (equals < 0) {
                    throw new QueryException("Key values must be named, as in Id=1: " + keys);
                }
                String value = key.substring(equals + 1).trim();
                // Removes the enclosing quotes and turns doubled quotes back into single ones:
                // 'O''Neil' becomes O'Neil. Unquoted values such as 16 stay text, and a lone "'"
                // is kept as it is.
                if (value.length() > 1 && value.startsWith("'") && value.endsWith("'")) {
                    value = value.substring(1, value.length() - 1).replace("''", "'");
                }
                // When a key name repeats, the last value wins.
                identifiers.put(key.substring(0, equals).trim(), value);
            }
        }
        return identifiers;
    }
}
