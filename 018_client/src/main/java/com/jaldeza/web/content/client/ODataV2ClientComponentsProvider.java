package com.jaldeza.web.content.client;

import com.jaldeza.odata.client.AbstractODataClientComponentsProvider;

import java.util.List;
import java.util.Properties;

/**
 * Components of a client of an OData v2 service (JSON: answers wrapped in {@code d}, collections in
 * {@code results}).
 */
public class ODataV2ClientComponentsProvider extends AbstractODataClientComponentsProvider {

    public ODataV2ClientComponentsProvider(List<String> entityClassNames, Properties clientProperties) {
        super(entityClassNames, clientProperties, true);
    }
}
