/*
 * Turns a component's custom content XML into Fredhopper field elements, using the component's
 * schema from the transport package. It works like the content-fields provider, but both prefixes
 * start with "metadata_". Output goes into the active element and document, and the method returns
 * null.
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

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CustomMetaProvider extends DataProvider {

	public List<Node> getFredhopperXMLData(final ComponentPresentation componentPresentation,
											   final String fredhopperLocale) throws ProcessingException {

			Measurements.start("GetSchemaInfo");
			// Schema info for the whole transport package is rebuilt and timed on every call.
			Map<TCMURI,SchemaInfo> multiSchemaInfos = SchemaInfoBuilder.fromTransportPackage(getTransportPackage());
			Measurements.stop("GetSchemaInfo");

            Component component = componentPresentation.getComponent();
            // getBaseUri reduces the full component id before it is used in the value prefix.
            String componentId = ParamHelper.getBaseUri(componentPresentation.getComponent().getId().toString());

            SchemaInfo schemaInfo = multiSchemaInfos.get(component.getSchema().getId());
            // The schema must be present even when there is no custom content, because the check
            // runs first.
            if(schemaInfo == null) {
                throw new ProcessingException(
                        String.format("Unable to find schema with Id '%s' in the transport package", component.getSchema().getId()));
            }

            Element element = componentPresentation.getComponent().getCustomContent();
			// Without custom content nothing is added and no message is logged.
			if(element != null) {
				// For example, a schema with item id 7 gives the attribute id prefix
				// "metadata_schema7_".
				String attributeIdPrefix = "metadata_schema"+component.getSchema().getId().getItemId()+"_";
				DataProviderUtils.generateFredhopperFieldsFromXML(element,
                                                                  component,
                                                                  schemaInfo,
                                                                  attributeIdPrefix,
                                                                  "metadata_"+componentId+"_"+componentPresentation.getComponentTemplate().getId()+"_",
                                                                  getActiveElement(),
                                                                  getActiveDocument(),
                                                                  fredhopperLocale);
			}
		// Null on every path: the fields are added to the active element instead of being
		// returned.
		return null;

	}

	public boolean providesHierarchy() {
		return false;
	}

	public boolean buildsDocument() {
		return true;
	}

}
