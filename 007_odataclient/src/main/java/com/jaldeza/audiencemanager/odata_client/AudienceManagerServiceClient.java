/*
 * Keeps one client per publication in a static map that getInstance fills; the constructor finds
 * the service URI, builds the OData client and, with token configuration, a token provider. Each
 * public method turns its arguments into literals and goes through callFunction or performAction,
 * which attach request properties and pass any runtime failure to toException. Function parameters
 * are OData literals from Integer.toString or stringLiteral; action parameters are JSON literals
 * from json, except the action code in trackAction. Answers that are JSON text are read back with
 * JsonAudienceManagerSerializer or a model's deserialize.
 */
package com.jaldeza.audiencemanager.odata_client;

import com.jaldeza.audiencemanager.exceptions.AudienceManagerException;
import com.jaldeza.audiencemanager.odata_models.profile.Contact;
import com.jaldeza.audiencemanager.odata_models.profile.ExtendedDetailStructure;
import com.jaldeza.audiencemanager.odata_models.segmentation.Segment;
import com.jaldeza.audiencemanager.odata_models.tracking.TrackingAction;
import com.jaldeza.audiencemanager.odata_models.tracking.TrackingResult;
import com.jaldeza.audiencemanager.odata_serialization.JsonAudienceManagerSerializer;
import com.jaldeza.odata.client.ActionImportClientQuery;
import com.jaldeza.odata.client.FunctionImportClientQuery;
import com.jaldeza.odata.client.ODataClientFactoryImpl;
import com.jaldeza.odata.client.ODataV4ClientComponentsProvider;
import com.jaldeza.odata.client.URLConnectionRequestPropertiesBuilder;
import com.jaldeza.odata.client.api.ODataClient;
import com.jaldeza.web.client.configuration.api.ConfigurationException;
import com.jaldeza.web.client.impl.OAuthTokenProvider;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client of the audience management OData service of one publication. The service is the
 * AudienceManagerTarget that the publication's mapping names in the Discovery Service; with a
 * TokenService configured, every call carries an OAuth token.
 * <p>
 * Contacts, segments and tracking results travel as the JSON of JsonAudienceManagerSerializer: read
 * through functions that answer that JSON as a string, written through actions that take it as a
 * string parameter. An error the service names (ContactAlreadyExistsException and so on) is thrown
 * as the matching AudienceManagerException, any other failure as AudienceManagerClientException.
 */
public class AudienceManagerServiceClient {

    private static final Logger LOG = LoggerFactory.getLogger(AudienceManagerServiceClient.class);

    /**
     * Guarded by the synchronized getInstance; nothing here removes an entry, so a publication
     * keeps the client, and the service URI, it got first.
     */
    private static final Map<Integer, AudienceManagerServiceClient> INSTANCES = new HashMap<>();

    private final ODataClient client;
    /**
     * Null when no token configuration is available; getRequestProperties then passes a null
     * token.
     */
    private final OAuthTokenProvider tokenProvider;

    private AudienceManagerServiceClient(int publicationId) throws AudienceManagerClientException, AudienceManagerException {
        try {
            AudienceManagerClientConfigurationLoader configurationLoader = new AudienceManagerClientConfigurationLoader();
            // Decides both how the service URI is looked up and whether a token provider is
            // created below.
            boolean secured = configurationLoader.isTokenConfigurationAvailable();
            // The service URI of the publication, found through the configuration loader; a
            // failure here stops construction before the OData client exists.
            String serviceUri = new AudienceManagerCapabilities(configurationLoader, publicationId, secured).getAudienceManagerApiServiceUri();
            LOG.debug("Audience management service of publication {}: {}", publicationId, serviceUri);

            // The entity type names from EnityTypesRegistration and the service configuration for
            // the URI found above together make the OData V4 client.
            client = new ODataClientFactoryImpl().create(new ODataV4ClientComponentsProvider(
                    EnityTypesRegistration.getEntityTypeNames(), configurationLoader.getAudienceManagerServiceConfiguration(serviceUri)));
            tokenProvider = secured ? OAuthToken.getTokenProvider(configurationLoader) : null;
        } catch (ConfigurationException | RuntimeException e) {
            throw new AudienceManagerClientException("Unable to find the audience management service of publication " + publicationId, e);
        }
    }

    /**
     * One client per publication, created on first use.
     */
    public static synchronized AudienceManagerServiceClient getInstance(int publicationId) throws AudienceManagerClientException, AudienceManagerException {
        AudienceManagerServiceClient instance = INSTANCES.get(publicationId);
        if (instance == null) {
            // A failing constructor throws before put, so the map keeps no entry and the next call
            // for that publication tries again.
            instance = new AudienceManagerServiceClient(publicationId);
            INSTANCES.put(publicationId, instance);
        }
        return instance;
    }

    public Contact getContact(int internalId) throws AudienceManagerClientException, AudienceManagerException, IOException {
        // The id goes in as an unquoted OData integer literal, so 7 is passed as the text 7.
        return Contact.deserialize(callFunction("GetContactByInternalId", "InternalId", Integer.toString(internalId)));
    }

    public Contact getContact(List<String> identificationKeys) throws AudienceManagerClientException, AudienceManagerException, IOException {
        // The keys become JSON array text and then an OData string literal, so ["a","b"] is passed
        // as '["a","b"]'.
        return Contact.deserialize(callFunction("GetContactByIdentificationKeys",
                "IdentificationKeys", stringLiteral(new JsonAudienceManagerSerializer<List<String>>().serialize(identificationKeys))));
    }

    public Contact getContact(String emailQueryString) throws AudienceManagerClientException, AudienceManagerException, IOException {
        // stringLiteral quotes the query string and doubles any single quote inside it.
        return Contact.deserialize(callFunction("GetContactByEmailQueryString", "QueryString", stringLiteral(emailQueryString)));
    }

    /**
     * @return the internal id of the new contact
     */
    public int createContact(Contact contact, String confirmationEmailIdentifier) throws AudienceManagerClientException, AudienceManagerException, IOException {
        // The contact's JSON text is serialized once more as a JSON string, so the action receives
        // a quoted string that holds the JSON.
        return (Integer) performAction(Integer.class, "CreateContact",
                "Contact", json(contact.serialize(false)), "ConfirmationEmailIdentifier", json(confirmationEmailIdentifier));
    }

    public void updateContact(Contact contact, String confirmationEmailIdentifier) throws AudienceManagerClientException, AudienceManagerException, IOException {
        performAction(String.class, "UpdateContact",
                "Contact", json(contact.serialize(false)), "ConfirmationEmailIdentifier", json(confirmationEmailIdentifier));
    }

    public ExtendedDetailStructure getExtendedDetailStructure() throws AudienceManagerClientException, AudienceManagerException, IOException {
        return new JsonAudienceManagerSerializer<ExtendedDetailStructure>().deserialize(callFunction("GetExtendedDetailStructure"), ExtendedDetailStructure.class);
    }

    public String digestPassword(String password) throws AudienceManagerClientException, AudienceManagerException, IOException {
        return (String) performAction(String.class, "DigestPassword", "Password", json(password));
    }

    public boolean checkPassword(String password, String digest) throws AudienceManagerClientException, AudienceManagerException, IOException {
        return (Boolean) performAction(Boolean.class, "CheckPassword", "Password", json(password), "Digest", json(digest));
    }

    public List<Segment> getSegments() throws AudienceManagerClientException, AudienceManagerException, IOException {
        // GetSegments answers a JSON array of segments as a string; Arrays.asList gives a
        // fixed-size list over the parsed array.
        return Arrays.asList(new JsonAudienceManagerSerializer<Segment[]>().deserialize(callFunction("GetSegments"), Segment[].class));
    }

    /**
     * @return the segments whose contact filter the given contact passes
     */
    public List<Segment> getSegmentsForContact(Contact contact) throws AudienceManagerClientException, AudienceManagerException, IOException {
        // The contact goes in as a JSON string parameter of an action, and the answer is again
        // JSON array text, read the same way as in getSegments.
        String segments = (String) performAction(String.class, "GetSegmentsForContact", "Contact", json(contact.serialize(false)));
        return Arrays.asList(new JsonAudienceManagerSerializer<Segment[]>().deserialize(segments, Segment[].class));
    }

    /**
     * Records the action of the mailing reference that the query string parameter holds.
     */
    public TrackingResult trackAction(TrackingAction action, String queryStringParam) throws AudienceManagerClientException, AudienceManagerException, IOException {
        // The action code is the serializer's JSON for the enum and does not pass through json,
        // while the query string parameter is quoted as a JSON string.
        String result = (String) performAction(String.class, "TrackAction",
                "Action", new JsonAudienceManagerSerializer<TrackingAction>().serialize(action), "QueryStringParameter", json(queryStringParam));
        return new JsonAudienceManagerSerializer<TrackingResult>().deserialize(result, TrackingResult.class);
    }

    /**
     * Calls a function that answers a string.
     *
     * @param parameters names and values (OData literals) in turn
     */
    private String callFunction(String name, String... parameters) throws AudienceManagerClientException, AudienceManagerException {
        // Parameters are read in pairs, name then value, so callers must pass an even number of
        // strings; the answer is asked for as a String entity.
        FunctionImportClientQuery.Builder query = new FunctionImportClientQuery.Builder().withEntityType(String.class).withFunctionName(name);
        for (int i = 0; i < parameters.length; i += 2) {
            query.withFunctionParameter(parameters[i], parameters[i + 1]);
        }
        try {
            // Request properties are built again for each call, so each call asks the token
            // provider for a token.
            return (String) client.getEntity(getRequestProperties(), query.build());
        } catch (RuntimeException e) {
            // toException throws a named service error itself; otherwise the client exception it
            // returns is thrown here.
            throw toException(name, e);
        }
    }

    /**
     * @param parameters names and values (JSON literals) in turn
     */
    private Object performAction(Class<?> returnType, String name, String... parameters) throws AudienceManagerClientException, AudienceManagerException {
        // Pairs parameters as callFunction does; returnType is the class the action's answer is
        // read as, and callers cast the result to it.
        ActionImportClientQuery.Builder query = new ActionImportClientQuery.Builder().withReturnType(returnType).withActionName(name);
        for (int i = 0; i < parameters.length; i += 2) {
            query.withActionParameter(parameters[i], parameters[i + 1]);
        }
        try {
            return client.performAction(getRequestProperties(), query.build());
        } catch (RuntimeException e) {
            throw toException(name, e);
        }
    }

    private Map<String, String> getRequestProperties() {
        return new URLConnectionRequestPropertiesBuilder().withAccessToken(tokenProvider == null ? null : tokenProvider.getToken()).build();
    }

    /**
     * Throws the AudienceManagerException that the service's error message names, else returns an
     * AudienceManagerClientException; either with the failure as its cause.
     */
    private static AudienceManagerClientException toException(String call, RuntimeException failure) throws AudienceManagerException {
        // String.valueOf turns a null message into the text "null"; a null result means the
        // message names no known service error.
        AudienceManagerException serviceException = AudienceManagerException.getAudienceManagerExceptionFromMessage(String.valueOf(failure.getMessage()));
        if (serviceException != null) {
            // Keeps the OData failure as the cause of the service's exception.
            serviceException.initCause(failure);
            throw serviceException;
        }
        return new AudienceManagerClientException("The audience management call " + call + " failed: " + failure.getMessage(), failure);
    }

    private static String stringLiteral(String value) {
        // Wraps the text in single quotes and doubles any quote inside, so it's becomes 'it''s';
        // null gives the bare literal null.
        return value == null ? "null" : "'" + value.replace("'", "''") + "'";
    }

    private static String json(String value) throws IOException {
        // Jackson writes a Java string as a quoted JSON string with escapes, so ab"c becomes
        // "ab\"c", and null becomes null.
        return new JsonAudienceManagerSerializer<String>().serialize(value);
    }
}
