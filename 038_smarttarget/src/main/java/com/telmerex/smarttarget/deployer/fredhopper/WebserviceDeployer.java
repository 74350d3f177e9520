/*
 * Sends a Fredhopper DOM document to a remote SmartTarget deployment web service and then asks
 * Fredhopper to start its kettle job. deploy first installs basic credentials if they are
 * configured. It then builds the service client from the given location, serializes the document
 * with docToBytes and calls the port's deploy with the transaction id. The kettle job is triggered
 * only after the service reports success, and any failure along the way surfaces as a
 * ProcessingException.
 */
package com.telmerex.smarttarget.deployer.fredhopper;

import com.telmerex.deployer.ProcessingException;
import com.telmerex.smarttarget.utils.ConfigurationUtility;
import com.telmerex.smarttarget.web.SmartTargetDeployment;
import com.telmerex.smarttarget.web.SmartTargetDeploymentWebService;
import com.telmerex.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * This class handles persistence to httplocation as a result of webservice call
 * 
 * 
 */
public class WebserviceDeployer extends AbstractFredhopperDeployer {

	/**
	 * Persisting the xml over webservice
	 * 
	 * @throws ProcessingException
	 */
	@Override
	public boolean deploy(String fredhopperLocation, Document document,
			final String transactionId) throws ProcessingException {
		// Every exception in this block is caught below and rethrown with one generic message,
		// including the ProcessingException raised on a false result and any from
		// triggerKettleJob. The specific reason survives only as the cause.
		try {
			/**
			 * check if fredhopper location username and password if required.
			 * if it is configured then set the credentials to webproxy
			 * authenticator
			 */

			final String username = ConfigurationUtility
					.getProperty("/Configuration/Fredhopper/IndexServer/Authentication/Username", "");
			final String password = ConfigurationUtility.getProperty(
					"/Configuration/Fredhopper/IndexServer/Authentication/Password", "");

			// Credentials are installed only when both values are non-empty; otherwise whatever
			// default Authenticator the JVM already has stays in place. Authenticator.setDefault
			// is process-wide, so it affects every later java.net connection that asks for
			// authentication, not just this call.
			if (StringUtils.isNotEmpty(username)
					&& StringUtils.isNotEmpty(password)) {
				Authenticator.setDefault(new Authenticator() {
					@Override
					protected PasswordAuthentication getPasswordAuthentication() {
						return new PasswordAuthentication(username,
								password.toCharArray());
					}
				});
			}
			// fredhopperLocation must be a well-formed URL of the service, since a
			// MalformedURLException lands in the catch below. The QName namespace and local part
			// must match the service name in its WSDL for the client to locate the service.
			URL serviceLocation = new URL(fredhopperLocation);
			QName qualifiedName = new QName(
					"http://web.smarttarget.telmerex.com/",
					"SmartTargetDeploymentWebService");
			SmartTargetDeploymentWebService service = new SmartTargetDeploymentWebService(
					serviceLocation, qualifiedName);
			SmartTargetDeployment port = service
					.getSmartTargetDeploymentPort();
			byte[] doc = docToBytes(document);
			// A false return means the service received the payload but did not deploy it, and the
			// kettle job is then never triggered.
			boolean result = port.deploy(doc, transactionId);
			if (!result) {
				throw new ProcessingException(
						"webservice received but failed to deploy fredhopper xml. see webservice logs for details.");
			}
			triggerKettleJob();
			return result;
		} catch (Exception e) {
			throw new ProcessingException(
					"unable to persist the fredhopper XML through the webservice",
					e);
		}
	}

	/**
	 * Serializes any DOM node with an identity Transformer into an in-memory byte array; unlike
	 * createFileInLocation, no indentation is requested.
	 */
	private static byte[] docToBytes(Node node) throws ProcessingException {
		try {
			Source source = new DOMSource(node);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			Result result = new StreamResult(out);
			TransformerFactory factory = TransformerFactory.newInstance();
			Transformer transformer = factory.newTransformer();
			transformer.transform(source, result);
			return out.toByteArray();
		} catch (TransformerConfigurationException e) {
			throw new ProcessingException(
					"Unable to persist the Fredhopper XML", e);
		} catch (TransformerException e) {
			throw new ProcessingException(
					"Unable to persist the Fredhopper XML", e);
		}
	}
}
