/*
 * Wraps a query Section for page rendering. The constructor turns each of the section's links into
 * a ClickableLink whose URL is built from the current request, while title and custom fields are
 * read live from the wrapped section.
 */
package com.telmerex.smarttarget.tags;

import com.telmerex.smarttarget.query.CustomField;
import com.telmerex.smarttarget.query.Link;
import com.telmerex.smarttarget.query.Section;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.PageContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Clickable wrapper around a section and its links.
 */
public class ClickableSection {

    private final static Logger LOG = LoggerFactory.getLogger(ClickableSection.class);

    private Section section;
    /**
     * Raw list holding only ClickableLink instances, in the section's link order.
     */
    private List links;

    public String getTitle() {
        return section.getTitle();
    }

    public List getLinks() {
        return links;
    }

    public List<CustomField> getCustomFields() {
        return section.getCustomFields();
    }

    /**
     * Builds a name-to-value map; when two custom fields share a name, the first one in the
     * section's list wins.
     */
    public Map<String, String> getCustomFieldValues() {
        Map<String, String> result = new HashMap<String, String>();

        for (CustomField field : section.getCustomFields()) {
            if (!result.containsKey(field.getName())) {
                result.put(field.getName(), field.getValue());
            }
        }
        return result;
    }

    /**
     * All link URLs are built here, so the request in pageContext must be the one the links will
     * be shown for.
     */
    public ClickableSection(PageContext pageContext, Section section) {
        this.section = section;
        // Initialize list.
        links = new ArrayList();
        // Put links in list.
        for (Link link: section.getLinks()) {
            ClickableLink clickableLink = new ClickableLink(pageContext, link);
            links.add(clickableLink);
        }

        LOG.debug(String.format("Created Clickable section with name: %s, and %s links.", getTitle(), links.size()));
    }
}
