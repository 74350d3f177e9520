package com.telmerex.smarttarget.query;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.util.TCMURI;

import java.util.Collection;
import java.util.Map;

/**
 * The Item provides access to the {@link com.telmerex.smarttarget.entitymodel.client.Item}'s associated with a {@link Promotion}
 */
public interface Item {

    /**
     * Query-string keys read from an item's "Detail" link by ItemImpl. fh_reftheme backs
     * getRefPromotion.
     */
    public static final String PARAM_REF_VIEW = "fh_refview";
    public static final String PARAM_REF_THEME = "fh_reftheme";
    public static final String PARAM_REF_FACET = "fh_reffacet";
    public static final String PARAM_REF_SEARCH = "fh_refsearch";
    public static final String PARAM_SECOND_ID = "fh_secondid";
    public static final String PARAM_USER_TYPE = "fh_usertype";
    public static final String PARAM_VIEW = "fh_view";
    public static final String PARAM_START_INDEX = "fh_start_index";
    public static final String PARAM_VIEW_SIZE = "fh_view_size";

    /**
     * Get the id for the {@link Item}
     *
     * @return Id for the {@link Item}
     */
    String getId();

    /**
     * In ItemImpl the component and template URIs are both parsed from the item id when the item
     * is loaded.
     */
    String getComponentUriAsString() throws SmartTargetException;

    TCMURI getComponentUri() throws SmartTargetException;

    String getTemplateUriAsString() throws SmartTargetException;

    TCMURI getTemplateUri() throws SmartTargetException;

    /**
     * ItemImpl throws when the item has no "Detail" link and no URL parameters were set.
     */
    String getItemLinkDetail() throws SmartTargetException;

    /**
     * ItemImpl returns null for this and the reference getters below when no "Detail" link or URL
     * parameters exist.
     */
    String getUserType();

    /**
     * Get the reference view for the active Facet
     *
     * @return the reference view for the active Facet
     */
    String getRefView();

    /**
     * Get the reference Promotion for the active Facet
     *
     * @return The reference {@link Promotion} for the active Facet
     */
    String getRefPromotion();

    /**
     * Get the reference Facet for the active Facet
     *
     * @return The reference Facet for the active Facet
     */
    String getRefFacet();

    /**
     * Get the reference Search for the active Facet
     *
     * @return The reference Search for the active Facet
     */
    String getRefSearch();

    String getRenderedComponentPresentation() throws SmartTargetException;

    /**
     * Keyed by attribute name. ItemImpl returns its live map, so changes to the map change the
     * item.
     */
    Map<String, Attribute> getAttributes();

    /**
     * Get a list of all {@link Attribute}
     *
     * @return A list of all {@link Attribute}
     */
    Collection<Attribute> getAttributelist();

    /**
     * Get the first value of the {@link Attribute} with the given name
     *
     * @param name The name of the {@link Attribute}
     * @return The first value of the {@link Attribute} matching the name
     * @throws SmartTargetException when the attribute could not be found
     */

    String getAttribute(String name) throws SmartTargetException;

    /**
     * Set the Parent Promotion ID for the {@link Item}
     *
     * @param promotionID String representing the {@link Promotion} Id
     */
    void setPromotionID(String promotionID);

    /**
     * Get the Parent Promotion ID for the {@link Item}
     *
     * @return The Parent {@link Promotion} Id for the {@link Item}
     */
    String getPromotionID();

    /**
     * Set the region associated with the {@link Item}
     *
     * @param region region associated with the {@link Item}
     */
    void setRegion(String region);

    /**
     * Get the region associated with the {@link Item}
     *
     * @return The region associated with the {@link Item}
     */
    String getRegion();

    /**
     * Checks if the {@link Item} should be rendered in the current context
     *
     * @return Boolean where true indicates that the item should be rendered in the current context and false means it should be excluded
     */
    boolean isVisible();

    /**
     * ItemImpl starts with visible set to false, so an item stays hidden until this is called with
     * true.
     */
    void setVisible(boolean value);
}
