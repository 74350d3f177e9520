/*
 * A row of the PUBLICATIONS table, keyed by its id, holding the publication's key and title and
 * the paths and URLs its pages and multimedia are published to. The persistence provider maps each
 * getter to a column and fills the entity through the setters. getPK and getObjectSize are marked
 * transient, so neither is stored: getPK gives the id as the entity's key, and getObjectSize adds
 * a fixed figure to the size of each string field.
 */
package com.telmerex.storage;

import com.telmerex.util.ObjectSize;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A publication with its key, title and the paths and URLs its pages and multimedia are published
 * to.
 */
@Entity
@Table(name = "PUBLICATIONS")
public class Publication extends BaseEntity
{
    private int id;
    private String key;
    private String title;
    private String publicationPath;
    private String publicationUrl;
    private String multimediaPath;
    private String multimediaUrl;

    @Id
    @Column(name = "PUBLICATION_ID")
    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    @Column(name = "PUBLICATION_KEY")
    public String getKey()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    @Column(name = "TITLE")
    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    @Column(name = "PUBLICATION_PATH")
    public String getPublicationPath()
    {
        return publicationPath;
    }

    public void setPublicationPath(String publicationPath)
    {
        this.publicationPath = publicationPath;
    }

    @Column(name = "PUBLICATION_URL")
    public String getPublicationUrl()
    {
        return publicationUrl;
    }

    public void setPublicationUrl(String publicationUrl)
    {
        this.publicationUrl = publicationUrl;
    }

    @Column(name = "MULTIMEDIA_PATH")
    public String getMultimediaPath()
    {
        return multimediaPath;
    }

    public void setMultimediaPath(String multimediaPath)
    {
        this.multimediaPath = multimediaPath;
    }

    @Column(name = "MULTIMEDIA_URL")
    public String getMultimediaUrl()
    {
        return multimediaUrl;
    }

    public void setMultimediaUrl(String multimediaUrl)
    {
        this.multimediaUrl = multimediaUrl;
    }

    /**
     * Returns the id boxed as an Integer. There is no separate key class, so the single
     * PUBLICATION_ID column is the whole key.
     */
    @Override
    @Transient
    public Object getPK()
    {
        return id;
    }

    /**
     * Adds a fixed 8 to ObjectSize.sizeofString of each of the six string fields. Unlike the page
     * and component metadata, it does not start from a parent's getObjectSize.
     */
    @Transient
    public int getObjectSize()
    {
        return 8 + ObjectSize.sizeofString(key) + ObjectSize.sizeofString(title) + ObjectSize.sizeofString(publicationPath)
               + ObjectSize.sizeofString(publicationUrl) + ObjectSize.sizeofString(multimediaPath)
               + ObjectSize.sizeofString(multimediaUrl);
    }
}
