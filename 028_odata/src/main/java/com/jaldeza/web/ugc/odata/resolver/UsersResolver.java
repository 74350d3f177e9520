/*
 * Serves the OData Users collection: one user by its Id identifier, or a feed of all users. Each
 * user is fetched by a JPQL query under the UGC user type mapping and turned into an entry by
 * UserEntryBuilder. UserResolver extends this class to reuse getUser and the builder for relation
 * lookups. Reaching Users from another entry is not handled here and always gives a relation
 * error.
 */
package com.jaldeza.web.ugc.odata.resolver;

import com.jaldeza.web.content.odata.exceptions.FeedBuildingException;
import com.jaldeza.web.content.odata.input.ODataInputElement;
import com.jaldeza.web.content.odata.input.jpql.JPQLExecutionException;
import com.jaldeza.web.content.odata.input.jpql.JPQLExecutor;
import com.jaldeza.web.content.odata.input.resolver.ResolverBase;
import com.jaldeza.web.content.odata.model.ODataBase;
import com.jaldeza.web.content.odata.model.ODataEntry;
import com.jaldeza.web.content.odata.model.ODataErrorResponse;
import com.jaldeza.web.content.odata.model.ODataFeed;
import com.jaldeza.web.ugc.UGCTypeMapping;
import com.jaldeza.web.ugc.odata.builders.UserEntryBuilder;
import com.telmerex.storage.ugc.UGCUser;
import com.telmerex.util.StringUtils;

import java.util.Date;
import java.util.List;

public class UsersResolver extends ResolverBase {

    public UsersResolver(ODataInputElement oDataInputElement) {
        super(oDataInputElement, new UserEntryBuilder());
    }

    /**
     * Build a UGCUser entry
     * @throws JPQLExecutionException
     */
    @Override
    protected ODataBase resolveEntry() throws JPQLExecutionException {
        try {
            // check input parameters
            String idValue = getoDataInputElement().getIdentifier("Id");
            // The Id goes to the query as a String with no numeric parse, unlike in
            // RatingsResolver. A missing or empty Id returns an error response.
            if (StringUtils.isNotEmpty(idValue)) {
                return buildEntry(getUser(idValue),true);
            } else {
                return new ODataErrorResponse("", "Identifiers for Users collection are not " +
                        "specified or incorrectly used 'Users(Id=String)'");
            }
        } catch (FeedBuildingException e) {
            // Builder failures and query failures both become error responses, so neither of these
            // two exception types leaves this method.
            return new ODataErrorResponse("", "Unable to build User entry: " + e.getMessage());
        } catch (JPQLExecutionException e) {
            return new ODataErrorResponse("", e.getMessage());
        }
    }

    /**
     * Build a feed of UGCUser objects
     * @throws FeedBuildingException
     * @throws JPQLExecutionException
     */
    @Override
    protected ODataBase resolveCollection() throws FeedBuildingException, JPQLExecutionException {
        // Exceptions from the query or the builder propagate to the caller.
        return buildUserEntries(getUsers());
    }

    @Override
    protected ODataBase resolveRelation(ODataEntry relatedEntry) throws FeedBuildingException, JPQLExecutionException {
        return generateRelationError(relatedEntry);
    }

    private ODataFeed buildUserEntries(List<UGCUser> users)
            throws FeedBuildingException, JPQLExecutionException {
        // create feed
        ODataFeed feed = new ODataFeed("User feed", getRequestUrl(), getBaseUrl());
        // add values
        feed.setUpdated(new Date());
        feed.setId(getRequestUrl());
        // build the entries
        for (UGCUser user : users) {
            // Each user is built with false, unlike the single-entry path, which passes true.
            feed.addEntry(buildEntry(user,false));
        }
        return feed;
    }

    /**
     * Package-private, so UserResolver and the rest of this package can reuse it. It adds no
     * filter beyond the request parameters map.
     */
    List<UGCUser> getUsers() throws JPQLExecutionException {
        // get the users
        return JPQLExecutor.getExecutor(UGCUser.class, UGCTypeMapping.UGC_USER
                .getConfigurationName())
                .executeList(getRequestParametersMap());
    }

    /**
     * Looks up one user by the String id; the cast is needed because execute returns an untyped
     * result.
     */
    UGCUser getUser(String id) throws JPQLExecutionException {
        // get the user
        return (UGCUser) JPQLExecutor.getExecutor(UGCUser.class, UGCTypeMapping.UGC_USER
                .getConfigurationName())
                .addParam("id", id)
                .execute();
    }

}
