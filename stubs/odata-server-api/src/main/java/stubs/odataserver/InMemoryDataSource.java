/*
 * Plays the storage of a host program's OData server (see stubs/odata-server-api/pom.xml): its entities,
 * kept in memory while it runs.
 */
package stubs.odataserver;

import com.jaldeza.odata.api.edm.annotations.EdmEntitySet;
import com.jaldeza.odata.api.edm.model.EntityDataModel;
import com.jaldeza.odata.api.parser.ODataUri;
import com.jaldeza.odata.api.parser.ODataUriUtil;
import com.jaldeza.odata.api.parser.TargetType;
import com.jaldeza.odata.api.processor.datasource.DataSource;
import com.jaldeza.odata.api.processor.datasource.ODataDataSourceException;
import com.jaldeza.odata.api.processor.datasource.factory.DataSourceFactory;
import com.jaldeza.odata.api.processor.query.QueryOperation;
import com.jaldeza.odata.api.processor.query.QueryResult;
import com.jaldeza.odata.api.processor.query.SelectByKeyOperation;
import com.jaldeza.odata.api.processor.query.strategy.QueryOperationStrategy;
import com.jaldeza.odata.api.service.ODataRequestContext;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import scala.collection.JavaConverters;

/**
 * The entities of a service by entity set, in memory: the data source of every entity type, and the
 * strategies that select a set's entities, all of them or those with the given keys.
 */
public class InMemoryDataSource implements DataSourceFactory, DataSource {

    private final Map<String, List<Object>> entitySets = new LinkedHashMap<>();

    /**
     * Adds an entity to the set its class names ({@code @EdmEntitySet}).
     */
    public void add(Object entity) {
        EdmEntitySet set = entity.getClass().getAnnotation(EdmEntitySet.class);
        entitySets.computeIfAbsent(set.name().isEmpty() ? set.value() : set.name(), name -> new ArrayList<>()).add(entity);
    }

    /**
     * @return the entities of the set, in the order they were added
     */
    public List<Object> get(String entitySet) {
        return Collections.unmodifiableList(entitySets.getOrDefault(entitySet, Collections.emptyList()));
    }

    @Override
    public QueryOperationStrategy getStrategy(ODataRequestContext requestContext, QueryOperation operation, TargetType targetType) {
        return () -> {
            List<Object> found = new ArrayList<>();
            for (Object entity : get(operation.getEntitySet())) {
                if (!(operation instanceof SelectByKeyOperation)
                        || hasKeys(entity, JavaConverters.mapAsJavaMap(((SelectByKeyOperation) operation).getKeys()))) {
                    found.add(entity);
                }
            }
            return new QueryResult(found);
        };
    }

    @Override
    public DataSource getDataSource(ODataRequestContext requestContext, String entityType) {
        return this;
    }

    @Override
    public void delete(ODataUri uri, EntityDataModel entityDataModel) throws ODataDataSourceException {
        entitySets.get(uri.getEntitySet()).remove(find(uri, entityDataModel));
    }

    @Override
    public void update(ODataUri uri, Object entity, EntityDataModel entityDataModel) throws ODataDataSourceException {
        List<Object> set = entitySets.get(uri.getEntitySet());
        set.set(set.indexOf(find(uri, entityDataModel)), entity);
    }

    private Object find(ODataUri uri, EntityDataModel entityDataModel) throws ODataDataSourceException {
        Map<String, Object> keys = JavaConverters.mapAsJavaMap(ODataUriUtil.getEntityKeyMap(uri, entityDataModel));
        for (Object entity : get(uri.getEntitySet())) {
            if (hasKeys(entity, keys)) {
                return entity;
            }
        }
        throw new ODataDataSourceException("No entity " + keys + " in " + uri.getEntitySet());
    }

    private static boolean hasKeys(Object entity, Map<String, Object> keys) {
        for (Map.Entry<String, Object> key : keys.entrySet()) {
            if (!String.valueOf(key.getValue()).equals(String.valueOf(value(entity, key.getKey())))) {
                return false;
            }
        }
        return true;
    }

    private static Object value(Object entity, String property) {
        for (Class<?> type = entity.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(property);
                field.setAccessible(true);
                return field.get(entity);
            } catch (NoSuchFieldException e) {
                // a field of a superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }
}
