package com.jaldeza.web.api.meta;

import com.jaldeza.web.api.dynamic.taxonomies.filters.WebTaxonomyFilter;
import com.telmerex.broker.StorageException;
import com.telmerex.meta.PageMeta;
import com.telmerex.taxonomies.Keyword;

import java.util.Collection;

/**
 * Factory for getting PageMeta of the pages of one publication, and the taxonomy keywords of pages
 */
public interface WebPageMetaFactory {

    /**
     * @return the pages classified with the keyword (or, with branched keywords, a keyword below it)
     */
    PageMeta[] getTaxonomyPages(Keyword taxonomyKeyword, boolean includeBranchedKeywords) throws StorageException;

    PageMeta[] getTaxonomyPages(Keyword[] taxonomyKeywords, boolean includeBranchedKeywords) throws StorageException;

    Keyword[] getTaxonomyKeywords(String pageURI, Keyword[] contextKeywords, WebTaxonomyFilter taxonomyFilter);

    Keyword[] getTaxonomyKeywords(String[] pageURIS, Keyword[] contextKeywords, WebTaxonomyFilter taxonomyFilter);

    Keyword[] getTaxonomyKeywords(String taxonomyURI, String pageURI, Keyword[] contextKeywords,
                                  WebTaxonomyFilter taxonomyFilter);

    Keyword[] getTaxonomyKeywords(String taxonomyURI, String[] pageURIS, Keyword[] contextKeywords,
                                  WebTaxonomyFilter taxonomyFilter);

    /**
     * @return the page of this factory's publication, or null when there is none
     */
    PageMeta getMeta(int pageId);

    /**
     * @param pageId the page URI
     * @return the page, or null when there is none or the URI is not valid
     */
    PageMeta getMeta(String pageId);

    /**
     * @return the pages of all publications at this URL
     */
    Collection<PageMeta> getMetaByURL(String urlPath);

    PageMeta getMetaByURL(int explicitPubId, String urlPath);

    /**
     * @param publicationURI the publication URI; an item id of 0 stands for this factory's publication
     * @return the page at this URL, or null when there is none or the URI is not valid
     */
    PageMeta getMetaByURL(String publicationURI, String urlPath);
}
