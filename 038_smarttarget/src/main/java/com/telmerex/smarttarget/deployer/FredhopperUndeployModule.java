package com.telmerex.smarttarget.deployer;

import com.telmerex.configuration.Configuration;
import com.telmerex.configuration.ConfigurationException;
import com.telmerex.deployer.Module;
import com.telmerex.deployer.ProcessingException;
import com.telmerex.deployer.Processor;
import com.telmerex.smarttarget.utils.SmartTargetXMLUtils;
import com.telmerex.transport.transportpackage.ComponentPresentationKey;
import com.telmerex.transport.transportpackage.ProcessorInstructions;
import com.telmerex.transport.transportpackage.TransportPackage;
import com.telmerex.util.URIUtils;

import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Implementation of the <code>Module</code> interface
 * for generating Fredhopper delete operations for unpublished component presentations.
 *
 */
public class FredhopperUndeployModule extends Module {

	private static final Logger LOG = LoggerFactory.getLogger(FredhopperUndeployModule.class);
	
	/**
	 * Creates a module instance.
	 *
	 * @param config The module configuration section of the configuration document.
	 * @param transformProcessor    The transform processor.
	 * @throws ConfigurationException If an configuration related error occurs.
	 */
	public FredhopperUndeployModule(Configuration config, Processor transformProcessor) throws ConfigurationException {
		super(config, transformProcessor);	
	}	
	
	/**
	 * Undeploys the component presentations of a transport package from Fredhopper.
	 *
	 * @param data The data containing the transport package.
	 * @throws ProcessingException If an error occurs during processing.
	 */
	public void process(TransportPackage data) throws ProcessingException {
		// Unpublished component presentations arrive as processor instruction arguments.
		ProcessorInstructions pi = data.getProcessorInstructions();
		
		try {
			DocumentBuilderFactory documentFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder documentBuilder = documentFactory.newDocumentBuilder();
			Document undeployDocument = documentBuilder.newDocument();
			Element rootElement = undeployDocument.createElement("items");
			undeployDocument.appendChild(rootElement);
			
			// The output file is written only if at least one component presentation key is found.
			// Other argument types are ignored.
			boolean hasItemsToUnpublish = false;
			// parse pi for undeploy/unpublish components
			for (Iterator arguments = pi.getArguments(); arguments.hasNext(); ) {
				Object argument = arguments.next();
				if (argument instanceof ComponentPresentationKey) {
					ComponentPresentationKey compPres = (ComponentPresentationKey) argument;
					LOG.debug("Adding item to Fredhopper output XML for unpublishing: " + compPres.getComponentId());
					generateComponentUndeployItems(compPres, undeployDocument, rootElement);
					hasItemsToUnpublish = true;
				}
			}
			
			if (hasItemsToUnpublish)
				SmartTargetXMLUtils.persistFredhopperXML(undeployDocument, URIUtils.createFileSafeName(data.getTransactionId()));
			
		} catch (ParserConfigurationException e) {
			// Unlike the output builder, a parser configuration failure here fails the whole
			// package.
			throw new ProcessingException("Unable to configure a XML Processor", e);
		}
	}
	
	private void generateComponentUndeployItems(ComponentPresentationKey compPres, Document activeDocument, Element itemsElement) {
		// The identifier is the file-safe component id and the file-safe template id joined by an
		// underscore. It must equal the identifier the deploy side gave the item.
		String itemId = URIUtils.createFileSafeName(compPres.getComponentId()) +
				"_" + URIUtils.createFileSafeName(compPres.getTemplateId());
		LOG.debug("Generating item delete operation for itemId: " + itemId);
		Element itemElement = activeDocument.createElement("item");
		itemElement.setAttribute("identifier", itemId);		
		// A delete carries only identifier and operation, with no attributes.
		itemElement.setAttribute("operation", "delete");
		
		itemsElement.appendChild(itemElement);		
	}
}
