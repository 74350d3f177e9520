/*
 * Translates template tags into ASP.NET server control markup for the "dotnet" language, returning
 * each rendered tag as a string. process lower-cases the tag name and sends it to one builder per
 * known tag; unknown tags fall through to processDefault, which wraps the content in a prefixed
 * control with runat="server". Most builders pass the content through replacePlaceholdersDotNet
 * with a tag-specific placeholder set, while template-style tags become bare HeaderTemplate,
 * FooterTemplate or ItemTemplate elements. The only shared state is a per-thread flag that prepare
 * sets for promotions and promotion tags and processFallbackContent later reads, so prepare must
 * run for an enclosing tag before its fallback content is processed.
 */
package com.telmerex.smarttarget.tcdl;

import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DotNetServerControlOutputHandler
		extends AbstractOutputHandler {

	private static final Logger LOG = LoggerFactory
			.getLogger(DotNetServerControlOutputHandler.class);

	// Keeps track of if fallback content should be rendered as a ServerControl or a template
	private static ThreadLocal<Boolean> outputFallbackAsTemplate = new ThreadLocal<Boolean>() {
		// Each thread starts with true, so fallback content renders as a template until a
		// promotion tag is prepared on that thread; the value then stays until the next prepare of
		// a promotions or promotion tag.
		@Override
		protected synchronized Boolean initialValue() {
			return true;
		}
	};

	@Override
	public boolean isAbleToProcessLanguage(String language) {
		// Matching ignores case, so "DotNet" and "DOTNET" are both accepted; a null language
		// throws NullPointerException.
		return language.equalsIgnoreCase("dotnet");
	}

	/**
	 * Only the promotions and promotion tags change state here; every other tag leaves the
	 * thread's flag as it was, and content and attributes are not read.
	 */
	@Override
	public void prepare(String tagName, Map<String, String> attributes,
	                    StringBuffer tagContent) {

		// A fixed English locale keeps lower-casing independent of the default locale, so a name
		// such as "ITEMS" becomes "items" and matches the comparisons below.
		Locale locale = new Locale("en");
		String tag = tagName.toLowerCase(locale);

		if (tag.equals("promotions")) {
			outputFallbackAsTemplate.set(true);
		} else if (tag.equals("promotion")) {
			outputFallbackAsTemplate.set(false);
		}

	}

	@Override
	public String process(String tagName, Map<String, String> attributes,
	                      StringBuffer tagContent) {

		Locale locale = new Locale("en");
		String tag = tagName.toLowerCase(locale);

		// Comparisons use the lower-cased name, but builders receive the original tagName, so
		// output capitalization follows the input: "itemContent" is emitted as "ItemContent".
		if (tag.equals("fallbackcontent")) {
			return processFallbackContent(tagName, attributes, tagContent);
		} else if (tag.equals("itemcontent")) {
			return processItemContent(tagName, attributes, tagContent);
		} else if (tag.equals("itemcontentinfo")) {
			return processItemContentInfo(tagName, attributes, tagContent);
		} else if (tag.equals("itemsheader")) {
			return processItemsHeader(tagName, attributes, tagContent);
		} else if (tag.equals("itemcontenttemplate")) {
			return processItemContentTemplate(tagName, attributes, tagContent);
		} else if (tag.equals("items")) {
			return processItemsTag(tagName, attributes, tagContent);
		} else if (tag.equals("itemtemplate")) {
			return processItemTemplate(tagName, attributes, tagContent);
		} else if (tag.equals("navigationsectionfooter")) {
			return processSectionFooter(tagName, attributes, tagContent);
		} else if (tag.equals("navigationsectionheader")) {
			return processSectionHeader(tagName, attributes, tagContent);
		} else if (tag.equals("promotionalitems")) {
			return processPromotionalItemsTag(tagName, attributes, tagContent);
		} else if (tag.equals("promotioncontent")) {
			return processLoopTag(tagName, attributes, tagContent);
		} else if (tag.equals("promotions")) {
			return processPromotionsTag(tagName, attributes, tagContent);
		} else {
			// Any unmatched name becomes a generic server control with its content left unchanged.
			return processDefault(tagName, attributes, tagContent);
		}
	}

	/**
	 * Determines if fallback content should be output as a .NET control or as a template.
	 *
	 * Fallback content is output as a .NET control when it is outside of a Promotions tag.
	 */
	private String processFallbackContent(String tagName,
	                                      Map<String, String> attributes,
	                                      StringBuffer tagContent) {

		// The flag holds the value set by the most recent promotions or promotion tag prepared on
		// this thread, or true if neither has been; true emits a plain FallbackContent element
		// with raw content and no attributes, false emits a prefixed server control through
		// processDefault.
		if (outputFallbackAsTemplate.get()) {
			LOG.debug("Fallback content is inside a Promotions tag; rendering as a template.");
			StringBuffer output = new StringBuffer();
			output.append("<FallbackContent>")
					.append(tagContent)
					.append("</FallbackContent>");
			return output.toString();
		} else {
			LOG.debug("Fallback content is not inside a Promotions tag; rendering as a control.");
			return processDefault(tagName, attributes, tagContent);
		}
	}

	private String processPromotionsTag(String tagName,
	                                    Map<String, String> attributes,
	                                    StringBuffer tagContent) {

		// Promotions gets no placeholder replacement, so its content is copied into the control as
		// it arrives.
		return processDefault(tagName, attributes, tagContent);

	}

	private String processPromotionalItemsTag(String tagName,
	                                          Map<String, String> attributes,
	                                          StringBuffer tagContent) {

		StringBuffer output = new StringBuffer();
		Map<String, String> capitalizedAttributes = capitalizeAttributes(
				attributes);

		// The check uses the exact key "runat", so runat="server" is added only when the returned
		// map has no entry under that spelling; an existing value is kept.
		if (!capitalizedAttributes.containsKey("runat")) {
			capitalizedAttributes.put("runat",
					"server");
		}

		// Example: tagName "promotionalItems" yields the prefix, a colon, "PromotionalItems", the
		// converted attributes including runat, the content after placeholder replacement, then
		// the matching close tag.
		output.append('<').append(NAMESPACE_PREFIX_DOTNET)
				.append(':').append(StringUtils.capitalize(tagName)).append(
				convertMapToString(capitalizedAttributes)).append('>').append(
				replacePlaceholdersDotNet(tagContent,
						PLACEHOLDER_REPLACE_BY_DOTNET)).append("</").append(
				NAMESPACE_PREFIX_DOTNET).append(':').append(
				StringUtils.capitalize(tagName)).append('>');

		return output.toString();
	}

	private String processItemsTag(String tagName,
	                               Map<String, String> attributes,
	                               StringBuffer tagContent) {

		StringBuffer output = new StringBuffer();
		Map<String, String> capitalizedAttributes = capitalizeAttributes(
				attributes);

		if (!capitalizedAttributes.containsKey("runat")) {
			capitalizedAttributes.put("runat",
					"server");
		}
		// Var is dropped so it is not written as a control attribute; all other attributes pass
		// through.
		if (capitalizedAttributes.containsKey("Var")) {
			capitalizedAttributes.remove("Var");
		}
		output.append('<').append(NAMESPACE_PREFIX_DOTNET)
				.append(':').append(StringUtils.capitalize(tagName)).append(
				convertMapToString(capitalizedAttributes)).append('>').append(
				replacePlaceholdersDotNet(tagContent,
						PLACEHOLDER_REPLACE_BY_DOTNET)).append("</").append(
				NAMESPACE_PREFIX_DOTNET).append(':').append(
				StringUtils.capitalize(tagName)).append('>');

		return output.toString();

	}

	/**
	 * Header and footer builders emit only the template element and drop any attributes; their
	 * content uses the section placeholder set rather than the item set.
	 */
	private String processSectionHeader(String tagName,
	                                     Map<String, String> attributes,
	                                     StringBuffer tagContent) {

		StringBuffer output = new StringBuffer();
		output.append('<').append("HeaderTemplate").append('>').append(
				replacePlaceholdersDotNet(tagContent,
						PLACEHOLDER_SECTION_REPLACE_BY_DOTNET)).append("</").append(
				"HeaderTemplate").append('>');

		return output.toString();
	}

	private String processSectionFooter(String tagName,
	                                     Map<String, String> attributes,
	                                     StringBuffer tagContent) {

		StringBuffer output = new StringBuffer();
		output.append('<').append("FooterTemplate").append('>').append(
				replacePlaceholdersDotNet(tagContent,
						PLACEHOLDER_SECTION_REPLACE_BY_DOTNET)).append("</").append(
				"FooterTemplate").append('>');

		return output.toString();
	}

	private String processItemContent(String tagName,
	                                  Map<String, String> attributes,
	                                  StringBuffer tagContent) {
		StringBuffer output = new StringBuffer();
		Map<String, String> capitalizedAttributes = capitalizeAttributes(
				attributes);

		if (!capitalizedAttributes.containsKey("runat")) {
			capitalizedAttributes.put("runat",
					"server");
		}
		// Same attribute handling as processItemsTag: runat is added when absent and Var is
		// dropped before the control is written.
		if (capitalizedAttributes.containsKey("Var")) {
			capitalizedAttributes.remove("Var");
		}
		output.append('<').append(NAMESPACE_PREFIX_DOTNET)
				.append(':').append(StringUtils.capitalize(tagName)).append(
				convertMapToString(capitalizedAttributes)).append('>').append(
				replacePlaceholdersDotNet(tagContent,
						PLACEHOLDER_REPLACE_BY_DOTNET)).append("</").append(
				NAMESPACE_PREFIX_DOTNET).append(':').append(
				StringUtils.capitalize(tagName)).append('>');

		return output.toString();
	}

	/**
	 * Wraps item content in an ItemTemplate using the standard item placeholders; attributes are
	 * not written.
	 */
	private String processItemContentTemplate(String tagName,
	                                          Map<String, String> attributes,
	                                          StringBuffer tagContent) {

		StringBuffer output = new StringBuffer();
		output.append('<').append("ItemTemplate").append('>').append(
				replacePlaceholdersDotNet(tagContent,
						PLACEHOLDER_REPLACE_BY_DOTNET)).append("</").append(
				"ItemTemplate").append('>');

		return output.toString();
	}

	/**
	 * Produces the same HeaderTemplate element as processItemsHeader, differing only in using the
	 * item-content-info placeholder set.
	 */
	private String processItemContentInfo(String tagName,
	                                      Map<String, String> attributes,
	                                      StringBuffer tagContent) {
		StringBuffer output = new StringBuffer();
		output.append('<').append("HeaderTemplate").append('>').append(
				replacePlaceholdersDotNet(tagContent,
						PLACEHOLDER_REPLACE_ITEMCONTENTINFO_BY_DOTNET)).append(
				"</").append("HeaderTemplate").append('>');
		return output.toString();
	}

	private String processItemsHeader(String tagName,
	                                  Map<String, String> attributes,
	                                  StringBuffer tagContent) {

		StringBuffer output = new StringBuffer();
		output.append('<').append("HeaderTemplate").append('>').append(
				replacePlaceholdersDotNet(tagContent,
						PLACEHOLDER_REPLACE_ITEMSHEADER_BY_DOTNET)).append("</").append(
				"HeaderTemplate").append('>');
		return output.toString();

	}

	private String processItemTemplate(String tagName,
	                                   Map<String, String> attributes,
	                                   StringBuffer tagContent) {

		Map<String, String> capitalizedAttributes = capitalizeAttributes(
				attributes);

		StringBuffer output = new StringBuffer();

		String siteEditTagName = "";
		String startSiteEditMarkup = "";
		String endSiteEditMarkup = "";


		// The lookup is case-sensitive against the map from capitalizeAttributes, so only an entry
		// keyed exactly "SiteEditTagName" there is found.
		String SiteEditTagNameAttribute = "SiteEditTagName";

		if (capitalizedAttributes.containsKey(SiteEditTagNameAttribute)) {
			siteEditTagName = capitalizedAttributes.get(
					SiteEditTagNameAttribute);
					capitalizedAttributes.remove(SiteEditTagNameAttribute);
		}

		// Markers are added only for a non-blank name; a missing, empty or whitespace-only value
		// leaves both strings empty, so the template holds just the replaced content.
		if (StringUtils.isNotBlank(siteEditTagName)) {

			// Example: with name "div" the start becomes a newline, "<div>", a newline, an HTML
			// comment carrying ASP.NET data-binding expressions that evaluate promotionID and
			// region for each bound item, and a newline; the end adds the closing comment and then
			// "</div>".
			startSiteEditMarkup = "\n<" + siteEditTagName + ">\n" +
									"<!-- Start Promotion: { \"PromotionID\": \"<%# Eval(\"promotionID\") %>\", \"RegionID\" : \"<%# Eval(\"region\") %>\"} -->" + "\n";

			endSiteEditMarkup = "\n" + "<!-- End Promotion -->" + "\n</" +
								siteEditTagName + ">\n";
		}

		// The site-edit markers sit inside the ItemTemplate, so they repeat around each bound
		// item's replaced content.
		output.append('<').append("ItemTemplate").append('>')
				.append(startSiteEditMarkup).append(replacePlaceholdersDotNet
						(tagContent, PLACEHOLDER_REPLACE_BY_DOTNET))
				.append(endSiteEditMarkup).append("</").append("ItemTemplate").append('>');

		return output.toString();
	}

	/**
	 * Unlike most other builders, content here is appended without placeholder replacement.
	 */
	private String processDefault(String tagName,
	                              Map<String, String> attributes,
	                              StringBuffer tagContent) {

		Map<String, String> capitalizedAttributes = capitalizeAttributes(
				attributes);

		if (!capitalizedAttributes.containsKey("runat")) {
			capitalizedAttributes.put("runat",
					"server");
		}

		StringBuffer output = new StringBuffer();
		// Example: tagName "promotions" produces an opening tag of prefix, colon and "Promotions"
		// followed by the converted attribute string, then the unchanged content and a closing tag
		// with the same name; StringUtils.capitalize upper-cases only the first character, so
		// "PROMOtions" stays "PROMOtions".
		output.append('<').append(NAMESPACE_PREFIX_DOTNET)
				.append(':').append(StringUtils.capitalize(tagName)).append
						(convertMapToString(capitalizedAttributes)).append('>')
				.append(tagContent).append("</").append(NAMESPACE_PREFIX_DOTNET).append(':')
				.append(StringUtils.capitalize(tagName)).append('>');


		return output.toString();
	}

	/**
	 * Processes the promotioncontent tag when using the .NET language.
	 *
	 * Wraps the content in an ItemTemplate inside a .NET server control.
	 *
	 * @param tagName The name of the tag
	 * @param attributes The attributes of the tag
	 * @param tagContent The content between the tag and the corresponding closing tag
	 *
	 * @return The assembled .NET server control
	 */
	private String processLoopTag(String tagName, Map<String, String> attributes,
								StringBuffer tagContent) {

		// Output order is the control's open tag, ItemTemplate, the optional start marker, the
		// replaced content, the optional end marker, then both closing tags.
		StringBuffer output = new StringBuffer();

		Map<String, String> capitalizedAttributes = capitalizeAttributes(attributes);

		if (!capitalizedAttributes.containsKey("runat")) {
			capitalizedAttributes.put("runat",
										"server");
		}

		// Get SiteEdit info
		String siteEditTagName = "";
		String startSiteEditMarkup = "";
		String endSiteEditMarkup = "";
		String SiteEditTagNameAttribute = "SiteEditTagName";

		// Removing the site-edit entry here keeps it out of the attribute string written on the
		// control below, since this same map is converted afterwards.
		if (capitalizedAttributes.containsKey(SiteEditTagNameAttribute)) {
			siteEditTagName = capitalizedAttributes.get(
					SiteEditTagNameAttribute);
					capitalizedAttributes.remove(SiteEditTagNameAttribute);
		}

		if (StringUtils.isNotBlank(siteEditTagName)) {

			startSiteEditMarkup = "\n<" + siteEditTagName + ">\n" +
									"<!-- Start Promotion: { \"PromotionID\": \"<%# Eval(\"promotionID\") %>\", \"RegionID\" : \"<%# Eval(\"region\") %>\"} -->" + "\n";

			endSiteEditMarkup = "\n" + "<!-- End Promotion -->" + "\n</" +
								siteEditTagName + ">\n";
		}

		// Assemble the contents of the server control
		output.append('<').append(NAMESPACE_PREFIX_DOTNET)
				.append(':').append(StringUtils.capitalize(tagName)).append(
				convertMapToString(capitalizedAttributes)).append('>')
				.append("<ItemTemplate>")
				.append(startSiteEditMarkup)
				.append(replacePlaceholdersDotNet(tagContent,
						PLACEHOLDER_REPLACE_BY_DOTNET))
						.append(endSiteEditMarkup)
				.append("</ItemTemplate>")
				.append("</").append(NAMESPACE_PREFIX_DOTNET).append(':')
				.append(StringUtils.capitalize(tagName)).append('>');

		return output.toString();
	}
}
