/*
 * Converts a user request body, JSON or Atom XML, into a UGCUser carrying Id, Name, EmailAddress
 * and ExternalId. The String overload picks the parser by media type and delegates to the
 * JSONObject or Node overload. It wraps each parse failure or unsupported type in
 * ODataStorageException.
 */
package com.jaldeza.web.ugc.odata.mappers;

import com.jaldeza.web.content.odata.exceptions.ODataStorageException;
import com.jaldeza.web.content.odata.input.handler.MediaType;
import com.telmerex.storage.ugc.UGCUser;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class UserMapper extends BaseMapper {

    public static UGCUser mapUser(String body, MediaType mediaType) throws ODataStorageException {
        if (MediaType.APPLICATION_JSON.equals(mediaType)) {
            try {
                JSONObject userJSONObj = new JSONObject(body);
                // The entity is read from the "d" wrapper key; a body without it fails as a
                // JSONException.
                JSONObject userJSON = userJSONObj.getJSONObject("d");
                return mapUser(userJSON);
            } catch (JSONException e) {
                throw new ODataStorageException("Unable to extract data from JSON object.", e);
            }
        } else if (MediaType.APPLICATION_ATOM_XML.equals(mediaType)){
            try {
                Node propertiesUser = getContentNodeFromXML(body);
                return mapUser(propertiesUser);
            } catch (ParserConfigurationException | IOException | SAXException e) {
                throw new ODataStorageException("Unable to extract data from XML object.", e);
            }
        } else {
            // Any media type other than JSON or Atom XML ends here, and the message does not name
            // the type.
            throw new ODataStorageException("Unable to extract data from given object.");
        }
    }

    public static UGCUser mapUser(JSONObject userJSON) throws JSONException {
        UGCUser user = new UGCUser();
        // Only Id is mandatory: getString throws JSONException when it is missing, while optString
        // returns null for absent fields. For example, {"Id":"u1"} yields a user with null name,
        // email and external id.
        user.setId(userJSON.getString("Id"));
        user.setName(userJSON.optString("Name", null));
        user.setEmailAddress(userJSON.optString("EmailAddress", null));
        user.setExternalId(userJSON.optString("ExternalId", null));
        return user;
    }

    public static UGCUser mapUser(Node extractedProperties) {
        UGCUser user = new UGCUser();
        // Unknown elements are ignored. Unlike the JSON overload nothing is required here, so a
        // properties node without Id still produces a user, and a repeated element overwrites the
        // earlier value.
        for(Node propertyNode = extractedProperties.getFirstChild(); propertyNode != null; propertyNode = propertyNode.getNextSibling()) {
            if("Id".equals(propertyNode.getLocalName())) {
                user.setId(propertyNode.getTextContent());
            } else if("Name".equals(propertyNode.getLocalName())) {
                user.setName(propertyNode.getTextContent());
            } else if("EmailAddress".equals(propertyNode.getLocalName())) {
                user.setEmailAddress(propertyNode.getTextContent());
            } else if("ExternalId".equals(propertyNode.getLocalName())) {
                user.setExternalId(propertyNode.getTextContent());
            }
        }

        return user;
    }
}
