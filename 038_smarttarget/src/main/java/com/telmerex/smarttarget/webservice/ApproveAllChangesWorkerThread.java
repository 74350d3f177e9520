/*
 * Runs a three-step REST sequence against a configuration service: create a new configuration,
 * mark it approved, then set it live. Each step runs only if the previous response had a 2xx
 * status. The run method only logs the outcome; approveAllChanges also returns it. An optional
 * basic-auth filter, assigned to the public field before running, is added to the client for every
 * request.
 */
package com.telmerex.smarttarget.webservice;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;
import com.telmerex.smarttarget.utils.ConfigurationUtility;

import javax.ws.rs.core.MediaType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApproveAllChangesWorkerThread implements Runnable {
  Logger LOG = LoggerFactory.getLogger(ApproveAllChangesWorkerThread.class);

  public HTTPBasicAuthFilter authenticationFilter = null;

  public ApproveAllChangesWorkerThread() {
  }

  @Override
  public void run() {
    LOG.info(Thread.currentThread().getName() + " Started approving all changes");
    approveAllChanges();
    LOG.info(Thread.currentThread().getName() + " End.");
  }

  public Boolean approveAllChanges() {
    Client client = Client.create();
    if (authenticationFilter != null) {
      client.addFilter(authenticationFilter);
    }
    WebResource webResource;
    ClientResponse response;
    boolean succeeded = false;

    LOG.debug("Creating a new configuration in Fredhopper.");
    // The base URL comes from ConfigurationUtility. Posting plain text to its /new path creates
    // the configuration, and its address is read from the response's Location header.
    String url = String.format("%s/new", ConfigurationUtility.getFredhopperWebserviceConfigurationsUrl());
    webResource = client.resource(url);
    response = webResource.type(MediaType.TEXT_PLAIN).post(ClientResponse.class, "Created by SmartTarget");

    if (isSuccessfulResponseCode(response) && response.getLocation() != null) {
      LOG.debug(String.format("Approving the new configuration"));

      // Both status changes post to this same status URL, so the web resource built here is reused
      // for the live step.
      url = String.format("%s/status", response.getLocation().toString());
      response.close();
      webResource = client.resource(url);
      response = webResource.type(MediaType.TEXT_PLAIN).post(ClientResponse.class, "approved");

      if (isSuccessfulResponseCode(response)) {
        LOG.debug(String.format("Setting the status of the new configuration to 'live'."));
        response.close();

        response = webResource.type(MediaType.TEXT_PLAIN).post(ClientResponse.class, "live");
        if (isSuccessfulResponseCode(response)) {
          succeeded = true;
          LOG.debug(String.format("The new configuration is live."));
        }
      }
    }

    // Closes whichever response was assigned last, including a failed one, before destroying the
    // client.
    response.close();
    client.destroy();

    if (!succeeded) {
      LOG.error("Failed to save and approve a new configuration in Fredhopper.");
    }
    return succeeded;
  }

  private boolean isSuccessfulResponseCode(ClientResponse clientResponse) {
    // A status of 201 or 204 passes, while 300 or 404 fails.
    return clientResponse.getStatus() >= 200 && clientResponse.getStatus() < 300;
  }
}
