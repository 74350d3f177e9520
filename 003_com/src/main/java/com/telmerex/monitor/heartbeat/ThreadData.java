package com.telmerex.monitor.heartbeat;

/**
 * The last heartbeat of one monitored thread.
 */
public final class ThreadData {

    private final long timestamp;
    private final int threadId;
    private final String threadName;
    private final int status;
    private final int timeoutSeconds;

    /**
     * @param timestamp      time of the heartbeat, in milliseconds since the epoch
     * @param threadId       the thread identifier
     * @param threadName     the thread name
     * @param status         the thread's status as the agent reads it
     * @param timeoutSeconds seconds after the heartbeat before the agent takes the thread for dead
     */
    public ThreadData(long timestamp, int threadId, String threadName, int status, int timeoutSeconds) {
        this.timestamp = timestamp;
        this.threadId = threadId;
        this.threadName = threadName;
        this.status = status;
        this.timeoutSeconds = timeoutSeconds;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getThreadId() {
        return threadId;
    }

    public String getThreadName() {
        return threadName;
    }

    public int getStatus() {
        return status;
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }
}
