/*
 * Polls a license URL's last-modified time on a daemon thread and raises REMOVED or MODIFIED
 * events to its listeners. `createInstance` validates its arguments, builds the tracker (which
 * records a baseline timestamp), registers the listener and starts the thread. `track` compares
 * each fresh timestamp with the stored one, treating 0 as a missing file.
 */
package com.jaldeza.delivery.licensing.events;

import com.jaldeza.delivery.configuration.utils.ConditionUtil;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Polls a license URL and reports its modification or removal to the listeners.
 */
public class LicenseFileTracker extends LicenseTracker
{

  private static final Logger LOG = LoggerFactory.getLogger( LicenseFileTracker.class );

  private URL licenseUrl = null;
  /**
   * A value of 0 means the modification time was unavailable, which covers both a removed file and
   * a failed read.
   */
  private long modificationDate = 0L;

  private LicenseFileTracker( final URL theLicenseUrl, final long interval )
  {
    super( interval );
    this.licenseUrl = theLicenseUrl;
    // The baseline is taken at construction, so the first poll reports only later changes.
    modificationDate = getLastModificationDate( this.licenseUrl );
  }

  /**
   * <p>createInstance.</p>
   *
   * @param theLicenseUrl a {@link java.net.URL} object.
   * @param listener      a {@link com.jaldeza.delivery.licensing.events.LicenseEventHandler} object.
   * @param interval      a long.
   *
   * @return a {@link com.jaldeza.delivery.licensing.events.LicenseFileTracker} object.
   */
  public static LicenseFileTracker createInstance( final URL theLicenseUrl, final LicenseEventHandler listener, final long interval )
  {
    ConditionUtil.checkArgument( theLicenseUrl != null, "The license to monitor should be set." );
    ConditionUtil.checkArgument( listener != null, "The listener should be set." );

    final LicenseFileTracker tracker = new LicenseFileTracker( theLicenseUrl, interval );
    // The listener is registered before the thread starts, so no event is raised with an empty
    // listener list.
    tracker.addListener( listener );

    tracker.setRunningThread( new Thread( tracker, "LicenseFileTracker" ) );
    // The thread is a daemon, so it does not keep the JVM alive.
    tracker.getRunningThread().setDaemon( true );
    tracker.getRunningThread().start();

    return tracker;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void track()
  {
    final long modificationTime = getLastModificationDate( licenseUrl );
    // Nothing records that REMOVED was already sent, so a file that stays missing raises REMOVED
    // again on every poll. Resetting the stored time to 0 makes a reappearing file report
    // MODIFIED.
    if ( modificationTime == 0L )
    {
      //file removed
      LOG.debug( "License file '{}' was removed.", licenseUrl );
      modificationDate = 0L;
      handleEvent( new LicenseFileEvent( licenseUrl, LicenseFileEvent.ModificationKind.REMOVED ) );
    }
    else if ( modificationTime != modificationDate )
    {
      //file modified
      modificationDate = modificationTime;
      // For example, a stored 1000 and a polled 2000 update the stored value to 2000 and raise one
      // MODIFIED event.
      LOG.debug( "License file '{}' was modified.", licenseUrl );
      handleEvent( new LicenseFileEvent( licenseUrl, LicenseFileEvent.ModificationKind.MODIFIED ) );
    }
  }

  private long getLastModificationDate( final URL url )
  {
    URLConnection uc = null;
    long date = 0L;
    try
    {
      uc = url.openConnection();
      // Caching is turned off so that each poll reads the current timestamp.
      uc.setUseCaches( false );
      // `getLastModified` returns 0 when the time is unknown, and `track` reads that as removal.
      date = uc.getLastModified();
    }
    catch ( IOException e )
    {
      date = 0L;
      LOG.trace( "Could not get modification date for url" + url.toString() + ".", e );
    }
    finally
    {
      try
      {
        if ( uc != null )
        {
          // Any stream the connection opened is closed. For a missing file `getInputStream`
          // throws, and that exception is ignored.
          uc.getInputStream().close();
        }
      }
      catch ( IOException ignored )
      {
      }
    }
    return date;
  }


}
