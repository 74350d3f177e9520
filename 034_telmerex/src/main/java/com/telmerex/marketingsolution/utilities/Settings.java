package com.telmerex.marketingsolution.utilities;

import com.telmerex.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Settings {

	private static final Logger LOG = LoggerFactory.getLogger(Settings.class);
	/**
	 * Static, so it is shared by all Settings instances. A change through setConfigFileName
	 * affects every later getSetting call.
	 */
	private static String configFileName = "cd_audience_manager_conf.xml";
	
	// ADF cache duration
	public static final String ADF_CACHE_DURATION = "AmbientData/CacheDuration";
	
	/**
	 * Fallback for getAmbientDataCacheDuration when the setting is missing or empty.
	 */
	public static final int ADF_CACHE_DURATION_DEFAULT_VALUE = 60;
	
	public static String getConfigFileName() {
		return configFileName;
	}

	public static void setConfigFileName(String value) {
		configFileName = value;
	}
	
	public Settings() throws IOException {
	}

	/**
	 * Get the setting with the specified xpath from the configuration file.
	 * @param xpathFromDocumentElement an xpath expression relative from the root configuration element.
	 * @return the requested setting, or null if it is not present.
	 */
	public String getSetting(String xpathFromDocumentElement) {
		// The file is located and parsed again on every call, so each lookup sees the file's
		// current content.
		try {
			// A null file name fails here and, like every other failure below, is rethrown as a
			// RuntimeException.
			Objects.requireNonNull(configFileName);
			LOG.debug("Reading configuration from: '{}'", configFileName);			
			// Looked up through the class loader, so the name is a classpath resource path, not a
			// file system path.
			InputStream inputStream = getClass().getClassLoader().getResourceAsStream(configFileName);

			if (inputStream == null)
				throw new IllegalArgumentException("Can't find configuration file: '" + configFileName + "'");

			Node documentElement;
			try (InputStream configStream = inputStream) {
				documentElement = loadConfiguration(new InputSource(configStream));
			}

			XPath xpath = XPathFactory.newInstance().newXPath();
			Node node = (Node)xpath.evaluate(xpathFromDocumentElement, documentElement, XPathConstants.NODE); 

			if (node == null)
				return null;

			// An element yields its whole text content. An attribute or text node yields its own
			// value.
			if (node.getNodeType() == Node.ELEMENT_NODE)				
				return node.getTextContent();

			return node.getNodeValue();
		} catch (Throwable t) {
			LOG.error(String.format("Unable to get the setting '%s' from configuration file '%s'.", xpathFromDocumentElement, configFileName), t);
			throw new RuntimeException(t);
		}
	}	
	
	/**
	 * Get the ambient data cache duration.
	 * @return the configured cache duration, or the default value if none is set.
	 */
	public int getAmbientDataCacheDuration() {
		// A missing setting and an empty one both take the default. Any other non-numeric text
		// makes parseInt throw NumberFormatException.
		String stringValue = getSetting(ADF_CACHE_DURATION);
		
		if (StringUtils.isEmpty(stringValue)) {
			return ADF_CACHE_DURATION_DEFAULT_VALUE; // Hard fallback.
		}
		
		return Integer.parseInt(stringValue);
	}
	
	private Node loadConfiguration(InputSource inputSource) throws ParserConfigurationException, IOException, SAXException 	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Do not resolve external entities
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setExpandEntityReferences(false);
		Document doc = factory.newDocumentBuilder().parse(inputSource);
		// Merges adjacent text nodes before XPath evaluation.
		doc.getDocumentElement().normalize();
		return doc.getDocumentElement();
	}
}
