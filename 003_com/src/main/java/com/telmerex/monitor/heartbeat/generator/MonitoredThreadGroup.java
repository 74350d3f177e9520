package com.telmerex.monitor.heartbeat.generator;

import com.telmerex.monitor.heartbeat.HeartbeatException;
import com.telmerex.monitor.heartbeat.HeartbeatMessageBuilder;
import com.telmerex.monitor.heartbeat.ThreadData;
import com.telmerex.util.LoggingThread;
import com.telmerex.util.ProcessorIdUtil;
import com.telmerex.util.TimeUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The MonitoredThreadGroup represents a ThreadGroup monitored by the Monitor agent.
 * Threads are registered with the Monitor agent by unique ID (only one heartbeat can be
 * in progress for a specified thread).
 * 
 */
public final class MonitoredThreadGroup extends ThreadGroup {

    private final HeartbeatConnection heartBeatConnection;

    private final int reportingIntervalSeconds;

    private final int autoHeartbeatIntervalSeconds;

    private final String serviceType;

    private final String serviceInstance;

    private final int maxMonitoredThreads;

    private final Map<Integer, ThreadData> monitoredThreads = new HashMap<Integer, ThreadData>();

    private volatile Thread thread;

    private volatile Logger log;

    /** 1000ms is 1 second. */
    private static final int MILLISECONDS = 1000;

    /** Heartbeat interval used by the test run in main. */
    private static final int DEFAULT_HEARTBEAT = 5;

    /** Maximum number of threads used by the test run in main. */
    private static final int MAX_THREADS = 50;

    /**
     * Duration test thread sleeps in test run.
     */
    private static final int DEFAULT_BG_SLEEP = 2500;

    /** Pause between reads from System.in. */
    private static final int DEFAULT_INPUT_SLEEP = 250;

    /**
     * Instantiate a monitored thread group with default settings.
     * 
     * @param serviceType
     *            The agent service type for the monitored thread group
     * @param log
     *            the logger
     */

    protected MonitoredThreadGroup(String serviceType,
                                   Logger log) {
        this(serviceType, "", -1, -1, -1, log);
    }

    /**
     * Instantiate a monitored thread group named after the service type.
     * Applications using this class will have one or more user-created threads in
     * addition to the heartbeat thread.
     * 
     * @param serviceType
     *            the type for the group
     * @param serviceInstance
     *            the instance of the group. If instance is null, an empty string will be
     *            used.
     * @param port
     *            port for udp connection with agent. If port is < 1, 20131 (the default
     *            agent port) will be used
     * @param serviceHeartbeatIntervalSeconds
     *            Time interval for the Heartbeat Message to be sent. If the provided
     *            interval is < 1, a default interval of 60 seconds will be used
     * @param maxMonitoredThreads
     *            Max number of threads a group can monitor. If value is < 1, 100 will be
     *            used
     * @param log
     *            the log
     */
    protected MonitoredThreadGroup(String serviceType,
                                   String serviceInstance,
                                   int port,
                                   int serviceHeartbeatIntervalSeconds,
                                   int maxMonitoredThreads,
                                   Logger log) {

        super("MonitoredThreadGroup for " + serviceType);
        if (serviceType == null || serviceType.length() == 0) {
            throw new IllegalArgumentException("ServiceType can not be empty or null");
        }
        this.log = log != null ? log : LoggerFactory.getLogger(MonitoredThreadGroup.class);
        this.serviceType = serviceType;
        this.serviceInstance = (serviceInstance != null) ? serviceInstance : "";
        this.autoHeartbeatIntervalSeconds = serviceHeartbeatIntervalSeconds > 0 ? serviceHeartbeatIntervalSeconds : (int)(TimeUtils.convertTimeToMs(HeartbeatGenerator.AUTO_HEARTBEAT_INTERVAL_SECONDS) / MILLISECONDS);
        this.maxMonitoredThreads = maxMonitoredThreads > 0 ? maxMonitoredThreads : HeartbeatGenerator.AUTO_HEARTBEAT_MAX_THREADS;

        this.heartBeatConnection = new HeartbeatConnection(port > 0 ? port : HeartbeatGenerator.AGENT_SERVICE_PORT);

        // Report IntervalSeconds * 2.5
        reportingIntervalSeconds = autoHeartbeatIntervalSeconds * 5 / 2;

        this.log.info("Created MonitoredThreadGroup [" + this.serviceType + ","
                      + this.serviceInstance + "," + autoHeartbeatIntervalSeconds + ","
                      + this.maxMonitoredThreads + "," + heartBeatConnection.getPort()
                      + "]");
    }

    private String getDisplayName() {
        return serviceType + "#" + serviceInstance;
    }

    /**
     * Run job, preferably code accessing a queue, in the threadgroup.
     * 
     * @param tg
     *            the threadgroup to run in
     * @param runner
     *            the job
     */
    protected static void startInThreadGroup(MonitoredThreadGroup tg,
                                             Runnable runner) {
        Thread launcher = new Thread(tg, runner, tg.getDisplayName() + " [launcher]");
        launcher.start();
    }

    /**
     * Starts the heartbeat thread for the Monitored Thread with the agent and send
     * messages at regular intervals of 'intervalSeconds'.
     * 
     * The automatic service heartbeat will process all worker threads as long as they are
     * within this thread group. Note that the thread group will contain this monitor
     * thread in addition to any worker threads as registered with the HeartbeatGenerator.
     * 
     * Use stopAutomaticServiceHeartbeat() to stop this thread prior to removing the
     * thread group.
     */
    public void startAutomaticServiceHeartbeat() {
        try {
            if (thread == null || !thread.isAlive()) {
                thread = new LoggingThread(this, new Runnable() {

                    public void run() {
                        runMessageThread();
                    }
                }, "HeartbeatGenerator for " + serviceType);
                thread.setDaemon(true);
                thread.start();
            }
        } catch (SecurityException ex) {
            log.error("Unable to start automatic service heartbeat thread, forbidding by security manager");
        }
    }

    /**
     * Stops the monitored thread by setting ref to null and sending Interrupted
     * exception to sleeping monitor thread.
     * 
     * Monitored threads must stop timely (call this method when finished) or agent will
     * eventually time them out
     */
    public void stopAutomaticServiceHeartbeat() {
        Thread runner = thread;
        thread = null;
        if (runner != null && runner.isAlive()) {
            runner.interrupt();
        }
    }

    /**
     * @return true if the monitor thread is running
     */
    public boolean isAutomaticServiceHeartBeatAlive() {
        Thread runner = thread;
        return runner != null && runner.isAlive();
    }

    /**
     * Registers a thread heartbeat with this threadgroup.
     * 
     * @param threadId
     *            the thread identifier
     * @param threadName
     *            the thread name
     * @param threadHeartbeatTimeoutSeconds
     *            timeout in seconds
     */
    protected void registerThreadHeartbeat(int threadId,
                                           String threadName,
                                           int threadHeartbeatTimeoutSeconds) {
        ThreadData threadData = new ThreadData(System.currentTimeMillis(), threadId,
                                               threadName, 0, threadHeartbeatTimeoutSeconds);
        synchronized (monitoredThreads) {
            if (monitoredThreads.containsKey(threadId) ||
                monitoredThreads.size() < maxMonitoredThreads) {
                monitoredThreads.put(Integer.valueOf(threadId), threadData);
            }
        }
    }

    /**
     * Indicate to the agent that the current thread is terminating.
     * 
     * @param threadId
     *            the thread identifier
     */
    protected void registerThreadTerminating(int threadId) {
        synchronized (monitoredThreads) {
            monitoredThreads.remove(Integer.valueOf(threadId));
        }
    }

    /**
     * Returns the thread data for all the registered threads in the group. The returned
     * collection is a copy of the current registered monitored threads.
     * 
     * @return a collection of the current set of thread data.
     */
    protected Collection<ThreadData> getThreadData() {
        List<ThreadData> threadData;
        synchronized (monitoredThreads) {
            threadData = new ArrayList<ThreadData>(monitoredThreads.values());
        }
        return threadData;
    }

    public void setLogger(Logger logger) {
        this.log = logger;
    }

    /*
     * Run a monitor thread to continuously update the listener.
     */
    private void runMessageThread() {
        try {
            while (Thread.currentThread() == thread &&
                   !Thread.currentThread().isInterrupted()) {
                Collection<ThreadData> threadData = getThreadData();
                try {
                    final byte[] message = new HeartbeatMessageBuilder(serviceType,
                                                                       serviceInstance,
                                                                       ProcessorIdUtil.getIntegerProcessorId(),
                                                                       reportingIntervalSeconds,
                                                                       threadData).buildForServiceTimestamp(System.currentTimeMillis());

                    heartBeatConnection.sendMessage(message);
                } catch (HeartbeatException ex) {
                    log.error("Unable to send heartbeart", ex);
                } catch (SecurityException ex) {
                    log.error("Unable to send heartbeart due to SecurityManager restrictions. Stopping automatic service heartbeat for "
                              + getDisplayName(), ex);
                    thread = null;
                }
                try {
                    // Sleep for defined interval before sending another report
                    Thread.sleep(autoHeartbeatIntervalSeconds * MILLISECONDS);
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                }
            }
        } finally {
            log.info("Automatic heartbeat service stopped for " + getDisplayName());
        }
    }

    protected HeartbeatConnection getHeartBeatConnection() {
        return heartBeatConnection;
    }

    protected int getReportingIntervalSeconds() {
        return reportingIntervalSeconds;
    }

    protected int getAutoHeartbeatIntervalSeconds() {
        return autoHeartbeatIntervalSeconds;
    }

    protected String getServiceType() {
        return serviceType;
    }

    protected String getServiceInstance() {
        return serviceInstance;
    }

    protected int getMaxMonitoredThreads() {
        return maxMonitoredThreads;
    }

    protected Logger getLog() {
        return log;
    }

    protected int getThreadCount() {
        synchronized (monitoredThreads) {
            return monitoredThreads.size();
        }
    }

    public void uncaughtException(Thread theThread, Throwable exception) {
        if (!(theThread instanceof LoggingThread) && log != null) {
            log.error("Thread " + theThread.getName() + " in monitored threadgroup throws unhandled exception",
                      exception);
        }
        super.uncaughtException(theThread, exception);
    }

    /**
     * Manual test sending heartbeats to a local agent.
     * 
     * @param args
     *            the list of args
     * @throws java.lang.Exception
     *             on error
     */
    public static void main(final String[] args) throws Exception {

        MonitoredThreadGroup mtg = new MonitoredThreadGroup("Test", "inst",
                                                            HeartbeatGenerator.AGENT_SERVICE_PORT,
                                                            DEFAULT_HEARTBEAT, MAX_THREADS,
                                                            null);
        mtg.startAutomaticServiceHeartbeat();

        Thread bgThread = new Thread(mtg, new Runnable() {

            public void run() {

                while (true) {
                    HeartbeatGenerator.registerThreadHeartbeat(MonitoredThreadGroup.DEFAULT_HEARTBEAT);
                    try {
                        Thread.sleep(DEFAULT_BG_SLEEP);
                    } catch (InterruptedException e) {
                        // Ignore
                    }
                }
            }

        });

        bgThread.setDaemon(true);
        bgThread.start();
        System.out.println("q[CR] to exit");
        int ch;
        while ((ch = System.in.read()) != 'q' && ch != -1) {
            try {
                Thread.sleep(DEFAULT_INPUT_SLEEP); // Sleep for a bit before checking
                                                   // again
            } catch (InterruptedException ex) {
                // ignore
            }
        }
    }
}
