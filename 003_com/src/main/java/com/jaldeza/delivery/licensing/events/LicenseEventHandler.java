package com.jaldeza.delivery.licensing.events;

/**
 * Listens to the licence trackers.
 */
public interface LicenseEventHandler
{
  /**
   * Called on each poll of a {@link LicenseTimeTracker}.
   */
  void recheckLicenseTime( LicenseTimeEvent licenseTimeEvent );

  /**
   * Called when a {@link LicenseFileTracker} sees the licence file modified or removed.
   */
  void recheckLicenseFile( LicenseFileEvent licenseFileEvent );
}
