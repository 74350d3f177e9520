package com.jaldeza.web.experience.model;

import com.jaldeza.odata.api.edm.annotations.EdmEntity;
import com.jaldeza.odata.api.edm.annotations.EdmEntitySet;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

import java.io.Serializable;
import java.util.List;

/**
 * This class represents the result set entity.
 */
@EdmEntity(name = "ResultSet",
        namespace = "Sdl.Experience",
        key = {"Name"})
@EdmEntitySet(name = "ResultSets")
public class ResultSet implements Serializable {

    // Name is the entity key declared in @EdmEntity, so it must be set and it identifies the
    // result set within ResultSets.
    @EdmProperty(name = "Name", nullable = false)
    private String name;

    // Because ResultSet is Serializable, the objects held in this and the other non-transient
    // fields must be serializable too. Otherwise writing the result set fails with
    // NotSerializableException.
    @EdmProperty(name = "Promotions")
    private List<Promotion> promotions;

    // List fields stay null until set, so callers cannot assume an empty list.
    @EdmProperty(name = "Items")
    private List<Item> items;

    // Set independently of items. Nothing here keeps it equal to items.size(), and as a primitive
    // it reads 0 when unset.
    @EdmProperty(name = "ItemsTotalCount")
    private int itemsTotalCount;

    @EdmProperty(name = "SearchAlternatives")
    private List<String> searchAlternatives;

    @EdmProperty(name = "RedirectUrl")
    private String redirectUrl;

    @EdmProperty(name = "Navigation")
    private Navigation navigation;

    @EdmProperty(name = "AttributeTypes")
    private List<AttributeType> attributeTypes;

    @EdmProperty(name = "ContextPublicationUri")
    private String contextPublicationUri;

    // Uses the same OData name as the list inside PromotionsMetaData; the two sit at different
    // nesting levels.
    @EdmProperty(name = "PromotionsMetaData")
    private PromotionsMetaData promotionsMetaData;

    /**
     * Gets name of result set.
     *
     * @return Result set name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets name of result set.
     *
     * @param name Result set name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Get promotion information as a list.
     *
     * @return List of promotion objects.
     */
    public List<Promotion> getPromotions() {
        return promotions;
    }

    /**
     * Set a list of promotion objects.
     *
     * @param promotions Promotion objects.
     */
    public void setPromotions(List<Promotion> promotions) {
        this.promotions = promotions;
    }

    /**
     * Get items information as a list.
     *
     * @return List of item objects.
     */
    public List<Item> getItems() {
        return items;
    }

    /**
     * Set a list of item objects.
     *
     * @param items Item objects.
     */
    public void setItems(List<Item> items) {
        this.items = items;
    }

    /**
     * Get total number of items.
     *
     * @return Total number of items.
     */
    public int getItemsTotalCount() {
        return itemsTotalCount;
    }

    /**
     * Set total number of items.
     *
     * @param itemsTotalCount Total number of items.
     */
    public void setItemsTotalCount(int itemsTotalCount) {
        this.itemsTotalCount = itemsTotalCount;
    }

    /**
     * search alternative names.
     *
     * @return Search alternative names
     */
    public List<String> getSearchAlternatives() {
        return searchAlternatives;
    }

    /**
     * Sets the search alternative names.
     *
     * @param searchAlternatives Search alternative names
     */
    public void setSearchAlternatives(List<String> searchAlternatives) {
        this.searchAlternatives = searchAlternatives;
    }

    /**
     * Get redirect URL
     *
     * @return Redirect URL
     */
    public String getRedirectUrl() {
        return redirectUrl;
    }

    /**
     * Set redirect URL
     *
     * @param redirectUrl Redirect URL
     */
    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    /**
     * Get navigation
     *
     * @return Navigation object
     */
    public Navigation getNavigation() {
        return navigation;
    }

    /**
     * Sets navigation
     *
     * @param navigation Navigation object
     */
    public void setNavigation(Navigation navigation) {
        this.navigation = navigation;
    }

    /**
     * Get attribute type objects
     *
     * @return List of AttributeType objects
     */
    public List<AttributeType> getAttributeTypes() {
        return attributeTypes;
    }

    /**
     * Set attribute type objects
     *
     * @param attributeTypes AttributeType objects
     */
    public void setAttributeTypes(List<AttributeType> attributeTypes) {
        this.attributeTypes = attributeTypes;
    }

    /**
     * Get context publication URI
     *
     * @return Context publication URI
     */
    public String getContextPublicationUri() {
        return contextPublicationUri;
    }

    /**
     * Sets context publication URI
     *
     * @param contextPublicationUri Context publication URI
     */
    public void setContextPublicationUri(String contextPublicationUri) {
        this.contextPublicationUri = contextPublicationUri;
    }

    /**
     * Get promotions meta data
     *
     * @return Promotions meta data object
     */
    public PromotionsMetaData getPromotionsMetaData() {
        return promotionsMetaData;
    }

    /**
     * Set promotions meta data
     *
     * @param promotionsMetaData Promotions meta data object
     */
    public void setPromotionsMetaData(PromotionsMetaData promotionsMetaData) {
        this.promotionsMetaData = promotionsMetaData;
    }
}
