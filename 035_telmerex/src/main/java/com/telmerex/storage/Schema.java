/*
 * Maps a SCHEMAS row keyed by publication and schema id, and turns that pair into one TCMURI key
 * that also drives equality and hashing.
 */
package com.telmerex.storage;

import com.telmerex.util.ObjectSize;
import com.telmerex.util.TCMURI;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A schema of a publication, with its title. The publication and schema id together are its key.
 */
@Entity
@Table(name = "SCHEMAS")
public class Schema extends BaseEntity
{
    /**
     * Item type written into the URI key of every schema.
     */
    private static final int SCHEMA_ITEM_TYPE = 8;

    private int publicationId;
    private int schemaId;
    private String title;

    @Id
    @Column(name = "PUBLICATION_ID")
    public int getPublicationId()
    {
        return publicationId;
    }

    public void setPublicationId(int publicationId)
    {
        this.publicationId = publicationId;
    }

    @Id
    @Column(name = "SCHEMA_ID")
    public int getSchemaId()
    {
        return schemaId;
    }

    public void setSchemaId(int schemaId)
    {
        this.schemaId = schemaId;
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

    @Override
    @Transient
    public Object getPK()
    {
        // Version is always 0; for example publication 5 and schema 12 give TCMURI(5, 12, 8, 0).
        return new TCMURI(publicationId, schemaId, SCHEMA_ITEM_TYPE, 0);
    }

    @Transient
    public int getObjectSize()
    {
        return 8 + ObjectSize.sizeofString(title);
    }

    @Override
    public boolean equals(Object o)
    {
        // Compares only the keys built by getPK, so two instances with the same publication and
        // schema id are equal even when their titles differ; hashCode below uses the same key,
        // which keeps both consistent.
        return o instanceof Schema && getPK().equals(((Schema) o).getPK());
    }

    @Override
    public int hashCode()
    {
        return getPK().hashCode();
    }
}
