/*
 * Starts a daemon thread whose LicenseTracker loop sends the same fixed expiry instant to the
 * listeners after each interval. createInstance is the only way to build one: it checks its
 * arguments, registers the first listener before starting the thread, and returns a tracker that
 * is already running.
 */
package com.jaldeza.delivery.licensing.events;

import com.jaldeza.delivery.configuration.utils.ConditionUtil;

import java.time.Instant;

/**
 * Reports the licence's expiry date to the listeners at each interval.
 */
public class LicenseTimeTracker extends LicenseTracker
{
  private final Instant licenseExpiration;

  /**
   * The interval goes to the base class, which passes it to Thread.sleep, so it is in
   * milliseconds.
   */
  private LicenseTimeTracker( final Instant licenseExpiration, final long interval )
  {
    super( interval );
    this.licenseExpiration = licenseExpiration;
  }

  public static LicenseTimeTracker createInstance( final Instant licenseExpiration, final LicenseEventHandler listener, final long interval )
  {
    ConditionUtil.checkArgument( licenseExpiration != null, "The license expiration should be set." );
    ConditionUtil.checkArgument( listener != null, "The listener should be set." );

    final LicenseTimeTracker tracker = new LicenseTimeTracker( licenseExpiration, interval );
    // Added before the thread starts, because run stops as soon as it finds the listener list
    // empty.
    tracker.addListener( listener );

    tracker.setRunningThread( new Thread( tracker, "LicenseTimeTracker" ) );
    // As a daemon, this thread does not keep the JVM alive on shutdown.
    tracker.getRunningThread().setDaemon( true );
    tracker.getRunningThread().start();

    return tracker;
  }

  @Override
  protected void track()
  {
    // Each poll builds a new event from the same instant; nothing here checks whether the licence
    // has expired.
    handleEvent( new LicenseTimeEvent( licenseExpiration ) );
  }
}
