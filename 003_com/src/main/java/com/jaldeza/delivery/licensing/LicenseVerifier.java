/*
 * Checks a product license and runs a caller-supplied shutdown action once the license stops being
 * valid. `configure` validates the names and stores the shutdown runnable. It then resolves the
 * version, logs the environment, and locates the license file on disk or on the class path. Next
 * it builds a `LicenseManager` and starts trackers whose events come back through the two
 * `recheck` callbacks. `verifyAndRun` is meant to follow `configure`: it runs the delegate only
 * when the product is enabled and otherwise shuts down. `shutdown` detaches this handler from
 * whichever trackers exist before running the shutdown runnable.
 */
package com.jaldeza.delivery.licensing;

import com.jaldeza.delivery.configuration.ConfigurationException;
import com.jaldeza.delivery.configuration.utils.ConditionUtil;
import com.jaldeza.delivery.licensing.events.LicenseEventHandler;
import com.jaldeza.delivery.licensing.events.LicenseFileEvent;
import com.jaldeza.delivery.licensing.events.LicenseFileTracker;
import com.jaldeza.delivery.licensing.events.LicenseTimeEvent;
import com.jaldeza.delivery.licensing.events.LicenseTimeTracker;
import com.telmerex.licensing.LicenseException;
import com.telmerex.licensing.LicenseManager;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.Date;
import java.util.Objects;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This can be used in place of the completely deprecated abstract {@link com.telmerex.Controller} class.
 * It will provide stand alone licensing verification and cause the given Shutdown Runnable to be executed if the time is beyond expiry date or the license file no longer exists.
 * <p>
 * First {@link #configure(String, String, String, String, Runnable)} should be called
 * then {@link #verifyAndRun(Runnable)} method should be called with a delegate that gets called if licensing check / file modification passes.
 */
public class LicenseVerifier implements LicenseEventHandler
{
  private static final Logger LOG = LoggerFactory.getLogger( LicenseVerifier.class );
  private static final String DEFAULT_LICENSE_FILE = "cd_licenses.xml";
  /**
   * The expiry is rechecked once an hour, which is 3,600,000 ms.
   */
  private static final long EXPIRATION_TRACKING_INTERVAL = TimeUnit.HOURS.toMillis( 1 );
  /**
   * The license file is polled every 30 seconds, which is 30,000 ms.
   */
  private static final long FILE_TRACKING_INTERVAL = TimeUnit.SECONDS.toMillis( 30 );
  private static final String MANIFEST_LOCATION = "META-INF/MANIFEST.MF";
  /**
   * This field stays null until `configure` reaches the `requireNonNull` line, and `shutdown`
   * skips running it while it is null.
   */
  private Runnable shutdownRunnable;
  private LicenseFileTracker licenseUrlTracker = null;
  /**
   * This field stays null for licenses without an expiry date, or when license loading fails, so
   * every use outside `recheckLicenseTime` is null-guarded.
   */
  private LicenseTimeTracker licenseTimeTracker = null;
  /**
   * This field is replaced on each MODIFIED file event, and `isProductEnabled` treats null as not
   * enabled.
   */
  private LicenseManager licenseManager;
  private String licenseName;
  private String name;
  private String version;

  /**
   * @param buildVersionProperty Property key for the version section of the {@value #MANIFEST_LOCATION} file
   *
   * @return The version string either from the {@value #MANIFEST_LOCATION} file
   * or the implementation version of the current package or "Unknown"
   */
  private String buildVersionString( final String buildVersionProperty )
  {
    // The class loader resolves the name from the class-path root, so this finds the manifest at the
    // root of the first jar on the class path.
    final URL manifestURL = getClass().getClassLoader().getResource( MANIFEST_LOCATION );
    // A missing manifest falls through to the package implementation version, which is null when
    // the package declares none.
    if ( manifestURL != null )
    {
      LOG.debug( "Getting version information from manifest {}.", manifestURL );
      try
      {
        final Properties manifestProperties = new Properties();
        // `Properties` accepts ':' as a key/value separator, so manifest lines such as "Key:
        // value" load as entries.
        manifestProperties.load( manifestURL.openStream() );
        // An empty result falls through to the package version. A non-empty manifest that lacks
        // the key yields "Unknown".
        if ( !manifestProperties.isEmpty() )
        {
          return manifestProperties.getProperty( buildVersionProperty, "Unknown" );
        }
      }
      catch ( IOException e )
      {
        LOG.debug( "Could not read version information from manifest {}. Getting version information from cd-core.", manifestURL );
      }
    }
    else
    {
      LOG.debug( "Manifest is not found. Getting version information from cd-core." );
    }
    return getClass().getPackage().getImplementationVersion();
  }

  public void configure( final String licenseFileName, final String productName, final String licenseProductName,
                         final String buildVersionProperty, final Runnable runnable ) throws ConfigurationException
  {
    ConditionUtil.checkArgument( !ConditionUtil.isNullOrEmpty( productName ), "Product name should be specified." );
    name = productName;
    ConditionUtil.checkArgument( !ConditionUtil.isNullOrEmpty( licenseProductName ), "License product name should be specified." );
    licenseName = licenseProductName;
    shutdownRunnable = Objects.requireNonNull( runnable, "Shutdown runnable is not present." );
    // The version is resolved before `dumpEnvironment`, because the banner prints it.
    version = buildVersionString( buildVersionProperty );
    dumpEnvironment();

    String resolvedFileName = licenseFileName;
    // A null or empty file name falls back to `cd_licenses.xml`.
    if ( ConditionUtil.isNullOrEmpty( resolvedFileName ) )
    {
      resolvedFileName = DEFAULT_LICENSE_FILE;
    }

    final URL licenseUrl = fetchLicenseURL( resolvedFileName );
    // A null URL here means the file-system check and all three class-path lookups missed.
    if ( licenseUrl == null )
    {
      throw new ConfigurationException( "License file '" + resolvedFileName + "' could not be found." );
    }
    LOG.debug( "Handling license file '{}'.", licenseUrl );
    try
    {
      licenseManager = new LicenseManager( licenseUrl, true, getLicenseName() );
      final Date expiryDate = licenseManager.getProductExpiryDate( getLicenseName() );
      // Without an expiry date no time tracker is created, so only file changes can trigger a
      // shutdown.
      if ( expiryDate != null )
      {
        licenseTimeTracker = LicenseTimeTracker.createInstance( expiryDate.toInstant(), this, EXPIRATION_TRACKING_INTERVAL );
      }
      licenseUrlTracker = LicenseFileTracker.createInstance( licenseUrl, this, FILE_TRACKING_INTERVAL );
    }
    catch ( LicenseException e )
    {
      // The exception is only logged, and `configure` returns normally. If the manager could not
      // be built, `licenseManager` stays null, so `isProductEnabled` is false and a later
      // `verifyAndRun` shuts down.
      LOG.error( e.getMessage() );
    }
  }

  @Override
  public void recheckLicenseTime( final LicenseTimeEvent licenseTimeEvent )
  {
    // `isAfter` is strict, so an expiry instant equal to now does not yet count as expired.
    if ( Instant.now().isAfter( licenseTimeEvent.getLicenseExpiration() ) )
    {
      licenseTimeTracker.removeListener( this );
      shutdown();
    }
    else
    {
      LOG.info( licenseTimeEvent.getLicenseExpireString() );
    }
  }

  @Override
  public void recheckLicenseFile( final LicenseFileEvent licenseFileEvent )
  {
    LOG.debug( "Handling event '{}'.", licenseFileEvent.getKind() );
    switch ( licenseFileEvent.getKind() )
    {
      // The manager is rebuilt from the event's URL, and the product shuts down if the new license
      // no longer enables it or fails to load.
      case MODIFIED:
        final URL licenseFile = licenseFileEvent.getLicenseUrl();
        LOG.info( "Reloading license manager with license {}.", licenseFile );
        try
        {
          // The new manager is assigned before the check, so `isProductEnabled` evaluates the
          // reloaded license.
          licenseManager = new LicenseManager( licenseFile, true, getLicenseName() );

          if ( !isProductEnabled() )
          {
            shutdown();
          }
        }
        catch ( LicenseException e )
        {
          LOG.error( "Licensing error ", e );
          shutdown();
        }
        break;
      case REMOVED:
        LOG.error( "License file has been removed! Stopping {}...", getName() );
        shutdown();
        break;
      // Any other event kind is ignored.
      default:
        break;
    }
  }

  public void verifyAndRun( final Runnable onSuccess )
  {
    // This is also false when `configure` failed to build a manager.
    if ( !isProductEnabled() )
    {
      LOG.error( "License is not valid for product \"{} {}\"", getName(), getVersion() );
      shutdown();
    }
    else
    {
      onSuccess.run();
    }
  }

  /**
   * Each step is null-guarded, so this works even when `configure` stopped before creating the
   * trackers or storing the runnable.
   */
  private void shutdown()
  {
    LOG.debug( "Shutdown is triggered." );
    if ( licenseUrlTracker != null )
    {
      licenseUrlTracker.removeListener( this );
    }
    if ( licenseTimeTracker != null )
    {
      licenseTimeTracker.removeListener( this );
    }
    if ( shutdownRunnable != null )
    {
      shutdownRunnable.run();
    }
  }

  private void dumpEnvironment()
  {
    LOG.info( "********************************************************************************" );
    LOG.info( "" );
    LOG.info( "{} {}", getName(), getVersion() );
    LOG.info( "" );
    LOG.info( "********************************************************************************" );
    LOG.info( "" );
    LOG.info( "System properties:" );
    // Every system property is logged on its own line.
    System.getProperties().forEach( ( k, v ) -> LOG.info( "{} = {}", k, v ) );
    LOG.info( "" );
    LOG.info( "********************************************************************************" );
    LOG.info( "" );
  }

  public String getLicenseName()
  {
    return licenseName;
  }

  public String getName()
  {
    return name;
  }

  public boolean isProductEnabled()
  {
    return licenseManager != null && licenseManager.isEnabled( getLicenseName(), true );
  }

  public String getVersion()
  {
    return version;
  }

  private URL fetchLicenseURL( final String resolvedFileName )
  {
    // Try the file system first, then the class path
    final Path path = Paths.get( resolvedFileName );
    // An existing file-system path takes precedence over a class-path resource of the same name.
    if ( Files.exists( path ) )
    {
      try
      {
        return path.toUri().toURL();
      }
      catch ( MalformedURLException e )
      {
        // The failure is logged and the search continues on the class path.
        LOG.error( "Could not construct URL for " + path.toAbsolutePath() + ".", e );
      }
    }

    // The class loader resolves the name from the class-path root. `Class.getResource` then
    // resolves a name without a leading slash relative to this class's package. The system loader
    // is tried last.
    URL fileURL = getClass().getClassLoader().getResource( resolvedFileName );
    if ( fileURL == null )
    {
      fileURL = getClass().getResource( resolvedFileName );
    }
    if ( fileURL == null )
    {
      fileURL = ClassLoader.getSystemResource( resolvedFileName );
    }
    // The result is null when every lookup misses, and `configure` then throws a
    // `ConfigurationException`.
    return fileURL;
  }

}
