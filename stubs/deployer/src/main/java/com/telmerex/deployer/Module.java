package com.telmerex.deployer;

import com.telmerex.configuration.Configuration;
import com.telmerex.configuration.ConfigurationException;
import com.telmerex.transport.transportpackage.TransportPackage;

/**
 * Stand-in for the content deployer's module: the deployer creates it with its configuration section
 * and its processor, then hands it each transport package.
 */
public abstract class Module {

    protected TransformProcessor transformProcessor;

    public Module(Configuration config, Processor processor) throws ConfigurationException {
        if (processor instanceof TransformProcessor) {
            this.transformProcessor = (TransformProcessor) processor;
        }
    }

    public abstract void process(TransportPackage data) throws ProcessingException;
}
