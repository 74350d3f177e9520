/*
 * Mutable bean for a keyword: its TCMURI id, the id, title and XML name of its category, its
 * taxonomy path and its title.
 */
package com.telmerex.smarttarget.deployer.PublishTransaction;

import com.telmerex.util.TCMURI;

/**
 * A keyword of a published component, with its category and its place in the taxonomy.
 */
public class Keyword {

    TCMURI id;
    /**
     * Package-private fields, so classes of this package can also set them directly rather than
     * through the setters.
     */
    String tcmUriPath;
    /**
     * The category id and title have only setters; the XML name is the one category field with a
     * getter.
     */
    TCMURI categoryId;
    String categoryTitle;
    String categoryXmlName;
    String path;
    String title;

    public TCMURI getId() {
        return id;
    }

    public void setId(TCMURI id) {
        this.id = id;
    }

    public String getTcmUriPath() {
        return tcmUriPath;
    }

    public void setTcmUriPath(String tcmUriPath) {
        this.tcmUriPath = tcmUriPath;
    }

    public void setCategoryId(TCMURI categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String getCategoryXmlName() {
        return categoryXmlName;
    }

    public void setCategoryXmlName(String categoryXmlName) {
        this.categoryXmlName = categoryXmlName;
    }

    /**
     * The titles from the taxonomy root down to this keyword.
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
