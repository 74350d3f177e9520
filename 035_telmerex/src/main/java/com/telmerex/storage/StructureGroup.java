package com.telmerex.storage;

import com.telmerex.util.ObjectSize;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Transient;

/**
 * A structure group, stored as a TaxonomyItem whose rows carry the discriminator value
 * "StructureGroup"; items are related to it through RelatedKeyword rows with its id.
 */
@Entity
@DiscriminatorValue("StructureGroup")
public class StructureGroup extends TaxonomyItem
{
    private String directory;
    private String title;

    @Column(name = "DIRECTORY")
    public String getDirectory()
    {
        return directory;
    }

    public void setDirectory(String directory)
    {
        this.directory = directory;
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
    public int getObjectSize()
    {
        return super.getObjectSize() + ObjectSize.sizeofString(directory) + ObjectSize.sizeofString(title);
    }
}
