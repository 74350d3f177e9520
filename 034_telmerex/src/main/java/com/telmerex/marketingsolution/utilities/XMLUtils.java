package com.telmerex.marketingsolution.utilities;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xpath.XPathAPI;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeIterator;

/**
 * 
 * Utility class which contains static methods to facilitate common tasks agains
 * DOM tree like retrieving single XMLNode, list of XMLNodes, getting XMLNode
 * text value, setting XMLNode text value, creating XMLNode, etc.
 */
public class XMLUtils {

	private static final Logger LOG = LoggerFactory.getLogger(XMLUtils.class);

	/***
	 * Returns Element as XML string.
	 */
	public static String xml(Element elem) {
		StringWriter writer = new StringWriter();
		try {
			serialize(writer, elem, true);
		} catch (Exception e) {
			 LOG.error("XMLUtils.xml(Element)", e);
		}
		return writer.toString();
	}

	/***
	 * Returns Document as XML string.
	 */
	public static String xml(Document doc) {
		StringWriter writer = new StringWriter();
		try {
			serialize(writer, doc, true);
		} catch (Exception e) {
			 LOG.error("XMLUtils.xml(Document)", e);
		}
		return writer.toString();
	}

	/***
	 * Saves Document as physical XML file on disk.
	 */
	public static void saveXmlToDisk(Document doc, String filename)
			throws TransformerException {
		serialize(new java.io.File(filename),doc);
	}

	/***
	 * Selects list of Nodes using specified XPath as NodeList.
	 */
	public static NodeList selectNodes(Node contextNode, String xpath)
			throws TransformerException {
		// Unlike selectSingleNode, XPath errors propagate here instead of being logged.
		return org.apache.xpath.XPathAPI
				.selectNodeList(contextNode, xpath);
	}

	/***
	 * Selects single Node using specified XPath expression. If XPath expression
	 * returns list of nodes, method returns reference to first Node in list.
	 */
	public static Node selectSingleNode(Node contextNode, String xpath)
			 {
		Node node = null;
		try {
			node = org.apache.xpath.XPathAPI.selectSingleNode(
					contextNode, xpath);
		} catch (Exception e) {
			 LOG.error("XMLUtils.selectSingleNode()", e);
		}
		return node;
	}

	public static Element selectSingleChildElement(Element contextElem, String elementName) {
		Element result = null;

		// getElementsByTagName searches all descendants, not only children.
		NodeList list = contextElem.getElementsByTagName(elementName);

		// A single match is returned even when it is nested deeper than a direct child.
		if (list.getLength() == 1)
			result = (Element)list.item(0);

		// With several matches, the first one whose parent is contextElem wins. If none is a
		// direct child, the result is null.
		if (list.getLength() > 1) {
			for (int i = 0; i < list.getLength(); i++) {
				Element element = (Element)list.item(i).getParentNode();

				if (element.equals(contextElem)) {
					result = (Element)list.item(i);
					break;
				}
			}
		}

		return result;
	}

	public static String getSingleChildElementTextValue(Element contextElem, String elementName) {
		Element result = null;

		NodeList list = contextElem.getElementsByTagName(elementName);

		if (list.getLength() == 1)
			result = (Element)list.item(0);

		// Unlike selectSingleChildElement this loop has no break, so the last direct child wins.
		if (list.getLength() > 1) {
			for (int i = 0; i < list.getLength(); i++) {
				Element element = (Element)list.item(i);

				if (element.getParentNode().equals(contextElem)) {
					result = element;
				}
			}
		}

		// Returns "" when no element is found.
		return result == null ? "" : text(result);
	}

	/***
	 * Selects list of Nodes using specified XPath as NodeIterator.
	 */
	public static NodeIterator selectNodeIterator(Node contextNode,
			String xpath) {
		// Returns null for a null context, and also when the XPath fails.
		if (contextNode == null)
			return null;
		NodeIterator it = null;
		try {
			it = org.apache.xpath.XPathAPI.selectNodeIterator(
					contextNode, xpath);
		} catch (Exception e) {
			 LOG.error("XMLUtils.selectNodeIterator()", e);
		}
		return it;
	}

	/***
	 * Extracts node text. Collects all child text nodes values and returns as
	 * string.
	 */
	public static String text(Node node) {
		StringBuffer buf = new StringBuffer();

		NodeList nodes = node.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node n = nodes.item(i);
			if (n.getNodeType() == Node.TEXT_NODE)
				buf.append(n.getNodeValue());
		}
		return buf.toString();
	}

	/***
	 * Sets Element node text as new text node child.
	 */
	public static void setText(Element element, String value) {
		// Appends another text node and keeps any existing text, so calling it twice concatenates
		// the values.
		element.appendChild(element.getOwnerDocument().createTextNode(
				value));
	}

	/***
	 * Creates new org.w3c.dom.Document and returns it.
	 */
	public static Document getNewDocument(String root) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.newDocument();
			Element rootElement = doc.createElement(root);
			doc.appendChild(rootElement);
			return doc;

		} catch (Exception e) {
			 LOG.error("XMLUtils.getNewDocument()", e);
			return null;
		}
	}

	/***
	 * Creates new child Element under specified Element and returns it.
	 */
	public static Element createChildElement(Element element, String name) {
		Element e = element.getOwnerDocument().createElement(
				name);
		element.appendChild(e);
		return e;
	}

	/***
	 * Creates new child Element under specified Element and sets its text
	 * value.
	 */
	public static Element createChildElement(Element element, String name,
			String value) {
		Element e = createChildElement(element, name);
		setText(e, value);
		return e;
	}

	/***
	 * Sets attribute on Element.
	 */
	public static void setAttribute(Element element, String name,
			String value) {
		Attr attr = element.getOwnerDocument().createAttribute(name);
		attr.setNodeValue(value);
		// setNamedItem replaces an existing attribute of the same name.
		element.getAttributes().setNamedItem(attr);
	}

	/***
	 * When exception is thrown during processing this method returns error
	 * document containing exception call stack.
	 */
	public static Document GetErrorNode(Exception e) {
		// The text holds the exception class, its message and the full stack trace.
		Document doc = getNewDocument("error");

		StringWriter stringWriter = new StringWriter(1024);
		PrintWriter printWriter = new PrintWriter(stringWriter);
		e.printStackTrace(printWriter);

		setText(doc.getDocumentElement(), e.getClass() + " "
				+ e.getMessage() + " " + stringWriter.toString());
		return doc;
	}

	/***
	 * Returns error document containing the specified message.
	 */
	public static Document GetErrorNode(String message) {
		Document doc = getNewDocument("error");

		setText(doc.getDocumentElement(), message);
		return doc;
	}

	/***
	 * Serializes Node to File.
	 */
	public static void serialize(File file, Node node)
			throws TransformerException {
		serialize(new StreamResult(file), node, false);
	}

	/***
	 * Seraializes Node to Writer.
	 */
	public static void serialize(Writer writer, Node node)
			throws TransformerException {
		serialize(new StreamResult(writer), node, false);
	}

	/***
	 * Seraializes Node to Writer.
	 */
	public static void serialize(Writer writer, Node node,
			boolean omitXmlDeclaration) throws TransformerException {
		serialize(new StreamResult(writer), node, omitXmlDeclaration);
	}
	
	public static void serialize(OutputStream stream, Node node)
			throws TransformerException {
		serialize(new StreamResult(stream), node, false);
	}

	private static void serialize(StreamResult streamResult, Node node,
			boolean omitXmlDeclaration) throws TransformerException {
		// Use a Transformer for output
		DOMSource domSource = new DOMSource(node);

		// Create a transformer for the identity transformation
		// and get a serializer for the output stream
		TransformerFactory tf = TransformerFactory.newInstance();
		// No stylesheet is given, so this is an identity transform that copies the node as it is.
		Transformer serializer = tf.newTransformer();
		if (omitXmlDeclaration) {
			serializer.setOutputProperty(
					OutputKeys.OMIT_XML_DECLARATION, "yes");
		}

		// transform the XML DOM tree to a stream of characters
		// which are written to the OutputStream
		serializer.transform(domSource, streamResult);
	}
}
