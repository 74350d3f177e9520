/*
 * Stand-in for the OData server API of the host programs (see stubs/odata-server-api/pom.xml).
 */
package com.jaldeza.odata.api.parser;

import com.jaldeza.odata.api.edm.model.EntityDataModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import scala.Option;
import scala.Tuple2;
import scala.collection.immutable.Map;
import scala.collection.immutable.Map$;

/**
 * What a parsed request URI names.
 */
public final class ODataUriUtil {

    /** One key of a key predicate: an optional name, and a string literal (quotes doubled) or another value. */
    private static final Pattern KEY = Pattern.compile("(?:(\\w+)=)?('(?:[^']|'')*'|[^,']+)");

    private ODataUriUtil() {
    }

    /**
     * @return the action import the request calls; none when it calls no action import
     */
    public static Option<String> getActionImportCallName(ODataUri uri) {
        return Option.apply(uri.actionImport);
    }

    /**
     * @return the entity set the called operation is bound to; none for an unbound call
     */
    public static Option<String> getBoundEntityName(ODataUri uri) {
        return Option.apply(uri.operation == null ? null : uri.entitySet);
    }

    /**
     * The keys of the entity the URI names: {@code ('a')} gives the entity type's key property, {@code (k='a',n=1)}
     * names its keys; string literals are Strings, other values Longs.
     */
    public static Map<String, Object> getEntityKeyMap(ODataUri uri, EntityDataModel entityDataModel) {
        Map<String, Object> keys = Map$.MODULE$.empty();
        Matcher key = KEY.matcher(uri.keyPredicate == null ? "" : uri.keyPredicate);
        while (key.find()) {
            String name = key.group(1) != null ? key.group(1)
                    : entityDataModel.getKeyName(entityDataModel.getEntityClass(uri.entitySet));
            String value = key.group(2);
            keys = keys.$plus(new Tuple2<String, Object>(name, value.startsWith("'")
                    ? value.substring(1, value.length() - 1).replace("''", "'") : (Object) Long.valueOf(value)));
        }
        return keys;
    }
}
