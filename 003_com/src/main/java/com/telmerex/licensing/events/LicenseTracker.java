package com.telmerex.licensing.events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Polls at a fixed interval on a daemon thread and hands its events to the listeners. The polling
 * ends when the thread is interrupted or the last listener has been removed.
 */
public abstract class LicenseTracker implements Runnable {

    // Listeners may remove themselves while an event is handed to them.
    private final List<LicenseEventHandler> listeners = new CopyOnWriteArrayList<LicenseEventHandler>();
    private final long interval;

    protected LicenseTracker(long interval) {
        this.interval = interval;
    }

    public void addListener(LicenseEventHandler listener) {
        listeners.add(listener);
    }

    public void removeListener(LicenseEventHandler listener) {
        listeners.remove(listener);
    }

    protected List<LicenseEventHandler> getListeners() {
        return listeners;
    }

    /**
     * Checks the tracked licence once and hands the events it finds to the listeners.
     */
    protected abstract void track();

    protected void start(LicenseEventHandler listener, String threadName) {
        addListener(listener);
        Thread thread = new Thread(this, threadName);
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void run() {
        while (!listeners.isEmpty()) {
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                return;
            }
            track();
        }
    }
}
