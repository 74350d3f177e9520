package com.telmerex.smarttarget.deployer.fredhopper;

import com.telmerex.deployer.ProcessingException;

import org.w3c.dom.Document;

/**
 * Persistence for a hosted Fredhopper. The hosted upload differs from the others; here the items
 * file is written to the configured location, and no load job is triggered.
 */
public class HostedEnvironmentDeployer extends AbstractFredhopperDeployer {

	@Override
	public boolean deploy(String fredhopperLocation, Document doc,
			String transactionId) throws ProcessingException {
		createFileInLocation(fredhopperLocation, transactionId + "_component", doc);
		return true;
	}
}
