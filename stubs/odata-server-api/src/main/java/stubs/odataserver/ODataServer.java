/*
 * Plays the OData server of a host program, such as the discovery service, for the operation handlers it
 * loads (see stubs/odata-server-api/pom.xml).
 */
package stubs.odataserver;

import com.jaldeza.odata.api.ODataBadRequestException;
import com.jaldeza.odata.api.ODataException;
import com.jaldeza.odata.api.edm.annotations.EdmParameter;
import com.jaldeza.odata.api.edm.model.EntityDataModel;
import com.jaldeza.odata.api.edm.model.Operation;
import com.jaldeza.odata.api.parser.ODataUri;
import com.jaldeza.odata.api.service.ODataRequestContext;
import com.jaldeza.odata.parser.ODataUriParser;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Serves the calls of actions and functions: it parses the request URI against the entity data model,
 * creates the handler of the operation the URI calls (through an action import, bound to an entity, or by
 * name), sets the handler's {@code @EdmParameter} fields from the request's parameters, and runs it on the
 * request with the data source.
 */
public class ODataServer {

    private final EntityDataModel entityDataModel;
    private final InMemoryDataSource dataSource;

    public ODataServer(EntityDataModel entityDataModel, InMemoryDataSource dataSource) {
        this.entityDataModel = entityDataModel;
        this.dataSource = dataSource;
    }

    /**
     * @param uri        the request URI, such as {@code http://localhost/discovery.svc/ResetService}
     * @param parameters the operation's parameters by name
     * @return what the operation answers
     */
    public Object call(String uri, Map<String, String> parameters) throws ODataException {
        ODataUri oDataUri = new ODataUriParser(entityDataModel).parseUri(uri);
        Class<?> handler = oDataUri.getOperation() == null ? null : entityDataModel.getOperation(oDataUri.getOperation());
        if (handler == null) {
            throw new ODataBadRequestException("The URI calls no action or function: " + uri);
        }
        try {
            Operation<?> operation = (Operation<?>) handler.getDeclaredConstructor().newInstance();
            for (Field field : handler.getDeclaredFields()) {
                EdmParameter parameter = field.getAnnotation(EdmParameter.class);
                if (parameter != null) {
                    field.setAccessible(true);
                    field.set(operation, parameters.get(parameter.name()));
                }
            }
            return operation.doOperation(new ODataRequestContext(oDataUri, entityDataModel), dataSource);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to create the handler " + handler.getName(), e);
        }
    }
}
