/*
 * Collects query criteria from nested tags, runs one query and renders its result, in a fixed
 * order of calls. doStartTag resets the per-use state and loads the visitor's experiment cookies.
 * doAfterBody executes the query after the first body pass and writes out only the second pass.
 * doEndTag sends the new cookies. Nested tags talk to this handler only through its add and set
 * methods and hasQueryExecuted.
 */
package com.telmerex.smarttarget.tags;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.query.ExperimentCookie;
import com.telmerex.smarttarget.query.ResultSet;
import com.telmerex.smarttarget.query.builder.AttributeCriteria;
import com.telmerex.smarttarget.query.builder.HierarchicalLocationCriteria;
import com.telmerex.smarttarget.query.builder.LocationOperator;
import com.telmerex.smarttarget.query.builder.QueryBuilder;
import com.telmerex.smarttarget.query.builder.SearchTermCriteria;
import com.telmerex.smarttarget.query.builder.SecondIdCriteria;
import com.telmerex.smarttarget.utils.ConfigurationUtility;
import com.telmerex.smarttarget.utils.CookieProcessor;
import com.telmerex.smarttarget.utils.TcmUri;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The query tag. Its body is evaluated twice: in the first pass the nested tags register regions,
 * facets, attributes, a search term, an item and paging on this tag; then the query runs, with the
 * visitor's ambient-data triggers, and the second pass renders the result from the page attributes
 * "promotions", "items" and "navigation". New experiment cookies are set on the response at the end.
 */
public class QueryTagHandler extends BodyTagSupport {

    private static final Logger LOG = LoggerFactory.getLogger(QueryTagHandler.class);

    /**
     * Names the page-scope list of item ids already shown on the page, which doStartTag creates
     * when it is absent and alreadyOnPage reads.
     */
    private static final String PAGEWIDE_PROMOTION_ITEMS = "pagewidePromotionItems";

    /**
     * The experiment cookies the visitor has and those chosen on this page, by experiment id.
     */
    protected Map<String, ExperimentCookie> existingExperimentCookies = new HashMap<String, ExperimentCookie>();
    /**
     * Replaced with a fresh map on each doStartTag, so cookies from an earlier use of a pooled
     * handler are not sent again.
     */
    protected Map<String, ExperimentCookie> newExperimentCookies = new HashMap<String, ExperimentCookie>();

    private String publication;
    private String pageId;
    /**
     * Kept as a Boolean so that an unset attribute stays null and getAllowDuplicates falls back to
     * the configured default.
     */
    private Boolean allowDuplicates;
    private String siteEditTagName;

    /**
     * This is false during the first body pass and true during the second; doAfterBody uses it to
     * tell the passes apart.
     */
    private boolean queryExecuted;
    private final List<String> regions = new ArrayList<String>();
    private final List<String> facetValues = new ArrayList<String>();
    private final List<AttributeCriteria> attributeCriteria = new ArrayList<AttributeCriteria>();
    private String searchTerm;
    private String itemId;
    private int start;
    /**
     * Start and maxItems are reset to -1 on each doStartTag and passed to the builder as they are
     * when no nested tag sets them.
     */
    private int maxItems;

    public String getPublication() {
        return publication;
    }

    public void setPublication(String publication) {
        this.publication = publication;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * Whether an item already shown on the page may be shown again; the configured default when the
     * attribute is not set.
     */
    public boolean getAllowDuplicates() {
        return allowDuplicates == null ? ConfigurationUtility.getDefaultAllowDuplicates() : allowDuplicates;
    }

    public void setAllowDuplicates(boolean allowDuplicates) {
        this.allowDuplicates = allowDuplicates;
    }

    public String getSiteEditTagName() {
        return siteEditTagName;
    }

    public void setSiteEditTagName(String siteEditTagName) {
        this.siteEditTagName = siteEditTagName;
    }

    public boolean hasQueryExecuted() {
        return queryExecuted;
    }

    public void addRegion(String region) {
        regions.add(region);
    }

    /**
     * A later call replaces the earlier term, so only the last search term takes part in the
     * query.
     */
    public void addSearchTerm(String term) {
        searchTerm = term;
    }

    public void addAttributeCriteria(AttributeCriteria criteria) {
        attributeCriteria.add(criteria);
    }

    /**
     * Navigational and query tag facet values share one list, and executeQuery turns each of them
     * into the same kind of CONTAINS location.
     */
    public void addNavigationalFacetValue(String value) {
        facetValues.add(value);
    }

    public void addQueryTagFacetValue(String value) {
        facetValues.add(value);
    }

    public void setItemId(String secondId) {
        itemId = secondId;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setMaxItems(int maxItems) {
        this.maxItems = maxItems;
    }

    @SuppressWarnings("unchecked")
    public boolean alreadyOnPage(String itemId) {
        // A missing list yields false instead of a NullPointerException.
        List<String> itemsOnPage = (List<String>) pageContext.getAttribute(PAGEWIDE_PROMOTION_ITEMS);
        return itemsOnPage != null && itemsOnPage.contains(itemId);
    }

    @Override
    public int doStartTag() throws JspException {
        // Handlers may be pooled, so everything a use collects starts empty.
        queryExecuted = false;
        regions.clear();
        facetValues.clear();
        attributeCriteria.clear();
        searchTerm = null;
        itemId = null;
        start = -1;
        maxItems = -1;
        newExperimentCookies = new HashMap<String, ExperimentCookie>();
        existingExperimentCookies = CookieProcessor.getExperimentCookies(getRequestCookies());

        // The list is created only when it is missing, so a list already set by an earlier query
        // tag on the same page is kept.
        if (pageContext.getAttribute(PAGEWIDE_PROMOTION_ITEMS) == null) {
            pageContext.setAttribute(PAGEWIDE_PROMOTION_ITEMS, new ArrayList<String>());
        }
        return EVAL_BODY_BUFFERED;
    }

    @Override
    public int doAfterBody() throws JspException {
        if (!queryExecuted) {
            // The query needs every criterion, so it runs only after the whole first pass has
            // registered them.
            executeQuery();
            queryExecuted = true;
            // The first pass only registered criteria; its output is dropped.
            getBodyContent().clearBody();
            return EVAL_BODY_AGAIN;
        }
        try {
            // Only the output of the second pass reaches the page, written to the writer that was
            // current before this tag.
            getBodyContent().writeOut(getPreviousOut());
        } catch (IOException e) {
            throw new JspTagException("Unable to write the query tag body", e);
        }
        return SKIP_BODY;
    }

    @Override
    public int doEndTag() throws JspException {
        HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
        // Each new cookie becomes its own Set-Cookie header; addHeader keeps all of them, where
        // setHeader would keep only one.
        for (ExperimentCookie cookie : newExperimentCookies.values()) {
            response.addHeader("Set-Cookie", CookieProcessor.getCookieHeader(cookie));
        }
        return EVAL_PAGE;
    }

    private void executeQuery() throws JspException {
        try {
            // A publication that is not a TCM URI fails with a ParseException, which is reported
            // below as a JspTagException naming the value.
            TcmUri publicationUri = new TcmUri(publication);
            QueryBuilder builder = new QueryBuilder(publicationUri, regions);
            for (String facet : facetValues) {
                // Each facet value becomes a CONTAINS location below the query publication; with
                // publication item id 5 and facet c1, the location ends in _tcm_0_5_1_c1.
                builder.addCriteria(new HierarchicalLocationCriteria(publicationUri, facet, LocationOperator.CONTAINS));
            }
            for (AttributeCriteria criteria : attributeCriteria) {
                builder.addCriteria(criteria);
            }
            if (searchTerm != null) {
                builder.addCriteria(new SearchTermCriteria(searchTerm));
            }
            if (itemId != null) {
                builder.addCriteria(new SecondIdCriteria(itemId));
            }
            builder.setStartIndex(start);
            builder.setMaxItems(maxItems);

            // The query goes with the triggers of the visitor's claim store.
            ResultSet result = builder.execute();

            // On a null result, the promotions and navigation attributes left from an earlier run
            // are removed and items is set to an empty list, so the second pass can iterate items
            // without a null check.
            if (result == null) {
                LOG.error("The query returned no result");
                pageContext.removeAttribute("promotions", PageContext.PAGE_SCOPE);
                pageContext.removeAttribute("navigation", PageContext.PAGE_SCOPE);
                pageContext.setAttribute("items", new ArrayList<Object>());
                return;
            }
            // setAttribute without a scope uses page scope, so these attributes replace any set by
            // an earlier query tag on the same page.
            pageContext.setAttribute("promotions", result.getPromotions());
            pageContext.setAttribute("items", result.getItems());
            pageContext.setAttribute("navigation", result.getNavigation());
        } catch (ParseException e) {
            throw new JspTagException("The publication of the query tag is not a TCM URI: " + publication, e);
        } catch (SmartTargetException e) {
            throw new JspException("Unable to execute the query", e);
        }
    }

    private Map<String, String> getRequestCookies() {
        Map<String, String> cookies = new HashMap<String, String>();
        // getCookies returns null when the request carries no cookies, which gives an empty map
        // here; for a repeated cookie name, the last value wins.
        Cookie[] requestCookies = ((HttpServletRequest) pageContext.getRequest()).getCookies();
        if (requestCookies != null) {
            for (Cookie cookie : requestCookies) {
                cookies.put(cookie.getName(), cookie.getValue());
            }
        }
        return cookies;
    }
}
