/*
 * Holds the contact criteria of a segment as an OData entity keyed by an integer id: an enabled
 * state, an optional included filter string, one outbound email filter, and lists of keyword and
 * extended detail filters joined by a keywords operator. Jackson builds its JSON only from the
 * public getters, and the two enum properties go through dedicated serializer and deserializer
 * classes instead of Jackson's default enum handling. Segment reaches this entity through its
 * contactFilter navigation property.
 */
package com.jaldeza.audiencemanager.odata_models.segmentation;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.jaldeza.audiencemanager.odata_serialization.extensions.segmentation.JsonContactEnabledDeserializer;
import com.jaldeza.audiencemanager.odata_serialization.extensions.segmentation.JsonContactEnabledSerializer;
import com.jaldeza.audiencemanager.odata_serialization.extensions.segmentation.JsonKeywordsOperatorDeserializer;
import com.jaldeza.audiencemanager.odata_serialization.extensions.segmentation.JsonKeywordsOperatorSerializer;
import com.jaldeza.odata.api.edm.annotations.EdmEntity;
import com.jaldeza.odata.api.edm.annotations.EdmEntitySet;
import com.jaldeza.odata.api.edm.annotations.EdmNavigationProperty;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;
import com.jaldeza.odata.api.edm.model.OnDeleteAction;

import java.util.ArrayList;
import java.util.List;

/**
 * The entity set is kept out of the OData service document, and field visibility NONE means the
 * private fields never become JSON properties by themselves.
 */
@EdmEntity(namespace = "SDL.AudienceManager.OData.Segmentation", name = "ContactFilter", key = "id")
@EdmEntitySet(name = "ContactFilters", includedInServiceDocument = false)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public class ContactFilter {
    @EdmProperty(name = "id", nullable = false)
    private int id;

    @EdmProperty(name = "contactEnabled", nullable = false)
    private ContactEnabled contactEnabled;

    @EdmProperty(name = "includedFilter", nullable = true)
    private String includedFilter;

    /**
     * The model marks this link non-nullable, yet the field stays null until
     * setOutboundEmailFilter is called.
     */
    @EdmNavigationProperty(name = "OutboundEmailFilter", nullable = false, onDelete = OnDeleteAction.NONE)
    private OutboundEmailFilter outboundEmailFilter;

    /**
     * Starts as an empty list, so a new filter writes an empty collection and callers can add to
     * it without a null check.
     */
    @EdmNavigationProperty(name = "KeywordFilters", nullable = false, onDelete = OnDeleteAction.NONE)
    private List<KeywordFilter> keywordFilters = new ArrayList<>();

    /**
     * Also starts empty; setExtendedDetailFilters replaces the whole list rather than merging into
     * it.
     */
    @EdmNavigationProperty(name = "ExtendedDetailFilter", nullable = false, onDelete = OnDeleteAction.NONE)
    private List<ExtendedDetailFilter> extendedDetailFilters = new ArrayList<>();

    @EdmProperty(name = "keywordsOperator", nullable = false)
    private KeywordsOperator keywordsOperator;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Jackson applies getter annotations to the whole property, so reading JSON into
     * setContactEnabled also uses the custom deserializer.
     */
    @JsonSerialize(using = JsonContactEnabledSerializer.class)
    @JsonDeserialize(using = JsonContactEnabledDeserializer.class)
    public ContactEnabled getContactEnabled() {
        return contactEnabled;
    }

    public void setContactEnabled(ContactEnabled contactEnabled) {
        this.contactEnabled = contactEnabled;
    }

    public String getIncludedFilter() {
        return includedFilter;
    }

    public void setIncludedFilter(String includedFilter) {
        this.includedFilter = includedFilter;
    }

    public OutboundEmailFilter getOutboundEmailFilter() {
        return outboundEmailFilter;
    }

    public void setOutboundEmailFilter(OutboundEmailFilter outboundEmailFilter) {
        this.outboundEmailFilter = outboundEmailFilter;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this filter
     * directly.
     */
    public List<KeywordFilter> getKeywordFilters() {
        return keywordFilters;
    }

    public void setKeywordFilters(List<KeywordFilter> keywordFilters) {
        this.keywordFilters = keywordFilters;
    }

    public List<ExtendedDetailFilter> getExtendedDetailFilters() {
        return extendedDetailFilters;
    }

    public void setExtendedDetailFilters(List<ExtendedDetailFilter> extendedDetailFilters) {
        this.extendedDetailFilters = extendedDetailFilters;
    }

    /**
     * The keywords operator is written and read through its own serializer pair, in the same way
     * as contactEnabled.
     */
    @JsonSerialize(using = JsonKeywordsOperatorSerializer.class)
    @JsonDeserialize(using = JsonKeywordsOperatorDeserializer.class)
    public KeywordsOperator getKeywordsOperator() {
        return keywordsOperator;
    }

    public void setKeywordsOperator(KeywordsOperator keywordsOperator) {
        this.keywordsOperator = keywordsOperator;
    }
}
