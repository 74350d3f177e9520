/*
 * Wraps one item returned by the query service and exposes its attributes, the component and
 * template URIs derived from its id, and the parameters of its Detail link. The entity constructor
 * runs load, which fills the attribute map, sets secondId, parses the two TCMURIs from it and
 * reads the Detail link's URL parameters into a QueryString. The second constructor instead builds
 * secondId from given URIs, and setUrlParams and addAttribute then fill in the rest. Equality and
 * hashing both depend only on secondId.
 */
package com.telmerex.smarttarget.query;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.utils.ParamHelper;
import com.telmerex.smarttarget.utils.QueryString;
import com.telmerex.util.TCMURI;

import java.text.ParseException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ItemImpl implements Item {
    private static final Logger LOG = LoggerFactory.getLogger(ItemImpl.class);

    private static final String DETAIL_LINK_NAME = "Detail";

    private TCMURI componentId;
    private TCMURI componentTemplateId;
    private String secondId;
    /**
     * Keyed by attribute name, so a later attribute with the same name replaces an earlier one.
     */
    private final Map<String, Attribute> attributes = new HashMap<String, Attribute>();
    /**
     * Parsed from urlParams. It stays null when no Detail link was found, and then every
     * getLinkParam lookup returns null.
     */
    private QueryString queryString;
    private String urlParams;
    private String promotionID;
    private String region;
    /**
     * Stays false until setVisible is called, because load never sets it.
     */
    private boolean visible;

    protected ItemImpl(com.telmerex.smarttarget.entitymodel.client.Item item) throws SmartTargetException {
        load(item);
    }

    /**
     * Two items are equal when their secondId values match, whatever their attributes or links.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ItemImpl) {
            return this.getId().equals(((ItemImpl) obj).getId());
        }

        return false;
    }

    /**
     * Uses only secondId, the same field that equals compares, so equal items always get the same
     * hash.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 73 * hash + (this.secondId != null ? this.secondId.hashCode() : 0);
        return hash;
    }

    @Override
    public String getId() {
        return this.secondId;
    }

    @Override
    public TCMURI getComponentUri() throws SmartTargetException {
        return this.componentId;
    }

    @Override
    public String getComponentUriAsString() throws SmartTargetException {
        return this.componentId.toString();
    }

    @Override
    public String getTemplateUriAsString() throws SmartTargetException {
        return this.componentTemplateId.toString();
    }

    @Override
    public TCMURI getTemplateUri() throws SmartTargetException {
        return this.componentTemplateId;
    }

    /**
     * Throws instead of returning null when no Detail link was loaded and setUrlParams was never
     * called.
     */
    @Override
    public String getItemLinkDetail() throws SmartTargetException {
        if (this.urlParams == null) {
            throw new SmartTargetException("There was no Itemlink Detail information available");
        }
        return this.urlParams;
    }

    @Override
    public String getUserType() {
        return this.getLinkParam(PARAM_USER_TYPE);
    }

    @Override
    public String getRefView() {
        return getLinkParam(PARAM_REF_VIEW);
    }

    /**
     * Reads the reference-theme parameter of the Detail link.
     */
    @Override
    public String getRefPromotion() {
        return getLinkParam(PARAM_REF_THEME);
    }

    @Override
    public String getRefFacet() {
        return getLinkParam(PARAM_REF_FACET);
    }

    @Override
    public String getRefSearch() {
        return getLinkParam(PARAM_REF_SEARCH);
    }

    /**
     * Shared by the reference getters and getUserType. It returns null when there is no query
     * string, and otherwise whatever QueryString.get returns for the name.
     */
    private String getLinkParam(String name) {
        if (this.queryString == null) {
            return null;
        }
        return this.queryString.get(name);
    }

    /**
     * Unlike getAttribute, a missing componentpresentation attribute gives null rather than an
     * exception. Any other failure is rethrown with the item id added to the message.
     */
    @Override
    public String getRenderedComponentPresentation() throws SmartTargetException {
        String attributeName = "componentpresentation";
        try {
            if (!this.attributes.containsKey(attributeName)) {
                return null;
            }
            return getSingleAttributeValue(attributeName);
        } catch (SmartTargetException e) {
            throw new SmartTargetException("unable to retrieve component presentation from item with id " + this.secondId,
                    e);
        }
    }

    @Override
    public String getAttribute(String name) throws SmartTargetException {
        return getSingleAttributeValue(name);
    }

    /**
     * Returns the internal map itself, so changes made through it change this item's attributes.
     */
    @Override
    public Map<String, Attribute> getAttributes() {
        return this.attributes;
    }

    @Override
    public Collection<Attribute> getAttributelist() {
        return this.attributes.values();
    }

    /**
     * Returns the content of only the first value and throws SmartTargetException for an unknown
     * name. For example, an attribute holding values a then b yields a.
     */
    private String getSingleAttributeValue(String name) throws SmartTargetException {
        String result;
        if (this.attributes.containsKey(name)) {
            List<Value> values = this.attributes.get(name).getValues();
            result = values.get(0).getContent();
        } else {
            throw new SmartTargetException("unknown attribute " + name);
        }
        return result;
    }

    /**
     * Set the Parent Promotion ID for the {@link Item}
     *
     * @param promotionID String representing the {@link Promotion} Id
     */
    @Override
    public void setPromotionID(String promotionID) {
        this.promotionID = promotionID;
    }

    /**
     * Get the Parent Promotion ID for the {@link Item}
     *
     * @return The Parent {@link Promotion} Id for the {@link Item}
     */
    @Override
    public String getPromotionID() {
        return this.promotionID;
    }

    /**
     * Get the region associated with the {@link Item}
     *
     * @return The region associated with the {@link Item}
     */
    public String getRegion() {
        return this.region;
    }

    /**
     * Set the region associated with the {@link Item}
     *
     * @param region region associated with the {@link Item}
     */
    public void setRegion(String region) {
        this.region = region;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    /**
     * Set if the {@link Item} should be visible in the current context
     *
     * @param value The value to set the visible flag to
     */
    public void setVisible(final boolean value) {
        this.visible = value;
    }

    /**
     * Clears the attributes, query string and URL parameters first, so nothing from earlier state
     * survives a load.
     */
    private void load(com.telmerex.smarttarget.entitymodel.client.Item item) throws SmartTargetException {
        this.attributes.clear();
        this.queryString = null;
        this.urlParams = null;

        // Get the Item's properties
        for (com.telmerex.smarttarget.entitymodel.client.Attribute clientAttribute : item.getAttribute()) {
            // Skips null entries and attributes flagged as null; a missing flag counts as not
            // null.
            if (clientAttribute != null && (clientAttribute.isIsnull() == null || !clientAttribute.isIsnull())) {
                this.attributes.put(clientAttribute.getName(), new AttributeImpl(clientAttribute)); // add attribute to list
            }
        }

        this.secondId = item.getId();

        // Both URIs are derived from secondId through ParamHelper. A parse failure is rethrown as
        // SmartTargetException, which makes the constructor fail.
        try {
            this.componentId = new TCMURI(ParamHelper.getComponentUri(this.secondId, false));                // Add the component ID
            this.componentTemplateId = new TCMURI(ParamHelper.getTemplateUri(this.secondId, false));    // Add the template ID
        } catch (ParseException e) {
            throw new SmartTargetException("Parsing secondid into TCMURIs failed", e);
        }

        // Get the Itemlink detail information
        for (com.telmerex.smarttarget.entitymodel.client.Link clientLink : item.getLink()) {
            // Only a link named Detail is used. If several links share that name, the last one
            // wins.
            if (clientLink.getName().equals(DETAIL_LINK_NAME)) {
                this.urlParams = clientLink.getUrlParams();
                this.queryString = new QueryString(this.urlParams);
            }
        }

    }

    /**
     * Builds secondId from the two URIs with colons and hyphens turned into underscores, so
     * tcm:1-2 and tcm:1-3-32 give tcm_1_2_tcm_1_3_32. Attributes start empty and visible starts
     * false.
     */
    protected ItemImpl(TCMURI componentId, TCMURI componentTemplateId) {
        this.componentId = componentId;
        this.componentTemplateId = componentTemplateId;
        this.secondId = String.format("%s_%s",
                componentId.toString().replace(":", "_").replace("-", "_"),
                componentTemplateId.toString().replace(":", "_").replace("-", "_"));
    }

    /**
     * Sets the raw parameters and their parsed form together, so getItemLinkDetail and the link
     * getters stay consistent.
     */
    protected void setUrlParams(String urlParams) {
        this.urlParams = urlParams;
        this.queryString = new QueryString(this.urlParams);
    }

    /**
     * Adds a single-valued attribute, replacing any existing attribute with the same name.
     */
    protected void addAttribute(String name, String value) {
        attributes.put(name, new AttributeImpl(name, value));
    }
}
