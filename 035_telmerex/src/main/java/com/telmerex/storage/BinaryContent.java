/*
 * JPA entity holding the bytes of one binary variant, keyed by namespace, publication, binary and
 * variant ids through BinaryContentPK. Both constructors send content through setContent, which
 * replaces null or empty input with a one-byte array. Because of this, content is never null and
 * getObjectSize can read its length. equals also compares the bytes, while hashCode uses only the
 * four key fields.
 */
package com.telmerex.storage;

import com.telmerex.util.ObjectSize;
import com.telmerex.util.StringUtils;

import java.util.Arrays;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Type;

/**
 * Mapped entity object for the BINARY_CONTENT table.
 *
 *
 */
@Entity
@Table(name = "BINARY_CONTENT")
@IdClass(BinaryContentPK.class)
public class BinaryContent extends BaseEntity
{

	private int namespaceId;

	private int publicationId;

	private int binaryId;

	private String variantId;

	private byte[] content;

	public BinaryContent()
	{
		setContent(null);
	}

	public BinaryContent(int namespaceId, int publicationId, int binaryId, String variantId, byte[] content)
	{
		this.namespaceId = namespaceId;
		this.publicationId = publicationId;
		this.binaryId = binaryId;
		this.variantId = variantId;
		setContent(content);
	}

	@Transient
	@Override
	public Object getPK()
	{
		// Builds a new key object on each call from the current values of the four key fields.
		return new BinaryContentPK(namespaceId, publicationId, binaryId, variantId);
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
	@Column(name = "BINARY_ID")
	public int getBinaryId()
	{
		return binaryId;
	}

	public void setBinaryId(int binaryId)
	{
		this.binaryId = binaryId;
	}

	@Id
	@Column(name = "VARIANT_ID")
	public String getVariantId()
	{
		return variantId;
	}

	public void setVariantId(String variantId)
	{
		this.variantId = variantId;
	}

	@Column(name = "CONTENT")
	@Lob
	@Type(type = "com.telmerex.storage.hibernatetype.NotLoggablePrimitiveByteArrayBlobType")
	public byte[] getContent()
	{
		return content;
	}

	public void setContent(byte[] content)
	{
		// null or empty content is stored as a single zero byte
		if (content == null || content.length == 0)
		{
			// Example: setContent(new byte[0]) stores {0}, so getContent then returns an array of
			// length 1, not an empty one.
			this.content = new byte[1];
		}
		else
		{
			this.content = content;
		}
	}

	@Override
	public boolean equals(Object obj)
	{
		boolean value = false;
		if (obj instanceof BinaryContent)
		{
			BinaryContent otherBC = (BinaryContent) obj;
			if (namespaceId == otherBC.namespaceId && publicationId == otherBC.publicationId && binaryId == otherBC.binaryId && StringUtils.stringEquals(variantId, otherBC.variantId))
			{
				// Reached only when all four key fields match; Arrays.equals then compares the
				// lengths and every byte.
				value = Arrays.equals(content, otherBC.content);
			}
		}

		return value;
	}

	@Override
	public int hashCode()
	{
		// Leaves content out. This stays consistent with equals, because objects that are equal
		// always share the four key fields.
		int result = namespaceId;
		result = 31 * result + publicationId;
		result = 31 * result + binaryId;
		result = 31 * result + (variantId == null ? 0 : variantId.hashCode());
		return result;
	}

	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder("BinaryContent{");
		sb.append("namespaceId=").append(namespaceId);
		sb.append(", publicationId=").append(publicationId);
		sb.append(", binaryId=").append(binaryId);
		sb.append(", variantId='").append(variantId).append('\'');
		// Prints every byte, so the string grows with the size of the content.
		sb.append(", content=").append(Arrays.toString(content));
		sb.append('}');
		return sb.toString();
	}

	@Transient
	public int getObjectSize()
	{
		// Example: 100 content bytes give 100 + 8 + 12 = 120, plus whatever sizeofString returns
		// for variantId.
		return content.length*1 + 8 + 12 + ObjectSize.sizeofString(variantId);
	}

}
