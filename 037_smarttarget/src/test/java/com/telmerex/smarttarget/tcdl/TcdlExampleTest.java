/*
 * Runs the personalisation tags of one shared page in two ways. At deploy time, a tag engine maps
 * every tag to TcdlTagHandler and rewrites the tags into JSP or ASP.NET markup, as chosen by the
 * tcdl.target.language property. At request time, a tag engine with one renderer per tag renders
 * them straight to HTML. Class-wide setup starts QueryServiceStub on a free port and
 * DiscoveryStub, and the tests rely on both running. One test compiles the JSP output in an
 * embedded Tomcat and expects the same HTML that the request-time renderers produce.
 */
package com.telmerex.smarttarget.tcdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telmerex.ambientdata.AmbientDataContext;
import com.telmerex.ambientdata.web.AmbientDataServletFilter;
import com.telmerex.smarttarget.tcdl.renderers.FallbackContentTagRenderer;
import com.telmerex.smarttarget.tcdl.renderers.ItemTemplateTagRenderer;
import com.telmerex.smarttarget.tcdl.renderers.ItemsTagRenderer;
import com.telmerex.smarttarget.tcdl.renderers.PromotionsTagRenderer;
import com.telmerex.smarttarget.tcdl.renderers.QueryTagRenderer;
import com.telmerex.tcdl.TagEngine;
import com.telmerex.tcdl.TagHandler;
import com.telmerex.tcdl.TransformContext;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.scan.StandardJarScanner;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import stubs.discovery.DiscoveryStub;
import stubs.queryservice.QueryServiceStub;

/**
 * The TCDL example: the personalisation tags of a page converted to JSP and ASP.NET markup when the
 * page is deployed, the converted JSP page run in the JSP engine, and the same tags rendered as REL
 * when the page is requested. The queries go through the query backend (QueryImpl) to the query
 * service stand-in that the discovery stand-in of the test's cd_client_conf.xml names.
 */
public class TcdlExampleTest {

    /**
     * The Sidebar promotions have no limit, while the Footer ones take at most one item and fall
     * back to "No offers today". The Items template uses {{...}} for a field of each search
     * result, rather than the #{...} of the promotion templates.
     */
    private static final String PAGE = "<div class=\"offers\">"
            + "<tcdl:Query id=\"offers\" publication=\"tcm:0-5-1\">"
            + "<tcdl:Promotions region=\"Sidebar\"><tcdl:ItemTemplate><h2>#{promotion.title}</h2></tcdl:ItemTemplate></tcdl:Promotions>"
            + "<tcdl:Promotions region=\"Footer\" maxItems=\"1\"><tcdl:ItemTemplate><p>#{promotion.title}</p></tcdl:ItemTemplate>"
            + "<tcdl:FallbackContent>No offers today</tcdl:FallbackContent></tcdl:Promotions>"
            + "<tcdl:Items><tcdl:ItemTemplate><li>{{componentUriAsString}}</li></tcdl:ItemTemplate></tcdl:Items>"
            + "</tcdl:Query></div>";

    /**
     * Started once for the whole class in startServices and stopped in stopServices, so every test
     * shares the same running services and their data.
     */
    private static QueryServiceStub queryService;
    private static DiscoveryStub discovery;

    @BeforeClass
    public static void startServices() throws Exception {
        // Port 0 lets the service take any free port. Its actual port is then published as the
        // query.service.port system property before the discovery service is started on its fixed
        // port.
        queryService = QueryServiceStub.start(0);
        System.setProperty("query.service.port", String.valueOf(queryService.getPort()));
        discovery = DiscoveryStub.start(18132);
    }

    @AfterClass
    public static void stopServices() {
        // Stopped in the reverse order of starting.
        discovery.stop();
        queryService.stop();
    }

    /**
     * Returns the page as the deploy-time conversion writes it for the given language. All five
     * tag names map to the one handler class, and the language travels in the transform context,
     * so "jsp" and "dotnet" runs differ only in that property.
     */
    private static String deploy(String language) throws Exception {
        Map<String, Class<? extends TagHandler>> handlers = new LinkedHashMap<String, Class<? extends TagHandler>>();
        for (String tag : new String[] {"Query", "Promotions", "ItemTemplate", "FallbackContent", "Items"}) {
            handlers.put(tag, TcdlTagHandler.class);
        }
        TransformContext context = new TransformContext("tcm:5-10-64", null);
        context.setProperty("tcdl.target.language", language);
        return new TagEngine(handlers).transform(PAGE, context);
    }

    /**
     * Returns the page as rendered at request time. The query string reaches the renderers through
     * the context's map under the key "QueryString", and the empty string passed by most tests
     * carries no navigation.
     */
    private static String request(String queryString) throws Exception {
        Map<String, Class<? extends TagHandler>> renderers = new LinkedHashMap<String, Class<? extends TagHandler>>();
        renderers.put("Query", QueryTagRenderer.class);
        renderers.put("Promotions", PromotionsTagRenderer.class);
        renderers.put("ItemTemplate", ItemTemplateTagRenderer.class);
        renderers.put("FallbackContent", FallbackContentTagRenderer.class);
        renderers.put("Items", ItemsTagRenderer.class);
        return new TagEngine(renderers).transform(PAGE,
                new TransformContext("tcm:5-10-64", Collections.singletonMap("QueryString", queryString)));
    }

    @Test
    public void convertsThePersonalisationTagsToJspAndAspNetMarkup() throws Exception {
        String jsp = deploy("jsp");
        String aspNet = deploy("dotnet");
        System.out.println("JSP:\n" + jsp + "\nASP.NET:\n" + aspNet);

        // The JSP form lowercases the tag names and adds var="promotion" to each promotions tag,
        // so #{promotion.title} becomes ${promotion.title}. With var="searchResult" on the items
        // tag, {{componentUriAsString}} becomes ${searchResult.componentUriAsString}.
        assertEquals("<div class=\"offers\"><smarttarget:query id=\"offers\" publication=\"tcm:0-5-1\">"
                + "<smarttarget:promotions region=\"Sidebar\" var=\"promotion\"><smarttarget:itemTemplate><h2>${promotion.title}</h2></smarttarget:itemTemplate></smarttarget:promotions>"
                + "<smarttarget:promotions region=\"Footer\" maxItems=\"1\" var=\"promotion\"><smarttarget:itemTemplate><p>${promotion.title}</p></smarttarget:itemTemplate>"
                + "<smarttarget:fallbackContent>No offers today</smarttarget:fallbackContent></smarttarget:promotions>"
                + "<smarttarget:items var=\"searchResult\"><smarttarget:itemTemplate><li>${searchResult.componentUriAsString}</li></smarttarget:itemTemplate></smarttarget:items>"
                + "</smarttarget:query></div>", jsp);
        // The ASP.NET form keeps tag names capitalised and capitalises attributes (id to Id,
        // maxItems to MaxItems). It adds runat="server" only to the prefixed tags and leaves
        // #{promotion.title} unchanged. It turns {{componentUriAsString}} into an Eval of
        // ComponentUriAsString.
        assertEquals("<div class=\"offers\"><smarttarget:Query Id=\"offers\" Publication=\"tcm:0-5-1\" runat=\"server\">"
                + "<smarttarget:Promotions Region=\"Sidebar\" runat=\"server\"><ItemTemplate><h2>#{promotion.title}</h2></ItemTemplate></smarttarget:Promotions>"
                + "<smarttarget:Promotions Region=\"Footer\" MaxItems=\"1\" runat=\"server\"><ItemTemplate><p>#{promotion.title}</p></ItemTemplate>"
                + "<FallbackContent>No offers today</FallbackContent></smarttarget:Promotions>"
                + "<smarttarget:Items runat=\"server\"><ItemTemplate><li><%# Eval(\"ComponentUriAsString\") %></li></ItemTemplate></smarttarget:Items>"
                + "</smarttarget:Query></div>", aspNet);
    }

    @Test
    public void theConvertedJspPageListsTheItemsOfItsPublication() throws Exception {
        File webapp = new File("target/tcdl-example");
        webapp.mkdirs();
        // The taglib directive is prepended because the converted markup holds only the
        // smarttarget: tags, not the directive that binds that prefix.
        Files.write(new File(webapp, "offers.jsp").toPath(), ("<%@ taglib prefix=\"smarttarget\" uri=\"http://www.telmerex.com/smarttarget\" %>"
                + deploy("jsp")).getBytes(StandardCharsets.UTF_8));
        Tomcat tomcat = new Tomcat();
        tomcat.setBaseDir("target/tcdl-example-tomcat");
        // Port 0 lets the server pick a free port, which is read back from the connector after
        // start. Calling getConnector() before start creates the default connector.
        tomcat.setPort(0);
        tomcat.getConnector();
        // The manifests of some libraries name jars that are not there.
        ((StandardJarScanner) tomcat.addWebapp("", webapp.getAbsolutePath()).getJarScanner()).setScanManifest(false);
        tomcat.start();
        String page;
        try (InputStream in = new URL("http://localhost:" + tomcat.getConnector().getLocalPort() + "/offers.jsp").openStream();
             Scanner body = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // response body as one token.
            page = body.useDelimiter("\\A").next();
        } finally {
            // Stopping and destroying in finally keeps a failed request from leaving the server
            // holding its port and threads for the following tests.
            tomcat.stop();
            tomcat.destroy();
        }
        System.out.println("The converted JSP page:\n" + page);

        // Uses contains because the served page may hold more than the converted markup, such as
        // the output of the directive line. Without a segment, the Sidebar shows only "Summer
        // sale" and the Footer shows its fallback. The items list five component URIs.
        assertTrue(page, page.contains("<h2>Summer sale</h2>No offers today<li>tcm:5-100</li><li>tcm:5-101</li><li>tcm:5-102</li>"
                + "<li>tcm:5-110</li><li>tcm:5-111</li></div>"));
    }

    @Test
    public void rendersThePromotionsOfEachRegionAndTheItemsAtRequestTime() throws Exception {
        String page = request("");
        System.out.println("REL at request time:\n" + page);

        // The request-time renderers must give exactly the HTML the compiled JSP page produced
        // above, with nothing outside the div.
        assertEquals("<div class=\"offers\"><h2>Summer sale</h2>No offers today<li>tcm:5-100</li><li>tcm:5-101</li><li>tcm:5-102</li>"
                + "<li>tcm:5-110</li><li>tcm:5-111</li></div>", page);
    }

    @Test
    public void aVisitorInASegmentSeesItsPromotionOfThePagesPublicationOnly() throws Exception {
        // A one-element array carries the result out of the lambda, whose captured locals must be
        // effectively final.
        final String[] page = new String[1];
        AmbientDataServletFilter filter = new AmbientDataServletFilter();
        filter.init(null);
        // The segment claim is put and the page rendered inside the filter chain, where the filter
        // has set up the ambient data context of the mock request.
        filter.doFilter(new MockHttpServletRequest("GET", "/offers"), new MockHttpServletResponse(), (servletRequest, servletResponse) -> {
            AmbientDataContext.getCurrentClaimStore().put(URI.create("taf:claim:audience:segments"), Arrays.asList("tcm:5-20"));
            try {
                page[0] = request("");
            } catch (Exception e) {
                // FilterChain.doFilter may throw only IOException and ServletException, so the
                // checked Exception of request is wrapped.
                throw new IllegalStateException(e);
            }
        });

        // Membership of segment tcm:5-20 adds "For our members" after "Summer sale" in the
        // Sidebar, while the Footer still falls back.
        assertTrue(page[0], page[0].startsWith("<div class=\"offers\"><h2>Summer sale</h2><h2>For our members</h2>No offers today"));
    }

    @Test
    public void aNavigationLinkOfTheRequestBecomesTheQuery() throws Exception {
        // The parameter decodes to //catalog/en_GB/colour=red. With it as the query, only
        // tcm:5-100 is listed, and the Footer still shows its fallback.
        String page = request("fh_location=%2F%2Fcatalog%2Fen_GB%2Fcolour%3Dred");

        assertTrue(page, page.endsWith("No offers today<li>tcm:5-100</li></div>"));
    }
}
