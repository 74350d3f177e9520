/*
 * Maps item metadata to the ITEMS table as a JPA entity with joined inheritance, so subclass
 * tables join back to these rows by the composite key of namespace, publication and item id that
 * ItemMetaPK also carries. The main constructor copies an Item's fields and then flattens its
 * custom metadata into CustomMetaValue children and its categories into RelatedKeyword children.
 * Each child is stamped with this item's key fields, so those fields must be set before either
 * conversion runs. getObjectSize gives a rough memory estimate built from the fixed part, the
 * strings and the custom metadata values.
 */
package com.telmerex.storage;

import com.telmerex.meta.Category;
import com.telmerex.meta.CustomMeta;
import com.telmerex.meta.Item;
import com.telmerex.meta.NameValuePair;
import com.telmerex.util.CMURI;
import com.telmerex.util.ObjectSize;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ItemMeta, base class for the storage of Item meta data. This is the base class for all other ItemMeta classes.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@IdClass(ItemMetaPK.class)
@Table(name = "ITEMS")
public class ItemMeta extends BaseEntity {

    /**
     * Used only to warn when keyword or taxonomy URIs cannot be parsed in setRelatedKeywords.
     */
    private static final Logger LOG = LoggerFactory.getLogger(ItemMeta.class);

    /**
     * These three ids form the primary key and are copied into every child row built by
     * setCustomMeta and setRelatedKeywords.
     */
    private int namespaceId;
    private int itemId;
    private int publicationId;

    /**
     * Boxed so the nullable version and owning publication columns can hold null once loaded; the
     * constructors start them at 0 or at the Item's values.
     */
    private Integer majorVersion;
    private Integer minorVersion;
    private Integer owningPublication;
    private int itemType;

    private String itemSelector;

    private String title;

    private Date creationDate;
    private Date initialPublishDate;
    private Date lastPublishDate;

    private String trustee;
    private Date modificationDate;

    /**
     * Both lists start empty rather than null, and the two conversion methods replace them
     * outright instead of appending.
     */
    private List<CustomMetaValue> customMetaValues;
    private List<RelatedKeyword> relatedKeywords;

    /**
     * Each date gets its own Calendar.getInstance() call, so the four timestamps can differ by a
     * few milliseconds.
     */
    public ItemMeta() {
        customMetaValues = new ArrayList<>();
        relatedKeywords = new ArrayList<>();
        majorVersion = 0;
        minorVersion = 0;
        owningPublication = 0;
        creationDate = Calendar.getInstance().getTime();
        initialPublishDate = Calendar.getInstance().getTime();
        lastPublishDate = Calendar.getInstance().getTime();
        modificationDate = Calendar.getInstance().getTime();
    }

    /**
     * The key fields and itemType are assigned before setCustomMeta and setRelatedKeywords run,
     * because both copy them into the children; moving those calls earlier would give every child
     * ids of 0.
     */
    public ItemMeta(Item item, CustomMeta customMeta, int itemType) {
        namespaceId = item.getNamespaceId();
        itemId = item.getId();
        publicationId = item.getPublicationId();
        majorVersion = item.getMajorVersion();
        minorVersion = item.getMinorVersion();
        owningPublication = item.getOwningPublicationId();
        title = item.getTitle();
        creationDate = item.getCreationDate();
        initialPublishDate = item.getInitialPublicationDate();
        lastPublishDate = item.getLastPublicationDate();
        modificationDate = item.getModificationDate();
        this.itemType = itemType;

        // setCustomMeta dereferences its argument without a check, so the null guard here is what
        // lets an item carry no custom metadata.
        if (customMeta != null) {
            setCustomMeta(customMeta);
        }

        // A null category array keeps the empty keyword list set up by field defaults rather than
        // failing in the loop.
        if (item.getCategories() != null) {
            setRelatedKeywords(item.getCategories());
        }
    }


    /**
     * Requires a non-null customMeta; the map keys are ignored and each row's key name comes from
     * the pair itself.
     */
    public void setCustomMeta(final CustomMeta customMeta) {
        customMetaValues = new ArrayList<>();
        Map<String, NameValuePair> nameValuePairs = customMeta.getNameValues();
        for (Map.Entry<String, NameValuePair> entry : nameValuePairs.entrySet()) {
            NameValuePair valuePair = entry.getValue();
            // One row is made per value, so a pair named "tags" holding three values yields three
            // CustomMetaValue rows that share the key name "tags".
            for (Object obj : valuePair.getMultipleValues()) {
                CustomMetaValue metaValue = null;
                // The cast follows the declared metadata type: DATE values must be Dates, FLOAT
                // values Floats, and every other type is treated as a String, so a value of
                // another class throws ClassCastException.
                switch(valuePair.getMetadataType()) {
                    case DATE:
                        metaValue = new CustomMetaValue((Date) obj);
                        break;
                    case FLOAT:
                        metaValue = new CustomMetaValue((Float) obj);
                        break;
                    default:
                        metaValue = new CustomMetaValue((String) obj);
                        break;
                }
                // The owning item's key and type are copied onto each value so the row can be
                // stored and matched to this item.
                metaValue.setNamespaceId(namespaceId);
                metaValue.setItemId(itemId);
                metaValue.setItemType(itemType);
                metaValue.setPublicationId(publicationId);
                metaValue.setKeyName(valuePair.getName());
                customMetaValues.add(metaValue);

            }
        }
    }

    @Transient
    @Override
    public Object getPK() {
        // A new key object is built on each call, in namespace, publication, item order.
        return new ItemMetaPK(namespaceId, publicationId, itemId);
    }

    @Id
    @Column(name = "NAMESPACE_ID")
    public int getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(int namespaceId) {
        this.namespaceId = namespaceId;
    }

    @Id
    @Column(name = "ITEM_REFERENCE_ID")
    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    @Id
    @Column(name = "PUBLICATION_ID")
    public int getPublicationId() {
        return publicationId;
    }

    public void setPublicationId(int publicationId) {
        this.publicationId = publicationId;
    }

    @Column(nullable = true, name = "MAJOR_VERSION")
    public Integer getMajorVersion() {
        return majorVersion;
    }

    public void setMajorVersion(Integer majorVersion) {
        this.majorVersion = majorVersion;
    }

    @Column(nullable = true, name = "MINOR_VERSION")
    public Integer getMinorVersion() {
        return minorVersion;
    }

    public void setMinorVersion(Integer minorVersion) {
        this.minorVersion = minorVersion;
    }

    @Column(nullable = true, name = "OWNING_PUBLICATION_ID")
    public Integer getOwningPublication() {
        return owningPublication;
    }

    public void setOwningPublication(Integer owningPublication) {
        this.owningPublication = owningPublication;
    }

    @Column(name = "ITEM_TYPE")
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Column(name = "TITLE")
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Column(nullable = true, name = "CREATION_DATE")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    @Column(nullable = true, name = "INITIAL_PUBLICATION_DATE")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getInitialPublishDate() {
        return initialPublishDate;
    }

    public void setInitialPublishDate(Date initialPublishDate) {
        this.initialPublishDate = initialPublishDate;
    }

    @Column(nullable = true, name = "LAST_PUBLISHED_DATE")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getLastPublishDate() {
        return lastPublishDate;
    }

    public void setLastPublishDate(Date lastPublishDate) {
        this.lastPublishDate = lastPublishDate;
    }

    @Column(name = "TRUSTEE")
    public String getTrustee() {
        return trustee;
    }

    public void setTrustee(String trustee) {
        this.trustee = trustee;
    }

    @Column(name = "ITEM_SELECTOR")
    public String getItemSelector() {
        return itemSelector;
    }

    public void setItemSelector(String itemSelector) {
        this.itemSelector = itemSelector;
    }

    @Column(nullable = true, name = "MODIFICATION_DATE")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getModificationDate() {
        return modificationDate;
    }

    public void setModificationDate(Date modificationDate) {
        this.modificationDate = modificationDate;
    }

    /**
     * Loaded eagerly with a join and cascaded for every operation, so saving or removing the item
     * does the same to its custom metadata values.
     */
    @OneToMany(
            mappedBy = "relatedItem",
            cascade = CascadeType.ALL,
            fetch = FetchType.EAGER
    )
    @Fetch(FetchMode.JOIN)
    public List<CustomMetaValue> getCustomMetaValues() {
        return customMetaValues;
    }

    public void setCustomMetaValues(List<CustomMetaValue> customMetaValues) {
        this.customMetaValues = customMetaValues;
    }

    /**
     * Loaded lazily with a separate select and sorted by category name and then keyword name,
     * independent of the order in which the categories were supplied.
     */
    @OneToMany(
            mappedBy = "relatedItem",
            cascade = CascadeType.ALL,
            fetch = FetchType.LAZY
    )
    @Fetch(FetchMode.SELECT)
    @OrderBy(value = "categoryName ASC, keywordName ASC")
    public List<RelatedKeyword> getRelatedKeywords() {
        return relatedKeywords;
    }

    public void setRelatedKeywords(List<RelatedKeyword> relatedKeywords) {
        this.relatedKeywords = relatedKeywords;
    }


    /**
     * Builds one RelatedKeyword for each keyword in each category, so two categories with two
     * keywords each give four rows.
     */
    public void setRelatedKeywords(final Category[] categories) {
        relatedKeywords = new ArrayList<>();
        for (Category category : categories) {
            for (com.telmerex.taxonomies.Keyword keyword : category.getKeywordList()) {
                final RelatedKeyword relatedKeyword = new RelatedKeyword();
                // Ids default to -1 so a keyword whose URIs fail to parse is still stored,
                // carrying -1 as both keyword and taxonomy id.
                int keywordId = -1;
                int taxonomyId = -1;
                CMURI keywordURI = new CMURI(null, -1, -1, -1, -1);
                try {
                    // If the keyword URI parses but the taxonomy URI does not, keywordURI already
                    // holds the parsed value while both ids stay -1, so the facet type set below
                    // still comes from the parsed keyword URI.
                    keywordURI = new CMURI(keyword.getKeywordURI());
                    CMURI taxonomyURI = new CMURI(keyword.getTaxonomyURI());
                    keywordId = keywordURI.getItemId();
                    taxonomyId = taxonomyURI.getItemId();
                } catch (ParseException e) {
                    LOG.warn("Unable to parse the URI's for related keyword, assuming legacy keyword relations. Keyword uri is  {}, taxonomy uri is {}", keyword.getKeywordURI(), keyword.getTaxonomyURI());
                }

                relatedKeyword.setKeywordId(keywordId);
                relatedKeyword.setTaxonomyId(taxonomyId);
                relatedKeyword.setCategoryName(category.getName());
                relatedKeyword.setKeywordName(keyword.getKeywordName());
                // Key fields are read through the getters here; they return the same values as the
                // fields used in setCustomMeta.
                relatedKeyword.setNamespaceId(getNamespaceId());
                relatedKeyword.setPublicationId(getPublicationId());
                relatedKeyword.setItemId(getItemId());
                relatedKeyword.setTaxFacetType(keywordURI.getItemType());
                relatedKeywords.add(relatedKeyword);
            }
        }
    }

    @Override
    public String toString() {
        // relatedKeywords is left out, so printing never touches that lazily loaded list.
        final StringBuilder sb = new StringBuilder("ItemMeta{");
        sb.append("namespaceId=").append(namespaceId);
        sb.append(", itemId=").append(itemId);
        sb.append(", publicationId=").append(publicationId);
        sb.append(", majorVersion=").append(majorVersion);
        sb.append(", minorVersion=").append(minorVersion);
        sb.append(", owningPublication=").append(owningPublication);
        sb.append(", itemType=").append(itemType);
        sb.append(", itemSelector='").append(itemSelector).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append(", creationDate=").append(creationDate);
        sb.append(", initialPublishDate=").append(initialPublishDate);
        sb.append(", lastPublishDate=").append(lastPublishDate);
        sb.append(", trustee='").append(trustee).append('\'');
        sb.append(", modificationDate=").append(modificationDate);
        sb.append(", customMetaValues=").append(customMetaValues);
        sb.append('}');
        return sb.toString();
    }

    @Transient
    public int getObjectSize() {
        // The estimate counts the fixed base, title, trustee and each custom metadata value;
        // itemSelector and the related keywords add nothing, and a null list is skipped.
        int size = 172
                 + ObjectSize.sizeofString(title)
                 + ObjectSize.sizeofString(trustee);
        if (customMetaValues != null) {
            for (CustomMetaValue customMetaValue : customMetaValues) {
                size += customMetaValue.getObjectSize();
            }
        }
        return size;
    }
}
