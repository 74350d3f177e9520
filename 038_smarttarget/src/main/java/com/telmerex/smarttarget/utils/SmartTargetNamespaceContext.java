/*
 * Resolves three fixed XML prefixes (tcm, xsd, xlink) for XPath queries over schema documents. The
 * work goes through one shared instance whose map is filled only in the constructor. Lookups run
 * both ways, prefix to URI and URI to prefix. An unknown prefix maps to the no-namespace URI, as
 * the NamespaceContext contract expects, rather than to null.
 */
package com.telmerex.smarttarget.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;

/**
 * The prefixes the schema queries use: tcm, xsd and xlink.
 */
public final class SmartTargetNamespaceContext implements NamespaceContext {

	private static final SmartTargetNamespaceContext INSTANCE = new SmartTargetNamespaceContext();

	private final Map<String, String> namespaces = new HashMap<String, String>();

	private SmartTargetNamespaceContext() {
		namespaces.put("tcm", "http://www.telmerex.com/ContentManager/5.0");
		namespaces.put("xsd", XMLConstants.W3C_XML_SCHEMA_NS_URI);
		namespaces.put("xlink", "http://www.w3.org/1999/xlink");
	}

	public static SmartTargetNamespaceContext getInstance() {
		return INSTANCE;
	}

	@Override
	public String getNamespaceURI(String prefix) {
		String uri = namespaces.get(prefix);
		// An unknown prefix yields XMLConstants.NULL_NS_URI.
		return (uri == null) ? XMLConstants.NULL_NS_URI : uri;
	}

	@Override
	public String getPrefix(String namespaceURI) {
		// A linear reverse lookup over the three entries. Since the URIs are distinct, at most one
		// entry matches, and a null or unknown URI returns null.
		for (Map.Entry<String, String> entry : namespaces.entrySet()) {
			if (entry.getValue().equals(namespaceURI)) {
				return entry.getKey();
			}
		}
		return null;
	}

	@Override
	public Iterator<String> getPrefixes(String namespaceURI) {
		String prefix = getPrefix(namespaceURI);
		// Yields at most one prefix, or an empty iterator when the URI is not mapped.
		return (prefix == null) ? Collections.<String>emptyIterator() : Collections.singletonList(prefix).iterator();
	}
}
