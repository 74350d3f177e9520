/*
 * Saves, lists, reorders, deletes and reads back promotions and experiments through the engine,
 * which is started once before all tests. scoped fills any Promotion or subclass with a random id,
 * the name as title, the publication scope tcm:0-5-1, publication and region scope triggers, and
 * one action item. Because the engine keeps promotions saved by other tests, checks work from the
 * position of an id in the listing rather than from absolute indexes. The first test ends by
 * polling the engine's configuration status until it reads live. The second checks that an
 * experiment with dates is found through Experiments and not in the promotions list.
 */
package com.telmerex.smarttarget.promotions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telmerex.smarttarget.experiments.Experiment;
import com.telmerex.smarttarget.experiments.Experiments;
import com.telmerex.smarttarget.utils.TcmUri;
import com.telmerex.smarttarget.utils.TestSettings;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Promotions and experiments kept as campaigns of the merchandising engine (its stand-in), with the
 * hidden meta promotion that holds their order, scope and experiment dates.
 */
public class PromotionsTest {

    @BeforeClass
    public static void startTheEngine() throws Exception {
        TestSettings.engine();
    }

    /**
     * Generic so the same set-up serves Experiment too; the random UUID keeps each saved
     * promotion's id distinct in the shared engine.
     */
    static <T extends Promotion> T scoped(T promotion, String name, String region) throws Exception {
        promotion.setId(UUID.randomUUID().toString());
        promotion.setName(name);
        promotion.setTitle(name);
        promotion.setScopePublication("tcm:0-5-1");
        promotion.getScopeTriggers().add(new Trigger(TriggerType.PUBLICATION_SCOPE_TRIGGER_NAME, false, "eq", Arrays.asList("tcm:0-5-1")));
        promotion.getScopeTriggers().add(new Trigger(TriggerType.REGION_SCOPE_TRIGGER_NAME, false, "eq", Arrays.asList(region)));
        promotion.getAction().getItems().add(new ActionItem(new TcmUri("tcm:5-30"), new TcmUri("tcm:5-40-32")));
        promotion.setNew(true);
        return promotion;
    }

    /**
     * The order of the listing is kept, so indexOf on the result gives a promotion's position.
     */
    private static List<String> ids(List<? extends Promotion> promotions) {
        List<String> ids = new ArrayList<String>();
        for (Promotion promotion : promotions) {
            ids.add(promotion.getId());
        }
        return ids;
    }

    @Test
    public void promotionsAreSavedListedReorderedAndDeleted() throws Exception {
        Promotion sale = scoped(new Promotion(), "Summer sale", "Sidebar");
        sale.save();
        Promotion news = scoped(new Promotion(), "Club news", "Header");
        news.setInsertAfter(sale.getId());
        news.save();

        Promotions promotions = Promotions.getPromotions();
        List<String> ids = ids(promotions);
        // Only presence is checked because other promotions may come before the sale in the
        // listing.
        assertTrue(ids.indexOf(sale.getId()) >= 0);
        assertEquals(ids.indexOf(sale.getId()) + 1, ids.indexOf(news.getId()));
        Promotion listed = promotions.get(ids.indexOf(sale.getId()));
        assertEquals("Summer sale", listed.getTitle());
        // The region comes back from the region scope trigger set in scoped, as a one-element
        // list.
        assertEquals(Arrays.asList("Sidebar"), listed.getRegions());
        assertEquals("tcm:0-5-1", listed.getScopePublication());
        assertEquals(Arrays.asList(new ActionItem(new TcmUri("tcm:5-30"), new TcmUri("tcm:5-40-32"))), listed.getAction().getItems());
        assertEquals(PromotionType.SmartTarget, listed.getPromotionType());
        // The meta promotion is hidden from the list; it holds the promotions' metadata.
        assertFalse(ids.contains(SmartTargetMetaDataPromotion.SMARTTARGET_METADATA_PROMOTION_ID));
        // The meta promotion keeps metadata per promotion id, here the region of the sale.
        assertEquals("Sidebar", promotions.getMetaDataPromotion().getPromotionMetaData(sale.getId()).getRegions().get(0));

        // After this call news sits directly before sale, the reverse of the saved order.
        Promotion.reorderPromotions(news.getId(), sale.getId());
        promotions = Promotions.getPromotions();
        ids = ids(promotions);
        assertEquals(ids.indexOf(news.getId()) + 1, ids.indexOf(sale.getId()));

        // Several promotions saved at once.
        listed = promotions.get(ids.indexOf(sale.getId()));
        Promotion listedNews = promotions.get(ids.indexOf(news.getId()));
        listed.setTitle("Summer sale: last days");
        listedNews.setMaxItems(3);
        Promotion.savePromotions(Arrays.asList(listed, listedNews));
        promotions = Promotions.getPromotions();
        assertEquals("Summer sale: last days", promotions.get(ids(promotions).indexOf(sale.getId())).getTitle());
        assertEquals(3, promotions.get(ids(promotions).indexOf(news.getId())).getMaxItems());

        listed.delete();
        promotions = Promotions.getPromotions();
        assertFalse(ids(promotions).contains(sale.getId()));
        // Deleting a promotion also drops its entry in the meta promotion.
        assertNull(promotions.getMetaDataPromotion().getPromotionMetaData(sale.getId()));

        // Every change is approved: the engine's configuration goes live.
        long until = System.currentTimeMillis() + 5000;
        String status = "";
        while (!status.equals("live") && System.currentTimeMillis() < until) {
            Thread.sleep(50);
            try (InputStream in = new URL("http://localhost:" + TestSettings.ENGINE_PORT + "/configurations/1/status").openStream()) {
                status = new Scanner(in, "UTF-8").next();
            }
        }
        assertEquals("live", status);
    }

    @Test
    public void experimentsAreListedApartFromThePromotions() throws Exception {
        Experiment experiment = scoped(new Experiment(), "Which teaser", "Sidebar");
        // Fixed millisecond values make the read-back dates comparable for exact equality.
        experiment.setStartDate(new Date(1500000000000L));
        experiment.setEndDate(new Date(1600000000000L));
        experiment.save();

        Experiment listed = Experiments.getExperiment(experiment.getId());
        assertNotNull(listed);
        assertEquals(new Date(1500000000000L), listed.getStartDate());
        assertEquals(new Date(1600000000000L), listed.getEndDate());
        assertFalse(ids(Promotions.getPromotions()).contains(experiment.getId()));
    }
}
