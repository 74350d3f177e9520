/*
 * Carries one change of the polled licence file to its listeners: the file, and whether it was
 * created, changed or removed, each query testing the kind the event was built with.
 */
package com.telmerex.licensing.events;

import java.io.File;

/**
 * A change of the tracked licence file.
 */
public class LicenseFileEvent {

    enum Kind {
        CREATED, CHANGED, REMOVED
    }

    private final File licenseFile;
    private final Kind kind;

    LicenseFileEvent(File licenseFile, Kind kind) {
        this.licenseFile = licenseFile;
        this.kind = kind;
    }

    public boolean isCreated() {
        return kind == Kind.CREATED;
    }

    public boolean isChanged() {
        return kind == Kind.CHANGED;
    }

    public boolean isRemoved() {
        return kind == Kind.REMOVED;
    }

    public File getNewLicenseFile() {
        return licenseFile;
    }
}
