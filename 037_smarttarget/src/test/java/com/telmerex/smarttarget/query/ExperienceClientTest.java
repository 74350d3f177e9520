/*
 * Exercises the experience client end to end against local query, management and audience-manager
 * services, a discovery service and a merchandising engine, all started once for the class.
 * Queries go through QueryFactory with parameters built by QueryBuilder. The tests cover
 * promotions chosen by a visitor's segment claims, paged category items, view tracking with a
 * bearer token, and trigger types kept through TriggerTypesHelper and TriggerTypeProviderImpl.
 * They also cover scope trigger types created by saving a promotion, segment syncing, and
 * TimeoutQueryRunner's timeouts using a slow Query class chosen by system property.
 */
package com.telmerex.smarttarget.query;

import static com.telmerex.smarttarget.promotions.TriggerType.PUBLICATION_SCOPE_TRIGGER_NAME;
import static com.telmerex.smarttarget.promotions.TriggerType.REGION_SCOPE_TRIGGER_NAME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.telmerex.configuration.Configuration;
import com.telmerex.marketingsolution.segmentation.Segment;
import com.telmerex.smarttarget.analytics.AnalyticsManager;
import com.telmerex.smarttarget.analytics.tracking.ExperimentDimensions;
import com.telmerex.smarttarget.entitymodel.trigger.type.TriggerType;
import com.telmerex.smarttarget.promotions.Trigger;
import com.telmerex.smarttarget.query.builder.HierarchicalLocationCriteria;
import com.telmerex.smarttarget.query.builder.LocationOperator;
import com.telmerex.smarttarget.query.builder.QueryBuilder;
import com.telmerex.smarttarget.tags.TimeoutQueryRunner;
import com.telmerex.smarttarget.triggers.TriggerTypesHelper;
import com.telmerex.smarttarget.utils.AmbientDataHelper;
import com.telmerex.smarttarget.utils.ConfigurationUtility;
import com.telmerex.smarttarget.utils.TcmUri;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.audiencemanager.AudienceManagerStub;
import stubs.discovery.DiscoveryStub;
import stubs.managementservice.ManagementServiceStub;
import stubs.merchandising.MerchandisingAdminStub;
import stubs.queryservice.QueryServiceStub;

/**
 * The experience client's jobs as the personalisation and audience-management code reach them, against the
 * query, management and audience-management stand-ins that the discovery stand-in of the test's
 * cd_client_conf.xml names, and the merchandising engine's stand-in where promotions are kept.
 */
public class ExperienceClientTest {

    private static QueryServiceStub queryService;
    private static ManagementServiceStub managementService;
    private static AudienceManagerStub audienceManager;
    private static DiscoveryStub discovery;
    private static MerchandisingAdminStub engine;

    @BeforeClass
    public static void startServices() throws Exception {
        queryService = QueryServiceStub.start(0);
        managementService = ManagementServiceStub.start(0);
        audienceManager = AudienceManagerStub.start(0);
        // The three ports go into system properties before discovery starts.
        System.setProperty("audiencemanager.port", String.valueOf(audienceManager.getPort()));
        System.setProperty("query.service.port", String.valueOf(queryService.getPort()));
        System.setProperty("management.service.port", String.valueOf(managementService.getPort()));
        discovery = DiscoveryStub.start(18132);
        engine = MerchandisingAdminStub.start(19210);
        // The configured index-server web-service URLs name port 18310; replacing it with 19210
        // points them at the engine just started. This edits the shared configuration for every
        // test in the class.
        for (Configuration url : ConfigurationUtility.getConfiguration("/Configuration/Fredhopper/IndexServer/WebService").getChildren()) {
            url.setContent(url.getContent().replace(":18310/", ":19210/"));
        }
    }

    @AfterClass
    public static void stopServices() {
        // Stops the services in reverse order of starting.
        engine.stop();
        discovery.stop();
        managementService.stop();
        audienceManager.stop();
        queryService.stop();
    }

    @Test
    public void aQueryReturnsTheRegionsPromotionsForTheVisitorsTriggers() throws Exception {
        String params = new QueryBuilder(new TcmUri("tcm:0-5-1"), Arrays.asList("Sidebar")).toString();
        // A member of segment tcm:5-20 carries that segment as a claim, and
        // AmbientDataHelper.getTriggers turns the claim into the trigger string.
        Map<URI, Object> claims = Collections.<URI, Object>singletonMap(URI.create("taf:claim:audience:segments"), Arrays.asList("tcm:5-20"));

        ResultSet member = QueryFactory.createInstance().execute(params, "", AmbientDataHelper.getTriggers(claims), "tcm:0-5-1");
        // The same query with an empty trigger string stands for a visitor outside the segment.
        ResultSet visitor = QueryFactory.createInstance().execute(params, "", "", "tcm:0-5-1");

        // The member sees members-offer after summer-sale while the visitor sees only summer-sale,
        // so the segment trigger is what adds the second promotion.
        assertEquals(Arrays.asList("summer-sale", "members-offer"), ids(member.getPromotions()));
        assertEquals(Arrays.asList("summer-sale"), ids(visitor.getPromotions()));
        assertEquals("tcm:5-102", member.getPromotions().get(1).getItems().get(0).getComponentUriAsString());
        // The result also carries navigation sections alongside the promotions.
        assertEquals("colour", member.getNavigation().getSections().get(0).getTitle());
    }

    @Test
    public void aQueryGetsAPageOfTheItemsOfItsCategoryAndTheirTotalCount() throws Exception {
        QueryBuilder builder = new QueryBuilder(new TcmUri("tcm:0-5-1"), Arrays.asList("Sidebar"));
        builder.addCriteria(new HierarchicalLocationCriteria(new TcmUri("tcm:0-5-1"), "shoes", LocationOperator.CONTAINS));
        // A start index of 1 and a page size of 1 return a single item, while the total count
        // still covers all three in the category.
        builder.setStartIndex(1);
        builder.setMaxItems(1);

        ResultSet result = QueryFactory.createInstance().execute(builder.toString(), "", "", "tcm:0-5-1");

        assertEquals(3, result.getItemsTotalCount());
        assertEquals(1, result.getItems().size());
        assertEquals("tcm:5-101", result.getItems().get(0).getComponentUriAsString());
    }

    @Test
    public void aViewIsTrackedWithTheTokenOfTheSecuredClient() throws Exception {
        ExperimentDimensions dimensions = new ExperimentDimensions();
        dimensions.setExperimentId("banner-test");
        dimensions.setPublicationTargetId("tcm:0-3-65537");
        dimensions.setPublicationId("tcm:0-5-1");
        dimensions.setChosenVariant(1);

        // The metadata value holds quotes, so it must survive being embedded in the tracked JSON.
        AnalyticsManager.getConfiguredAnalyticsManager().trackView(dimensions, Collections.singletonMap("browser", "a \"quoted\" name"));

        // Only the most recent event is read, so events recorded by other tests do not matter.
        JsonNode event = queryService.getTrackedEvents().get(queryService.getTrackedEvents().size() - 1);
        assertEquals("View", event.path("EventType").asText());
        // The dimensions must arrive in their serialize() form.
        assertEquals(dimensions.serialize(), event.path("ExperimentDimensions").asText());
        // MetaData arrives as a JSON string and is parsed a second time to read the browser value.
        assertEquals("a \"quoted\" name", new ObjectMapper().readTree(event.path("MetaData").asText()).path("browser").asText());
        // The call must carry a bearer token from the secured client.
        assertTrue(event.path("Authorization").asText().matches("Bearer \\S+"));
    }

    @Test
    public void triggerTypesAreListedAddedReadAndDeleted() {
        TriggerTypesHelper helper = new TriggerTypesHelper();
        // Creates a text trigger type with the values phone and tablet.
        TriggerType device = helper.createTriggerType("Device type", "text", "device", Arrays.asList("phone", "tablet"));

        assertTrue(helper.addTriggerType(device));
        assertEquals(Arrays.asList("phone", "tablet"), helper.getTriggerType("Device type").getListOfValues().getValues());
        // The lowercase name still finds the trigger type, so tryGetTriggerType ignores case.
        assertNotNull(helper.tryGetTriggerType("device type"));
        assertTrue(helper.deleteTriggerType("Device type"));
        // After deletion, getTriggerType gives null instead of throwing.
        assertNull(helper.getTriggerType("Device type"));
        // the provider's own calls, which wait without a timeout
        assertEquals("Loyalty", new TriggerTypeProviderImpl().getTriggerTypes().getTriggerTypes().get(0).getName());
    }

    @Test
    public void aSavedPromotionCreatesItsScopeTriggerTypes() throws Exception {
        com.telmerex.smarttarget.promotions.Promotion promotion = new com.telmerex.smarttarget.promotions.Promotion();
        promotion.setId("scoped");
        promotion.setName("Scoped");
        promotion.setTitle("Scoped");
        promotion.setScopePublication("tcm:0-5-1");
        // Publication and region scope triggers with operator eq; saving must create matching
        // trigger types.
        promotion.getScopeTriggers().add(new Trigger(PUBLICATION_SCOPE_TRIGGER_NAME, false, "eq", Arrays.asList("tcm:0-5-1")));
        promotion.getScopeTriggers().add(new Trigger(REGION_SCOPE_TRIGGER_NAME, false, "eq", Arrays.asList("Sidebar")));
        promotion.setNew(true);

        promotion.save();

        TriggerType publication = new TriggerTypeProviderImpl().getTriggerType(PUBLICATION_SCOPE_TRIGGER_NAME);
        // The publication scope trigger type's values must list the promotion's publication.
        assertEquals(Arrays.asList("tcm:0-5-1"), publication.getListOfValues().getValues());
    }

    @Test
    public void theAudienceManagersSegmentsLandAsTheSegmentsTriggerType() throws Exception {
        // Reads the audience manager's segments and passes them to updateSmartTarget, which must
        // store them as the Segments trigger type.
        Segment.updateSmartTarget(Segment.getSegments());

        JsonNode triggerType = new ObjectMapper().readTree(new URL("http://localhost:" + managementService.getPort()
                + "/management.svc/TriggerTypes('Segments')")).path("d");
        // The Segments type uses the URL parameter am_segments and allows several values at once.
        assertEquals("am_segments", triggerType.path("UrlParam").asText());
        assertTrue(triggerType.path("MultiSelect").asBoolean());
        String values = triggerType.path("Values").asText();
        // Adult cycling fans must come before Cycling fans in the values string, and the values
        // must include the segment URIs.
        assertTrue(values, values.indexOf("Web site - Adult cycling fans") < values.indexOf("Web site - Cycling fans"));
        assertTrue(values, values.contains("tcm:2-30-198656"));
    }

    @Test
    public void aQueryLongerThanItsTimeoutGivesNoResultAndMinusOneWaits() throws Exception {
        // The property names SlowQuery as the query implementation, and SlowQuery answers only
        // after 300 ms.
        System.setProperty("smarttarget.query.implementation.class", SlowQuery.class.getName());
        try {
            // A 50 ms timeout runs out before the 300 ms answer, so the result is null.
            assertNull(new TimeoutQueryRunner("50").executeQuery("", "", "", null));
            // With -1 the runner waits without a limit, so the slow answer does come back.
            assertNotNull(new TimeoutQueryRunner("-1").executeQuery("", "", "", null));
        } finally {
            // Cleared in finally so that a failed assertion does not leave later tests using
            // SlowQuery.
            System.clearProperty("smarttarget.query.implementation.class");
        }
    }

    /**
     * A query backend that answers after 300 ms.
     */
    public static class SlowQuery implements Query {
        @Override
        public ResultSet execute(String params, String searchTerm, String triggers) {
            return execute(params, searchTerm, triggers, null);
        }

        @Override
        public ResultSet execute(String params, String searchTerm, String triggers, String contextPublicationUri) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so that code higher up the stack can still see the
                // interruption.
                Thread.currentThread().interrupt();
            }
            return new ResultSetImpl("slow");
        }
    }

    /**
     * Keeps the promotion ids in result order, which the order-sensitive list assertions rely on.
     */
    private static List<String> ids(List<Promotion> promotions) {
        List<String> ids = new ArrayList<>();
        promotions.forEach(promotion -> ids.add(promotion.getPromotionId()));
        return ids;
    }
}
