/*
 * Implements an unbound OData action that clears the platform's environment of its capabilities
 * and returns the environment. doOperation first requires the call to arrive through an action
 * import, then selects Environment entities and takes the first one. deleteCapabilities finds each
 * public getter on that environment whose return type is a Capability type, invokes it, and
 * deletes every non-null capability whose class carries an EdmEntitySet annotation. It does so by
 * parsing a key URI for that capability and passing it to the Environment data source.
 */
package com.jaldeza.web.discovery.datalayer.model.actions;

import com.jaldeza.odata.api.ODataBadRequestException;
import com.jaldeza.odata.api.ODataException;
import com.jaldeza.odata.api.edm.annotations.EdmAction;
import com.jaldeza.odata.api.edm.annotations.EdmEntitySet;
import com.jaldeza.odata.api.edm.annotations.EdmReturnType;
import com.jaldeza.odata.api.edm.model.EntityDataModel;
import com.jaldeza.odata.api.edm.model.Operation;
import com.jaldeza.odata.api.parser.ODataUri;
import com.jaldeza.odata.api.parser.ODataUriUtil;
import com.jaldeza.odata.api.parser.TargetType;
import com.jaldeza.odata.api.processor.datasource.DataSource;
import com.jaldeza.odata.api.processor.datasource.ODataDataSourceException;
import com.jaldeza.odata.api.processor.datasource.factory.DataSourceFactory;
import com.jaldeza.odata.api.processor.query.QueryOperation;
import com.jaldeza.odata.api.processor.query.SelectOperation;
import com.jaldeza.odata.api.processor.query.strategy.QueryOperationStrategy;
import com.jaldeza.odata.api.service.ODataRequestContext;
import com.jaldeza.odata.parser.ODataUriParser;
import com.jaldeza.web.discovery.datalayer.model.Capability;
import com.jaldeza.web.discovery.datalayer.model.Environment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import scala.Option;

@EdmAction(name = "ResetServiceAction", namespace = "Telmerex.WebDelivery.Platform", isBound = false)
@EdmReturnType(type = "Environment")
public class ResetServiceAction implements Operation {

    private static final Logger LOG = LoggerFactory.getLogger(ResetServiceAction.class);

    /**
     * Used alone as the entity set name for the select, and joined with NAMESPACE as the qualified
     * type name "Telmerex.WebDelivery.Platform.Environment" for the strategy and data source
     * lookups.
     */
    private static final String ENVIRONMENT_ENTITY = "Environment";
    private static final String NAMESPACE = "Telmerex.WebDelivery.Platform";

    @Override
    public Object doOperation(ODataRequestContext requestContext, DataSourceFactory dataSourceFactory) throws ODataException {
        ODataUri oDataUri = requestContext.getUri();

        // Requests that do not come through an action import name are rejected as bad requests;
        // ResetServiceActionImport exposes this action as "ResetService".
        if(!ODataUriUtil.getActionImportCallName(oDataUri).isDefined()) {
            throw new ODataBadRequestException("The unbound action should be invoked via action import call");
        }

        QueryOperation operation = new SelectOperation(ENVIRONMENT_ENTITY, true);

        TargetType targetType = new TargetType(NAMESPACE + "." + ENVIRONMENT_ENTITY, false, Option.empty());
        QueryOperationStrategy strategy = dataSourceFactory.getStrategy(requestContext, operation, targetType);

        // Without a strategy nothing can be loaded, so the request fails with a data source error
        // instead of a null dereference.
        if (strategy == null) {
            throw new ODataDataSourceException("There is no strategy for entity: " + ENVIRONMENT_ENTITY);
        }
        List<?> result = (List) strategy.execute().getData();
        // An empty result is an error; when several environments exist only the first returned is
        // reset and the rest are ignored.
        if (result.size() < 1) {
            throw new ODataDataSourceException("There is no environment entity in database");
        }
        Environment environment = (Environment) result.get(0);
        // Every capability delete below goes through this one data source, obtained for the
        // Environment type rather than for each capability's own type.
        DataSource dataSource = dataSourceFactory.getDataSource(requestContext, NAMESPACE + "." + ENVIRONMENT_ENTITY);

        EntityDataModel entityDataModel= requestContext.getEntityDataModel();

        deleteCapabilities(environment, entityDataModel, dataSource, oDataUri);

        // Returns the environment instance loaded before the deletes ran.
        return environment;
    }

    private void deleteCapabilities(Environment environment, EntityDataModel entityDataModel, DataSource dataSource, ODataUri oDataUri) throws ODataException {
        ODataUriParser parser = new ODataUriParser(entityDataModel);
        // getMethods yields public methods, inherited ones included, and isAssignableFrom also
        // matches getters declared with a Capability subtype; their order is unspecified, so
        // deletion order is not fixed.
        List<Method> capabilityGetters = Stream.of(environment.getClass().getMethods())
                .filter(m -> Capability.class.isAssignableFrom(m.getReturnType()))
                .collect(Collectors.toList());
        for (Method capabilityGetter : capabilityGetters) {
            Object result = null;
            try {
                result = capabilityGetter.invoke(environment);
            } catch (IllegalAccessException | InvocationTargetException e) {
                LOG.warn("Could not invoke method: " + capabilityGetter, e);
            }
            if(result != null) {
                Capability capability = (Capability) result;
                EdmEntitySet edmEntitySetAnn = capability.getClass().getAnnotation(EdmEntitySet.class);
                // Capability classes without an EdmEntitySet annotation have no set name to
                // address, so they are left in place.
                if(edmEntitySetAnn != null){
                    String capabilitySetName = edmEntitySetAnn.name();

                    // Builds a single-entity URI with the id as a quoted string key; for set name
                    // "Caps" and id "42" this parses "<service root>/Caps('42')".
                    ODataUri capabilityUri = parser.parseUri(oDataUri.serviceRoot() + "/" +
                            capabilitySetName + "('" + capability.getId() + "')");
                    dataSource.delete(capabilityUri, entityDataModel);
                }
            }
        }

    }
}
