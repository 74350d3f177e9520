/*
 * Drives the client-side preview session code end to end. startServices starts the content
 * services, writes cd_client_conf.xml into target/test-classes on the test classpath, and creates
 * four sessions through the service's REST endpoint. Each test then either runs a step inside a
 * real request through the ambient data filter or, for cleanup, waits on the background cleaner
 * thread. Session state is checked afterwards by reading it back over plain HTTP, independent of
 * the client under test.
 */
package com.jaldeza.web.preview.client.session;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.jaldeza.odata.client.api.exception.ODataClientRuntimeException;
import com.jaldeza.web.content.client.ContentServices;
import com.jaldeza.web.preview.client.util.ClientSessionContentHandler;
import com.jaldeza.web.preview.client.util.ComponentPresentationTypeEnum;
import com.jaldeza.web.preview.client.util.PreviewFileLocationResolver;
import com.jaldeza.web.preview.model.PreviewSession;
import com.jaldeza.web.preview.model.PreviewSessionItem;
import com.jaldeza.web.preview.model.serialization.PreviewSessionSerializer;
import com.jaldeza.web.preview.session.CommonSessionManager;
import com.jaldeza.web.preview.session.SessionItemState;
import com.jaldeza.web.preview.util.ObjectKeyUtil;
import com.jaldeza.web.preview.util.PreviewSessionClaims;
import com.telmerex.ambientdata.claimstore.cookie.ClaimCookieSerializer;
import com.telmerex.ambientdata.claimstore.cookie.ClaimsCookie;
import com.telmerex.ambientdata.web.AmbientDataServletFilter;
import com.telmerex.dcp.ComponentPresentation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.Collections;
import java.util.stream.Collectors;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Preview sessions of a previewing web application. The preview web request carries its session in the
 * forwarded claims; the manager of {@link ClientSessionManagerHolder} keeps the session's items in the
 * content-service stand-in, and its cleaner removes this machine's files of expired sessions.
 */
public class PreviewSessionTest {

    /**
     * Must equal the MachineName in the written configuration; the tests compare it with what
     * MachineNameProvider returns.
     */
    private static final String MACHINE = "web1";
    /**
     * Its numbers reappear in the expected file paths, as pub5 and dcp12_34.
     */
    private static final ComponentPresentation PRESENTATION = new ComponentPresentation(0, 5, 34, 12);

    private static Path files;
    private static Path mine;
    private static Path others;

    @BeforeClass
    public static void startServices() throws Exception {
        ContentServices.start();
        files = Files.createTempDirectory(Paths.get("target"), "preview").toAbsolutePath();
        // Written before any test runs; the FileLocation is the temp directory under which the
        // resolved preview file paths are asserted.
        Files.write(Paths.get("target", "test-classes", "cd_client_conf.xml"), ("<ServiceConfig ConnectionTimeout=\"10000\">"
                + "<DiscoveryService ServiceUri=\"" + ContentServices.discoveryServiceUri() + "\"/>"
                + "<TokenService ClientId=\"client\" ClientSecret=\"client-secret\"/>"
                + "<PreviewService MachineName=\"" + MACHINE + "\" FileLocation=\"" + files + "\" DefaultFileSystem=\"true\"/>"
                + "</ServiceConfig>").getBytes(StandardCharsets.UTF_8));

        // as the preview tool would: s1 and s3 for an hour; s2 with the files of two machines, expiring once the
        // cleaner runs; old, expired already
        createSession("s1", 3600, "");
        createSession("s3", 3600, "");
        // s2's items point at real files, so the cleaner has one to delete for web1 and one to
        // leave for web2.
        mine = Files.write(files.resolve("s2-web1.jsp"), "web1".getBytes(StandardCharsets.UTF_8));
        others = Files.write(files.resolve("s2-web2.jsp"), "web2".getBytes(StandardCharsets.UTF_8));
        String key = ObjectKeyUtil.buildObjectKey((Object) PRESENTATION);
        // Expiring in 3 seconds gives the cleaner an expired session with a file for each machine.
        createSession("s2", 3, item("s2", key, MACHINE, mine) + "," + item("s2", key, "web2", others));
        // A negative offset puts the expiration an hour in the past.
        createSession("old", -3600, "");
    }

    /**
     * getSessionItem returns the same object for the provider's machine name and for web1, showing
     * the provider yields web1 from the configuration. The update writes the bytes to the resolved
     * JSP path and stores the item in the service with state MODIFIED and that path, which
     * readSession then checks.
     */
    @Test
    public void aPreviewRequestKeepsAnUpdatedComponentPresentationInItsSession() throws Exception {
        // One-element arrays carry values out of the lambda, whose captured locals must be
        // effectively final.
        String[] filePath = new String[1];
        PreviewSessionItem[] item = new PreviewSessionItem[1];
        previewRequest("{\"previewSessionId\":\"s1\"}", (manager, session) -> {
            assertTrue(ClientSessionContentHandler.getInstance().checkIfSessionWrappersAreAvailable());
            String key = ObjectKeyUtil.buildObjectKey((Object) PRESENTATION);
            item[0] = manager.getSessionItem(session, key, MachineNameProvider.getMachineName());
            assertSame(item[0], manager.getSessionItem(session, key, MACHINE));
            filePath[0] = PreviewFileLocationResolver.getInstance().getFileLocation(PRESENTATION,
                    ComponentPresentationTypeEnum.getComponentPresentationType("JSP"), null);
            ClientSessionContentHandler.getInstance().updateComponentPresentationIfRequired(
                    "<p>updated</p>".getBytes(StandardCharsets.UTF_8), item[0], filePath[0], SessionItemState.MODIFIED.getIntValue());
        });

        assertEquals(files.resolve("pub5/dcp/jsp/dcp12_34.jsp").toString(), filePath[0]);
        assertEquals("<p>updated</p>", new String(Files.readAllBytes(Paths.get(filePath[0])), StandardCharsets.UTF_8));
        PreviewSessionItem stored = readSession("s1").getPreviewSessionItems().get(0);
        assertEquals(item[0].getPreviewSessionObjectKey(), stored.getPreviewSessionObjectKey());
        assertEquals(MACHINE, stored.getInstanceName());
        assertEquals(SessionItemState.MODIFIED.getIntValue(), stored.getPreviewSessionState());
        assertEquals(filePath[0], stored.getFilePath());

        // The same presentation as an ASCX control resolves under ascx with that extension.
        assertEquals(files.resolve("pub5/dcp/ascx/dcp12_34.ascx").toString(), PreviewFileLocationResolver.getInstance()
                .getFileLocation(PRESENTATION, ComponentPresentationTypeEnum.getComponentPresentationType("AscxControl"), null));
    }

    /**
     * s3's web2 item with state 3 is copied into a new web1 item; the assertion shows that 3 is
     * the MODIFIED value.
     */
    @Test
    public void aNewItemTakesTheStateOfTheSameItemOfAnotherInstance() throws Exception {
        PreviewSessionItem[] item = new PreviewSessionItem[1];
        previewRequest("{\"previewSessionId\":\"s3\",\"previewSessionItems\":[{\"previewSessionId\":\"s3\","
                + "\"previewSessionObjectKey\":\"/news.html\",\"instanceName\":\"web2\",\"previewSessionState\":3}]}",
                (manager, session) -> item[0] = manager.getSessionItem(session, "/news.html", MACHINE));
        assertEquals(MACHINE, item[0].getInstanceName());
        assertEquals(SessionItemState.MODIFIED.getIntValue(), item[0].getPreviewSessionState());
    }

    /**
     * The service answers 400 for an unknown session, and the client's exception arrives unwrapped
     * because previewRequest rethrows runtime exceptions as they are.
     */
    @Test
    public void anItemOfAnUnknownSessionIsRejected() throws Exception {
        try {
            previewRequest("{\"previewSessionId\":\"unknown\"}",
                    (manager, session) -> manager.getSessionItem(session, "/index.html", MACHINE));
            fail();
        } catch (ODataClientRuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("400") && e.getMessage().contains("Unknown preview session"));
        }
    }

    @Test
    public void theCleanerRemovesThisMachinesFilesOfExpiredSessionsAndSleepsAgainWhenInterrupted() throws Exception {
        CommonSessionManager manager = ClientSessionManagerHolder.getCommonSessionManager();
        // Polls up to 150 times at 100 ms, 15 seconds in all, until the cleaner has deleted web1's
        // file and removed the old session.
        for (int i = 0; i < 150 && (Files.exists(mine) || readSession("old") != null); i++) {
            Thread.sleep(100);
        }
        assertFalse(Files.exists(mine));
        assertTrue(Files.exists(others));
        assertNull(readSession("old"));
        // Only web1's item of s2 is removed, while web2's item and file remain. performCleanup
        // then reports the time left on s1, about 3,600,000 in milliseconds, which is above the
        // 3,000,000 bound.
        assertEquals(Collections.singletonList("web2"), readSession("s2").getPreviewSessionItems().stream()
                .map(PreviewSessionItem::getInstanceName).collect(Collectors.toList()));
        // s2 stays expired for web2's file: a cleanup now tells the time until s1 expires
        assertTrue(manager.performCleanup(MACHINE) > 3000 * 1000);

        // The cleaner is found by its thread name; get throws if no such thread was started.
        Thread cleaner = Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> "Client Session Cleaner Monitor".equals(thread.getName())).findFirst().get();
        // After the interrupt the thread must return to a timed sleep: 20 checks over about 200 ms
        // all expect TIMED_WAITING, so it has neither ended nor stayed busy.
        cleaner.interrupt();
        Thread.sleep(500);
        for (int i = 0; i < 20; i++) {
            assertEquals(Thread.State.TIMED_WAITING, cleaner.getState());
            Thread.sleep(10);
        }
    }

    /**
     * Lets a step throw checked exceptions, which the filter chain lambda cannot.
     */
    private interface Step {
        void run(CommonSessionManager manager, PreviewSession session) throws Exception;
    }

    /**
     * A request of the previewing web application through the ambient data filter, its session in the
     * forwarded claims, in which the step runs.
     */
    private static void previewRequest(String sessionJson, Step step) throws Exception {
        AmbientDataServletFilter filter = new AmbientDataServletFilter();
        filter.init(null);
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/index.jsp");
        // Gson parses the session JSON into maps and lists, which are serialized as the preview
        // session claim in a cookie named TAFContext; only the first cookie is used.
        ClaimsCookie claims = new ClaimCookieSerializer("TAFContext").serializeClaims(Collections.singletonMap(
                PreviewSessionClaims.PREVIEW_SESSION_ID_CLAIM, new Gson().fromJson(sessionJson, Object.class))).get(0);
        request.setCookies(new Cookie(claims.getName(), new String(claims.getValue(), StandardCharsets.UTF_8)));
        // Inside the chain the manager's current session is the one from the claims. Runtime
        // exceptions and assertion errors pass through unchanged, and other checked exceptions are
        // wrapped in ServletException, which previewRequest declares.
        filter.doFilter(request, new MockHttpServletResponse(), (req, res) -> {
            CommonSessionManager manager = ClientSessionManagerHolder.getCommonSessionManager();
            try {
                step.run(manager, manager.getCurrentSession());
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new ServletException(e);
            }
        });
    }

    /**
     * Builds the JSON of a session item with state 2 for the given machine and file.
     */
    private static String item(String session, String key, String instance, Path file) {
        return "{\"previewSessionId\":\"" + session + "\",\"previewSessionObjectKey\":\"" + key + "\",\"instanceName\":\""
                + instance + "\",\"filePath\":\"" + file + "\",\"previewSessionState\":2}";
    }

    /**
     * expirationDate is an ISO instant relative to now, and items is the inner text of the JSON
     * array, empty for none.
     */
    private static void createSession(String id, int expiresInSeconds, String items) throws IOException {
        send("POST", "PreviewSessions", "{\"previewSessionId\":\"" + id + "\",\"expirationDate\":\""
                + Instant.now().plusSeconds(expiresInSeconds) + "\",\"previewSessionItems\":[" + items + "]}");
    }

    /**
     * The session as the content-service stand-in keeps it; null when it has none.
     */
    private static PreviewSession readSession(String id) throws IOException {
        // send turns the key's quotes into %27, and a 404 means the session does not exist.
        String answer = send("GET", "PreviewSessions('" + id + "')", null);
        // The service wraps the session in d, which is unwrapped before deserializing.
        return answer == null ? null : PreviewSessionSerializer.fromJson(new ObjectMapper().readTree(answer).path("d").toString());
    }

    /**
     * Targets the content service at the port in system property content.port. The 404 check comes
     * first because getInputStream throws for error statuses, and the body is read byte by byte.
     */
    private static String send(String method, String path, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + System.getProperty("content.port")
                + "/client/v2/content.svc/" + path.replace("'", "%27")).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream output = connection.getOutputStream()) {
                output.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        if (connection.getResponseCode() == 404) {
            return null;
        }
        try (InputStream input = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for (int b; (b = input.read()) >= 0; ) {
                bytes.write(b);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
