/*
 * Looks up schema metadata from a content service. Each public method builds an OData
 * function-import query, and one of two private helpers sends it, takes the reply as a JSON string
 * and maps it with Gson into SchemaMetaImpl objects. A single lookup gives null when the reply is
 * empty, while a list lookup gives an empty set. The Gson instance and the collection type are
 * shared by all calls and never change.
 */
package com.jaldeza.web.api.meta;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jaldeza.odata.client.FunctionImportClientQuery;
import com.jaldeza.odata.client.api.ODataClientQuery;
import com.jaldeza.web.content.client.ContentClientProvider;
import com.jaldeza.web.model.SchemaMetaImpl;
import com.telmerex.meta.SchemaMeta;
import com.telmerex.util.StringUtils;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>WebSchemaFactoryImpl class.</p>
 *
 */
public class WebSchemaFactoryImpl implements WebSchemaFactory {

	private static final Logger LOG = LoggerFactory.getLogger(WebSchemaFactoryImpl.class);
		
	private static final Gson GSON = new GsonBuilder().create();
	
	/**
	 * The type token lets Gson build a collection of SchemaMetaImpl rather than a collection of
	 * untyped maps.
	 */
	private Type schemaMetaCollectionType = new TypeToken<Collection<SchemaMetaImpl>>(){}.getType();

	
	@Override
	public SchemaMeta getSchema(int publicationId, int schemaId) {
		ODataClientQuery clientQuery = new FunctionImportClientQuery.Builder()
				.withEntityType(String.class).withFunctionName("GetSchemaMetaFunctionImport")
				.withFunctionParameter("PublicationId", publicationId + "")
				.withFunctionParameter("SchemaId", schemaId + "")
				.build();
		
		return executeQuery(clientQuery);
	}

	@Override
	public Collection<SchemaMeta> getSchemas(int publicationId) {
		ODataClientQuery clientQuery = new FunctionImportClientQuery.Builder()
				.withEntityType(String.class).withFunctionName("GetSchemaMetaListFunctionImport")
				.withFunctionParameter("PublicationId", publicationId + "")
				.build();

		return executeListQuery(clientQuery);
		
	}

	@Override
	public Collection<SchemaMeta> getSchemas() {
		ODataClientQuery clientQuery = new FunctionImportClientQuery.Builder()
				.withEntityType(String.class).withFunctionName("GetSchemaMetaListFunctionImport")
				.build();
		
		return executeListQuery(clientQuery);
	}

	
	private SchemaMeta executeQuery(ODataClientQuery clientQuery) {
		String result = (String) ContentClientProvider.getInstance().getContentClient()
				.getEntity("Edm.String", clientQuery);

		// Only a non-empty reply is parsed; otherwise the miss is logged and null is returned.
		if (StringUtils.isNotEmpty(result)) {
			SchemaMeta meta = GSON.fromJson(result, SchemaMetaImpl.class);
			LOG.debug("Retrieved Schema metadata: {}", meta);

			return meta;
		} else {
			LOG.debug("Could not find Sche,a metadata: {}", clientQuery);
		}

		return null;
	}
		
	private Collection<SchemaMeta> executeListQuery(ODataClientQuery clientQuery) {
		String result = (String) ContentClientProvider.getInstance().getContentClient()
				.getEntity("Edm.String", clientQuery);

		if (StringUtils.isNotEmpty(result)) {
			// The reply must be a JSON array of schema objects, and each element becomes a
			// SchemaMetaImpl.
			return GSON.fromJson(result, schemaMetaCollectionType);
		}

		// An empty reply gives an empty set instead of null, so callers can iterate without a null
		// check.
		return new HashSet<SchemaMeta>();
	}


}
