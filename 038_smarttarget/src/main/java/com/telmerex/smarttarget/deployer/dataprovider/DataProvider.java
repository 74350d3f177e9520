/*
 * The base class for providers that turn one component presentation into Fredhopper XML. It holds
 * the context subclasses read through getters: transport package, optional transform processor,
 * and the active DOM document and element. The caller sets this context before calling
 * getFredhopperXMLData.
 */
package com.telmerex.smarttarget.deployer.dataprovider;

import com.telmerex.deployer.ProcessingException;
import com.telmerex.deployer.TransformProcessor;
import com.telmerex.smarttarget.deployer.PublishTransaction.ComponentPresentation;
import com.telmerex.transport.transportpackage.TransportPackage;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class DataProvider {

    private TransportPackage transportPackage;
	/**
	 * May stay unset. ComponentPresentationProvider then reads the presentation file without
	 * transforming it.
	 */
	private TransformProcessor transformProcessor;
    private Document activeDocument;
    private Element activeElement;

    /**
     * Implementations either return nodes, or return null after writing into the active element,
     * as the schema-based providers do.
     */
    public abstract List<Node> getFredhopperXMLData(ComponentPresentation componentPresentation, String fredhopperLocale) throws ProcessingException, DataProviderException;
    public abstract boolean providesHierarchy();
    public abstract boolean buildsDocument();

    public void setTransportPackage(TransportPackage transportPackage) {
        this.transportPackage = transportPackage;
    }

    public TransportPackage getTransportPackage() {
        return transportPackage;
    }

	public void setTransformProcessor(TransformProcessor transformProcessor) {
		this.transformProcessor = transformProcessor;
	}

	public TransformProcessor getTransformProcessor() {
		return transformProcessor;
	}

    public void setActiveDocument(Document activeDocument) {
        this.activeDocument = activeDocument;
    }

    public Document getActiveDocument() {
        return activeDocument;
    }

    public Element getActiveElement() {
        return activeElement;
    }

    public void setActiveElement(Element activeElement) {
        this.activeElement = activeElement;
    }
}
