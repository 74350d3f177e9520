package com.telmerex.smarttarget.deployer.fredhopper;

import com.telmerex.deployer.ProcessingException;

import org.w3c.dom.Document;

/**
 * This class handles persistence file system
 * 
 * 
 */
public class FileSystemDeployer extends AbstractFredhopperDeployer {

	@Override
	public boolean deploy(String fredhopperLocation, Document doc,
			String transactionId) throws ProcessingException {
		// transactionId + "_component" assumes that only one component
		// will be generated for any given transactionId
		String filename = transactionId + "_component";
		// The file is written before the job is triggered, so a write failure never starts the
		// job. A repeated transactionId replaces the earlier ".xml" file.
		createFileInLocation(fredhopperLocation, filename, doc);
		triggerKettleJob();
		return true;
	}
}
