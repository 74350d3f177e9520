/*
 * Sends the same fixed expiry date to every listener on each poll of the tracker thread. Each
 * listener judges expiry from the event itself, and the date never changes after the tracker is
 * created.
 */
package com.telmerex.licensing.events;

import java.util.Date;

/**
 * Reports the licence's expiry date to the listeners at each interval.
 */
public class LicenseTimeTracker extends LicenseTracker {

    private final Date expiryDate;

    private LicenseTimeTracker(Date expiryDate, long interval) {
        super(interval);
        this.expiryDate = expiryDate;
    }

    public static LicenseTimeTracker createInstance(Date expiryDate, LicenseEventHandler listener, long interval) {
        LicenseTimeTracker tracker = new LicenseTimeTracker(expiryDate, interval);
        tracker.start(listener, "LicenseTimeTracker");
        return tracker;
    }

    @Override
    protected void track() {
        // One event is shared by all listeners of this poll; its expiry check reads the clock only
        // when it is called.
        LicenseTimeEvent event = new LicenseTimeEvent(expiryDate);
        for (LicenseEventHandler listener : getListeners()) {
            listener.updateLicenseTime(event);
        }
    }
}
