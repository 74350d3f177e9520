package com.jaldeza.web.api.meta;

import com.jaldeza.odata.client.FunctionImportClientQuery;
import com.jaldeza.odata.client.api.ODataClientQuery;
import com.jaldeza.web.api.broker.querying.criteria.content.ItemTypeCriteria;
import com.jaldeza.web.api.dynamic.taxonomies.filters.WebTaxonomyFilter;
import com.jaldeza.web.api.taxonomies.TaxonomyRelationManager;
import com.jaldeza.web.broker.serialization.item.ItemDto;
import com.jaldeza.web.broker.serialization.item.ItemSerializer;
import com.jaldeza.web.content.client.ContentClientProvider;
import com.jaldeza.web.content.client.dataloader.ODataClientDataLoader;
import com.jaldeza.web.content.client.taxonomies.mapper.LazyKeywordImpl;
import com.jaldeza.web.content.client.util.ContentServiceClientUtil;
import com.jaldeza.web.model.BrokerAPIClassesProvider;
import com.jaldeza.web.model.PageMetaImpl;
import com.telmerex.broker.StorageException;
import com.telmerex.meta.PageMeta;
import com.telmerex.taxonomies.Keyword;
import com.telmerex.util.CMURI;
import com.telmerex.util.StringUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>WebPageMetaFactoryImpl.</p>
 *
 */
public class WebPageMetaFactoryImpl implements WebPageMetaFactory {

    private static final Logger LOG = LoggerFactory.getLogger(WebPageMetaFactoryImpl.class);

    /**
     * One serializer, created once, is shared by all instances of this factory.
     */
    private static final ItemSerializer ITEM_SERIALIZER = new ItemSerializer(BrokerAPIClassesProvider.getItemClasses(),
            new ODataClientDataLoader());

    private int publicationId;

    /**
     * <p>Constructor for WebPageMetaFactoryImpl.</p>
     *
     * @param publicationId a int.
     */
    public WebPageMetaFactoryImpl(int publicationId) {
        this.publicationId = publicationId;
    }

    /**
     * <p>Constructor for WebPageMetaFactoryImpl.</p>
     *
     * @param publication a {@link java.lang.String} object.
     */
    public WebPageMetaFactoryImpl(String publication) {
        // Any exception while parsing is logged and rethrown, so no factory is created
        // with an unknown publicationId.
        try {
            CMURI uri = new CMURI(publication);
            this.publicationId = uri.getItemId();
        } catch (Exception e) {
            LOG.error("PageMetaFactory: Could not parse supplied publication URI: " + publication);
            throw new IllegalArgumentException("Could not parse publication URI: " + publication, e);
        }
    }

    /**
     * <p>getTaxonomyPages.</p>
     *
     * @param taxonomyKeyword a {@link com.telmerex.taxonomies.Keyword} object.
     * @param includeBranchedKeywords a boolean.
     * @return an array of {@link com.telmerex.meta.PageMeta} objects.
     * @throws com.telmerex.broker.StorageException if any.
     */
    public PageMeta[] getTaxonomyPages(Keyword taxonomyKeyword, boolean includeBranchedKeywords)
            throws StorageException {
        return getTaxonomyPages(new Keyword[] { taxonomyKeyword }, includeBranchedKeywords);
    }

    /**
     * <p>getTaxonomyPages.</p>
     *
     * @param taxonomyKeywords an array of {@link com.telmerex.taxonomies.Keyword} objects.
     * @param includeBranchedKeywords a boolean.
     * @return an array of {@link com.telmerex.meta.PageMeta} objects.
     * @throws com.telmerex.broker.StorageException if any.
     */
    public PageMeta[] getTaxonomyPages(Keyword[] taxonomyKeywords, boolean includeBranchedKeywords)
            throws StorageException {
        final TaxonomyRelationManager contentFactory = new TaxonomyRelationManager();
        // 64 is the item type of pages
        final String[] foundPages = contentFactory.getTaxonomyContent(taxonomyKeywords, includeBranchedKeywords,
                new ItemTypeCriteria(64));

        final List<PageMeta> pageMetas = new ArrayList<>();
        // Pages whose metadata cannot be found or parsed are dropped, so the result can be shorter
        // than foundPages. No matches gives an empty array.
        for (String foundPage : foundPages) {
            final PageMeta pageMeta = getMeta(foundPage);
            if (null != pageMeta) {
                pageMetas.add(pageMeta);
            }
        }

        return pageMetas.toArray(new PageMeta[pageMetas.size()]);
    }

    /**
     * <p>getTaxonomyKeywords.</p>
     *
     * @param pageURI a {@link java.lang.String} object.
     * @param contextKeywords an array of {@link com.telmerex.taxonomies.Keyword} objects.
     * @param taxonomyFilter a {@link com.jaldeza.web.api.dynamic.taxonomies.filters.WebTaxonomyFilter} object.
     * @return an array of {@link com.telmerex.taxonomies.Keyword} objects.
     */
    public Keyword[] getTaxonomyKeywords(String pageURI, Keyword[] contextKeywords,
                                         WebTaxonomyFilter taxonomyFilter) {
        return getTaxonomyKeywords(null, new String[] {pageURI}, contextKeywords, taxonomyFilter);
    }

    /**
     * <p>getTaxonomyKeywords.</p>
     *
     * @param pageURIS an array of {@link java.lang.String} objects.
     * @param contextKeywords an array of {@link com.telmerex.taxonomies.Keyword} objects.
     * @param taxonomyFilter a {@link com.jaldeza.web.api.dynamic.taxonomies.filters.WebTaxonomyFilter} object.
     * @return an array of {@link com.telmerex.taxonomies.Keyword} objects.
     */
    public Keyword[] getTaxonomyKeywords(String[] pageURIS, Keyword[] contextKeywords,
                                         WebTaxonomyFilter taxonomyFilter) {
        return getTaxonomyKeywords(null, pageURIS, contextKeywords, taxonomyFilter);
    }

    /**
     * <p>getTaxonomyKeywords.</p>
     *
     * @param taxonomyURI a {@link java.lang.String} object.
     * @param pageURI a {@link java.lang.String} object.
     * @param contextKeywords an array of {@link com.telmerex.taxonomies.Keyword} objects.
     * @param taxonomyFilter a {@link com.jaldeza.web.api.dynamic.taxonomies.filters.WebTaxonomyFilter} object.
     * @return an array of {@link com.telmerex.taxonomies.Keyword} objects.
     */
    public Keyword[] getTaxonomyKeywords(String taxonomyURI, String pageURI, Keyword[] contextKeywords,
                                         WebTaxonomyFilter taxonomyFilter) {
        return getTaxonomyKeywords(taxonomyURI, new String[] {pageURI}, contextKeywords, taxonomyFilter);
    }

    /**
     * <p>getTaxonomyKeywords.</p>
     *
     * @param taxonomyURI a {@link java.lang.String} object.
     * @param pageURIS an array of {@link java.lang.String} objects.
     * @param contextKeywords an array of {@link com.telmerex.taxonomies.Keyword} objects.
     * @param taxonomyFilter a {@link com.jaldeza.web.api.dynamic.taxonomies.filters.WebTaxonomyFilter} object.
     * @return an array of {@link com.telmerex.taxonomies.Keyword} objects.
     */
    public Keyword[] getTaxonomyKeywords(String taxonomyURI, String[] pageURIS, Keyword[] contextKeywords,
                                         WebTaxonomyFilter taxonomyFilter) {
        final TaxonomyRelationManager relationManager = new TaxonomyRelationManager();
        // 64 is the page item type, the same value getTaxonomyPages uses. Change both together.
        return relationManager.getTaxonomyKeywords(taxonomyURI, pageURIS, contextKeywords, taxonomyFilter,
                64);
    }

    /**
     * <p>getMeta.</p>
     *
     * @param pageId a int.
     * @return a {@link com.telmerex.meta.PageMeta} object.
     */
    public PageMeta getMeta(int pageId) {

        // Ids are sent as decimal strings. The publication always comes from this factory, never
        // from the page.
        ODataClientQuery clientQuery = new FunctionImportClientQuery.Builder()
                .withEntityType(String.class).withFunctionName("GetPageMetaFunctionImport")
                .withFunctionParameter("PageId", pageId + "")
                .withFunctionParameter("PublicationId", publicationId + "")
                .build();

        return doQuery(clientQuery);
    }

    /** {@inheritDoc} */
    @Override
    public PageMeta getMeta(String pageId) {
        PageMeta pageMeta = null;
        try {
            CMURI uri = new CMURI(pageId);
            pageMeta = getMeta(uri.getItemId());
        } catch (ParseException e) {
            LOG.error("PageMetaFactory.getMeta could not parse URI: " + pageId);
        }
        return pageMeta;
    }

    /**
     * <p>getMetaByURL.</p>
     *
     * @param urlPath a {@link java.lang.String} object.
     * @return a {@link java.util.Collection} object.
     */
    public Collection<PageMeta> getMetaByURL(String urlPath) {
        ODataClientQuery clientQuery = new FunctionImportClientQuery.Builder()
                .withEntityType(String.class).withFunctionName("GetPageMetaListByUrlFunctionImport")
                .withFunctionParameter("PageURL", ContentServiceClientUtil.encloseWithinQuotes(urlPath))
                .build();

        return doListQuery(clientQuery);
    }

    public PageMeta getMetaByURL(int explicitPubId, String urlPath) {
        ODataClientQuery clientQuery = new FunctionImportClientQuery.Builder()
                .withEntityType(String.class).withFunctionName("GetPageMetaByUrlFunctionImport")
                .withFunctionParameter("PageURL", ContentServiceClientUtil.encloseWithinQuotes(urlPath))
                .withFunctionParameter("PublicationId", explicitPubId + "")
                .build();

        return doQuery(clientQuery);
    }

    /**
     * Shared by every getMeta and getMetaByURL lookup. Returns null both when the service sends
     * back nothing and when the model classes cannot be loaded, so callers cannot tell the two
     * cases apart.
     */
    private PageMeta doQuery(ODataClientQuery clientQuery) {
        String result = (String) ContentClientProvider.getInstance().getContentClient()
                .getEntity("Edm.String", clientQuery);

        if (StringUtils.isNotEmpty(result)) {
            ItemDto dto = new ItemDto(PageMetaImpl.class, result);
            try {
                PageMeta pageMeta = (PageMeta) ITEM_SERIALIZER.deserialize(dto);
                LOG.debug("Retrieved PageMeta instance: {}", pageMeta);
                // Convert the keywords back into Dynamic content instances
                // This allows lazy taxonomy retrieval
                Arrays.stream(pageMeta.getCategories()).forEach(category -> {
                    // Each deserialized keyword is swapped for a LazyKeywordImpl that keeps only
                    // its taxonomy URI, keyword URI and name, so the rest of the keyword is loaded
                    // only when it is needed. Every category gets a new array in place of its old
                    // keyword list.
                    category.setKeywords(
                            Arrays.stream(category.getKeywordList()).map(keyword -> new LazyKeywordImpl(
                                    keyword.getTaxonomyURI(), keyword.getKeywordURI(), keyword.getKeywordName()
                            )).toArray(Keyword[]::new)
                    );
                });
                return pageMeta;
            } catch (ClassNotFoundException e) {
                LOG.error("Could not load PageMeta model classes", e);
            }

        } else {
            LOG.debug("Could not find PageMeta: {}", clientQuery);
        }

        return null;
    }

    /**
     * Unlike doQuery, this does not wrap keywords in LazyKeywordImpl, so page metas from
     * getMetaByURL(String) keep their keywords exactly as deserialized.
     */
    private List<PageMeta> doListQuery(ODataClientQuery clientQuery) {
        String result = (String) ContentClientProvider.getInstance().getContentClient()
                .getEntity("Edm.String", clientQuery);

        if (StringUtils.isNotEmpty(result)) {
            return ITEM_SERIALIZER.deserialize(result);
        } else {
            LOG.debug("Could not find page metas: {}", clientQuery);
        }

        // An empty response gives a new empty list, never null.
        return new ArrayList<>();
    }

    @Override
    public PageMeta getMetaByURL(String publicationURI, String urlPath) {
    	try {
			CMURI publicationCMURI = new CMURI(publicationURI);
			// An item id above zero picks that publication. Zero or less falls back to this
			// factory's publicationId. A URI that cannot be parsed returns null and does not fall
			// back.
			if (publicationCMURI.getItemId() > 0) {
				return getMetaByURL(publicationCMURI.getItemId(), urlPath);
			}
			else {
				LOG.debug("No valid publicationId specified, assuming factory publicationId: {}", publicationId);
				return getMetaByURL(publicationId, urlPath);
			}
			
		} catch (ParseException pe) {
			LOG.error("Failed to parse publication URI: " + publicationURI, pe);
			return null;
		}
	}


}
