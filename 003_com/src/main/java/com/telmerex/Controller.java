package com.telmerex;

import com.telmerex.configuration.Configurable;
import com.telmerex.configuration.Configuration;
import com.telmerex.configuration.ConfigurationException;
import com.telmerex.configuration.XMLConfigurationReader;
import com.telmerex.licensing.LicenseManager;
import com.telmerex.licensing.events.LicenseEventHandler;
import com.telmerex.licensing.events.LicenseFileEvent;
import com.telmerex.licensing.events.LicenseFileTracker;
import com.telmerex.licensing.events.LicenseTimeEvent;
import com.telmerex.licensing.events.LicenseTimeTracker;
import com.telmerex.licensing.events.LicenseTracker;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class for Content Delivery products that loads the configuration and handles
 * the license verification and tracking.
 */
@Deprecated
public abstract class Controller implements Configurable, LicenseEventHandler {
	private static final Logger LOG = LoggerFactory.getLogger(Controller.class);
	
	/**
	 * Constant <code>VERSION_RELEASE="TCD-release-version"</code>
	 */
	protected static final String VERSION_RELEASE = "TCD-release-version";
	/**
	 * Constant <code>VERSION_RELEASE_BUILD="TCD-build-version"</code>
	 */
	protected static final String VERSION_RELEASE_BUILD = "TCD-build-version";
	/**
	 * Constant <code>CONFIG_GLOBAL="Global"</code>
	 */
	protected static final String CONFIG_GLOBAL = "Global";
	/**
	 * Constant <code>CONFIG_PRESENTATIONS="Presentations"</code>
	 */
	protected static final String CONFIG_PRESENTATIONS = "Presentations";
	/**
	 * Constant <code>CONFIG_PUBLICATIONS="Publications"</code>
	 */
	protected static final String CONFIG_PUBLICATIONS = "Publications";
	/**
	 * Constant <code>CONFIG_LICENSE="License"</code>
	 */
	protected static final String CONFIG_LICENSE = "License";
	
	/**
	 * Constant <code>DEFAULT_LOG_FILE="telmerex.log"</code>
	 */
	protected static final String DEFAULT_LOG_FILE = "telmerex.log";
	/**
	 * Constant <code>DEFAULT_LICENSE_FILE="cd_licenses.xml"</code>
	 */
	protected static final String DEFAULT_LICENSE_FILE = "cd_licenses.xml";
	
	/**
	 * Constant <code>LICENSELOCK_DIRECTORY="telmerex.licenselock.dir"</code>
	 */
	public static final String LICENSELOCK_DIRECTORY = "telmerex.licenselock.dir";
	/**
	 * Constant <code>LICENSELOCK_DEFAULTDIRECTORY</code>
	 */
	public static final String LICENSELOCK_DEFAULTDIRECTORY = System.getProperty("user.home");
	
	private LicenseFileTracker licenseFileTracker = null;
	private LicenseTracker licenseTimeTracker = null;
	private Configuration configuration = null;
	private LicenseManager licenseManager = null;
	private java.net.URL licenseURL;
	private boolean limited = false;

	/**
	 * <p>Getter for the field <code>licenseFileTracker</code>.</p>
	 *
	 * @return a {@link com.telmerex.licensing.events.LicenseFileTracker} object.
	 */
	protected LicenseFileTracker getLicenseFileTracker()
	{
		return licenseFileTracker;
	}

	/**
	 * <p>Setter for the field <code>licenseFileTracker</code>.</p>
	 *
	 * @param licenseFileTracker a {@link com.telmerex.licensing.events.LicenseFileTracker} object.
	 */
	protected void setLicenseFileTracker( final LicenseFileTracker licenseFileTracker )
	{
		this.licenseFileTracker = licenseFileTracker;
	}

	/**
	 * <p>Getter for the field <code>licenseTimeTracker</code>.</p>
	 *
	 * @return a {@link com.telmerex.licensing.events.LicenseTracker} object.
	 */
	protected LicenseTracker getLicenseTimeTracker()
	{
		return licenseTimeTracker;
	}

	/**
	 * <p>Setter for the field <code>licenseTimeTracker</code>.</p>
	 *
	 * @param licenseTimeTracker a {@link com.telmerex.licensing.events.LicenseTracker} object.
	 */
	protected void setLicenseTimeTracker( final LicenseTracker licenseTimeTracker )
	{
		this.licenseTimeTracker = licenseTimeTracker;
	}

	/**
	 * <p>Setter for the field <code>configuration</code>.</p>
	 *
	 * @param configuration a {@link com.telmerex.configuration.Configuration} object.
	 */
	protected void setConfiguration( final Configuration configuration )
	{
		this.configuration = configuration;
	}

	/**
	 * <p>Constructor for Controller.</p>
	 *
	 * @param limited a boolean.
	 *
	 * @throws com.telmerex.configuration.ConfigurationException if any.
	 */
	protected Controller( final boolean limited ) throws ConfigurationException
	{
		// The steps run in order: limited is set before getLicenseManager reads it, and the
		// configuration is loaded before locateAndLoadLicenseFile reads its License child. logInfo
		// calls the subclass's getProductName and getManifestURL before the subclass constructor
		// body has run.
		this.limited = limited;
		logInfo();
		loadConfiguration();
		locateAndLoadLicenseFile();

		// Called for its side effect of filling licenseManager; the return value is not needed.
		getLicenseManager();

		LOG.info( "" );
		LOG.info( "********************************************************************************" );
		LOG.info( "Checking if product " + getProductName() + " is enabled...." );
		final boolean enabled = isProductEnabled();
		if ( enabled )
		{
			LOG.info( getProductName() + " is enabled " );
		}
		else if ( limited )
		{
			LOG.info( getProductName() + " is running in limited mode" );
		}
		LOG.info( "********************************************************************************" );
		LOG.info( "" );

		// A limited product without a valid license runs with no file or time tracking.
		if ( !limited || enabled )
		{
			// The URL path is decoded, for example "%20" becomes a space. A license served from
			// inside a jar does not exist as a File, so it gets no file tracker.
			final String fileName = URLDecoder.decode( licenseURL.getFile() );
			final File licenseFile = new File( fileName );

			if ( licenseFile.exists() )
			{
				licenseFileTracker = LicenseFileTracker.createInstance( licenseFile, this, 30000L ); // 30 * 1000 = every 30 seconds
			}

			final Date expiryDate = licenseManager.getProductExpiryDate( getProductName() );
			if ( expiryDate != null )
			{
				licenseTimeTracker = LicenseTimeTracker.createInstance( expiryDate, this, 86400000L ); // 24 * 60 * 60 * 1000 = every day
			}
		}

	}

	/**
	 * <p>Constructor for Controller.</p>
	 *
	 * @throws com.telmerex.configuration.ConfigurationException if any.
	 */
	protected Controller() throws ConfigurationException
	{
		// By default, this product runs with a valid license
		this( false );
	}

	private LicenseManager getLicenseManager()
	{
		// Lazily built. updateLicenseFile clears the field to force a rebuild from the new
		// licenseURL.
		if ( licenseManager == null )
		{
			licenseManager = new LicenseManager( licenseURL, limited, getProductName() );
		}
		return licenseManager;
	}

	/**
	 * <p>isFeatureEnabled.</p>
	 *
	 * @param featureName a {@link String} object.
	 *
	 * @return a boolean.
	 */
	public boolean isFeatureEnabled( String featureName )
	{
		return licenseManager.isEnabled( getProductName(), featureName, limited );
	}

	/**
	 * <p>isProductEnabled.</p>
	 *
	 * @return a boolean.
	 */
	public boolean isProductEnabled()
	{
		return licenseManager.isEnabled( getProductName(), limited );
	}

	@Override
	public void updateLicenseTime( final LicenseTimeEvent licenseTimeEvent )
	{
		// On expiry the instance is flushed first, then detached, so later daily polls no longer
		// reach it.
		if ( licenseTimeEvent.isLicenseExpired() )
		{
			flushInstance();

			licenseTimeTracker.removeListener( this );
		}
		else
		{
			LOG.info( licenseTimeEvent.getLicenseExpireString() );
		}
	}

	@Override
	public void updateLicenseFile( final LicenseFileEvent licenseFileEvent )
	{
		// A changed or newly created file replaces licenseURL and rebuilds the manager from it.
		if ( licenseFileEvent.isChanged() || licenseFileEvent.isCreated() )
		{
			final File licenseFile = licenseFileEvent.getNewLicenseFile();
			licenseURL = getURL( licenseFile );

			LOG.info( "Reloading licensemanager for file " + licenseURL );
			licenseManager = null;
			getLicenseManager();

			// A licence that no longer enables the product flushes the instance
			if ( !isProductEnabled() )
			{
				LOG.error( "License is not valid for product " + getProductName() + "! Flushing Controller..." );
				flushInstance();
			}
		}
		else if ( licenseFileEvent.isRemoved() )
		{
			LOG.error( "License file has been removed! Flushing Controller..." );
			// After a removal the listener is detached, so a file that reappears is not picked up
			// again.
			flushInstance();
			licenseFileTracker.removeListener( this );
		}
	}

	/**
	 * Returns null for a null file or when no URL can be formed.
	 */
	private static URL getURL( final File licenseFile )
	{
		URL result;
		if ( licenseFile != null )
		{
			try
			{
				result = licenseFile.toURL();
			}
			catch ( MalformedURLException e )
			{
				LOG.error( "Could not set location of license file as URL: " + licenseFile.getAbsolutePath(), e );
				result = null;
			}
		}
		else
		{
			result = null;
		}
		return result;
	}

	/**
	 * <p>getGlobalConfiguration.</p>
	 *
	 * @return a {@link com.telmerex.configuration.Configuration} object.
	 */
	public Configuration getGlobalConfiguration()
	{
		try
		{
			// A missing configuration is reloaded. The method never returns null: a failed load or
			// a missing Global child yields an empty "ConfigurationUnavailable" configuration.
			if ( configuration == null )
			{
				configuration = loadConfiguration();
			}
			final List<Configuration> children = configuration.getChildren();
			for ( final Configuration child : children )
			{
				if ( child.getName().equals( Controller.CONFIG_GLOBAL ) )
				{
					return child;
				}
			}
		}
		catch ( ConfigurationException e )
		{
			LOG.error( e.getMessage(), e );
		}
		return new Configuration( "ConfigurationUnavailable" );
	}

	/**
	 * <p>getConfiguration.</p>
	 *
	 * @return a {@link com.telmerex.configuration.Configuration} object.
	 */
	public Configuration getConfiguration()
	{
		// Unlike getGlobalConfiguration, this returns null when loading fails.
		if ( configuration == null )
		{
			try
			{
				configuration = loadConfiguration();
			}
			catch ( ConfigurationException e )
			{
				LOG.error( "Could not return the configuration from this Controller object", e );
			}
		}
		return configuration;
	}

	/**
	 * <p>getConfiguration.</p>
	 *
	 * @param index a int.
	 *
	 * @return a {@link com.telmerex.configuration.Configuration} object.
	 */
	public abstract Configuration getConfiguration( int index );

	/**
	 * <p>logInfo.</p>
	 */
	protected void logInfo()
	{
		LOG.info( "********************************************************************************" );
		LOG.info( "" );
		LOG.info( getVersion() );
		LOG.info( "" );
		LOG.info( "********************************************************************************" );
		LOG.info( "" );

		// Report on the System properties:
		LOG.info( "System properties:" );
		final Properties props = System.getProperties();
		// Keys are cast to String, so a non-String key in the system properties throws
		// ClassCastException.
		for ( final Enumeration enumerator = props.keys(); enumerator.hasMoreElements(); )
		{
			final String propKey = ( String ) enumerator.nextElement();
			LOG.info( propKey + " = " + props.getProperty( propKey ) );
		}
		LOG.info( "" );

		final URL configurationFile = getConfigurationFile();
		if ( configurationFile != null )
		{
			LOG.info( "Using configuration file: " + configurationFile );
		}

		LOG.info( "********************************************************************************" );
		LOG.info( "" );

	}

	private void locateAndLoadLicenseFile()
	{
		// Verify if there is a license file specified in the XML file, if not, use the Default location
		String licenseFileName = DEFAULT_LICENSE_FILE;
		// A Location attribute on the License element overrides the default; any configuration
		// error keeps the default.
		try
		{
			final Configuration licenseConfig = configuration.getChild( CONFIG_LICENSE );
			if ( licenseConfig != null && licenseConfig.hasAttribute( "Location" ) )
			{
				licenseFileName = licenseConfig.getAttribute( "Location" );
			}
		}
		catch ( ConfigurationException e )
		{
			licenseFileName = DEFAULT_LICENSE_FILE;
		}

		// The class path is searched before the file system here, the reverse of LicenseVerifier.
		// A missing file still yields a file URL, and the LicenseManager fails on it later.
		licenseURL = getClass().getClassLoader().getResource( licenseFileName );
		if ( licenseURL == null )
		{
			licenseURL = ClassLoader.getSystemResource( licenseFileName );
		}
		if ( licenseURL == null )
		{
			final File licenseFile = new File( licenseFileName );
			if ( !licenseFile.exists() )
			{
				LOG.warn( "Attempt to use license file " + licenseFileName + " failed, file does not exist. A LicenseException will be thrown." );
			}
			licenseURL = getURL( licenseFile );
		}
	}

	/**
	 * <p>getProductName.</p>
	 *
	 * @return a {@link String} object.
	 */
	abstract public String getProductName();

	/**
	 * <p>getVersion.</p>
	 *
	 * @return a {@link String} object.
	 */
	public String getVersion()
	{
		// For example, product "Broker" with release "8.5" and build "1234" gives "Broker 8.5
		// (1234)". A missing build value appends "(null)", and a missing release value leaves the
		// product name alone.
		final StringBuilder version = new StringBuilder( getProductName() );
		final URL url = getManifestURL();
		if ( url == null )
		{
			LOG.error( "Could not read version information from null manifest" );
		}
		else
		{
			try
			{
				final Properties manifest = new Properties();
				try ( InputStream manifestStream = url.openStream() )
				{
					manifest.load( manifestStream );
				}

				final String versionString = ( String ) manifest.get( VERSION_RELEASE );
				final String buildVersion = ( String ) manifest.get( VERSION_RELEASE_BUILD );
				if ( versionString != null )
				{
					version.append( " " );
					version.append( versionString );
					version.append( " (" );
					version.append( buildVersion );
					version.append( ")" );
				}
			}
			catch ( IOException e )
			{
				// Don't barf... this is just to show the version information.
				LOG.error( "Could not read version information from manifest " + url );
			}
		}
		return version.toString();
	}

	/**
	 * <p>getManifestURL.</p>
	 *
	 * @return a {@link java.net.URL} object.
	 */
	public abstract URL getManifestURL();

	/**
	 * <p>getConfigurationFile.</p>
	 *
	 * @return a {@link java.net.URL} object.
	 */
	public URL getConfigurationFile()
	{
		// The file is resolved on the class path of the subclass's loader; the result is null when
		// it is absent.
		return getClass().getClassLoader().getResource( getConfigFileName() );
	}

	/**
	 * <p>loadConfiguration.</p>
	 *
	 * @return a {@link com.telmerex.configuration.Configuration} object.
	 * @throws com.telmerex.configuration.ConfigurationException if any.
	 */
	protected Configuration loadConfiguration() throws ConfigurationException
	{
		final XMLConfigurationReader cr = new XMLConfigurationReader();
		// Also assigns the field, so callers that ignore the return value still see the new
		// configuration.
		configuration = cr.readConfiguration( getConfigFileName(), getConfigSchemaName() );
		return configuration;
	}

	/**
	 * <p>flushInstance.</p>
	 */
	protected abstract void flushInstance();

	/**
	 * <p>getConfigFileName.</p>
	 *
	 * @return a {@link String} object.
	 */
	protected abstract String getConfigFileName();

	/**
	 * <p>getConfigSchemaName.</p>
	 *
	 * @return a {@link String} object.
	 */
	protected abstract String getConfigSchemaName();
}
