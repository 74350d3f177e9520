/*
 * Checks the publication factory's lookup by id, by URI and by each publication property, its
 * custom metadata, and the schema factory, all against the data of the services started once for
 * the class. Lookups that find nothing give an empty array or collection, while single lookups
 * give null.
 */
package com.jaldeza.web.api.meta;

import com.jaldeza.web.content.client.ContentServices;
import com.telmerex.meta.CustomMeta;
import com.telmerex.meta.PublicationMeta;
import com.telmerex.meta.SchemaMeta;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Publication metadata, custom metadata and schemas, from the content-service stand-in.
 */
public class PublicationAndSchemaFactoryTest {

    @BeforeClass
    public static void startServices() throws IOException {
        ContentServices.start();
    }

    @Test
    public void publicationMetaByEachProperty() throws Exception {
        WebPublicationMetaFactory factory = new WebPublicationMetaFactoryImpl();
        PublicationMeta site = factory.getMeta(1);
        assertEquals("Example Site", site.getTitle());
        assertEquals("/site/media", site.getMultimediaUrl());
        assertEquals("site", factory.getMeta("tcm:0-1-1").getKey());

        // Each property lookup returns an array of matches. The values tested include an
        // apostrophe and backslash paths, and these must match as written.
        assertEquals(2, factory.getMetaByTitle("Editor's Archive")[0].getId());
        assertEquals(2, factory.getMetaByKey("archive")[0].getId());
        assertEquals(2, factory.getMetaByPublicationPath("\\archive")[0].getId());
        assertEquals(1, factory.getMetaByPublicationUrl("/site")[0].getId());
        assertEquals(1, factory.getMetaByMultimediaPath("\\site\\media")[0].getId());
        assertEquals(2, factory.getMetaByMultimediaUrl("/archive/media")[0].getId());
        assertEquals(2, factory.getAllMeta().length);
        // No match gives an empty array; an unknown id or a malformed URI gives null.
        assertEquals(0, factory.getMetaByTitle("No such site").length);
        assertNull(factory.getMeta(9));
        assertNull(factory.getMeta("not a URI"));
    }

    @Test
    public void publicationCustomMeta() throws Exception {
        WebPublicationMetaFactory factory = new WebPublicationMetaFactoryImpl();
        CustomMeta customMeta = factory.getCustomMeta(1);
        assertEquals("en", customMeta.getFirstValue("language"));
        // The expected Date is parsed in the JVM's default time zone, so the stored value has to
        // be the same instant.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-03-01 09:00"), customMeta.getFirstValue("launched"));
        // A child that doesn't exist gives null rather than an exception.
        assertNull(customMeta.getChild("address"));
        assertEquals("en", factory.getCustomMeta("tcm:0-1-1").getFirstValue("language"));
        // Publication 2 exists but has no custom metadata, so the result is null.
        assertNull(factory.getCustomMeta(2));
        assertNull(factory.getCustomMeta("not a URI"));
    }

    @Test
    public void schemaMeta() {
        WebSchemaFactory factory = new WebSchemaFactoryImpl();
        SchemaMeta image = factory.getSchema(1, 9);
        assertEquals("Image", image.getTitle());
        assertEquals(1, image.getPublicationId());
        // Publication 1 has two schemas, and all publications together have three. An unknown pair
        // gives null, and an unknown publication gives an empty collection.
        assertEquals(2, factory.getSchemas(1).size());
        assertEquals(3, factory.getSchemas().size());
        assertNull(factory.getSchema(2, 9));
        assertTrue(factory.getSchemas(7).isEmpty());
    }
}
