/*
 * Runs a query against the Fredhopper web service and wraps the returned page as a ResultSet. The
 * endpoint, the credentials and the default universe are read from configuration into static
 * fields when the class loads. The constructor requires the endpoint, installs an authenticator
 * when credentials are set, and obtains a web service proxy. execute builds a URL from params, an
 * optional search criterion and a triggers suffix, calls getAll, keeps the universe whose name
 * matches the default, and logs item and promotion counts.
 */
package com.telmerex.smarttarget.query;

import com.telmerex.deployer.ProcessingException;
import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.entitymodel.client.FASWebService;
import com.telmerex.smarttarget.entitymodel.client.Page;
import com.telmerex.smarttarget.entitymodel.client.Universe;
import com.telmerex.smarttarget.entitymodel.query.location.criteria.Criterion;
import com.telmerex.smarttarget.entitymodel.query.location.criteria.SearchCriterion;
import com.telmerex.smarttarget.performance.Measurements;
import com.telmerex.smarttarget.utils.ConfigurationUtility;

import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.net.URL;

import javax.xml.namespace.QName;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class QueryImpl.
 * 
 */
public class QueryImpl implements Query {

  /** The Constant USERNAME. */
  private static final String USERNAME = ConfigurationUtility.getProperty(
          "/Configuration/Fredhopper/QueryServer/Authentication/Username", "");

  /** The Constant PASSWORD. */
  private static final String PASSWORD = ConfigurationUtility.getProperty(
          "/Configuration/Fredhopper/QueryServer/Authentication/Password", "");

  /** The Constant FREDHOPPER_ENDPOINT. */
  private static final URL FREDHOPPER_ENDPOINT = ConfigurationUtility.getFredhopperWebserviceQueryUrl();

  /** The Constant DEFAULT_UNIVERSE. */
  private static final String DEFAULT_UNIVERSE = ConfigurationUtility.getDefaultUniverse();

  /** The DEFAULT_LOCALE. */
  private static final String DEFAULT_LOCALE = ConfigurationUtility.getDefaultLocale();

  /** The Constant LOG. */
  private static final Logger LOG = LoggerFactory.getLogger(Query.class);

  /** The fas service. */
  private final FASWebService fasService;

  /**
   * Instantiates a new query impl.
   * 
   * @throws SmartTargetException
   *           the smart target exception
   */
  protected QueryImpl() throws SmartTargetException {
    // A missing endpoint makes construction fail, so no instance is ever built without one.
    if (null == FREDHOPPER_ENDPOINT) {
      throw new SmartTargetException("Fredhopper webservice endpoint not specified in configuration");
    }
    // Both username and password must be non-empty. Authenticator.setDefault is JVM-wide, so it
    // answers authentication requests from every URL connection in the process, not only this
    // client.
    if (StringUtils.isNotEmpty(USERNAME) && StringUtils.isNotEmpty(PASSWORD)) {
      Authenticator.setDefault(new Authenticator() {
        @Override
        protected PasswordAuthentication getPasswordAuthentication() {
          return new PasswordAuthentication(USERNAME, PASSWORD.toCharArray());
        }
      });
    }
    LOG.debug("initializing web service client for: " + FREDHOPPER_ENDPOINT);

      try {
        // If getInstance throws, the stop and report steps for this timer are skipped.
        Measurements.reset("FredhopperWSInit");
        Measurements.start("FredhopperWSInit");
        // A proxy failure arrives as ProcessingException and is rethrown as SmartTargetException.
        this.fasService = FasWebServiceProxyCache.getInstance(FREDHOPPER_ENDPOINT, new QName(
            "http://ns.fredhopper.com/XML/output/6.1.0", "FASWebServiceService"));
        Measurements.stop("FredhopperWSInit");
        Measurements.report("FredhopperWSInit");

      } catch (ProcessingException e) {
        LOG.debug("Failed to initialize the Fredhopper Webservice", e);
        throw new SmartTargetException(e);
      }
  }

  /**
   * Execute the Query and return the result.
   * 
   * @param params
   *          the get 'params' part of the query
   * @param searchTerm
   *          the search terms
   * @param triggers
   *          the the get 'triggers' part of the query
   * @param contextPublicationUri
   *          the TCM URI of the publication that is used as context for the query
   * @return the result returned from the FAS server
   * @throws SmartTargetException
   *           the smart target exception
   */
  private ResultSet executeFredHopperQuery(final String params, final String searchTerm,
          final String triggers, final String contextPublicationUri) throws SmartTargetException {

    try {
      Measurements.reset("Query.ExecuteFredhopperQuery");
      Measurements.start("Query.ExecuteFredhopperQuery");
      if (this.fasService == null) {
        throw new SmartTargetException("FAS Service is not initialized correctly");
      }

      String queryString = params;

      // Empty params are accepted only when a search term is given; if both are null or empty, the
      // call fails before the service is contacted.
      if (StringUtils.isEmpty(queryString) && StringUtils.isEmpty(searchTerm)) {
        String errorMessage = "a query or searchterms should be specified when executing a query";
        LOG.error(errorMessage);
        throw new SmartTargetException(errorMessage);
      }

      com.telmerex.smarttarget.entitymodel.query.Query fredhopperQuery;
      LOG.debug("Constructing Fredhopper query");

      Measurements.reset("Query.InitParseEntityModel");
      Measurements.start("Query.InitParseEntityModel");
      // params, possibly empty, is parsed into the entity-model query. Any search criterion is
      // then added to its location, combining the term with whatever location params supplied.
      fredhopperQuery = new com.telmerex.smarttarget.entitymodel.query.Query(queryString);
      Measurements.stop("Query.InitParseEntityModel");
      Measurements.report("Query.InitParseEntityModel");

      if (!StringUtils.isEmpty(searchTerm)) {
        Criterion searchCriterion = new SearchCriterion(searchTerm);
        fredhopperQuery.getLocation().addCriterion(searchCriterion);
        LOG.debug("Executing search query for term: " + searchTerm);
      }

      String url = fredhopperQuery.toString();

      // Triggers are concatenated exactly as given, with no separator added, so the caller's
      // string must carry any delimiter it needs.
      if (!StringUtils.isEmpty(triggers)) {
        url += triggers;
      }

      LOG.info("Executing query: " + url);

      Measurements.reset("Query.GetAll");
      Measurements.start("Query.GetAll");
      Page page = null;
      // The lock is on this instance, so concurrent queries through one QueryImpl run one at a
      // time, while separate instances do not block each other.
      synchronized (this) {
        page = this.fasService.getAll(url);

      }
      Measurements.stop("Query.GetAll");
      Measurements.report("Query.GetAll");

      // A null page returns null instead of throwing; execute then only logs a warning. The outer
      // timer is not stopped on this path.
      if (page == null) {
        LOG.warn("Fredhopper webservice did not return anything, please check their logs for further information");
        return null;
      }

      Measurements.reset("Query.CreateResultSet");
      Measurements.start("Query.CreateResultSet");

      ResultSet result = null;

      // When the page has universes, the last one whose name equals DEFAULT_UNIVERSE ignoring case
      // wins. With "Catalog" and "catalog" present and the default "catalog", the second is used.
      // If none matches, result stays null.
      if (page.getUniverses() != null) {
        for (Universe universe : page.getUniverses().getUniverse()) {

          if (universe.getName().equalsIgnoreCase(DEFAULT_UNIVERSE)) {
            result = new ResultSetImpl(page, universe, contextPublicationUri);
          }
        }
      }
      else {
          // A page without a universes element still gives a result, built with a null universe.
          result = new ResultSetImpl(page, null, contextPublicationUri);
      }
      Measurements.stop("Query.CreateResultSet");
      Measurements.report("Query.CreateResultSet");

      Measurements.stop("Query.ExecuteFredhopperQuery");
      Measurements.report("Query.ExecuteFredhopperQuery");

      // A null result falls out of the try to the exception naming the configured universe. Only
      // ProcessingException is converted here; a SmartTargetException raised inside the try
      // propagates unchanged.
      if (result != null) {
        return result;
      }
    } catch (ProcessingException e) {
      LOG.error("Failed to execute the Fredhopper Query", e);
      throw new SmartTargetException(e);
    }
    throw new SmartTargetException("Configured Universe: " + DEFAULT_UNIVERSE
            + " not returned from query");
  }

  /**
   * Execute the Query and return the result.
   * 
   * @param params
   *          the get 'params' part of the query
   * @param searchTerm
   *          the search terms
   * @param triggers
   *          the the get 'triggers' part of the query
   * @return the result returned from the FAS server
   * @throws SmartTargetException
   *           the smart target exception
   */
  @Override
  public ResultSet execute(final String params, final String searchTerm, final String triggers)
          throws SmartTargetException {
    // The three-argument form queries without a context publication.
    return this.execute(params, searchTerm, triggers, null);
  }

  public ResultSet execute(final String params, final String searchTerm, final String triggers, final String contextPublicationUri)
      throws SmartTargetException {
    ResultSet resultSet = null;
    resultSet = executeFredHopperQuery(params, searchTerm, triggers, contextPublicationUri);

    // A null result set, or one with null promotions, only triggers a warning and is still
    // returned to the caller.
    if (null == resultSet || null == resultSet.getPromotions()) {
      LOG.warn("Query returned null promotions");
    }
    else {
      if (resultSet.getItems() == null) {
        LOG.warn("Query returned no items");
      }
      else {
        LOG.debug("Query returned " + resultSet.getItems().size() + " item(s)");
      }

      LOG.debug("Query returned " + resultSet.getPromotions().size() + " promotion(s):");
      for (Promotion promo : resultSet.getPromotions()) {
        int numOfItems = 0;
        // A promotion with null items is logged as having zero items.
        if (null != promo.getItems()) {
          numOfItems = promo.getItems().size();
        }
        LOG.debug("Promotion: [" + promo.getName() + "] with [" + numOfItems + "] number of items for region [" + promo.getRegionsAsString() + "]");
      }
    }

    return resultSet;
  }
}
