package com.telmerex.transport.transportpackage;

import java.io.File;

/**
 * Stand-in for the content deployer's transport package: the unpacked transaction folder, its
 * transaction id and its processor instructions.
 */
public class TransportPackage {

    private final File location;
    private final String transactionId;
    private final ProcessorInstructions processorInstructions;

    public TransportPackage(File location, String transactionId, ProcessorInstructions processorInstructions) {
        this.location = location;
        this.transactionId = transactionId;
        this.processorInstructions = processorInstructions;
    }

    public File getLocation() {
        return location;
    }

    /**
     * The folder path, ending with a separator.
     */
    public String getLocationPath() {
        return location.getPath() + File.separator;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public ProcessorInstructions getProcessorInstructions() {
        return processorInstructions;
    }
}
