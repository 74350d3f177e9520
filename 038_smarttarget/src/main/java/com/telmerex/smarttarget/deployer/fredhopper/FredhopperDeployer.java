package com.telmerex.smarttarget.deployer.fredhopper;

import com.telmerex.deployer.ProcessingException;

import org.w3c.dom.Document;

/**
 * This class has all the methods to deploy fredhopper XML to required location.
 * 
 */

interface FredhopperDeployer {
	/**
	 * Persistence of fredhopper Xml to the required location.
	 * 
	 * @param fredhopperLocation
	 * @param doc
	 * @param filename
	 * @throws ProcessingException
	 */

	boolean deploy(String fredhopperLocation, Document doc,
			String filename) throws ProcessingException;

}
