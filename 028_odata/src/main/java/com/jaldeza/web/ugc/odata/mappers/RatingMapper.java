/*
 * Turns a rating request body into a UGCRating, choosing JSON or Atom XML parsing by media type.
 * Both paths fill the shared item fields through ItemPopulator.populate and then set RatingValue.
 * Parse failures and unsupported types leave as ODataStorageException.
 */
package com.jaldeza.web.ugc.odata.mappers;

import com.jaldeza.web.content.odata.exceptions.ODataStorageException;
import com.jaldeza.web.content.odata.input.handler.MediaType;
import com.telmerex.storage.ugc.UGCRating;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class RatingMapper extends BaseMapper {
    private static final Logger LOG = LoggerFactory.getLogger(RatingMapper.class);

    public static UGCRating mapRating(String body, MediaType mediaType) throws ODataStorageException {
        if (MediaType.APPLICATION_JSON.equals(mediaType)) {
            try {
                JSONObject ratingJSONObj = new JSONObject(body);
                // The entity sits under the "d" key; a body without it throws JSONException, which
                // the catch below converts.
                JSONObject ratingJSON = ratingJSONObj.getJSONObject("d");
                return mapRating(ratingJSON);
            } catch (JSONException e) {
                LOG.debug("Could not parse rating from input.", e);
                throw new ODataStorageException("Could not parse rating from input.", e);
            }
        } else if (MediaType.APPLICATION_ATOM_XML.equals(mediaType)) {
            try {
                // The properties node returned here is the one whose children the Node overload
                // scans for RatingValue.
                Node propertiesRating = getContentNodeFromXML(body);
                return mapRating(propertiesRating);
            } catch (ParserConfigurationException | SAXException | IOException e) {
                LOG.debug("Could not parse rating from input.", e);
                // Unlike the JSON path, this message includes the raw request body.
                throw new ODataStorageException("Could not parse rating from input: " + body, e);
            }
        } else {
            throw new ODataStorageException("Unknown media type: " + mediaType);
        }
    }

    public static UGCRating mapRating(JSONObject ratingJSON) throws JSONException {
        UGCRating ratingItem = new UGCRating();
        ItemPopulator.populate(ratingItem, ratingJSON);
        // RatingValue is required on this path: a missing key throws JSONException, which the
        // String overload turns into ODataStorageException.
        ratingItem.setRatingValue(ratingJSON.getInt("RatingValue"));
        return ratingItem;
    }

    public static UGCRating mapRating(Node propertiesRating) throws ODataStorageException {
        UGCRating localRating = new UGCRating();
        ItemPopulator.populate(localRating, propertiesRating);

        // Children are matched by local name, so a namespace prefix does not matter. If
        // RatingValue is absent it is never set, and non-numeric text throws
        // NumberFormatException, which nothing in this class catches.
        for (Node propertyNode = propertiesRating.getFirstChild(); propertyNode != null; propertyNode = propertyNode.getNextSibling()) {
            if ("RatingValue".equals(propertyNode.getLocalName())) {
                localRating.setRatingValue(Integer.parseInt(propertyNode.getTextContent()));
            }
        }
        return localRating;
    }
}
