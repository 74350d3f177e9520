package com.telmerex.smarttarget.deployer.fredhopper;

import com.telmerex.deployer.ProcessingException;
import com.telmerex.smarttarget.utils.ConfigurationUtility;
import com.telmerex.smarttarget.utils.SmartTargetXMLUtils;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.w3c.dom.Document;

/**
 * Persistence for a hosted merchandising engine, which offers neither a file location nor the
 * deployment web service: the items file is uploaded over HTTP to the configured location, as
 * {@code <location>/<transactionId>_component.xml} with the index server credentials, and then the
 * load job is started.
 */
public class HostedEnvironmentDeployer extends AbstractFredhopperDeployer {

	@Override
	public boolean deploy(String fredhopperLocation, Document doc,
			String transactionId) throws ProcessingException {
		String url = fredhopperLocation.replaceAll("/+$", "") + "/" + transactionId + "_component.xml";
		try {
			HttpClient client = new HttpClient();
			client.getState().setCredentials(
					AuthScope.ANY,
					new UsernamePasswordCredentials(ConfigurationUtility.getIndexServerUsername(),
							ConfigurationUtility.getIndexServerPassword()));
			PutMethod method = new PutMethod(url);
			method.setRequestEntity(new StringRequestEntity(SmartTargetXMLUtils.getXml(doc), "application/xml", "UTF-8"));
			try {
				int statusCode = client.executeMethod(method);
				if (statusCode < 200 || statusCode > 299) {
					throw new ProcessingException(String.format("Unable to upload the items XML to '%s', status: %s", url, statusCode));
				}
			} finally {
				method.releaseConnection();
			}
		} catch (IOException e) {
			throw new ProcessingException(String.format("Unable to upload the items XML to '%s'", url), e);
		}
		triggerKettleJob();
		return true;
	}
}
