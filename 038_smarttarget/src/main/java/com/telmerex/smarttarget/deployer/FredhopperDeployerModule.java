package com.telmerex.smarttarget.deployer;

import com.telmerex.configuration.Configuration;
import com.telmerex.configuration.ConfigurationException;
import com.telmerex.deployer.Module;
import com.telmerex.deployer.ProcessingException;
import com.telmerex.deployer.Processor;
import com.telmerex.smarttarget.deployer.PublishTransaction.ComponentPresentation;
import com.telmerex.smarttarget.deployer.PublishTransaction.PublishTransaction;
import com.telmerex.smarttarget.deployer.dataprovider.DataProvider;
import com.telmerex.smarttarget.performance.Measurements;
import com.telmerex.transport.transportpackage.TransportPackage;
import com.telmerex.util.URIUtils;

import java.io.FileNotFoundException;
import java.text.ParseException;

import javax.xml.bind.JAXBException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of the <code>Module</code> interface for transforming Component Metadata to Fredhopper XML items.
 *
 */

public class FredhopperDeployerModule extends Module {

    private static final Logger LOG = LoggerFactory.getLogger(FredhopperDeployerModule.class);

    /**
     * Creates a module instance.
     *
     * @param config             The module configuration section of the configuration document.
     * @param transformProcessor The transform processor.
     * @throws ConfigurationException If an configuration related error occurs.
     */
    public FredhopperDeployerModule(Configuration config, Processor transformProcessor) throws ConfigurationException {
        super(config, transformProcessor);
    }

    /**
     * Deploys a transport package to Fredhopper.
     *
     * @param data The data containing the transport package.
     * @throws ProcessingException If an error occurs during processing.
     */
    public void process(TransportPackage data) throws ProcessingException {

        LOG.info(String.format("Start deploying transport package '%s' to Fredhopper.", data.getLocationPath()));
        // Timers are matched by name. Every start needs a stop with the same name before it is
        // reported.
        Measurements.start("process");
        // initialize the publication transaction object
        Measurements.start("InitializePublishTransaction");
        PublishTransaction publishTransaction;
        // All three failures are wrapped the same way so the deployer sees a ProcessingException.
        // No output builder is created when this fails.
        try {
            publishTransaction = new PublishTransaction(data.getLocationPath());
        } catch (JAXBException e) {
            throw new ProcessingException("Initializing the PublishTransaction failed", e);
        } catch (FileNotFoundException e) {
            throw new ProcessingException("Initializing the PublishTransaction failed", e);
        } catch (ParseException e) {
            throw new ProcessingException("Initializing the PublishTransaction failed", e);
        }
        Measurements.stop("InitializePublishTransaction");

        // the outputbuilder will handle the generation of the fredhopper xml document
        FredhopperOutputBuilder outputBuilder = new FredhopperOutputBuilder(data, transformProcessor);

        if (publishTransaction.getComponentPresentations().size() > 0) {
            // add each component to the fredhopper xml, outputbuilder also takes care of running the data providers.
            for (ComponentPresentation componentPresentation : publishTransaction.getComponentPresentations()) {
                Measurements.start("AddComponentToOutputBuilder");
                outputBuilder.appendFredHopperItem(componentPresentation);
                Measurements.stop("AddComponentToOutputBuilder");
            }
        } else {
            LOG.debug("There was no dynamic Component Metadata present");
        }

        Measurements.start("SaveToFredhopper");
        // The output file is named after the transaction id, made file-safe.
        outputBuilder.persistFredhopperXML(URIUtils.createFileSafeName(data.getTransactionId()));
        Measurements.stop("SaveToFredhopper");

        Measurements.stop("process");
        // The data provider list is thread-local. The builder constructor above filled it on this
        // thread, so this loop must run on the same thread after that construction.
        Measurements.report("dataproviders");
        for (DataProvider dataProvider : FredhopperOutputBuilder.threadLocalDataProviders.get())
            Measurements.report(dataProvider.getClass().getSimpleName());

        // These names are reported one by one. All reporting must happen before clearMeasurements
        // below.
        Measurements.report("TransformCp");
        Measurements.report("GetSchemaInfo");
        Measurements.report("GenerateFredhopperFields");
        Measurements.report("GenerateFredhopperAttribute");
        Measurements.report("Config");
        Measurements.report("SetText");
        Measurements.report("SetText2");
        Measurements.report("GenerateFredhopperFields");
        Measurements.report("SaveToFredhopper");
        Measurements.report("AddComponentToOutputBuilder");
        Measurements.report("DeserializeXml");
        Measurements.report("InitializePublishTransaction");
        Measurements.report("process");
        Measurements.clearMeasurements();

        LOG.info(String.format("Finished deploying transport package '%s' to Fredhopper.", data.getLocationPath()));
    }
}
