/*
 * Reads a UGCComment from a request body, choosing JSON or Atom parsing by media type. Both routes
 * first let ItemPopulator fill the shared item fields, user and namespace, then read the comment's
 * own properties. The two routes share defaults: a missing Content becomes empty and a missing
 * Score leaves 0. Bad JSON, bad XML, unparsable numbers or dates, and a media type that is neither
 * format all leave the public entry point as ODataStorageException.
 */
package com.jaldeza.web.ugc.odata.mappers;

import com.jaldeza.web.content.odata.exceptions.ODataStorageException;
import com.jaldeza.web.content.odata.input.handler.MediaType;
import com.telmerex.storage.ugc.UGCComment;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class CommentMapper extends BaseMapper {
    private static final Logger LOG = LoggerFactory.getLogger(CommentMapper.class);

    /**
     * Reads a comment from a JSON body ({"d":{…}}) or from an Atom entry. A missing Content is read as
     * empty; an unknown Status is refused.
     */
    public static UGCComment mapComment(String body, MediaType mediaType) throws ODataStorageException {
        try {
            if (MediaType.APPLICATION_JSON.equals(mediaType)) {
                // The comment must sit inside a "d" object. Without it getJSONObject throws
                // JSONException, which the catch below converts.
                return mapComment(new JSONObject(body).getJSONObject("d"));
            } else if (MediaType.APPLICATION_ATOM_XML.equals(mediaType)) {
                // Only the properties of the top-level entry are read here; ItemPopulator reaches
                // the inline user entry from them.
                return mapComment(getContentNodeFromXML(body));
            }
        } catch (JSONException | ParserConfigurationException | SAXException | IOException | IllegalArgumentException e) {
            // IllegalArgumentException is caught as well because Integer.parseInt's
            // NumberFormatException and DatatypeConverter's date errors are of that kind. A bad
            // Status, Score or date in an Atom body therefore also becomes ODataStorageException.
            LOG.debug("Could not parse comment from input.", e);
            throw new ODataStorageException("Could not parse comment from input.", e);
        }
        // This is reached only when neither constant equals the media type, which includes a null
        // media type, because equals is called on the constants.
        throw new ODataStorageException("Unknown media type: " + mediaType);
    }

    public static UGCComment mapComment(JSONObject commentJSON) throws JSONException {
        UGCComment comment = new UGCComment();
        ItemPopulator.populate(comment, commentJSON);
        // isNull is true both for a missing key and for JSON null, so either gives an empty
        // Content rather than null.
        comment.setContent(commentJSON.isNull("Content") ? "" : commentJSON.getString("Content"));
        // Status is set only when it is present and not null; otherwise UGCComment keeps its own
        // value. getInt throws JSONException for text that is not a number.
        if (commentJSON.has("Status") && !commentJSON.isNull("Status")) {
            comment.setStatus(commentJSON.getInt("Status"));
        }
        comment.setScore(commentJSON.optInt("Score", 0));
        // A missing or null Moderator leaves the moderator null.
        comment.setModerator(commentJSON.isNull("Moderator") ? null : commentJSON.getString("Moderator"));
        // A JSON null reaches the parser as the text "null", because optString returns the null
        // marker's toString. parseJSONDate documents that text as giving null.
        comment.setModeratedDate(ItemPopulator.parseJSONDate(commentJSON.optString("ModeratedDate", null)));
        return comment;
    }

    public static UGCComment mapComment(Node properties) {
        UGCComment comment = new UGCComment();
        ItemPopulator.populate(comment, properties);
        // Content is cleared before the loop so that an absent or m:null Content ends as empty,
        // matching the JSON route.
        comment.setContent("");
        // Only direct children of m:properties are visited and matched by local name alone. Text
        // nodes between elements have no local name and match no branch.
        for (Node property = properties.getFirstChild(); property != null; property = property.getNextSibling()) {
            String value = getValue(property);
            if ("Content".equals(property.getLocalName()) && value != null) {
                comment.setContent(value);
            } else if ("Status".equals(property.getLocalName()) && value != null) {
                // parseInt throws NumberFormatException for text that is not a number;
                // mapComment(String, MediaType) reports it as ODataStorageException.
                comment.setStatus(Integer.parseInt(value));
            } else if ("Score".equals(property.getLocalName()) && value != null) {
                comment.setScore(Integer.parseInt(value));
            } else if ("Moderator".equals(property.getLocalName())) {
                // Unlike the other branches, this one has no null check, so an m:null Moderator
                // sets the moderator to null explicitly.
                comment.setModerator(value);
            } else if ("ModeratedDate".equals(property.getLocalName()) && value != null) {
                comment.setModeratedDate(ItemPopulator.parseXMLDate(value));
            }
        }
        return comment;
    }
}
