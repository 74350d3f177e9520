/*
 * Loads extra fields of content items on demand, by field name, through the shared content client
 * that ContentClientProvider hands out. A "CustomMeta" request fetches one Component by item and
 * publication id, with its custom metadata expanded, and maps it to a telmerex CustomMeta. A
 * "ComponentPresentations" request fetches one Page the same way, with its component presentations
 * expanded, and maps them to a list. Any other field name yields null.
 */
package com.jaldeza.web.content.client.dataloader;

import com.jaldeza.web.content.client.ContentClientProvider;
import com.jaldeza.web.content.client.ODataV2ClientQuery;
import com.jaldeza.web.content.client.odata.v2.edm.Component;
import com.jaldeza.web.content.client.odata.v2.edm.Page;
import com.jaldeza.web.content.client.util.MapperFactory;
import com.jaldeza.web.util.ContentClientDataLoader;
import com.telmerex.meta.ComponentPresentationMeta;
import com.telmerex.meta.CustomMeta;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ODataClientDataLoader implements ContentClientDataLoader {

    private CustomMeta getCustomMeta(String itemId, String publicationId) {
        List<com.jaldeza.web.content.client.odata.v2.edm.CustomMeta> customMetas = new ArrayList<>();
        Component componentMeta = (Component) ContentClientProvider.getInstance().getContentClient().getEntity(Component.class.getName(),
                new ODataV2ClientQuery.Builder()
                        .withEntityType(Component.class)
                        .withEntityParameterMap("ItemId", itemId)
                        .withEntityParameterMap("PublicationId", publicationId)
                        .withExpandParameters("CustomMetas")
                        .build());
        // A missing component, or one without custom metadata, maps an empty list.
        if (componentMeta != null && componentMeta.getCustomMetas() != null) {
            customMetas = componentMeta.getCustomMetas();
        }
        // The mapper is called even when the list is empty, so a missing component still produces
        // a mapped CustomMeta rather than null.
        return MapperFactory.mapCustomMeta(customMetas);
    }

    private List<ComponentPresentationMeta> getComponentPresentations(String pageId, String publicationId) {
        List<ComponentPresentationMeta> componentPresentationMetas = new ArrayList<>();
        Page page = (Page) ContentClientProvider.getInstance().getContentClient().getEntity(Page.class.getName(),
                new ODataV2ClientQuery.Builder()
                        .withEntityType(Page.class)
                        .withEntityParameterMap("ItemId", pageId)
                        .withEntityParameterMap("PublicationId", publicationId)
                        .withExpandParameters("ComponentPresentations")
                        .build());
        // A missing page, or one without presentations, skips the mapper and returns the empty
        // ArrayList created above.
        if (page != null && page.getComponentPresentations() != null) {
            componentPresentationMetas = MapperFactory.mapComponentPresentationMeta(page.getComponentPresentations());
        }
        return componentPresentationMetas;
    }

    @Override
    public Object loadField(String fieldName, Map<String, String> entityParameters) {
        // fieldName must not be null, since equals is called on it; the match is exact and
        // case-sensitive.
        if (fieldName.equals("CustomMeta")) {
            return getCustomMeta(entityParameters.get("ItemId"), entityParameters.get("PublicationId"));
        }
        if (fieldName.equals("ComponentPresentations")) {
            // This field reads its id from the "PageId" key, not "ItemId", and sends it to the
            // service as the Page's ItemId; a missing key passes a null id into the query.
            return getComponentPresentations(entityParameters.get("PageId"), entityParameters.get("PublicationId"));
        }
        return null;
    }
}
