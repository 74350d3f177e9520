/*
 * Maps a client-model Filter onto a Section. The constructor copies the title and selection flag,
 * wraps each custom field, picks a SectionType from the filter's base type, and turns each filter
 * section into a Link that points back to this section. Lookups by name scan the custom fields
 * without regard to case. The protected constructor and the add methods build the same state by
 * hand, without a Filter.
 */
package com.telmerex.smarttarget.query;

import com.telmerex.smarttarget.entitymodel.client.Filter;
import com.telmerex.smarttarget.entitymodel.client.Filtersection;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default implementation of the interface.
 */
public class SectionImpl implements Section {
    private String title;
    private SectionType sectionType;
    private boolean isSelected = false;
    private final List<Link> links = new ArrayList<Link>();
    private final List<CustomField> customFields = new ArrayList<CustomField>();

    private static final Logger LOG = LoggerFactory.getLogger(Section.class);

    /**
     * Creates a new instance of the {@see Section} interface.
     *
     * @param filter The {@see Filter} to map.
     */
    protected SectionImpl(Filter filter) {
        // A null filter leaves every field at its default: title and sectionType null, not
        // selected, and both lists empty.
        if (filter == null){
            return;
        }

        this.title = filter.getTitle();

        String name = filter.getOn();

        // A null selected flag counts as not selected.
        this.isSelected = (filter.isSelected() == null ? false : filter.isSelected());

        // Custom fields
        if (filter.getCustomFields() != null && filter.getCustomFields().getCustomField() != null) {
            for (com.telmerex.smarttarget.entitymodel.client.CustomField customField : filter.getCustomFields().getCustomField()) {
                CustomField field = new CustomFieldImpl(customField.getId(), customField.getName(), customField.getValue());
                LOG.debug(String.format("Adding Custom field with id: %s, name: %s and value %s", field.getId(), field.getName(), field.getValue()));
                this.customFields.add(field);
            }
        }

        // With no filter sections the constructor returns before the switch, so sectionType stays
        // null even though title, selection and custom fields are already set.
        if (filter.getFiltersection() == null) {
            return;
        }

        // Only LIST, SET, CAT and TEXT get their own SectionType; every other base type maps to
        // Other.
        switch (filter.getBasetype()) {
            case LIST:
                this.sectionType = SectionType.List;
                break;

            case SET:
                this.sectionType = SectionType.Set;
                break;

            case CAT:
                this.sectionType = SectionType.Cat;
                break;

            case TEXT:
                this.sectionType = SectionType.Text;
                break;

            default:
                this.sectionType = SectionType.Other;
                break;
        }

        LOG.debug(String.format("Creating section with title: %s, name: %s, section type: %s, number of links: %s",  this.title, name, this.sectionType, filter.getFiltersection().size()));

        for (Filtersection filtersection : filter.getFiltersection()) {
            // The value and the link may each be absent; the matching Link arguments then stay
            // null.
            String filterValue = null;
            int items = filtersection.getNr();
            // This local shadows the isSelected field: it is the per-link flag, with null treated
            // as false.
            boolean isSelected = (filtersection.isSelected() != null ? filtersection.isSelected() : false);

            com.telmerex.smarttarget.entitymodel.client.Value value = filtersection.getValue();
            if (value != null) {
                filterValue = value.getValue();
            }

            String linkParams = null;
            String linkName = null;
            com.telmerex.smarttarget.entitymodel.client.Link link = filtersection.getLink();
            if (link != null) {
                linkParams = link.getUrlParams();
                linkName = link.getName();
            }

            // Each Link receives this section, the filter's "on" name rather than the title, the
            // count from getNr and its own selection state.
            this.links.add(new LinkImpl(this, name, linkName, filterValue, linkParams, items, isSelected));
        }
    }

    @Override
    public List<Link> getLinks() {
        return links;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        StringBuilder linkList = new StringBuilder();

        // The separator is added only once the builder holds text, so two links give "A, B" and
        // none gives an empty list.
        for (Link link : links) {
            if (linkList.length() > 0) {
                linkList.append(", ");
            }

            linkList.append(link.toString());
        }

        return String.format("Section { Title='%s', Links={ %s } }", title, linkList);
    }

    @Override
    public SectionType getSectionType() {
        return sectionType;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public List<CustomField> getCustomFields() {
        return customFields;
    }

    @Override
    public List<CustomField> getCustomFields(String name) {
        // A new list is built on each call, so changing it leaves the section untouched;
        // equalsIgnoreCase returns false for a null name, which gives an empty list.
        List<CustomField> matchingFields = new ArrayList<CustomField>();

        for (CustomField field : this.customFields) {
            if (field.getName().equalsIgnoreCase(name)) {
                matchingFields.add(field);
            }
        }

        return matchingFields;
    }

    @Override
    public CustomField getCustomField(String name) {
        // Returns the first match in insertion order, or null when none matches.
        for (CustomField field : this.customFields) {
            if (field.getName().equalsIgnoreCase(name)) {
                return field;
            }
        }

        return null;
    }

    /**
     * Constructor for mocking the class.
     * @param title The title to assign to this instance.
     * @param sectionType The sectionType to assign to this instance.
     * @param isSelected Value indicating whether this section was selected.
     */
    protected SectionImpl(String title, SectionType sectionType, boolean isSelected) {
        // Links and custom fields start empty here and are filled through addLink and
        // addCustomField.
        this.title = title;
        this.sectionType = sectionType;
        this.isSelected = isSelected;
    }

    /**
     * Allows a user to add a Link to this Section for mocking an instance.
     * @param link The Link to be added.
     */
    protected void addLink(Link link) {
        this.links.add(link);
    }

    /**
     * Allows a user to add a CustomField to this Section for mocking an instance.
     * @param field The CustomField to be added.
     */
    protected void addCustomField(CustomField field) {
        this.customFields.add(field);
    }
}
