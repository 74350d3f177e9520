/*
 * Records a change to the licence file, its URL and whether it was modified or removed, for a
 * listener's recheckLicenseFile.
 */
package com.jaldeza.delivery.licensing.events;

import java.net.URL;

/**
 * A change of the tracked licence file.
 */
public class LicenseFileEvent
{
  /**
   * Has two kinds only, so a listener can tell a removed file from a changed one.
   */
  public enum ModificationKind
  {
    MODIFIED, REMOVED
  }

  private final URL licenseUrl;
  private final ModificationKind kind;

  public LicenseFileEvent( final URL licenseUrl, final ModificationKind kind )
  {
    this.licenseUrl = licenseUrl;
    this.kind = kind;
  }

  public URL getLicenseUrl()
  {
    return licenseUrl;
  }

  public ModificationKind getKind()
  {
    return kind;
  }
}
