/*
 * Drives the audience-management facade the way site code does. Contacts are loaded, created,
 * updated and refused; segments are listed and evaluated; extended detail definitions and password
 * digests are checked; and a contact is identified as the current visitor through the ambient data
 * servlet filter. Two stub servers are started once for the whole class and stopped after it. The
 * audience manager stub takes a free port, which is published in the system property
 * audiencemanager.port before the discovery stub starts. Each test that saves a contact uses its
 * own e-mail address, because a contact whose e-mail is already in use is refused, as the
 * duplicate case shows.
 */
package com.telmerex.marketingsolution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jaldeza.audiencemanager.ADFContext;
import com.telmerex.ambientdata.web.AmbientDataServletFilter;
import com.telmerex.ambientdata.web.WebContext;
import com.telmerex.marketingsolution.profile.Contact;
import com.telmerex.marketingsolution.profile.ContactAlreadyExistsException;
import com.telmerex.marketingsolution.profile.ContactDoesNotExistException;
import com.telmerex.marketingsolution.profile.ExtendedDetailsStructure;
import com.telmerex.marketingsolution.profile.InvalidContactDataException;
import com.telmerex.marketingsolution.segmentation.KeywordsOperator;
import com.telmerex.marketingsolution.segmentation.OperatorType;
import com.telmerex.marketingsolution.segmentation.Segment;
import com.telmerex.marketingsolution.segmentation.SegmentDoesNotExistException;
import com.telmerex.marketingsolution.segmentation.Segments;
import com.telmerex.marketingsolution.utilities.Digests;
import com.telmerex.marketingsolution.utilities.TcmUri;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import stubs.audiencemanager.AudienceManagerStub;
import stubs.discovery.DiscoveryStub;

/**
 * Audience management through the facade, as a site's code calls it: the client finds the audience-management
 * stand-in through the discovery stand-in (cd_client_conf.xml of the tests, with a token) and
 * publication 2 of cd_audience_manager_conf.xml.
 */
public class AudienceManagerTest {

    /**
     * TcmUri arguments are publication, item and item type, in the order they print, so TcmUri(0,
     * 99, 196616) prints as tcm:0-99-196616. 196616 is the item type contacts get on save.
     */
    private static final TcmUri ANN = new TcmUri(0, 1, 196616);
    private static AudienceManagerStub audienceManager;
    private static DiscoveryStub discovery;

    @BeforeClass
    public static void startStandIns() throws Exception {
        // Port 0 lets the system pick a free port, so the real port is read back from the stub.
        audienceManager = AudienceManagerStub.start(0);
        System.setProperty("audiencemanager.port", String.valueOf(audienceManager.getPort()));
        // This stub listens on the fixed port 18121, so it cannot start while another process
        // holds that port.
        discovery = DiscoveryStub.start(18121);
    }

    @AfterClass
    public static void stopStandIns() {
        // Stops the stubs in the reverse order of starting and clears the port property so it does
        // not reach later test classes in the same JVM.
        discovery.stop();
        audienceManager.stop();
        System.clearProperty("audiencemanager.port");
    }

    @Test
    public void loadsAContactByIdByIdentificationKeysAndByMailingReference() throws Exception {
        Contact byId = new Contact(ANN);
        // These values and the subscribed status come from the data the stub is seeded with.
        assertEquals("ann@example.com", byId.getEmailAddress());
        assertEquals("Ann", byId.getExtendedDetail("NAME"));
        assertEquals("34", byId.getExtendedDetail("AGE"));
        assertTrue(byId.isKeywordSet("tcm:2-20-1024"));
        assertEquals(Contact.SUBSCRIBE_STATUS_SUBSCRIBED, byId.getSubscribeStatusID());

        // An array of identification keys, here just the e-mail address, resolves to the same
        // contact id.
        assertEquals(ANN, new Contact(new String[] {"ann@example.com"}).getId());
        // The one-string constructor takes a mailing reference and also resolves to Ann.
        assertEquals(ANN, new Contact("m40-c1-page").getId());
        // exists answers false for an unknown key instead of throwing, unlike the id constructor.
        assertTrue(Contact.exists(new String[] {"ann@example.com"}));
        assertFalse(Contact.exists(new String[] {"nobody@example.com"}));
    }

    @Test
    public void createsAndUpdatesAContact() throws Exception {
        Contact bob = newContact("bob@example.org", "Bob", "40");
        bob.addKeyword("tcm:2-21-1024");
        bob.save();
        // Saving assigns the id, with the contact item type 196616.
        assertEquals(196616, bob.getId().getItemType());

        Contact loaded = new Contact(new String[] {"bob@example.org"});
        assertEquals(bob.getId(), loaded.getId());
        assertTrue(loaded.isKeywordSet("tcm:2-21-1024"));
        // Only NAME and the e-mail type change before the second save.
        loaded.setExtendedDetail("NAME", "Robert");
        loaded.setEmailType(Contact.EMAILTYPE_TEXT);
        loaded.save();

        Contact updated = new Contact(bob.getId());
        assertEquals("Robert", updated.getExtendedDetail("NAME"));
        // AGE still reads 40, so saving the changed contact keeps the details it did not touch.
        assertEquals("40", updated.getExtendedDetail("AGE"));
        assertEquals(Contact.EMAILTYPE_TEXT, updated.getEmailType());
    }

    @Test
    public void refusesADuplicateAnUnknownContactAndAMissingMandatoryDetail() throws Exception {
        try {
            newContact("ann@example.com", "Another Ann", "20").save();
            fail();
        } catch (ContactAlreadyExistsException e) {
            assertTrue(e.getMessage().contains("EMAIL=ann@example.com"));
        }
        try {
            // An unknown id fails in the constructor, and the message holds the URI as text.
            new Contact(new TcmUri(0, 99, 196616));
            fail();
        } catch (ContactDoesNotExistException e) {
            assertTrue(e.getMessage().contains("tcm:0-99-196616"));
        }
        try {
            // A null e-mail fails only at save, because Email is a mandatory field.
            newContact(null, "Nobody", "20").save();
            fail();
        } catch (InvalidContactDataException e) {
            assertEquals("Mandatory field Email has not been filled in.", e.getMessage());
        }
    }

    @Test
    public void marksTheCurrentVisitorAsTheContactForTheSession() throws Exception {
        // Carol has no age, which save accepts because AGE is not mandatory.
        Contact carol = newContact("carol@example.com", "Carol", null);
        carol.save();
        // The filter is initialised with no configuration, and one session is shared by every
        // request below.
        AmbientDataServletFilter filter = new AmbientDataServletFilter();
        filter.init(null);
        MockHttpSession session = new MockHttpSession();

        // The claim holds the contact URI as a string. Identifying Carol later in the same session
        // replaces Ann.
        assertEquals(ANN.toString(), identifyThenVisit(filter, session, new Contact(ANN)));
        // Carol's expected claim is built from her saved item id; if the stub gave her item id 7,
        // it would be tcm:0-7-196616.
        assertEquals("tcm:0-" + carol.getId().getItemId() + "-196616", identifyThenVisit(filter, session, carol));
    }

    @Test
    public void readsTheExtendedDetailStructure() throws Exception {
        // Field names come back in the defined order EMAIL, NAME, AGE, BIRTHDATE.
        assertEquals(Arrays.asList("EMAIL", "NAME", "AGE", "BIRTHDATE"), Arrays.asList(ExtendedDetailsStructure.getExtendedDetails().stream()
                .map(com.jaldeza.audiencemanager.profile.ExtendedDetail::getFieldName).toArray()));
        // The lower-case name email is still found to be mandatory, while NAME is optional.
        assertTrue(Contact.isMandatory("email"));
        assertFalse(Contact.isMandatory("NAME"));
    }

    @Test
    public void digestsAndChecksAPassword() {
        // The digest matches the same password and fails for one that differs by a single
        // character.
        String digest = Digests.digestPassword("s3cret");
        assertTrue(Digests.checkPassword("s3cret", digest));
        assertFalse(Digests.checkPassword("secret", digest));
    }

    @Test
    public void listsSegmentsGetsOneAndReloadsTheCache() throws Exception {
        // All three segments are in publication 2 with type 198656.
        assertEquals(new HashSet<>(Arrays.asList(segment(30), segment(31), segment(32))), Segment.getSegments().keySet());
        Segment adults = Segment.getSegment(segment(31));
        assertEquals("Adult subscribers", adults.getTitle());
        assertEquals(KeywordsOperator.And, adults.getContactFilter().getKeywordFilters().getOperator());
        // Adult subscribers combines its keyword filters with And and requires AGE to be greater
        // than or equal to a bound.
        assertEquals(OperatorType.GreaterThanOrEquals, adults.getContactFilter().getExtendedDetailFilters().get("AGE").getOperator());
        // After the cache is reloaded, an id the stub does not know is still refused, and the
        // message prints the id in tcm form.
        Segment.reloadCache();
        try {
            Segment.getSegment(segment(33));
            fail();
        } catch (SegmentDoesNotExistException e) {
            assertEquals("Segment with Id: tcm:2-33-198656 not found.", e.getMessage());
        }
    }

    @Test
    public void evaluatesTheSegmentsOfAContact() throws Exception {
        // Ann falls into all three segments.
        assertEquals(new HashSet<>(Arrays.asList(segment(30), segment(31), segment(32))), Segments.evaluate(new Contact(ANN)).keySet());

        Contact dave = newContact("dave@example.com", "Dave", "16");
        dave.addKeyword("tcm:2-20-1024");
        dave.save();
        // Dave, aged 16 and with keyword tcm:2-20-1024, falls only into segment 30. Evaluating
        // segment 31 alone agrees with Segments.evaluate.
        assertEquals(new HashSet<>(Arrays.asList(segment(30))), Segments.evaluate(dave).keySet());
        assertFalse(Segment.getSegment(segment(31)).evaluate(dave));
    }

    /**
     * Builds an unsaved contact. Null arguments go to the setters as they are, which the null
     * e-mail and null age cases rely on.
     */
    private static Contact newContact(String email, String name, String age) throws Exception {
        Contact contact = new Contact();
        contact.setEmailAddress(email);
        contact.setExtendedDetail("NAME", name);
        contact.setExtendedDetail("AGE", age);
        return contact;
    }

    /**
     * Builds a segment URI in publication 2 with type 198656, so segment(33) prints as
     * tcm:2-33-198656.
     */
    private static TcmUri segment(int id) {
        return new TcmUri(2, id, 198656);
    }

    /**
     * Identifies the contact as the visitor in one request, and answers the contact claim of the
     * next request of the session.
     */
    private static Object identifyThenVisit(AmbientDataServletFilter filter, MockHttpSession session, Contact contact) throws Exception {
        // The first request runs identifyAsCurrentVisitor as the filter chain, so it executes
        // while the filter handles that request.
        filter.doFilter(request(session), new MockHttpServletResponse(), (request, response) -> contact.identifyAsCurrentVisitor());
        // A one-element array lets the lambda pass its result out, since a lambda cannot assign a
        // local variable.
        Object[] claim = new Object[1];
        // The second request shares only the session with the first, so the claim it reads shows
        // what carried over from the identification.
        filter.doFilter(request(session), new MockHttpServletResponse(),
                (request, response) -> claim[0] = WebContext.getCurrentClaimStore().get(ADFContext.TAF_INTERNAL_CONTACT_KEY));
        return claim[0];
    }

    private static MockHttpServletRequest request(MockHttpSession session) {
        // Each call makes a new GET request for /welcome.jsp bound to the given session.
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/welcome.jsp");
        request.setSession(session);
        return request;
    }
}
