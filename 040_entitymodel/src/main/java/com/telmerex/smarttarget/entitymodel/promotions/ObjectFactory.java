package com.telmerex.smarttarget.entitymodel.promotions;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * in this package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 */
@XmlRegistry
public class ObjectFactory {

    private static final QName _ItemFilter_QNAME = new QName("http://www.fredhopper.com/schema/fas/campaign/1.0", "item-filter");
    private static final QName _Filter_QNAME = new QName("http://www.fredhopper.com/schema/fas/campaign/1.0", "filter");
    private static final QName _RelationalUserSelection_QNAME = new QName("http://www.fredhopper.com/schema/fas/campaign/1.0", "relational-user-selection");
    private static final QName _Items_QNAME = new QName("http://www.fredhopper.com/schema/fas/campaign/1.0", "items");
    private static final QName _StaticContent_QNAME = new QName("http://www.fredhopper.com/schema/fas/campaign/1.0", "static-content");
    private static final QName _Content_QNAME = new QName("http://www.fredhopper.com/schema/fas/campaign/1.0", "content");
    private static final QName _Fixed_QNAME = new QName("http://www.fredhopper.com/schema/fas/campaign/1.0", "fixed");
    private static final QName _GenericStaticContent_QNAME = new QName("http://www.fredhopper.com/schema/fas/campaign/1.0", "generic-static-content");
    private static final QName _ImageMap_QNAME = new QName("http://www.fredhopper.com/schema/fas/campaign/1.0", "image-map");
    private static final QName _CurrentItem_QNAME = new QName("http://www.fredhopper.com/schema/fas/campaign/1.0", "current-item");
    private static final QName _Attribute_QNAME = new QName("http://www.fredhopper.com/schema/fas/campaign/1.0", "attribute");
    private static final QName _Image_QNAME = new QName("http://www.fredhopper.com/schema/fas/campaign/1.0", "image");
    private static final QName _Trigger_QNAME = new QName("http://www.fredhopper.com/schema/fas/campaign/1.0", "trigger");
    private static final QName _Limit_QNAME = new QName("http://www.fredhopper.com/schema/fas/campaign/1.0", "limit");
    private static final QName _Sort_QNAME = new QName("http://www.fredhopper.com/schema/fas/campaign/1.0", "sort");
    private static final QName _Text_QNAME = new QName("http://www.fredhopper.com/schema/fas/campaign/1.0", "text");
    private static final QName _Facet_QNAME = new QName("http://www.fredhopper.com/schema/fas/campaign/1.0", "facet");

    /**
     * Create an instance of {@link CurrentItemFilter }
     *
     */
    public CurrentItemFilter createCurrentItemFilter() {
        // The no-argument factories each return a new empty instance. The factory holds no
        // per-instance state, so one ObjectFactory can be shared.
        return new CurrentItemFilter();
    }

    /**
     * Create an instance of {@link FixedItemFilter }
     *
     */
    public FixedItemFilter createFixedItemFilter() {
        return new FixedItemFilter();
    }

    /**
     * Create an instance of {@link SortItemFilter }
     *
     */
    public SortItemFilter createSortItemFilter() {
        return new SortItemFilter();
    }

    /**
     * Create an instance of {@link ImageMapContent }
     *
     */
    public ImageMapContent createImageMapContent() {
        return new ImageMapContent();
    }

    /**
     * Create an instance of {@link ImageContent }
     *
     */
    public ImageContent createImageContent() {
        return new ImageContent();
    }

    /**
     * Create an instance of {@link Campaign }
     *
     */
    public Campaign createCampaign() {
        return new Campaign();
    }

    /**
     * Create an instance of {@link Operand }
     *
     */
    public Operand createOperand() {
        return new Operand();
    }

    /**
     * Create an instance of {@link CampaignContent }
     *
     */
    public CampaignContent createCampaignContent() {
        return new CampaignContent();
    }

    /**
     * Create an instance of {@link CustomField }
     *
     */
    public CustomField createCustomField() {
        return new CustomField();
    }

    /**
     * Create an instance of {@link ItemFilter }
     *
     */
    public ItemFilter createItemFilter() {
        // This no-argument overload makes a new filter. The overload taking an ItemFilter wraps an
        // existing one in an item-filter element instead.
        return new ItemFilter();
    }

    /**
     * Create an instance of {@link LimitItemFilter }
     *
     */
    public LimitItemFilter createLimitItemFilter() {
        return new LimitItemFilter();
    }

    /**
     * Create an instance of {@link TriggerItemFilter }
     *
     */
    public TriggerItemFilter createTriggerItemFilter() {
        return new TriggerItemFilter();
    }

    /**
     * Create an instance of {@link FacetItemFilter }
     *
     */
    public FacetItemFilter createFacetItemFilter() {
        return new FacetItemFilter();
    }

    /**
     * Create an instance of {@link AttributeItemFilter }
     *
     */
    public AttributeItemFilter createAttributeItemFilter() {
        return new AttributeItemFilter();
    }

    /**
     * Create an instance of {@link TriggerTypeRef }
     *
     */
    public TriggerTypeRef createTriggerTypeRef() {
        return new TriggerTypeRef();
    }

    /**
     * Create an instance of {@link TextContent }
     *
     */
    public TextContent createTextContent() {
        return new TextContent();
    }

    /**
     * Create an instance of {@link ImageMapSelectionContent }
     *
     */
    public ImageMapSelectionContent createImageMapSelectionContent() {
        return new ImageMapSelectionContent();
    }

    /**
     * Create an instance of {@link Location }
     *
     */
    public Location createLocation() {
        return new Location();
    }

    /**
     * Create an instance of {@link CampaignStaticContent }
     *
     */
    public CampaignStaticContent createCampaignStaticContent() {
        return new CampaignStaticContent();
    }

    /**
     * Create an instance of {@link StaticContent }
     *
     */
    public StaticContent createStaticContent() {
        return new StaticContent();
    }

    /**
     * Create an instance of {@link CustomItemFilter }
     *
     */
    public CustomItemFilter createCustomItemFilter() {
        return new CustomItemFilter();
    }

    /**
     * Create an instance of {@link CampaignItemContent }
     *
     */
    public CampaignItemContent createCampaignItemContent() {
        return new CampaignItemContent();
    }

    /**
     * Create an instance of {@link RelationalUserSelectionItemFilter }
     *
     */
    public RelationalUserSelectionItemFilter createRelationalUserSelectionItemFilter() {
        return new RelationalUserSelectionItemFilter();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ItemFilter }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", name = "item-filter")
    public JAXBElement<ItemFilter> createItemFilter(ItemFilter value) {
        // item-filter is the substitution head for the filter elements below. Any of them may
        // stand where item-filter is allowed, and the JAXBElement name shows which was used. The
        // null scope makes the element global.
        return new JAXBElement<ItemFilter>(_ItemFilter_QNAME, ItemFilter.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CustomItemFilter }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", name = "filter", substitutionHeadNamespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", substitutionHeadName = "item-filter")
    public JAXBElement<CustomItemFilter> createFilter(CustomItemFilter value) {
        // The element name is filter, while the value type is CustomItemFilter. The element name
        // and the Java type name do not follow each other.
        return new JAXBElement<CustomItemFilter>(_Filter_QNAME, CustomItemFilter.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RelationalUserSelectionItemFilter }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", name = "relational-user-selection", substitutionHeadNamespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", substitutionHeadName = "item-filter")
    public JAXBElement<RelationalUserSelectionItemFilter> createRelationalUserSelection(RelationalUserSelectionItemFilter value) {
        return new JAXBElement<RelationalUserSelectionItemFilter>(_RelationalUserSelection_QNAME, RelationalUserSelectionItemFilter.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CampaignItemContent }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", name = "items", substitutionHeadNamespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", substitutionHeadName = "content")
    public JAXBElement<CampaignItemContent> createItems(CampaignItemContent value) {
        // items and static-content substitute for content, a separate head from item-filter. They
        // cannot appear where a filter is expected, and filters cannot appear here.
        return new JAXBElement<CampaignItemContent>(_Items_QNAME, CampaignItemContent.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CampaignStaticContent }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", name = "static-content", substitutionHeadNamespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", substitutionHeadName = "content")
    public JAXBElement<CampaignStaticContent> createStaticContent(CampaignStaticContent value) {
        return new JAXBElement<CampaignStaticContent>(_StaticContent_QNAME, CampaignStaticContent.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CampaignContent }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", name = "content")
    public JAXBElement<CampaignContent> createContent(CampaignContent value) {
        // content is a head element. Its declared type CampaignContent is what a reader gets when
        // no substituting element is used.
        return new JAXBElement<CampaignContent>(_Content_QNAME, CampaignContent.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link FixedItemFilter }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", name = "fixed", substitutionHeadNamespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", substitutionHeadName = "item-filter")
    public JAXBElement<FixedItemFilter> createFixed(FixedItemFilter value) {
        return new JAXBElement<FixedItemFilter>(_Fixed_QNAME, FixedItemFilter.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link StaticContent }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", name = "generic-static-content")
    public JAXBElement<StaticContent> createGenericStaticContent(StaticContent value) {
        // generic-static-content is the head that image, image-map and text substitute for.
        return new JAXBElement<StaticContent>(_GenericStaticContent_QNAME, StaticContent.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ImageMapContent }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", name = "image-map", substitutionHeadNamespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", substitutionHeadName = "generic-static-content")
    public JAXBElement<ImageMapContent> createImageMap(ImageMapContent value) {
        // ImageMapContent extends ImageContent, but image-map substitutes directly for
        // generic-static-content, not for image.
        return new JAXBElement<ImageMapContent>(_ImageMap_QNAME, ImageMapContent.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CurrentItemFilter }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", name = "current-item", substitutionHeadNamespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", substitutionHeadName = "item-filter")
    public JAXBElement<CurrentItemFilter> createCurrentItem(CurrentItemFilter value) {
        return new JAXBElement<CurrentItemFilter>(_CurrentItem_QNAME, CurrentItemFilter.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AttributeItemFilter }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", name = "attribute", substitutionHeadNamespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", substitutionHeadName = "item-filter")
    public JAXBElement<AttributeItemFilter> createAttribute(AttributeItemFilter value) {
        return new JAXBElement<AttributeItemFilter>(_Attribute_QNAME, AttributeItemFilter.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ImageContent }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", name = "image", substitutionHeadNamespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", substitutionHeadName = "generic-static-content")
    public JAXBElement<ImageContent> createImage(ImageContent value) {
        // Because the declared type is ImageContent, an ImageMapContent value is also accepted
        // here. JAXB then writes an xsi:type attribute to keep the subtype while the element name
        // stays image.
        return new JAXBElement<ImageContent>(_Image_QNAME, ImageContent.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TriggerItemFilter }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", name = "trigger", substitutionHeadNamespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", substitutionHeadName = "item-filter")
    public JAXBElement<TriggerItemFilter> createTrigger(TriggerItemFilter value) {
        // trigger substitutes for item-filter like the other filter elements.
        return new JAXBElement<TriggerItemFilter>(_Trigger_QNAME, TriggerItemFilter.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LimitItemFilter }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", name = "limit", substitutionHeadNamespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", substitutionHeadName = "item-filter")
    public JAXBElement<LimitItemFilter> createLimit(LimitItemFilter value) {
        // limit, sort and facet all substitute for item-filter. Each wraps its own filter type
        // under its own element name.
        return new JAXBElement<LimitItemFilter>(_Limit_QNAME, LimitItemFilter.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SortItemFilter }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", name = "sort", substitutionHeadNamespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", substitutionHeadName = "item-filter")
    public JAXBElement<SortItemFilter> createSort(SortItemFilter value) {
        return new JAXBElement<SortItemFilter>(_Sort_QNAME, SortItemFilter.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TextContent }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", name = "text", substitutionHeadNamespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", substitutionHeadName = "generic-static-content")
    public JAXBElement<TextContent> createText(TextContent value) {
        return new JAXBElement<TextContent>(_Text_QNAME, TextContent.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link FacetItemFilter }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", name = "facet", substitutionHeadNamespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", substitutionHeadName = "item-filter")
    public JAXBElement<FacetItemFilter> createFacet(FacetItemFilter value) {
        return new JAXBElement<FacetItemFilter>(_Facet_QNAME, FacetItemFilter.class, null, value);
    }

}
