package com.telmerex.smarttarget.utils;

import com.telmerex.util.TCMURI;

import java.text.ParseException;

/**
 * Class used to represent TCM uris, as used by @see com.telmerex.util.TCMURI except that this class 
 * returns TCMURIs with an empty version part.
 */
public class TcmUri extends TCMURI {

	/**
	 * The version is always 0 here. getVersion and setVersion throw even when called through a
	 * TCMURI reference.
	 */
	public TcmUri(int publicationId, int itemId, int itemType) {
		super(publicationId, itemId, itemType, 0);
	}
	
	/**
	 * Parses the string representing the Telmerex URI
	 * @param value a TCM URI in the form: tcm:publication id-item id-itemType-version
	 * @throws ParseException : invalid string format
	 */
	public TcmUri(String value) throws ParseException {
		super(value);
	}
	
	/**
	 * Creates a @see TcmUri from a @see TCMURI.
	 */
	public static  TcmUri fromTCMURI(TCMURI tcmUri) {
		// Any version on the source URI is dropped.
		return new TcmUri(tcmUri.getPublicationId(), tcmUri.getItemId(), tcmUri.getItemType());
	}
	
	/**
	 * Throws an UnsupportedOperationException as getVersion is forbidden.
	 */
	public int getVersion() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Throws an UnsupportedOperationException as setVersion is forbidden.
	 */
	public void setVersion(int version) {
		throw new UnsupportedOperationException();
	}
	
	public static boolean isValidTcmUri(String testedUri)
	{
		// True only when the string parses. Only ParseException is caught.
		boolean returnStatement=false;
		try
		{
			new TcmUri(testedUri);
			returnStatement=true;
		}
		catch(ParseException ex)
		{
			returnStatement=false;
		}
		return returnStatement;
	}

}
