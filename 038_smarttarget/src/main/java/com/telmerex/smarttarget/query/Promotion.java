package com.telmerex.smarttarget.query;

import com.telmerex.smarttarget.SmartTargetException;

import java.util.List;

/**
 * The interface Promotion.
 * 
 */
public interface Promotion extends Comparable<Promotion> {

  /**
   * Gets the promotion Id.
   * 
   * @return the promotion Id.
   */
  String getPromotionId();

  /**
   * Gets the name.
   * 
   * @return the <code>String</code> name.
   */
  String getName();

  /**
   * This method returns a list of items.
   * 
   * @return the <code>List</code> containing items
   * @throws SmartTargetException
   */
  List<Item> getItems() throws SmartTargetException;

  /**
   * Get the regions to which this Promotion belongs as one comma-separated string.
   * 
   * @return the <code>String</code> of region names
   * @deprecated use getRegions() instead
   */
  @Deprecated
  String getRegion();

  /**
   *  Get all regions to which this Promotion belongs.
   *  
   *  @return the <code>List</code> of region names
   */
  List<String> getRegions();
 
  /**
   * Get a comma-separated list of the regions to which this Promotion belongs. 
   * 
   * @return comma-separated list of region names that decorate this promotion
   */
  String getRegionsAsString();
  
  /**
   * Check whether a Promotion supports a specific region.
   * 
   * @param regionName name of the region to check for
   * @return <code>true</code> if the Promotion is a part of the queried region
   */
  boolean supportsRegion(String regionName);
  
  /**
   * Gets the slogan.
   * 
   * @return the slogan.
   */
  String getSlogan();

  /**
   * Gets the title.
   * 
   * @return the title.
   */
  String getTitle();

  /**
   * Indicates whether this promotion is visible or not.
   * 
   * @return <code>true</code> if the promotion is not hidden
   */
  boolean isVisible();

  /**
   * Sets the visibility of this promotion.
   * 
   * @param value the visibility
   */
  void setVisible(boolean value);

  /**
   * Gets the promotion rank.
   * 
   * @return the promotion rank.
   */
  int getPromotionRank();

  /**
   * Gets the publication target ID of this promotion.
   * 
   * @return the publication target ID
   */
  String getPublicationTargetId();

}
