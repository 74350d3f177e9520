/*
 * Loads the UGC settings once, when the class initializes, from an XML file checked against a
 * schema, and exposes them through static getters on the single shared instance. The constructor
 * reads the file, then derives the forwarded claim URIs, the claim cookie name, the comment score
 * threshold and a jsoup whitelist for sanitizing comment HTML. A ConfigurationException is logged
 * and ends loading at that point, so any value not yet assigned keeps its field default.
 */
package com.jaldeza.web.ugc;

import com.telmerex.ambientdata.web.WebClaims;
import com.telmerex.configuration.Configuration;
import com.telmerex.configuration.ConfigurationException;
import com.telmerex.configuration.ConfigurationHelper;
import com.telmerex.configuration.XMLConfigurationReader;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.safety.Whitelist;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UGCConfigurationLoader
{
    private static final Logger LOG = LoggerFactory.getLogger( UGCConfigurationLoader.class );
    private static final String UGC_CONFIG_FILENAME = "cd_ugc_conf.xml";
    private static final String UGC_SCHEMA_FILENAME = "schemas/cd_ugc_conf.xsd";
    /**
     * Declared after LOG because static fields initialize in source order and the constructor
     * logs; placed above LOG, the constructor would run while LOG is still null.
     */
    private static final UGCConfigurationLoader INSTANCE = new UGCConfigurationLoader();
    private static final int DEFAULT_MINIMUM_THRESHOLD = -10;

    /**
     * Null when reading the file throws. forwardedClaims and claimCookieName then also stay null,
     * since they are assigned only after a successful read.
     */
    private Configuration loadedConfiguration;
    /**
     * Kept when the file, the Comment element or a numeric ScoreMinimumThreshold is missing. For
     * example, content "-5" gives -5, while "abc" leaves -10.
     */
    private Integer commentScoreMinimumThreshold = DEFAULT_MINIMUM_THRESHOLD;
    private Whitelist commentWhitelist = Whitelist.none();
    private List<String> forwardedClaims;
    private String claimCookieName;

    private UGCConfigurationLoader()
    {
        final XMLConfigurationReader configurationReader = new XMLConfigurationReader();
        try
        {
            LOG.debug( "Attempt loading default storage configuration file" );
            loadedConfiguration = configurationReader.readConfiguration( UGC_CONFIG_FILENAME, UGC_SCHEMA_FILENAME );
            forwardedClaims = extractForwardedClaims(loadedConfiguration);
            claimCookieName = ConfigurationHelper.getStringValue(loadedConfiguration, "/Configuration/ForwardedClaims/@CookieName", "TAFContext");
            // The score threshold and the whitelist are both read only from inside a Comment
            // element.
            if ( loadedConfiguration.hasChild( "Comment" ) )
            {
                Configuration commentConfiguration = loadedConfiguration.getChild( "Comment" );
                if ( commentConfiguration.hasChild( "ScoreMinimumThreshold" ) )
                {
                    // Non-numeric content keeps the default threshold.
                    try
                    {
                        commentScoreMinimumThreshold = Integer.parseInt
                                ( commentConfiguration.getChild( "ScoreMinimumThreshold" ).getContent() );
                    }
                    catch ( NumberFormatException e )
                    {
                        LOG.warn( "UGC ScoreMinimumThreshold is not a number, using default: {}", e.getMessage() );
                    }
                }
                // Build the HTML whitelist used to sanitize comments from the configured tags, attributes and protocols
                Whitelist whitelist = Whitelist.none();
                if ( commentConfiguration.hasChild( "Whitelist" ) )
                {
                    Configuration whitelistConfig = commentConfiguration.getChild( "Whitelist" );
                    for ( Configuration tagConfig : whitelistConfig.getChildrenByName( "Tag" ) )
                    {
                        String tag = tagConfig.getAttribute( "Name" );
                        whitelist.addTags( tag );
                        for ( Configuration attributeConfig : tagConfig.getChildrenByName( "Attribute" ) )
                        {
                            String attribute = attributeConfig.getAttribute( "Name" );
                            // An enforced attribute gets the configured fixed value on sanitized
                            // output rather than keeping the value from the input. Protocol
                            // children below are added in both cases.
                            if ( attributeConfig.hasAttribute( "EnforcedValue" ) )
                            {
                                String enforcedValue = attributeConfig.getAttribute( "EnforcedValue" );
                                whitelist.addEnforcedAttribute( tag, attribute, enforcedValue );
                            }
                            else
                            {
                                whitelist.addAttributes( tag, attribute );
                            }
                            // Limits URL values of this tag and attribute pair to the listed
                            // protocols, for example a Protocol named http under the href
                            // Attribute of an a Tag.
                            for ( Configuration protocolConfig : attributeConfig.getChildrenByName( "Protocol" ) )
                            {
                                String protocol = protocolConfig.getAttribute( "Name" );
                                whitelist.addProtocols( tag, attribute, protocol );
                            }
                        }
                    }
                }
                // Assigned only after every tag has been added, so a failure partway through
                // leaves the empty default. A Comment element with no Whitelist child still
                // replaces it with a fresh empty whitelist.
                commentWhitelist = whitelist;
            }
        }
        catch ( ConfigurationException e )
        {
            LOG.warn( "No UGC configuration present or configuration malformed: {}", e.getMessage() );
        }
    }

    /**
     * Returns the Uri attribute of each Claim in document order. A ForwardedClaims element without
     * Claim children gives an empty list, while a missing element or a null configuration gives a
     * list holding only the tracking id claim. On ConfigurationException the URIs collected so far
     * are returned.
     */
    private List<String> extractForwardedClaims(Configuration configuration)
    {
        List<String> forwardedClaimsRes = new ArrayList<>();

        try
        {
            if (configuration != null && configuration.hasChild("ForwardedClaims"))
            {
                if (configuration.getChild("ForwardedClaims").hasChild("Claim"))
                {
                    Configuration claimsConf = configuration.getChild("ForwardedClaims");
                    LOG.trace("The following claims were configured to be forwarded to the WS:");
                    for (Configuration c : claimsConf.getChildrenByName("Claim"))
                    {
                        LOG.trace("Claim with the URI {} will be forwarded!", c.getAttribute("Uri"));
                        forwardedClaimsRes.add(c.getAttribute("Uri"));
                    }
                }
            }
            else
            {
                // Without a ForwardedClaims element only the tracking id claim is forwarded
                LOG.trace("No ForwardedClaims element in the config, automatically forwarding the {} claim!", WebClaims.TRACKING_ID.toString());
                forwardedClaimsRes.add(WebClaims.TRACKING_ID.toString());
            }
        } catch (ConfigurationException e)
        {
            LOG.error("Forwarded claims parsing error!",e);
        }


        return forwardedClaimsRes;
    }

    /**
     * Every getter reads the one instance built at class load. The list and the whitelist are
     * returned as the same objects on each call, not as copies.
     */
    public static UGCConfigurationLoader getInstance()
    {
        return INSTANCE;
    }

    public static Configuration getConfiguration()
    {
        return INSTANCE.loadedConfiguration;
    }

    public static Integer getCommentScoreMinimumThreshold()
    {
        return INSTANCE.commentScoreMinimumThreshold;
    }

    public static Whitelist getCommentWhiteList()
    {
        return INSTANCE.commentWhitelist;
    }

    public static List<String> getForwardedClaims()
    {
        return INSTANCE.forwardedClaims;
    }

    public static String getClaimCookieName()
    {
        return INSTANCE.claimCookieName;
    }
}
