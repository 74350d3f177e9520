/*
 * Adds a component presentation's rendered output as a single Fredhopper text attribute, but only
 * when configuration enables it. It reads the presentation file from the transport package's
 * "ComponentPresentations" folder. If a transform processor is set, it first transforms the file
 * using the template's format. The file is then read with an encoding mapped from the code page,
 * or with the default read when no encoding was set. Transform and read errors are rethrown as
 * ProcessingException with their cause.
 */
package com.telmerex.smarttarget.deployer.dataprovider;

import com.telmerex.deployer.ProcessingException;
import com.telmerex.deployer.TransformProcessor;
import com.telmerex.smarttarget.deployer.PublishTransaction.ComponentPresentation;
import com.telmerex.smarttarget.performance.Measurements;
import com.telmerex.smarttarget.utils.ConfigurationUtility;
import com.telmerex.smarttarget.utils.SmartTargetXMLUtils;
import com.telmerex.util.CodepageMapUtil;
import com.telmerex.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Node;

public class ComponentPresentationProvider extends DataProvider {
	
	private static final Logger LOG = LoggerFactory.getLogger(ComponentPresentationProvider.class);

	private static final String COMPONENT_PRESENTATIONS_LOCATION = "ComponentPresentations";

	/* (non-Javadoc)
	 * @see com.telmerex.smarttarget.deployer.dataprovider.DataProvider#getFredhopperXMLData(com.telmerex.smarttarget.deployer.PublishTransaction.ComponentPresentation, java.lang.String)
	 */
	public List<Node> getFredhopperXMLData(final ComponentPresentation componentPresentation,
										   final String fredhopperLocale) throws ProcessingException {
		
		// When this setting is off, no file is touched and an empty list is returned.
		if(ConfigurationUtility.addComponentPresentationContent()) {
			
			try {
				// Stays empty unless a transform processor is present, which sends the read below
				// to FileUtils.readFile.
				String encoding = "";
				File cpLocation = new File(getTransportPackage().getLocation(), COMPONENT_PRESENTATIONS_LOCATION);
				// The path is the package location, then "ComponentPresentations", then the
				// presentation's file name.
				File cpFile = new File(cpLocation, componentPresentation.getFileName());
				if(getTransformProcessor() != null) {			
					TransformProcessor transformProcessor = getTransformProcessor();
					
					// Transform CPs
					// get dynamic language target from the template format
					String templateLanguage = componentPresentation.getComponentTemplate().getFormat();
					// map the code page of the ComponentPresentation to an encoding
					String compPresentationEncoding = componentPresentation.getCodePage();
					// Any failure in mapping the code page falls back to "UTF-8". A null mapping
					// leaves encoding null, which also leads to readFile.
					encoding = getEncodingFromEncodingMap(compPresentationEncoding); 
					transformProcessor.setDynamicComponentLanguage(templateLanguage);
					Measurements.start("TransformCp");
					// The transformed file replaces cpFile, so the read below uses the transform
					// output, not the original file.
					cpFile = transformProcessor.transformItem(componentPresentation.getComponent().getId().toString(), cpFile, "UTF8");
					Measurements.stop("TransformCp");
				}			
				String cpContents = "";
				if (encoding!=null && !encoding.equals("")) {
					cpContents = FileUtils.readEncodedFile(cpFile,encoding);	
				} else {
					cpContents = FileUtils.readFile(cpFile);					
				}

				LOG.debug("Retrieved the contents of the ComponentPresentation" + cpContents);
				
				List<Node> ret = new ArrayList<Node>();
				// The attribute id is the item identifier plus "_componentpresentation", and the
				// whole file text becomes its value.
				Node node = SmartTargetXMLUtils.generateFredhopperAttribute(
						"componentpresentation", 
						"text",
						 componentPresentation.getItemIdentifier() + "_componentpresentation",
						 fredhopperLocale, 
						 cpContents,
						 getActiveElement(),
						 getActiveDocument());
				ret.add(node);
				
				return ret;
			} catch (ProcessingException pe) {
				throw new ProcessingException("Unable to transform the ComponentPresentation", pe);
			} catch (IOException ioe) {
				throw new ProcessingException("Unable to read the contents of the ComponentPresentation", ioe);
			}
			
		}
		
		return new ArrayList<Node>();
	}

	/**
	 * Tries to determine the encoding to use based on the Codepage.
	 * Will default to UTF-8 upon Exception.
	 * @param cpEncoding the Codepage identifier
	 * @return String containing the encoding identifier
	 */
	private String getEncodingFromEncodingMap(String cpEncoding){
		// Any exception from the code page lookup is logged and turned into "UTF-8". A null result
		// is returned unchanged.
		try {
			String result = CodepageMapUtil.get(cpEncoding);
			LOG.info("Encoding used: "+ result );
			return result;
		} catch (Exception e) {
			LOG.error("Cannot determine encoding. Defaulting to 'UTF-8'. ",e );
		}
		return "UTF-8";
	}


	

	public boolean providesHierarchy() {
		return false;
	}

	public boolean buildsDocument() {
		return true;
	}

}
