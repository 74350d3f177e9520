package com.telmerex.dynamiccontent;

import com.telmerex.broker.StorageException;
import com.telmerex.storage.ComponentPresentation;
import com.telmerex.storage.ComponentPresentationPK;
import com.telmerex.storage.NamespaceConstants;
import com.telmerex.storage.StorageManagerFactory;
import com.telmerex.util.TCMURI;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;

import javax.persistence.EntityManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Assembles the published component presentations of a page's publication from the content store:
 * the storage that cd_storage_conf.xml binds the ComponentPresentation item type to.
 */
public class ComponentPresentationAssembler {

    private static final Logger LOG = LoggerFactory.getLogger(ComponentPresentationAssembler.class);
    private static final String ITEM_TYPE = "ComponentPresentation";

    private final String pageUri;

    public ComponentPresentationAssembler(String pageUri) {
        this.pageUri = pageUri;
    }

    /**
     * The published content of the component presentation in the page's publication, or "" when
     * it is not published or cannot be read.
     */
    public String getContent(int componentId, int componentTemplateId) {
        try {
            int publicationId = new TCMURI(pageUri).getPublicationId();
            EntityManager entityManager = StorageManagerFactory.getEntityManagerFactory(ITEM_TYPE).createEntityManager();
            try {
                ComponentPresentation componentPresentation = entityManager.find(ComponentPresentation.class,
                        new ComponentPresentationPK(NamespaceConstants.TELMEREX_NS, publicationId, componentId, componentTemplateId));
                // The store keeps empty content as a single zero byte.
                if (componentPresentation == null || (componentPresentation.getContent().length == 1 && componentPresentation.getContent()[0] == 0)) {
                    return "";
                }
                return new String(componentPresentation.getContent(), StandardCharsets.UTF_8);
            } finally {
                entityManager.close();
            }
        } catch (ParseException | StorageException e) {
            LOG.error(String.format("Unable to assemble component presentation %s/%s of page %s", componentId, componentTemplateId, pageUri), e);
            return "";
        }
    }
}
