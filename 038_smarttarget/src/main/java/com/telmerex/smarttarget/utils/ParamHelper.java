package com.telmerex.smarttarget.utils;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.entitymodel.query.util.UnicodeEncoder;
import com.telmerex.taxonomies.Keyword;
import com.telmerex.taxonomies.TaxonomyFactory;
import com.telmerex.taxonomies.filters.CompositeFilter;
import com.telmerex.taxonomies.formatters.TaxonomyListFormatter;
import com.telmerex.util.TCMURI;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Static helpers for building and escaping TCM URIs, identifiers and attribute values. The
 * referrer patterns and the test keyword map are static, so every caller in the class loader
 * shares them.
 */
public class ParamHelper {

	/**
	 * When true, getLocationFromKeyword answers from KeywordLocations only and never touches the
	 * taxonomy.
	 */
	protected static boolean IsUnitTesting = false;
	protected static Map<String, String> KeywordLocations = new HashMap<String, String>();

	private static final Logger LOG = LoggerFactory.getLogger(ParamHelper.class);

	private static final String DEFAULT_REPLACE_CHAR = "_";
	private final static String DEFAULT_ENCODING = "utf-8";
	private static final char DIRECTORY_SEPARATOR_CHAR = '/';
	private static final char DIRECTORY_SEPARATOR_CHAR_WIN = '\\';
	private static final char VOLUME_SEPARATOR_CHAR = ':';
	private static volatile Map<String, Pattern> referrers = null;

	/**
	 * Expects the escaped form that combineUri makes when escape is set, split on "_" into exactly
	 * four tokens. Any other count yields an empty string. For "tcm_1-2-16_tcm_1-3-32" this
	 * returns "tcm:1-2-16", or "tcm_1-2-16" when escape is true.
	 */
	public static String getComponentUri(String combinedUri, boolean escape) {
		StringBuffer result = new StringBuffer();
		final String sep = escape ? "_" : ":";
		StringTokenizer st = new StringTokenizer(combinedUri, "_");
		if (st.countTokens() == 4) {
			result.append(st.nextElement()); // tcm
			result.append(sep);
			result.append(st.nextElement()); // componentid
		}
		return result.toString();
	}

	/**
	 * Follows the same four-token rule as getComponentUri but takes the last two tokens, so
	 * "tcm_1-2-16_tcm_1-3-32" gives "tcm:1-3-32".
	 */
	public static String getTemplateUri(String combinedUri, boolean escape) {
		StringBuffer result = new StringBuffer();
		final String sep = escape ? "_" : ":";
		StringTokenizer st = new StringTokenizer(combinedUri, "_");
		if (st.countTokens() == 4) {
			st.nextElement(); // component pubid
			st.nextElement(); // component itemid
			result.append(st.nextElement()); // tcm itemType
			result.append(sep);
			result.append(st.nextElement()); // template id
		}
		return result.toString();
	}

	/**
	 * Depending on whether or not there is a version number on the component uri, create
	 * a combined uri from the component uri and the template uri
	 * 
	 * @param componentUri
	 * @param templateUri
	 * @param escape
	 * @return
	 */
	public static String combineUri(String componentUri, String templateUri, boolean escape) {
		String result;
		// A component URI with exactly one dash, such as "tcm:1-2", gets "-16" appended, so the
		// combined form always has three component parts. "tcm:1-2-5" is kept as it is. With
		// escape set, "tcm:1-2" and "tcm:1-3-32" combine to "tcm_1-2-16_tcm_1-3-32".
		StringTokenizer parts = new StringTokenizer(componentUri, "-");

		// If there is no version number specified, set the version number to page version latest
		if (parts.countTokens() == 2) {
			result = componentUri + "-16" + "_" + templateUri;
		} else {
			result = componentUri + "_" + templateUri;
		}

		// The escape flag accounts for whether or not the delimeter will need to be escaped
		return escape ? StringUtils.replace(result, ":", "_") : result;
	}

	/**
	 * Given an URI, such as {@code tcm:123-456-16-1234}, this method will strip the last part from the URI if it's on there.
	 * 
	 * @param tcmUri
	 *            The URI to remove the version number from
	 * @return The uri with a version number removed if one was found, otherwise, returns the passed in string
	 */
	public static String getBaseUri(String tcmUri) {
		// Any URI with more than two dash-separated parts loses its last part, so "tcm:1-2-16"
		// also becomes "tcm:1-2". A URI without dashes is returned unchanged.
		String[] parts = tcmUri.split("-");
		if (parts.length > 2) {
			return tcmUri.substring(0, tcmUri.lastIndexOf('-'));
		}
		return tcmUri;
	}

	/**
	 * Lowercases, keeps digits, letters a-z and underscore, and maps space characters, ':' and '-'
	 * to '_'. Every other character is written as its hex code with no padding or delimiter: "A.b"
	 * becomes "a2eb" and a tab becomes "9". The mapping cannot be reversed. A null text throws.
	 */
	public static String escapeIdentifier(String text) {
		
		LOG.debug("escapeIdentifier: " + text);
		LOG.debug("Creating a new StringBuilder...");
		
		StringBuilder sb = new StringBuilder();
		LOG.debug("StringBuilder created.");
		// Burn through the text passed in and replace all non-AlphaNumeric characters
		String s = text.toLowerCase();
		LOG.debug("Lowercase: " + s);
		
		final String allow = "0123456789_abcdefghijklmnopqrstuvwxyz";
		final int len = s.length();
		for (int i = 0; i < len; i++) {
			final char ch = s.charAt(i);
			if (allow.indexOf(ch) >= 0) {
				sb.append(ch);
			} else if (Character.isSpaceChar(ch) || ":-".indexOf(ch) >= 0) {
				sb.append('_');
			} else {
				sb.append(Integer.toHexString((int) ch));
			}
		}
		return sb.toString();
	}

	/**
	 * If the attribute field value is TCMURI based it is assumed that the value is a TCMURI
	 * In this case the TCMURI object is used to normalize the string before it is escaped.
	 * If the TelmerexURI can't be created the text itself is escaped.
	 * Please note that this also assumes validation has been already performed.
	 * 
	 * @param name
	 * @param text
	 * @return
	 */
	public static String escapeAttributeValue(String name, String text) {
		return escapeAttributeValue(name, text, false);
	}
	
	/**
	 * 
	 * @param name
	 * @param text
	 * @param isIdentifiableFieldValue If isIdentifiableFieldValue is true, then text is escaped as an identifier.
	 * @return
	 */
	public static String escapeAttributeValue(String name, String text, boolean isIdentifiableFieldValue) {

		// The identifier flag wins over the name, so TCM URI parsing is skipped and the raw text
		// is escaped.
		if(isIdentifiableFieldValue) {
			return escapeIdentifier(text);
		}
			
		if (isAttributeIdentifier(name)) {
			String identifier;
			try {
				// Validate it's a URI and see if we need to escape if
				TCMURI tcmUri = new TCMURI(text);
				// The value is rebuilt from the parsed TCMURI before it is lowercased and escaped.
				// Text that does not parse is escaped as given.
				identifier = tcmUri.toString().toLowerCase();
			} catch (ParseException e) {
				// The tcm uri didn't validate - do nothing
				identifier = text;

			}
			return escapeIdentifier(identifier);
		} else {

			// Replace any reserved characters
			final String illegalChars = "@ !\"#$%&'()*+,-./:;<=>[]^{}|`~\\";
			// Only the listed reserved characters go through UnicodeEncoder. Letters, digits, '_',
			// '?' and non-ASCII characters are copied as they are.
			StringBuffer buffer = new StringBuffer();
			final int len = text.length();
			for (int i = 0; i < len; i++) {
				final String part = text.substring(i, i + 1);
				if (illegalChars.indexOf(part) >= 0) {
					UnicodeEncoder.escape(buffer, part);
				} else {
					buffer.append(part);
				}
			}
			return buffer.toString();
		}
	}

	/**
	 * 
	 * @param name
	 * @param values
	 * @return
	 */
	public static List<String> escapeAttributeValues(String name, List<String> values) {
		// Uses the two-argument overload, so values are never treated as identifiable field values
		// here. A null list throws.
		List<String> result = new ArrayList<String>();
		for (String value : values) {
			result.add(escapeAttributeValue(name, value));
		}
		return result;
	}

	/**
	 * Tests if the values represents some sort of pointer data
	 * 
	 * @param name
	 *            The name of the attribute being examined
	 * @return True if the name equates to something that is TCMURI based otherwise false
	 */
	private static boolean isAttributeIdentifier(String name) {
		// check for System Fields from a Fh perspective
		if (name.equalsIgnoreCase("publicationid") || name.equalsIgnoreCase("schemaid")
				|| name.equalsIgnoreCase("componentid") || name.equalsIgnoreCase("templateid")
				|| name.equalsIgnoreCase("categories")) {
			return true;
		}
		return false;
	}

	/**
	 * Converts a plain string to a URL-compatible string, such that it can (or could) be added to a URL.
	 * 
	 * @param: text A string, like "I'm feeling good".
	 * @return: A URL-compatible string, like "I%27m+feeling+good".
	 */
	public static String urlEncode(String text) {
		// Spaces become "+". Every Java runtime supports UTF-8, so the fallback that returns the
		// input unchanged is not expected to run.
		try {
			return URLEncoder.encode(text, DEFAULT_ENCODING);
		} catch (UnsupportedEncodingException e) {
			LOG.error("unsupported encoding when trying to urlencode " + text, e);
			return text;
		}
	}

	/**
	 * Converts a plain string to a URL-compatible string, such that it can (or could) be added to a URL.
	 * 
	 * @param: text A string, like "I'm feeling good".
	 * @return: A URL-compatible string, like "I%27m%20feeling%20good".
	 */
	public static String urlEncodeAndSpace(String text) {
		// Replacing "+" after encoding only touches encoded spaces, because a literal '+' in the
		// input has already become "%2B".
		return urlEncode(text).replace("+", "%20");
	}

	/**
	 * Converts a URL-compatible string to a plain string.
	 * 
	 * @param: text A URL-compatible string, like "I%27m+feeling+good".
	 * @return: The plain string, like "I'm feeling good".
	 */
	public static String urlDecode(String text) {
		try {
			// A '+' decodes to a space. A malformed percent sequence throws
			// IllegalArgumentException, which is not caught here.
			return URLDecoder.decode(text, DEFAULT_ENCODING);
		} catch (UnsupportedEncodingException e) {
			LOG.error("unsupported encoding when trying to urlencode " + text, e);
			return text;
		}
	}

	/**
	 * Returns null for a null or empty URL and when no pattern matches. The first pattern that
	 * finds a match wins, and HashMap order is unspecified, so overlapping patterns give no fixed
	 * choice. Every pattern needs capturing group 1, whose text is URL-decoded into the result.
	 */
	public static String parseReferrerQuery(String referrerUrl) throws SmartTargetException {

		if (StringUtils.isEmpty(referrerUrl)) {
			return null;
		}

		String result = null;
		Map<String, Pattern> referrerMap = ParamHelper.getReferrers();
		for (String key : referrerMap.keySet()) {
			Pattern pattern = referrerMap.get(key);
			Matcher matcher = pattern.matcher(referrerUrl);
			if (matcher.find()) {
				LOG.debug(String.format("Found a matching referrer with: %s", key));
				result = ParamHelper.urlDecode(matcher.group(1));
				break;
			}
		}

		if (result == null) {
			LOG.debug(String.format("No match found for referrer string %s", referrerUrl));
		}

		return result;
	}

	/**
	 * Loaded once and kept in the static field. A missing property or file throws on every call,
	 * since nothing is cached until parsing succeeds.
	 */
	private static Map<String, Pattern> getReferrers() throws SmartTargetException {

		if (referrers != null) {
			return referrers;
		}

		String definedPath = ConfigurationUtility.getProperty("/Configuration/SmartTarget/Referrers");
		if (StringUtils.isEmpty(definedPath)) {
			throw new SmartTargetException("The required configuration variable smarttarget.referrers is missing");
		}
		String configPath = ParamHelper.convertPathChars(definedPath);

		// we start reading from the configuration folder always
		if (!ParamHelper.isPathRooted(configPath)) {
			// A leading '/' makes getResourceAsStream resolve from the classpath root instead of
			// this class's package. Paths with a drive letter count as rooted and are left as they
			// are.
			configPath = DIRECTORY_SEPARATOR_CHAR + configPath;
		}

		InputStream stream = ParamHelper.class.getResourceAsStream(configPath);
		if (stream == null) {
			throw new SmartTargetException(String.format("The specified referrer configuration file '%s' is missing",
					definedPath));
		}

		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(stream);
			// Patterns are keyed by the "name" attribute, and a repeated name keeps the last
			// pattern. Matching is case-insensitive.
			Map<String, Pattern> map = new HashMap<String, Pattern>();
			NodeList nodes = document.getElementsByTagName("referrer");
			for (int i = 0; i < nodes.getLength(); i++) {
				Element element = (Element) nodes.item(i);

				// The trim is important otherwise the regular expression might not compile because of whitespace
				// interfering with it...
				Pattern pattern = Pattern.compile(element.getTextContent().trim(), Pattern.CASE_INSENSITIVE);
				map.put(element.getAttribute("name"), pattern);
			}
			referrers = map;
		} catch (ParserConfigurationException e) {
			throw new SmartTargetException(e);
		} catch (SAXException e) {
			throw new SmartTargetException(e);
		} catch (IOException e) {
			throw new SmartTargetException(e);
		} finally {
			try {
				stream.close();
			} catch (IOException e) {
				LOG.debug("Could not close the referrer configuration stream", e);
			}
		}

		return referrers;
	}

	/**
	 * Tell us if the path is 'rooted', which means, it either starts wtih a <c>\</c> or X:\.
	 * 
	 * @param path
	 *            The path to analyse
	 * @return True if it is rooted; False if it is relative or anything else
	 */
	public static Boolean isPathRooted(String path) {
		// True for "/x", "\x" and anything whose second character is ':', such as "C:/x". False
		// for null and the empty string. Never returns null.
		if (path != null) {
			String convertedPath = ParamHelper.convertPathChars(path);
			int length = convertedPath.length();
			if (((length >= 1) && (convertedPath.charAt(0) == DIRECTORY_SEPARATOR_CHAR))
					|| ((length >= 2) && (convertedPath.charAt(1) == VOLUME_SEPARATOR_CHAR))) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Make sure the path uses only forward slashes
	 * 
	 * @param path
	 *            The path to convert
	 * @return The converted path
	 */
	private static String convertPathChars(String path) {
		if (path != null) {
			return path.replace(DIRECTORY_SEPARATOR_CHAR_WIN, DIRECTORY_SEPARATOR_CHAR);
		}
		return null;
	}

	/**
	 * 
	 * @param keywordUri
	 * @return the Fredhopper location\taxonomy where the Keyword should be found as an escaped string, or null if the keyword could not be found (or is not in a taxonomy)
	 */
	public static String getLocationFromKeyword(String keywordUri) {

		// Unit testing hack
		if (IsUnitTesting) {
			// In unit-test mode an unknown URI gives null, just as when the keyword is not found.
			return KeywordLocations.get(keywordUri);
		}

		TaxonomyFactory taxfactory = new TaxonomyFactory();
		Keyword keyword = taxfactory.getTaxonomyKeyword(keywordUri);

		// If we can't get a keyword, we can't build a location
		if (keyword == null) {
			return null;
		}

		// Get the root of the taxonomy
		String rootUri = keyword.getTaxonomyURI();
		Keyword root = taxfactory.getTaxonomyKeyword(rootUri);
		if (root == null) {
			LOG.error("Failed to find the root of the taxonomy for Keyword '" + keywordUri + "'.");
			return null;
		}

		// Get the Keywords
		CompositeFilter filter = new CompositeFilter();
		filter.depthFiltering(0, 1);
		filter.depthFiltering(-1, 0); // ALL keywords
		TaxonomyListFormatter formatter = new TaxonomyListFormatter();
		Keyword tree = taxfactory.getTaxonomyKeywords(rootUri, filter, keywordUri, formatter);
		if (tree == null) {
			LOG.error("Keyword '" + keywordUri
					+ "' could not be resolved. Perhaps the taxonomy has not been published?");
			return null;
		}

		// Create the Fredhopper location from the keyword
		String result = "categories_and_keywords_" + root.getKeywordURI();
		// The location is "categories_and_keywords_", the root keyword URI and each child URI of
		// the returned tree, joined by "_" and then escaped as a whole. A root "tcm:1-5-1024" with
		// one child "tcm:1-7-1024" gives "categories_and_keywords_tcm_1_5_1024_tcm_1_7_1024".
		List<Keyword> children = tree.getKeywordChildren();
		for (int i = 0; i < children.size(); i++) {
			result = result.concat("_");
			result = result.concat(children.get(i).getKeywordURI());
		}

		// Escape all of the sections
		result = ParamHelper.escapeIdentifier(result);

		LOG.debug("Keyword '" + keywordUri + " ' resolved to FH location: " + result);

		return result;

	}
	
	/**
	 * Returns 32 lowercase hex digits, or null for null input or when MD5 is unavailable. getBytes
	 * uses the platform default charset, so the hash of non-ASCII text depends on it.
	 */
	public static String StringToMD5(String value) {
		if(value == null) {
			return null;
		}

		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
			md.update(value.getBytes());
			byte byteData[] = md.digest();
			
			//convert the bytes to hex format
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < byteData.length; i++) {
				// Adding 0x100 and then dropping the first digit keeps a leading zero: byte 0x0a
				// becomes "10a" and then "0a".
				sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
			}
			
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}
	
}
