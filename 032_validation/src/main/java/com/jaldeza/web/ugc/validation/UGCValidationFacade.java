/*
 * Builds one shared ValidationFacade when the class loads, configured from the ContentValidators
 * section of an XML file checked against its schema, and exposes a static validate that forwards
 * to it. A missing or malformed file is only logged and leaves the facade unconfigured, so
 * validation then throws for nothing.
 */
package com.jaldeza.web.ugc.validation;

import com.telmerex.configuration.Configuration;
import com.telmerex.configuration.ConfigurationException;
import com.telmerex.configuration.XMLConfigurationReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A utility access class that maintains a facade to the extensions validation capabilities.
 */
public class UGCValidationFacade {
    private static final Logger LOG = LoggerFactory.getLogger(UGCValidationFacade.class);
    private static final String UGC_CONFIG_FILENAME = "cd_ugc_conf.xml";
    private static final String UGC_SCHEMA_FILENAME = "schemas/cd_ugc_conf.xsd";

    private static ValidationFacade validationFacade;

    static {
        // Runs once per class loader, so every later validate call shares this facade.
        initializeValidationFacade();
    }

    private static void initializeValidationFacade() {
        validationFacade = new ValidationFacade();
        XMLConfigurationReader configurationReader = new XMLConfigurationReader();
        try {
            Configuration loadedConfiguration = configurationReader.readConfiguration(UGC_CONFIG_FILENAME, UGC_SCHEMA_FILENAME);
            Configuration contentValidatorsConf = loadedConfiguration.getChild("ContentValidators");
            validationFacade.configure(contentValidatorsConf);
        } catch (ConfigurationException e) {
            // Not rethrown, so validate keeps working but has no validators and rejects nothing.
            LOG.warn("No UGC configuration present or configuration malformed.", e);
        }
    }

    /**
     * Validate given object.
     *
     * @param itemToValidate
     * @throws ValidationException if one or more validaitons failed
     */
    public static void validate(Object itemToValidate) throws ValidationException {
        validationFacade.validate(itemToValidate); // throws ValidationException if validation fails.
    }
}
