package com.jaldeza.delivery.licensing.events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Polls at a fixed interval and hands its events to the listeners. The polling ends when the thread
 * is interrupted or the last listener has been removed.
 */
public abstract class LicenseTracker implements Runnable
{
  /**
   * Listeners may remove themselves while an event is handed to them.
   */
  private final List<LicenseEventHandler> listeners = new CopyOnWriteArrayList<>();
  private final long interval;
  private Thread runningThread;

  protected LicenseTracker( final long interval )
  {
    this.interval = interval;
  }

  public void addListener( final LicenseEventHandler listener )
  {
    listeners.add( listener );
  }

  public void removeListener( final LicenseEventHandler listener )
  {
    listeners.remove( listener );
  }

  public Thread getRunningThread()
  {
    return runningThread;
  }

  public void setRunningThread( final Thread runningThread )
  {
    this.runningThread = runningThread;
  }

  protected void handleEvent( final LicenseFileEvent event )
  {
    for ( final LicenseEventHandler listener : listeners )
    {
      listener.recheckLicenseFile( event );
    }
  }

  protected void handleEvent( final LicenseTimeEvent event )
  {
    for ( final LicenseEventHandler listener : listeners )
    {
      listener.recheckLicenseTime( event );
    }
  }

  /**
   * Checks the tracked licence once and sends the events it finds.
   */
  protected abstract void track();

  @Override
  public void run()
  {
    while ( !listeners.isEmpty() )
    {
      try
      {
        Thread.sleep( interval );
      }
      catch ( InterruptedException e )
      {
        return;
      }
      track();
    }
  }
}
