/*
 * Stores two component presentations through JPA, then runs markup with two ComponentPresentation
 * tags through a TagEngine whose only handler is ComponentPresentationTagRenderer, and checks the
 * page it renders. The page URI, the first tag and the second argument of the first stored row all
 * carry 5. The second row and second tag differ there and in their third number, and the expected
 * output keeps only the first row's markup.
 */
package com.telmerex.smarttarget.tcdl.renderers;

import static org.junit.Assert.assertEquals;

import com.telmerex.storage.ComponentPresentation;
import com.telmerex.storage.StorageManagerFactory;
import com.telmerex.tcdl.TagEngine;
import com.telmerex.tcdl.TagHandler;
import com.telmerex.tcdl.TransformContext;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import javax.persistence.EntityManager;

import org.junit.Test;

/**
 * A component presentation tag of REL markup shows the presentation published in the page's
 * publication, from the content store of the tests' cd_storage_conf.xml.
 */
public class ComponentPresentationTagRendererTest {

    @Test
    public void theTagShowsThePublishedComponentPresentationOfThePagesPublication() throws Exception {
        EntityManager entityManager = StorageManagerFactory.getEntityManagerFactory("ComponentPresentation").createEntityManager();
        entityManager.getTransaction().begin();
        entityManager.persist(new ComponentPresentation(1, 5, 30, 40, "<p>Match report</p>".getBytes(StandardCharsets.UTF_8)));
        entityManager.persist(new ComponentPresentation(1, 6, 31, 40, "<p>Other publication</p>".getBytes(StandardCharsets.UTF_8)));
        // Committing before the transform makes the rows visible to reads that use other entity
        // managers.
        entityManager.getTransaction().commit();
        entityManager.close();

        Map<String, Class<? extends TagHandler>> renderers = Collections.<String, Class<? extends TagHandler>>singletonMap(
                "ComponentPresentation", ComponentPresentationTagRenderer.class);
        String page = new TagEngine(renderers).transform("<div>"
                + "<tcdl:ComponentPresentation componentURI=\"tcm:5-30\" templateURI=\"tcm:5-40-32\"/>"
                + "<tcdl:ComponentPresentation componentURI=\"tcm:5-31\" templateURI=\"tcm:5-40-32\"/></div>",
                new TransformContext("tcm:5-10-64", Collections.<String, String>emptyMap()));

        // The second tag adds no text at all to the output.
        assertEquals("<div><p>Match report</p></div>", page);
    }
}
