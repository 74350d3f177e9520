/*
 * Checks EntityMapper, which converts the query service's OData model into the personalisation
 * model, using one fully populated result set built by resultSet(). A second test checks that the
 * same source graph survives Java serialization, and a third maps a trigger type to the
 * personalisation type and back. The promotion and item helpers build the source objects, and
 * field reads private fields of the mapped result.
 */
package com.jaldeza.web.experience.util.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaldeza.web.experience.model.Attribute;
import com.jaldeza.web.experience.model.AttributeType;
import com.jaldeza.web.experience.model.Item;
import com.jaldeza.web.experience.model.Link;
import com.jaldeza.web.experience.model.Navigation;
import com.jaldeza.web.experience.model.Promotion;
import com.jaldeza.web.experience.model.PromotionMetaData;
import com.jaldeza.web.experience.model.PromotionsMetaData;
import com.jaldeza.web.experience.model.ResultSet;
import com.jaldeza.web.experience.model.Section;
import com.jaldeza.web.experience.model.Value;
import com.jaldeza.web.experience.model.trigger.TriggerBaseTypeListValues;
import com.jaldeza.web.experience.model.trigger.TriggerType;
import com.telmerex.smarttarget.entitymodel.client.AttributeTypeFormat;
import com.telmerex.smarttarget.entitymodel.client.YesNo;
import com.telmerex.smarttarget.entitymodel.trigger.type.TriggerBasetypeListType;
import com.telmerex.smarttarget.query.Experiment;
import com.telmerex.smarttarget.query.ResultSetImpl;
import com.telmerex.smarttarget.query.SectionType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class EntityMapperTest {

    @Test
    public void aFullResultOfTheQueryServiceBecomesThePersonalisationResultSet() throws Exception {
        // Maps the graph from resultSet(): two promotions, one standalone item, a navigation with
        // one section, one attribute type and metadata for p2.
        ResultSetImpl mapped = EntityMapper.getInstance().mapFromEdmResultSet(resultSet());

        assertEquals("catalog", mapped.getName());
        assertEquals(2, mapped.getPromotions().size());
        com.telmerex.smarttarget.query.Promotion promotion = mapped.getPromotions().get(0);
        assertEquals("p1", promotion.getPromotionId());
        assertEquals("Summer", promotion.getTitle());
        assertEquals(Arrays.asList("Sidebar"), promotion.getRegions());
        assertEquals(3, promotion.getPromotionRank());
        // p1 was built with type PromotionImpl, so this cast holds only if the mapper chose the
        // class from promotionInstanceType.
        assertEquals("tcm:0-3-65537", ((com.telmerex.smarttarget.query.PromotionImpl) promotion).getPublicationTargetId());
        com.telmerex.smarttarget.query.Item item = promotion.getItems().get(0);
        // The component URI loses its item-type suffix, so tcm:5-100-16 becomes tcm:5-100, while
        // the template URI tcm:5-9-32 keeps all three parts.
        assertEquals("tcm:5-100", item.getComponentUriAsString());
        assertEquals("tcm:5-9-32", item.getTemplateUriAsString());
        // The colour attribute with its single value red is read back by name as that value.
        assertEquals("red", item.getAttribute("colour"));
        // The source item's urlParams text becomes the item link detail unchanged.
        assertEquals("fh_secondid=tcm_5_100_16_tcm_5_9_32", item.getItemLinkDetail());
        // p2 was built with type ExperimentImpl, so the second mapped promotion must be an
        // Experiment, and it must keep both of its items.
        Experiment experiment = (Experiment) mapped.getPromotions().get(1);
        assertEquals(2, experiment.getItems().size());
        // Compares instants, so a change of zone or offset during mapping does not fail the test;
        // the source end date is 2030-01-01T00:00:00Z.
        assertEquals(ZonedDateTime.parse("2030-01-01T00:00:00Z").toInstant(), experiment.getEndDate().toInstant());

        // The one standalone item is mapped apart from the promotions, and the total count 7 is
        // passed through as set rather than counted.
        assertEquals(1, mapped.getItems().size());
        assertEquals(7, mapped.getItemsTotalCount());
        // The context publication URI is read from the private field with the field helper.
        assertEquals("tcm:0-5-1", field(mapped, "contextPublicationUri"));
        com.telmerex.smarttarget.query.Section section = mapped.getNavigation().getSections().get(0);
        // The int written from SectionType.List.getValue() must turn back into the enum constant.
        assertEquals(SectionType.List, section.getSectionType());
        assertEquals("colour", section.getLinks().get(0).getFieldName());
        assertEquals("fh_location=//catalog/en_GB/colour=red", section.getLinks().get(0).getQueryString());
        // Each mapped link must point back to the section that holds it.
        assertEquals(section, section.getLinks().get(0).getParentSection());
        // The lowercase texts text and yes must become the constants TEXT and YES, which a lookup
        // by constant name would not find.
        assertEquals(AttributeTypeFormat.TEXT, mapped.getAttributeTypes().get(0).getBasetype());
        assertEquals(YesNo.YES, mapped.getAttributeTypes().get(0).getDiffers());
        // The metadata sits in a private field; it must keep the publication target id and report
        // p2 as an experiment when looked up by promotion id.
        com.telmerex.smarttarget.promotions.MetaData.PromotionsMetaData metaData =
                (com.telmerex.smarttarget.promotions.MetaData.PromotionsMetaData) field(mapped, "promotionsMetaData");
        assertEquals("tcm:0-3-65537", metaData.getPublicationTargetId());
        assertTrue(metaData.get("p2").isExperiment());
    }

    @Test
    public void aResultSetWithPromotionsMetaDataAndAttributeTypesIsJavaSerializable() throws Exception {
        // writeObject throws NotSerializableException if any object in the graph does not
        // implement Serializable, including the promotions metadata and the attribute types.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream output = new ObjectOutputStream(bytes)) {
            output.writeObject(resultSet());
        }
        // Reading the bytes back builds a new object graph, so the assertions check the copy, not
        // the original.
        ResultSet copy = (ResultSet) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        assertEquals("p2", copy.getPromotionsMetaData().getPromotionMetaDatas().get(0).getId());
        assertEquals("colour", copy.getAttributeTypes().get(0).getName());
    }

    @Test
    public void triggerTypesMapBothWays() {
        // A trigger type with id Loyalty, base type text, URL parameter loyalty and a dynamic
        // multi-select list of gold and silver.
        TriggerType triggerType = new TriggerType();
        triggerType.setId("Loyalty");
        triggerType.setBaseType("text");
        triggerType.setUrlParam("loyalty");
        TriggerBaseTypeListValues values = new TriggerBaseTypeListValues();
        values.setValues(Arrays.asList("gold", "silver"));
        values.setMultiselect(true);
        values.setType("dynamic");
        triggerType.setListOfValues(values);

        com.telmerex.smarttarget.entitymodel.trigger.type.TriggerType mapped = EntityMapper.getInstance().mapFromEdmTriggerType(triggerType);
        // The source id arrives as the name of the personalisation trigger type.
        assertEquals("Loyalty", mapped.getName());
        assertEquals("text", mapped.getBasetype());
        assertEquals(Arrays.asList("gold", "silver"), mapped.getListOfValues().getValues());
        assertTrue(mapped.getListOfValues().isMultiselect());
        assertEquals(TriggerBasetypeListType.DYNAMIC, mapped.getListOfValues().getType());

        // Mapping back must restore the id and the URL parameter, and it must turn the enum back
        // into the text dynamic.
        TriggerType back = EntityMapper.getInstance().mapToEdmTriggerType(mapped);
        assertEquals("Loyalty", back.getId());
        assertEquals("loyalty", back.getUrlParam());
        assertEquals("dynamic", back.getListOfValues().getType());
    }

    /**
     * Builds the shared source graph; every value the first test asserts comes from here.
     */
    private static ResultSet resultSet() {
        ResultSet resultSet = new ResultSet();
        resultSet.setName("catalog");
        // p1 becomes a PromotionImpl with the item for component 100, and p2 becomes an
        // ExperimentImpl with the items for components 101 and 102.
        resultSet.setPromotions(Arrays.asList(
                promotion("p1", "PromotionImpl", item(100, "red")),
                promotion("p2", "ExperimentImpl", item(101, "blue"), item(102, "green"))));
        resultSet.setItems(Collections.singletonList(item(103, "red")));
        resultSet.setItemsTotalCount(7);
        resultSet.setContextPublicationUri("tcm:0-5-1");

        Link link = new Link();
        link.setFieldName("colour");
        link.setValue("red");
        link.setQueryString("fh_location=//catalog/en_GB/colour=red");
        link.setItemCount(2);
        Section section = new Section();
        section.setTitle("Colour");
        section.setSectionType(SectionType.List.getValue());
        section.setLinks(Collections.singletonList(link));
        Navigation navigation = new Navigation();
        navigation.setSections(Collections.singletonList(section));
        resultSet.setNavigation(navigation);

        AttributeType attributeType = new AttributeType();
        attributeType.setName("colour");
        attributeType.setBasetype("text");
        // yes here is the text that must map to YesNo.YES.
        attributeType.setDiffers("yes");
        resultSet.setAttributeTypes(Collections.singletonList(attributeType));

        PromotionMetaData metaData = new PromotionMetaData();
        metaData.setId("p2");
        // The experiment flag and end date mark the metadata entry for p2, the id of the second
        // promotion.
        metaData.setExperiment(true);
        metaData.setExperimentEndDate(ZonedDateTime.parse("2030-01-01T00:00:00Z"));
        PromotionsMetaData promotionsMetaData = new PromotionsMetaData();
        promotionsMetaData.setPublicationTargetId("tcm:0-3-65537");
        promotionsMetaData.setPromotionMetaDatas(Collections.singletonList(metaData));
        resultSet.setPromotionsMetaData(promotionsMetaData);
        return resultSet;
    }

    /**
     * Every promotion built here shares the title Summer, the region Sidebar, rank 3, the instance
     * id and the dates from 2020 to 2030; only the id, name, type and items differ.
     */
    private static Promotion promotion(String id, String type, Item... items) {
        Promotion promotion = new Promotion();
        promotion.setPromotionId(id);
        promotion.setName(id);
        promotion.setTitle("Summer");
        promotion.setRegions(Arrays.asList("Sidebar"));
        promotion.setPromotionRank(3);
        promotion.setInstanceId("tcm:0-3-65537");
        promotion.setPromotionInstanceType(type);
        promotion.setStartDate(ZonedDateTime.parse("2020-01-01T00:00:00Z"));
        promotion.setEndDate(ZonedDateTime.parse("2030-01-01T00:00:00Z"));
        promotion.setItems(Arrays.asList(items));
        return promotion;
    }

    /**
     * Component 100 gives the URI tcm:5-100-16 and the URL parameters
     * fh_secondid=tcm_5_100_16_tcm_5_9_32, which encode the component and template URIs with
     * underscores.
     */
    private static Item item(int component, String colour) {
        Value value = new Value();
        value.setContent(colour);
        Attribute attribute = new Attribute();
        attribute.setName("colour");
        attribute.setValues(Collections.singletonList(value));
        Item item = new Item();
        item.setComponentTCMURI("tcm:5-" + component + "-16");
        item.setComponentTemplateTCMURI("tcm:5-9-32");
        item.setUrlParams("fh_secondid=tcm_5_" + component + "_16_tcm_5_9_32");
        item.setAttributes(Collections.singletonList(attribute));
        return item;
    }

    /**
     * getDeclaredField looks only at the object's own class, so a field inherited from a
     * superclass would throw NoSuchFieldException.
     */
    private static Object field(Object object, String name) throws ReflectiveOperationException {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }
}
