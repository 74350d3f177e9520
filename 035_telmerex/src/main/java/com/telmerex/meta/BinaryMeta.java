package com.telmerex.meta;

import com.telmerex.util.TCDURI;

/**
 * The BinaryMeta object contains meta information about the binary
 */
public interface BinaryMeta
{
	/**
	 * Exposes getters only, so implementations decide how each value is obtained.
	 */
	String getType();

	TCDURI getURI();

	String getStructureGroupId();
	
	long getId();

	int getPublicationId();
	
	int getNamespaceId();
	
	String getVariantId();
	
	String getPath();
	
	String getURLPath();
	
	String getDescription();
	
	boolean isComponent();
	
	CustomMeta getCustomMeta();
}
