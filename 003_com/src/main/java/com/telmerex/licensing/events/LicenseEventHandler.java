package com.telmerex.licensing.events;

/**
 * Listens to the licence trackers.
 */
public interface LicenseEventHandler {

    /**
     * Called on each poll of a {@link LicenseTimeTracker}.
     */
    void updateLicenseTime(LicenseTimeEvent licenseTimeEvent);

    /**
     * Called when a {@link LicenseFileTracker} sees the licence file created, changed or removed.
     */
    void updateLicenseFile(LicenseFileEvent licenseFileEvent);
}
