package com.telmerex.smarttarget.tcdl;

import com.telmerex.smarttarget.utils.ConfigurationUtility;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * {@link OutputHandler} base class for the handlers that are used to transform TCDL tags 
 * to other tag libs.
 *
 */
public abstract class AbstractOutputHandler implements OutputHandler {

    private static final Logger LOG = org.slf4j.LoggerFactory.getLogger(ConfigurationUtility.class);

    /**
     * These prefixes and patterns are read once, when the class is initialised. Later
     * configuration changes are not picked up.
     */
    protected final static String NAMESPACE_PREFIX_JAVA = ConfigurationUtility
            .getProperty("/Configuration/SmartTarget/Tcdl/Prefix/Java");

    protected final static String NAMESPACE_PREFIX_DOTNET = ConfigurationUtility
            .getProperty("/Configuration/SmartTarget/Tcdl/Prefix/DotNet");

    protected final static String NAMESPACE_PREFIX_TCDL = "tcdl";

    /**
     * This has the same value as NAMESPACE_PREFIX_TCDL.
     */
    protected final static String NAMESPACE_PREFIX_REL = "tcdl";

    protected final static String NAMESPACE_PREFIX_JSTL_C = ConfigurationUtility
            .getProperty("/Configuration/SmartTarget/Tcdl/Prefix/Jstl/Core");

    protected final static String DEFAULT_LOCALE = ConfigurationUtility.getDefaultLocale();

    protected final static String PLACE_HOLDER_PATTERN = ConfigurationUtility
            .getProperty("/Configuration/SmartTarget/Tcdl/Placeholder/Pattern");

    protected final static String PLACEHOLDER_REPLACE_BY_JAVA = ConfigurationUtility
            .getProperty("/Configuration/SmartTarget/Tcdl/Placeholder/Replace/Java/Query");

    protected final static String PLACEHOLDER_REPLACE_BY_DOTNET = ConfigurationUtility
        .getProperty("/Configuration/SmartTarget/Tcdl/Placeholder/Replace/DotNet/Query");

    protected final static String PLACEHOLDER_REPLACE_ITEMCONTENT_BY_JAVA = ConfigurationUtility
        .getProperty("/Configuration/SmartTarget/Tcdl/Placeholder/Replace/Java/Items");
    
    protected final static String PLACEHOLDER_REPLACE_ITEMCONTENTINFO_BY_JAVA =  ConfigurationUtility
        .getProperty("/Configuration/SmartTarget/Tcdl/Placeholder/Replace/Java/ItemsHeader");
    
    protected final static String PLACEHOLDER_REPLACE_ITEMCONTENTINFO_BY_DOTNET = ConfigurationUtility
        .getProperty("/Configuration/SmartTarget/Tcdl/Placeholder/Replace/DotNet/ItemContentInfo");

    protected final static String PLACEHOLDER_REPLACE_ITEMSHEADER_BY_DOTNET = ConfigurationUtility
        .getProperty("/Configuration/SmartTarget/Tcdl/Placeholder/Replace/DotNet/ItemsHeader");

    protected final static String PLACEHOLDER_SECTION_REPLACE_BY_JAVA = ConfigurationUtility
        .getProperty("/Configuration/SmartTarget/Tcdl/Placeholder/Replace/Java/NavigationSection");

    protected final static String PLACEHOLDER_SECTION_REPLACE_BY_DOTNET = ConfigurationUtility
        .getProperty("/Configuration/SmartTarget/Tcdl/Placeholder/Replace/DotNet/NavigationSection");

    protected final static char ATTRIBUTE_QUOTE = '"';

    /**
     * Converts a {@link Map} with attribute name keys and attribute value values to a attribute
     * String that can be appended to a open tag. It is assumed that the {@link Map} keys are
     * lower case.
     * 
     * @param attributes The {@link Map} containing attribute keys and values
     * @return a attribute String that can be appended to a open tag.
     */
    protected String convertMapToString(Map<String, String> attributes) {
        // Keys and values are written exactly as they are, in map iteration order. For example,
        // {id=a, type=b} gives ` id="a" type="b"`, and a null value is written as "null".
        StringBuffer result = new StringBuffer();

        for (String key : attributes.keySet()) {
            String name = key;
            result.append(' ').append(name).append('=').append(ATTRIBUTE_QUOTE)
                    .append(attributes.get(key)).append(ATTRIBUTE_QUOTE);
        }
        return result.toString();
    }

    /**
     * Capitalizes the attributes (this means the name) in the given {@link Map}.
     * 
     * @param attributes The {@link Map} containing attributes
     * @return {@link Map} with all attributes capitalized
     */
    protected Map<String, String> capitalizeAttributes(Map<String, String> attributes) {
        // The LinkedHashMap keeps the source attribute order. If two keys capitalize to the same
        // name, for example "id" and "Id", the later value wins.
        Map<String, String> capitalizedAttributes = new LinkedHashMap<String, String>();
        for (String key : attributes.keySet()) {
            capitalizedAttributes.put(StringUtils.capitalize(key), attributes.get(key));
        }

        return capitalizedAttributes;

    }

    /**
     * Uncapitalizes the attributes (this means the name) in the given {@link Map}.
     * 
     * @param attributes The {@link Map} containing attributes
     * @return {@link Map} with all attributes Uncapitalized
     */
    protected Map<String, String> unCapitalizeAttributes(Map<String, String> attributes) {
        Map<String, String> capitalizedAttributes = new LinkedHashMap<String, String>();
        for (String key : attributes.keySet()) {
            // This also turns "#{" placeholders in values into "${" before the keys are
            // uncapitalized.
            String value = replacePlaceholdersInAttributes(attributes.get(key));
            capitalizedAttributes.put(StringUtils.uncapitalize(key), value);
        }

        return capitalizedAttributes;

    }

    /**
     * Replaces placeholders parameters' values with specific replacement.
     * 
     * @param tagContent The {@link StringBuffer} to search
     * @param replacement the String to replace it with
     * @return the content with all placeholders replaced
     */

    protected String replacePlaceholders(StringBuffer tagContent, String replacement) {

        // A null replacement is only logged, and processing continues.
        if (null == replacement) {
            LOG.error("Placeholder pattern not found, is the Configuration correct?");
            return tagContent == null ? null : tagContent.toString();
        }
        if (tagContent == null || tagContent.length() == 0) {
            return tagContent == null ? null : tagContent.toString();
        }
        // The replacement follows Matcher.replaceAll rules: "$1" inserts group 1, and a literal
        // "$" or "\" must be escaped with a backslash.
        Pattern pattern = Pattern.compile(PLACE_HOLDER_PATTERN);
        Matcher matcher = pattern.matcher(tagContent.toString());
        return matcher.replaceAll(replacement);
    }

    /**
     * Replaces placeholders before the pattern has been transformed to be a java pattern.
     * 
     * @param value the attribute value
     * @return the modified attribute value
     */
    protected String replacePlaceholdersInAttributes(String value) {

        if (value == null || value.length() == 0) {
            return value;
        }

        Pattern pattern = Pattern.compile("\\Q" + "#{" + "\\E" + "(.+?)" + "\\Q" + "}" + "\\E");
        Matcher matcher = pattern.matcher(value);
        // Swapping "#{" for "${" keeps the string the same length, so match offsets from the
        // original string stay valid. For example, "a#{x}b" becomes "a${x}b".
        while (matcher.find()) {
            value = value.substring(0, matcher.start()) + "${"
                    + value.substring(matcher.start() + 2, value.length());
        }
        return value;
    }

    /**
     * Replaces placeholders before the pattern has been transformed to be a java pattern.
     * 
     * @param value the attribute value
     * @return the modified attribute value
     */
    protected StringBuffer replacePlaceholdersInAttributes(StringBuffer value) {
        // The value must not be null.
        return new StringBuffer(replacePlaceholdersInAttributes(value.toString()));
    }

    /**
     * Replaces placeholders parameters' values with specific replacement.
     * 
     * @param tagContent The {@link StringBuffer} to search
     * @param replacement the String to replace it with
     * @return the content with all placeholders replaced
     */
    protected String replacePlaceholdersDotNet(StringBuffer tagContent, String replacement) {
        Pattern pattern = Pattern.compile(PLACE_HOLDER_PATTERN);
        Matcher matcher = pattern.matcher(tagContent.toString());
        // The configured pattern needs a capturing group 1. Capitalizing changes only one
        // character, so the length stays the same and the offsets still match the buffer. The
        // caller's StringBuffer is changed in place.
        while (matcher.find()) {
            String capitalizedPlaceholder =
                    matcher.group().replace(matcher.group(1),
                                            StringUtils.capitalize(matcher.group(1)));
            tagContent = tagContent.replace(matcher.start(), matcher.end(), capitalizedPlaceholder);
        }
        // The buffer is matched again so the replacement runs on the capitalized text.
        matcher = pattern.matcher(tagContent.toString());
        return matcher.replaceAll(replacement);
    }
}
