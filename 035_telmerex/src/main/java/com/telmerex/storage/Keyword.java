/*
 * Stores keyword rows in the TaxonomyItem hierarchy under the discriminator value "Keyword",
 * adding a name, a description and an identification flag to the inherited taxonomy fields and
 * key.
 */
package com.telmerex.storage;

import com.telmerex.util.ObjectSize;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Transient;

@Entity
@DiscriminatorValue("Keyword")
public class Keyword extends TaxonomyItem {

	private String name;
	private String description;
	private boolean isUsedForIdentification;

	public Keyword() {

	}

	/**
	 * Only the inherited namespace, publication and taxonomy ids are set; name, description and
	 * the flag stay at their defaults.
	 */
	public Keyword(int namespaceId, int publicationId, int taxonomyId) {
		super.setNamespaceId(namespaceId);
		super.setPublicationId(publicationId);
		super.setTaxonomyId(taxonomyId);

	}

	@Column(name = "FACET_NAME")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "FACET_DESCRIPTION")
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Column(name = "FACET_ISUSEDFORIDENTIFICATION")
	public boolean isUsedForIdentification() {
		return isUsedForIdentification;
	}

	public void setUsedForIdentification(boolean isUsedForIdentification) {
		this.isUsedForIdentification = isUsedForIdentification;
	}

	@Override
	@Transient
	public int getObjectSize() {
		// Long.SIZE / Byte.SIZE is 64 / 8 = 8, added to the sizes of both strings and the size
		// reported by TaxonomyItem.
		return Long.SIZE / Byte.SIZE + ObjectSize.sizeofString(name) + ObjectSize.sizeofString(description) + super.getObjectSize();
	}

	@Override
	public String toString() {
		// The arguments are passed in the same order as the placeholders; reordering either list
		// mislabels the printed values.
		return String.format("Keyword [description=%s, name=%s, getDepth()=%s, getId()=%s, getInternalId()=%s, getItemType()=%s, getKey()=%s, getKeywordRelations()=%s, getLeft()=%s, getPK()=%s, getParent()=%s, getNamespaceId=%s, getPublicationId()=%s, getRelatedItems()=%s, getRight()=%s, getTaxonomyId()=%s, isAbstract()=%s, isHasChildren()=%s, isNavigable()=%s]", description, name, getDepth(), getId(), getInternalId(), getItemType(), getKey(), getKeywordRelations(), getLeft(), getPK(), getParent(), getNamespaceId(), getPublicationId(), getRelatedItems(), getRight(), getTaxonomyId(), isAbstract(), isHasChildren(), isNavigable());
	}

}
