/*
 * Turns a search tag into a search-term criterion on the query builder of its query tag.
 * doStartTag takes the id of the query tag renderer returned by requireQueryTagRenderer and
 * fetches that query's builder from QueryExecutor. It then asks getSearchTerm for a term, taken
 * from a source chosen by type. The source is a fixed or templated keyword, a query-string
 * parameter, or the query of the referrer URL. The type and value fields must be set before
 * rendering, and doEndTag only delegates to the parent.
 */
package com.telmerex.smarttarget.tcdl.renderers;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.query.builder.QueryBuilder;
import com.telmerex.smarttarget.query.builder.SearchCriteria;
import com.telmerex.smarttarget.query.builder.SearchTermCriteria;
import com.telmerex.smarttarget.query.builder.UrlEncoderDecoder;
import com.telmerex.smarttarget.utils.ParamHelper;
import com.telmerex.tcdl.OutputDocument;
import com.telmerex.tcdl.TCDLTransformerException;
import com.telmerex.tcdl.Tag;
import com.telmerex.tcdl.TransformContext;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SearchTagRenderer extends DefaultTagRenderer {
    private static final Logger LOG = LoggerFactory.getLogger(SearchTagRenderer.class);

    public final static String TYPE_KEYWORD = "keyword";
    public final static String TYPE_PARAMETER = "parameter";
    public final static String TYPE_REFERRER = "referrer";
    /**
     * The header spelling; getSearchTerm treats it the same as TYPE_REFERRER.
     */
    public final static String TYPE_REFERRER_HTTP_HEADER = "referer";

    private String type;
    /**
     * For the keyword type this is a literal term, for the parameter type the name of the
     * query-string parameter to read; the referrer type ignores it.
     */
    private String value;

    public String getType() {
        return type;
    }

    public void setRequiredType(String type) {
        // Lower-cased on the way in, though getSearchTerm compares types ignoring case anyway.
        this.type = type == null ? null : type.toLowerCase();
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String doEndTag(Tag tag, StringBuffer tagBody,
                           TransformContext context, OutputDocument target)
            throws TCDLTransformerException {
        return super.doEndTag(tag, tagBody, context, target);
    }

    @Override
    public int doStartTag(Tag tag, StringBuffer tagBody,
                          TransformContext context, OutputDocument target)
            throws TCDLTransformerException {
        String queryId = requireQueryTagRenderer(tag, "Search").getId();
        QueryBuilder builder = QueryExecutor.getQueryBuilder(queryId);
        String searchTerm = getSearchTerm(queryId, context);
        // A null or empty term adds no criterion, but the tag still logs and renders normally.
        if (searchTerm != null && !searchTerm.isEmpty()) {
            try {
                SearchCriteria criteria = new SearchTermCriteria(searchTerm);
                // A builder built from a navigation link gets no search criterion from this tag.
                if (!builder.isParsedFromNavigationLink()) {
                    builder.addCriteria(criteria);
                }
            } catch (SmartTargetException ex) {
                throw new TCDLTransformerException(
                        String.format(
                                "Unable to find a search term for type '%s' and value '%s'",
                                type, value), ex);
            }
        }
        logStart(tag, tagBody);
        return 0;
    }

    private String getSearchTerm(String queryId, TransformContext context)
            throws TCDLTransformerException {
        String searchType = getType();
        RenderParameters renderParams = new RenderParameters(context
                .getGlobalContext().getRenderParameters());
        // Every search type reads the render parameters, so an empty map yields null and no
        // criterion.
        if (renderParams.size() == 0) {
            LOG.error("No render parameters map available. All types of search terms are depending on values in the render map.");
            return null;
        }
        if (searchType.equalsIgnoreCase(TYPE_KEYWORD)) {
            // A non-empty value on a keyword tag wins over the per-query keyword template in the
            // render parameters.
            if (!StringUtils.isEmpty(value)) {
                return value;
            }
            String searchTerm = renderParams
                    .getKeywordSearchTemplate(queryId);
            if (searchTerm == null) {
                LOG.error(String
                        .format("Unable to find the keyword search term for query: '%s' in the render paramters.",
                                queryId));
                return null;
            }
            return searchTerm;
        } else if (searchType.equalsIgnoreCase(TYPE_PARAMETER)) {
            return getParameterValue(renderParams, value);
        } else if (searchType.equalsIgnoreCase(TYPE_REFERRER)
                || searchType.equalsIgnoreCase(TYPE_REFERRER_HTTP_HEADER)) {
            // The "referrer" key is tried first and "referer" only when it is absent.
            String referrerUrl = renderParams
                    .get("referrer");

            if (referrerUrl == null) {
                referrerUrl = renderParams
                        .get("referer");
            }
            if (referrerUrl == null) {
                LOG.error(String
                        .format("Unable to find the referrer in the render parameters map, tried keys '%s' and '%s'",
                                "referrer",
                                "referer"));
                return null;
            }
            try {
                // Only the query part of the referrer URL becomes the term; a parse failure is
                // rethrown as a transform error.
                return ParamHelper.parseReferrerQuery(referrerUrl);
            } catch (SmartTargetException ex) {
                throw new TCDLTransformerException(
                        String.format("Unable to parse referrer query: %s",
                                referrerUrl), ex);
            }
        } else {
            // Any type other than the four constants stops rendering with an exception.
            throw new TCDLTransformerException(
                    "unrecognized search type in search tag");
        }
    }

    private static String getParameterValue(RenderParameters renderParams,
                                            String paramName) {
        String queryString = renderParams.getQueryStringParameters();
        if (!StringUtils.isEmpty(queryString)) {
            Map<String, String> params = parseQueryStringParameters(queryString);
            // Gives null when the parameter is absent, which doStartTag treats as no term.
            return params.get(paramName);
        } else {
            return null;
        }
    }

    private static Map<String, String> parseQueryStringParameters(
            String queryString) {
        // A leading "?" is dropped, so "?q=red&x" and "q=red&x" parse the same.
        if (queryString.startsWith("?")) {
            queryString = queryString.substring(1);
        }
        LOG.info(String.format("Parsing QueryString: '%s'.", queryString));
        Map<String, String> params = new HashMap<String, String>();
        // StringTokenizer skips empty segments, so "a=1&&b=2" yields just a and b.
        StringTokenizer parameters = new StringTokenizer(queryString, "&");
        while (parameters.hasMoreElements()) {
            String parameter = parameters.nextToken();
            StringTokenizer nameAndValue = new StringTokenizer(parameter, "=");
            String name = nameAndValue.nextToken();
            // A parameter without "=" gets an empty value, so "x" maps to "".
            String value = nameAndValue.hasMoreTokens() ? nameAndValue.nextToken() : "";
            value = UrlEncoderDecoder.decode(value);
            // With a repeated name the later value replaces the earlier one, so "q=a&q=b" maps q
            // to the decoded "b".
            params.put(name, value);
        }
        return params;
    }
}
