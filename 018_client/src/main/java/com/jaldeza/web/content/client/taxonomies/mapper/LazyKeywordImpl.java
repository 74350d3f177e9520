/*
 * Keyword that fetches its remaining properties from the OData content service on first use. It
 * can be built with a name or with only its taxonomy and keyword URIs. Every getter except the two
 * URI getters checks a loaded flag and calls lazyLoad when it is unset; the name getter checks its
 * own flag, so a keyword built with a name returns it without a service call. lazyLoad calls a
 * function import by keyword URI, parses the JSON reply into keywords and copies the first one
 * into this instance.
 */
package com.jaldeza.web.content.client.taxonomies.mapper;

import com.google.gson.reflect.TypeToken;
import com.jaldeza.odata.client.FunctionImportClientQuery;
import com.jaldeza.web.broker.serialization.ContentSerializationUtil;
import com.jaldeza.web.content.client.ContentClientProvider;
import com.telmerex.meta.CustomMeta;
import com.telmerex.taxonomies.Keyword;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LazyKeywordImpl extends Keyword {

    private static final Logger LOG = LoggerFactory.getLogger(LazyKeywordImpl.class);
    private static final long serialVersionUID = -7733344777621563368L;
    /**
     * Set true only by lazyLoad, and never reset, so the fetch is attempted at most once per
     * instance.
     */
    private boolean isLoaded;
    /**
     * True when the name came from the constructor or after lazyLoad has run.
     */
    private boolean isNameLoaded;

    /**
     * Constructor for fully initialized keywords.
     *
     * @param taxonomyURI taxonomy id
     * @param keywordURI keyword id
     * @param keywordName keyword name
     */
    public LazyKeywordImpl(String taxonomyURI, String keywordURI, String keywordName) {
        super(taxonomyURI, keywordURI, keywordName);
        // isLoaded stays false, so any getter other than the name and URI getters still triggers a
        // fetch.
        isNameLoaded = true;
    }

    /**
     * Constructor for partially initialized keywords, intended for being initialized when needed.
     *
     * @param taxonomyURI taxonomy id
     * @param keywordURI keyword id
     */
    public LazyKeywordImpl(String taxonomyURI, String keywordURI) {
        // Neither flag is set, so the first call to any lazy getter, the name getter included,
        // triggers a fetch.
        super(taxonomyURI, keywordURI);
    }

    @Override
    public String getKeywordURI() {
        // The URI is always set by the constructors, so no lazy load is needed.
        return super.getKeywordURI();
    }

    @Override
    public List<Keyword> getParentKeywords() {
        if (!isLoaded) {
            lazyLoad();
        }
        return super.getParentKeywords();
    }

    @Override
    public Keyword getParentKeyword() {
        if (!isLoaded) {
            lazyLoad();
        }
        return super.getParentKeyword();
    }

    @Override
    public List<Keyword> getKeywordChildren() {
        if (!isLoaded) {
            lazyLoad();
        }
        return super.getKeywordChildren();
    }

    /**
     * This is a special case separated from the rest of the fields, since this one might have to be initialized
     * if a partially initialized keyword, received a broker call where keyword name is requested.
     *
     * @return keyword name
     */
    @Override
    public String getKeywordName() {
        // Checks only the name flag; a partially built keyword fetches here, and that fetch also
        // marks every other property as loaded.
        if (!isNameLoaded) {
            lazyLoad();
        }
        return super.getKeywordName();
    }

    @Override
    public String getTaxonomyURI() {
        return super.getTaxonomyURI();
    }

    @Override
    public boolean hasKeywordChildren() {
        if (!isLoaded) {
            lazyLoad();
        }
        return super.hasKeywordChildren();
    }

    @Override
    public boolean isKeywordAbstract() {
        if (!isLoaded) {
            lazyLoad();
        }
        return super.isKeywordAbstract();
    }

    @Override
    public boolean isKeywordNavigable() {
        if (!isLoaded) {
            lazyLoad();
        }
        return super.isKeywordNavigable();
    }

    @Override
    public int getReferencedContentCount() {
        if (!isLoaded) {
            lazyLoad();
        }
        return super.getReferencedContentCount();
    }

    @Override
    public String getKeywordKey() {
        if (!isLoaded) {
            lazyLoad();
        }
        return super.getKeywordKey();
    }

    @Override
    public CustomMeta getKeywordMeta() {
        if (!isLoaded) {
            lazyLoad();
        }
        return super.getKeywordMeta();
    }

    @Override
    public String[] getRelatedKeywordURIS() {
        if (!isLoaded) {
            lazyLoad();
        }
        return super.getRelatedKeywordURIS();
    }

    @Override
    public int getKeywordLeft() {
        if (!isLoaded) {
            lazyLoad();
        }
        return super.getKeywordLeft();
    }

    @Override
    public int getKeywordRight() {
        if (!isLoaded) {
            lazyLoad();
        }
        return super.getKeywordRight();
    }

    @Override
    public int getKeywordDepth() {
        if (!isLoaded) {
            lazyLoad();
        }
        return super.getKeywordDepth();
    }

    @Override
    public String getKeywordDescription() {
        if (!isLoaded) {
            lazyLoad();
        }
        return super.getKeywordDescription();
    }

    /**
     * Initialize any remaining fields of this keyword.
     */
    private void lazyLoad() {
        // Both flags are set before the request, so a failed or empty response is not retried;
        // later getters return whatever the base class holds.
        isLoaded = true;
        isNameLoaded = true;
        // Build query to fetch keyword from OData service.
        try {
            FunctionImportClientQuery.Builder functionQueryBuilder =
                    new FunctionImportClientQuery.Builder()
                            .withEntityType(String.class) // keywords come as json string
                            .withFunctionName("GetTaxonomyServiceKeywordsFunctionImport")
                            .withFunctionParameter("KeywordUri", "'" + super.getKeywordURI() + "'");
            // The service returns the keywords as a single Edm.String, which is then read as JSON.
            String keywordResponse = (String) ContentClientProvider.getInstance().getContentClient().getEntity("Edm.String", functionQueryBuilder.build());
            // The TypeToken keeps the generic List<Keyword> type so that Gson builds Keyword
            // elements.
            List<Keyword> keywords = ContentSerializationUtil.GSON.fromJson(keywordResponse, new TypeToken<List<Keyword>>() {
            }.getType());

            // Set values by copying from first in list, if results were found.
            if (keywords != null && !keywords.isEmpty()) {
                // Only the first keyword in the reply is used; any others are ignored.
                Keyword keyword = keywords.get(0);
                super.setHasKeywordChildren(keyword.hasKeywordChildren());
                super.setKeywordAbstract(keyword.isKeywordAbstract());
                super.setKeywordDepth(keyword.getKeywordDepth());
                super.setKeywordDescription(keyword.getKeywordDescription());
                // On a keyword built with a name, this overwrites the constructor's name once
                // another getter triggers the fetch.
                super.setKeywordName(keyword.getKeywordName());
                super.setKeywordKey(keyword.getKeywordKey());
                super.setKeywordLeft(keyword.getKeywordLeft());
                super.setKeywordMeta(keyword.getKeywordMeta());
                super.setKeywordNavigable(keyword.isKeywordNavigable());
                super.setKeywordRight(keyword.getKeywordRight());
                Keyword parentKeyword = keyword.getParentKeyword();
                if (parentKeyword != null) {
                    // The parent is replaced by a new partial LazyKeywordImpl carrying only its
                    // two URIs, so its own properties are fetched only when first read; without a
                    // parent the current value stays.
                    super.setParentKeyword(new LazyKeywordImpl(parentKeyword.getTaxonomyURI(), parentKeyword.getKeywordURI()));
                }
                super.setReferencedContentCount(keyword.getReferencedContentCount());
                // Related URIs are appended to any already held; since the load runs once, each
                // URI from the reply is added once.
                for (String kUri : keyword.getRelatedKeywordURIS()) {
                    super.addRelatedKeywordURI(kUri);
                }
            }
        } catch (Exception e) {
            // Any failure in the query, cast or parsing is logged and not rethrown; values copied
            // before the failure stay set.
            LOG.error("Failed to lazy load keyword properties.", e);
        }
    }
}
