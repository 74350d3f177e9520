/*
 * Wraps a region tag's body, at the tag's end, in an optional named element with start and end
 * comment markers carrying the region ID; the start of the tag does nothing and asks for no code
 * block.
 */
package com.telmerex.smarttarget.tcdl;

import com.telmerex.tcdl.OutputDocument;
import com.telmerex.tcdl.TCDLTransformerException;
import com.telmerex.tcdl.Tag;
import com.telmerex.tcdl.TagHandler;
import com.telmerex.tcdl.TransformContext;

import org.apache.commons.lang.StringUtils;

/**
 * The TcdlRegionTagHandler handles the ST Region tags.
 * 
 */
public class TcdlRegionTagHandler implements TagHandler {

	public String doEndTag(Tag CurrTag, StringBuffer buffer, TransformContext TCon, OutputDocument ODoc) throws TCDLTransformerException {

		// The upper-case ID attribute wins; lower-case id is read only when ID is null or empty,
		// so a region with neither gets an empty ID.
		String regionId = CurrTag.getAttribute("ID", "");
		if (regionId == null || regionId.equals("")) {
			regionId = CurrTag.getAttribute("id", "");
		}

		StringBuffer regionBuffer = new StringBuffer();

		String tagName = CurrTag.getAttribute("siteEditTagName", null);
		// Markers are added only for a non-blank siteEditTagName; the same check below keeps the
		// opening and closing element paired.
		if (StringUtils.isNotBlank(tagName)) {
			regionBuffer.append("\n<").append(tagName).append(">\n");
			regionBuffer.append("<!-- Start Promotion Region: {\"RegionID\": \"");
			regionBuffer.append(regionId).append("\" } -->\n");
		}

		regionBuffer.append(buffer);

		if (StringUtils.isNotBlank(tagName)) {
			regionBuffer.append("\n<!-- End SiteEdit Promotional Region -->\n");
			regionBuffer.append("</").append(tagName).append(">\n");
		}

		return regionBuffer.toString();
	}

	public int doStartTag(Tag CurrTag, StringBuffer buffer, TransformContext TCon, OutputDocument ODoc) throws TCDLTransformerException {
		return 0;
	}

	public boolean requiresCodeBlock(TransformContext TCon, OutputDocument ODoc, Tag CurrTag) {
		return false;
	}

}
