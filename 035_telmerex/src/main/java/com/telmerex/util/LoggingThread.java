/*
 * A Thread that takes an id from a counter shared by all instances and starting at 1, so ids
 * follow creation order; run logs any RuntimeException or Error from the task together with the
 * thread name.
 */
package com.telmerex.util;

import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A thread with its own sequential id that logs what its task throws.
 */
public class LoggingThread extends Thread {

    private static final Logger LOG = LoggerFactory.getLogger(LoggingThread.class);
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int threadId = NEXT_ID.getAndIncrement();

    public LoggingThread(ThreadGroup group, Runnable target, String name) {
        super(group, target, name);
    }

    public int getThreadId() {
        return threadId;
    }

    @Override
    public void run() {
        try {
            super.run();
        } catch (RuntimeException | Error e) {
            LOG.error("Thread " + getName() + " ended with an unhandled exception", e);
            // Rethrown so that the thread's usual uncaught-exception handling still runs after the
            // log entry.
            throw e;
        }
    }
}
