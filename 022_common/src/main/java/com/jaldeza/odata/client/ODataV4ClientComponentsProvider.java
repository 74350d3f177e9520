package com.jaldeza.odata.client;

import java.util.List;
import java.util.Properties;

/**
 * Components of a client of an OData v4 service (JSON).
 */
public class ODataV4ClientComponentsProvider extends AbstractODataClientComponentsProvider {

    public ODataV4ClientComponentsProvider(List<String> entityClassNames, Properties clientProperties) {
        super(entityClassNames, clientProperties, false);
    }
}
