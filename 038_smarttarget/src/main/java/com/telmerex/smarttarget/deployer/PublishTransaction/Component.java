/*
 * Carries the data of one published component: its TCMURI id, title, folder paths, two XML content
 * elements, its schema and its keywords. PublishTransaction fills it through the setters and adds
 * keywords straight into the map that getKeywords returns. getKeywordFromTitle later looks a
 * keyword up by title and category.
 */
package com.telmerex.smarttarget.deployer.PublishTransaction;

import com.telmerex.deployer.ProcessingException;
import com.telmerex.util.TCMURI;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

public class Component {

    TCMURI Id;
    String title;
    String folderPath;
    String folderTcmUriPath;
    /**
     * Created with the object and never replaced, so callers add entries through getKeywords, and
     * the map is empty rather than null when a component has no keywords.
     */
    Map<String, Keyword> keywords = new HashMap<>();
    Element content;
    Element customContent;
    Schema schema;

    public TCMURI getId() {
        return Id;
    }

    public void setId(TCMURI id) {
        Id = id;
    }

    public String getTitle() { return title ; }

    public void setTitle(String title) { this.title = title; }

    public String getFolderPath() { return folderPath; }

    public void setFolderPath(String value) { this.folderPath = value; }

    public String getFolderTcmUriPath() { return folderTcmUriPath; }

    public void setFolderTcmUriPath(String value) { this.folderTcmUriPath = value; }

    /** Returns a Map<String, Keyword> with the 'local' telmerex keyword URI as keyId */
    public Map<String, Keyword> getKeywords() {
        return keywords;
    }

    public Element getContent() {
        return content;
    }

    public void setContent(Element content) {
        this.content = content;
    }

    public Element getCustomContent() {
        return customContent;
    }

    public void setCustomContent(Element customContent) {
        this.customContent = customContent;
    }

    public Schema getSchema() {
        return schema;
    }

    public void setSchema(Schema schema) {
        this.schema = schema;
    }

    /**
     * Checks every keyword and compares both title and category XML name without regard to case,
     * so a request for 'red' in 'Colour' matches a keyword 'Red' in 'colour'. With duplicates, the
     * first one met in hash order wins, and no match throws ProcessingException.
     */
    public Keyword getKeywordFromTitle(String keywordTitle, String categoryXmlName) throws ProcessingException {
        for (Keyword keyword: getKeywords().values()) {
            if (keyword.getTitle().equalsIgnoreCase(keywordTitle) && keyword.getCategoryXmlName().equalsIgnoreCase(categoryXmlName))
                return keyword;
        }
        throw new ProcessingException(String.format("Unable to find Keyword with title '%s' (Category title: '%s') for Component with Id: '%s'.", keywordTitle, categoryXmlName, getId()));
    }
}
