package com.telmerex.smarttarget.query;

import com.telmerex.smarttarget.SmartTargetException;

/**
 * The Interface Query.
 * 
 */
public interface Query {

  /**
   * Execute the Query and return the result.
   * 
   * @param params
   *          the get 'params' part of the query
   * @param searchTerm
   *          the search term
   * @param triggers
   *          the the get 'triggers' part of the query
   * @return the result returned from the FAS server
   * @throws SmartTargetException
   *           the smart target exception
   */
  public ResultSet execute(String params, String searchTerm, String triggers) throws SmartTargetException;

  /**
   * @param params
   *          the get 'params' part of the query
   * @param searchTerm
   *          the search term
   * @param triggers
   *          the the get 'triggers' part of the query
   * @param contextPublicationUri
   *          the TCM URI of the publication that is used as context for the query
   * @return the result returned from the FAS server
   * @throws SmartTargetException
   */
  public ResultSet execute(String params, String searchTerm, String triggers,
                           String contextPublicationUri) throws SmartTargetException;
}
