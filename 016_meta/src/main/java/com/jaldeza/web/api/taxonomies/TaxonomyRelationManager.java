package com.jaldeza.web.api.taxonomies;

import com.google.gson.reflect.TypeToken;
import com.jaldeza.odata.client.FunctionImportClientQuery;
import com.jaldeza.web.api.broker.querying.criteria.content.ItemTypeCriteria;
import com.jaldeza.web.api.dynamic.taxonomies.filters.WebTaxonomyFilter;
import com.jaldeza.web.broker.serialization.ContentSerializationUtil;
import com.jaldeza.web.content.client.ContentClientProvider;
import com.jaldeza.web.content.client.util.ContentServiceClientUtil;
import com.telmerex.taxonomies.Keyword;
import com.telmerex.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Finds, through the content service, the items that are classified with taxonomy keywords, and the
 * keywords that items are classified with.
 */
public class TaxonomyRelationManager {

    private static final Logger LOG = LoggerFactory.getLogger(TaxonomyRelationManager.class);

    /**
     * @param keywords                the keywords; an item classified with any of them is found
     * @param includeBranchedKeywords whether an item classified with a keyword below one of them counts too
     * @param itemTypeCriteria        the type of the items to find
     * @return the URIs of the items found, empty when there are none
     */
    public String[] getTaxonomyContent(Keyword[] keywords, boolean includeBranchedKeywords,
                                       ItemTypeCriteria itemTypeCriteria) {
        String result = (String) ContentClientProvider.getInstance().getContentClient().getEntity("Edm.String",
                new FunctionImportClientQuery.Builder()
                        .withEntityType(String.class).withFunctionName("GetTaxonomyContentFunctionImport")
                        .withFunctionParameter("KeywordUris", ContentServiceClientUtil.encloseWithinQuotes(
                                Arrays.stream(keywords).map(Keyword::getKeywordURI).collect(Collectors.joining(","))))
                        .withFunctionParameter("IncludeBranchedKeywords", String.valueOf(includeBranchedKeywords))
                        .withFunctionParameter("ItemType", String.valueOf(itemTypeCriteria.getItemType()))
                        .build());
        if (StringUtils.isEmpty(result)) {
            LOG.debug("No items found for keywords {}", (Object) keywords);
            return new String[0];
        }
        return ContentSerializationUtil.GSON.fromJson(result, String[].class);
    }

    /**
     * @param taxonomyURI     the taxonomy of the keywords to find; null for all taxonomies
     * @param itemURIs        the items whose keywords are found
     * @param contextKeywords keywords that an item must be classified with, all of them, to count; may be
     *                        null
     * @param taxonomyFilter  chooses the keywords given back; null for all
     * @param itemType        the type of the items
     * @return the keywords, empty when there are none
     */
    public Keyword[] getTaxonomyKeywords(String taxonomyURI, String[] itemURIs, Keyword[] contextKeywords,
                                         WebTaxonomyFilter taxonomyFilter, int itemType) {
        String contextKeywordUris = contextKeywords == null ? ""
                : Arrays.stream(contextKeywords).map(Keyword::getKeywordURI).collect(Collectors.joining(","));
        String result = (String) ContentClientProvider.getInstance().getContentClient().getEntity("Edm.String",
                new FunctionImportClientQuery.Builder()
                        .withEntityType(String.class).withFunctionName("GetTaxonomyKeywordsFunctionImport")
                        .withFunctionParameter("TaxonomyUri", ContentServiceClientUtil.encloseWithinQuotes(taxonomyURI))
                        .withFunctionParameter("ItemUris", ContentServiceClientUtil.encloseWithinQuotes(
                                String.join(",", itemURIs)))
                        .withFunctionParameter("ContextKeywordUris", ContentServiceClientUtil.encloseWithinQuotes(
                                contextKeywordUris))
                        .withFunctionParameter("ItemType", String.valueOf(itemType))
                        .build());
        List<Keyword> keywords = new ArrayList<>();
        if (StringUtils.isNotEmpty(result)) {
            List<Keyword> found = ContentSerializationUtil.GSON.fromJson(result, new TypeToken<List<Keyword>>() {
            }.getType());
            for (Keyword keyword : found) {
                if (taxonomyFilter == null || taxonomyFilter.accept(keyword)) {
                    keywords.add(keyword);
                }
            }
        }
        return keywords.toArray(new Keyword[keywords.size()]);
    }
}
