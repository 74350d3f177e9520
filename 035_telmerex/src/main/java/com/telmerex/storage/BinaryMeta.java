/*
 * JPA entity for the BINARY table, keyed by namespace, publication and item reference ids through
 * ItemMetaPK. The backticks make Hibernate quote the table name. It links one-to-one to a
 * ComponentMeta that shares the same three key columns, and one-to-many to the BinaryVariant rows
 * that point back to it.
 */
package com.telmerex.storage;

import com.telmerex.util.ObjectSize;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/**
 * Mapped entity object for the BINARY table. It contains meta information about binaries.
 *
 */
@Entity
@Table(name = "`BINARY`")
@IdClass(ItemMetaPK.class)
public class BinaryMeta extends BaseEntity
{
	private int namespaceId;

	private int itemId;

	private int publicationId;

	private String binaryType;

	/**
	 * Loaded eagerly with a separate select, joined on all three key columns.
	 */
	private ComponentMeta multimediaMeta;

	/**
	 * The mappedBy on the getter makes BinaryVariant.binaryMeta the owner, so this side does not
	 * write the join columns.
	 */
	private List<BinaryVariant> binaryVariants = new ArrayList<BinaryVariant>();

	@Transient
	@Override
	public Object getPK()
	{
		// The argument order is namespace, publication, item, which differs from the order the
		// fields are declared in.
		return new ItemMetaPK(namespaceId, publicationId, itemId);
	}

	@Id
	@Column(name = "NAMESPACE_ID")
	public int getNamespaceId()
	{
		return namespaceId;
	}

	public void setNamespaceId(int namespaceId)
	{
		this.namespaceId = namespaceId;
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

	@Id
	@Column(name = "ITEM_REFERENCE_ID")
	public int getItemId()
	{
		return itemId;
	}

	public void setItemId(int itemId)
	{
		this.itemId = itemId;
	}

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

	@OneToMany (mappedBy = "binaryMeta")
	public List<BinaryVariant> getBinaryVariants()
	{
		return binaryVariants;
	}

	public void setBinaryVariants(List<BinaryVariant> binaryVariants)
	{
		// Copies the given list, so later changes to the caller's list do not reach this entity.
		this.binaryVariants = new ArrayList<BinaryVariant>(binaryVariants);
	}

	@OneToOne (fetch = FetchType.EAGER)
	@Fetch (FetchMode.SELECT)
	@JoinColumns ({
	              @JoinColumn(name = "NAMESPACE_ID", referencedColumnName = "NAMESPACE_ID"),
	              @JoinColumn(name = "PUBLICATION_ID", referencedColumnName = "PUBLICATION_ID"),
	              @JoinColumn(name = "ITEM_REFERENCE_ID", referencedColumnName = "ITEM_REFERENCE_ID")
	              })
	public ComponentMeta getMultimediaMeta()
	{
		return multimediaMeta;
	}

	public void setMultimediaMeta(ComponentMeta multimediaMeta)
	{
		this.multimediaMeta = multimediaMeta;
	}

	@Transient
	public int getObjectSize()
	{
		// A fixed 28, plus the type string, plus the multimedia meta size when it is present;
		// variants are not counted.
		int size = 28 + ObjectSize.sizeofString(binaryType);
		if (multimediaMeta != null)
		{
			size += multimediaMeta.getObjectSize();
		}
		return size;
	}
}
