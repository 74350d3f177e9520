/*
 * Polls one licence file's modification time on the tracker thread and turns each difference from
 * the last seen time into a created, changed or removed event for every listener. The time read at
 * construction is the baseline, so a file that already exists yields no event until its time
 * moves.
 */
package com.telmerex.licensing.events;

import java.io.File;

/**
 * Polls a licence file and reports when it is created, changed or removed.
 */
public class LicenseFileTracker extends LicenseTracker {

    private final File licenseFile;
    // 0 while the file does not exist
    private long lastModified;

    private LicenseFileTracker(File licenseFile, long interval) {
        super(interval);
        this.licenseFile = licenseFile;
        this.lastModified = licenseFile.lastModified();
    }

    public static LicenseFileTracker createInstance(File licenseFile, LicenseEventHandler listener, long interval) {
        LicenseFileTracker tracker = new LicenseFileTracker(licenseFile, interval);
        tracker.start(listener, "LicenseFileTracker");
        return tracker;
    }

    @Override
    protected void track() {
        long modified = licenseFile.lastModified();
        if (modified == lastModified) {
            return;
        }
        // File.lastModified gives 0 for a file that does not exist, so a new time of 0 is a
        // removal, an old time of 0 is a creation, and anything else is a change; for example, 0
        // then 1700 gives CREATED.
        LicenseFileEvent.Kind kind = modified == 0L ? LicenseFileEvent.Kind.REMOVED
                : lastModified == 0L ? LicenseFileEvent.Kind.CREATED : LicenseFileEvent.Kind.CHANGED;
        lastModified = modified;
        LicenseFileEvent event = new LicenseFileEvent(licenseFile, kind);
        for (LicenseEventHandler listener : getListeners()) {
            listener.updateLicenseFile(event);
        }
    }
}
