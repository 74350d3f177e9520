package com.jaldeza.web.ugc.taglib.webservice;

import com.jaldeza.web.ugc.model.ItemStats;
import com.jaldeza.web.ugc.taglib.util.DateUtils;
import com.telmerex.util.TCMURI;

import java.text.ParseException;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The ItemStatsRetriever is responsible for retrieving ItemStats from the storage via the storage service.
 * 
 */
public class ItemStatsRetriever {
    private static final Logger LOG = LoggerFactory.getLogger(ItemStatsRetriever.class);

    /**
     * Addresses one ItemStats entry by its three-part key, for example
     * "/ItemStats(PublicationId=5,Id=42,Type=16)".
     */
    private static final String ITEM_STATS_QUERY_FORMAT = "/ItemStats(PublicationId=%d,Id=%d,Type=%d)";

    /**
     * Retrieves the ItemStats from the Storage and constructs the Java ItemStats.
     *
     * @param itemURI the TCM URI of the current item.
     * @return the Java object of the item stats, or null if the item stats is not in the storage.
     * @throws WebServiceException if the web request failed or the response couldn't be parsed into an ItemStats.
     * @throws ParseException if the item URI couldn't be parsed.
     */
    public static ItemStats retrieveItemStats(String itemURI) throws WebServiceException, ParseException {
        TCMURI tcmURI = new TCMURI(itemURI);
        String queryString = String.format(ITEM_STATS_QUERY_FORMAT, tcmURI.getPublicationId(), tcmURI.getItemId(), 
                tcmURI.getItemType());
        // Declared outside the try so the catch can include the raw response text.
        String response = null;
        try {
            response = WebServiceClient.getInstance().getResponse(queryString);
            JSONObject jsonResponse = new JSONObject(response);
            // Any response without "d", such as an error body, is taken to mean the item has no
            // stats. In that case null is returned instead of an exception.
            if (jsonResponse.has("d")) {
                JSONObject jsonObject = jsonResponse.getJSONObject("d");
                return getItemStats(jsonObject);    
            } else {
                LOG.debug("Got error response: {}. Item stats is not in the storage.", response);
                return null;
            }
        } catch (JSONException e) {
            LOG.error("ItemStats could not be parsed from the response: {}.", response);
            throw new WebServiceException("ItemStats could not be parsed from the response: " + response ,e);
        }
    }

    /**
     * Constructs the Java object of ItemStats from the retrieved jsonObject.
     *
     * @param jsonObject the ItemStats JSON object retrieved from storage.
     * @return the ItemStats Java object.
     * @throws JSONException if jsonObject was not properly formatted.
     */
    private static ItemStats getItemStats(JSONObject jsonObject) throws JSONException {
        // Every field is required. A missing one throws JSONException, which retrieveItemStats
        // reports as WebServiceException.
        LOG.debug("Constructing the ItemStats.");
        ItemStats itemStats = new ItemStats();
        itemStats.setId(jsonObject.getInt("Id"));
        itemStats.setPublicationId(jsonObject.getInt("PublicationId"));
        itemStats.setType(jsonObject.getInt("Type"));
        itemStats.setAverageRating(jsonObject.getDouble("AverageRating"));
        itemStats.setNumberOfRatings(jsonObject.getInt("NumberOfRatings"));
        // Either date may end up null if the stored text is "null" or is not in the /Date(...)/
        // form.
        itemStats.setLastRatedDate(DateUtils.parseJSONDate(jsonObject.getString("LastRatedDate")));
        itemStats.setNumberOfComments(jsonObject.getInt("NumberOfComments"));
        itemStats.setLastCommentedDate(DateUtils.parseJSONDate(jsonObject.getString("LastCommentedDate")));
        return itemStats;
    }
}
