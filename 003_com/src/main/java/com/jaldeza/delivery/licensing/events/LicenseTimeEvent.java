/*
 * Carries the licence's expiry instant and builds a text stating the days left, counted at the
 * moment the text is asked for.
 */
package com.jaldeza.delivery.licensing.events;

import java.time.Duration;
import java.time.Instant;

/**
 * The expiry date of the tracked licence, sent on each poll.
 */
public class LicenseTimeEvent
{
  private final Instant licenseExpiration;

  public LicenseTimeEvent( final Instant licenseExpiration )
  {
    this.licenseExpiration = licenseExpiration;
  }

  public Instant getLicenseExpiration()
  {
    return licenseExpiration;
  }

  public String getLicenseExpireString()
  {
    // toDays truncates toward zero, so an expiry 36 hours in the past gives -1 and one 20 hours
    // ahead gives 0.
    return "License expires on " + licenseExpiration + ", in "
        + Duration.between( Instant.now(), licenseExpiration ).toDays() + " days.";
  }
}
