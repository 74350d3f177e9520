package com.telmerex.smarttarget.query;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.entitymodel.client.AttributeType;

import java.util.List;

/**
 * The Interface ResultSet.
 * 
 */
public interface ResultSet {

  /**
   * Gets the name.
   * 
   * @return the name of the query associated with this result
   */
  String getName();

  /**
   * Get the promotions.
   * 
   * @return the list of Promotions. <code>null</code>, if no promotions.
   */
  List<Promotion> getPromotions();

  /**
   * Get the items.
   * 
   * @return a list of the items, <code> null </code>, if no items.
   * @throws SmartTargetException
   *           the smart target exception
   */
  List<Item> getItems() throws SmartTargetException;

  /**
   * Get the items total count.
   * 
   * @return the total number of items returned.
   */
  int getItemsTotalCount();

  /**
   * Gets the search alternatives.
   * 
   * @return the list of alternative search strings.
   */
  List<String> getSearchAlternatives();

  /**
   * Set the name of the Query associated with this ResultSet.
   * 
   * @param name the name of the Query
   */
  void setName(String name);

  /**
   * Get the redirect URL from the ResultSet.
   * 
   * @return the redirectUrl
   */
  String getRedirectUrl();

  /**
   * Gets the navigation.
   * 
   * @return the navigation from the query
   */
  Navigation getNavigation();

  /**
   * Get all the available AttributeTypes.
   * 
   * @return list of AttributeTypes
   */
  List<AttributeType> getAttributeTypes();

}
