package com.jaldeza.web.api.meta;

import com.telmerex.broker.StorageException;
import com.telmerex.meta.CustomMeta;
import com.telmerex.meta.PublicationMeta;

/**
 * Factory for getting PublicationMeta and Custom Meta
 */
public interface WebPublicationMetaFactory
{
	/**
	 * Get PublicationMeta for this publication
	 * @param  publicationId  Publication ID
	 * @return  A PublicationMeta object, or null in the case where there were no meta for that publication
	 * @exception  StorageException  If the query could not be performed for some reason
	 */
	PublicationMeta getMeta( int publicationId ) throws StorageException;

    /**
     * Get PublicationMeta for this publication
     * @param  publicationUri  Telmerex item URI
     * @return  A PublicationMeta object, or null in the case where there were no meta for that publication
     * @exception  StorageException  If the query could not be performed for some reason
     */
    PublicationMeta getMeta( String publicationUri ) throws StorageException;

	/**
	 * Get PublicationMeta for publications that have a matching title
	 * @param  title  Telmerex Item title
	 * @return  An array of PublicationMeta objects that match this title, or a zero-length array if there were no matches
	 * @exception  StorageException  If the query could not be performed for some reason
	 */
	PublicationMeta[] getMetaByTitle( String title ) throws StorageException;

	/**
	 * Get PublicationMeta for publications that have a custom meta key match
	 * @param  key  Custom meta key
	 * @return  An array of PublicationMeta objects that match this key for custom meta, or a zero-length array if there were no matches
	 * @exception  StorageException  If the query could not be performed for some reason
	 */
	PublicationMeta[] getMetaByKey( String key ) throws StorageException;

	/**
	 * Get PublicationMeta for publications that apply to a particular path
	 * @param  path  Publication path
	 * @return  An array of PublicationMeta objects that are available off this mapping, or a zero-length array if there were no matches
	 * @exception  StorageException  If the query could not be performed for some reason
	 */
	PublicationMeta[] getMetaByPublicationPath( String path ) throws StorageException;

	/**
	 * Get PublicationMeta for publications that apply to a particular Publication URL
	 * @param  urlPath  Publication URL
	 * @return  An array of PublicationMeta objects that are available off this mapping, or a zero-length array if there were no matches
	 * @exception  StorageException  If the query could not be performed for some reason
	 */
	PublicationMeta[] getMetaByPublicationUrl( String urlPath ) throws StorageException;

	/**
	 * Get PublicationMeta for publications that apply to a particular path
	 * @param  path  Multimedia path
	 * @return  An array of PublicationMeta objects that are available off this mapping, or a zero-length array if there were no matches
	 * @exception  StorageException  If the query could not be performed for some reason
	 */
	PublicationMeta[] getMetaByMultimediaPath( String path ) throws StorageException;

	/**
	 * get PublicationMeta for publications that apply to a particular Multimedia URL
	 * @param  urlPath  Multimedia URL
	 * @return  An array of PublicationMeta objects that are available off this mapping, or a zero-length array if there were no matches
	 * @exception  StorageException  If the query could not be performed for some reason
	 */
	PublicationMeta[] getMetaByMultimediaUrl( String urlPath ) throws StorageException;

	/**
	 * Get PublicationMeta for all publications
	 * @return  An array of PublicationMeta objects that are available off this mapping, or a zero-length array if there were no matches
	 * @exception  StorageException  If the query could not be performed for some reason
	 */
	PublicationMeta[] getAllMeta() throws StorageException;

	/**
	 * Get Custom Meta by key
	 * @param  key  Custom Meta key to search by
	 * @return  A CustomMeta object with this key, or null if no such CustomMeta exists
	 * @exception  StorageException  If the query could not be performed for some reason
	 */
	CustomMeta getCustomMeta( String key ) throws StorageException;

	/**
	 * Get Custom Meta by ID
	 * @param  metaId  Telmerex ID of CustomMeta item
	 * @return  A CustomMeta object with this ID, or null if no such CustomMeta exists
	 * @exception  StorageException  If the query could not be performed for some reason
	 */
	CustomMeta getCustomMeta( int metaId ) throws StorageException;

}
