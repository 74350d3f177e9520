/*
 * Runs a targeting query against the query service and turns the reply into the framework's result
 * set. Both execute overloads end in one call: a function import named ExecuteQueryFunctionImport
 * is built with four quoted parameters and sent through the shared query service client from
 * ClientProvider. The reply is cast to the service's ResultSet model and handed to EntityMapper
 * for mapping. No state is kept between calls.
 */
package com.jaldeza.web.experience.query;

import com.jaldeza.odata.client.FunctionImportClientQuery;
import com.jaldeza.web.content.client.util.ContentServiceClientUtil;
import com.jaldeza.web.experience.client.impl.ClientProvider;
import com.jaldeza.web.experience.util.mapper.EntityMapper;
import com.telmerex.smarttarget.query.Query;
import com.telmerex.smarttarget.query.ResultSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QueryRest implements Query {
    private static final Logger LOG = LoggerFactory.getLogger(QueryRest.class);

    @Override
    public ResultSet execute(String params, String searchTerm, String triggers) {
        // Delegates with a null context publication URI, which then goes through
        // encloseWithinQuotes like any other value.
        return execute(params, searchTerm, triggers, null);
    }

    @Override
    public ResultSet execute(String params, String searchTerm, String triggers, String contextPublicationUri) {

        LOG.debug("Executing Query with Params:{}, SearchTerm: {}, Triggers: {}, ContextPublicationUrl: {}, ",
                  params, searchTerm, triggers, contextPublicationUri);

        // Each parameter is quoted in its own way. Params is double-encoded, or sent as null when
        // absent. SearchTerm and Triggers are encoded once, and ContextPublicationUri is quoted
        // without encoding. The cast assumes the client returns the type named in withEntityType.
        final com.jaldeza.web.experience.model.ResultSet results =
                (com.jaldeza.web.experience.model.ResultSet)
                        ClientProvider.getInstance().getQueryServiceClient().getEntity(
                                new FunctionImportClientQuery.Builder()
                                        .withFunctionName("ExecuteQueryFunctionImport")
                                        .withEntityType(com.jaldeza.web.experience.model.ResultSet.class)
                                        .withFunctionParameter("Params", params != null
                                                ? ContentServiceClientUtil.encloseWithinQuotesDoubleEncoded(params)
                                                : null)
                                        .withFunctionParameter("SearchTerm", ContentServiceClientUtil.encloseWithinQuotesEncoded(searchTerm))
                                        .withFunctionParameter("Triggers", ContentServiceClientUtil.encloseWithinQuotesEncoded(triggers))
                                        .withFunctionParameter("ContextPublicationUri", ContentServiceClientUtil.encloseWithinQuotes(contextPublicationUri))
                                        .build());

        // The service may return no result or a result without a promotions list.
        LOG.debug("Found {} Items and {} Promotions from Query Service, Mapping to XO entities",
                  results != null ? results.getItemsTotalCount() : null,
                  results != null && results.getPromotions() != null ? results.getPromotions().size() : null);

        // The shared EntityMapper receives the reply without checks, even when it is null.
        return EntityMapper.getInstance().mapFromEdmResultSet(results);
    }
}
