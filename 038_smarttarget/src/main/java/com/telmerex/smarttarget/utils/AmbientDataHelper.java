package com.telmerex.smarttarget.utils;

import com.telmerex.ambientdata.AmbientDataContext;
import com.telmerex.ambientdata.claimstore.ClaimStore;
import com.telmerex.ambientdata.processing.ClaimValueScope;
import com.telmerex.ambientdata.web.WebClaims;
import com.telmerex.smarttarget.entitymodel.trigger.type.TriggerTypes;
import com.telmerex.smarttarget.triggers.TriggerTypesHelper;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Turns ambient data claims into trigger url-params and keeps per-thread promotion data that can
 * be read from and written back to the claim store.
 */
public class AmbientDataHelper {
    public static final URI TRIGGERTYPES_URI    = URI.create("taf:claim:ambientdata:definedtriggertypes");  //defined trigger types
    protected static final String PARAM_PREFIX  = "&%s=%s";                                                 //the format of how each trigger-type can be added to url-params
    protected static final URI ONLINEMARKETINGEXPLORER_DATA   = URI.create("taf:claim.ambientdata:smarttarget:promotions");  //ome data for a particular request (all promotions, region info)
    protected static final Logger LOG           = LoggerFactory.getLogger(AmbientDataHelper.class);

    /**
     * build string with http-querystring for fredhopper triggers
     * @param claims map
     * @return http-querystring of triggers
     */
    public static String getTriggers(Map<URI,Object> claims) {

        // A null claim map gives an empty query string rather than null.
        if (claims != null) {

                // Get trigger-map and iterate each trigger-type
                Map<String,List<String>> triggers = getTriggerMap(claims);

                StringBuilder result = new StringBuilder();

                // Each value becomes its own pair, so a name repeats for list claims: name "x"
                // with values ["a","b"] gives "&x=a&x=b". Order follows the LinkedHashMap, so it
                // matches claim iteration order.
                for (String triggerName : triggers.keySet()) {

                    // Iterate values found and build result
                    List<String> values = triggers.get(triggerName);
                    for (String value : values) {
                        // Only the value is url-encoded; the trigger name is inserted as is.
                        result.append(String.format(PARAM_PREFIX, triggerName, ParamHelper.urlEncode(value)));
                    }
                }

                return result.toString();

        } else {
            return "";
        }
    }

    /**
     * Returns an empty map for null claims. Without trigger-type definitions, every claim except
     * the web request and session claims is included. When two claim URIs produce the same trigger
     * name, the later one replaces the earlier.
     */
    public static Map<String,List<String>> getTriggerMap(Map<URI,Object> claims){

        Map<String, List<String>> result = new LinkedHashMap<String, List<String>>();

        // Check argument
        if (claims == null) {
            return result;
        }

        // Get trigger definitions
        TriggerTypes triggerTypes = getTriggerTypes(claims);

        // Kept local to the call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat dateFormatYYYYMMDD = new SimpleDateFormat("yyyyMMdd");
        // Get all claims (iterate them one by one if not otherwise defined), except those that aren't in scope
        for (Map.Entry<URI, Object> claimEntry : claims.entrySet()) {

            URI uri = claimEntry.getKey();

            // Skip the web request and session claims
            if (!uri.equals(WebClaims.REQUEST_HEADERS) && !uri.equals(WebClaims.REQUEST_PARAMETERS) &&
                    !uri.equals(WebClaims.REQUEST_URI) && !uri.equals(WebClaims.SESSION_ID) &&
                    !uri.equals(WebClaims.SESSION_ATTRIBUTES) && !uri.equals(WebClaims.SERVER_VARIABLES)) {

                // Find trigger-type in defined trigger-types list
                String triggerTypeName = createTriggerName(uri);
                TriggerTypesHelper triggerTypesHelper = new TriggerTypesHelper();

                // A null definition list lets every claim through; otherwise the name must be a
                // defined url-param.
                if (triggerTypes == null || triggerTypesHelper.isTriggerTypeUrlParamDefined(triggerTypes, triggerTypeName)) {

                    Object objValue = claimEntry.getValue();

                    // Add trigger to result
                    List<String> values = new ArrayList<String>();

                    // Cast object to support all claimstore value types
                    if (objValue instanceof String) {
                        values.add((String) objValue);
                    } else if (claimEntry.getValue() instanceof Number) {
                        values.add(objValue + "");
                    } else if (claimEntry.getValue() instanceof Date) {
                        Date date   = (Date)objValue;
                        date        = DateTimeConverters.addTimeZone(date);
                        // The configured offset is applied before formatting, so the day can
                        // change: 23:30 plus one hour is written as the next day.
                        values.add(dateFormatYYYYMMDD.format(date));
                    } else if (claimEntry.getValue() instanceof Boolean) {
                        values.add(objValue + "");
                    } else if (objValue instanceof List) {
                        // Elements are taken as strings. An empty list still adds the name, but it
                        // produces no params.
                        List<String> list   = (List<String>)objValue;

                        for (int i = 0; i < list.size(); i++) {
                            values.add(list.get(i));
                        }
                    } else if (objValue == null) {
                        // A null value skips the claim entirely, so no entry is added for its
                        // name.
                        LOG.debug("Returned value for claim '" + claimEntry.getKey() + "' is null. Skipping.");
                            continue;
                    } else {
                        LOG.debug("Class '" + objValue.getClass() + "' is not supported as a trigger type to be sent to FH. Skipping.");
                        continue;
                    }

                    // Replaces any values stored earlier under the same name.
                    result.put(triggerTypeName, values);
                }
            }
        }

        return result;
    }

    /**
     * the claim store as parameter..
     * @param claimStore
     * @return trigger urls
     */
    public static String getTriggers(ClaimStore claimStore) {
        // A null claim store gives an empty string.
        if (claimStore == null) { return ""; }

        return getTriggers(claimStore.getAll());
    }

    /**
     * deserialize the trigger types from the claim store
     * @param mapClaimStore the claim store (map)
     * @return structured trigger types in TriggerTypes
     */
    protected static TriggerTypes getTriggerTypes(Map<URI,Object> mapClaimStore) {
        // Null here, or a missing trigger-types claim, yields null, which getTriggerMap treats as
        // "allow all".
        if (mapClaimStore == null) { return null; }

        TriggerTypes triggerTypes = null;

        // Check if claimstore object contains defined trigger-types
        Object obj = mapClaimStore.get(TRIGGERTYPES_URI);
        if (obj != null) {
            LOG.debug("reading defined trigger types from claim store");

            // Deserialize the xml to trigger types list object
            triggerTypes = TriggerTypesHelper.deserialize((String)obj);
        } else {
            // Logged as an error, but processing continues with every claim allowed.
            LOG.error("can't find defined trigger-types in claim store (check if your smarttarget cartridge is up and running)");
        }

        return triggerTypes;
    }

    /**
     * invalidate the triggers in the claim store
     * @param claimStore
     */
    public static void invalidateTriggerTypes(ClaimStore claimStore){
        // Clears the stored definitions by putting null under their URI.
        claimStore.put(TRIGGERTYPES_URI, null);
    }

    /**
     * make trigger name short and unique and prevent collisions
     * @param uri
     * @return trigger url-param name
     */
    protected static String createTriggerName(URI uri) {
        // "taf:claim:ambientdata:foo" gives id "foo" and path "taf_claim_ambientdata". The result
        // is "taf_claim_ambientdata_foo", "ad_foo" if the configured prefix is "ad", or "foo" if
        // the prefix is empty.
        String id = "";
        StringBuilder uriPath = new StringBuilder();

        // extract 'id' from uri
        String uriString = uri.toString();
        if (uriString.contains(":")) {
            String[] uriTokens = uri.toString().split(":");
            id = uriTokens[uriTokens.length-1];

            // Build partial uri path
            for (int i = 0; i < uriTokens.length; i++) {
                // The last token is the id, so it is left out of the path; underscores go only
                // between path tokens.
                if (i + 1 < uriTokens.length) {
                    uriPath.append(uriTokens[i]);

                    // Append underscore between path tokens
                    if (i + 2 < uriTokens.length) {
                        uriPath.append("_");
                    }
                }
            }
        } else {
            id = uriString;
        }

        String triggerUrlParamName = "";

        // Add id only if uri path is not defined
        if (uriPath.toString().equals("")) {
            // The path is empty when the URI has no ':' or splits into a single token.
            triggerUrlParamName = id;
        } else {
            // Search for a prefix
            String prefix = ConfigurationUtility.getProperty("/Configuration/SmartTarget/AmbientData/Prefixes/" + uriPath.toString());
            if (null != prefix) {
                LOG.debug("Prefix '" + prefix + "' found for URI path '" + uriPath.toString() + "'.");

                // An empty configured prefix drops the path, so different URIs with the same last
                // token share one name.
                if (prefix.equals("")) {
                    triggerUrlParamName = id;
                } else {
                    triggerUrlParamName = prefix + "_" + id;
                }
            } else {
                // Append uri path and id
                triggerUrlParamName = uriPath + "_" + id;
            }
        }

        LOG.debug("returning trigger url-param name: " + triggerUrlParamName);
        return triggerUrlParamName;

    }
    /**
     * Per-thread map keyed by presentation id, holding component, template and region/promotion
     * data.
     */
    static public ThreadLocal<Map> omeData = new ThreadLocal<Map>();

    /**
     * Returns the thread local map when it exists, creates new when needed.
     * @return map
     */
    protected static Map getOmeData() {

        // Check if ThreadLocal variable needs to be initialized
        if (null == omeData.get())
        {
            // Created lazily so callers always get a map.
            omeData.set(new HashMap());
        }

        return omeData.get();
    }

    /**
     * Initializes the ome data of the current thread from the claim store
     */
    public static void initializeOmeData() {

        // Turned off by configuration
        if (!ConfigurationUtility.getAddSmartTargetDataToClaimStore())
        {
            // When disabled, omeData is left untouched, and addComponentPresentation also returns
            // early.
            return;
        }

        //get current claimstore
        ClaimStore claimStore = AmbientDataContext.getCurrentClaimStore();

        if ( claimStore == null ) {
            return;
        }

        //read claim uri
        Map cps = (Map)claimStore.get(ONLINEMARKETINGEXPLORER_DATA);

        // No stored data starts an empty map, so later additions still have somewhere to go.
        if ( cps == null ) {
            cps = new HashMap();
        }
        // The map read from the claim store is installed as is, not copied here.
        omeData.set(cps);
    }

    /**
     * Writes the ome data of the current thread to the claim store
     */
    public static void writeOmeData() {

        // Turned off by configuration
        if (!ConfigurationUtility.getAddSmartTargetDataToClaimStore())
        {
            return;
        }

        ClaimStore claimStore = AmbientDataContext.getCurrentClaimStore();

        if ( claimStore == null ) {
            return;
        }

        // Nothing is written if this thread never got a map.
        if ( null != omeData.get()) {
            // Stored with request scope.
            claimStore.put(ONLINEMARKETINGEXPLORER_DATA, omeData.get(), ClaimValueScope.REQUEST);
        }
    }


    ///////////////////////////////////////////////////////////////////////////////////////
    //
    // presentations
    //

    /**
     * Adds the promotion to the data
     *
     * Example of the omeData map:
     * omeData{
     *      COMPID-1: {componentUri: COMPID-1, templateUri: TEMPLID-1,  regions:
     *                  { region1: {
     *                      PROMOID-1: {name: promoName1, title: promoTitle1, slogan: promoSlogan1}
     *                      PROMOID-2: {name: promoName2, title: promoTitle2, slogan: promoSlogan2}
     *                  }
     *                  region2: {
     *                      PROMOID-3: {name: promoName3, title: promoTitle3, slogan: promoSlogan3}
     *                      PROMOID-4: {name: promoName4, title: promoTitle4, slogan: promoSlogan4}
     *                  }
     *                 }
     *      },
     *      COMPID-2: {componentUri: COMPID-2, templateUri: TEMPLID-3,  regions:
     *                  { region3: {
     *                      PROMOID-4: {name: promoName4, title: promoTitle4, slogan: promoSlogan4}
     *                      PROMOID-5: {name: promoName5, title: promoTitle5, slogan: promoSlogan5}
     *                  }
     *                  region4: {
     *                      PROMOID-6: {name: promoName6, title: promoTitle6, slogan: promoSlogan6}
     *                      PROMOID-7: {name: promoName7, title: promoTitle7, slogan: promoSlogan7}
     *                  }
     *                 }
     *      }
     * }
     * @param secondid the presentation uri
     * @param compuri the component uri
     * @param tempuri the template uri
     * @param region the region in the cp
     * @param promoId the promotion id
     * @param promoName the promotion name
     * @param promoTitle the label property value of the promotion
     * @param promoSlogan the slogan property value of the promotion
     */
    public static void addComponentPresentation(String secondid, String compuri, String tempuri, String region, String promoId, String promoName, String promoTitle, String promoSlogan) {

        // Turned off by configuration
        if (!ConfigurationUtility.getAddSmartTargetDataToClaimStore())
        {
            return;
        }

        // Reads the ThreadLocal directly instead of getOmeData, so a missing map is logged rather
        // than created.
        Map cps = omeData.get();

        if ( null != cps ) {

            // Create new component presentation data
            if ( !cps.containsKey(secondid) ) {
                LOG.debug("Creating new data for component presentation [" + secondid + "]");
                cps.put(secondid, createDataModel(compuri, tempuri, region, promoId, promoName, promoTitle, promoSlogan));
            } else {
                // Get component presentation from map
                Map cpdata = (Map) cps.get(secondid);

                // Get regions from cpdata map
                Map regions = (Map)cpdata.get("regions");

                // For an existing presentation, the first componentUri and templateUri are kept;
                // the new ones passed in are ignored.
                if ( !regions.containsKey(region) ) {
                    LOG.debug("adding region [" + region + "] to existing component presentation [" + secondid + "]");

                    Map promotions = new HashMap();
                    promotions.put(promoId, getPromotionMap(promoName, promoTitle, promoSlogan));
                    regions.put(region, promotions);
                } else {
                    Map promotions = (Map)regions.get(region);

                    if ( !promotions.containsKey(promoId) ) {
                        LOG.debug("Adding promotion [" + promoName + "] to existing region [" + region + "]");

                        promotions.put(promoId, getPromotionMap(promoName, promoTitle, promoSlogan));
                    } else {
                        // A duplicate promoId in the same region keeps the first entry and only
                        // logs.
                        LOG.error("There is already a component presentation [" + secondid + "] in this promotion[" + promoName + "] for this region [" + region + "]");
                    }
                }
            }
        } else {
            LOG.error("could not find ome data? has the initializeOmeData() method been executed?");
        }

    }


    /**
     * Builds {componentUri, templateUri, regions: {region: {promoId: {name, title, slogan}}}}.
     */
    private static Map createDataModel(String compuri, String tempuri, String region, String promoId, String promoName, String promoTitle, String promoSlogan) {

        // The cpdata of the current component
        Map cpdata = new HashMap();
        cpdata.put("componentUri", compuri);
        cpdata.put("templateUri", tempuri);

        Map regions = new HashMap();

        // New promotion in new region for this component presentation
        Map promotions = new HashMap();
        promotions.put(promoId, getPromotionMap(promoName, promoTitle, promoSlogan));

        // Add promotion to the new region
        regions.put(region, promotions);

        // Add regions to component presentation data
        cpdata.put("regions", regions);

        return cpdata;
    }

    private static Map getPromotionMap(String promoName, String promoTitle, String promoSlogan) {

        Map p = new HashMap();
        p.put("name", promoName);
        p.put("title", promoTitle);
        p.put("slogan", promoSlogan);

        return p;
    }
}
