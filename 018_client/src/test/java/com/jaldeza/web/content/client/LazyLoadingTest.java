/*
 * Checks that fields left out of model items are fetched from the stub content service on demand.
 * Custom meta and component presentations come through the data loader. A lazy keyword loads its
 * details the first time a getter needs them. The services and configuration come from
 * ContentServices, started once for the class.
 */
package com.jaldeza.web.content.client;

import com.jaldeza.web.content.client.dataloader.ODataClientDataLoader;
import com.jaldeza.web.content.client.taxonomies.mapper.LazyKeywordImpl;
import com.telmerex.broker.querying.MetadataType;
import com.telmerex.meta.ComponentPresentationMeta;
import com.telmerex.meta.CustomMeta;
import com.telmerex.taxonomies.Keyword;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Fields loaded from the content-service stand-in when first used.
 */
public class LazyLoadingTest {

    @BeforeClass
    public static void startServices() throws IOException {
        ContentServices.start();
    }

    @Test
    public void dataLoaderLoadsCustomMetaOfComponentsAndComponentPresentations() throws Exception {
        // The custom meta of component 201 shows all three value types mapped: text, the float 640
        // typed FLOAT, and a date compared with one parsed in the default time zone.
        ODataClientDataLoader loader = new ODataClientDataLoader();
        CustomMeta image = (CustomMeta) loader.loadField("CustomMeta", parameters("ItemId", "201"));
        assertEquals("A stadium at night", image.getFirstValue("alt"));
        assertEquals(640f, image.getFirstValue("width"));
        assertEquals(MetadataType.FLOAT, image.getNameValues().get("width").getMetadataType());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-05-04 21:30"), image.getFirstValue("taken"));
        assertEquals("Read on", ((CustomMeta) loader.loadField("CustomMeta", parameters("ItemId", "200"))).getFirstValue("teaser"));

        // Presentations are looked up by PageId, not ItemId; page 100 has two, the first with
        // component 200 and template 300.
        @SuppressWarnings("unchecked")
        List<ComponentPresentationMeta> presentations = (List<ComponentPresentationMeta>)
                loader.loadField("ComponentPresentations", parameters("PageId", "100"));
        assertEquals(2, presentations.size());
        assertEquals(200, presentations.get(0).getComponentId());
        assertEquals(300, presentations.get(0).getTemplateId());
        // An unknown page gives an empty list, whereas a field the loader doesn't know gives null.
        assertTrue(((List<?>) loader.loadField("ComponentPresentations", parameters("PageId", "999"))).isEmpty());
        assertNull(loader.loadField("Binaries", parameters("ItemId", "201")));
    }

    @Test
    public void keywordLoadsItsDetailsOnFirstUse() {
        // Only URIs and a name are given; description, depth, counts, related keywords, meta and
        // parent come from the service when first read.
        Keyword sports = new LazyKeywordImpl("tcm:1-5-512", "tcm:1-12-1024", "Sports");
        assertEquals("Games and results", sports.getKeywordDescription());
        assertEquals(2, sports.getKeywordDepth());
        assertEquals(1, sports.getReferencedContentCount());
        assertArrayEquals(new String[] {"tcm:1-13-1024"}, sports.getRelatedKeywordURIS());
        assertEquals("green", sports.getKeywordMeta().getFirstValue("colour"));
        Keyword news = sports.getParentKeyword();
        assertEquals("tcm:1-11-1024", news.getKeywordURI());
        assertEquals("News", news.getKeywordName());
        assertTrue(news.isKeywordAbstract());
        assertTrue(news.hasKeywordChildren());

        // For a keyword the service doesn't have, the name stays null and the keyword is not
        // navigable.
        Keyword unknown = new LazyKeywordImpl("tcm:1-5-512", "tcm:1-99-1024");
        assertNull(unknown.getKeywordName());
        assertFalse(unknown.isKeywordNavigable());
    }

    /**
     * A mutable map holding the given id name and publication 1, the form loadField expects.
     */
    private static Map<String, String> parameters(String idName, String id) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put(idName, id);
        parameters.put("PublicationId", "1");
        return parameters;
    }
}
