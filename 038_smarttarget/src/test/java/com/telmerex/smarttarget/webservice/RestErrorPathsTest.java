/*
 * Points web service URLs in the configuration at loopback ports that refuse or never answer, then
 * checks how the promotion, trigger type and attribute lookups report the failure.
 * TestSettings.set returns the previous value, and each test writes it back in a finally block so
 * later tests see the configured URLs again.
 */
package com.telmerex.smarttarget.webservice;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.attributes.LiveAttributes;
import com.telmerex.smarttarget.promotions.Promotions;
import com.telmerex.smarttarget.triggers.TriggerTypesHelper;
import com.telmerex.smarttarget.utils.TestSettings;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;

/**
 * Calls to the merchandising engine's REST API that it refuses or does not answer in time fail
 * within the call's timeout.
 */
public class RestErrorPathsTest {

    private static final String WEBSERVICE = "/Configuration/Fredhopper/IndexServer/WebService/";

    @Test
    public void aRefusedCallFails() throws Exception {
        // Binding port 0 lets the system pick a free port, and closing the socket at once leaves
        // that port with no listener, so a connection to it is refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        String campaigns = TestSettings.set(WEBSERVICE + "Campaigns", "http://localhost:" + closedPort + "/campaigns");
        try {
            Promotions.getPromotions();
            fail("the engine refused the call");
        } catch (SmartTargetException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Unable to get a list of Promotions"));
        } finally {
            TestSettings.set(WEBSERVICE + "Campaigns", campaigns);
        }
    }

    @Test
    public void aCallThatIsNotAnsweredInTimeFails() throws Exception {
        // This socket stays open but never accepts or replies, so connections wait in its backlog
        // and the calls run until their timeout.
        try (ServerSocket silent = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            String triggerTypes = TestSettings.set(WEBSERVICE + "TriggerTypes", "http://localhost:" + silent.getLocalPort() + "/trigger-types");
            String attributes = TestSettings.set(WEBSERVICE + "Attributes", "http://localhost:" + silent.getLocalPort() + "/attributes");
            try {
                long start = System.currentTimeMillis();
                // The trigger type lookup reports the timeout by returning null, while the
                // attribute lookup below throws.
                assertNull(new TriggerTypesHelper().getTriggerTypes(300));
                try {
                    LiveAttributes.getLiveAttributes(300);
                    fail("the engine did not answer");
                } catch (SmartTargetException e) {
                    assertTrue(e.getMessage(), e.getMessage().startsWith("Unable to get a list of Attributes"));
                }
                long took = System.currentTimeMillis() - start;
                // Two 300 ms timeouts come to about 600 ms, so the 2000 ms bound leaves slack yet
                // fails if a call ignores its timeout.
                assertTrue(took + " ms", took < 2000);
            } finally {
                TestSettings.set(WEBSERVICE + "TriggerTypes", triggerTypes);
                TestSettings.set(WEBSERVICE + "Attributes", attributes);
            }
        }
    }
}
