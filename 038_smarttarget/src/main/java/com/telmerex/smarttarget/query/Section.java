package com.telmerex.smarttarget.query;

import java.util.List;

/**
 * Represents a Section within a Universe. Sections can contain links.
 */
public interface Section {
    /**
     * Returns the title of the Section
     * @return
     */
    String getTitle();

    /**
     * Gets the list of links in this section.
     * @return
     */
    List<Link> getLinks();

    /**
     * Returns the type of the Section.
     * @return
     */
    SectionType getSectionType();

    /**
     * Specifies if the Filtersection is selected.
     */
    boolean isSelected();

    /**
     * Returns the custom fields associated with the <see cref="Section"/>.
     * @return
     */
    List<CustomField> getCustomFields();

    /**
     * Returns the custom fields associated with the <see cref="Section"/> that have the given name.
     * @param name The name of the custom field.
     * @return
     */
    List<CustomField> getCustomFields(String name);

    /**
     * Gets the first custom field with the given name.
     * @param name The name of the custom field.
     * @return Returns null if no custom field with the given name exists.
     */
    CustomField getCustomField(String name);
}
