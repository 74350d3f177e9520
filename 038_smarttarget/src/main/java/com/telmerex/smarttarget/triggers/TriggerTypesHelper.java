package com.telmerex.smarttarget.triggers;

import com.telmerex.smarttarget.entitymodel.trigger.type.TriggerBasetypeListValues;
import com.telmerex.smarttarget.entitymodel.trigger.type.TriggerType;
import com.telmerex.smarttarget.entitymodel.trigger.type.TriggerTypes;
import com.telmerex.smarttarget.utils.ConfigurationUtility;
import com.telmerex.smarttarget.webservice.WebServiceExecutor;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class gives access to interact with Triggers. 
 */
public class TriggerTypesHelper {
    private static final Logger LOG = LoggerFactory.getLogger(TriggerTypesHelper.class);

    /**
     * The default timeout is read once per instance, so configuration changes made after
     * construction do not affect this helper.
     */
    private long timeout;

    /**
     * The query service's provider, created by class name when it is on the class path (037); without
     * it the calls go to the merchandising engine's web service.
     */
    private static final String PROVIDER_CLASS = "com.telmerex.smarttarget.query.TriggerTypeProviderImpl";
    private final TriggerTypeProvider provider;

    public TriggerTypesHelper() {
        super();
        timeout = ConfigurationUtility.getTriggerTimeout();
        provider = createProvider();
    }

    private static TriggerTypeProvider createProvider() {
        try {
            TriggerTypeProvider triggerTypeProvider = (TriggerTypeProvider) Class.forName(PROVIDER_CLASS).newInstance();
            triggerTypeProvider.setUseQueryServer(true);
            return triggerTypeProvider;
        } catch (ReflectiveOperationException e) {
            LOG.debug("No trigger type provider {}, using the web service", PROVIDER_CLASS);
            return null;
        }
    }

    /**
     * Get all trigger types created for the customer. This will use the default trigger timeout from the configuration.
     *
     * @return all trigger types created for the customer
     */
    public TriggerTypes getTriggerTypes() {
        // -1 is the sentinel that selects the configured timeout.
        return getTriggerTypes(-1);
    }

    /**
     * Get all trigger types created for the customer.
     *
     * @param milliseconds timeout settings to be used for this individual call, -1 for the default.
     * @return all trigger types created for the customer.
     */
    public TriggerTypes getTriggerTypes(long milliseconds) {
        if (provider != null) {
            return provider.getTriggerTypes(milliseconds == -1 ? timeout : milliseconds);
        }
        final WebServiceExecutor<TriggerTypes> wsExecutor;
        // Only exactly -1 selects the default. Any other value, including 0 and other negatives,
        // is passed to the executor unchanged.
        if (milliseconds == -1) {
            wsExecutor = new WebServiceExecutor<TriggerTypes>(timeout);
        } else {
            wsExecutor = new WebServiceExecutor<TriggerTypes>(milliseconds);
        }

        // The request runs inside a FutureTask handed to the same executor, which applies the
        // chosen timeout. The callable captures that executor, so the call and its timeout share
        // one instance.
        FutureTask<TriggerTypes> ttTask = new FutureTask<TriggerTypes>(new Callable<TriggerTypes>() {
            @Override
            public TriggerTypes call() {
                LOG.debug("Started fredhopper query call");
                return wsExecutor.getTriggerTypes();
            }
        });
        return wsExecutor.executeTask(ttTask);
    }

    /**
     * Get a single trigger type defined by the name given. This will use the default trigger timeout from the configuration.
     *
     * @param triggerTypeName The name of the trigger to be retrieved.
     * @return The trigger type object.
     */
    public TriggerType getTriggerType(String triggerTypeName) {
        return getTriggerType(triggerTypeName, -1);
    }

    /**
     * Get a single trigger type defined by the name given.
     *
     * @param triggerTypeName The name of the trigger to be retrieved.
     * @param milliseconds    timeout settings to be used for this individual call, -1 for the default.
     * @return The trigger type object.
     */
    public TriggerType getTriggerType(final String triggerTypeName, long milliseconds) {
        if (provider != null) {
            return provider.getTriggerType(triggerTypeName, milliseconds == -1 ? timeout : milliseconds);
        }
        final WebServiceExecutor<TriggerType> wsExecutor;
        if (milliseconds == -1) {
            wsExecutor = new WebServiceExecutor<TriggerType>(timeout);
        } else {
            wsExecutor = new WebServiceExecutor<TriggerType>(milliseconds);
        }

        FutureTask<TriggerType> ttTask = new FutureTask<TriggerType>(new Callable<TriggerType>() {
            @Override
            public TriggerType call() {
                LOG.debug("Started fredhopper query call");
                return wsExecutor.getTriggerType(triggerTypeName);
            }
        });
        return wsExecutor.executeTask(ttTask);
    }

    /**
     * Add a new trigger type to the customer. This will use the default trigger timeout from the configuration.
     *
     * @param triggerType The actual trigger type to add.
     * @return True, if addition was successful, false less.
     */
    public boolean addTriggerType(final TriggerType triggerType) {
        return addTriggerType(triggerType, -1);
    }

    /**
     * Add a new trigger type to the customer.
     *
     * @param triggerType  The actual trigger type to add.
     * @param milliseconds timeout settings to be used for this individual call, -1 for the default.
     * @return True, if addition was successful, false less.
     */
    public boolean addTriggerType(final TriggerType triggerType, long milliseconds) {
        if (provider != null) {
            return provider.addTriggerType(triggerType, milliseconds == -1 ? timeout : milliseconds);
        }
        final WebServiceExecutor<Boolean> wsExecutor;
        if (milliseconds == -1) {
            wsExecutor = new WebServiceExecutor<Boolean>(timeout);
        } else {
            wsExecutor = new WebServiceExecutor<Boolean>(milliseconds);
        }

        FutureTask<Boolean> ttTask = new FutureTask<Boolean>(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                LOG.debug("Started fredhopper query call");
                return wsExecutor.addTriggerType(triggerType);
            }
        });
        // executeTask gives null on a timeout or failure.
        return Boolean.TRUE.equals(wsExecutor.executeTask(ttTask));
    }

    /**
     * Deletes the trigger type defined by the given trigger name. This will use the default trigger timeout from the configuration.
     *
     * @param triggerTypeName name of the trigger type to delete.
     * @return True if trigger type was removed, false less.
     */
    public boolean deleteTriggerType(String triggerTypeName) {
        return deleteTriggerType(triggerTypeName, -1);
    }

    /**
     * Deletes the trigger type defined by the given trigger name.
     *
     * @param triggerTypeName name of the trigger type to delete.
     * @param milliseconds    timeout settings to be used for this individual call, -1 for the default.
     * @return True if trigger type was removed, false less.
     */
    public boolean deleteTriggerType(final String triggerTypeName, long milliseconds) {
        if (provider != null) {
            return provider.deleteTriggerType(triggerTypeName, milliseconds == -1 ? timeout : milliseconds);
        }
        final WebServiceExecutor<Boolean> wsExecutor;
        if (milliseconds == -1) {
            wsExecutor = new WebServiceExecutor<Boolean>(timeout);
        } else {
            wsExecutor = new WebServiceExecutor<Boolean>(milliseconds);
        }
        FutureTask<Boolean> ttTask = new FutureTask<Boolean>(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                LOG.debug("Started fredhopper query call");
                return wsExecutor.deleteTriggerType(triggerTypeName);
            }
        });
        // executeTask gives null on a timeout or failure.
        return Boolean.TRUE.equals(wsExecutor.executeTask(ttTask));
    }

    /**
     * Check if a trigger is defined in Fredhopper for a given trigger url parameter name.
     *
     * @param triggerTypes       the collection of trigger types
     * @param triggerTypeUrlParam the trigger name to search for.
     * @return True if trigger exists, false otherwise.
     */
    public boolean isTriggerTypeUrlParamDefined(TriggerTypes triggerTypes, String triggerTypeUrlParam) {
        // A null collection is reported as "not defined" rather than thrown.
        if (triggerTypes == null) {
            LOG.error("retrieved triggerTypes object is null!!!");
            return false;
        }

        List<TriggerType> definedTriggerTypes = triggerTypes.getTriggerTypes();
        for (TriggerType triggerType : definedTriggerTypes) {
            // Null entries are skipped, not treated as a match.
            if (triggerType == null) continue;
            String urlParam = triggerType.getUrlParam();

            // The comparison is exact and case-sensitive, unlike the name match in
            // tryGetTriggerType. The first match returns.
            if (urlParam.equals(triggerTypeUrlParam)) {
                LOG.debug("trigger url-param: '" + urlParam + "' is found as defined in FH");
                return true;
            }
        }
        return false;
    }

    /**
     * Get the TriggerType by its name.
     *
     * @param name The name (case-insensitive) of the TriggerType to get.
     * @return The TriggerType if it can be found, null otherwise.
     */
    public TriggerType tryGetTriggerType(final String name) {
        // Every call fetches the full list from the service with the default timeout; nothing is
        // cached.
        TriggerTypes triggerTypes = getTriggerTypes();
        if (triggerTypes == null) {
            return null;
        }
        for (TriggerType triggerType : triggerTypes.getTriggerTypes()) {
            // Names are matched ignoring case, and the first match in list order is returned.
            if (triggerType.getName().equalsIgnoreCase(name)) {
                return triggerType;
            }
        }
        return null;
    }

    /**
     * Creates a TriggerType with default values.
     *
     * @param name    The name of the TriggerType to create.
     * @param baseType The base type of the TriggerType to create.
     * @param urlParam The URL parameter key of the TriggerType to create (e.g. "loyalty" for ?loyalty=5).
     * @param values  The list of possible trigger values.
     * @return The TriggerType object that was created with default values.
     */
    public TriggerType createTriggerType(String name, String baseType, String urlParam, List<String> values) {
        //Defaults to multiSelect true
        return createTriggerType(name, baseType, urlParam, values, true);
    }

    /**
     * 
     * @param name    The name of the TriggerType to create.
     * @param baseType The base type of the TriggerType to create.
     * @param urlParam The URL parameter key of the TriggerType to create (e.g. "loyalty" for ?loyalty=5).
     * @param values  The list of possible trigger values
     * @param multiSelect Allow multiple selections to be made
     * @return The TriggerType object that was created.
     */
    public TriggerType createTriggerType(String name, String baseType, String urlParam, List<String> values,
                                         boolean multiSelect) {
        // The object is built locally only; nothing reaches the service until it is passed to
        // addTriggerType.
        TriggerType triggerType = new TriggerType();
        triggerType.setName(name);
        triggerType.setBasetype(baseType);
        triggerType.setUrlParam(urlParam);

        TriggerBasetypeListValues tblv = new TriggerBasetypeListValues();
        tblv.setMultiselect(multiSelect);
        // values must not be null. Its elements are copied, so later changes to the caller's list
        // do not affect this trigger type.
        tblv.getValues().addAll(values);

        triggerType.setListOfValues(tblv);
        return triggerType;
    }


    /**
     * Convert a TriggerTypes object to xml.
     *
     * @param triggerTypes The TriggerTypes to serialize to xml.
     * @return A string containing the xml representation of a TriggerTypes, empty if this cannot be done.
     */
    public static String serialize(TriggerTypes triggerTypes) {
        StringWriter writer = new StringWriter();
        try {
            JAXBContext jc = JAXBContext.newInstance(TriggerTypes.class);
            Marshaller m = jc.createMarshaller();
            // The property that suppresses the XML declaration has different names in the
            // standalone JAXB implementation and the JDK-internal copy. The standalone name is
            // tried first. If both are rejected, that PropertyException is a JAXBException, so it
            // is caught below and "" is returned.
            try {
                m.setProperty("com.sun.xml.bind.xmlDeclaration", Boolean.FALSE);
            } catch (PropertyException e) {
                m.setProperty("com.sun.xml.internal.bind.xmlDeclaration", Boolean.FALSE);
            }
            m.marshal( triggerTypes, writer );
            // The output has no XML declaration and starts directly at the root element.
            return writer.toString();
        } catch (JAXBException e) {
            LOG.error("Unable to convert TriggerTypes to xml", e);
        }
        // An empty string is the only failure signal; the exception is logged, not rethrown.
        return "";
    }
    
    /**
     * Convert xml to a TriggerTypes object.
     *
     * @param triggersXml the xml to be converted to a TriggerTypes.
     * @return a TriggerTypes object represented in the passed in xml.  Will be null if this cannot be done.
     */
    public static TriggerTypes deserialize(String triggersXml) {
        // A null argument throws NullPointerException here, outside the try, instead of returning
        // null.
        StringReader reader = new StringReader(triggersXml);
        try {
            JAXBContext jc = JAXBContext.newInstance(TriggerTypes.class);
            Unmarshaller unmarshaller = jc.createUnmarshaller();
            // Parse without DTDs or external entities
            XMLInputFactory xif = XMLInputFactory.newFactory();
            xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            XMLStreamReader xsr = xif.createXMLStreamReader(reader);
            // Unmarshalling from the configured stream reader, not the StringReader, is what makes
            // the DTD and external-entity settings take effect.
            return (TriggerTypes) unmarshaller.unmarshal(xsr);
        } catch (JAXBException e) {
            LOG.error("Unable to convert Xml to a TriggerTypes object", e);
        } catch (XMLStreamException e) {
            LOG.error("Unable to convert Xml to a TriggerTypes object", e);
        }

        // Malformed XML or XML not matching TriggerTypes ends here as null.
        return null;
    }
}
