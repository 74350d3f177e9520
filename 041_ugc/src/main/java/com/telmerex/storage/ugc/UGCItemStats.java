/*
 * Holds aggregated rating and comment statistics for one item, keyed by the combination of
 * namespace, publication, item id and item type. The four @Id getters form a composite key whose
 * property names must line up with those of UGCItemStatsPK. getPK rebuilds that key object from
 * the current field values. Callers set the counters, the average and the last-activity dates
 * directly; no code here derives the average from the counts.
 */
package com.telmerex.storage.ugc;

import com.telmerex.storage.BaseEntity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "UGC_ITEMS_STATS")
@IdClass(UGCItemStatsPK.class)
public class UGCItemStats extends BaseEntity {
  private static final long serialVersionUID = 3617469624649046599L;
  private static final int INTS_COUNT = 6; // namespaceId, publicationId, id, type, numberOfRatings, numberOfComments
  private static final int DATES_COUNT = 2; // lastRatedDate, lastCommentedDate

  private int namespaceId;
  private int publicationId;
  private int id;
  private int type;
  private double averageRating;
  private int numberOfRatings;
  private Date lastRatedDate;
  private int numberOfComments;
  private Date lastCommentedDate;

  /**
   * The persistence provider needs this no-argument constructor, and fills the fields afterwards
   * through the setters.
   */
  public UGCItemStats() {
    // default constructor
  }

  /**
   * Creates stats for a newly tracked item. Both counts and the average start at zero, and both
   * activity dates stay null until they are set.
   */
  public UGCItemStats(int namespaceId, int publicationId, int id, int type) {
    this.namespaceId = namespaceId;
    this.publicationId = publicationId;
    this.id = id;
    this.type = type;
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
  @Column(name = "PUBLICATION_ID")
  public int getPublicationId() {
    return publicationId;
  }

  public void setPublicationId(int publicationId) {
    this.publicationId = publicationId;
  }

  @Id
  @Column(name = "ID")
  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  @Id
  @Column(name = "ITEM_TYPE")
  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  @Column(name = "AVERAGE_RATINGS")
  public double getAverageRating() {
    return averageRating;
  }

  public void setAverageRating(double averageRating) {
    this.averageRating = averageRating;
  }

  @Column(name = "RATINGS_COUNT")
  public int getNumberOfRatings() {
    return numberOfRatings;
  }

  public void setNumberOfRatings(int numberOfRatings) {
    this.numberOfRatings = numberOfRatings;
  }

  @Column(name = "LAST_RATED_DATE")
  @Type(type = "com.jaldeza.web.ugc.hibernatetype.UTCTimestampType")
  public Date getLastRatedDate() {
    return lastRatedDate;
  }

  public void setLastRatedDate(Date lastRatedDate) {
    this.lastRatedDate = lastRatedDate;
  }

  @Column(name = "COMMENTS_COUNT")
  public int getNumberOfComments() {
    return numberOfComments;
  }

  public void setNumberOfComments(int numberOfComments) {
    this.numberOfComments = numberOfComments;
  }

  @Column(name = "LAST_COMMENTED_DATE")
  @Type(type = "com.jaldeza.web.ugc.hibernatetype.UTCTimestampType")
  public Date getLastCommentedDate() {
    return lastCommentedDate;
  }

  public void setLastCommentedDate(Date lastCommentedDate) {
    this.lastCommentedDate = lastCommentedDate;
  }

  /**
   * Returns a new UGCItemStatsPK on each call, built from the four key fields. Changing any of
   * those fields afterwards changes the key reported on the next call.
   */
  @Transient
  public Object getPK() {
    return new UGCItemStatsPK(this.namespaceId, this.publicationId, this.id, this.type);
  }

  /**
   * The figure stays constant because every field is a primitive or a Date, so nothing here varies
   * in length.
   */
  @Transient
  public int getObjectSize() {
    // fixed size estimate
    return 96;
  }
}
