package com.telmerex.smarttarget.tcdl;

import static com.telmerex.smarttarget.query.RecordingQuery.promotion;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telmerex.smarttarget.query.RecordingQuery;
import com.telmerex.smarttarget.tcdl.renderers.FallbackContentTagRenderer;
import com.telmerex.smarttarget.tcdl.renderers.ItemTemplateTagRenderer;
import com.telmerex.smarttarget.tcdl.renderers.PromotionsTagRenderer;
import com.telmerex.smarttarget.tcdl.renderers.QueryTagRenderer;
import com.telmerex.tcdl.TagEngine;
import com.telmerex.tcdl.TagHandler;
import com.telmerex.tcdl.TransformContext;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The TCDL example: the personalisation tags of a page converted to JSP and ASP.NET markup when the
 * page is deployed, and the same tags rendered as REL when the page is requested.
 */
public class TcdlExampleTest {

    private static final String PAGE = "<div class=\"offers\">"
            + "<tcdl:Query id=\"offers\" publication=\"tcm:0-5-1\">"
            + "<tcdl:Promotions region=\"Sidebar\"><tcdl:ItemTemplate><h2>#{promotion.title}</h2></tcdl:ItemTemplate></tcdl:Promotions>"
            + "<tcdl:Promotions region=\"Footer\" maxItems=\"1\"><tcdl:ItemTemplate><p>#{promotion.title}</p></tcdl:ItemTemplate>"
            + "<tcdl:FallbackContent>No offers today</tcdl:FallbackContent></tcdl:Promotions>"
            + "</tcdl:Query></div>";

    private static String deploy(String language) throws Exception {
        Map<String, Class<? extends TagHandler>> handlers = new LinkedHashMap<String, Class<? extends TagHandler>>();
        for (String tag : new String[] {"Query", "Promotions", "ItemTemplate", "FallbackContent"}) {
            handlers.put(tag, TcdlTagHandler.class);
        }
        TransformContext context = new TransformContext("tcm:5-10-64", null);
        context.setProperty("tcdl.target.language", language);
        return new TagEngine(handlers).transform(PAGE, context);
    }

    private static String request(String queryString) throws Exception {
        Map<String, Class<? extends TagHandler>> renderers = new LinkedHashMap<String, Class<? extends TagHandler>>();
        renderers.put("Query", QueryTagRenderer.class);
        renderers.put("Promotions", PromotionsTagRenderer.class);
        renderers.put("ItemTemplate", ItemTemplateTagRenderer.class);
        renderers.put("FallbackContent", FallbackContentTagRenderer.class);
        return new TagEngine(renderers).transform(PAGE,
                new TransformContext("tcm:5-10-64", Collections.singletonMap("QueryString", queryString)));
    }

    @Test
    public void convertsThePersonalisationTagsToJspAndAspNetMarkup() throws Exception {
        String jsp = deploy("jsp");
        String aspNet = deploy("dotnet");
        System.out.println("JSP:\n" + jsp + "\nASP.NET:\n" + aspNet);

        assertEquals("<div class=\"offers\"><smarttarget:query id=\"offers\" publication=\"tcm:0-5-1\">"
                + "<smarttarget:promotions region=\"Sidebar\" var=\"promotion\"><smarttarget:itemTemplate><h2>${promotion.title}</h2></smarttarget:itemTemplate></smarttarget:promotions>"
                + "<smarttarget:promotions region=\"Footer\" maxItems=\"1\" var=\"promotion\"><smarttarget:itemTemplate><p>${promotion.title}</p></smarttarget:itemTemplate>"
                + "<smarttarget:fallbackContent>No offers today</smarttarget:fallbackContent></smarttarget:promotions></smarttarget:query></div>", jsp);
        assertEquals("<div class=\"offers\"><smarttarget:Query Id=\"offers\" Publication=\"tcm:0-5-1\" runat=\"server\">"
                + "<smarttarget:Promotions Region=\"Sidebar\" runat=\"server\"><ItemTemplate><h2>#{promotion.title}</h2></ItemTemplate></smarttarget:Promotions>"
                + "<smarttarget:Promotions Region=\"Footer\" MaxItems=\"1\" runat=\"server\"><ItemTemplate><p>#{promotion.title}</p></ItemTemplate>"
                + "<FallbackContent>No offers today</FallbackContent></smarttarget:Promotions></smarttarget:Query></div>", aspNet);
    }

    @Test
    public void rendersThePromotionsOfEachRegionAtRequestTime() throws Exception {
        RecordingQuery.answer(RecordingQuery.resultSet(promotion("p1", "Sidebar", 1), promotion("p2", "Sidebar", 2),
                promotion("p3", "Header", 3)));

        String page = request("");
        System.out.println("REL at request time:\n" + page);

        assertEquals("<div class=\"offers\"><h2>Title p1</h2><h2>Title p2</h2>No offers today</div>", page);
        // The query runs again for the second region, with its location once.
        assertEquals(2, RecordingQuery.params.size());
        String footerQuery = RecordingQuery.params.get(1);
        assertTrue(footerQuery, footerQuery.startsWith("fh_location=//catalog/en_GB/categories<{catalog_tcm_0_5_1}&st_region=Footer&"));
    }

    @Test
    public void aNavigationLinkOfTheRequestBecomesTheQuery() throws Exception {
        RecordingQuery.answer(RecordingQuery.resultSet());

        request("fh_location=%2F%2Fcatalog%2Fen_GB%2Fcolour%3Dred");

        String query = RecordingQuery.params.get(0);
        assertTrue(query, query.startsWith("fh_location=//catalog/en_GB/colour=red&st_region=Sidebar&"));
    }
}
