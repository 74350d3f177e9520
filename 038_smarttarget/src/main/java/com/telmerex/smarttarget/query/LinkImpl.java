package com.telmerex.smarttarget.query;

/**
 * The Class LinkImpl.
 * 
 */
public class LinkImpl implements Link {

  /** The field name. */
  private String fieldName;

  /** The item count. */
  private int itemCount;

  /** The query string. */
  private String queryString;

  /** The title. */
  private String title;

  /** The value. */
  private String value;

  /**
   * The Section this link belongs to. The constructor and setParentSection store the reference as
   * given, with no null check.
   */
  private Section parentSection;

  /** Indicates whether this link has been selected by the user. */
  private boolean isSelected;

  /**
   * Instantiates a new link impl.
   * 
   * @param parent the parent section of this link
   * @param name the name of the link
   * @param title the title of the link
   * @param value the value of the link
   * @param queryString the query string for the link
   * @param itemCount the item count of the link
   * @param isSelected a flag if the link has been selected or not
   */
  protected LinkImpl(final Section parent, final String name, final String title,
          final String value, final String queryString, final int itemCount,
          final boolean isSelected) {
    // All values are stored exactly as passed, with no validation and no copying. Because the
    // constructor is protected, links are built only within this package or by subclasses.
    this.parentSection = parent;
    this.fieldName = name;
    this.title = title;
    this.value = value;
    this.queryString = queryString;
    this.itemCount = itemCount;
    this.isSelected = isSelected;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.telmerex.smarttarget.query.Link#getFieldName()
   */
  public String getFieldName() {
    return this.fieldName;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.telmerex.smarttarget.query.Link#getItemCount()
   */
  public int getItemCount() {
    return this.itemCount;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.telmerex.smarttarget.query.Link#getQueryString()
   */
  public String getQueryString() {
    return this.queryString;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.telmerex.smarttarget.query.Link#getTitle()
   */
  public String getTitle() {
    return this.title;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.telmerex.smarttarget.query.Link#getValue()
   */
  public String getValue() {
    return this.value;
  }

  /**
   * Returns a flag indicating if this link has been selected by the user. Only needed when rendering search
   * navigation.
   * 
   * @return a <code>boolean</code> flag indicating whether this link is selected
   */
  public boolean isSelected() {
    return this.isSelected;
  }

  /**
   * Returns whatever section was last given to the constructor or to setParentSection.
   */
  @Override
  public Section getParentSection() {
    return this.parentSection;
  }

  /**
   * Sets the field name.
   * 
   * @param fieldName the new field name.
   */
  public void setFieldName(final String fieldName) {
    this.fieldName = fieldName;
  }

  /**
   * Sets the item count.
   * 
   * @param itemCount the new item count.
   */
  public void setItemCount(final int itemCount) {
    this.itemCount = itemCount;
  }

  /**
   * Sets the query string.
   * 
   * @param queryString the new query string.
   */
  public void setQueryString(final String queryString) {
    this.queryString = queryString;
  }

  /**
   * Sets the title.
   * 
   * @param title the new title.
   */
  public void setTitle(final String title) {
    this.title = title;
  }

  /**
   * Sets the value.
   * 
   * @param value the new value.
   */
  public void setValue(final String value) {
    this.value = value;
  }

  /**
   * This method only changes the link's own reference. It does not add the link to that section.
   */
  public void setParentSection(final Section parentSection) {
    this.parentSection = parentSection;
  }

  /**
   * Set flag to indicate whether this link has been selected or not.
   * 
   * @param isSelected if <code>true</code> the link is set to selected
   */
  public void setSelected(final boolean isSelected) {
    this.isSelected = isSelected;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    // The parent section is left out of the output. Null strings print as 'null', because that is
    // how %s formats null.
    return String.format(
            "Link { FieldName='%s', ItemCount=%d, Title='%s', Value='%s', QueryString='%s', IsSelected=%s }",
            fieldName, itemCount, title, value, queryString, isSelected);
  }
}
