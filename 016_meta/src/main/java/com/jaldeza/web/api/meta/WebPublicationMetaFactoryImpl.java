package com.jaldeza.web.api.meta;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jaldeza.odata.client.FunctionImportClientQuery;
import com.jaldeza.odata.client.api.ODataClientQuery;
import com.jaldeza.web.content.client.ContentClientProvider;
import com.jaldeza.web.content.client.util.ContentServiceClientUtil;
import com.jaldeza.web.model.PublicationMetaImpl;
import com.jaldeza.web.model.PublicationProperty;
import com.telmerex.broker.StorageException;
import com.telmerex.meta.CustomMeta;
import com.telmerex.meta.PublicationMeta;
import com.telmerex.util.CMURI;
import com.telmerex.util.StringUtils;

import java.text.ParseException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>WebPublicationMetaFactoryImpl.</p>
 *
 */
public class WebPublicationMetaFactoryImpl implements WebPublicationMetaFactory {

	private static final Logger LOG = LoggerFactory.getLogger(WebPublicationMetaFactoryImpl.class);
	
	/**
	 * The Gson instance is shared by all calls and keeps its default settings.
	 */
	private static final Gson GSON = new GsonBuilder().create();

	/**
	 * <p>getMeta.</p>
	 *
	 * @param publicationId a int.
	 * @return a {@link com.telmerex.meta.PublicationMeta} object.
	 * @throws com.telmerex.broker.StorageException if any.
	 */
	public PublicationMeta getMeta(int publicationId) throws StorageException {
		
		ODataClientQuery clientQuery = new FunctionImportClientQuery.Builder()
				.withEntityType(String.class).withFunctionName("GetPublicationMetaFunctionImport")
				.withFunctionParameter("PublicationId", publicationId + "")
				.build();
		
		return doQuery(clientQuery, PublicationMetaImpl.class);
	}

    /** {@inheritDoc} */
    @Override
    public PublicationMeta getMeta(String publicationUri) throws StorageException {
    	
        CMURI parsedPublicationUri;
		try {
			parsedPublicationUri = new CMURI(publicationUri);
			// An unparseable URI is logged and returns null instead of throwing StorageException.
			// getCustomMeta(String) does the same.
			return getMeta(parsedPublicationUri.getItemId());
		} catch (ParseException e) {
			LOG.error("PublicationUri was not a valid cmUri", e);
			return null;
		}
    	        
    }

	/**
	 * <p>getMetaByTitle.</p>
	 *
	 * @param title a {@link java.lang.String} object.
	 * @return an array of {@link com.telmerex.meta.PublicationMeta} objects.
	 * @throws com.telmerex.broker.StorageException if any.
	 */
	public PublicationMeta[] getMetaByTitle(String title) throws StorageException {
		return doPropertyQuery(PublicationProperty.TITLE, title);
	}

	/**
	 * <p>getMetaByKey.</p>
	 *
	 * @param key a {@link java.lang.String} object.
	 * @return an array of {@link com.telmerex.meta.PublicationMeta} objects.
	 * @throws com.telmerex.broker.StorageException if any.
	 */
	public PublicationMeta[] getMetaByKey(String key) throws StorageException {
		return doPropertyQuery(PublicationProperty.KEY, key);
	}

	/**
	 * <p>getMetaByPublicationPath.</p>
	 *
	 * @param publicationPath a {@link java.lang.String} object.
	 * @return an array of {@link com.telmerex.meta.PublicationMeta} objects.
	 * @throws com.telmerex.broker.StorageException if any.
	 */
	public PublicationMeta[] getMetaByPublicationPath(String publicationPath) throws StorageException {
		return doPropertyQuery(PublicationProperty.PUB_PATH, publicationPath);
	}

	/**
	 * <p>getMetaByPublicationUrl.</p>
	 *
	 * @param publicationUrl a {@link java.lang.String} object.
	 * @return an array of {@link com.telmerex.meta.PublicationMeta} objects.
	 * @throws com.telmerex.broker.StorageException if any.
	 */
	public PublicationMeta[] getMetaByPublicationUrl(String publicationUrl) throws StorageException {
		return doPropertyQuery(PublicationProperty.PUB_URL, publicationUrl);
	}

	/**
	 * <p>getMetaByMultimediaPath.</p>
	 *
	 * @param multimediaPath a {@link java.lang.String} object.
	 * @return an array of {@link com.telmerex.meta.PublicationMeta} objects.
	 * @throws com.telmerex.broker.StorageException if any.
	 */
	public PublicationMeta[] getMetaByMultimediaPath(String multimediaPath) throws StorageException {
		return doPropertyQuery(PublicationProperty.MULTIMEDIA_PATH, multimediaPath);
	}

	/**
	 * <p>getMetaByMultimediaUrl.</p>
	 *
	 * @param multimediaUrl a {@link java.lang.String} object.
	 * @return an array of {@link com.telmerex.meta.PublicationMeta} objects.
	 * @throws com.telmerex.broker.StorageException if any.
	 */
	public PublicationMeta[] getMetaByMultimediaUrl(String multimediaUrl) throws StorageException {
		return doPropertyQuery(PublicationProperty.MULTIMEDIA_URL, multimediaUrl);
	}

	private PublicationMeta[] doPropertyQuery(PublicationProperty property, 
			String value) {
		
		// Backslashes are sent as | in the query parameter
		String encodedValue = value.replaceAll("\\\\", "|");
		
		ODataClientQuery clientQuery = new FunctionImportClientQuery.Builder()
				.withEntityType(String.class).withFunctionName("GetPublicationMetaListFunctionImport")
				.withFunctionParameter("PublicationProperty", "\'" + property.name() + "\'")
				.withFunctionParameter("PropertyValue", ContentServiceClientUtil.encloseWithinQuotes(encodedValue))
				.build();
		
		return doListQuery(clientQuery);
		
	}

	public PublicationMeta[] getAllMeta() throws StorageException {
		ODataClientQuery clientQuery = new FunctionImportClientQuery.Builder()
				.withEntityType(String.class).withFunctionName("GetPublicationMetaListFunctionImport").build();
		
		return doListQuery(clientQuery);		
	}

	@Override
	public CustomMeta getCustomMeta(String publicationUri) throws StorageException {
		
		CMURI parsedPublicationUri;
		try {
			parsedPublicationUri = new CMURI(publicationUri);
			return getCustomMeta(parsedPublicationUri.getItemId());
		} catch (ParseException e) {
			LOG.error("PublicationUri was not a valid cmUri", e);
			return null;
		}
		
	}

	@Override
	public CustomMeta getCustomMeta(int publicationId) throws StorageException {
		ODataClientQuery clientQuery = new FunctionImportClientQuery.Builder()
				.withEntityType(String.class).withFunctionName("GetPublicationCustomMetaFunctionImport")
				.withFunctionParameter("PublicationId", publicationId + "")
				.build();
		
		return doQuery(clientQuery, CustomMeta.class);		
	}
	

	/**
	 * The JSON is parsed directly into clazz, which is PublicationMetaImpl or CustomMeta here. A
	 * null or empty response gives null.
	 */
	private <T> T doQuery(ODataClientQuery clientQuery, Class<T> clazz) {
		String result = (String) ContentClientProvider.getInstance().getContentClient().getEntity("Edm.String", clientQuery);
		if (StringUtils.isNotEmpty(result)) {
			T metadata = GSON.fromJson(result, clazz);
			LOG.debug("Retrieved metadata {} for {}", metadata, clazz.getSimpleName());
			return metadata;
		}
		else {
			LOG.debug("Could not find Publication metadata: {}", clientQuery);
		}
		
		return null;
	}

	private PublicationMeta[] doListQuery(ODataClientQuery clientQuery) {
		
		String result = (String) ContentClientProvider.getInstance().getContentClient().getEntity("Edm.String", clientQuery);
		if (StringUtils.isNotEmpty(result)) {
			// Gson builds PublicationMetaImpl elements from the TypeToken. The list is then used
			// as List<PublicationMeta>, which works because every element implements that
			// interface.
			List<PublicationMeta> publications = GSON.fromJson(result, 
					new TypeToken<List<PublicationMetaImpl>>(){}.getType());
			return publications.toArray(new PublicationMeta[publications.size()]);
			
		}
		else {
			// An empty response gives a zero-length array, never null.
			return new PublicationMeta[0];
		}
	}


}
