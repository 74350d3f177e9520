/*
 * Registry through which JAXB creates the promotion binding classes. Each plain create method
 * returns a fresh instance of one type. The annotated element factories wrap a value in a
 * JAXBElement that carries a qualified element name. Those element names are declared only inside
 * a parent type, so the same TimePatternSelection class can appear under six different names
 * within TimePattern, and ItemFilterAttributeCompoundOperator under operator within
 * ItemFilterAttribute. The factory holds only static constant names and no per-instance state.
 */
package com.telmerex.smarttarget.entitymodel.promotions.v10;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * Each qualified name pairs the schema namespace with one scoped element name and is built
     * once, then reused by every call of its element factory.
     */
    private static final QName _TimePatternMonths_QNAME = new QName("http://www.fredhopper.com/schema/fas/promotion/1.0", "months");
    private static final QName _TimePatternDays_QNAME = new QName("http://www.fredhopper.com/schema/fas/promotion/1.0", "days");
    private static final QName _TimePatternQuarters_QNAME = new QName("http://www.fredhopper.com/schema/fas/promotion/1.0", "quarters");
    private static final QName _TimePatternYears_QNAME = new QName("http://www.fredhopper.com/schema/fas/promotion/1.0", "years");
    private static final QName _TimePatternWeeks_QNAME = new QName("http://www.fredhopper.com/schema/fas/promotion/1.0", "weeks");
    private static final QName _TimePatternDaysOfWeek_QNAME = new QName("http://www.fredhopper.com/schema/fas/promotion/1.0", "days-of-week");
    private static final QName _ItemFilterAttributeOperator_QNAME = new QName("http://www.fredhopper.com/schema/fas/promotion/1.0", "operator");

    /**
     * A public no-argument constructor lets the binding runtime create the registry itself.
     */
    public ObjectFactory() {
    }

    /**
     * Each plain factory only calls the no-argument constructor, so any defaults come from the
     * created class; for example, a new Location reports MatchType.SIMPLE until its match type is
     * set.
     */
    public ItemFilter createItemFilter() {
        return new ItemFilter();
    }

    public TimePatternSelectionInterval createTimePatternSelectionInterval() {
        return new TimePatternSelectionInterval();
    }

    public ItemAlternativesQuery createItemAlternativesQuery() {
        return new ItemAlternativesQuery();
    }

    public ItemFilterCreateDate createItemFilterCreateDate() {
        return new ItemFilterCreateDate();
    }

    public RequestMatcher createRequestMatcher() {
        return new RequestMatcher();
    }

    public TimePatternSelection createTimePatternSelection() {
        return new TimePatternSelection();
    }

    public TimeInterval createTimeInterval() {
        return new TimeInterval();
    }

    public TimePatternSelectionEvery createTimePatternSelectionEvery() {
        return new TimePatternSelectionEvery();
    }

    public TimePattern createTimePattern() {
        return new TimePattern();
    }

    public ItemFilterAttributeCompound createItemFilterAttributeCompound() {
        return new ItemFilterAttributeCompound();
    }

    public Schedule createSchedule() {
        return new Schedule();
    }

    public Theme createTheme() {
        return new Theme();
    }

    /**
     * The new list has no backing list yet; its getQueryParts creates one on first use.
     */
    public QueryPartList createQueryPartList() {
        return new QueryPartList();
    }

    public CustomFields createCustomFields() {
        return new CustomFields();
    }

    public StaticContent createStaticContent() {
        return new StaticContent();
    }

    public QueryPart createQueryPart() {
        return new QueryPart();
    }

    public ContentLink createContentLink() {
        return new ContentLink();
    }

    public CustomField createCustomField() {
        return new CustomField();
    }

    public ItemFilterAttribute createItemFilterAttribute() {
        return new ItemFilterAttribute();
    }

    public Location createLocation() {
        return new Location();
    }

    public Content createContent() {
        return new Content();
    }

    public ItemFilterAttributeNonCompound createItemFilterAttributeNonCompound() {
        return new ItemFilterAttributeNonCompound();
    }

    public RequestMatchers createRequestMatchers() {
        return new RequestMatchers();
    }

    /**
     * To appear as an operator element inside ItemFilterAttribute, the instance must be wrapped by
     * createItemFilterAttributeOperator, since that element name is declared only in that scope.
     */
    public ItemFilterAttributeCompoundOperator createItemFilterAttributeCompoundOperator() {
        return new ItemFilterAttributeCompoundOperator();
    }

    public Views createViews() {
        return new Views();
    }

    /**
     * Builds a JAXBElement that records the months name, the declared type TimePatternSelection
     * and TimePattern as scope, holding the given selection as its value.
     */
    @XmlElementDecl(namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", name = "months", scope = TimePattern.class)
    public JAXBElement<TimePatternSelection> createTimePatternMonths(TimePatternSelection value) {
        return new JAXBElement<TimePatternSelection>(_TimePatternMonths_QNAME, TimePatternSelection.class, TimePattern.class, value);
    }

    /**
     * Same wrapping under the days name; picking another of these six factories changes only the
     * element name written, not the value.
     */
    @XmlElementDecl(namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", name = "days", scope = TimePattern.class)
    public JAXBElement<TimePatternSelection> createTimePatternDays(TimePatternSelection value) {
        return new JAXBElement<TimePatternSelection>(_TimePatternDays_QNAME, TimePatternSelection.class, TimePattern.class, value);
    }

    @XmlElementDecl(namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", name = "quarters", scope = TimePattern.class)
    public JAXBElement<TimePatternSelection> createTimePatternQuarters(TimePatternSelection value) {
        return new JAXBElement<TimePatternSelection>(_TimePatternQuarters_QNAME, TimePatternSelection.class, TimePattern.class, value);
    }

    @XmlElementDecl(namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", name = "years", scope = TimePattern.class)
    public JAXBElement<TimePatternSelection> createTimePatternYears(TimePatternSelection value) {
        return new JAXBElement<TimePatternSelection>(_TimePatternYears_QNAME, TimePatternSelection.class, TimePattern.class, value);
    }

    @XmlElementDecl(namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", name = "weeks", scope = TimePattern.class)
    public JAXBElement<TimePatternSelection> createTimePatternWeeks(TimePatternSelection value) {
        return new JAXBElement<TimePatternSelection>(_TimePatternWeeks_QNAME, TimePatternSelection.class, TimePattern.class, value);
    }

    /**
     * The schema name days-of-week contains hyphens, so the method name uses camel case while the
     * QName keeps the schema spelling.
     */
    @XmlElementDecl(namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", name = "days-of-week", scope = TimePattern.class)
    public JAXBElement<TimePatternSelection> createTimePatternDaysOfWeek(TimePatternSelection value) {
        return new JAXBElement<TimePatternSelection>(_TimePatternDaysOfWeek_QNAME, TimePatternSelection.class, TimePattern.class, value);
    }

    /**
     * Because of this scoped declaration, an operator element read inside ItemFilterAttribute
     * becomes a JAXBElement whose value is an ItemFilterAttributeCompoundOperator.
     */
    @XmlElementDecl(namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", name = "operator", scope = ItemFilterAttribute.class)
    public JAXBElement<ItemFilterAttributeCompoundOperator> createItemFilterAttributeOperator(ItemFilterAttributeCompoundOperator value) {
        return new JAXBElement<ItemFilterAttributeCompoundOperator>(_ItemFilterAttributeOperator_QNAME, ItemFilterAttributeCompoundOperator.class, ItemFilterAttribute.class, value);
    }

}
