/*
 * JPA entity for one row of BINARYVARIANTS, identified by a BinaryVariantPK. That key also
 * supplies the publication, binary and variant ids through the transient getters. The many-to-one
 * link to BinaryMeta reuses the NAMESPACE_ID, BINARY_ID and PUBLICATION_ID columns read-only, so
 * those columns are written only through the key. Equality and hashing depend on the key alone.
 */
package com.telmerex.storage;

import com.telmerex.util.ObjectSize;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * An individual BinaryVariant represents a specific variation of a multimedia binary.
 *
 */
@Entity
@Table(name = "BINARYVARIANTS")
public class BinaryVariant extends BaseEntity
{

	private BinaryMeta binaryMeta;

	/**
	 * Must be set before getPublicationId, getBinaryId, getVariantId, equals or hashCode is
	 * called, because each of them dereferences it.
	 */
	private BinaryVariantPK binaryVariantId;

	private String description;

	private String path;

	private String url;

	private boolean isComponent;

	private String structureGroupId;

	private String binaryType;

	@ManyToOne (fetch = FetchType.EAGER)
	@JoinColumns ({
	              // BINARY_ID maps to the parent's ITEM_REFERENCE_ID. Setting insertable and
	              // updatable to false leaves these columns to the key mapping, so no column gets
	              // two writers.
	              @JoinColumn(name = "NAMESPACE_ID", referencedColumnName = "NAMESPACE_ID", insertable = false, updatable = false),
	              @JoinColumn(name = "BINARY_ID", referencedColumnName = "ITEM_REFERENCE_ID", insertable = false, updatable = false),
	              @JoinColumn(name = "PUBLICATION_ID", referencedColumnName = "PUBLICATION_ID", insertable = false, updatable = false)
	              })
	public BinaryMeta getBinaryMeta()
	{
		return binaryMeta;
	}

	public void setBinaryMeta(BinaryMeta binaryMeta)
	{
		this.binaryMeta = binaryMeta;
	}

	@Id
	public BinaryVariantPK getBinaryVariantId()
	{
		return binaryVariantId;
	}

	public void setBinaryVariantId(BinaryVariantPK binaryVariantId)
	{
		this.binaryVariantId = binaryVariantId;
	}

	@Column(name = "DESCRIPTION")
	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	@Column(name = "PATH")
	public String getPath()
	{
		return path;
	}

	public void setPath(String path)
	{
		this.path = path;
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

	@Column(name = "IS_COMPONENT")
	public boolean isComponent()
	{
		return isComponent;
	}

	public void setComponent(boolean component)
	{
		isComponent = component;
	}

	@Column(name = "TYPE")
	public String getBinaryType()
	{
		return binaryType;
	}

	public void setBinaryType(String binaryType)
	{
		this.binaryType = binaryType;
	}

	@Transient
	@Override
	public Object getPK()
	{
		return binaryVariantId;
	}

	/**
	 * Transient, so the value is not read from this table and stays null unless a caller sets it.
	 */
	@Transient
	public String getStructureGroupId()
	{
		return structureGroupId;
	}

	public void setStructureGroupId(String structureGroupId)
	{
		this.structureGroupId = structureGroupId;
	}

	@Transient
	public int getPublicationId()
	{
		return binaryVariantId.getPublicationId();
	}

	@Transient
	public int getBinaryId()
	{
		return binaryVariantId.getBinaryId();
	}

	@Transient
	public String getVariantId()
	{
		return binaryVariantId.getVariantId();
	}

	@Override
	public String toString()
	{
		// Includes binaryMeta's own string form, so printing a variant also prints its parent.
		return String.format("BinaryVariant{binaryMeta=%s, binaryVariantId=%s, description='%s', path='%s', url='%s', isComponent=%s, structureGroupId='%s'}", binaryMeta, binaryVariantId, description, path, url, isComponent, structureGroupId);
	}

	@Transient
	@Override
	public int getObjectSize()
	{
		// Sums the sizes of description, path, url and structureGroupId, plus 8; binaryMeta and
		// binaryType are not counted.
		return ObjectSize.sizeofString(description) + ObjectSize.sizeofString(path) + ObjectSize.sizeofString(url) + ObjectSize.sizeofString(structureGroupId) + 8;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		// Compares runtime classes, so an instance of a subclass is never equal to a plain
		// BinaryVariant, even with the same key.
		if (o == null || getClass() != o.getClass())
		{
			return false;
		}

		BinaryVariant that = (BinaryVariant) o;

		if (!binaryVariantId.equals(that.binaryVariantId))
		{
			return false;
		}

		return true;
	}

	@Override
	public int hashCode()
	{
		// Matches equals, which also looks only at binaryVariantId.
		return binaryVariantId.hashCode();
	}
}
