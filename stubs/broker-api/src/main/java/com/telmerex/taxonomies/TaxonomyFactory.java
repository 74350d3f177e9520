package com.telmerex.taxonomies;

import com.telmerex.broker.StorageException;
import com.telmerex.storage.StorageManagerFactory;
import com.telmerex.taxonomies.filters.CompositeFilter;
import com.telmerex.taxonomies.formatters.TaxonomyListFormatter;
import com.telmerex.util.TCMURI;

import java.text.ParseException;
import java.util.List;

import javax.persistence.EntityManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the content broker's taxonomy lookup. It reads the published taxonomies from the content
 * store, the storage that cd_storage_conf.xml binds the Keyword item type to: rows of 035's Keyword entity
 * for each keyword (item type 1024) and for each taxonomy itself (item type 512, its id the taxonomy id),
 * placed in the tree by their nested intervals and depths. What is not in the store, or a store that is not
 * configured, is not found (null).
 */
public class TaxonomyFactory {

    private static final Logger LOG = LoggerFactory.getLogger(TaxonomyFactory.class);
    private static final String ITEM_TYPE = "Keyword";
    private static final int TAXONOMY = 512;
    private static final int KEYWORD = 1024;

    /**
     * The keyword, or for a taxonomy URI the taxonomy's root, with the URI of its taxonomy.
     */
    public Keyword getTaxonomyKeyword(String keywordUri) {
        try {
            TCMURI uri = new TCMURI(keywordUri);
            EntityManager entityManager = StorageManagerFactory.getEntityManagerFactory(ITEM_TYPE).createEntityManager();
            try {
                com.telmerex.storage.Keyword item = find(entityManager, uri.getPublicationId(), uri.getItemId(), uri.getItemType());
                return item == null ? null : toKeyword(item);
            } finally {
                entityManager.close();
            }
        } catch (ParseException | StorageException e) {
            LOG.error("Unable to look up keyword " + keywordUri, e);
            return null;
        }
    }

    /**
     * The taxonomy's root with, as its list of children, the keywords on the context keyword's line that the
     * filter's depth range takes, in tree order: the context keyword's ancestors from the top down, itself and
     * its descendants. Null when the taxonomy or the context keyword in it is not published.
     */
    public Keyword getTaxonomyKeywords(String taxonomyUri, CompositeFilter filter, String contextKeywordUri,
                                       TaxonomyListFormatter formatter) {
        try {
            TCMURI taxonomy = new TCMURI(taxonomyUri);
            TCMURI context = new TCMURI(contextKeywordUri);
            EntityManager entityManager = StorageManagerFactory.getEntityManagerFactory(ITEM_TYPE).createEntityManager();
            try {
                com.telmerex.storage.Keyword rootItem = find(entityManager, taxonomy.getPublicationId(), taxonomy.getItemId(), TAXONOMY);
                com.telmerex.storage.Keyword contextItem = find(entityManager, context.getPublicationId(), context.getItemId(), KEYWORD);
                if (rootItem == null || contextItem == null || context.getPublicationId() != taxonomy.getPublicationId()
                        || contextItem.getTaxonomyId() != taxonomy.getItemId()) {
                    return null;
                }
                List<com.telmerex.storage.Keyword> line = entityManager.createQuery("select k from Keyword k"
                        + " where k.publicationId = :publicationId and k.taxonomyId = :taxonomyId and k.itemType = :itemType"
                        + " and ((k.left <= :left and k.right >= :right) or (k.left >= :left and k.right <= :right))"
                        + " order by k.left", com.telmerex.storage.Keyword.class)
                        .setParameter("publicationId", taxonomy.getPublicationId())
                        .setParameter("taxonomyId", taxonomy.getItemId())
                        .setParameter("itemType", KEYWORD)
                        .setParameter("left", contextItem.getLeft())
                        .setParameter("right", contextItem.getRight())
                        .getResultList();
                Keyword root = toKeyword(rootItem);
                for (com.telmerex.storage.Keyword item : line) {
                    if (filter.includesDepth(item.getDepth() - contextItem.getDepth())) {
                        root.getKeywordChildren().add(toKeyword(item));
                    }
                }
                return root;
            } finally {
                entityManager.close();
            }
        } catch (ParseException | StorageException e) {
            LOG.error("Unable to read taxonomy " + taxonomyUri + " around keyword " + contextKeywordUri, e);
            return null;
        }
    }

    private static com.telmerex.storage.Keyword find(EntityManager entityManager, int publicationId, int id, int itemType) {
        List<com.telmerex.storage.Keyword> items = entityManager.createQuery("select k from Keyword k"
                + " where k.publicationId = :publicationId and k.id = :id and k.itemType = :itemType", com.telmerex.storage.Keyword.class)
                .setParameter("publicationId", publicationId)
                .setParameter("id", id)
                .setParameter("itemType", itemType)
                .getResultList();
        return items.isEmpty() ? null : items.get(0);
    }

    private static Keyword toKeyword(com.telmerex.storage.Keyword item) {
        return new Keyword(new TCMURI(item.getPublicationId(), item.getTaxonomyId(), TAXONOMY, 0).toString(),
                new TCMURI(item.getPublicationId(), item.getId(), item.getItemType(), 0).toString(), item.getName());
    }
}
