/*
 * Maps one RELATED_KEYWORDS row linking an item of a publication to a keyword by name, id and
 * taxonomy, with a lazy many-to-one to that item's ItemMeta row. The @Id sits on a getter, so JPA
 * uses property access: Hibernate reads and writes every column through these getters and setters,
 * and each mapped column needs both. The namespace, publication and item ids are written as plain
 * ints, and the same three columns are reused to resolve the linked item.
 */
package com.telmerex.storage;

import com.telmerex.util.ObjectSize;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A keyword an item is classified with, one row a keyword and item.
 */
@Entity
@Table(name = "RELATED_KEYWORDS")
public class RelatedKeyword extends BaseEntity
{
    /**
     * Filled from the SEQ_RELATED_KEYWORD sequence when the row is first persisted; a new, unsaved
     * instance holds the int default 0.
     */
    private int relatedKeywordId;
    private int namespaceId;
    private int publicationId;
    /**
     * Written to this table's ITEM_ID column, which the join below matches against
     * ITEM_REFERENCE_ID of the item row.
     */
    private int itemId;
    private String categoryName;
    private String keywordName;
    private int keywordId;
    private int taxonomyId;
    private int taxFacetType;
    /**
     * Changing this reference does not alter the stored ids; to point the row at another item, set
     * the namespace, publication and item ids instead.
     */
    private ItemMeta relatedItem;

    @Id
    @Column(name = "RELATED_KEYWORD_ID")
    @SequenceGenerator(name = "SEQ_RELATED_KEYWORD", sequenceName = "SEQ_RELATED_KEYWORD")
    @GeneratedValue(generator = "SEQ_RELATED_KEYWORD")
    public int getRelatedKeywordId()
    {
        return relatedKeywordId;
    }

    public void setRelatedKeywordId(int relatedKeywordId)
    {
        this.relatedKeywordId = relatedKeywordId;
    }

    @Column(name = "NAMESPACE_ID")
    public int getNamespaceId()
    {
        return namespaceId;
    }

    public void setNamespaceId(int namespaceId)
    {
        this.namespaceId = namespaceId;
    }

    @Column(name = "PUBLICATION_ID")
    public int getPublicationId()
    {
        return publicationId;
    }

    public void setPublicationId(int publicationId)
    {
        this.publicationId = publicationId;
    }

    @Column(name = "ITEM_ID")
    public int getItemId()
    {
        return itemId;
    }

    public void setItemId(int itemId)
    {
        this.itemId = itemId;
    }

    @Column(name = "CATEGORY_NAME")
    public String getCategoryName()
    {
        return categoryName;
    }

    public void setCategoryName(String categoryName)
    {
        this.categoryName = categoryName;
    }

    @Column(name = "KEYWORD_NAME")
    public String getKeywordName()
    {
        return keywordName;
    }

    public void setKeywordName(String keywordName)
    {
        this.keywordName = keywordName;
    }

    @Column(name = "KEYWORD_ID")
    public int getKeywordId()
    {
        return keywordId;
    }

    public void setKeywordId(int keywordId)
    {
        this.keywordId = keywordId;
    }

    @Column(name = "TAXONOMY_ID")
    public int getTaxonomyId()
    {
        return taxonomyId;
    }

    public void setTaxonomyId(int taxonomyId)
    {
        this.taxonomyId = taxonomyId;
    }

    @Column(name = "TAX_FACET_TYPE")
    public int getTaxFacetType()
    {
        return taxFacetType;
    }

    public void setTaxFacetType(int taxFacetType)
    {
        this.taxFacetType = taxFacetType;
    }

    /**
     * Read-only link to the classified item over the plain id columns above.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns(
                { @JoinColumn(name = "NAMESPACE_ID", referencedColumnName = "NAMESPACE_ID", insertable = false, updatable = false),
                  @JoinColumn(name = "ITEM_ID", referencedColumnName = "ITEM_REFERENCE_ID", insertable = false, updatable = false),
                  @JoinColumn(name = "PUBLICATION_ID", referencedColumnName = "PUBLICATION_ID", insertable = false, updatable = false) }
                )
    public ItemMeta getRelatedItem()
    {
        return relatedItem;
    }

    public void setRelatedItem(ItemMeta relatedItem)
    {
        this.relatedItem = relatedItem;
    }

    @Override
    @Transient
    public Object getPK()
    {
        // A boxed Integer of the sequence id, so before the first persist every new instance
        // reports the same key 0.
        return relatedKeywordId;
    }

    @Transient
    public int getObjectSize()
    {
        // A fixed 32 plus the sizes ObjectSize gives for the category and keyword names; the
        // lazily loaded item is not counted.
        return 32 + ObjectSize.sizeofString(categoryName) + ObjectSize.sizeofString(keywordName);
    }
}
