/*
 * Fills the fields that every UGC item shares before the comment- or rating-specific mapping runs.
 * Both routes set the namespace first, then the key and item fields, the dates and the user. The
 * JSON route demands ItemPublicationId, ItemId, ItemType and User and throws JSONException without
 * them. The Atom route skips any property that is absent or m:null and leaves those fields at the
 * item's defaults. Dates are applied only when they parse to a value, and a namespace lookup
 * failure falls back to a default rather than aborting the mapping.
 */
package com.jaldeza.web.ugc.odata.mappers;

import com.jaldeza.web.ugc.namespace.UGCNamespaceLoader;
import com.jaldeza.web.ugc.taglib.util.DateUtils;
import com.telmerex.broker.StorageException;
import com.telmerex.storage.ugc.UGCItem;

import java.util.Date;

import javax.xml.bind.DatatypeConverter;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Fills the fields that all UGC items share, from a JSON object or from the m:properties of an Atom
 * entry: Id, the item (ItemPublicationId, ItemId, ItemType), the dates, the User (a nested object,
 * or the inline entry of the User link) and the namespace of this service.
 */
public class ItemPopulator {
    private static final Logger LOG = LoggerFactory.getLogger(ItemPopulator.class);

    public static void populate(UGCItem item, JSONObject itemJSON) throws JSONException {
        setNamespace(item);
        // Id is optional, because a new item has none yet. When it is missing or null, the item
        // keeps whatever id it started with.
        if (itemJSON.has("Id") && !itemJSON.isNull("Id")) {
            item.setId(itemJSON.getLong("Id"));
        }
        // These three fields and User use throwing getters, so a body that lacks any of them fails
        // the whole mapping.
        item.setItemPublicationId(itemJSON.getInt("ItemPublicationId"));
        item.setItemId(itemJSON.getInt("ItemId"));
        item.setItemType(itemJSON.getInt("ItemType"));
        // Both dates go through setDates, so a missing or "null" date leaves the item's existing
        // value untouched.
        setDates(item, parseJSONDate(itemJSON.optString("CreationDate", null)),
                parseJSONDate(itemJSON.optString("LastModifiedDate", null)));
        item.setUser(UserMapper.mapUser(itemJSON.getJSONObject("User")));
    }

    public static void populate(UGCItem item, Node properties) {
        setNamespace(item);
        Date creationDate = null;
        Date lastModifiedDate = null;
        for (Node property = properties.getFirstChild(); property != null; property = property.getNextSibling()) {
            String value = BaseMapper.getValue(property);
            // This guard skips m:null properties and non-element children such as whitespace. It
            // has to run first, because switching on a null String throws NullPointerException.
            if (value == null || property.getLocalName() == null) {
                continue;
            }
            switch (property.getLocalName()) {
                case "Id":
                    // Long.parseLong and the parseInt calls below throw NumberFormatException on
                    // bad text; CommentMapper's entry point catches it as
                    // IllegalArgumentException.
                    item.setId(Long.parseLong(value));
                    break;
                case "ItemPublicationId":
                    item.setItemPublicationId(Integer.parseInt(value));
                    break;
                case "ItemId":
                    item.setItemId(Integer.parseInt(value));
                    break;
                case "ItemType":
                    item.setItemType(Integer.parseInt(value));
                    break;
                // The dates are only collected during the loop and applied once after it, so the
                // same setDates rule as the JSON route decides whether they are set.
                case "CreationDate":
                    creationDate = parseXMLDate(value);
                    break;
                case "LastModifiedDate":
                    lastModifiedDate = parseXMLDate(value);
                    break;
                default:
                    break;
            }
        }
        setDates(item, creationDate, lastModifiedDate);
        // The user is the inline entry of the entry's User link: entry/link/m:inline/entry.
        Node entry = properties.getParentNode().getParentNode();
        for (Node link = entry.getFirstChild(); link != null; link = link.getNextSibling()) {
            // Only element children titled User are considered. If several match, each one with
            // properties overwrites the user, so the last one wins.
            if (link instanceof Element && "link".equals(link.getLocalName()) && "User".equals(((Element) link).getAttribute("title"))) {
                // getElementsByTagNameNS searches every descendant in document order, so item(0)
                // is the first properties element inside the link, which belongs to the inline
                // user entry.
                Node userProperties = ((Element) link).getElementsByTagNameNS(BaseMapper.METADATA_NAMESPACE, "properties").item(0);
                // A User link with no inline entry leaves the user unset rather than failing the
                // mapping.
                if (userProperties != null) {
                    item.setUser(UserMapper.mapUser(userProperties));
                }
            }
        }
    }

    /**
     * Reads "/Date(ms)/" and "/Date(ms±offset)/"; the literal "null" gives null.
     */
    public static Date parseJSONDate(String date) {
        return DateUtils.parseJSONDate(date);
    }

    static Date parseXMLDate(String date) {
        // A value that ends neither in Z nor in a ±hh:mm offset gets Z appended, so it is read as
        // UTC instead of the server's default zone. A value ending in +02:00 is parsed as written.
        return DatatypeConverter.parseDateTime(date.matches(".*(Z|[+-]\\d\\d:\\d\\d)$") ? date : date + "Z").getTime();
    }

    private static void setDates(UGCItem item, Date creationDate, Date lastModifiedDate) {
        if (creationDate != null) {
            item.setCreationDate(creationDate);
        }
        if (lastModifiedDate != null) {
            item.setLastModifiedDate(lastModifiedDate);
        }
    }

    /**
     * This runs before any field is read, so every mapped item carries a namespace. If the loader
     * throws StorageException, the error is logged and DEFAULT_NAMESPACE_ID is used, so this step
     * never stops a mapping.
     */
    private static void setNamespace(UGCItem item) {
        try {
            item.setNamespaceId(UGCNamespaceLoader.getInstance().getNamespaceId());
        } catch (StorageException e) {
            LOG.error("Unable to determine namespace id", e);
            item.setNamespaceId(UGCNamespaceLoader.DEFAULT_NAMESPACE_ID);
        }
    }
}
