/*
 * Wraps a remote HTTP web service for trigger types, campaigns, labels and attributes, using
 * Jersey clients that share one static basic-auth filter, plus a helper that runs a FutureTask
 * under a time limit. Each remote method builds a fresh Client, attaches the shared filter,
 * resolves a URL from ConfigurationUtility and sends one GET, PUT or DELETE. Read methods parse
 * the XML body into a DOM and unmarshal it with JAXB; write methods marshal an object to formatted
 * XML and PUT it. Every remote method judges the outcome through isSuccessfulResponseCode and
 * signals failure with null or false instead of throwing checked exceptions.
 */
package com.telmerex.smarttarget.webservice;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;
import com.telmerex.smarttarget.attributes.Attributes;
import com.telmerex.smarttarget.entitymodel.promotions.Campaign;
import com.telmerex.smarttarget.entitymodel.promotions.rest.Campaigns;
import com.telmerex.smarttarget.entitymodel.trigger.type.TriggerType;
import com.telmerex.smarttarget.entitymodel.trigger.type.TriggerTypes;
import com.telmerex.smarttarget.labels.Label;
import com.telmerex.smarttarget.utils.ConfigurationUtility;
import com.telmerex.smarttarget.utils.ParamHelper;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The type parameter T is used only by executeTask; the web service methods return fixed types and
 * do not depend on it, so any T works for them.
 */
public class WebServiceExecutor<T> {
    private static final Logger LOG = LoggerFactory.getLogger(WebServiceExecutor.class);

    /**
     * Time limit in milliseconds for executeTask; the constructor always replaces this initial
     * value.
     */
    private long timeout = 2000;
    /**
     * Built once when the class is loaded and shared by every instance and call, so the username
     * and password are read from configuration a single time; later configuration changes are not
     * seen until the class is loaded again.
     */
    private static HTTPBasicAuthFilter authenticationFilter = new HTTPBasicAuthFilter(ConfigurationUtility.getIndexServerUsername(), ConfigurationUtility.getIndexServerPassword());

    /**
     * The value is passed to FutureTask.get as milliseconds; a value of zero or below makes get
     * time out at once unless the task has already finished.
     */
    public WebServiceExecutor(final long miliseconds) {
        timeout = miliseconds;
    }

    /**
     * Used to run query with a timeout.
     *
     * @param executableTask the Task that should be executed within this call
     * @return the result of the task
     */
    public T executeTask(FutureTask<T> executableTask) {
        // Stays null on timeout, interruption or task failure, so a task that legitimately returns
        // null cannot be told apart from a failure by the caller.
        T returnResult = null;

        // A new thread is started for every call; no pool is used. When get times out, the task is
        // cancelled and its thread interrupted, and its result is dropped.
        Executor taskExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                new Thread(command, "TimeoutQueryRunnerTask").start();
            }
        };

        // The task must not have been run or cancelled before; a FutureTask runs its body at most
        // once, and a second call would find it already done.
        taskExecutor.execute(executableTask);

        // Timing starts after the thread is launched, so the logged duration covers only the wait
        // in get, not thread start-up.
        long startTime = System.currentTimeMillis();
        try {
            LOG.debug("Trying to retrieve a result within a timeout of " + timeout + " ms.");
            // Blocks the calling thread for at most timeout milliseconds; with timeout 2000 and a
            // task that needs 3000 ms, get throws TimeoutException after about 2000 ms.
            returnResult = executableTask.get(timeout, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) { // was timeouted
            LOG.error("Fredhopper Web service call for timed out", e);
            // Passing true interrupts the worker thread; the task body stops only if it reacts to
            // interruption.
            executableTask.cancel(true);
        } catch (InterruptedException e) { // was somehow interrupted
            LOG.error("Fredhopper Web service call was interrupted", e);
            // Restores the interrupt flag that get cleared when it threw, so code further up the
            // caller's stack can still see the interruption.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) { // was exception during execution of the task
            // The cause thrown inside the task is only logged; the caller receives null.
            LOG.error("Fredhopper Web service call failed during execution", e);
        } finally {
            // Runs on every path, including failures, so each call logs its elapsed time.
            long passedTime = System.currentTimeMillis() - startTime;
            LOG.debug("Fredhopper Web service call for retrieved result in: " + passedTime + " ms.");
        }

        return returnResult;
    }

    /**
     * Returns a list of Trigger-Types.
     *
     * @return list of Trigger-Types
     */
    public TriggerTypes getTriggerTypes() {
        TriggerTypes triggerTypes = null;

        try {
            // A new Jersey Client is created per call and not reused between methods.
            Client client = Client.create();
            client.addFilter(authenticationFilter);
            // The configured trigger URL is used as-is, with no suffix, to fetch the whole
            // collection.
            WebResource webResource = client.resource(ConfigurationUtility.getFredhopperWebserviceTriggerUrl().toString());

            ClientResponse response = webResource.type("text/html").get(ClientResponse.class);
            // Guards the null check before any status is read; each remote method in this class
            // repeats this pattern and returns null or false here.
            if (response == null) {
                LOG.error("can't get Trigger-Types. Response is null");
                return null;
            }

            // Only statuses 200 to 299 are read as XML; any other status is logged and leaves
            // triggerTypes null.
            if (isSuccessfulResponseCode(response)) {
                LOG.info("Trigger-Types are successfully retrieved. Response status code: " + response.getStatus());

                String str = response.getEntity(String.class);
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                // These two features turn off external entities in the parser, and they apply only
                // because the body is parsed through this factory rather than handed to JAXB as a
                // raw string.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                DocumentBuilder builder = factory.newDocumentBuilder();
                // The whole body is first held in memory as a String, then parsed from a
                // StringReader.
                Document doc = builder.parse(new InputSource(new StringReader(str)));
                // JAXB reads from the parsed root element, so the DOM parser's settings above
                // govern how the text was read.
                Source source = new DOMSource(doc.getDocumentElement());
                JAXBContext context = JAXBContext.newInstance(TriggerTypes.class);
                Unmarshaller um = context.createUnmarshaller();
                // The cast needs the root element to map to TriggerTypes; if it maps to another
                // registered class the cast fails with a runtime exception that none of the catch
                // blocks handle.
                triggerTypes = (TriggerTypes) um.unmarshal(source);
                LOG.info("trigger-types are successfully retrieved");
            } else {
                LOG.error("can't retrieve Trigger-Types. Response status code: " + response.getStatus());
            }

        } catch (JAXBException e) {
            LOG.error("error during TriggerTypes unmarshaling: ", e);
        } catch (ParserConfigurationException e) {
            LOG.error("error during parsing of configuration: ", e);
        } catch (SAXException e) {
            LOG.error("SAXException: ", e);
        } catch (IOException e) {
            LOG.error("error occurred: ", e);
        }

        // Null means a failed request, a non-2xx status or a parse or unmarshal error; the log is
        // the only place that tells which.
        return triggerTypes;
    }

    /**
     * Returns a Trigger-Type.
     *
     * @param triggerTypeName the name of Trigger-Type
     * @return trigger-type
     */
    public TriggerType getTriggerType(String triggerTypeName) {
        TriggerType triggerType = null;

        try {
            Client client = Client.create();
            client.addFilter(authenticationFilter);

            // The name is URL-encoded by ParamHelper and appended after "/single/", so a name
            // containing a slash or space stays one path segment.
            WebResource webResource = client.resource(
                    ConfigurationUtility.getFredhopperWebserviceTriggerUrl().toString() + "/single/" + ParamHelper.urlEncodeAndSpace(triggerTypeName));
            ClientResponse response = webResource.type("text/html").get(ClientResponse.class);
            if (response == null) {
                LOG.error("can't get Trigger-Type: '" + triggerTypeName + "'. Response is null");
                return null;
            }

            if (isSuccessfulResponseCode(response)) {
                LOG.info("Trigger-Type: '" + triggerTypeName + "' is successfully retrieved. Response status code: " + response.getStatus());

                String str = response.getEntity(String.class);
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document doc = builder.parse(new InputSource(new StringReader(str)));
                Source source = new DOMSource(doc.getDocumentElement());
                JAXBContext context = JAXBContext.newInstance(TriggerType.class);
                Unmarshaller um = context.createUnmarshaller();
                triggerType = (TriggerType) um.unmarshal(source);
            } else {
                LOG.error("can't retrieve Trigger-Type: '" + triggerTypeName + "', response status code: " + response.getStatus());
            }

        } catch (JAXBException e) {
            LOG.error("error during TriggerType unmarshaling: ", e);
        } catch (ParserConfigurationException e) {
            LOG.error("error during parsing of configuration: ", e);
        } catch (SAXException e) {
            LOG.error("SAXException: ", e);
        } catch (IOException e) {
            LOG.error("error occurred: ", e);
        }

        // Returns null on any failure path, just as getTriggerTypes does.
        return triggerType;
    }

    /**
     * Add Trigger-Type to range of Trigger-Types.
     *
     * @param triggerType the Trigger-Type to add
     * @return status of operation true/false
     */
    public Boolean addTriggerType(TriggerType triggerType) {
        // A null trigger type is rejected before any JAXB or HTTP work happens.
        if (triggerType == null) {
            LOG.error("triggerType is null");
            return false;
        }

        try {
            // A new JAXBContext is built on every call instead of being cached.
            JAXBContext jc = JAXBContext.newInstance(TriggerType.class);
            Marshaller m = jc.createMarshaller();
            // Formatted output adds line breaks and indentation to the XML body that is logged and
            // sent.
            m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);

            StringWriter sw = new StringWriter();
            m.marshal(triggerType, sw);
            String str = sw.toString();

            // The full XML body is logged at info level together with the current thread id, which
            // helps match concurrent saves in the log.
            LOG.info(String.format("Saving updated TriggerType [%s] : %s", Thread.currentThread().getId(), str));

            Client client = Client.create();
            client.addFilter(authenticationFilter);

            // New trigger types are sent with PUT to the collection URL followed by "/new".
            WebResource webResource = client.resource(ConfigurationUtility.getFredhopperWebserviceTriggerUrl().toString() + "/new");
            // Only JAXBException is caught below, so runtime exceptions from Jersey, such as
            // connection failures, reach the caller.
            ClientResponse response = webResource.type("application/xml").put(ClientResponse.class, str);
            if (response == null) {
                LOG.error("can't create Trigger-Type: '" + triggerType.getName() + "'. Response is null");
                return false;
            }

            // Any 2xx status, for example 201 or 204, counts as created.
            if (isSuccessfulResponseCode(response)) {
                LOG.info("trigger-type: '" + triggerType.getName() + "' is successfully created");
                return true;
            }

            LOG.error("can't create trigger-type: '" + triggerType.getName() + "', response status code is: " + response.getStatus());
            return false;

        } catch (JAXBException e) {
            LOG.error("error during TriggerType marshaling: ", e);
        }

        // Reached only after a JAXBException, so this false means marshalling failed and no
        // request was sent.
        return false;
    }

    /**
     * Deletes a Trigger-Type from the Fredhopper server
     *
     * @param triggerTypeName Trigger-Type's name
     * @return true if the deletion was successful or false if not
     */
    public boolean deleteTriggerType(String triggerTypeName) {
        // Nothing here is wrapped in a try block, so any runtime exception from the client or URL
        // building reaches the caller.
        Client client = Client.create();
        client.addFilter(authenticationFilter);
        // Uses the same "/single/" address as getTriggerType, so the name must match the one used
        // to fetch it.
        WebResource webResource = client.resource(ConfigurationUtility.getFredhopperWebserviceTriggerUrl().toString() + "/single/" + ParamHelper.urlEncodeAndSpace(triggerTypeName));
        // The response body is never read; only the status decides the result.
        ClientResponse response = webResource.type("text/html").delete(ClientResponse.class);

        if (response == null) {
            LOG.error("Failed to delete Trigger-Type '" + triggerTypeName + "'. Response was null.");
            return false;
        }

        if (isSuccessfulResponseCode(response)) {
            LOG.info("Trigger-Type '" + triggerTypeName + "' was successfully deleted.");
            return true;
        } else {
            LOG.error("Failed to delete Trigger-Type '" + triggerTypeName + "'. Response status code: " + response.getStatus());
            return false;
        }
    }

    /**
     * Return a list of Campaigns.
     *
     * @return list of Campaigns
     */
    public List<Campaign> getCampaignList() {
        // Holds the JAXB wrapper; the method returns the list inside it, not the wrapper itself.
        Campaigns campaignList = null;
        try {
            Client client = Client.create();
            client.addFilter(authenticationFilter);
            // Joins promotions base, default universe and default locale with slashes; base B,
            // universe U and locale L give B/U/L/list.
            String url = String.format("%s/%s/%s/list", ConfigurationUtility.getFredhopperWebservicePromotionsUrl(), ConfigurationUtility.getDefaultUniverse(),
                    ConfigurationUtility.getDefaultLocale());
            LOG.info("Getting a list of Promotions using the Fredhopper WebService URL: " + url);
            WebResource webResource = client.resource(url);

            ClientResponse response = webResource.type("text/html").get(ClientResponse.class);
            if (response == null) {
                LOG.error("can't get Promotions. Response is null");
                return null;
            }

            if (isSuccessfulResponseCode(response)) {
                LOG.info("Promotions are successfully retrieved. Response status code: " + response.getStatus());

                String str = response.getEntity(String.class);
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document doc = builder.parse(new InputSource(new StringReader(str)));
                Source source = new DOMSource(doc.getDocumentElement());
                JAXBContext context = JAXBContext.newInstance(Campaigns.class);
                Unmarshaller um = context.createUnmarshaller();
                // The cast needs the root element to map to Campaigns.
                campaignList = (Campaigns) um.unmarshal(source);
            } else {
                LOG.error("can't retrieve Promotions. Response status code: " + response.getStatus());
                // A non-2xx status returns null at once, while parse failures fall through to the
                // final return, which also gives null because campaignList was never assigned.
                return null;
            }

        } catch (JAXBException e) {
            LOG.error("error during CampaignList unmarshaling: " + e.toString(), e);
        } catch (ParserConfigurationException e) {
            LOG.error("error during parsing of configuration: ", e);
        } catch (SAXException e) {
            LOG.error("SAXException: ", e);
        } catch (IOException e) {
            LOG.error("error occurred: ", e);
        }
        // Unwraps the list only when unmarshalling succeeded, so callers get either null or
        // whatever getCampaigns returns.
        return campaignList == null ? null : campaignList.getCampaigns();
    }

    /**
     * Add Campaign to range of Campaigns.
     *
     * @param campaign the Campaign to save
     * @return status of operation true/false
     */
    public Boolean saveCampaign(Campaign campaign) {
        // A null campaign is rejected before any JAXB or HTTP work happens.
        if (campaign == null) {
            LOG.error("campaign is null");
            return false;
        }

        try {

            // Id and name are read before marshalling so that every log line below can name the
            // campaign.
            String campaignId = campaign.getId();
            String campaignName = campaign.getName();

            // convert Java object to XML
            JAXBContext jc = JAXBContext.newInstance(Campaign.class);
            Marshaller m = jc.createMarshaller();
            m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            StringWriter sw = new StringWriter();
            // If marshalling throws, no request is sent and the method falls through to the final
            // false.
            m.marshal(campaign, sw);
            String str = sw.toString();

            Client client = Client.create();
            client.addFilter(authenticationFilter);
            // Built from the same base, universe and locale as the list URL, ending in "/new"
            // instead of "/list".
            String url = String.format("%s/%s/%s/new", ConfigurationUtility.getFredhopperWebservicePromotionsUrl(), ConfigurationUtility.getDefaultUniverse(),
                    ConfigurationUtility.getDefaultLocale());

            // put the resource to save/update it
            WebResource webResource = client.resource(url);
            // Only JAXBException is caught, so runtime client errors reach the caller.
            ClientResponse response = webResource.type("application/xml").put(ClientResponse.class, str);
            if (response == null) {
                LOG.error(String.format("Unable to save Campaitn with Id: %s (%s)'. Response is null", campaignId, campaignName));
                return false;
            }

            // check for success or failure
            if (isSuccessfulResponseCode(response)) {
                LOG.info(String.format("Campaign with Id: %s (%s) was successfully saved.", campaignId, campaignName));
                return true;
            } else {
                LOG.error(String.format("Unable to save Campaign with Id: %s (%s), status code = %s", campaignId, campaignName, response.getStatus()));
                return false;
            }
        } catch (JAXBException e) {
            LOG.error("error during Campaign marshaling: ", e);
        }

        // failure
        return false;
    }


    /**
     * Saves campaigns one request at a time to the same "/new" URL and stops at the first failure;
     * an empty list sends nothing and returns true.
     */
    public Boolean saveCampaigns(List<Campaign> campaigns) {
        // Only the list itself is checked; a null element fails with a NullPointerException at its
        // getId call.
        if (campaigns == null) {
            LOG.error("campaign is null");
            return false;
        }

        try {
            // Java object to XML
            JAXBContext jc = JAXBContext.newInstance(Campaign.class);
            Marshaller m = jc.createMarshaller();
            m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);

            // One Client, Marshaller and WebResource are set up before the loop and reused for
            // every campaign.
            Client client = Client.create();
            client.addFilter(authenticationFilter);
            String url = String.format("%s/%s/%s/new", ConfigurationUtility.getFredhopperWebservicePromotionsUrl(), ConfigurationUtility.getDefaultUniverse(),
                    ConfigurationUtility.getDefaultLocale());
            WebResource webResource = client.resource(url);

            // Campaigns are sent in list order; when the third of five fails, the first two remain
            // saved on the server and the last two are never sent.
            for (Campaign campaign : campaigns) {
                String campaignId = campaign.getId();
                String campaignName = campaign.getName();

                StringWriter sw = new StringWriter();
                // A fresh StringWriter per campaign keeps each request body to one campaign's XML.
                m.marshal(campaign, sw);
                String str = sw.toString();

                // put the resource to save/update it
                ClientResponse response = webResource.type("application/xml").put(ClientResponse.class, str);
                if (response == null) {
                    LOG.error(String.format("Unable to save Campaitn with Id: %s (%s)'. Response is null", campaignId, campaignName));
                    // A null response ends the whole batch with false, just as a non-2xx status
                    // does.
                    return false;
                }
                // check for success/failure
                if (isSuccessfulResponseCode(response)) {
                    LOG.info(String.format("Campaign with Id: %s (%s) was successfully saved.", campaignId, campaignName));
                } else {
                    LOG.error(String.format("Unable to save Campaign with Id: %s (%s), status code = %s", campaignId, campaignName, response.getStatus()));
                    // Returning here skips the remaining campaigns; earlier successes are not
                    // reverted.
                    return false;
                }
            }
            LOG.info("Successfully saved all Campaigns");
            // True is returned only after every campaign got a 2xx status.
            return true;
        } catch (JAXBException e) {
            LOG.error("error during Campaign marshaling: ", e);
        }
        return false;
    }


    /**
     * Deletes by the campaign's id within the default universe and locale; the name is used only
     * in log messages.
     */
    public boolean deleteCampaign(Campaign campaign) {
        // The campaign is not null-checked, so null fails here with a NullPointerException.
        String campaignId = campaign.getId();
        String campaignName = campaign.getName();

        Client client = Client.create();
        client.addFilter(authenticationFilter);
        // With base B, universe U, locale L and id 42 the address is B/U/L/single/42, the id
        // passing through ParamHelper encoding.
        String url = String.format("%s/%s/%s/single/%s", ConfigurationUtility.getFredhopperWebservicePromotionsUrl(), ConfigurationUtility.getDefaultUniverse(),
                ConfigurationUtility.getDefaultLocale(), ParamHelper.urlEncodeAndSpace(campaignId));
        WebResource webResource = client.resource(url);
        // The response body is ignored; the status alone decides success.
        ClientResponse response = webResource.type("text/html").delete(ClientResponse.class);

        if (response == null) {
            LOG.error(String.format("Failed to delete Campaign with ID '%s' ('%s'). Response was null.", campaignId, campaignName));
            return false;
        }

        if (isSuccessfulResponseCode(response)) {
            LOG.info(String.format("Campaign with ID '%s' ('%s') was successfully deleted.", campaignId, campaignName));
            return true;
        } else {
            LOG.error(String.format("Failed to delete Campaign with ID '%s' ('%s'). Response status code: %s", campaignId, campaignName, response.getStatus()));
            return false;
        }
    }

    /**
     * Probes for a label by fetching it and treats any 2xx status as existence.
     */
    public Boolean existsLabel(String id) {
        Client client = Client.create();
        client.addFilter(authenticationFilter);
        // Label addresses use the labels base URL plus "/single/" and the encoded id, without
        // universe or locale.
        String url = String.format("%s/single/%s", ConfigurationUtility.getFredhopperWebserviceLabelsUrl(), ParamHelper.urlEncodeAndSpace(id));
        LOG.info("Trying to see if a label with id: " + id + " exists using the Fredhopper WebService URL: " + url);
        WebResource webResource = client.resource(url);

        ClientResponse response = webResource.type("text/html").get(ClientResponse.class);
        // A null response is read as "does not exist" and is not logged.
        if (response == null) {
            return false;
        }
        // Any non-2xx status, whether 404 or 500, also yields false, so a server error looks the
        // same as a missing label.
        boolean exists = isSuccessfulResponseCode(response);
        // Closing releases the connection, since the body is never read here.
        response.close();
        return exists;
    }

    /**
     * Sends DELETE to the same "/single/" address that existsLabel probes.
     */
    public Boolean deleteLabel(String id) {
        Client client = Client.create();
        client.addFilter(authenticationFilter);
        String url = String.format("%s/single/%s", ConfigurationUtility.getFredhopperWebserviceLabelsUrl(), ParamHelper.urlEncodeAndSpace(id));
        LOG.info("Deleting a label using the Fredhopper WebService URL: " + url);
        WebResource webResource = client.resource(url);

        ClientResponse response = webResource.type("text/html").delete(ClientResponse.class);
        if (response == null) {
            LOG.error("can't delete label. Response is null");
            return false;
        }
        // The body is never needed, so the response is closed before the outcome is logged and
        // returned.
        response.close();

        // A 2xx status gives true; anything else gives false, and the status code is logged either
        // way.
        if (isSuccessfulResponseCode(response)) {
            LOG.info("Label is successfully deleted. Response status code: " + response.getStatus());
            return true;
        } else {
            LOG.error("can't delete Label. Response status code: " + response.getStatus());
            return false;
        }
    }

    /**
     * Creates a label by sending its XML with PUT to the labels base URL followed by "/new".
     */
    public Boolean createLabel(Label label) {
        try {
            Client client = Client.create();
            client.addFilter(authenticationFilter);
            String url = String.format("%s/new", ConfigurationUtility.getFredhopperWebserviceLabelsUrl());
            // The label is not null-checked, so null fails here with a NullPointerException that
            // the JAXBException catch does not handle.
            LOG.info(String.format("Creating a label %s (%s)", label.getId(), label.getName()));

            // Java object to XML
            JAXBContext jc = JAXBContext.newInstance(Label.class);
            Marshaller m = jc.createMarshaller();
            m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            StringWriter sw = new StringWriter();
            m.marshal(label, sw);
            String str = sw.toString();

            // put the resource to save/update it
            WebResource webResource = client.resource(url);
            // Only JAXBException is caught, so runtime client errors reach the caller.
            ClientResponse response = webResource.type("application/xml").put(ClientResponse.class, str);
            if (response == null) {
                LOG.error("can't create label. Response is null");
                return false;
            }
            // The body is never read, so the response is closed at once; the status decides the
            // result.
            response.close();

            // check for success or failure
            if (isSuccessfulResponseCode(response)) {
                LOG.info("Label with id " + label.getId() + " is successfully created. Response status code: " + response.getStatus());
                return true;
            } else {
                LOG.error("can't create Label. Response status code: " + response.getStatus());
                return false;
            }

        } catch (JAXBException e) {
            LOG.error("Error creating label", e);
        }
        return false;
    }

    /**
     * Returns the Attributes loaded from the Fredhopper web service.
     *
     * @return Attributes
     */
    public Attributes getAttributes() {
        // Stays null unless unmarshalling succeeds; every failure path returns null.
        Attributes attributes = null;
        try {
            Client client = Client.create();
            client.addFilter(authenticationFilter);

            // The configured attributes URL is used unchanged, with no universe, locale or suffix
            // added.
            String url = ConfigurationUtility.getFredhopperWebserviceAttributesUrl().toString();
            LOG.debug("Contacting URL: " + url);
            WebResource webResource = client.resource(url);

            // Same GET and parse sequence as getTriggerTypes, but it logs at debug level when
            // loading succeeds.
            ClientResponse response = webResource.type("text/html").get(ClientResponse.class);
            if (response == null) {
                LOG.error("Failed to load the list of Attributes. Response is null");
                return null;
            }

            // A non-2xx status returns null at once instead of falling through to the final
            // return.
            if (isSuccessfulResponseCode(response)) {
                LOG.debug("Loaded the list of Attributes. Response status code: " + response.getStatus());

                String str = response.getEntity(String.class);
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document doc = builder.parse(new InputSource(new StringReader(str)));
                Source source = new DOMSource(doc.getDocumentElement());
                // The root element must map to Attributes for the cast below to succeed.
                JAXBContext context = JAXBContext.newInstance(Attributes.class);
                Unmarshaller um = context.createUnmarshaller();
                attributes = (Attributes) um.unmarshal(source);
            } else {
                LOG.error("Failed to load the list of Attributes. Response status code: " + response.getStatus());
                return null;
            }

        } catch (JAXBException e) {
            LOG.error("Error during Attributes unmarshaling: " + e.toString(), e);
        } catch (ParserConfigurationException e) {
            LOG.error("Error during parsing of XML: ", e);
        } catch (SAXException e) {
            LOG.error("SAXException: ", e);
        } catch (IOException e) {
            LOG.error("Error occurred: ", e);
        }
        // Null here means a parse or unmarshal exception was caught and logged.
        return attributes;
    }

    /**
     * Returns true if the response code is **not**: code < 200 || code > 299
     *
     * @param clientResponse {@link ClientResponse}
     * @return response
     */
    private boolean isSuccessfulResponseCode(ClientResponse clientResponse) {
        // The range is half-open: 200 and 299 pass, while 199, 300 and 404 fail, so redirects
        // count as failures.
        return clientResponse.getStatus() >= 200 && clientResponse.getStatus() < 300;
    }
}
