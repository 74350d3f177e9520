/*
 * Tests how promotions in a result set are filtered and how they are read from an engine answer.
 * visibleItems runs the static filter over a list of promotions and reports the visible items as
 * "promotionId:componentItemId". The first test filters the same promotion objects four times, so
 * the expected results depend on every call deciding each item's visibility afresh. The experiment
 * test shares two cookie maps with the filter: it reads the visitor's cookies from one and
 * collects newly chosen variants in the other. The last test builds a universe whose meta theme
 * carries serialized metadata and checks that a promotion without items comes back empty and
 * hidden.
 */
package com.telmerex.smarttarget.query;

import static com.telmerex.smarttarget.query.RecordingQuery.experiment;
import static com.telmerex.smarttarget.query.RecordingQuery.promotion;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telmerex.smarttarget.analytics.tracking.ExperimentDimensions;
import com.telmerex.smarttarget.entitymodel.client.Content;
import com.telmerex.smarttarget.entitymodel.client.StaticContent;
import com.telmerex.smarttarget.entitymodel.client.Theme;
import com.telmerex.smarttarget.entitymodel.client.Themes;
import com.telmerex.smarttarget.entitymodel.client.Universe;
import com.telmerex.smarttarget.promotions.MetaData.PromotionMetaData;
import com.telmerex.smarttarget.promotions.MetaData.PromotionsMetaData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * JUnit makes a new instance per test method, so both cookie maps start empty in each test.
 */
public class ResultSetImplTest {

    /**
     * Keyed by experiment id: cookies the visitor already sends; newCookies receives the ones the
     * filter chooses.
     */
    private final Map<String, ExperimentCookie> existingCookies = new HashMap<String, ExperimentCookie>();
    private final Map<String, ExperimentCookie> newCookies = new HashMap<String, ExperimentCookie>();

    private List<String> visibleItems(List<Promotion> promotions, String region, int maxItems, boolean allowDuplicates,
                                      List<String> onPage) throws Exception {
        ResultSetImpl.filterPromotions(promotions, region, maxItems, allowDuplicates, new ArrayList<String>(), onPage,
                existingCookies, newCookies, new ExperimentDimensions());
        List<String> visible = new ArrayList<String>();
        for (Promotion promotion : promotions) {
            for (Item item : promotion.getItems()) {
                if (item.isVisible()) {
                    // The item id of tcm:5-N-16 is N, so promotion("a", ..., 1, 2) yields a:1 and
                    // a:2.
                    visible.add(promotion.getPromotionId() + ":" + item.getComponentUri().getItemId());
                }
            }
        }
        return visible;
    }

    @Test
    public void itemsAreShownOncePerRegionAndOncePerPageUnlessDuplicatesAreAllowed() throws Exception {
        // Component 2 is in both Sidebar promotions and component 4 only in the Header one.
        List<Promotion> promotions = Arrays.<Promotion>asList(promotion("a", "Sidebar", 1, 2), promotion("b", "Sidebar", 2, 3),
                promotion("c", "Header", 4));
        // The second item of b, component 3, is marked as already on the page.
        String onPage = promotions.get(1).getItems().get(1).getId();

        // Without maxItems (-1) there is no limit.
        assertEquals(Arrays.asList("a:1", "a:2"), visibleItems(promotions, "Sidebar", -1, false, new ArrayList<String>(Arrays.asList(onPage))));
        // Allowing duplicates lets the on-page b:3 show, yet b:2 stays hidden because a:2 already
        // shows it in this region.
        assertEquals(Arrays.asList("a:1", "a:2", "b:3"), visibleItems(promotions, "Sidebar", -1, true, new ArrayList<String>(Arrays.asList(onPage))));
        // maxItems 1 stops after the first visible item, a:1.
        assertEquals(Arrays.asList("a:1"), visibleItems(promotions, "Sidebar", 1, false, new ArrayList<String>()));
        // Lowercase "header" still matches region Header, so only c:4 shows.
        assertEquals(Arrays.asList("c:4"), visibleItems(promotions, "header", 2, false, new ArrayList<String>()));
    }

    @Test
    public void anExperimentShowsTheVariantOfTheVisitorsCookieOrChoosesOneAndHidesWhatFollows() throws Exception {
        // Month 0 is January, so the experiment ends on 1 Jan 2030.
        Date end = new GregorianCalendar(2030, 0, 1).getTime();
        List<Promotion> promotions = Arrays.<Promotion>asList(experiment("e", "Sidebar", end, 1, 2), promotion("a", "Sidebar", 3));
        ExperimentCookie cookie = new ExperimentCookie();
        cookie.setExperimentId("e");
        // Variant 1 is the experiment's second item, component 2, hence e:2 below.
        cookie.setChosenVariant(1);
        existingCookies.put("e", cookie);

        // Only the experiment's variant shows; the promotion after it in the region, a:3, is
        // hidden, and no new cookie is needed.
        assertEquals(Arrays.asList("e:2"), visibleItems(promotions, "Sidebar", -1, false, new ArrayList<String>()));
        assertTrue(newCookies.isEmpty());

        existingCookies.clear();
        List<String> visible = visibleItems(promotions, "Sidebar", -1, false, new ArrayList<String>());
        assertEquals(1, visible.size());
        ExperimentCookie chosen = newCookies.get("e");
        // Components 1 and 2 are variants 0 and 1, so the visible item is the chosen variant plus
        // one.
        assertEquals("e:" + (chosen.getChosenVariant() + 1), visible.get(0));
        // The new cookie expires on 3 Jan 2030, two days after the experiment's end date.
        assertEquals(new GregorianCalendar(2030, 0, 3).getTime(), chosen.getExpirationDate());
    }

    @Test
    public void aPromotionWithoutItemsIsReadFromTheEngineAnswer() throws Exception {
        PromotionMetaData metaData = new PromotionMetaData();
        metaData.setId("static");
        metaData.setRegions(Arrays.asList("Sidebar"));
        PromotionsMetaData promotionsMetaData = new PromotionsMetaData();
        promotionsMetaData.add(metaData);
        Content text = new Content();
        // The serialized metadata is wrapped in an HTML comment and placed in the meta theme's
        // second content entry, after an empty one.
        text.setContentValue("<!--" + promotionsMetaData.serialize() + "-->");
        Theme metaTheme = new Theme();
        // This id marks the theme that carries the metadata rather than a promotion.
        metaTheme.setId("SmartTargetMetaPromotion");
        metaTheme.setStaticContent(new StaticContent());
        metaTheme.getStaticContent().getContent().addAll(Arrays.asList(new Content(), text));
        Theme staticPromotion = new Theme();
        staticPromotion.setId("static");
        Themes themes = new Themes();
        themes.getTheme().addAll(Arrays.asList(metaTheme, staticPromotion));
        Universe universe = new Universe();
        universe.getThemes().add(themes);

        // No query parameters are passed; the publication tcm:0-5-1 gives the context of the
        // answer.
        List<Promotion> promotions = new ResultSetImpl(null, universe, "tcm:0-5-1").getPromotions();

        // The first promotion read is the static one, built from the metadata entry with the same
        // id.
        assertEquals("static", promotions.get(0).getPromotionId());
        assertEquals(Collections.emptyList(), promotions.get(0).getItems());
        assertFalse(promotions.get(0).isVisible());
    }
}
