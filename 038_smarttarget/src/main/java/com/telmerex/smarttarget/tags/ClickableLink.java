/*
 * Turns a navigation Link into a view object holding its title, item count, selected flag and a
 * URL that applies the link's value to the current request. The URL is built in three steps: the
 * request parameters are copied into mutable lists, the value is added or replaced under a
 * parameter named from the section type and field name, and every parameter is serialised back
 * into a URL-encoded query string appended to the request URI.
 */
package com.telmerex.smarttarget.tags;

import com.telmerex.smarttarget.query.Link;
import com.telmerex.smarttarget.query.SectionType;
import com.telmerex.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClickableLink {

    private final static Logger LOG = LoggerFactory.getLogger(ClickableLink.class);

    private String url;

    private String title;

    private int itemCount;

    private boolean selected;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public int getItemCount() {
        return itemCount;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The Link and its parent section must be non-null; url is computed once here, and the getters
     * only return stored values.
     */
    public ClickableLink(PageContext pageContext, Link link) {
        title = link.getTitle();
        url = createLink(pageContext, link);
        itemCount = link.getItemCount();
        selected = link.isSelected();
        LOG.debug(String.format("Created Clickable link with name: %s and url: %s", title, url));
    }

    /**
     * Create a url
     */
    private String createLink(PageContext pageContext, Link link) {
        String requestUri = ((HttpServletRequest) pageContext.getRequest()).getRequestURI();
        String queryString = ((HttpServletRequest) pageContext.getRequest()).getQueryString();

        //Instantiate a map
        Map<String, List<String>> parameters = getQueryStringParameters(pageContext);

        LOG.debug(String.format("Creating ClickableLink Url for requestUri: %s, queryString: %s, name: %s, value: %s, sectionType: %s",
                requestUri, queryString, link.getTitle(), link.getValue(), link.getParentSection().getSectionType()));

        if (!StringUtils.isEmpty(queryString)) {
            queryString += "&";
        }

        // Set sections use the st_mv_ prefix and others use st_, so a field named color in a plain
        // section gives st_color.
        String prefix = link.getParentSection().getSectionType() == SectionType.Set ? "st_mv_" : "st_";
        // Setup parametername and parametervalue.
        String paramName = String.format("%s%s", prefix, link.getFieldName());
        String paramValue = link.getValue();
        List<String> values = parameters.get(paramName);
        if (values == null) {
            // No value found, create value   
            LOG.debug(String.format("No existing parameter found with name: %s", paramName));
            values = new ArrayList<String>();
            parameters.put(paramName, values);
        }

        // When the parent section is selected and is not a category section, replace the last value.
        if (link.getParentSection().isSelected() && link.getParentSection().getSectionType() != SectionType.Cat && values.size() > 0) {
            LOG.debug(String.format("Removing last added value: %s", values.get(values.size() - 1)));
            values.remove(values.size() - 1);
        }

        values.add(paramValue);

        // Rebuilt from the full map so every other request parameter is kept in the link.
        queryString = createQueryString(parameters);

        LOG.debug("created link for navigation " + requestUri + "?" + queryString);
        return requestUri + "?" + queryString;
    }

    /**
     * The servlet spec makes getParameterMap return an unmodifiable map, so each value array is
     * copied into a new ArrayList that createLink can change.
     */
    private Map<String, List<String>> getQueryStringParameters(PageContext pageContext) {
        Map<String, List<String>> result = new HashMap<String, List<String>>();

        Map<String, String[]> parameters = pageContext.getRequest().getParameterMap();

        for (Map.Entry<String, String[]> entry : parameters.entrySet()) {
            List<String> values = new ArrayList<String>();
            for (String value : entry.getValue()) {
                values.add(value);
            }

            result.put(entry.getKey(), values);
        }

        return result;
    }

    /**
     * Pairs come out in the map's iteration order, which for a HashMap is not the request's order;
     * a key whose list is empty contributes nothing.
     */
    protected static String createQueryString(Map<String, List<String>> parameters) {

        StringBuffer buffer = new StringBuffer();
        boolean addSeparator = false;

        for (Map.Entry<String, List<String>> entry : parameters.entrySet()) {
            for (String value : entry.getValue()) {
                // The separator goes before every pair except the first, so no leading or trailing
                // ampersand appears.
                if (addSeparator) {
                    buffer.append("&");
                }

                addSeparator = true;

                String encodedParamName = entry.getKey();
                String encodedParamValue = value;

                try {
                    // URLEncoder turns spaces into + and reserved chars into percent escapes, so
                    // "a b&c" becomes a+b%26c.
                    encodedParamName = URLEncoder.encode(encodedParamName, "UTF-8");
                    encodedParamValue = URLEncoder.encode(encodedParamValue, "UTF-8");
                }
                catch (UnsupportedEncodingException e) {
                    // UTF-8 is required on every Java platform; if encoding failed, the raw name
                    // and value would be appended.
                    LOG.error("Error occurred when encoding to UTF-8", e);
                }

                buffer
                        .append(encodedParamName)
                        .append("=")
                        .append(encodedParamValue);
            }
        }

        return buffer.toString();
    }
}
