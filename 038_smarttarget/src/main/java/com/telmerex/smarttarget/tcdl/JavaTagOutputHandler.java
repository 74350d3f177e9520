package com.telmerex.smarttarget.tcdl;

import com.telmerex.tcdl.TCDLTransformerException;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Turns SmartTarget TCDL tags into JSP markup. Each tag becomes an element under
 * NAMESPACE_PREFIX_JAVA named after the tag with its first letter lowered, so "ItemContent"
 * becomes "<prefix:itemContent ...>". Some tags also get default attributes, placeholder
 * replacement in the body, or a JSTL forEach loop.
 */
public class JavaTagOutputHandler extends AbstractOutputHandler {

	private static final Logger LOG = LoggerFactory.getLogger(JavaTagOutputHandler.class);

	@Override
	public boolean isAbleToProcessLanguage(final String language) {
		// Matches "jsp" in any case, such as "JSP". A null language throws NullPointerException.
		return language.equalsIgnoreCase("jsp");
	}

	@Override
	public void prepare(final String tagName, final Map<String, String> attributes, final StringBuffer tagContent) {
		// Nothing to prepare for dynamic output... it will all be decided on runtime
	}

	@Override
	public String process(final String tagName, final Map<String, String> attributes, final StringBuffer tagContent) throws TCDLTransformerException {
		// A fixed locale keeps the lower-casing independent of the server's default locale. Some
		// locales map "I" to a dotless i, so a name like "ITEMS" would not match.
		Locale locale = new Locale("en");
		String tag = tagName.toLowerCase(locale);
		// Tag names are matched case-insensitively. Any name not listed here falls through to
		// processDefault.
		if (tag.equals("itemcontent")) {
			return processItemContentLoopTag(tagName, attributes, tagContent);
		} else if (tag.equals("itemcontentinfo")) {
			return processItemContentInfo(tagName, attributes, tagContent);
		} else if (tag.equals("itemsheader")) {
			return processItemsHeader(tagName, attributes, tagContent);
		} else if (tag.equals("itemcontenttemplate")) {
			return processItemContentTemplate(tagName, attributes, tagContent);
		} else if (tag.equals("items")) {
			return processItemsTag(tagName, attributes, tagContent);
		} else if (tag.equals("itemtemplate")) {
			return processItemTemplateTag(tagName, attributes, tagContent);
		} else if (tag.equals("navigation")) {
			return processNavigationTag(tagName, attributes, tagContent);
		} else if (tag.equals("navigationlink")) {
			return processNavigationLinkTag(tagName, attributes, tagContent);
		} else if (tag.equals("navigationsection")) {
			return processNavigationSectionTag(tagName, attributes, tagContent);
		} else if (tag.equals("navigationsectionfooter")) {
			// Footer and header share one handler; the output element name still comes from
			// tagName.
			return processNavigationHeaderFooterLinkTag(tagName, attributes, tagContent);
		} else if (tag.equals("navigationsectionheader")) {
			return processNavigationHeaderFooterLinkTag(tagName, attributes, tagContent);
		} else if (tag.equals("promotion")) {
			return processPromotionTag(tagName, attributes, tagContent);
		} else if (tag.equals("promotionalitems")) {
			return processPromotionalItemsTag(tagName, attributes, tagContent);
		} else if (tag.equals("promotioncontent")) {
			return processPromotionContentTag(tagName, attributes, tagContent);
		} else if (tag.equals("promotions")) {
			return processPromotionsTag(tagName, attributes, tagContent);
		}

		return processDefault(tagName, attributes, tagContent);
	}

	/**
	 * Process the promotion content; its body is repeated for each item in the items loop.
	 * 
	 * @param tagName
	 *            is the name of the tag
	 * @param attributes
	 *            tag attributes
	 * @param tagContent
	 *            tag body
	 * @return converted markup
	 */
	private String processPromotionContentTag(final String tagName, final Map<String, String> attributes, final StringBuffer tagContent) {
		StringBuffer output = new StringBuffer();
		Map<String, String> unCapitalizedAttributes = unCapitalizeAttributes(attributes);

		String siteEditTagName = "";
		String startSiteEditMarkup = "";
		String endSiteEditMarkup = "";

		// siteEditTagName is removed from the attributes so it is not emitted on the generated
		// tag. It only chooses the element that wraps each promotion.
		final String SiteEditTagNameAttribute = "siteEditTagName";
		if (unCapitalizedAttributes.containsKey(SiteEditTagNameAttribute)) {
			siteEditTagName = unCapitalizedAttributes.get(SiteEditTagNameAttribute);
			unCapitalizedAttributes.remove(SiteEditTagNameAttribute);
		}

		// With a blank or absent name both markers stay empty and no wrapper is emitted. The
		// ${item.promotionID} and ${item.region} expressions are left for JSP EL to resolve at
		// runtime.
		if (StringUtils.isNotBlank(siteEditTagName)) {
			startSiteEditMarkup = "\n<" + siteEditTagName + ">\n" + "<!-- Start Promotion: { \"PromotionID\": \"" + "${item.promotionID}" + "\", \"RegionID\" : \"" + "${item.region}" + "\"} -->\n";
			endSiteEditMarkup = "\n<!-- End Promotion -->\n</" + siteEditTagName + ">\n";
		}

		// The forEach binds "item" to each element of ${items}, so the body and its SiteEdit
		// wrapper are repeated once per item.
		output.append('<').append(NAMESPACE_PREFIX_JAVA).append(':').append(StringUtils.uncapitalize(tagName)).append(convertMapToString(unCapitalizedAttributes)).append('>').append('<').append(NAMESPACE_PREFIX_JSTL_C)
				.append(":forEach var=\"item\" items=\"${items}\">").append(startSiteEditMarkup).append(replacePlaceholders(tagContent, PLACEHOLDER_REPLACE_BY_JAVA)).append(endSiteEditMarkup).append("</")
				.append(NAMESPACE_PREFIX_JSTL_C).append(":forEach").append('>').append("</").append(NAMESPACE_PREFIX_JAVA).append(':').append(StringUtils.uncapitalize(tagName)).append('>');

		return output.toString();
	}

	/**
	 * Process the list of items containing the promotional content
	 * 
	 * @param tagName
	 *            is the name of the tag
	 * @param attributes
	 *            tag attributes
	 * @param tagContent
	 *            tag body
	 * @return converted markup
	 */
	private String processPromotionalItemsTag(final String tagName, final Map<String, String> attributes, final StringBuffer tagContent) {
		StringBuffer output = new StringBuffer();
		Map<String, String> unCapitalizedAttributes = unCapitalizeAttributes(attributes);

		String siteEditTagName = "";
		String startSiteEditMarkup = "";
		String endSiteEditMarkup = "";

		final String SiteEditTagNameAttribute = "siteEditTagName";
		// Same siteEditTagName handling as processPromotionContentTag, but there is no loop. The
		// wrapper appears once, and ${item...} refers to whatever "item" is in scope when the page
		// runs.
		if (unCapitalizedAttributes.containsKey(SiteEditTagNameAttribute)) {
			siteEditTagName = unCapitalizedAttributes.get(SiteEditTagNameAttribute);
			unCapitalizedAttributes.remove(SiteEditTagNameAttribute);
		}

		if (StringUtils.isNotBlank(siteEditTagName)) {
			startSiteEditMarkup = "\n<" + siteEditTagName + ">\n" + "<!-- Start Promotion: { \"PromotionID\": \"" + "${item.promotionID}" + "\", \"RegionID\" : \"" + "${item.region}" + "\"} -->\n";
			endSiteEditMarkup = "\n<!-- End Promotion -->\n</" + siteEditTagName + ">\n";
		}

		output.append('<').append(NAMESPACE_PREFIX_JAVA).append(':').append(StringUtils.uncapitalize(tagName)).append(convertMapToString(unCapitalizedAttributes)).append('>').append(startSiteEditMarkup)
				.append(replacePlaceholders(tagContent, PLACEHOLDER_REPLACE_BY_JAVA)).append(endSiteEditMarkup).append("</").append(NAMESPACE_PREFIX_JAVA).append(':').append(StringUtils.uncapitalize(tagName))
				.append('>');

		return output.toString();
	}

	/**
	 * Process the list of items
	 * 
	 * @param tagName
	 *            is the name of the tag
	 * @param attributes
	 *            tag attributes
	 * @param tagContent
	 *            tag body
	 * @return converted markup
	 */
	private String processItemsTag(final String tagName, final Map<String, String> attributes, final StringBuffer tagContent) {
		StringBuffer output = new StringBuffer();
		Map<String, String> unCapitalizedAttributes = unCapitalizeAttributes(attributes);
		// A var given by the template is kept; otherwise the result is exposed as "searchResult".
		if (!unCapitalizedAttributes.containsKey("var")) {
			unCapitalizedAttributes.put("var", "searchResult");
		}
		output.append('<').append(NAMESPACE_PREFIX_JAVA).append(':').append(StringUtils.uncapitalize(tagName)).append(convertMapToString(unCapitalizedAttributes)).append('>')
				.append(replacePlaceholders(tagContent, PLACEHOLDER_REPLACE_ITEMCONTENT_BY_JAVA)).append("</").append(NAMESPACE_PREFIX_JAVA).append(':').append(StringUtils.uncapitalize(tagName)).append('>');

		return output.toString();
	}

	/**
	 * Process the list of items and most importantly change the var-attribute if needed
	 * 
	 * @param tagName
	 *            is the name of the tag
	 * @param attributes
	 *            tag attributes
	 * @param tagContent
	 *            tag body
	 * @return converted markup
	 */
	private String processPromotionsTag(final String tagName, final Map<String, String> attributes, final StringBuffer tagContent) {
		StringBuffer output = new StringBuffer();
		Map<String, String> unCapitalizedAttributes = unCapitalizeAttributes(attributes);
		// Defaults var to "promotion" when the template sets none.
		if (!unCapitalizedAttributes.containsKey("var")) {
			unCapitalizedAttributes.put("var", "promotion");
		}
		output.append('<').append(NAMESPACE_PREFIX_JAVA).append(':').append(StringUtils.uncapitalize(tagName)).append(convertMapToString(unCapitalizedAttributes)).append('>')
				.append(replacePlaceholdersInAttributes(tagContent)).append("</").append(NAMESPACE_PREFIX_JAVA).append(':').append(StringUtils.uncapitalize(tagName)).append('>');

		return output.toString();
	}

	/**
	 * Process the list of items and most importantly change the var-attribute if needed
	 * 
	 * @param tagName
	 *            is the name of the tag
	 * @param attributes
	 *            tag attributes
	 * @param tagContent
	 *            tag body
	 * @return converted markup
	 */
	private String processItemContentLoopTag(final String tagName, final Map<String, String> attributes, final StringBuffer tagContent) {
		StringBuffer output = new StringBuffer();
		Map<String, String> unCapitalizedAttributes = unCapitalizeAttributes(attributes);
		// Defaults var to "searchResult", as processItemsTag does.
		if (!unCapitalizedAttributes.containsKey("var")) {
			unCapitalizedAttributes.put("var", "searchResult");
		}
		// The body goes through the attribute-placeholder pass first, and the item-content
		// placeholder pass then runs on that result.
		output.append('<').append(NAMESPACE_PREFIX_JAVA).append(':').append(StringUtils.uncapitalize(tagName)).append(convertMapToString(unCapitalizedAttributes)).append('>')
				.append(replacePlaceholders(replacePlaceholdersInAttributes(tagContent), PLACEHOLDER_REPLACE_ITEMCONTENT_BY_JAVA)).append("</").append(NAMESPACE_PREFIX_JAVA).append(':').append(StringUtils.uncapitalize(tagName))
				.append('>');

		return output.toString();
	}

	/**
	 * Emits no wrapper element. tagName and attributes are ignored, and only the body with
	 * item-content placeholders replaced is returned.
	 */
	private String processItemContentTemplate(final String tagName, final Map<String, String> attributes, final StringBuffer tagContent) {
		StringBuffer output = new StringBuffer();
		output.append(replacePlaceholders(tagContent, PLACEHOLDER_REPLACE_ITEMCONTENT_BY_JAVA));
		return output.toString();
	}

	/**
	 * The element name is always "itemContentInfo" whatever the case of tagName, and the tag's
	 * attributes are dropped.
	 */
	private String processItemContentInfo(final String tagName, final Map<String, String> attributes, final StringBuffer tagContent) {
		StringBuffer output = new StringBuffer();
		output.append('<').append(NAMESPACE_PREFIX_JAVA).append(':').append("itemContentInfo").append('>').append(replacePlaceholders(tagContent, PLACEHOLDER_REPLACE_ITEMCONTENTINFO_BY_JAVA)).append("</")
				.append(NAMESPACE_PREFIX_JAVA).append(':').append("itemContentInfo").append('>');
		return output.toString();
	}

	/**
	 * Same as processItemContentInfo but with the fixed name "itemsHeader".
	 */
	private String processItemsHeader(final String tagName, final Map<String, String> attributes, final StringBuffer tagContent) {
		StringBuffer output = new StringBuffer();
		output.append('<').append(NAMESPACE_PREFIX_JAVA).append(':').append("itemsHeader").append('>').append(replacePlaceholders(tagContent, PLACEHOLDER_REPLACE_ITEMCONTENTINFO_BY_JAVA)).append("</")
				.append(NAMESPACE_PREFIX_JAVA).append(':').append("itemsHeader").append('>');
		return output.toString();
	}

	/**
	 * The classic 'wrapper' tag handling.
	 * 
	 * @param tagName
	 *            is the name of the tag
	 * @param attributes
	 *            tag attributes
	 * @param tagContent
	 *            tag body
	 * @return converted markup
	 */
	private String processPromotionTag(final String tagName, final Map<String, String> attributes, final StringBuffer tagContent) {
		StringBuffer output = new StringBuffer();
		Map<String, String> unCapitalizedAttributes = unCapitalizeAttributes(attributes);
		// Defaults items to the literal "items" when not given. The body is copied unchanged, with
		// no placeholder replacement.
		if (!unCapitalizedAttributes.containsKey("items")) {
			unCapitalizedAttributes.put("items", "items");
		}
		output.append('<').append(NAMESPACE_PREFIX_JAVA).append(':').append(StringUtils.uncapitalize(tagName)).append(convertMapToString(unCapitalizedAttributes)).append('>').append(tagContent).append("</")
				.append(NAMESPACE_PREFIX_JAVA).append(':').append(StringUtils.uncapitalize(tagName)).append('>');

		return output.toString();
	}

	/**
	 * Fallback for unlisted tags: the attributes are uncapitalized and the body is copied
	 * unchanged.
	 */
	private String processDefault(final String tagName, final Map<String, String> attributes, final StringBuffer tagContent) {
		StringBuffer output = new StringBuffer();
		Map<String, String> unCapitalizedAttributes = unCapitalizeAttributes(attributes);
		output.append('<').append(NAMESPACE_PREFIX_JAVA).append(':').append(StringUtils.uncapitalize(tagName)).append(convertMapToString(unCapitalizedAttributes)).append('>').append(tagContent).append("</")
				.append(NAMESPACE_PREFIX_JAVA).append(':').append(StringUtils.uncapitalize(tagName)).append('>');

		return output.toString();
	}

	private String processLoopTag(final String tagName, final Map<String, String> attributes, final StringBuffer tagContent) {
		StringBuffer output = new StringBuffer();
		Map<String, String> unCapitalizedAttributes = unCapitalizeAttributes(attributes);
		output.append('<').append(NAMESPACE_PREFIX_JAVA).append(':').append(StringUtils.uncapitalize(tagName)).append(convertMapToString(unCapitalizedAttributes)).append('>').append('<').append(NAMESPACE_PREFIX_JSTL_C)
				.append(":forEach var=\"item\" items=\"${items}\">").append(replacePlaceholders(tagContent, PLACEHOLDER_REPLACE_BY_JAVA)).append("</").append(NAMESPACE_PREFIX_JSTL_C).append(":forEach").append('>').append("</")
				.append(NAMESPACE_PREFIX_JAVA).append(':').append(StringUtils.uncapitalize(tagName)).append('>');

		return output.toString();
	}

	/**
	 * Process tag handling to process navigation
	 * 
	 * @param tagName
	 *            is the name of the tag
	 * @param attributes
	 *            tag attributes
	 * @param tagContent
	 *            tag body
	 * @return converted markup
	 */
	private String processNavigationTag(final String tagName, final Map<String, String> attributes, final StringBuffer tagContent) {
		// Copies into a LinkedHashMap so the default can be added without changing the caller's
		// map. The copy keeps the attribute order, with the added entry last. The var check looks
		// at the keys after they are uncapitalized.
		Map<String, String> modifiableAttributes = new LinkedHashMap<String, String>(unCapitalizeAttributes(attributes));
		if (!modifiableAttributes.containsKey("var")) {
			modifiableAttributes.put("var", "sections");
		}

		return processDefault(tagName, modifiableAttributes, tagContent);
	}

	/**
	 * Process tag handling to process navigationSections
	 * 
	 * @param tagName
	 *            is the name of the tag
	 * @param attributes
	 *            tag attributes
	 * @param tagContent
	 *            tag body
	 * @return converted markup
	 */
	private String processNavigationSectionTag(final String tagName, final Map<String, String> attributes, final StringBuffer tagContent) {
		StringBuffer output = new StringBuffer();
		// Both defaults apply only when the attribute is absent: var becomes "section", and
		// section becomes the EL expression "${section}", resolved at runtime.
		Map<String, String> modifiableAttributes = unCapitalizeAttributes(attributes);

		if (!modifiableAttributes.containsKey("var")) {
			modifiableAttributes.put("var", "section");
		}

		if (!modifiableAttributes.containsKey("section")) {
			modifiableAttributes.put("section", "${section}");
		}

		output.append('<').append(NAMESPACE_PREFIX_JAVA).append(':').append(StringUtils.uncapitalize(tagName)).append(convertMapToString(modifiableAttributes)).append('>')
				.append(replacePlaceholders(tagContent, PLACEHOLDER_SECTION_REPLACE_BY_JAVA)).append("</").append(NAMESPACE_PREFIX_JAVA).append(':').append(StringUtils.uncapitalize(tagName)).append('>');

		return output.toString();
	}

	/**
	 * Process the navigation link tag.
	 * 
	 * @param tagName
	 *            is the name of the tag
	 * @param attributes
	 *            tag attributes
	 * @param tagContent
	 *            tag body
	 * @return converted markup
	 */
	private String processNavigationLinkTag(final String tagName, final Map<String, String> attributes, final StringBuffer tagContent) {
		// Copies the attributes as processNavigationTag does and defaults link to the EL
		// expression "${link}".
		Map<String, String> modifiableAttributes = new LinkedHashMap<String, String>(unCapitalizeAttributes(attributes));
		if (!modifiableAttributes.containsKey("link")) {
			modifiableAttributes.put("link", "${link}");
		}

		return processDefault(tagName, modifiableAttributes, tagContent);
	}

	/**
	 * Process the navigation section header and footer tags.
	 * 
	 * @param tagName
	 *            is the name of the tag
	 * @param attributes
	 *            tag attributes
	 * @param tagContent
	 *            tag body
	 * @return converted markup
	 */
	private String processNavigationHeaderFooterLinkTag(final String tagName, final Map<String, String> attributes, final StringBuffer tagContent) {
		StringBuffer output = new StringBuffer();
		Map<String, String> unCapitalizedAttributes = unCapitalizeAttributes(attributes);

		output.append('<').append(NAMESPACE_PREFIX_JAVA).append(':').append(StringUtils.uncapitalize(tagName)).append(convertMapToString(unCapitalizedAttributes)).append('>')
				.append(replacePlaceholders(tagContent, PLACEHOLDER_SECTION_REPLACE_BY_JAVA)).append("</").append(NAMESPACE_PREFIX_JAVA).append(':').append(StringUtils.uncapitalize(tagName)).append('>');

		return output.toString();
	}

	/**
	 * Process the item template
	 * 
	 * @param tagName
	 *            is the name of the tag
	 * @param attributes
	 *            tag attributes
	 * @param tagContent
	 *            tag body
	 * @return converted markup
	 * @throws TCDLTransformerException
	 */
	private String processItemTemplateTag(final String tagName, final Map<String, String> attributes, final StringBuffer tagContent) throws TCDLTransformerException {
		Map<String, String> unCapitalizedAttributes = unCapitalizeAttributes(attributes);
		StringBuffer output = new StringBuffer();

		String siteEditTagName = "";
		String startSiteEditMarkup = "";
		String endSiteEditMarkup = "";

		final String SiteEditTagNameAttribute = "siteEditTagName";
		// Same siteEditTagName wrapper as processPromotionalItemsTag. The body goes through the
		// attribute-placeholder pass only.
		if (unCapitalizedAttributes.containsKey(SiteEditTagNameAttribute)) {
			siteEditTagName = unCapitalizedAttributes.get(SiteEditTagNameAttribute);
			unCapitalizedAttributes.remove(SiteEditTagNameAttribute);
		}

		if (StringUtils.isNotBlank(siteEditTagName)) {
			startSiteEditMarkup = "\n<" + siteEditTagName + ">\n" + "<!-- Start Promotion: { \"PromotionID\": \"" + "${item.promotionID}" + "\", \"RegionID\" : \"" + "${item.region}" + "\"} -->\n";
			endSiteEditMarkup = "\n<!-- End Promotion -->\n</" + siteEditTagName + ">\n";
		}

		output.append('<').append(NAMESPACE_PREFIX_JAVA).append(':').append(StringUtils.uncapitalize(tagName)).append(convertMapToString(unCapitalizedAttributes)).append('>').append(startSiteEditMarkup)
				.append(replacePlaceholdersInAttributes(tagContent)).append(endSiteEditMarkup).append("</").append(NAMESPACE_PREFIX_JAVA).append(':').append(StringUtils.uncapitalize(tagName)).append('>');

		return output.toString();
	}
}
