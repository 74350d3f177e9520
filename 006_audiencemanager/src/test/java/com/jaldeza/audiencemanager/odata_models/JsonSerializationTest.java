/*
 * Builds a Contact and a Segment with each kind of enum set, turns each into JSON with the model's
 * own serialize, and reads it back with the model's static deserialize. The contact test also
 * reads the JSON text as a tree to check the exact codes and date text. The segment test checks
 * only the values after the round trip.
 */
package com.jaldeza.audiencemanager.odata_models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jaldeza.audiencemanager.odata_models.profile.BounceStatus;
import com.jaldeza.audiencemanager.odata_models.profile.Contact;
import com.jaldeza.audiencemanager.odata_models.profile.EmailType;
import com.jaldeza.audiencemanager.odata_models.profile.ExtendedDetail;
import com.jaldeza.audiencemanager.odata_models.profile.ExtendedDetailType;
import com.jaldeza.audiencemanager.odata_models.profile.SubscribeStatus;
import com.jaldeza.audiencemanager.odata_models.segmentation.ContactEnabled;
import com.jaldeza.audiencemanager.odata_models.segmentation.ContactFilter;
import com.jaldeza.audiencemanager.odata_models.segmentation.KeywordFilter;
import com.jaldeza.audiencemanager.odata_models.segmentation.KeywordsOperator;
import com.jaldeza.audiencemanager.odata_models.segmentation.OperatorType;
import com.jaldeza.audiencemanager.odata_models.segmentation.OutboundEmailFilter;
import com.jaldeza.audiencemanager.odata_models.segmentation.Segment;

import java.time.ZonedDateTime;
import java.util.Collections;

import org.junit.Test;

/**
 * The OData models to JSON and back, enums as their codes and dates as ISO-8601 text.
 */
public class JsonSerializationTest {

    /**
     * An offset of +01:00 rather than UTC shows that dates keep their offset in the JSON text and
     * come back equal, since ZonedDateTime.equals also compares the zone.
     */
    private static final ZonedDateTime DATE = ZonedDateTime.parse("2020-01-31T10:15:30+01:00");

    @Test
    public void contactGoesToJsonWithCodesAndComesBack() throws Exception {
        ExtendedDetail birthDate = new ExtendedDetail();
        birthDate.setId(4);
        birthDate.setFieldName("BIRTHDATE");
        birthDate.setType(ExtendedDetailType.Date);
        birthDate.setIdentificationField(true);
        birthDate.setValue(DATE);
        Contact contact = new Contact();
        contact.setInternalId(7);
        contact.setEmailType(EmailType.Text);
        contact.setBounceStatus(BounceStatus.SoftBounce);
        contact.setSubscribeStatus(SubscribeStatus.OptedIn);
        contact.setCreationDate(DATE);
        contact.setKeywords(Collections.singletonList("tcm:2-20-1024"));
        contact.setExtendedDetails(Collections.singletonList(birthDate));

        // readTree ignores the indentation that serialize(true) adds, so the assertions below look
        // only at values.
        String json = contact.serialize(true);
        JsonNode tree = new ObjectMapper().readTree(json);
        // Enums are written as bare numbers, not names: Text, SoftBounce and OptedIn appear as 2,
        // 2 and 3.
        assertEquals(2, tree.get("emailType").intValue());
        assertEquals(2, tree.get("bounceStatus").intValue());
        assertEquals(3, tree.get("subscribeStatus").intValue());
        // The date text keeps the +01:00 it was created with rather than being moved to UTC.
        assertEquals("2020-01-31T10:15:30+01:00", tree.get("creationDate").textValue());
        // Extended details form a JSON array, and the Date type of its first entry is written as
        // 8.
        assertEquals(8, tree.get("extendedDetails").get(0).get("type").intValue());

        Contact back = Contact.deserialize(json);
        assertEquals(7, back.getInternalId());
        assertEquals(EmailType.Text, back.getEmailType());
        assertEquals(BounceStatus.SoftBounce, back.getBounceStatus());
        assertEquals(SubscribeStatus.OptedIn, back.getSubscribeStatus());
        // Passes only if both the instant and the offset survive, because ZonedDateTime.equals
        // compares date-time, offset and zone.
        assertEquals(DATE, back.getCreationDate());
        assertEquals(Collections.singletonList("tcm:2-20-1024"), back.getKeywords());
        ExtendedDetail detail = back.getExtendedDetails().get(0);
        assertEquals(ExtendedDetailType.Date, detail.getType());
        // The value set through setValue comes back through getDateValue as the same
        // ZonedDateTime.
        assertEquals(DATE, detail.getDateValue());
        assertTrue(detail.isIdentificationField());
    }

    @Test
    public void segmentWithItsFiltersGoesToJsonAndComesBack() throws Exception {
        OutboundEmailFilter outbound = new OutboundEmailFilter();
        // The segmentation package has its own SubscribeStatus, BounceStatus and EmailType,
        // distinct from the imported profile enums of the same names, so these are written with
        // full names.
        outbound.setSubscribeStatus(com.jaldeza.audiencemanager.odata_models.segmentation.SubscribeStatus.Any);
        outbound.setBounceStatus(com.jaldeza.audiencemanager.odata_models.segmentation.BounceStatus.HardBounce);
        outbound.setEmailType(com.jaldeza.audiencemanager.odata_models.segmentation.EmailType.MultiPart);
        outbound.setEmailAddress("@example.com");
        KeywordFilter keyword = new KeywordFilter();
        keyword.setKeywordId("tcm:2-20-1024");
        ContactFilter filter = new ContactFilter();
        filter.setContactEnabled(ContactEnabled.No);
        // The text of the null TCM URI.
        filter.setIncludedFilter("tcm:0-0-0");
        filter.setKeywordsOperator(KeywordsOperator.And);
        filter.setOutboundEmailFilter(outbound);
        filter.setKeywordFilters(Collections.singletonList(keyword));
        filter.setExtendedDetailFilters(Collections.singletonList(
                new com.jaldeza.audiencemanager.odata_models.segmentation.ExtendedDetailFilter(2, "NAME", "A", OperatorType.StartsWith)));
        Segment segment = new Segment();
        segment.setId("tcm:2-30-198656");
        segment.setTitle("Cycling fans");
        segment.setModificationDate(DATE);
        segment.setContactFilter(filter);

        // Only the round trip is checked here; the title, subscribe status, e-mail address and
        // included filter are set but not asserted.
        Segment back = Segment.deserialize(segment.serialize());
        assertEquals("tcm:2-30-198656", back.getId());
        assertEquals(DATE, back.getModificationDate());
        ContactFilter backFilter = back.getContactFilter();
        assertEquals(ContactEnabled.No, backFilter.getContactEnabled());
        assertEquals(KeywordsOperator.And, backFilter.getKeywordsOperator());
        assertEquals(com.jaldeza.audiencemanager.odata_models.segmentation.BounceStatus.HardBounce, backFilter.getOutboundEmailFilter().getBounceStatus());
        assertEquals(com.jaldeza.audiencemanager.odata_models.segmentation.EmailType.MultiPart, backFilter.getOutboundEmailFilter().getEmailType());
        assertEquals("tcm:2-20-1024", backFilter.getKeywordFilters().get(0).getKeywordId());
        assertEquals(OperatorType.StartsWith, backFilter.getExtendedDetailFilters().get(0).getOperatorType());
        assertEquals("NAME", backFilter.getExtendedDetailFilters().get(0).getFieldName());
    }
}
