package com.telmerex.smarttarget.deployer;

import com.telmerex.deployer.ProcessingException;
import com.telmerex.deployer.TransformProcessor;
import com.telmerex.smarttarget.deployer.PublishTransaction.Component;
import com.telmerex.smarttarget.deployer.PublishTransaction.ComponentPresentation;
import com.telmerex.smarttarget.deployer.PublishTransaction.ComponentTemplate;
import com.telmerex.smarttarget.deployer.dataprovider.ComponentContentFieldsProvider;
import com.telmerex.smarttarget.deployer.dataprovider.ComponentPresentationProvider;
import com.telmerex.smarttarget.deployer.dataprovider.CustomMetaProvider;
import com.telmerex.smarttarget.deployer.dataprovider.DataProvider;
import com.telmerex.smarttarget.deployer.dataprovider.DataProviderException;
import com.telmerex.smarttarget.deployer.dataprovider.FolderDataProvider;
import com.telmerex.smarttarget.deployer.dataprovider.SchemaProvider;
import com.telmerex.smarttarget.deployer.dataprovider.StructureGroupProvider;
import com.telmerex.smarttarget.deployer.dataprovider.TaxonomyProvider;
import com.telmerex.smarttarget.deployer.dataprovider.TemplateProvider;
import com.telmerex.smarttarget.performance.Measurements;
import com.telmerex.smarttarget.utils.ConfigurationUtility;
import com.telmerex.smarttarget.utils.SmartTargetXMLUtils;
import com.telmerex.transport.transportpackage.TransportPackage;
import com.telmerex.util.StringUtils;
import com.telmerex.util.TCMURI;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Class which builds fredhopper items and manages the primary fredhopper xml output document. It can be re-used when
 * supplying different component presentations for the same transport package.
 *
 * The generation of the item data is spread across the data provider modules, which each add their part of the
 * fredhopper output.
 */
public class FredhopperOutputBuilder {

    /**
     * Per builder, the life cycle is: construct, call appendFredHopperItem for each component
     * presentation, then call persistFredhopperXML once.
     */
    private static final Logger LOG = LoggerFactory.getLogger(FredhopperOutputBuilder.class);

    /**
     * These are read once, at class load. Every item gets the same universe and locale, whatever
     * its publication.
     */
    private static final String DEFAULT_UNIVERSE = ConfigurationUtility.getDefaultUniverse();
    private static final String DEFAULT_LOCALE = ConfigurationUtility.getDefaultLocale();

    private static final String COMP_PRES_METADATA_FILE = "component_presentations.xml";
    /**
     * Used for both the universe level and the publication level of the category hierarchy.
     */
    private static final String HIERARCHICAL_ATTRIBUTE_IDENTIFIER = "categories";

    private static final String BASETYPE_STRING = "text";
    private static final String BASETYPE_LIST = "list";

    // xml generation fields which are reused
    private Document activeDocument;
    private DocumentBuilder documentBuilder;
    private Element rootElement;
    private TransportPackage transportPackage;
    private TransformProcessor transformProcessor;
    /**
     * Providers are created once per thread and reused by every builder on that thread. Their
     * per-call state is set through setters before each run, so instances must not be shared
     * between threads. The deployer module reads this list after construction to report timings.
     */
    static ThreadLocal<ArrayList<DataProvider>> threadLocalDataProviders = new ThreadLocal<ArrayList<DataProvider>>();

    /**
     * Constructor will initialise data providers and document root element for fredhopper xml document outputs.
     *
     * @param transportpackage
     *            - logic should only be used when generating a new component presentation or a new fredhopper xml output
     *            document. Re-use the class for different component presentations.
     */
    public FredhopperOutputBuilder(TransportPackage transportpackage, TransformProcessor transformProcessor) {

        // Providers are loaded before the parser is created. A parser configuration failure is
        // only logged: the builder is then left with no document, root element or transform
        // processor.
        try {
            loadDataProviders();
            DocumentBuilderFactory documentFactory = DocumentBuilderFactory.newInstance();
            this.documentBuilder = documentFactory.newDocumentBuilder();
            this.transformProcessor = transformProcessor;
            startNewFredhopperDocument(transportpackage);

        } catch (ParserConfigurationException e) {
            LOG.error("Unable to retrieve document builder factory", e);
        }
    }

    /**
     * Only creates providers when this thread has none yet. List order is the order the providers
     * run in, and so the order they append nodes to each item.
     */
    private synchronized void loadDataProviders() {
        ArrayList<DataProvider> dataProviders = threadLocalDataProviders.get();
        if (dataProviders == null) {
            dataProviders = new ArrayList<DataProvider>();
            dataProviders.add(new TaxonomyProvider());
            dataProviders.add(new ComponentPresentationProvider());
            dataProviders.add(new CustomMetaProvider());
            dataProviders.add(new SchemaProvider());
            dataProviders.add(new FolderDataProvider());
            dataProviders.add(new StructureGroupProvider());
            dataProviders.add(new TemplateProvider());
            dataProviders.add(new ComponentContentFieldsProvider());
            threadLocalDataProviders.set(dataProviders);
            LOG.debug(String.format("Loaded data providers for thread [%s].", Thread.currentThread().getId()));
        } else {
            LOG.debug(String.format("Data providers for thread [%s] have already been loaded.",
                    Thread.currentThread().getId()));
        }
    }

    /**
     * Start a new document for the fredhopper XML output this method will create all necessary fredhopper xml root nodes
     * so they are ready for appending items.
     *
     */
    private void startNewFredhopperDocument(TransportPackage transportPackage) {

        // Each builder starts exactly one document. All items appended later share its root.
        activeDocument = documentBuilder.newDocument();
        this.transportPackage = transportPackage;
        rootElement = activeDocument.createElement("items");
        activeDocument.appendChild(rootElement);
    }

    /**
     * This method will persist the XML document into the current deployer location
     *
     */
    public void persistFredhopperXML(String transactionId) throws ProcessingException {
        // If no items were appended, no file is written at all.
        if (rootElement.hasChildNodes())
            SmartTargetXMLUtils.persistFredhopperXML(activeDocument, transactionId);
        else
            LOG.debug("There are no fredhopper items in the XML output, skipping fredhopper output persistence");
    }

    /**
     * This method will parse the supplied component presentation and componentpresentation data and produce new
     * fredhopper items. It will execute SmartTargets data providers at this point for cross cutting of the output
     *
     */
    void appendFredHopperItem(ComponentPresentation componentPresentation) throws ProcessingException {

        Component component = componentPresentation.getComponent();
        ComponentTemplate template = componentPresentation.getComponentTemplate();

        LOG.debug(String.format("Creating a fredhopper item for component: %s and template: %s.", component.getId(),
                template.getId()));

        TCMURI pubURI = componentPresentation.getPublicaton().getId();
        LOG.debug(String.format("Generating fredhopper item with publication/universe/locale: %s/%s/%s", pubURI,
                DEFAULT_UNIVERSE, DEFAULT_LOCALE));
        // The undeploy module writes delete items keyed only by the "identifier" attribute. A
        // delete reaches this item only if both produce the same identifier.
        String componentPresentationId = componentPresentation.getItemIdentifier();
        Element itemElement = activeDocument.createElement("item");
        itemElement.setAttribute("identifier", componentPresentationId);
        itemElement.setAttribute("operation", "add");

        // Component title is added by default to attribute componentname
        SmartTargetXMLUtils.generateFredhopperAttribute("componentname", BASETYPE_STRING, componentPresentationId
                + "_componentname", DEFAULT_LOCALE,
                componentPresentation.getComponent().getTitle(), itemElement, activeDocument);

        // Component id is added as attribute
        SmartTargetXMLUtils.generateFredhopperAttribute("componentid", BASETYPE_LIST, componentPresentation
                .getComponent().getId().toString(), DEFAULT_LOCALE, componentPresentation.getComponent().getId()
                .toString(), itemElement, activeDocument);

        // pub id is added as attribute
        SmartTargetXMLUtils.generateFredhopperAttribute("publicationid", BASETYPE_LIST, pubURI.toString(),
                DEFAULT_LOCALE, pubURI.toString(), itemElement, activeDocument);

        // pub title
        String publicationTitle = componentPresentation.getPublicaton().getTitle();
        // The publicationtitle attribute is skipped for an empty title. The category level below
        // falls back to the publication id instead.
        if (StringUtils.isNotEmpty(publicationTitle)) {

            SmartTargetXMLUtils.generateFredhopperAttribute("publicationtitle", BASETYPE_STRING, componentPresentationId
                    + "_publicationtitle", DEFAULT_LOCALE, publicationTitle, itemElement, activeDocument);
        }

        // run data providers
        Measurements.start("dataproviders");
        // Providers run before the item is attached to the root, so their nodes go onto the
        // still-detached item element.
        executeDataProviders(DEFAULT_UNIVERSE, DEFAULT_LOCALE, componentPresentation, itemElement);
        Measurements.stop("dataproviders");

        // append new item to fredhopper xml root
        rootElement.appendChild(itemElement);
    }

    /**
     * This method builds the supplied fredhopper XML document based on static data providers to process cross cutting
     * concerns. Every data provider is run for each component presentation, so the more you add the slower the
     * publishing action.
     *
     */
    private void executeDataProviders(String fhUniverse, String fhLocale, ComponentPresentation componentPresentation,
            Element itemElement) throws ProcessingException {

        LOG.debug(String.format(
                "Running fredhopper dataproviders for building fredhopper output on website/locale: %s / %s",
                fhUniverse, fhLocale));

        // set up website and pub specific items in fredhopper XML Document
        Element categoryElement = SmartTargetXMLUtils.generateFredhopperAttribute(HIERARCHICAL_ATTRIBUTE_IDENTIFIER,
                "hierarchical", fhUniverse, fhLocale, fhUniverse, itemElement, activeDocument);

        String blueprintTitle = componentPresentation.getPublicaton().getTitle();
        String publicationId = componentPresentation.getPublicaton().getId().toString();
        // Falls back to the id so the publication category always has a label.
        if (StringUtils.isEmpty(blueprintTitle))
            blueprintTitle = publicationId;

        Element pubElement = SmartTargetXMLUtils.generateFredhopperAttribute(HIERARCHICAL_ATTRIBUTE_IDENTIFIER,
                "hierarchical", publicationId, fhLocale, blueprintTitle, categoryElement, activeDocument);

        // loop through data providers and call them, they use the output document fields
        // provided by this class which get reset on each new item.
        for (DataProvider dataProvider : threadLocalDataProviders.get()) {

            // set up the data provider so any underlying method calls have access to components, cp, pubs etc..
            // as well as the document element building functionality
            dataProvider.setTransportPackage(transportPackage);
            // Setters are called before each provider run because the same instances serve every
            // builder and item on this thread.
            dataProvider.setTransformProcessor(transformProcessor);
            dataProvider.setActiveDocument(activeDocument);
            dataProvider.setActiveElement(itemElement);

            // A failing provider is only logged: the remaining providers still run and the item is
            // still appended. When a provider throws, its timer is left running.
            try {
                Measurements.start(dataProvider.getClass().getSimpleName());
                List<Node> dataNodes = dataProvider.getFredhopperXMLData(componentPresentation, fhLocale);
                Measurements.stop(dataProvider.getClass().getSimpleName());
                // Null means the provider has nothing to add.
                if (dataNodes == null)
                    continue;

                for (Node dataNode : dataNodes) {
                    // Hierarchy is checked first, so it wins if a provider reports both. Nodes
                    // from a provider that builds the document itself are dropped here.
                    if (dataProvider.providesHierarchy())
                        pubElement.appendChild(dataNode);
                    else if (!dataProvider.buildsDocument()) // if the dataprovider has completed generation of the
                        // fredhopper output (such as an update of document fields,
                        // then there is no appending needed.
                        itemElement.appendChild(dataNode);
                }

            } catch (ProcessingException e) {
                LOG.error("Error while retrieving data additions from dataprovider", e);
            } catch (DataProviderException e) {
                LOG.error("Error while processing data providers", e);
            }

        }
    }
}
