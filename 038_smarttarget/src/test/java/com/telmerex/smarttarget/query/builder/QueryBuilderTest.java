/*
 * Builds an engine query from a publication, a region and criteria, and checks the query string
 * through the recording backend. builder() gives the fixed set-up whose string is QUERY. The tests
 * run the query once, run it again with a smaller page, parse a navigation link back, and resolve
 * a keyword into its taxonomy path. The last test first stores a small keyword tree through the
 * Keyword persistence unit, so the builder can look up the ancestors of a keyword.
 */
package com.telmerex.smarttarget.query.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telmerex.smarttarget.query.RecordingQuery;
import com.telmerex.smarttarget.query.ResultSet;
import com.telmerex.smarttarget.utils.TcmUri;
import com.telmerex.storage.Keyword;
import com.telmerex.storage.StorageManagerFactory;

import java.util.Arrays;
import java.util.GregorianCalendar;

import javax.persistence.EntityManager;

import org.junit.Test;

public class QueryBuilderTest {

    /**
     * colour=red comes from the attribute criteria and $s=shoes from the search term; the date
     * 20200301 appears twice; fh_view_size=10 is the max items; catalog_tcm_0_5_1 is the
     * publication tcm:0-5-1 with ':' and '-' turned into '_'.
     */
    private static final String QUERY = "fh_location=//catalog/en_GB/categories<{catalog_tcm_0_5_1}/colour=red/$s=shoes"
            + "&st_publication=tcm:0-5-1&st_region=Sidebar&fh_user_date=20200301&st_active_period=20200301&fh_view_size=10";

    private static QueryBuilder builder() throws Exception {
        QueryBuilder builder = new QueryBuilder(new TcmUri("tcm:0-5-1"), Arrays.asList("Sidebar"));
        builder.addCriteria(new AttributeCriteria("colour", Arrays.asList("red"), SingleValueOperator.EQUALS, false));
        builder.addCriteria(new SearchTermCriteria("shoes"));
        builder.setMaxItems(10);
        // Month 2 is March, giving the 20200301 in QUERY; a fixed date keeps the string stable.
        builder.setCurrentDate(new GregorianCalendar(2020, 2, 1).getTime());
        return builder;
    }

    @Test
    public void runsTheQueryItBuildsThroughTheConfiguredBackend() throws Exception {
        // answer makes RecordingQuery the configured backend through a system property and clears
        // the queries recorded so far.
        RecordingQuery.answer(RecordingQuery.resultSet(RecordingQuery.promotion("p1", "Sidebar", 100)));

        ResultSet result = builder().execute();

        assertEquals("p1", result.getPromotions().get(0).getPromotionId());
        // Exactly one call reached the backend, carrying the full query.
        assertEquals(Arrays.asList(QUERY), RecordingQuery.params);
        assertEquals("tcm:0-5-1", RecordingQuery.contextPublicationUri);
    }

    @Test
    public void aQueryRunAgainWithOtherPagingSendsOnlyTheNewPaging() throws Exception {
        RecordingQuery.answer(RecordingQuery.resultSet());
        QueryBuilder builder = builder();
        builder.execute();
        builder.setMaxItems(5);
        builder.execute();

        // The second recorded call differs from the first only in the view size, 5 instead of 10.
        assertEquals(QUERY.replace("fh_view_size=10", "fh_view_size=5"), RecordingQuery.params.get(1));
    }

    @Test
    public void aNavigationLinkParsesBackIntoTheSameCriteria() throws Exception {
        String link = builder().createNavigationLink();

        QueryBuilder parsed = new QueryBuilder();
        parsed.parseQueryString(link);
        // The same fixed date as builder() is set so the date parts of the string match QUERY.
        parsed.setCurrentDate(new GregorianCalendar(2020, 2, 1).getTime());

        assertTrue(parsed.isParsedFromNavigationLink());
        assertEquals(QUERY, parsed.toString());
    }

    @Test
    public void aKeywordIsLocatedByItsTaxonomyPathFromTheContentStore() throws Exception {
        EntityManager entityManager = StorageManagerFactory.getEntityManagerFactory("Keyword").createEntityManager();
        entityManager.getTransaction().begin();
        // The left and right bounds nest: Shoes (3–6) lies inside Clothing (2–7), which lies
        // inside Products (1–10), while Hats (8–9) is outside Clothing, so the path to keyword 52
        // is 50, 51, 52.
        entityManager.persist(keyword(50, 512, 0, 1, 10, "Products"));
        entityManager.persist(keyword(51, 1024, 1, 2, 7, "Clothing"));
        entityManager.persist(keyword(52, 1024, 2, 3, 6, "Shoes"));
        entityManager.persist(keyword(53, 1024, 3, 4, 5, "Boots"));
        entityManager.persist(keyword(54, 1024, 1, 8, 9, "Hats"));
        entityManager.getTransaction().commit();
        entityManager.close();

        QueryBuilder builder = new QueryBuilder(new TcmUri("tcm:0-5-1"), Arrays.asList("Sidebar"));
        builder.addCriteria(new KeywordCriteria(new TcmUri("tcm:5-52-1024")));
        // Keyword 99 is not stored, and it adds nothing: the expected string goes on with '&'
        // right after the path of keyword 52.
        builder.addCriteria(new KeywordCriteria(new TcmUri("tcm:5-99-1024")));

        // Each keyword on the path appears as its URI with ':' and '-' turned into '_', joined
        // after the publication's catalog name.
        assertTrue(builder.toString(), builder.toString().startsWith("fh_location=//catalog/en_GB/categories<{catalog_tcm_0_5_1}"
                + "/categories<{catalog_tcm_0_5_1_categories_and_keywords_tcm_5_50_512_tcm_5_51_1024_tcm_5_52_1024}&"));
    }

    private static Keyword keyword(int id, int itemType, int depth, int left, int right, String name) {
        Keyword keyword = new Keyword(1, 5, 50);
        keyword.setId(id);
        keyword.setItemType(itemType);
        keyword.setDepth(depth);
        keyword.setLeft(left);
        keyword.setRight(right);
        keyword.setName(name);
        return keyword;
    }
}
