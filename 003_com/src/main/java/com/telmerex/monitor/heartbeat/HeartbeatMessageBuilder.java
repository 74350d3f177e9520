package com.telmerex.monitor.heartbeat;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collection;

/**
 * Builds the datagram that reports a service and its monitored threads to the monitor agent.
 * <p>
 * The message is written with {@link DataOutputStream}: the service type and instance (UTF), the
 * process id, the reporting interval in seconds (ints), the service timestamp in milliseconds
 * (long) and the number of threads (int); then for each thread its heartbeat timestamp (long), id
 * (int), name (UTF), status and timeout in seconds (ints).
 */
public final class HeartbeatMessageBuilder {

    private final String serviceType;
    private final String serviceInstance;
    private final int processorId;
    private final int reportingIntervalSeconds;
    private final Collection<ThreadData> threadData;

    public HeartbeatMessageBuilder(String serviceType, String serviceInstance, int processorId,
                                   int reportingIntervalSeconds, Collection<ThreadData> threadData) {
        this.serviceType = serviceType;
        this.serviceInstance = serviceInstance;
        this.processorId = processorId;
        this.reportingIntervalSeconds = reportingIntervalSeconds;
        this.threadData = threadData;
    }

    /**
     * @param timestamp the time of the service heartbeat, in milliseconds since the epoch
     * @return the message
     * @throws HeartbeatException when a name is too long for the message
     */
    public byte[] buildForServiceTimestamp(long timestamp) throws HeartbeatException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeUTF(serviceType);
            out.writeUTF(serviceInstance);
            out.writeInt(processorId);
            out.writeInt(reportingIntervalSeconds);
            out.writeLong(timestamp);
            out.writeInt(threadData.size());
            for (ThreadData thread : threadData) {
                out.writeLong(thread.getTimestamp());
                out.writeInt(thread.getThreadId());
                out.writeUTF(thread.getThreadName());
                out.writeInt(thread.getStatus());
                out.writeInt(thread.getTimeoutSeconds());
            }
        } catch (IOException e) {
            throw new HeartbeatException("Unable to build heartbeat message for " + serviceType, e);
        }
        return bytes.toByteArray();
    }
}
