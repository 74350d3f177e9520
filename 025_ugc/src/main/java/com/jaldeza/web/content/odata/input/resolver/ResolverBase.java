/*
 * A resolve call stores the request context and then dispatches. A related entry leads to
 * resolveRelation; otherwise the element's collection flag chooses resolveCollection or
 * resolveEntry. The protected getters read from the stored context, so they fail with
 * NullPointerException before the first resolve call. buildEntry passes a found entity, with the
 * current base URL, to the single entry builder.
 */
package com.jaldeza.web.content.odata.input.resolver;

import com.jaldeza.web.content.odata.exceptions.FeedBuildingException;
import com.jaldeza.web.content.odata.exceptions.ODataException;
import com.jaldeza.web.content.odata.input.ODataInputElement;
import com.jaldeza.web.content.odata.input.handler.RequestContext;
import com.jaldeza.web.content.odata.input.jpql.JPQLExecutionException;
import com.jaldeza.web.content.odata.model.EntryBuilder;
import com.jaldeza.web.content.odata.model.ODataBase;
import com.jaldeza.web.content.odata.model.ODataEntry;
import com.jaldeza.web.content.odata.model.ODataErrorResponse;

import java.util.Map;

/**
 * Serves the requests on one element type. The framework creates a resolver per request through its
 * (ODataInputElement) constructor.
 */
public abstract class ResolverBase {

    private final ODataInputElement oDataInputElement;
    @SuppressWarnings("rawtypes")
    private final EntryBuilder entryBuilder;
    /**
     * Replaced by each resolve call and null until the first one.
     */
    private RequestContext requestContext;

    protected ResolverBase(ODataInputElement oDataInputElement, EntryBuilder<?> entryBuilder) {
        this.oDataInputElement = oDataInputElement;
        this.entryBuilder = entryBuilder;
    }

    /**
     * Resolves the element as reached from the related entry, or else as a collection or one entry.
     */
    public ODataBase resolve(RequestContext context, ODataEntry relatedEntry) throws ODataException {
        this.requestContext = context;
        if (relatedEntry != null) {
            return resolveRelation(relatedEntry);
        }
        return oDataInputElement.isCollection() ? resolveCollection() : resolveEntry();
    }

    protected abstract ODataBase resolveEntry() throws JPQLExecutionException;

    protected abstract ODataBase resolveCollection() throws FeedBuildingException, JPQLExecutionException;

    protected abstract ODataBase resolveRelation(ODataEntry relatedEntry) throws FeedBuildingException, JPQLExecutionException;

    protected ODataInputElement getoDataInputElement() {
        return oDataInputElement;
    }

    /**
     * @throws FeedBuildingException when the entity is null, that is when it was not found
     */
    @SuppressWarnings("unchecked")
    protected ODataEntry buildEntry(Object entity, boolean top) throws FeedBuildingException {
        // Base URL and entity are set on the same builder each time, replacing the entity from any
        // earlier build.
        entryBuilder.setBaseURL(getBaseUrl());
        entryBuilder.addEntity(entity);
        return entryBuilder.constructEntry(top);
    }

    protected String getRequestUrl() {
        return requestContext.getRequestUrl();
    }

    protected String getBaseUrl() {
        return requestContext.getBaseUrl();
    }

    protected Map<String, String> getRequestParametersMap() {
        return requestContext.getRequestParams();
    }

    /**
     * Text that is not a number or does not fit in an int throws NumberFormatException.
     */
    protected int parseIdentifier(String identifier) {
        return Integer.parseInt(identifier);
    }

    /**
     * The error has an empty code, and its message names the type of the related entry and this
     * element's type.
     */
    protected ODataBase generateRelationError(ODataEntry relatedEntry) {
        return new ODataErrorResponse("", "There is no relation from " + relatedEntry.getEntryType().getName()
                + " to " + oDataInputElement.getType().getName() + ".");
    }
}
