package com.telmerex.smarttarget.utils;

import com.telmerex.deployer.ProcessingException;
import com.telmerex.smarttarget.deployer.PublishTransaction.Component;
import com.telmerex.smarttarget.deployer.PublishTransaction.Keyword;
import com.telmerex.smarttarget.deployer.fredhopper.FileSystemDeployer;
import com.telmerex.smarttarget.deployer.fredhopper.HostedEnvironmentDeployer;
import com.telmerex.smarttarget.deployer.fredhopper.WebserviceDeployer;
import com.telmerex.util.StringUtils;

import java.io.StringWriter;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Holds all of the core components (without ECL dependencies) common SmartTarget XML (eg. TelmerexML, Fredhopper xml).
 * 
 */
public final class SmartTargetXMLUtils {

	private static final Logger LOG = LoggerFactory.getLogger(SmartTargetXMLUtils.class);
	/**
	 * Limit in UTF-16 characters for "text" attribute values. Longer values are cut to this length
	 * after trimming.
	 */
	private static final int MAX_TEXT_SIZE = 32767;

	private SmartTargetXMLUtils() {
	}

	/**
	 * Generates a fredhopper attribute base on params
	 * 
	 * @param activeDocument
	 *            The active document to use when creating elements
	 * @param name
	 *            The name of the element
	 * @param type
	 *            The fredhopper attribute type
	 * @param valueId
	 *            The value of the identifier to give the value in the fredhopper attribute
	 * @param locale
	 *            The locale of the item
	 * @param value
	 *            The value of the attribute
	 * @return Element
	 */
	public static Element generateFredhopperAttribute(String name, String type, String valueId, String locale,
			String value, Document activeDocument) {
		return generateFredhopperAttribute(name, type, valueId, locale, value, null, activeDocument);
	}

	/**
	 * Generates a fredhopper attribute base on params
	 * 
	 * @param name
	 *            The name of the element
	 * @param type
	 *            The fredhopper attribute type
	 * @param valueId
	 *            The value of the identifier to give the value in the fredhopper attribute
	 * @param locale
	 *            The locale of the item
	 * @param value
	 *            The value of the attribute
	 * @param parentElement
	 *            The parent element to append this generated attribute
	 * @param activeDocument
	 *            The active document to use when creating elements
	 * @return Element
	 */
	public static Element generateFredhopperAttribute(String name, String type, String valueId, String locale,
			String value, Element parentElement, Document activeDocument) {
		// The display name defaults to the element name.
		return generateFredhopperAttribute(name, name, type, valueId, locale, value, parentElement, activeDocument);
	}

	/**
	 * Generates a fredhopper attribute base on params
	 * 
	 * @param name
	 *            The name of the element
	 * @param displayName
	 *            The display name of the attribute
	 * @param type
	 *            The fredhopper attribute type
	 * @param valueId
	 *            The value of the identifier to give the value in the fredhopper attribute
	 * @param locale
	 *            The locale of the item
	 * @param value
	 *            The value of the attribute
	 * @param parentElement
	 *            The parent element to append this generated attribute
	 * @param activeDocument
	 *            The active document to use when creating elements
	 * @return Element
	 */
	public static Element generateFredhopperAttribute(String name, String displayName, String type, String valueId,
			String locale, String value, Element parentElement, Document activeDocument) {

		// Escape everything as we create things
		LOG.debug("About to call escapeIdentifier with parameter: " + name);
		// Name and value are required, and a null for either throws. The identifier comes from
		// escapeIdentifier, so "Product Name" becomes "product_name".
		String attributeId = ParamHelper.escapeIdentifier(name);
		LOG.debug("Escaped identifier: " + attributeId);

		// Guarded so that valueId is only escaped when debug is on. Otherwise valueId is read only
		// for list, set and hierarchical types.
		if (LOG.isDebugEnabled()) {
			LOG.debug(String.format("Generating FH attribute: attributeId=%s, displayName=%s, type=%s, valueId=%s, value=%s",
					attributeId, displayName, type, ParamHelper.escapeIdentifier(valueId), value));
		}

		// Generate a element for the attribute
		Element attributeElement = activeDocument.createElement("attribute");
		attributeElement.setAttribute("identifier", attributeId);
		attributeElement.setAttribute("type", type);

		// Add the name
		Element nameElement = activeDocument.createElement("name");
		// The name locale is the configured default locale, not the locale argument, which only
		// goes on the value element.
		nameElement.setAttribute("locale", ConfigurationUtility.getDefaultLocale());
		nameElement.setTextContent(displayName);
		attributeElement.appendChild(nameElement);

		// Get the value element
		Element valueElement = activeDocument.createElement("value");

		// The value is identifiable if it's a reference type
		if (isIdentifiableAttributeType(type)) {
			// Only list, set and hierarchical values carry an identifier and locale. Passing true
			// goes straight to escapeIdentifier, so the attribute name has no effect on this
			// identifier.
			valueElement.setAttribute("identifier", ParamHelper.escapeAttributeValue(name, valueId, true));
			valueElement.setAttribute("locale", locale);
		}

		// Trim the value as it will probably be affected by errant whitespace between ml tags etc
		value = value.trim();

		// Check to see if the size will be too big
		if (type.equalsIgnoreCase("text") && value.length() > MAX_TEXT_SIZE) {
			LOG.warn(String
					.format("Text attribute '%s' (%s characters) exceeds the maximum size of a text field in Fredhopper (%s characters). The value will be truncated.",
							valueId, value.length(), MAX_TEXT_SIZE));
			// Only "text" values, compared ignoring case, are cut. Other types keep their full
			// length.
			value = value.substring(0, MAX_TEXT_SIZE);
		}
		valueElement.setTextContent(value);
		attributeElement.appendChild(valueElement);

		// Add the new element if a parent was set
		if (parentElement != null) {
			// The element is returned whether or not it was attached.
			parentElement.appendChild(attributeElement);
		}

		return attributeElement;
	}

	/**
	 * Generates a Fredhopper set attribute element
	 * 
	 * @param name
	 *            The name of the element
	 * @param displayName
	 *            The display name of the attribute
	 * @param valueId
	 *            The value of the identifier to give the value in the fredhopper attribute
	 * @param locale
	 *            The locale of the item
	 * @param values
	 *            The list of values to
	 * @param parentElement
	 *            The element to append the set attribute to
	 * @return Element
	 */
	public static Element generateFredhopperSetAttribute(String name, String displayName, String valueId, String locale,
			List<String> values, Element parentElement, Document activeDocument, boolean isKeywordField,
			Component component, String categoryXmlName) throws ProcessingException {

		// The type is always "set". values must be non-null, and for keyword fields component must
		// be non-null too.
		String attributeId = ParamHelper.escapeIdentifier(name);

		if (LOG.isDebugEnabled()) {
			LOG.debug(String.format("Generating FH set attribute: attributeId=%s, displayName=%s, valueId=%s, values=%s",
					attributeId, displayName, ParamHelper.escapeIdentifier(valueId), values.toString()));
		}

		// Generate a root element for the set element
		Element attributeElement = activeDocument.createElement("attribute");
		attributeElement.setAttribute("type", "set");
		attributeElement.setAttribute("identifier", attributeId);

		// Add the name
		Element nameElement = activeDocument.createElement("name");
		nameElement.setAttribute("locale", ConfigurationUtility.getDefaultLocale());
		nameElement.setTextContent(displayName);
		attributeElement.appendChild(nameElement);

		// Add each of the values into the document
		int i = 0;
		for (String value : values) {

			Element valueElement = activeDocument.createElement("value");
			/*
			 * as keyword need to be indexed in fredhopper by their ids we do mapping of keywords linked to identifier that belong to this field. if field is not
			 * keyword the same value as was input applies
			 */
			String identifier;
			if (isKeywordField) {
				// Keyword values are identified by the id of the keyword found from their trimmed
				// title, not by the title text.
				Keyword keyword = component.getKeywordFromTitle(value.trim(), categoryXmlName);
				identifier = ParamHelper.escapeIdentifier(keyword.getId().toString());

			} else {
				
				LOG.debug("Checking if the value is bigger than 50 characters: " + value.length());
				
				// Values of 50 or more characters, counted before trimming, are identified by
				// their MD5 hex, which escapeIdentifier leaves unchanged. Shorter values are
				// escaped directly, so " Red" becomes "_red".
				if (value.length() >= 50) {
					// Generate MD5
					LOG.debug("Generating MD5 for the value...");
					LOG.debug("MD5: " + ParamHelper.StringToMD5(value));
					identifier = ParamHelper.escapeIdentifier(ParamHelper.StringToMD5(value));
				} else {
					identifier = ParamHelper.escapeIdentifier(value);
				}
			}

			// For non-keyword fields the identifier comes from the untrimmed value while the text
			// is trimmed, so surrounding whitespace changes only the identifier.
			valueElement.setAttribute("identifier", identifier);
			valueElement.setAttribute("locale", locale);
			valueElement.setTextContent(value.trim()); // Don't output the keyword internal keyword semantic in fh
			attributeElement.appendChild(valueElement);
			i++;
		}

		// Add the new element if a parent was set
		if (parentElement != null) {
			parentElement.appendChild(attributeElement);
		}

		return attributeElement;
	}

	/**
	 * Persists a Fredhopper xml document based on the configured location
	 * 
	 * @param document
	 * @param transactionId
	 * @throws ProcessingException
	 */
	public static void persistFredhopperXML(Document document, String transactionId) throws ProcessingException {

		// Get the output location from the configuration
		String fredhopperLocation = ConfigurationUtility
				.getProperty("/Configuration/Fredhopper/IndexServer/Deployment/Location");
		// This is com.telmerex.util.StringUtils, not the commons one. Nothing is deployed when no
		// location is configured.
		if (StringUtils.isEmpty(fredhopperLocation)) {
			throw new ProcessingException("There was no fredhopper output location configured");
		}

		// The hosted check comes first, so on a hosted environment the location goes to
		// HostedEnvironmentDeployer even when it starts with "http".
		if (ConfigurationUtility.isHostedEnvironment()) {

			// The upload process is different on hosted environment
			new HostedEnvironmentDeployer().deploy(fredhopperLocation, document, transactionId);

		} else {
			
			if (fredhopperLocation.startsWith("http")) {

				// Upload to the Fredhopper web service
				new WebserviceDeployer().deploy(fredhopperLocation, document, transactionId);

			} else {

				// Assume the output location is a file location
				new FileSystemDeployer().deploy(fredhopperLocation, document, transactionId);
			}
		}
	}

	/**
	 * The output has no XML declaration. Any failure is rethrown as an unchecked RuntimeException
	 * carrying the original message.
	 */
	public static String getXml(Node node) {
		String result = null;

		try {
			// Create and setup transformer
			TransformerFactory transFactory = TransformerFactory.newInstance();
			Transformer transformer = transFactory.newTransformer();

			// create string from xml tree
			StringWriter buffer = new StringWriter();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			transformer.transform(new DOMSource(node), new StreamResult(buffer));

			result = buffer.toString();

		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage(), ex);
		}

		return result;
	}

	/**
	 * The match is case-insensitive, and a null type throws.
	 */
	public static boolean isIdentifiableAttributeType(String type) {
		return type.equalsIgnoreCase("list") || type.equalsIgnoreCase("set") || type.equalsIgnoreCase("hierarchical");
	}
}
