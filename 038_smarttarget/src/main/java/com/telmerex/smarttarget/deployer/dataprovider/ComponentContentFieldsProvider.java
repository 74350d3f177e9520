/*
 * Turns a component's content XML into Fredhopper field elements for one locale. It looks up the
 * component's schema in the transport package, then passes the content, schema and id prefixes to
 * DataProviderUtils. The results are written into the active element and document set on the base
 * class, not returned.
 */
package com.telmerex.smarttarget.deployer.dataprovider;

import com.telmerex.deployer.ProcessingException;
import com.telmerex.smarttarget.deployer.PublishTransaction.Component;
import com.telmerex.smarttarget.deployer.PublishTransaction.ComponentPresentation;
import com.telmerex.smarttarget.performance.Measurements;
import com.telmerex.smarttarget.utils.ParamHelper;
import com.telmerex.smarttarget.xmlschema.SchemaInfo;
import com.telmerex.smarttarget.xmlschema.SchemaInfoBuilder;
import com.telmerex.util.TCMURI;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ComponentContentFieldsProvider extends DataProvider {
	
	private static final Logger LOG = LoggerFactory.getLogger(ComponentContentFieldsProvider.class);

	/* (non-Javadoc)
	 * @see com.telmerex.smarttarget.deployer.dataprovider.DataProvider#getFredhopperXMLData(com.telmerex.smarttarget.deployer.PublishTransaction.ComponentPresentation, java.lang.String)
	 */
	public List<Node> getFredhopperXMLData(final ComponentPresentation componentPresentation,
                                           final String fredhopperLocale) throws ProcessingException {

		Measurements.start("GetSchemaInfo");
		// Schema info for the whole transport package is rebuilt on each call and timed under
		// "GetSchemaInfo".
		Map<TCMURI,SchemaInfo> multiSchemaInfos = SchemaInfoBuilder.fromTransportPackage(getTransportPackage());
		Measurements.stop("GetSchemaInfo");
		
        Component component = componentPresentation.getComponent();
        Element element = componentPresentation.getComponent().getContent();
        SchemaInfo schemaInfo = multiSchemaInfos.get(component.getSchema().getId());
        // The schema lookup runs before the content check, so a component with an unknown schema
        // fails even if it has no content.
        if(schemaInfo == null) {
            throw new ProcessingException(
                    String.format("Unable to find schema with Id '%s' in the transport package", component.getSchema().getId()));
        }
		if(element != null) {
			// getBaseUri reduces the full component id before it is used in the value prefix.
			String componentId = ParamHelper.getBaseUri(component.getId().toString());
			
			// Builds the attribute id prefix from the schema's item id. For example, item id 42
			// gives "schema42_".
			String attributeIdPrefix = "schema"+component.getSchema().getId().getItemId()+"_";
			DataProviderUtils.generateFredhopperFieldsFromXML(element,
                    component,
                    schemaInfo,
                    attributeIdPrefix,
                    componentId+"_"+componentPresentation.getComponentTemplate().getId()+"_",
                    getActiveElement(),
                    getActiveDocument(),
                    fredhopperLocale);
		} else {
			// Missing content is logged and skipped, not treated as an error.
			LOG.debug("No component source data found for item: " + componentPresentation.getItemIdentifier());
		}
        // Always null: the fields are added through the active element instead of a returned node
        // list.
        return null;
	}	

	public boolean providesHierarchy() {
		return false;
	}

	public boolean buildsDocument() {
		return true;
	}

}
