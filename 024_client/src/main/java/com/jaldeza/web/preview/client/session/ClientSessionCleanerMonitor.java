/*
 * Runs a background loop that asks the shared session manager to clean up expired sessions for
 * this machine, then sleeps for an interval derived from the result. start() launches a daemon
 * thread running run(), and stop() clears the running flag, interrupts the sleep and waits for the
 * thread to end. The interval is recomputed after every cleanup attempt.
 */
package com.jaldeza.web.preview.client.session;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientSessionCleanerMonitor implements Runnable {
    private static final Logger LOG = LoggerFactory.getLogger(ClientSessionCleanerMonitor.class);

    /**
     * Volatile so that the flag cleared by stop() on another thread is seen by the loop in run().
     */
    private volatile boolean running = false;

    private long sleepTime;
    private long defaultSleepTime;

    private Thread cleaningThread;

    public ClientSessionCleanerMonitor(int initialSleepTime) {
        this.defaultSleepTime = initialSleepTime;
        this.sleepTime = initialSleepTime;
    }

    public void start() {
        this.running = true;
        this.cleaningThread = new Thread(this);

        this.cleaningThread.setDaemon(true);
        this.cleaningThread.setName("Client Session Cleaner Monitor");
        this.cleaningThread.start();
    }

    /**
     * start() must have been called first, since cleaningThread is only assigned there.
     */
    public void stop() {
        this.running = false;
        try {
            // Interrupting wakes the loop from Thread.sleep, so join() does not have to wait out a
            // whole interval before the loop rechecks the flag.
            this.cleaningThread.interrupt();
            this.cleaningThread.join();
        } catch (InterruptedException e) {
            LOG.info("Interrupted the Session cleaner thread.");
        }

        LOG.info("Stopped the Session cleaner thread.");
    }

    @Override
    public void run() {
        while (running) {
            try {
                //perform cleanup to get next execution interval
                long nextExpirationDate =
                        ClientSessionManagerHolder.getCommonSessionManager().performCleanup(
                                MachineNameProvider.getMachineName());

                // A non-negative result is a wait time slept one millisecond longer (5000 gives
                // 5001). Exactly -1 falls back to the default interval, and any value below -1
                // retries after 1 millisecond.
                if (nextExpirationDate >= 0) {
                    sleepTime = nextExpirationDate + 1;
                } else if (nextExpirationDate < -1) {
                    sleepTime = 1;
                } else {
                    sleepTime = defaultSleepTime;
                }
            } catch (Throwable tr) {
                LOG.trace("Could not perform sessions clean-up. Will retry in " + defaultSleepTime + " milliseconds.",
                        tr);
                //something bad happened, we will sleep with the default predefined interval
                sleepTime = defaultSleepTime;
            }

            try {
                LOG.trace("Sleeping for {} milliseconds", sleepTime);
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
                LOG.info("Interrupted the Session cleaner thread.");
            }
        }
    }
}
