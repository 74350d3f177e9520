/*
 * Page metadata stored in the PAGE table. It adds the page template id, the file name and the URL
 * to what ItemMeta holds.
 */
package com.telmerex.storage;

import com.telmerex.util.ObjectSize;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * The metadata of a page: its template, file name and URL.
 */
@Entity
@Table(name = "PAGE")
public class PageMeta extends ItemMeta
{
    private int templateId;
    private String fileName;
    private String url;

    @Column(name = "PAGE_TEMPLATE_ID")
    public int getTemplateId()
    {
        return templateId;
    }

    public void setTemplateId(int templateId)
    {
        this.templateId = templateId;
    }

    @Column(name = "FILENAME")
    public String getFileName()
    {
        return fileName;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    @Column(name = "URL")
    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * Marked transient, so no column backs it. The figure is ItemMeta's own, plus a fixed 4, plus
     * ObjectSize.sizeofString of the file name and of the URL. It therefore changes whenever a
     * setter replaces one of those strings.
     */
    @Override
    @Transient
    public int getObjectSize()
    {
        return super.getObjectSize() + 4 + ObjectSize.sizeofString(fileName) + ObjectSize.sizeofString(url);
    }
}
