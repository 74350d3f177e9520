/*
 * JPA entity for one typed custom metadata value in CUSTOM_META, tied to an item by namespace,
 * publication and item id and named by keyName. keyType (1 string, 2 date, 3 float) selects which
 * of three value columns carries the value. The typed constructors set the value and keyType
 * together, while the setters leave keyType to the caller. getMetadataType, getValue and toString
 * all branch on keyType through the private predicates, testing float first, then date. The key is
 * a sequence-generated int, and relatedItem gives a read-only lazy link to ItemMeta.
 */
package com.telmerex.storage;

import com.telmerex.broker.querying.MetadataType;
import com.telmerex.util.ObjectSize;

import java.util.Date;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity
@Table(name = "CUSTOM_META")
public class CustomMetaValue extends BaseEntity
{
    /**
     * These codes are stored in KEY_TYPE and compared by exact equality, so any other number, such
     * as the default 0, counts as no known type.
     */
    private static final int KEY_TYPE_FLOAT = 3;
    private static final int KEY_TYPE_DATE = 2;
    private static final int KEY_TYPE_STRING = 1;

    private int customMetaValueId;
    private int namespaceId;
    private int publicationId;
    private int itemId;
    private String keyName;
    private int itemType;
    private ItemMeta relatedItem;
    private String stringValue;
    private Float floatValue;
    private Date dateValue;
    private int keyType;

    /**
     * This constructor leaves keyType at 0, which matches none of the codes until setKeyType is
     * called.
     */
    public CustomMetaValue()
    {
    }

    /**
     * Each typed constructor sets only its own value field and keyType; the id and item fields
     * still need their setters before persisting.
     */
    public CustomMetaValue(String value)
    {
        this.stringValue = value;
        this.keyType = KEY_TYPE_STRING;
    }

    public CustomMetaValue(Float value)
    {
        this.floatValue = value;
        this.keyType = KEY_TYPE_FLOAT;
    }

    public CustomMetaValue(Date value)
    {
        this.dateValue = value;
        this.keyType = KEY_TYPE_DATE;
    }

    /**
     * On persist the id is drawn from the database sequence SEQ_CUSTOM_META_VALUE. Before that it
     * is the int default 0, which getPK then returns.
     */
    @Id
    @Column(name = "CUSTOM_META_VALUE_ID")
    @SequenceGenerator(name = "SEQ_CUSTOM_META_VALUE", sequenceName = "SEQ_CUSTOM_META_VALUE")
    @GeneratedValue(generator = "SEQ_CUSTOM_META_VALUE")
    public int getCustomMetaValueId()
    {
        return customMetaValueId;
    }

    public void setCustomMetaValueId(int customMetaValueId)
    {
        this.customMetaValueId = customMetaValueId;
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

    @Column(name = "KEY_NAME")
    public String getKeyName()
    {
        return keyName;
    }

    public void setKeyName(String keyName)
    {
        this.keyName = keyName;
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

    @Column(name = "KEY_TYPE")
    public int getKeyType()
    {
        return keyType;
    }

    /**
     * This setter does not clear or check the value fields. After switching keyType to float on a
     * row that holds only a string, getValue returns the null floatValue.
     */
    public void setKeyType(int keyType)
    {
        this.keyType = keyType;
    }

    @Column(name = "KEY_STRING_VALUE")
    public String getStringValue()
    {
        return stringValue;
    }

    public void setStringValue(String value)
    {
        this.stringValue = value;
    }

    @Column(name = "KEY_FLOAT_VALUE")
    public Float getFloatValue()
    {
        return floatValue;
    }

    public void setFloatValue(Float value)
    {
        this.floatValue = value;
    }

    /**
     * TIMESTAMP keeps the time of day as well as the date.
     */
    @Column(name = "KEY_DATE_VALUE")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getDateValue()
    {
        return dateValue;
    }

    public void setDateValue(Date value)
    {
        this.dateValue = value;
    }

    /**
     * Any unknown keyType falls back to STRING here, while getValue returns null for it. With
     * keyType 0, this returns STRING, getValue returns null and toString returns an empty string.
     */
    @Transient
    public MetadataType getMetadataType()
    {
        if (isKeyTypeFloat())
        {
            return MetadataType.FLOAT;
        }
        else if (isKeyTypeDate())
        {
            return MetadataType.DATE;
        }
        else
        {
            return MetadataType.STRING;
        }
    }

    /**
     * The join columns are read-only because NAMESPACE_ID, ITEM_ID and PUBLICATION_ID are already
     * written through the basic int properties above.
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

    /**
     * Fixed parts add up to 8 + 4 + 8 + 8 + 8 + 4 + 8 + 8 = 56 bytes. The ObjectSize estimates for
     * stringValue and floatValue are added on top of that.
     */
    @Transient
    public int getObjectSize()
    {
        return 8
               + 4
               + 8
               + 8
               + ObjectSize.sizeofString(stringValue)
               + // string value
               8
               + 4
               + 8
               + 8
               + ObjectSize.sizeof(floatValue); // float value
    }

    @Override
    @Transient
    public Object getPK()
    {
        // The int id is boxed to an Integer here, so the key has the same Object type as the
        // composite keys of the other entities.
        return getCustomMetaValueId();
    }

    /**
     * Return correct value depending on the keyType.
     *
     * @return the value matching the key type, or null for an unknown key type
     */
    @Transient
    public Object getValue()
    {
        if (isKeyTypeFloat())
        {
            return floatValue;
        }
        else if (isKeyTypeDate())
        {
            return dateValue;
        }
        else if (isKeyTypeString())
        {
            return stringValue;
        }
        else
        {
            return null;
        }
    }

    @Override
    public String toString()
    {
        // For float and date keyTypes this calls toString on the value, so a null value of that
        // type throws NullPointerException. For a string keyType it returns stringValue as is,
        // which may be null.
        if (isKeyTypeFloat())
        {
            return floatValue.toString();
        }
        else if (isKeyTypeDate())
        {
            return dateValue.toString();
        }
        else if (isKeyTypeString())
        {
            return stringValue;
        }
        else
        {
            return "";
        }
    }

    @Transient
    private boolean isKeyTypeString()
    {
        return keyType == KEY_TYPE_STRING;
    }

    @Transient
    private boolean isKeyTypeDate()
    {
        return keyType == KEY_TYPE_DATE;
    }

    @Transient
    private boolean isKeyTypeFloat()
    {
        return keyType == KEY_TYPE_FLOAT;
    }

}
