/*
 * Builds all of its lookups once, in the constructor, from every extension that ServiceLoader
 * finds through this class's loader, and sorts each one by its extension type. After that it only
 * reads them. The getters hand out the live list and map views, and a later extension replaces an
 * earlier one under the same key.
 */
package com.jaldeza.web.content.odata.configuration;

import com.jaldeza.web.content.extension.ODataResourceBundleRegistrationService;
import com.jaldeza.web.content.extension.ODataServiceOperation;
import com.jaldeza.web.content.extension.ODataWritableEntryService;
import com.jaldeza.web.content.extension.WebserviceExtension;
import com.jaldeza.web.content.odata.input.ODataInputElementType;
import com.jaldeza.web.content.odata.model.ODataProperty;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * The web service extensions found on the class path through
 * META-INF/services/com.jaldeza.web.content.extension.WebserviceExtension: resource bundles (their
 * element types and property wrappers), writable entry services and service operations.
 */
@Component
public class ODataExtensionRegistry {
    private static final Logger LOG = LoggerFactory.getLogger(ODataExtensionRegistry.class);

    private final List<ODataResourceBundleRegistrationService> bundles = new ArrayList<>();
    /**
     * Keyed by type name across all bundles, so two bundles that both register "Comments" leave
     * only the last one loaded.
     */
    private final Map<String, ODataInputElementType> elementTypes = new LinkedHashMap<>();
    private final Map<String, ODataWritableEntryService> writableServices = new LinkedHashMap<>();
    private final Map<String, ODataServiceOperation> serviceOperations = new LinkedHashMap<>();
    private final JAXBContext jaxbContext;

    public ODataExtensionRegistry() throws JAXBException {
        List<Class<?>> boundClasses = new ArrayList<>();
        boundClasses.add(ODataProperty.class);
        // ServiceLoader creates each provider as the loop reaches it. A provider that cannot be
        // loaded throws ServiceConfigurationError, and then this bean cannot be built.
        for (WebserviceExtension extension : ServiceLoader.load(WebserviceExtension.class, getClass().getClassLoader())) {
            LOG.info("Registering {} extension {}", extension.getExtensionType(), extension.getExtensionName());
            // A null extension type would throw NullPointerException here.
            switch (extension.getExtensionType()) {
                case ResourceResolver:
                    // The cast trusts the declared type; an extension whose type does not match
                    // its interface fails with ClassCastException.
                    ODataResourceBundleRegistrationService bundle = (ODataResourceBundleRegistrationService) extension;
                    bundles.add(bundle);
                    for (ODataInputElementType type : bundle.getRegistrationEntries()) {
                        elementTypes.put(type.getName(), type);
                    }
                    boundClasses.addAll(bundle.getPropertyWrappers());
                    break;
                case WritableService:
                    ODataWritableEntryService service = (ODataWritableEntryService) extension;
                    writableServices.put(service.getType(), service);
                    break;
                // Everything that is not a resolver or a writable service is taken to be a service
                // operation, including any type added to the enum later.
                default:
                    ODataServiceOperation operation = (ODataServiceOperation) extension;
                    serviceOperations.put(operation.getServiceOperation(), operation);
            }
        }
        // The context is built only after every bundle has added its wrappers, so it binds all of
        // them. A JAXBException aborts construction.
        jaxbContext = JAXBContext.newInstance(boundClasses.toArray(new Class<?>[0]));
    }

    /**
     * Returns the internal list itself, so any change a caller makes alters the registry.
     */
    public List<ODataResourceBundleRegistrationService> getBundles() {
        return bundles;
    }

    /**
     * Null for an unregistered name; the parser relies on that null to treat a segment as a
     * property.
     */
    public ODataInputElementType getElementType(String name) {
        return elementTypes.get(name);
    }

    public ODataWritableEntryService getWritableService(String type) {
        return writableServices.get(type);
    }

    public ODataServiceOperation getServiceOperation(String name) {
        return serviceOperations.get(name);
    }

    public Iterable<ODataServiceOperation> getServiceOperations() {
        // A live view in registration order.
        return serviceOperations.values();
    }

    public JAXBContext getJaxbContext() {
        return jaxbContext;
    }
}
