package com.telmerex.smarttarget.deployer.fredhopper;

import com.telmerex.deployer.ProcessingException;
import com.telmerex.smarttarget.utils.ConfigurationUtility;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.GetMethod;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;

/**
 * This class has abstract methods for deploying fredhopper XML
 * 
 * 
 */
public abstract class AbstractFredhopperDeployer implements FredhopperDeployer {
	private static final Logger LOG = LoggerFactory.getLogger(AbstractFredhopperDeployer.class);

	/**
	 * This method calls the external url (configured) to trigger kettle job
	 * 
	 * @throws ProcessingException
	 */

	protected void triggerKettleJob() throws ProcessingException {
		// The catch below takes every Exception, including the two ProcessingExceptions thrown in
		// this block. They reach the caller rewrapped under the generic message, with the original
		// kept as the cause.
		try {
			URL fhRestApiUrl = ConfigurationUtility.getFredhopperWebserviceRunJobUrl();
			LOG.debug("Calling " + fhRestApiUrl + "to start kettle job");
			HttpClient client = new HttpClient();
			// AuthScope.ANY sends these credentials to whatever host or realm issues a challenge,
			// not only to the run-job URL.
			client.getState().setCredentials(
					AuthScope.ANY,
					new UsernamePasswordCredentials(ConfigurationUtility.getIndexServerUsername(),
							ConfigurationUtility.getIndexServerPassword()));
			HttpMethod method = new GetMethod(fhRestApiUrl.toString());
			try {
			int statusCode = client.executeMethod(method);
			LOG.debug("Run job call returned with:" + statusCode);
			LOG.debug(method.getResponseBodyAsString());
			/*
			 * RUN JOB METHOD IN FREDHOPPER RETURNS HTTP STATUS == 200 Even If
			 * the JOB Failed to start. LOG the OUTPUT and throw exception if the
			 * JOB could not be scheduled due to any reason
			 */
			if (statusCode != 200) {
				LOG.error("Unable to start kettle job in Fredhopper. please check configuration and FH Installation");
				LOG.error("Runjob method returned: " + statusCode);
				throw new ProcessingException(
						"Unable to start kettle job in Fredhopper; Please check configuration and Fredhopper Installation");
			} else {
				/*
				 * Fredhopper returns 200 response code even when it fails to
				 * start a kettle job. Check for the successful message string
				 * in the response body. Throw exception if the message does not
				 * match
				 */
				if(!method.getResponseBodyAsString().contains("started successfully")) {
					// Only the "started successfully" text counts as success. Any other 200 body,
					// even an empty one, is treated as a failed start.
					throw new ProcessingException("Unable to start kettle job in Fredhopper due to:"+ method.getResponseBodyAsString());
				}
				
			}
			} finally {
				method.releaseConnection();
			}

		} catch (Exception e) {
			LOG.error(
					"Unable to start kettle job in Fredhopper ; Please check configuration and Fredhopper Installation",
					e);
			throw new ProcessingException(
					"Unable to start kettle job in Fredhopper. Please check configuration and Fredhopper Installation",
					e);
		}

	}

	/**
	 * Static Method to persist the fredhopper XML in a location.. check for
	 * duplicate and rename of the temporary file
	 * 
	 * @param location
	 * @param filename
	 * @param document
	 * @throws ProcessingException
	 */
	protected static File createFileInLocation(String location, String filename, Document document)
			throws ProcessingException {
		try {
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer;
			transformer = transformerFactory.newTransformer();

			// Output is indented. The webservice path serializes without indentation, so the two
			// paths write different bytes for the same document.
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");

			DOMSource source = new DOMSource(document);

			// The document is written under a ".tmp" name first. The ".xml" name then only ever
			// appears for a fully transformed document.
			File fredhopperXMLFile = new File(location, filename + ".tmp");
			// getCanonicalPath can throw IOException, which is reported below as a location
			// problem.
			StreamResult fileResult = new StreamResult(fredhopperXMLFile.getCanonicalPath());

			transformer.transform(source, fileResult);

			File destination = new File(location, filename + ".xml");
			// renameTo onto an existing file fails on some platforms, so the old file is removed
			// first. A failed delete is not checked; it shows up as the rename error below.
			if (destination.exists()) {
				destination.delete();
			}
			// If the rename fails, the ".tmp" file is left in the location. The next deploy with
			// the same name overwrites it.
			if (!fredhopperXMLFile.renameTo(destination)) {
				throw new ProcessingException(
						String.format(
								"Unable to persist the Fredhopper XML. Failed to rename the temporary file to '%s'. Perhaps there is already a file with this name?",
								destination.getName()));
			}

			return destination;

		} catch (TransformerException e) {
			throw new ProcessingException("Unable to persist the Fredhopper XML", e);
		} catch (IOException e) {
			throw new ProcessingException("Unable to open for XML persistence to select fredhopper location", e);
		}
	}

}
