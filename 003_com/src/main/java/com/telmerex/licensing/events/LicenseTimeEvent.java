/*
 * Wraps the licence expiry date for time listeners.
 */
package com.telmerex.licensing.events;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * The expiry date of the tracked licence, sent on each poll.
 */
public class LicenseTimeEvent {

    private final Date expiryDate;

    LicenseTimeEvent(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    /**
     * A now equal to the expiry date already counts as expired, since only a strictly earlier now
     * is not.
     */
    public boolean isLicenseExpired() {
        return !new Date().before(expiryDate);
    }

    /**
     * Days are truncated toward zero, so 36 hours left reads as 1 day and a past date reads as
     * zero or fewer days.
     */
    public String getLicenseExpireString() {
        return "License expires on " + expiryDate + ", in "
                + TimeUnit.MILLISECONDS.toDays(expiryDate.getTime() - System.currentTimeMillis()) + " days.";
    }
}
