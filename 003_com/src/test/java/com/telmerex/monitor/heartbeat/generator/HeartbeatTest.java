/*
 * Runs a monitor agent stub in a background thread, points heartbeats from a monitored thread
 * group at its port, and searches the agent's printed text for the service line and for one worker
 * thread line.
 */
package com.telmerex.monitor.heartbeat.generator;

import static org.junit.Assert.assertTrue;

import com.telmerex.configuration.Configuration;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import stubs.monitoragent.MonitorAgent;

public class HeartbeatTest {

    @Test
    public void heartbeatsReachTheMonitorAgent() throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Port 0 is passed and the actual port is read back from the agent for the configuration.
        try (MonitorAgent agent = new MonitorAgent(0, new PrintStream(printed, true))) {
            new Thread(agent).start();
            Configuration config = new Configuration("Heartbeat");
            config.setAttribute("ServiceType", "Deployer");
            config.setAttribute("ServiceInstance", "node/1");
            config.setAttribute("AgentPort", String.valueOf(agent.getPort()));
            config.setAttribute("Interval", "1s");
            MonitoredThreadGroup group = HeartbeatGenerator.createMonitoredThreadGroup(config, "Unused", "unused");
            // The worker runs in the group and registers one heartbeat with a 30 s timeout; its
            // expected line is keyed by the thread's identity hash code.
            Thread worker = new Thread(group, () -> HeartbeatGenerator.registerThreadHeartbeat(30), "worker-1");
            worker.start();
            worker.join();

            String expected = "  thread " + System.identityHashCode(worker) + " \"worker-1\" status 0, timeout 30 s";
            // Polls the output for up to ten seconds because reports arrive asynchronously; after
            // a timeout the assertions still run and show the printed text.
            long deadline = System.currentTimeMillis() + 10000L;
            while (!printed.toString().contains(expected) && System.currentTimeMillis() < deadline) {
                Thread.sleep(100L);
            }
            group.stopAutomaticServiceHeartbeat();

            String messages = printed.toString();
            // The test expects the instance "node/1" to appear as "node_1", and the 1s interval as
            // a next report within 2 s.
            assertTrue(messages, messages.contains("Heartbeat of service Deployer#node_1, process "));
            assertTrue(messages, messages.contains(", next report within 2 s, "));
            assertTrue(messages, messages.contains(expected));
        }
    }
}
