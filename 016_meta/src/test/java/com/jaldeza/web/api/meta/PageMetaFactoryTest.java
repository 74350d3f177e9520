/*
 * Checks page lookups against the data the content services serve: by id, by URI or by URL, with
 * or without a publication, and with results in order across publications. It also checks pages
 * found by keyword, with and without the keywords below, and the keywords of pages narrowed by
 * taxonomy, context keywords and a filter. Each test builds its own factory, and all of them
 * depend on the services started once for the class.
 */
package com.jaldeza.web.api.meta;

import com.jaldeza.web.content.client.ContentServices;
import com.jaldeza.web.content.client.taxonomies.mapper.LazyKeywordImpl;
import com.telmerex.meta.Category;
import com.telmerex.meta.PageMeta;
import com.telmerex.taxonomies.Keyword;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Page metadata, pages by keyword and keywords of pages, from the content-service stand-in.
 */
public class PageMetaFactoryTest {

    private static final Keyword NEWS = new Keyword("tcm:1-5-512", "tcm:1-11-1024", "News");
    private static final Keyword NORTH = new Keyword("tcm:1-6-512", "tcm:1-21-1024", "North");

    /**
     * Runs once before any test in the class, so that every factory call below has a service to
     * answer it.
     */
    @BeforeClass
    public static void startServices() throws IOException {
        ContentServices.start();
    }

    @Test
    public void pageMetaByIdUriAndUrl() {
        WebPageMetaFactory factory = new WebPageMetaFactoryImpl(1);
        PageMeta home = factory.getMeta(100);
        assertEquals("Home", home.getTitle());
        assertEquals("/index.html", home.getURL());
        Category topics = home.getCategories()[0];
        assertEquals("Topics", topics.getName());
        Keyword news = topics.getKeywordList()[0];
        // The category's keyword comes back as a LazyKeywordImpl, and its description, asserted
        // next, is read through that object.
        assertTrue(news instanceof LazyKeywordImpl);
        assertEquals("What happens", news.getKeywordDescription());
        // The author value holds several values, and their order counts.
        assertEquals(Arrays.asList("Ann", "Bo"), home.getCustomMeta().getNameValues().get("author").getMultipleValues());
        assertEquals(4.5f, home.getCustomMeta().getFirstValue("rating"));
        // This call goes through the lazy load in PageMetaImpl. The second presentation must carry
        // component 201.
        assertEquals(201, home.getComponentPresentationMetas().get(1).getComponentId());

        assertEquals("Sports news", factory.getMeta("tcm:1-101-64").getTitle());
        // A factory built from a publication URI string reads page 102 from the publication that
        // URI names.
        assertEquals("Weather", new WebPageMetaFactoryImpl("tcm:0-1-1").getMeta(102).getTitle());

        List<String> titles = new ArrayList<>();
        // Without a publication, a URL matches pages in every publication. The list is asserted in
        // order, publication 1 first and then 2.
        for (PageMeta page : factory.getMetaByURL("/index.html")) {
            titles.add(page.getPublicationId() + " " + page.getTitle());
        }
        assertEquals(Arrays.asList("1 Home", "2 Archive home"), titles);
        // A publication passed as an id or as a URI overrides the factory's own publication 1.
        assertEquals("Archive home", factory.getMetaByURL(2, "/index.html").getTitle());
        assertEquals("Archive home", factory.getMetaByURL("tcm:0-2-1", "/index.html").getTitle());
        assertEquals("Culture", factory.getMetaByURL("tcm:0-0-1", "/culture.html").getTitle());
    }

    @Test
    public void unknownPagesAndUrisGiveNothing() {
        WebPageMetaFactory factory = new WebPageMetaFactoryImpl(1);
        // Unknown ids, malformed URIs and unknown URLs give null when a single page is expected.
        assertNull(factory.getMeta(999));
        assertNull(factory.getMeta("not a URI"));
        assertNull(factory.getMetaByURL(1, "/missing.html"));
        assertNull(factory.getMetaByURL("not a URI", "/index.html"));
        // The apostrophe in the URL must not break the lookup. A lookup over all publications
        // gives an empty collection, not null.
        Collection<PageMeta> none = factory.getMetaByURL("/it's-missing.html");
        assertTrue(none.isEmpty());
    }

    @Test
    public void pagesByKeywordWithAndWithoutTheKeywordsBelow() throws Exception {
        WebPageMetaFactory factory = new WebPageMetaFactoryImpl(1);
        // Without branched keywords only pages classified with NEWS itself count. With them, pages
        // under keywords below NEWS join in, so Sports news and Weather are added after Home.
        assertEquals(Arrays.asList("Home"), titles(factory.getTaxonomyPages(NEWS, false)));
        assertEquals(Arrays.asList("Home", "Sports news", "Weather"), titles(factory.getTaxonomyPages(NEWS, true)));
        // Several keywords form a union: a page classified with any one of them is returned once.
        assertEquals(Arrays.asList("Sports news", "Weather", "Culture"),
                titles(factory.getTaxonomyPages(new Keyword[] {NORTH, new Keyword("tcm:1-5-512", "tcm:1-13-1024")}, false)));
        // An unknown keyword gives an empty array, not null.
        assertEquals(0, factory.getTaxonomyPages(new Keyword("tcm:1-5-512", "tcm:1-99-1024"), true).length);
    }

    @Test
    public void keywordsOfPagesByTaxonomyContextAndFilter() {
        WebPageMetaFactory factory = new WebPageMetaFactoryImpl(1);
        String[] newsPages = {"tcm:1-101-64", "tcm:1-102-64"};
        // With no taxonomy, keywords from every taxonomy come back, North included. Naming a
        // taxonomy at 408 drops North.
        assertEquals(Arrays.asList("Sports", "Weather", "North"), names(factory.getTaxonomyKeywords(newsPages, null, null)));
        assertEquals(Arrays.asList("Sports", "Weather"), names(factory.getTaxonomyKeywords("tcm:1-5-512", newsPages, null, null)));
        Keyword sports = new Keyword("tcm:1-5-512", "tcm:1-12-1024");
        // The context keyword limits the pages to those also classified with Sports, so Weather
        // drops out while North stays.
        assertEquals(Arrays.asList("Sports", "North"), names(factory.getTaxonomyKeywords(newsPages, new Keyword[] {sports}, null)));
        // A single page URI works as well. The filter keeps only keywords of depth 1, which leaves
        // North, and its referenced content count of 2 is checked next.
        Keyword[] regions = factory.getTaxonomyKeywords("tcm:1-102-64", null, keyword -> keyword.getKeywordDepth() == 1);
        assertEquals(Arrays.asList("North"), names(regions));
        assertEquals(2, regions[0].getReferencedContentCount());
        // An unknown page gives an empty array, not null.
        assertArrayEquals(new Keyword[0], factory.getTaxonomyKeywords("tcm:1-999-64", null, null));
    }

    /**
     * Keeps the order of the array, so that the assertions above also check the order of the
     * results.
     */
    private static List<String> titles(PageMeta[] pages) {
        List<String> titles = new ArrayList<>();
        for (PageMeta page : pages) {
            titles.add(page.getTitle());
        }
        return titles;
    }

    private static List<String> names(Keyword[] keywords) {
        List<String> names = new ArrayList<>();
        for (Keyword keyword : keywords) {
            names.add(keyword.getKeywordName());
        }
        return names;
    }
}
