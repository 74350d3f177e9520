package com.telmerex.smarttarget.entitymodel.client;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {
    private final static QName _Country_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0", "country");

    /**
     * This local name uses an underscore where most others use a hyphen; it must keep that
     * spelling.
     */
    private final static QName _FhParams_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0", "fh_params");

    private final static QName _Url_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0", "url");

    private final static QName _AskedXml_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0", "asked-xml");

    private final static QName _Searchpass_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0", "searchpass");

    private final static QName _Keywords_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0", "keywords");

    private final static QName _Host_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0", "host");

    private final static QName _RedirectHost_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0",
            "redirect-host");

    private final static QName _Status_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0", "status");

    private final static QName _EditUrl_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0", "edit-url");

    private final static QName _ContentValue_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0",
            "content-value");

    private final static QName _View_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0", "view");

    private final static QName _EncodingDetectString_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0",
            "encoding-detect-string");

    private final static QName _ConfigDir_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0", "config-dir");

    private final static QName _Refdetail_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0", "refdetail");

    private final static QName _DefaultUniverse_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0",
            "default-universe");

    private final static QName _CurrentUniverse_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0",
            "current-universe");

    private final static QName _RedirectPort_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0",
            "redirect-port");

    private final static QName _Session_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0", "session");

    private final static QName _NavIndex_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0", "nav-index");

    /**
     * The one-arg createAttribute below also uses this name, and it wraps an Attribute object
     * rather than a string.
     */
    private final static QName _Attribute_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0", "attribute");

    private final static QName _UrlParamsBase_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0",
            "url-params-base");

    private final static QName _Mode_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0", "mode");

    private final static QName _Lang_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0", "lang");

    /**
     * This element "type" is separate from the "type" attribute on Name. Here the value is a
     * PageType.
     */
    private final static QName _Type_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0", "type");

    private final static QName _LogArgs_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0", "log-args");

    private final static QName _Port_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0", "port");

    private final static QName _RedirectUrl_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0",
            "redirect-url");

    private final static QName _Query_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0", "query");

    private final static QName _SortAttribute_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0",
            "sort-attribute");

    private final static QName _UserType_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0", "user-type");

    private final static QName _SourceXml_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0", "source-xml");

    private final static QName _Quantity_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0", "quantity");

    /**
     * This name is camel case, unlike the hyphenated names around it. Since matching is
     * case-sensitive, a lower-case spelling would not bind.
     */
    private final static QName _GetAll_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0", "getAll");

    private final static QName _Role_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0", "role");

    private final static QName _Path_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0", "path");

    private final static QName _QueryStringHttpencoded_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0",
            "query-string-httpencoded");

    private final static QName _SortDirection_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0",
            "sort-direction");

    private final static QName _Title_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0", "title");

    private final static QName _Slogan_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0", "slogan");

    private final static QName _Id_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0", "id");

    private final static QName _UrlParams_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0", "url-params");

    private final static QName _Description_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0",
            "description");

    private final static QName _ContextRoot_QNAME = new QName("http://ns.fredhopper.com/XML/output/6.1.0",
            "context-root");

    /**
     * JAXB may create an instance of this registry to call its factory methods, so a public no-arg
     * constructor must remain.
     */
    public ObjectFactory() {
    }

    /**
     * Create a new SortFields instance.
     */
    public SortFields createSortFields() {
        // Each no-arg create method returns a new, empty instance. Nothing is cached or shared
        // between calls, so the caller owns the returned object.
        return new SortFields();
    }

    /**
     * Create a new Value instance.
     */
    public Value createValue() {
        return new Value();
    }

    /**
     * Create a new StaticContent instance.
     */
    public StaticContent createStaticContent() {
        return new StaticContent();
    }

    /**
     * Create a new SimilarItemFields instance.
     */
    public SimilarItemFields createSimilarItemFields() {
        return new SimilarItemFields();
    }

    /**
     * Create a new Universes instance.
     */
    public Universes createUniverses() {
        return new Universes();
    }

    /**
     * Create a new Error instance.
     */
    public Error createError() {
        // Error here is this package's Error class, not java.lang.Error. A type in the same
        // package takes precedence over the implicit java.lang import, so adding an explicit
        // import of java.lang.Error would change what this returns.
        return new Error();
    }

    /**
     * Create a new Locale instance.
     */
    public Locale createLocale() {
        return new Locale();
    }

    /**
     * Create a new Ranking instance.
     */
    public Ranking createRanking() {
        return new Ranking();
    }

    /**
     * Create a new QuerySuggestion instance.
     */
    public QuerySuggestion createQuerySuggestion() {
        return new QuerySuggestion();
    }

    /**
     * Create a new ContentLinkBase instance.
     */
    public ContentLinkBase createContentLinkBase() {
        return new ContentLinkBase();
    }

    /**
     * Create a new CustomField instance.
     */
    public CustomField createCustomField() {
        return new CustomField();
    }

    /**
     * Create a new Entry instance.
     */
    public Entry createEntry() {
        return new Entry();
    }

    /**
     * Create a new Attribute instance.
     */
    public Attribute createAttribute() {
        // This overload builds a bare Attribute object. The one-arg createAttribute further down
        // wraps an existing Attribute as an "attribute" element.
        return new Attribute();
    }

    /**
     * Create a new ContentAreaLink instance.
     */
    public ContentAreaLink createContentAreaLink() {
        return new ContentAreaLink();
    }

    /**
     * Create a new Item instance.
     */
    public Item createItem() {
        return new Item();
    }

    /**
     * Create a new CustomFields instance.
     */
    public CustomFields createCustomFields() {
        return new CustomFields();
    }

    /**
     * Create a new Page instance.
     */
    public Page createPage() {
        return new Page();
    }

    /**
     * Create a new Fields instance.
     */
    public Fields createFields() {
        return new Fields();
    }

    /**
     * Create a new Crumb instance.
     */
    public Crumb createCrumb() {
        return new Crumb();
    }

    /**
     * Create a new Facetmap instance.
     */
    public Facetmap createFacetmap() {
        return new Facetmap();
    }

    /**
     * Create a new Filter instance.
     */
    public Filter createFilter() {
        return new Filter();
    }

    /**
     * Create a new Heading instance.
     */
    public Heading createHeading() {
        return new Heading();
    }

    /**
     * Create a new Order instance.
     */
    public Order createOrder() {
        return new Order();
    }

    /**
     * Create a new ItemsSection instance.
     */
    public ItemsSection createItemsSection() {
        return new ItemsSection();
    }

    /**
     * Create a new QueryAlternatives instance.
     */
    public QueryAlternatives createQueryAlternatives() {
        return new QueryAlternatives();
    }

    /**
     * Create a new Field instance.
     */
    public Field createField() {
        return new Field();
    }

    /**
     * Create a new Filtersection instance.
     */
    public Filtersection createFiltersection() {
        return new Filtersection();
    }

    /**
     * Create a new Theme instance.
     */
    public Theme createTheme() {
        return new Theme();
    }

    /**
     * Create a new Server instance.
     */
    public Server createServer() {
        return new Server();
    }

    /**
     * Create a new Info instance.
     */
    public Info createInfo() {
        return new Info();
    }

    /**
     * Create a new Range instance.
     */
    public Range createRange() {
        return new Range();
    }

    /**
     * Create a new SeoUrl instance.
     */
    public SeoUrl createSeoUrl() {
        return new SeoUrl();
    }

    /**
     * Create a new ContentLink instance.
     */
    public ContentLink createContentLink() {
        return new ContentLink();
    }

    /**
     * Create a new DisplayFields instance.
     */
    public DisplayFields createDisplayFields() {
        return new DisplayFields();
    }

    /**
     * Create a new Content instance.
     */
    public Content createContent() {
        return new Content();
    }

    /**
     * Create a new Link instance.
     */
    public Link createLink() {
        return new Link();
    }

    /**
     * Create a new Footer instance.
     */
    public Footer createFooter() {
        return new Footer();
    }

    /**
     * Create a new Items instance.
     */
    public Items createItems() {
        return new Items();
    }

    /**
     * Create a new SortField instance.
     */
    public SortField createSortField() {
        return new SortField();
    }

    /**
     * Create a new AttributeType instance.
     */
    public AttributeType createAttributeType() {
        return new AttributeType();
    }

    /**
     * Create a new Universe instance.
     */
    public Universe createUniverse() {
        return new Universe();
    }

    /**
     * Create a new Results instance.
     */
    public Results createResults() {
        return new Results();
    }

    /**
     * Create a new Breadcrumbs instance.
     */
    public Breadcrumbs createBreadcrumbs() {
        return new Breadcrumbs();
    }

    /**
     * Create a new Locales instance.
     */
    public Locales createLocales() {
        return new Locales();
    }

    /**
     * Create a new ProcessTime instance.
     */
    public ProcessTime createProcessTime() {
        return new ProcessTime();
    }

    /**
     * Create a new Searchterms instance.
     */
    public Searchterms createSearchterms() {
        return new Searchterms();
    }

    /**
     * Create a new AttributeExtended instance.
     */
    public AttributeExtended createAttributeExtended() {
        return new AttributeExtended();
    }

    /**
     * Create a new AttributeTypes instance.
     */
    public AttributeTypes createAttributeTypes() {
        return new AttributeTypes();
    }

    /**
     * Create a new Themes instance.
     */
    public Themes createThemes() {
        return new Themes();
    }

    /**
     * Create a new Redirect instance.
     */
    public Redirect createRedirect() {
        return new Redirect();
    }

    /**
     * Create a new Name instance.
     */
    public Name createName() {
        return new Name();
    }

    /**
     * Create a new Term instance.
     */
    public Term createTerm() {
        return new Term();
    }

    /**
     * Create a new Meta instance.
     */
    public Meta createMeta() {
        return new Meta();
    }

    /**
     * Create a new ValueSet instance.
     */
    public ValueSet createValueSet() {
        return new ValueSet();
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link java.lang.String }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "country")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createCountry(String value) {
        // A null scope makes this a global element, which matches the default scope of
        // @XmlElementDecl. A null value yields a JAXBElement whose isNil() is true. The collapsing
        // adapter applies only here and on "lang". On unmarshal it trims the text and turns each
        // run of whitespace into one space, so "  de \t CH " becomes "de CH".
        return new JAXBElement<String>(_Country_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link java.lang.String }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "fh_params")
    public JAXBElement<String> createFhParams(String value) {
        // This string element has no adapter, so leading, trailing and inner whitespace are kept
        // exactly as read.
        return new JAXBElement<String>(_FhParams_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link java.lang.String }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "url")
    public JAXBElement<String> createUrl(String value) {
        return new JAXBElement<String>(_Url_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link YesNo }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "asked-xml")
    public JAXBElement<YesNo> createAskedXml(YesNo value) {
        // The value type is YesNo, so the element text is converted through that type's binding
        // instead of being kept as a string.
        return new JAXBElement<YesNo>(_AskedXml_QNAME, YesNo.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link java.lang.String }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "searchpass")
    public JAXBElement<String> createSearchpass(String value) {
        return new JAXBElement<String>(_Searchpass_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link java.lang.String }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "keywords")
    public JAXBElement<String> createKeywords(String value) {
        return new JAXBElement<String>(_Keywords_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link java.lang.String }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "host")
    public JAXBElement<String> createHost(String value) {
        return new JAXBElement<String>(_Host_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link java.lang.String }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "redirect-host")
    public JAXBElement<String> createRedirectHost(String value) {
        return new JAXBElement<String>(_RedirectHost_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link java.lang.String }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "status")
    public JAXBElement<String> createStatus(String value) {
        return new JAXBElement<String>(_Status_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link java.lang.String }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "edit-url")
    public JAXBElement<String> createEditUrl(String value) {
        return new JAXBElement<String>(_EditUrl_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link java.lang.String }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "content-value")
    public JAXBElement<String> createContentValue(String value) {
        return new JAXBElement<String>(_ContentValue_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link ViewType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "view")
    public JAXBElement<ViewType> createView(ViewType value) {
        // The value type is ViewType rather than String, and the element text is converted through
        // that type's binding.
        return new JAXBElement<ViewType>(_View_QNAME, ViewType.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link java.lang.String }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "encoding-detect-string")
    public JAXBElement<String> createEncodingDetectString(String value) {
        return new JAXBElement<String>(_EncodingDetectString_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link java.lang.String }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "config-dir")
    public JAXBElement<String> createConfigDir(String value) {
        return new JAXBElement<String>(_ConfigDir_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link java.lang.String }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "refdetail")
    public JAXBElement<String> createRefdetail(String value) {
        return new JAXBElement<String>(_Refdetail_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link java.lang.String }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "default-universe")
    public JAXBElement<String> createDefaultUniverse(String value) {
        return new JAXBElement<String>(_DefaultUniverse_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link java.lang.String }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "current-universe")
    public JAXBElement<String> createCurrentUniverse(String value) {
        return new JAXBElement<String>(_CurrentUniverse_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link java.lang.Integer }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "redirect-port")
    public JAXBElement<Integer> createRedirectPort(Integer value) {
        // The value is bound as Integer, so the element text is converted to a number on
        // unmarshal. The boxed type lets a missing value be null.
        return new JAXBElement<Integer>(_RedirectPort_QNAME, Integer.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link java.lang.String }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "session")
    public JAXBElement<String> createSession(String value) {
        return new JAXBElement<String>(_Session_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link java.lang.Integer }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "nav-index")
    public JAXBElement<Integer> createNavIndex(Integer value) {
        // This is an Integer element like "redirect-port", and its text is converted to a number
        // on unmarshal.
        return new JAXBElement<Integer>(_NavIndex_QNAME, Integer.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link Attribute }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "attribute")
    public JAXBElement<Attribute> createAttribute(Attribute value) {
        // The element name comes from _Attribute_QNAME passed here, not from any annotation on the
        // Attribute class itself.
        return new JAXBElement<Attribute>(_Attribute_QNAME, Attribute.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link java.lang.String }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "url-params-base")
    public JAXBElement<String> createUrlParamsBase(String value) {
        return new JAXBElement<String>(_UrlParamsBase_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link ModeType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "mode")
    public JAXBElement<ModeType> createMode(ModeType value) {
        // The value type is ModeType rather than String, and the element text is converted through
        // that type's binding.
        return new JAXBElement<ModeType>(_Mode_QNAME, ModeType.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link java.lang.String }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "lang")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createLang(String value) {
        // This uses the same whitespace-collapsing adapter as "country", so "en  GB " unmarshals
        // as "en GB".
        return new JAXBElement<String>(_Lang_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link PageType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "type")
    public JAXBElement<PageType> createType(PageType value) {
        // The element is named "type" but holds a PageType, and it has no relation to Name's
        // "type" attribute.
        return new JAXBElement<PageType>(_Type_QNAME, PageType.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link java.lang.String }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "log-args")
    public JAXBElement<String> createLogArgs(String value) {
        return new JAXBElement<String>(_LogArgs_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link java.lang.Integer }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "port")
    public JAXBElement<Integer> createPort(Integer value) {
        // This is an Integer element like "redirect-port".
        return new JAXBElement<Integer>(_Port_QNAME, Integer.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link java.lang.String }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "redirect-url")
    public JAXBElement<String> createRedirectUrl(String value) {
        return new JAXBElement<String>(_RedirectUrl_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link java.lang.String }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "query")
    public JAXBElement<String> createQuery(String value) {
        return new JAXBElement<String>(_Query_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link java.lang.String }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "sort-attribute")
    public JAXBElement<String> createSortAttribute(String value) {
        return new JAXBElement<String>(_SortAttribute_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link java.lang.String }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "user-type")
    public JAXBElement<String> createUserType(String value) {
        return new JAXBElement<String>(_UserType_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link java.lang.String }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "source-xml")
    public JAXBElement<String> createSourceXml(String value) {
        return new JAXBElement<String>(_SourceXml_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link java.lang.Integer }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "quantity")
    public JAXBElement<Integer> createQuantity(Integer value) {
        // This is an Integer element like "redirect-port".
        return new JAXBElement<Integer>(_Quantity_QNAME, Integer.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link java.lang.String }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "getAll")
    public JAXBElement<String> createGetAll(String value) {
        return new JAXBElement<String>(_GetAll_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link Role }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "role")
    public JAXBElement<Role> createRole(Role value) {
        // The value type is Role rather than String, and the element text is converted through
        // that type's binding.
        return new JAXBElement<Role>(_Role_QNAME, Role.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link java.lang.String }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "path")
    public JAXBElement<String> createPath(String value) {
        return new JAXBElement<String>(_Path_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link java.lang.String }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "query-string-httpencoded")
    public JAXBElement<String> createQueryStringHttpencoded(String value) {
        // The text is stored exactly as given. This factory neither encodes nor decodes it,
        // whatever the element name says.
        return new JAXBElement<String>(_QueryStringHttpencoded_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link SortDirection }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "sort-direction")
    public JAXBElement<SortDirection> createSortDirection(SortDirection value) {
        // The value type is SortDirection rather than String, and the element text is converted
        // through that type's binding.
        return new JAXBElement<SortDirection>(_SortDirection_QNAME, SortDirection.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link java.lang.String }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "title")
    public JAXBElement<String> createTitle(String value) {
        return new JAXBElement<String>(_Title_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link java.lang.String }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "slogan")
    public JAXBElement<String> createSlogan(String value) {
        return new JAXBElement<String>(_Slogan_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link java.lang.String }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "id")
    public JAXBElement<String> createId(String value) {
        return new JAXBElement<String>(_Id_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link java.lang.String }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "url-params")
    public JAXBElement<String> createUrlParams(String value) {
        return new JAXBElement<String>(_UrlParams_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link java.lang.String }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "description")
    public JAXBElement<String> createDescription(String value) {
        return new JAXBElement<String>(_Description_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <
     * }{@link java.lang.String }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", name = "context-root")
    public JAXBElement<String> createContextRoot(String value) {
        return new JAXBElement<String>(_ContextRoot_QNAME, String.class, null, value);
    }
}
