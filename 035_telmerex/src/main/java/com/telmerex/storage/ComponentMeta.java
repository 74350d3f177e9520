/*
 * Component metadata stored in the COMPONENT table. It adds a schema id and a multimedia flag to
 * what ItemMeta holds.
 */
package com.telmerex.storage;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * The metadata of a component: its schema, and whether it is a multimedia component.
 */
@Entity
@Table(name = "COMPONENT")
public class ComponentMeta extends ItemMeta
{
    private int schemaId;
    private boolean multimedia;

    @Column(name = "SCHEMA_ID")
    public int getSchemaId()
    {
        return schemaId;
    }

    public void setSchemaId(int schemaId)
    {
        this.schemaId = schemaId;
    }

    @Column(name = "IS_MULTIMEDIA")
    public boolean isMultimedia()
    {
        return multimedia;
    }

    public void setMultimedia(boolean multimedia)
    {
        this.multimedia = multimedia;
    }

    /**
     * Marked transient, so no column is mapped to it. It adds a fixed 5 to the figure from
     * ItemMeta's getObjectSize.
     */
    @Override
    @Transient
    public int getObjectSize()
    {
        return super.getObjectSize() + 5;
    }
}
