/*
 * Finds the query service URL and exposes it as an OData V4 components provider. The base
 * constructor must read the XML configuration before getCapability can run. The constructor then
 * tries the discovery service's query capability, falls back to /QueryService, and otherwise
 * throws. ClientProvider uses the secure flag that getCapability leaves behind to choose
 * SecuredClient or DefaultClient. loadODataClientComponentsProvider joins this URL with the common
 * properties through loadClientConfiguration.
 */
package com.jaldeza.web.experience.client.configuration.impl;

import com.jaldeza.odata.client.ODataV4ClientComponentsProvider;
import com.jaldeza.odata.client.api.ODataClientComponentsProvider;
import com.jaldeza.web.client.configuration.api.ConfigurationException;
import com.jaldeza.web.discovery.datalayer.model.SmartTargetQueryCapability;
import com.jaldeza.web.experience.model.Attribute;
import com.jaldeza.web.experience.model.AttributeType;
import com.jaldeza.web.experience.model.CustomField;
import com.jaldeza.web.experience.model.Dict;
import com.jaldeza.web.experience.model.Item;
import com.jaldeza.web.experience.model.Link;
import com.jaldeza.web.experience.model.Navigation;
import com.jaldeza.web.experience.model.Promotion;
import com.jaldeza.web.experience.model.PromotionMetaData;
import com.jaldeza.web.experience.model.PromotionsMetaData;
import com.jaldeza.web.experience.model.QueryString;
import com.jaldeza.web.experience.model.ResultSet;
import com.jaldeza.web.experience.model.Section;
import com.jaldeza.web.experience.model.Value;
import com.jaldeza.web.experience.model.trigger.ListValuesProvider;
import com.jaldeza.web.experience.model.trigger.ListValuesProviderArgument;
import com.jaldeza.web.experience.model.trigger.TriggerBaseTypeListValues;
import com.jaldeza.web.experience.model.trigger.TriggerType;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QueryServiceClientConfigurationLoaderImpl extends BaseClientConfigurationLoader {
    
    private static final Logger LOG = LoggerFactory.getLogger(QueryServiceClientConfigurationLoaderImpl.class);

    /**
     * These are the model and trigger types the V4 provider is told about. A new query entity type
     * has to be added here before responses can be mapped onto it.
     */
    private static final List<String> ODATA_EDM_ENTITY_CLASS = Arrays.asList(
            Attribute.class.getName(), AttributeType.class.getName(), CustomField.class.getName(),
            Dict.class.getName(), Item.class.getName(), Link.class.getName(),
            Navigation.class.getName(), PromotionMetaData.class.getName(),
            PromotionsMetaData.class.getName(), Promotion.class.getName(),
            QueryString.class.getName(), ResultSet.class.getName(), Section.class.getName(),
            Value.class.getName(), TriggerType.class.getName(),
            TriggerBaseTypeListValues.class.getName(), ListValuesProviderArgument.class.getName(),
            ListValuesProvider.class.getName());

    /**
     * Stays unset only if the constructor throws, so after successful construction getServiceUrl
     * always returns a resolved value.
     */
    private String queryServiceUrl;

    /**
     * Constructor
     * @throws ConfigurationException if the query service url can not be resolved
     */
    public QueryServiceClientConfigurationLoaderImpl() throws ConfigurationException {
        // This must run first because rootConfigHolder, which both discovery and the fallback
        // need, is filled in here.
        super();
        // Any failure inside getCapability is logged and turned into empty rather than thrown.
        // That sends control to the fallback branch instead of stopping construction.
        Optional<SmartTargetQueryCapability> queryCapability = getCapability(SmartTargetQueryCapability.class);

        if (queryCapability.isPresent()) {
            // A discovered URI takes priority over any /QueryService value in the XML.
            queryServiceUrl = queryCapability.get().getUri();
        } else if (rootConfigHolder.hasConfiguration("/QueryService")) {
            LOG.debug("Trying to get Fallback QueryService configuration");
            // A section that is present but has no ServiceUri value may still leave this field
            // without a usable URL.
            queryServiceUrl = rootConfigHolder.getConfiguration("/QueryService").getValue("ServiceUri");
            LOG.info("Using Fallback QueryService Url {} ", queryServiceUrl);
        } else {
            // Raised only when discovery fails and no fallback section exists. ClientProvider
            // wraps this in a RuntimeException.
            throw new ConfigurationException("Unable to resolve SmartTargetQueryCapability from DiscoveryService");
        }

    }
    
    @Override
    protected String getServiceUrl() {
        // Called by loadClientConfiguration to fill the ServiceUri property.
        return queryServiceUrl;
    }

    /**
     * Builds and returns query service ODataClientComponentsProvider
     *
     * @return instance of ODataV4ClientComponentsProvider
     * @throws ConfigurationException if configuration is missing
     */
    @Override
    public ODataClientComponentsProvider loadODataClientComponentsProvider() throws ConfigurationException {
        // The query service is reached through the V4 provider, while the management service uses
        // V2.
        return new ODataV4ClientComponentsProvider(ODATA_EDM_ENTITY_CLASS, loadClientConfiguration());
    }
}
