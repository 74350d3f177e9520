/*
 * Abstract base for user-generated items such as comments and ratings, mapped with the JOINED
 * strategy. Each subclass row shares its ID with a UGC_ITEMS row that holds the fields declared
 * here. IDs come from the SEQ_UGC_ITEMS sequence on insert, and getPK exposes that same id as the
 * generic primary key. Subclasses set ugcContentType in their constructors and extend
 * getObjectSize by adding estimates for their own fields to this base figure.
 */
package com.telmerex.storage.ugc;

import com.telmerex.storage.BaseEntity;
import com.telmerex.util.ObjectSize;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Type;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "UGC_ITEMS")
@SequenceGenerator(name="SEQ_UGC_ITEMS", sequenceName="SEQ_UGC_ITEMS")
public abstract class UGCItem extends BaseEntity {
  private static final long serialVersionUID = 9087769652837715289L;
  private static final int INTS_COUNT = 4; // namespaceId, itemPublicationId, itemId, itemType
  private static final int DATES_COUNT = 2; // creationDate, lastModifiedDate
  private static final int OBJECTS_COUNT = 3;

  private long id;
  private int namespaceId;
  private int itemPublicationId;
  private int itemId;
  private int itemType;
  private UGCUser user;
  /**
   * Both timestamps default to the moment of construction. This includes an entity the provider
   * instantiates for loading, until the stored values arrive through the setters.
   */
  private Date creationDate = new Date();
  private Date lastModifiedDate = new Date();
  private String ugcContentType;

  @Id
  @Column(name = "ID")
  @GeneratedValue(generator="SEQ_UGC_ITEMS", strategy=GenerationType.AUTO)
  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  @Column(name = "NAMESPACE_ID")
  public int getNamespaceId() {
    return namespaceId;
  }

  public void setNamespaceId(int namespaceId) {
    this.namespaceId = namespaceId;
  }

  @Column(name = "ITEM_PUBLICATION_ID")
  public int getItemPublicationId() {
    return itemPublicationId;
  }

  public void setItemPublicationId(int itemPublicationId) {
    this.itemPublicationId = itemPublicationId;
  }

  @Column(name = "ITEM_ID")
  public int getItemId() {
    return itemId;
  }

  public void setItemId(int itemId) {
    this.itemId = itemId;
  }

  @Column(name = "ITEM_TYPE")
  public int getItemType() {
    return itemType;
  }

  public void setItemType(int itemType) {
    this.itemType = itemType;
  }

  /**
   * The join on USER_ID is eager and non-optional, so loading an item also loads its author, and
   * every persisted item must reference a user.
   */
  @ManyToOne(fetch = FetchType.EAGER, optional = false)
  @JoinColumn(name = "USER_ID", referencedColumnName = "ID", insertable = true, updatable = true)
  public UGCUser getUser() {
    return user;
  }

  public void setUser(UGCUser user) {
    this.user = user;
  }

  @Column(name = "CREATION_DATE", nullable = true)
  @Type(type = "com.jaldeza.web.ugc.hibernatetype.UTCTimestampType")
  public Date getCreationDate() {
    return creationDate;
  }

  public void setCreationDate(Date creationDate) {
    this.creationDate = creationDate;
  }

  @Column(name = "LAST_MODIFIED_DATE", nullable = true)
  @Type(type = "com.jaldeza.web.ugc.hibernatetype.UTCTimestampType")
  public Date getLastModifiedDate() {
    return lastModifiedDate;
  }

  public void setLastModifiedDate(Date lastModifiedDate) {
    this.lastModifiedDate = lastModifiedDate;
  }

  @Column(name = "UGC_CONTENT_TYPE")
  public String getUgcContentType() {
    return ugcContentType;
  }

  public void setUgcContentType(String ugcContentType) {
    this.ugcContentType = ugcContentType;
  }

  @Transient
  public Object getPK() {
    return this.id;
  }

  @Transient
  public int getObjectSize() {
    // fixed estimate for fields and header, plus the content type string and the user
    return 100 + ObjectSize.sizeofString(ugcContentType) + user.getObjectSize();
  }
}
