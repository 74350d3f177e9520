/*
 * Builds one in-memory H2 database through JPA and fills it with the fixed content set the query
 * tests check against. getEntityManagerFactory creates the factory on its first call and seeds it,
 * so getQueryService and find, which both go through it, always see the seeded rows. find runs a
 * criteria through a new query service and returns the matching item URIs sorted as strings, which
 * gives the tests a stable order to compare. The private builders set the shared fields (namespace
 * 1, publication, ids, interval bounds), so seed reads as one call per row.
 */
package com.jaldeza.web.api.broker.querying;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.generators.service.BrokerQueryService;
import com.jaldeza.web.api.broker.querying.generators.service.BrokerQueryServiceImpl;
import com.telmerex.broker.StorageException;
import com.telmerex.broker.querying.MetadataType;
import com.telmerex.meta.CustomMeta;
import com.telmerex.meta.NameValuePair;
import com.telmerex.storage.BinaryContent;
import com.telmerex.storage.BinaryMeta;
import com.telmerex.storage.ComponentMeta;
import com.telmerex.storage.ComponentPresentationMeta;
import com.telmerex.storage.ItemMeta;
import com.telmerex.storage.Keyword;
import com.telmerex.storage.PageMeta;
import com.telmerex.storage.Publication;
import com.telmerex.storage.RelatedKeyword;
import com.telmerex.storage.Schema;
import com.telmerex.storage.StructureGroup;
import com.telmerex.storage.TaxonomyItem;
import com.telmerex.storage.TemplateMeta;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * A small content store in an in-memory H2 database, seeded once through the JPA entities.
 * <ul>
 * <li>Publications 5 (key news) and 6 (key shop); both have structure group 2 and a page 10.</li>
 * <li>Structure groups of 5: root 2 (directory root) holds sport 3 and politics 4.</li>
 * <li>Pages of 5: 10 Home (root, template 20), 11 Football (sport, 21), 12 Election (politics, 20).</li>
 * <li>Components of 5: 30 Match report (schema 100 Article, Red, template 40), 31 Logo (schema 101
 * Image, multimedia image/png, Blue, template 41), 32 Editorial (schema 100, Red and Blue, 40 and 41).</li>
 * <li>Component templates of 5: 40 Full and 41 Summary.</li>
 * <li>Taxonomy 50 of 5: Colours 51 holds Red 52 (used for identification) and Blue 53. The nodes of
 * all trees of a publication share one interval numbering.</li>
 * <li>Custom metadata: author Ann/Bob/Cid, rating 4.5/2/3, published 2020-03-01 on 30 and
 * 2021-06-15 on 32.</li>
 * </ul>
 */
public final class BrokerTestStore {

    /**
     * The bytes stored as the logo's binary content; tests compare what they read back against
     * this array.
     */
    public static final byte[] LOGO_CONTENT = {1, 2, 3};

    /**
     * Null until the first call to getEntityManagerFactory, which sets it under the class lock.
     */
    private static EntityManagerFactory entityManagerFactory;

    private BrokerTestStore() {
    }

    /**
     * Synchronized, so concurrent first calls create and seed the factory only once.
     * DB_CLOSE_DELAY=-1 keeps the in-memory database alive after the last connection closes, so
     * the rows outlive the EntityManager that seeded them; create-drop builds the schema from the
     * entities of the broker unit.
     */
    public static synchronized EntityManagerFactory getEntityManagerFactory() {
        if (entityManagerFactory == null) {
            Map<String, Object> properties = new HashMap<>();
            properties.put("javax.persistence.jdbc.url", "jdbc:h2:mem:broker;DB_CLOSE_DELAY=-1");
            properties.put("javax.persistence.jdbc.driver", "org.h2.Driver");
            properties.put("hibernate.hbm2ddl.auto", "create-drop");
            // The field must be set before seed runs, because seed creates its EntityManager from
            // it.
            entityManagerFactory = Persistence.createEntityManagerFactory("broker", properties);
            seed();
        }
        return entityManagerFactory;
    }

    /**
     * A new service on each call, over the one shared factory and its seeded data.
     */
    public static BrokerQueryService getQueryService() {
        return new BrokerQueryServiceImpl("broker", getEntityManagerFactory());
    }

    /**
     * The URIs of the items that match, in URI order.
     */
    public static List<String> find(BrokerCriteria criteria) throws StorageException {
        // The TreeSet sorts the ids as plain strings and drops duplicates, so "tcm:5-12-64" comes
        // before "tcm:5-30" ('1' < '3') and the items of publication 6 follow all those of
        // publication 5.
        return new ArrayList<>(new TreeSet<>(getQueryService().executeQuery(null, criteria, null, null).getResultIds()));
    }

    /**
     * Writes every row in one transaction, committed at the end, then closes the manager.
     */
    private static void seed() {
        EntityManager em = entityManagerFactory.createEntityManager();
        em.getTransaction().begin();
        em.persist(publication(5, "news", "News", "/news", "http://localhost/news", "/news/media", "http://localhost/news/media"));
        em.persist(publication(6, "shop", "Shop", "/shop", "http://localhost/shop", "/shop/media", "http://localhost/shop/media"));
        em.persist(schema(100, "Article"));
        em.persist(schema(101, "Image"));

        // Nested intervals: a child lies inside its parent's bounds, e.g. sport 2-3 and politics
        // 4-5 inside root 1-6; the branch tests rely on this nesting.
        em.persist(structureGroup(5, 2, "Root", "root", 1, 6));
        em.persist(structureGroup(5, 3, "Sport", "sport", 2, 3));
        em.persist(structureGroup(5, 4, "Politics", "politics", 4, 5));
        // Publication 6 reuses id 2 for its own root; the publication id keeps the two roots
        // apart.
        em.persist(structureGroup(6, 2, "Root", "root", 1, 2));
        // The keyword bounds 11-16 stay clear of the structure groups' 1-6 because both trees of
        // publication 5 share one numbering; Red 12-13 and Blue 14-15 fall inside Colours 11-16.
        em.persist(keyword(51, "Colours", "colours", "all colours", false, 11, 16));
        em.persist(keyword(52, "Red", "red", "warm", true, 12, 13));
        em.persist(keyword(53, "Blue", "blue", "cold", false, 14, 15));

        // Item ids repeat across publications: page 10 exists in both 5 and 6.
        em.persist(page(5, 10, "Home", 20, "/index.html", "2019-01-10"));
        em.persist(page(5, 11, "Football", 21, "/sport/football.html", "2019-02-10"));
        em.persist(page(5, 12, "Election", 20, "/politics/election.html", "2019-03-10"));
        em.persist(page(6, 10, "Shop home", 22, "/index.html", "2019-04-10"));
        // Membership in a structure group is stored as a related-keyword row with taxonomy -1 and
        // no category or keyword name.
        em.persist(inStructureGroup(5, 10, 2));
        em.persist(inStructureGroup(5, 11, 3));
        em.persist(inStructureGroup(5, 12, 4));
        em.persist(inStructureGroup(6, 10, 2));

        // Logo gets no published date, so its metadata holds only the author and rating keys.
        em.persist(component(30, "Match report", 100, false, "2019-05-10", meta("Ann", 4.5f, date("2020-03-01"))));
        em.persist(component(31, "Logo", 101, true, "2019-06-10", meta("Bob", 2f, null)));
        em.persist(component(32, "Editorial", 100, false, "2019-07-10", meta("Cid", 3f, date("2021-06-15"))));
        // Editorial is the only component classified with both Red and Blue.
        em.persist(classified(30, 52, "Red"));
        em.persist(classified(31, 53, "Blue"));
        em.persist(classified(32, 52, "Red"));
        em.persist(classified(32, 53, "Blue"));
        // Component templates 40 and 41 get item type 32 in publication 5.
        em.persist(item(new TemplateMeta(), 5, 40, 32, "Full", "2018-01-01"));
        em.persist(item(new TemplateMeta(), 5, 41, 32, "Summary", "2018-01-01"));
        // Component and template pairs; Editorial is paired with both templates.
        em.persist(presentation(30, 40));
        em.persist(presentation(31, 41));
        em.persist(presentation(32, 40));
        em.persist(presentation(32, 41));

        // Binary metadata for component 31, which the binary type query matches on image/png.
        BinaryMeta logo = new BinaryMeta();
        logo.setNamespaceId(1);
        logo.setPublicationId(5);
        logo.setItemId(31);
        logo.setBinaryType("image/png");
        em.persist(logo);
        // Content row keyed by namespace 1, publication 5, item 31 and the given string; the test
        // reads it back with the same four values.
        em.persist(new BinaryContent(1, 5, 31, "[#def#]", LOGO_CONTENT));
        em.getTransaction().commit();
        em.close();
    }

    /**
     * Appends midnight so Timestamp.valueOf gets its required yyyy-mm-dd hh:mm:ss form:
     * "2019-05-10" becomes 2019-05-10 00:00:00 local time. Input in any other form throws
     * IllegalArgumentException.
     */
    public static Date date(String isoDate) {
        return Timestamp.valueOf(isoDate + " 00:00:00");
    }

    private static Publication publication(int id, String key, String title, String path, String url, String multimediaPath,
            String multimediaUrl) {
        Publication publication = new Publication();
        publication.setId(id);
        publication.setKey(key);
        publication.setTitle(title);
        publication.setPublicationPath(path);
        publication.setPublicationUrl(url);
        publication.setMultimediaPath(multimediaPath);
        publication.setMultimediaUrl(multimediaUrl);
        return publication;
    }

    /**
     * Every schema is created in publication 5.
     */
    private static Schema schema(int id, String title) {
        Schema schema = new Schema();
        schema.setPublicationId(5);
        schema.setSchemaId(id);
        schema.setTitle(title);
        return schema;
    }

    /**
     * Shared setup for tree nodes: namespace 1 plus the interval bounds that place the node in its
     * tree.
     */
    private static <T extends TaxonomyItem> T node(T node, int publicationId, int id, int left, int right) {
        node.setNamespaceId(1);
        node.setPublicationId(publicationId);
        node.setId(id);
        node.setLeft(left);
        node.setRight(right);
        return node;
    }

    /**
     * Structure groups always get item type 4, the type that ends the structure group URIs in the
     * tests.
     */
    private static StructureGroup structureGroup(int publicationId, int id, String title, String directory, int left, int right) {
        StructureGroup structureGroup = node(new StructureGroup(), publicationId, id, left, right);
        structureGroup.setItemType(4);
        structureGroup.setTitle(title);
        structureGroup.setDirectory(directory);
        return structureGroup;
    }

    private static Keyword keyword(int id, String name, String key, String description, boolean usedForIdentification, int left,
            int right) {
        // Every keyword is built with the constructor arguments 1, 5, 50 and placed in publication
        // 5 with item type 1024.
        Keyword keyword = node(new Keyword(1, 5, 50), 5, id, left, right);
        keyword.setItemType(1024);
        keyword.setName(name);
        keyword.setKey(key);
        keyword.setDescription(description);
        keyword.setUsedForIdentification(usedForIdentification);
        return keyword;
    }

    /**
     * Common fields of every item row; the creation date goes through date, so it must be given as
     * yyyy-mm-dd.
     */
    private static <T extends ItemMeta> T item(T item, int publicationId, int itemId, int itemType, String title, String created) {
        item.setNamespaceId(1);
        item.setPublicationId(publicationId);
        item.setItemId(itemId);
        item.setItemType(itemType);
        item.setTitle(title);
        item.setCreationDate(date(created));
        return item;
    }

    private static PageMeta page(int publicationId, int itemId, String title, int templateId, String url, String created) {
        PageMeta page = item(new PageMeta(), publicationId, itemId, 64, title, created);
        page.setTemplateId(templateId);
        page.setUrl(url);
        // The file name is the text after the last slash: "/sport/football.html" gives
        // "football.html", and a URL without a slash is kept whole, since -1 + 1 is 0.
        page.setFileName(url.substring(url.lastIndexOf('/') + 1));
        return page;
    }

    private static ComponentMeta component(int itemId, String title, int schemaId, boolean multimedia, String created, CustomMeta meta) {
        // Components all belong to publication 5 and get item type 16.
        ComponentMeta component = item(new ComponentMeta(), 5, itemId, 16, title, created);
        component.setSchemaId(schemaId);
        component.setMultimedia(multimedia);
        component.setCustomMeta(meta);
        return component;
    }

    /**
     * Each key maps to a one-value pair tagged with its metadata type; published is added only
     * when a date is given, so null leaves the key out.
     */
    private static CustomMeta meta(String author, float rating, Date published) {
        Map<String, NameValuePair> values = new HashMap<>();
        values.put("author", new NameValuePair("author", MetadataType.STRING, Collections.<Object>singletonList(author)));
        values.put("rating", new NameValuePair("rating", MetadataType.FLOAT, Collections.<Object>singletonList(rating)));
        if (published != null) {
            values.put("published", new NameValuePair("published", MetadataType.DATE, Collections.<Object>singletonList(published)));
        }
        return new CustomMeta("meta", values, null);
    }

    /**
     * Namespace 1 for every related-keyword row; the two helpers below fill in the rest.
     */
    private static RelatedKeyword related(int publicationId, int itemId, int keywordId, int taxonomyId, String categoryName,
            String keywordName) {
        RelatedKeyword relatedKeyword = new RelatedKeyword();
        relatedKeyword.setNamespaceId(1);
        relatedKeyword.setPublicationId(publicationId);
        relatedKeyword.setItemId(itemId);
        relatedKeyword.setKeywordId(keywordId);
        relatedKeyword.setTaxonomyId(taxonomyId);
        relatedKeyword.setCategoryName(categoryName);
        relatedKeyword.setKeywordName(keywordName);
        return relatedKeyword;
    }

    private static RelatedKeyword inStructureGroup(int publicationId, int itemId, int structureGroupId) {
        return related(publicationId, itemId, structureGroupId, -1, null, null);
    }

    /**
     * Classifications all use publication 5, taxonomy 50 and category Colours.
     */
    private static RelatedKeyword classified(int itemId, int keywordId, String keywordName) {
        return related(5, itemId, keywordId, 50, "Colours", keywordName);
    }

    /**
     * Every presentation is in publication 5, namespace 1.
     */
    private static ComponentPresentationMeta presentation(int componentId, int templateId) {
        ComponentPresentationMeta presentation = new ComponentPresentationMeta();
        presentation.setNamespaceId(1);
        presentation.setPublicationId(5);
        presentation.setComponentId(componentId);
        presentation.setTemplateId(templateId);
        return presentation;
    }
}
