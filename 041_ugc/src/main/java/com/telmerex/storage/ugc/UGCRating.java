/*
 * A rating entity whose single integer value is stored in UGC_RATINGS, joined to the shared
 * UGC_ITEMS row. Its constructor tags the item as a rating. Its size estimate adds four bytes for
 * that value to the base item estimate, which requires the user to be set.
 */
package com.telmerex.storage.ugc;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "UGC_RATINGS")
public class UGCRating extends UGCItem {

  private static final long serialVersionUID = 3915873700687894510L;

  private int ratingValue;

  public UGCRating() {
    super();
    setUgcContentType("rating");
  }

  @Column(name = "RATING_VALUE")
  public int getRatingValue() {
    return ratingValue;
  }

  public void setRatingValue(int ratingValue) {
    this.ratingValue = ratingValue;
  }

  @Transient
  @Override
  public int getObjectSize() {
    int size = super.getObjectSize();
    size += 4; // int
    return size;
  }
}
