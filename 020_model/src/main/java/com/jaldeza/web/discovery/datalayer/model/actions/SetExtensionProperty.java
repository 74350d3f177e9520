/*
 * Implements an OData action bound to a single web application that adds one key/value extension
 * property to it. doOperation checks that the call is bound to the pluralized WebApplication
 * entity set, reads the entity key from the URI, and loads exactly one matching WebApplication by
 * key. It then appends a KeyValuePair built from the Property and Value parameters, writes the
 * entity back through the WebApplication data source using the request URI, and returns it.
 */
package com.jaldeza.web.discovery.datalayer.model.actions;

import com.google.common.base.Preconditions;
import com.jaldeza.odata.api.ODataBadRequestException;
import com.jaldeza.odata.api.ODataException;
import com.jaldeza.odata.api.edm.annotations.EdmAction;
import com.jaldeza.odata.api.edm.annotations.EdmParameter;
import com.jaldeza.odata.api.edm.annotations.EdmReturnType;
import com.jaldeza.odata.api.edm.model.EntityDataModel;
import com.jaldeza.odata.api.edm.model.Operation;
import com.jaldeza.odata.api.parser.ODataUri;
import com.jaldeza.odata.api.parser.ODataUriUtil;
import com.jaldeza.odata.api.parser.TargetType;
import com.jaldeza.odata.api.processor.datasource.DataSource;
import com.jaldeza.odata.api.processor.datasource.factory.DataSourceFactory;
import com.jaldeza.odata.api.processor.query.QueryOperation;
import com.jaldeza.odata.api.processor.query.QueryResult;
import com.jaldeza.odata.api.processor.query.SelectByKeyOperation;
import com.jaldeza.odata.api.processor.query.SelectOperation;
import com.jaldeza.odata.api.processor.query.strategy.QueryOperationStrategy;
import com.jaldeza.odata.api.service.ODataRequestContext;
import com.jaldeza.odata.util.edm.EntityDataModelUtil;
import com.jaldeza.web.discovery.datalayer.model.KeyValuePair;
import com.jaldeza.web.discovery.datalayer.model.WebApplication;

import java.util.List;

import scala.Option;
import scala.collection.immutable.Map;

@EdmAction(name = "SetExtensionProperty", namespace = "Telmerex.WebDelivery.Platform", isBound = true)
@EdmReturnType(type = "WebApplications")
public class SetExtensionProperty implements Operation<WebApplication> {
    /**
     * The key map must hold an "id" entry; its value is used only in the error messages below.
     */
    private static final String ID = "id";
    private static final String NAMESPACE = "Telmerex.WebDelivery.Platform";
    private static final String ENTITY_TYPE = "WebApplication";
    /**
     * Both parameters are declared non-nullable and are copied as-is into the new KeyValuePair.
     */
    @EdmParameter(name = "Property", nullable = false)
    private String property;
    @EdmParameter(name = "Value", nullable = false)
    private String value;

    @Override
    public WebApplication doOperation(ODataRequestContext requestContext, DataSourceFactory dataSourceFactory) throws ODataException {
        ODataUri oDataUri = requestContext.getUri();

        Option<String> entityName = ODataUriUtil.getBoundEntityName(oDataUri);
        // Rejects calls that are unbound or bound to any entity set other than the pluralized
        // ENTITY_TYPE.
        if(!entityName.isDefined() ||
                !entityName.get().equals(EntityDataModelUtil.pluralize(ENTITY_TYPE))){
            throw new ODataBadRequestException("The action is invoked on incorrect entity");
        }
        EntityDataModel entityDataModel= requestContext.getEntityDataModel();
        // A scala Map whose get returns an Option, so the next line unwraps it with Option.get
        // before the null check.
        Map<String, Object> keys = ODataUriUtil.getEntityKeyMap(oDataUri, entityDataModel);
        String key = (String) Preconditions.checkNotNull(keys.get(ID).get());

        KeyValuePair keyValuePair = new KeyValuePair();
        keyValuePair.setKey(property);
        keyValuePair.setValue(value);

        // The select-by-key wraps a select on the entity set with the full key map from the URI,
        // so it matches on every key property, not only "id".
        QueryOperation operation = new SelectByKeyOperation(new SelectOperation(EntityDataModelUtil.pluralize(ENTITY_TYPE), true), keys);

        TargetType targetType = new TargetType(NAMESPACE + "." + ENTITY_TYPE, false, Option.empty());

        QueryOperationStrategy strategy = dataSourceFactory.getStrategy(requestContext, operation, targetType);
        QueryResult result = strategy.execute();
        List<?> resultList = (List) result.getData();
        // Exactly one match is required: more than one or none both end as bad requests naming the
        // key.
        if (resultList.size() > 1) {
            throw new ODataBadRequestException("There are more that one entity with key: " + key);
        }
        if (resultList.size() == 0) {
            throw new ODataBadRequestException("There are no entity with key: " + key);
        }
        WebApplication webApplication = (WebApplication) resultList.get(0);
        // The property is added to the loaded instance before the update, so the write-back
        // carries it.
        webApplication.addExtensionProperty(keyValuePair);

        DataSource dataSource = dataSourceFactory.getDataSource(requestContext, NAMESPACE + "." + ENTITY_TYPE);
        // The update is addressed with the original action request URI, not a URI built for the
        // entity.
        dataSource.update(oDataUri, webApplication, entityDataModel);

        // Returns the in-memory instance that was just updated.
        return webApplication;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
