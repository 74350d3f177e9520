/*
 * Maps taxonomy tree nodes into the single TAXONOMY_ITEMS table, where the TAXONOMY_ITEM_TYPE
 * discriminator column tells which subclass a row belongs to, as StructureGroup does with its own
 * value. The table key is the sequence-generated internal id, while the item, publication,
 * namespace and taxonomy ids place the node in its taxonomy. Besides the nested interval, each
 * node keeps its depth and parent id, child and navigable flags, and counts of keyword relations
 * and related items. The @Id is on a getter, so every column is mapped and accessed through getter
 * and setter pairs.
 */
package com.telmerex.storage;

import com.telmerex.util.ObjectSize;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A node of a taxonomy tree. Its place in the tree is kept as a nested interval: a node lies under
 * another when its left and right lie between the other's.
 */
@Entity
@Table(name = "TAXONOMY_ITEMS")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "TAXONOMY_ITEM_TYPE")
public abstract class TaxonomyItem extends BaseEntity
{
    /**
     * Row key drawn from SEQ_TAXONOMY_ITEM; separate from id, which holds the ITEM_ID column.
     */
    private long internalId;
    private int namespaceId;
    private int publicationId;
    private int taxonomyId;
    private int id;
    private int itemType;
    private String key;
    private int depth;
    /**
     * With its right bound this decides nesting: a node with left 2 and right 5 lies under one
     * with left 1 and right 10, since 1 < 2 and 5 < 10.
     */
    private int left;
    private int right;
    private int parent;
    private boolean isAbstract;
    private boolean hasChildren;
    private boolean navigable;
    private int keywordRelations;
    private int relatedItems;

    @Id
    @Column(name = "INTERNAL_ID")
    @SequenceGenerator(name = "SEQ_TAXONOMY_ITEM", sequenceName = "SEQ_TAXONOMY_ITEM")
    @GeneratedValue(generator = "SEQ_TAXONOMY_ITEM")
    public long getInternalId()
    {
        return internalId;
    }

    public void setInternalId(long internalId)
    {
        this.internalId = internalId;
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

    @Column(name = "TAXONOMY_ID")
    public int getTaxonomyId()
    {
        return taxonomyId;
    }

    public void setTaxonomyId(int taxonomyId)
    {
        this.taxonomyId = taxonomyId;
    }

    @Column(name = "ITEM_ID")
    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    @Column(name = "ITEM_TYPE")
    public int getItemType()
    {
        return itemType;
    }

    public void setItemType(int itemType)
    {
        this.itemType = itemType;
    }

    @Column(name = "ITEM_KEY")
    public String getKey()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    @Column(name = "DEPTH")
    public int getDepth()
    {
        return depth;
    }

    public void setDepth(int depth)
    {
        this.depth = depth;
    }

    @Column(name = "NODE_LEFT")
    public int getLeft()
    {
        return left;
    }

    public void setLeft(int left)
    {
        this.left = left;
    }

    @Column(name = "NODE_RIGHT")
    public int getRight()
    {
        return right;
    }

    public void setRight(int right)
    {
        this.right = right;
    }

    /**
     * The item id of the parent node; 0 for a root.
     */
    @Column(name = "PARENT_ID")
    public int getParent()
    {
        return parent;
    }

    public void setParent(int parent)
    {
        this.parent = parent;
    }

    /**
     * With property access the getter isAbstract names the property abstract, which the setter
     * setAbstract matches; the field name plays no part.
     */
    @Column(name = "IS_ABSTRACT")
    public boolean isAbstract()
    {
        return isAbstract;
    }

    public void setAbstract(boolean isAbstract)
    {
        this.isAbstract = isAbstract;
    }

    /**
     * The getter isHasChildren gives the property name hasChildren, matched by setHasChildren.
     */
    @Column(name = "HAS_CHILDREN")
    public boolean isHasChildren()
    {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren)
    {
        this.hasChildren = hasChildren;
    }

    @Column(name = "IS_NAVIGABLE")
    public boolean isNavigable()
    {
        return navigable;
    }

    public void setNavigable(boolean navigable)
    {
        this.navigable = navigable;
    }

    /**
     * The number of other keywords this one is related to.
     */
    @Column(name = "KEYWORD_RELATIONS")
    public int getKeywordRelations()
    {
        return keywordRelations;
    }

    public void setKeywordRelations(int keywordRelations)
    {
        this.keywordRelations = keywordRelations;
    }

    /**
     * The number of items classified with this node.
     */
    @Column(name = "RELATED_ITEMS")
    public int getRelatedItems()
    {
        return relatedItems;
    }

    public void setRelatedItems(int relatedItems)
    {
        this.relatedItems = relatedItems;
    }

    @Override
    @Transient
    public Object getPK()
    {
        // A boxed Long of the internal id rather than the item id; 0 until the row is first
        // persisted.
        return internalId;
    }

    @Transient
    public int getObjectSize()
    {
        // A fixed 64 plus the key's size; StructureGroup adds its directory and title on top of
        // this through super.
        return 64 + ObjectSize.sizeofString(key);
    }
}
