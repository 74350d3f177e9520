package com.telmerex.smarttarget.utils;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads and writes trigger-type labels through the Fredhopper web service, running each call on
 * its own thread with a timeout.
 */
public class LocalizationHelper
{
    private static final Logger LOG                                 = LoggerFactory.getLogger(LocalizationHelper.class);
    private static final String TRIGGER_TYPES_VALUES_PATTERN        = "trigger-types.trigger-type.([^.]+).value.([^.]+)"; // ([^.]+) stands for every character apart from .
    private static final String TRIGGER_TYPES_NAME_PATTERN          = "trigger-types.trigger-type.([^.]+)$";
    /**
     * Built once at class load, so later credential changes are not picked up.
     */
    private static HTTPBasicAuthFilter authenticationFilter         = new HTTPBasicAuthFilter(ConfigurationUtility.getIndexServerUsername(), ConfigurationUtility.getIndexServerPassword());
    
    /**
     * Add trigger type labels
     * @param triggerTypeName The name of the trigger type
     * @param triggerTypeLabels The trigger type labels
     * @return bool
     */
    public boolean addTriggerTypeLabels(final String triggerTypeName, final Map<String, String> triggerTypeLabels)
    {
        // -1 selects the configured localization timeout.
        return addTriggerTypeLabels(triggerTypeName, triggerTypeLabels, -1);
    }
    
    /**
     * Add trigger type labels
     * @param triggerTypeName The name of the trigger type
     * @param triggerTypeLabels The trigger type labels
     * @param timeout The timeout
     * @return bool
     */
    public boolean addTriggerTypeLabels(final String triggerTypeName, final Map<String, String> triggerTypeLabels, int timeout)
    {
        // Timeout is in milliseconds.
        final WSExecutor<Boolean> wsExecutor = new WSExecutor<Boolean>(timeout == -1 ? (long)ConfigurationUtility.getLocalizationTimeout() : timeout);
        FutureTask<Boolean> ttTask = new FutureTask<Boolean>(new Callable<Boolean>() {
            public Boolean call(){
                LOG.debug("Started fredhopper query call"); 
                return wsExecutor.addTriggerTypeLabels(triggerTypeName, triggerTypeLabels);
            } 
        });
        
        // Retrieve the result and return it (no result counts as failure)
        Boolean status = wsExecutor.executeTask(ttTask);
        // Null from a timeout or error counts as failure.
        return status != null && status;
    }
    
    /**
     * Get trigger type labels
     * @param locale The locale to retrieve
     * @return a map of the localization values
     */
    public LocalizationResults getTriggerTypeLabels(String locale)
    {
        return getTriggerTypeLabels(locale, -1);
    }
    
    /**
     * Get trigger type labels
     * @param locale The locale to retrieve
     * @param timeout The timeout
     * @return a map of the localization values
     */
    public LocalizationResults getTriggerTypeLabels(final String locale, int timeout)
    {        
        // Execute the service method with a timeout
        final WSExecutor<String> wsExecutor = new WSExecutor<String>(timeout == -1 ? (long)ConfigurationUtility.getLocalizationTimeout() : timeout);
        FutureTask<String> ttTask = new FutureTask<String>(new Callable<String>() {
               public String call(){  LOG.debug("Started fredhopper query call"); return wsExecutor.getTriggerTypeLabels(locale); } 
        });
        
        // Retrieve the result
        String labels = wsExecutor.executeTask(ttTask);
        
        // Parse the localization results
        try {
            return parseLocalizationValues(labels == null ? "" : labels);
        } catch (IOException ex) {
            // IOException can only come from Properties.load here; it is wrapped unchecked.
            throw new RuntimeException("Unable to convert the TriggerType localization labels to a map.", ex);
        }
    }
    
    /**
     * Returns the localized trigger types
     * @param labels The webservices result
     * @return localization results with the name and values for each trigger type
     * @throws IOException 
     */
    protected LocalizationResults parseLocalizationValues(String labels) throws IOException
    {
        // Localized trigger-types
        LocalizationResults result                                  = new LocalizationResults();
        Map<String, Map<String, String>> localizedTriggerTypeValues = new HashMap<String, Map<String, String>>();
        Map<String, String> localizedTriggerTypeNames               = new HashMap<String, String>();
        
        result.setLocalizedTriggerTypeNames(localizedTriggerTypeNames);
        result.setLocalizedTriggerTypeValues(localizedTriggerTypeValues);
        
        // The service result is read in Java properties format, e.g.
        // "trigger-types.trigger-type.color=Colour" and
        // "trigger-types.trigger-type.color.value.red=Red".
        StringReader reader = new StringReader(labels);                        

        // Load the labels as properties
        Properties properties = new Properties();
        properties.load(reader);
        
        // The 2 patterns for incoming service result
        Pattern localizedTriggerTypeNamePattern     = Pattern.compile(TRIGGER_TYPES_NAME_PATTERN);
        // "...color" gives group 1 "color"; "...color.value.red" gives groups "color" and "red".
        // [^.]+ keeps names free of dots, so one key cannot match both patterns.
        Pattern localizedTriggerTypeValuesPattern   = Pattern.compile(TRIGGER_TYPES_VALUES_PATTERN);
        
        // Iterate properties map
        for (Map.Entry<Object, Object> property : properties.entrySet())
        {
            // Key-value pair of the label
            String key              = property.getKey().toString();
            String localizedValue   = (property.getValue() == null) ? null : property.getValue().toString();
            
            // Match the expected patterns
            Matcher localizedTriggerTypeNameMatcher   = localizedTriggerTypeNamePattern.matcher(key);
            Matcher localizedTriggerTypeValuesMatcher = localizedTriggerTypeValuesPattern.matcher(key);
            
            // Add the trigger type name and labels
            if (localizedTriggerTypeNameMatcher.matches())
            {
                String triggerTypeName = localizedTriggerTypeNameMatcher.group(1);
                localizedTriggerTypeNames.put(triggerTypeName, localizedValue);
            }
            
            // Add the trigger type name / value and label
            if (localizedTriggerTypeValuesMatcher.matches())
            {
                String triggerType = localizedTriggerTypeValuesMatcher.group(1);
                String triggerTypeValue = localizedTriggerTypeValuesMatcher.group(2);
                
                // Get the labels
                Map<String, String> triggerTypeLabels = localizedTriggerTypeValues.get(triggerType);
                
                // The per-type label map is created on that type's first value label.
                if (triggerTypeLabels == null)
                {
                    // Create a new empty map (and add it to the overall map)
                    triggerTypeLabels = new HashMap<String, String>();
                    localizedTriggerTypeValues.put(triggerType, triggerTypeLabels);
                }

                // Add the label to the trigger type map
                triggerTypeLabels.put(triggerTypeValue, localizedValue);
            }
        }
        
        return result;
    }
    
    /**
     * Runs a FutureTask on a new thread and waits up to the timeout, in milliseconds.
     */
    private class WSExecutor<T>
    {
        private long timeout;
        
        public WSExecutor(long milliseconds)
        {
            this.timeout = milliseconds;
        }
        
        private T executeTask(FutureTask<T> executableTask)
        {
            Executor taskExecutor = new Executor()
            {
                public void execute(final Runnable command)
                {
                    // One new thread per call. After a timeout the task is not cancelled, so this
                    // thread keeps running.
                    Thread threadTimeOut = new Thread(command, "TimeoutQueryRunnerTask");
                    threadTimeOut.start();
                }
            };
            taskExecutor.execute(executableTask);
            long startTime = System.currentTimeMillis();
            try
            {
                LOG.debug("Retrieving fredhopper localization result, timeout: " + this.timeout + " ms.");
                // A timeout, an interrupt or an exception in the task is logged, and null is
                // returned.
                return executableTask.get(this.timeout, TimeUnit.MILLISECONDS);
            }
            catch (TimeoutException e)
            {
                LOG.error("Web service call for localization timed out", e);
            }
            catch (InterruptedException e)
            {
                LOG.error("Web service call for localization thread execution was interrupted", e);
            }
            catch (ExecutionException e)
            {
                LOG.error("Web service call for localization thread had an exception during execution", e);
            }
            finally
            {
                // The elapsed time is logged whether or not a result came back.
                long passedTime = System.currentTimeMillis() - startTime;
                LOG.debug("Web service call for localization retrieved result in: " + passedTime + " ms.");
            }
            return null;
        }
        
        /**
         * localize trigger type labels into Fredhopper
         * @param triggerTypeName The name of the trigger type
         * @param triggerTypeLabels The trigger type labels
         * @return bool (true if everything was added)
         */
        private Boolean addTriggerTypeLabels(String triggerTypeName, Map<String, String> triggerTypeLabels) {
            // Never changes. Any failed PUT returns false at once, and labels already sent stay in
            // place.
            boolean result = true;

            // Create a Jersey client instance
            Client client = Client.create();
            client.addFilter(authenticationFilter);

            // Iterate through the locales and add the localized value for the TriggerType
            for (Map.Entry<String, String> entry : triggerTypeLabels.entrySet()) {
                // One PUT per label per configured locale: 3 labels and 2 locales make 6 requests.
                // The URL takes language, trigger name and label key in that order.
                for (String language : ConfigurationUtility.getLocales()) {

                    // Build fredhopper url
                    String url = String.format(ConfigurationUtility.getFredhopperWebserviceTriggerLocalizationUrl().toString(), language, triggerTypeName, entry.getKey());

                    // Instantiate the resource
                    WebResource webResource = client.resource(url);

                    // PUT the values
                    ClientResponse response = webResource.type("text/plain").put(ClientResponse.class, entry.getValue());

                    // check result
                    if (response == null) {
                        LOG.error(String.format("can't create Trigger-Type label: %s (%s) for language %s. Response is null", entry.getValue(), triggerTypeName, language));
                        return false;
                    }
                    response.close();

                    if (isSuccessfulResponseCode(response)) {
                        LOG.info(String.format("trigger-type label: %s (%s) is successfully created for language %s", entry.getValue(), triggerTypeName, language));
                    } else {
                        LOG.error(String.format("can't create Trigger-Type label: %s (%s) for language %s. response status code is: %s", entry.getValue(), triggerTypeName, language, response.getStatus()));
                        return false;
                    }
                }
            }

            return result;
        }
        
        public String getTriggerTypeLabels(String locale)
        {
            // Create a Jersey client instance
            Client client = Client.create();
            // A new client per call, sharing the static authentication filter.
            client.addFilter(authenticationFilter);

            String url = String.format(ConfigurationUtility.getFredhopperWebserviceTriggerLocalizationListUrl().toString(), locale);

            // Instantiate the resource
            WebResource webResource = client.resource(url);
            
            // Retrieve information through GET
            ClientResponse response = webResource.type("text/plain").get(ClientResponse.class);

            // Check response
            if (response == null)
            {
                LOG.error(String.format("Can\'t get TriggerType labels for language \'%s\'. Response is null", locale));
                return null;
            }
            
            // A non-2xx status returns null and is logged only at debug level.
            if(!isSuccessfulResponseCode(response))
            {
                LOG.debug(String.format("Can\'t get TriggerType labels for language \'%s\'. Status: %s", locale, response.getStatus()));
                response.close();
                return null;
            }
            
            LOG.info(String.format("Retrieved TriggerType labels for language \'%s\'.", locale));
            return response.getEntity(String.class);
        }
        
        /**
         * returns true when response status code is successful(200 - 299)
         * @param clientResponse web service response
         * @return bool
         */
        private boolean isSuccessfulResponseCode(ClientResponse clientResponse) { return (clientResponse.getStatus() >= 200 && clientResponse.getStatus() < 300); }
    }
}
