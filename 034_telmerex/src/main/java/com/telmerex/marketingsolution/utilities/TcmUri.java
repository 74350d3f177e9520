/*
 * Holds a parsed "tcm:" identifier made of a publication id, an item id and an item type. parse is
 * the single text entry point: the string constructor and getIdFromTcmUri both go through it, and
 * toString writes the three-part form back. An all-zero instance serves as the null uri, and
 * equals and hashCode use all three fields.
 */
package com.telmerex.marketingsolution.utilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TcmUri {

	private static final Logger LOG = LoggerFactory.getLogger(TcmUri.class);

	private int publicationId;

	private int itemId;

	private int itemType;

	public int getPublicationId() {
		return publicationId;
	}

	public void setPublicationId(int publicationId) {
		this.publicationId = publicationId;
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public TcmUri(int publicationId, int itemId, int itemType) {
		this.publicationId = publicationId;
		this.itemId = itemId;
		this.itemType = itemType;
	}

	/**
	 * Parses into a temporary instance and copies its fields, so a malformed string throws before
	 * this object is built.
	 */
	public TcmUri(String uri) throws IllegalTcmUriException {
		TcmUri tcmUri = parse(uri);

		this.publicationId = tcmUri.getPublicationId();
		this.itemId = tcmUri.getItemId();
		this.itemType = tcmUri.getItemType();
	}

	public static TcmUri parse(String uri) throws IllegalTcmUriException {

		// A null uri throws NullPointerException from trim, not IllegalTcmUriException.
		if (!uri.trim().startsWith("tcm:"))
			throw new IllegalTcmUriException(uri + " is not a valid tcmuri");

		// Drops the four-character prefix after trimming, so " tcm:5-10-16 " leaves "5-10-16".
		uri = uri.trim().substring(4);

		String parts[] = uri.split("-");
		if (parts.length != 3 && parts.length != 2)
			throw new IllegalTcmUriException(uri + " is not a valid tcmuri");

		int PublicationId;
		int ItemId;
		int ItemType;

		try {
			PublicationId = Integer.parseInt(parts[0]);
			ItemId = Integer.parseInt(parts[1]);
			// A two-part uri gets type 16, so "tcm:5-10" parses to 5, 10, 16 and prints back as
			// "tcm:5-10-16".
			ItemType = (parts.length == 2) ? 16 : Integer.parseInt(parts[2]);
		} catch (NumberFormatException e) {
			throw new IllegalTcmUriException(uri + " is not a valid tcmuri", e);
		}

		return new TcmUri(PublicationId, ItemId, ItemType);
	}

	public static TcmUri getNullUri() {
		return new TcmUri(0, 0, 0);
	}

	public static boolean isNullUri(TcmUri uri) {
		if (uri.publicationId == 0 && uri.itemId == 0 && uri.itemType == 0)
			return true;
		return false;
	}

	public String toString() {
		return "tcm:" + this.publicationId + "-" + this.itemId + "-" + this.itemType;
	}

	/**
	 * Parses the tcm uri and returns its item id.
	 * 
	 * @param tcmUri Telmerex tcm uri
	 * @return TCM uri identifier, or -1 if the uri is not valid
	 */
	public static int getIdFromTcmUri(String tcmUri)
	{
		// Returns -1 for any string that parse rejects; the failure is only logged.
		int itemId = -1;
		try
		{
			itemId = TcmUri.parse(tcmUri).getItemId();
		}
		catch (IllegalTcmUriException e)
		{
			LOG.error("Illegal TcmUri: " + tcmUri);
		}
		return itemId;
	}

	public TcmUri clone() {
		return new TcmUri(this.publicationId, this.itemId, this.itemType);
	}

	@Override
	public boolean equals(Object tcmUri)  { 
		if (!(tcmUri instanceof TcmUri))
			return false;
		TcmUri testedUri = (TcmUri) tcmUri;
		if (testedUri.publicationId == this.publicationId &&
				testedUri.itemId == this.itemId &&
				testedUri.itemType == this.itemType)
			return true; 

		return false;
	} 

	@Override
	public int hashCode() {
		// Sums the fields, so equal uris share a hash; 1-2-16 and 2-1-16 both give 19 yet are not
		// equal.
		return this.itemId + this.itemType + this.publicationId;
	}
}
