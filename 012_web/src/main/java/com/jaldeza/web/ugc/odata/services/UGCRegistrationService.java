/*
 * Describes the UGC resource bundle to the OData web service: the resolver types it answers, the
 * property wrapper classes, the metadata entities and the relations between them. Each getter
 * builds its answer on its own, so callers can query them in any order. The wrapper list is the
 * only shared state, filled once when the class loads.
 */
package com.jaldeza.web.ugc.odata.services;

import com.jaldeza.web.content.extension.ODataResourceBundleRegistrationService;
import com.jaldeza.web.content.extension.WebserviceExtensionType;
import com.jaldeza.web.content.odata.input.ODataInputElementType;
import com.jaldeza.web.content.odata.model.metadata.schema.Entity;
import com.jaldeza.web.content.odata.model.metadata.schema.EntityRelation;
import com.jaldeza.web.content.wrappers.PropertyWrapper;
import com.jaldeza.web.ugc.odata.metadata.CommentEntity;
import com.jaldeza.web.ugc.odata.metadata.ItemStatsEntity;
import com.jaldeza.web.ugc.odata.metadata.RatingEntity;
import com.jaldeza.web.ugc.odata.metadata.UserEntity;
import com.jaldeza.web.ugc.odata.resolver.ResolverTypes;
import com.jaldeza.web.ugc.odata.wrappers.CommentPropertyWrapper;
import com.jaldeza.web.ugc.odata.wrappers.ItemStatsPropertyWrapper;
import com.jaldeza.web.ugc.odata.wrappers.RatingPropertyWrapper;
import com.jaldeza.web.ugc.odata.wrappers.UserPropertyWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registration service for all UGC metadata entities that the Web Service will support.
 */
public class UGCRegistrationService implements ODataResourceBundleRegistrationService {
    /**
     * Extension bundle name.
     */
    private static final String UGC_BUNDLE = "UGC_AREA";

    /**
     * The property wrappers that the UGCRegistrationService will support.
     */
    private static final List<Class<? extends PropertyWrapper>> PROPERTY_WRAPPERS = new ArrayList<Class<? extends PropertyWrapper>>();

    static {
        // Filled once in the static initializer; getPropertyWrappers hands out this same list
        // instance, so a change by any caller is seen by all later callers.
        PROPERTY_WRAPPERS.add(CommentPropertyWrapper.class);
        PROPERTY_WRAPPERS.add(ItemStatsPropertyWrapper.class);
        PROPERTY_WRAPPERS.add(RatingPropertyWrapper.class);
        PROPERTY_WRAPPERS.add(UserPropertyWrapper.class);
    }

    @Override
    public String getContentType() {
        // No single content type is declared for this bundle.
        return null;
    }

    @Override
    public WebserviceExtensionType getExtensionType() {
        // Registered as a resource resolver, not as a service operation or a writable service.
        return WebserviceExtensionType.ResourceResolver;
    }

    @Override
    public String getExtensionName() {
        return UGC_BUNDLE;
    }

    @Override
    public List<ODataInputElementType> getRegistrationEntries() {
        // A new list is built on every call, and both the USER and USERS resolver types are
        // included.
        final List<ODataInputElementType> types = new ArrayList<ODataInputElementType>();
        // Register as resource resolvers.
        types.add(ResolverTypes.COMMENTS);
        types.add(ResolverTypes.ITEM_STATS);
        types.add(ResolverTypes.RATINGS);
        types.add(ResolverTypes.USER);
        types.add(ResolverTypes.USERS);
        return types;
    }

    @Override
    public List<Class<? extends PropertyWrapper>> getPropertyWrappers() {
        return PROPERTY_WRAPPERS;
    }

    @Override
    public List<Entity> getMetadataEntities() {
        // Fresh entity instances are created on each call, in the same order as the property
        // wrappers: comment, item stats, rating, user.
        final List<Entity> entities = new ArrayList<Entity>();
        entities.add(new CommentEntity());
        entities.add(new ItemStatsEntity());
        entities.add(new RatingEntity());
        entities.add(new UserEntity());
        return entities;
    }

    @Override
    public List<EntityRelation> getOneToOneRelationships() {
        // Returns an immutable empty list; this bundle declares no one-to-one relations.
        return Collections.emptyList();
    }

    @Override
    public List<EntityRelation> getOneToManyRelationships() {
        // Four one-to-many links: a user and an item stat can each own ratings and comments.
        final List<EntityRelation> relations = new ArrayList<EntityRelation>();
        // The user side takes its name from the resolver type, while the other names are string
        // literals.
        final EntityRelation userRatingRelation =
                new EntityRelation(ResolverTypes.USER.getName(), "Rating");
        final EntityRelation userCommentRelation =
                new EntityRelation(ResolverTypes.USER.getName(), "Comment");
        final EntityRelation itemStatsRatingRelation =
                new EntityRelation("ItemStat", "Rating");
        final EntityRelation itemStatsCommentRelation =
                new EntityRelation("ItemStat", "Comment");
        relations.add(userRatingRelation);
        relations.add(userCommentRelation);
        relations.add(itemStatsRatingRelation);
        relations.add(itemStatsCommentRelation);
        return relations;
    }

    @Override
    public List<EntityRelation> getManyToManyRelationships() {
        // Also an immutable empty list; no many-to-many relations are declared.
        return Collections.emptyList();
    }

}
