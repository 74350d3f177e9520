/*
 * Renders component presentation content into the tag body when the tag starts. The content comes
 * either from the componentURI and templateURI attributes, after variable replacement and URI
 * validation, or from the item currently iterated by an enclosing itemTemplate tag. In
 * QueryExecutor.unitTesting mode a plain text placeholder is written instead. An embedded type
 * skips rendering, and any failure is logged and gives the same return value as the embedded case.
 */
package com.telmerex.smarttarget.tcdl.renderers;

import com.telmerex.dynamiccontent.ComponentPresentationAssembler;
import com.telmerex.smarttarget.query.Item;
import com.telmerex.smarttarget.utils.TcmUri;
import com.telmerex.tcdl.OutputDocument;
import com.telmerex.tcdl.TCDLTransformerException;
import com.telmerex.tcdl.Tag;
import com.telmerex.tcdl.TransformContext;
import com.telmerex.util.StringUtils;
import com.telmerex.util.TCMURI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ComponentPresentationTagRenderer extends DefaultTagRenderer {

	private static final Logger log = LoggerFactory.getLogger(ComponentPresentationTagRenderer.class);
	private String componentUri;	
	private String templateUri;	
	private boolean embedded;

	public void setRequiredComponentURI(String componentURI) {
		this.componentUri = componentURI;
	}
	
	public void setRequiredTemplateURI(String templateURI) {
		this.templateUri = templateURI;
	}
	
	public void setRequiredType(String type) {
		// Matched without regard to case; any other type leaves embedded false, so the
		// presentation is rendered.
		this.embedded = (type.equalsIgnoreCase("embedded")) ? true : false;
	}
	
	@Override
	public String doEndTag(Tag tag, StringBuffer tagBody, TransformContext context, OutputDocument target) throws TCDLTransformerException {
		logEnd(tag, tagBody);
		return tagBody.toString();
	}

	@Override
	public int doStartTag(Tag tag, StringBuffer tagBody, TransformContext context, OutputDocument target) throws TCDLTransformerException {
	    
		if (embedded) {
			// Returns before any item lookup, and nothing is appended to the body.
			return 1;	
		}

		Item item;
		try 
		{
			item = (Item)getCurrentIterationItem(tag);
			
			if (QueryExecutor.unitTesting) {
				if (item != null) {
					// For example, an item whose componentname attribute is Home, with URIs a and
					// b, appends "Home (a - b)".
					renderUnitTestComponentPresentation(item.getComponentUriAsString(), item.getTemplateUriAsString(), item.getAttribute("componentname"), tagBody);
				}
				else {
					renderUnitTestComponentPresentation(componentUri, templateUri, "CD ComponentPresentation", tagBody);
				}
			}		
			else {
				// Both attributes must be non-empty to take precedence over the iterated item;
				// with only one of them set, the iterated item is used.
				if (!StringUtils.isEmpty(componentUri) && !StringUtils.isEmpty(templateUri)) {
				
					// Each URI may contain #{...} variables, which are resolved before validation;
					// the error messages show the unresolved attribute value.
					String parsedComponentId = parseValue(tag, componentUri, context);
					String parsedComponentTemplateId = parseValue(tag, templateUri, context);
				
					if (!TcmUri.isValidTcmUri(parsedComponentId)) {
						throw new TCDLTransformerException(String.format("Invalid componentUri encountered in the ComponentPresentationTag: %s.", componentUri));
					}
					if (!TcmUri.isValidTcmUri(parsedComponentTemplateId)) {
						throw new TCDLTransformerException(String.format("Invalid TemplateUri encountered in the ComponentPresentationTag: %s.", templateUri));
					}
										
					TcmUri componentId = new TcmUri(parsedComponentId);
					TcmUri componentTemplateId = new TcmUri(parsedComponentTemplateId);
					renderComponentPresentation(context.getItemURI(), componentId, componentTemplateId, tagBody);
				}
				else {
					if (item != null) {
						renderComponentPresentation(context.getItemURI(), item.getComponentUri(), item.getTemplateUri(), tagBody);
					}
					else {
						throw new TCDLTransformerException("No currently iterated ComponentPresentation available.");
					}
				}
			}
		}
		catch (Exception ex) {
			// Also catches the exceptions thrown above, so an invalid URI or a missing item is
			// logged instead of failing the transform.
			log.error("ComponentPresentationTagRenderer doStartTag failed.", ex);
			return 1;
		}

		logStart(tag, tagBody);
		return 0;
	}

	private void renderComponentPresentation(String itemUri, TCMURI componentId, TCMURI componentTemplateId, StringBuffer tagBody) {
		ComponentPresentationAssembler cpAssembler = new ComponentPresentationAssembler(itemUri);
		// Only the item ids of the two URIs reach the assembler, which is created for the
		// transform context's item URI.
		String cpContent = cpAssembler.getContent(componentId.getItemId(), componentTemplateId.getItemId());
		tagBody.append(cpContent);
    }

	private void renderUnitTestComponentPresentation(String componentId, String componentTemplateId, String name, StringBuffer tagBody) {
		tagBody.append(String.format("%s (%s - %s)", name, componentId, componentTemplateId));
	}
	
	private String parseValue(Tag tag, String value, TransformContext context) {
		// A separate buffer keeps replaceVariables, which rewrites its buffer in place and also
		// applies the tag's configured placeholder replacement, away from the tag body.
		StringBuffer buffer = new StringBuffer(value);

		// Allow for replacement of simple tcdl variables like #{Request}
		DefaultTagRenderer.replaceVariables(tag, buffer, context);
		
		return buffer.toString();
	}
}
