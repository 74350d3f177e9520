/*
 * Creates the Query implementation by reflection, using the class named in the system property
 * smarttarget.query.implementation.class, or QueryImpl when that property is unset or empty.
 */
package com.telmerex.smarttarget.query;

import com.telmerex.smarttarget.SmartTargetException;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class QueryFactory {

  /**
   * The Constant LOG.
   */
  private static final Logger LOG = LoggerFactory.getLogger(QueryFactory.class);

  private QueryFactory() {}

  public static Query createInstance() throws SmartTargetException {
    String className = System.getProperty("smarttarget.query.implementation.class");

    if (StringUtils.isEmpty(className)) {
      className = "com.telmerex.smarttarget.query.QueryImpl";
    }

    try {
      // Any failure to load, instantiate or cast the class is logged and rethrown as
      // SmartTargetException.
      return (Query) Class.forName(className).newInstance();
    } catch (Exception e) {
      LOG.error(e.getMessage(), e);
      throw new SmartTargetException(e);
    }
  }
}
