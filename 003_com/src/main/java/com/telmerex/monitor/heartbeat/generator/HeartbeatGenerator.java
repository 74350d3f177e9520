package com.telmerex.monitor.heartbeat.generator;

import com.telmerex.configuration.Configuration;
import com.telmerex.configuration.ConfigurationException;
import com.telmerex.monitor.heartbeat.ThreadData;
import com.telmerex.util.LoggingThread;
import com.telmerex.util.TimeUtils;

import java.util.Collection;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper functions to make using heartbeat easier.
 * 
 */
public final class HeartbeatGenerator {
    private static final Logger LOG = LoggerFactory.getLogger(HeartbeatGenerator.class);

    /**
     * Default number of seconds before the thread is assumed to be dead if no heartbeat
     * has been received.
     */
    public static final int DEFAULT_THREAD_TIMEOUT_SECONDS = 15 * 60;

    // Default port used by the Monitor Agent.
    protected static final int AGENT_SERVICE_PORT = 20131;

    protected static final String AUTO_HEARTBEAT_INTERVAL_SECONDS = "60s";

    protected static final int AUTO_HEARTBEAT_MAX_THREADS = 100;

    private static final int MILLISECONDS = 1000;

    protected static final String CONFIG_SERVICE_TYPE = "ServiceType";

    protected static final String CONFIG_SERVICE_INSTANCE = "ServiceInstance";

    protected static final String CONFIG_AGENT_PORT = "AgentPort";

    protected static final String CONFIG_HEARTBEAT_INTERVAL = "Interval";

    protected static final String CONFIG_HEARTBEAT_MAX_THREADS = "MaximumThreads";

    protected static final String CONFIG_GENERATE_HEARTBEAT = "GenerateHeartbeat";

    private static final MonitoredThreadGroup DEFAULT_THREAD_GROUP = new MonitoredThreadGroup("AnonymousMonitoredThreadGroup",
                                                                                              null);

    private static volatile boolean hasReportedSecurityAccessError = false;

    private HeartbeatGenerator() {
    }

    /**
     * Should be called in the finally block terminating the thread.
     */
    public static void registerThreadTerminating() {
        registerThreadTerminating(HeartbeatGenerator.getCurrentThreadId());
    }

    /**
     * Used in the code which records heartbeat for the existing thread from
     * another thread. Should be called in the finally block terminating the thread.
     * 
     * @param threadId
     *            identifier of the thread
     */
    public static void registerThreadTerminating(int threadId) {

        MonitoredThreadGroup group = getMonitoredThreadGroupForCurrentThread();
        group.registerThreadTerminating(threadId);
    }

    public static void registerThreadHeartbeat(int threadHeartbeatTimeoutSeconds) {
        registerThreadHeartbeat(getCurrentThreadId(), Thread.currentThread().getName(),
                                threadHeartbeatTimeoutSeconds);
    }

    public static void registerThreadHeartbeat(int threadId, String threadName, int threadHeartbeatTimeoutSeconds) {
        MonitoredThreadGroup group = getMonitoredThreadGroupForCurrentThread();
        group.registerThreadHeartbeat(threadId, threadName, threadHeartbeatTimeoutSeconds);
    }

    private static int getCurrentThreadId() {
        Thread current = Thread.currentThread();
        int result;
        if (current instanceof LoggingThread) {
            result = ((LoggingThread)current).getThreadId();
        } else {
            result = System.identityHashCode(current);
        }
        return result;
    }

    /**
     * Returns MonitoredThreadGroup of the current thread (start with the current thread
     * and traverse up until the group is found).
     * 
     * If no such group is found, the anonymous default group is returned.
     * 
     * @return the thread group
     */

    private static MonitoredThreadGroup getMonitoredThreadGroupForCurrentThread() {
        ThreadGroup group = Thread.currentThread().getThreadGroup();
        try {
            while (group != null && group.getParent() != null && !(group instanceof MonitoredThreadGroup)) {
                group = group.getParent();
            }
        } catch (SecurityException ex) {
            if (!hasReportedSecurityAccessError) {
                hasReportedSecurityAccessError = true;
                LOG.warn("Unable to access parent thread group due to security manager", ex);
            }
        }
        return group != null && group instanceof MonitoredThreadGroup //
                ? (MonitoredThreadGroup)group //
                : DEFAULT_THREAD_GROUP;
    }

    public static Collection<ThreadData> getAnonymousThreadData() {
        return DEFAULT_THREAD_GROUP.getThreadData();
    }

    /**
     * Creates a monitor-based threadgroup.
     * 
     * @param config
     *            the configuration section
     * 
     * @param defaultServiceType
     *            the service type, if it can't be read from config
     * 
     * @param defaultServiceInstance
     *            the service instance, if it can't be read from config
     * 
     * @return the created threadgroup, or null if the security manager forbids creating it
     * 
     * @throws ConfigurationException
     *             if service type contains incorrect characters
     * 
     */
    public static MonitoredThreadGroup createMonitoredThreadGroup(Configuration config,
                                                                  String defaultServiceType,
                                                                  String defaultServiceInstance) throws ConfigurationException {
        if (config == null) {
            config = new Configuration("Dummy");
        }

        String intervalString = config.getAttribute(CONFIG_HEARTBEAT_INTERVAL, AUTO_HEARTBEAT_INTERVAL_SECONDS);
        int interval = (int)(TimeUtils.convertTimeToMs(intervalString) / MILLISECONDS);

        String serviceType = config.getAttribute(CONFIG_SERVICE_TYPE, defaultServiceType);

        String serviceInstance = config.getAttribute(CONFIG_SERVICE_INSTANCE, defaultServiceInstance);

        int servicePort = config.getAttributeAsInt(CONFIG_AGENT_PORT, AGENT_SERVICE_PORT);

        int maxThreads = config.getAttributeAsInt(CONFIG_HEARTBEAT_MAX_THREADS,
                                                  AUTO_HEARTBEAT_MAX_THREADS);

        return createMonitoredThreadGroup(serviceType, serviceInstance, servicePort, interval, maxThreads,
                                          config.getBooleanValue(CONFIG_GENERATE_HEARTBEAT, true));
    }

    public static MonitoredThreadGroup createMonitoredThreadGroup(String serviceType,
                                                                  String serviceInstance,
                                                                  int agentPort,
                                                                  int heartbeatIntervalSeconds,
                                                                  int maxMonitoredThreads,
                                                                  boolean startMonitoring) throws ConfigurationException {

        MonitoredThreadGroup group = null;

        Pattern invalidNameCharacterRegex = Pattern.compile("[^-_0-9a-zA-Z ]");
        if (serviceInstance != null) {
            serviceInstance = invalidNameCharacterRegex.matcher(serviceInstance).replaceAll("_");
        }
        if (serviceType != null && invalidNameCharacterRegex.matcher(serviceType).find()) {
            throw new ConfigurationException("Service type name must contain only ASCII letters, digits, spaces, underscores or dashes: " + serviceType);
        }
        if (serviceInstance != null && invalidNameCharacterRegex.matcher(serviceInstance).find()) {
            throw new ConfigurationException("Service instance name must contain only ASCII letters, digits, spaces, underscores or dashes: " + serviceInstance);
        }

        try {
            group = new MonitoredThreadGroup(serviceType, serviceInstance, agentPort, heartbeatIntervalSeconds,
                                             maxMonitoredThreads, LOG);
            if (startMonitoring) {
                group.startAutomaticServiceHeartbeat();
            }
        } catch (SecurityException ex) {
            LOG.error("Unable to create MonitoredThreadGroup, forbidding by security manager", ex);
        }

        return group;

    }

}
