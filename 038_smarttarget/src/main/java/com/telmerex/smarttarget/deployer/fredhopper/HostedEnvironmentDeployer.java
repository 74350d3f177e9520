package com.telmerex.smarttarget.deployer.fredhopper;

import com.telmerex.deployer.ProcessingException;

import org.w3c.dom.Document;

/**
 * Persistence for a hosted Fredhopper: the items file is put in the configured location, which the
 * hosted environment loads by itself, so no job is triggered.
 */
public class HostedEnvironmentDeployer extends AbstractFredhopperDeployer {

	@Override
	public boolean deploy(String fredhopperLocation, Document doc,
			String transactionId) throws ProcessingException {
		createFileInLocation(fredhopperLocation, transactionId + "_component", doc);
		return true;
	}
}
