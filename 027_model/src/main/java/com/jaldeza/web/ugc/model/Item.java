/*
 * Holds the fields shared by item records (ids, type, creation and modification dates and owning
 * User) for subclasses to extend. Subclasses call toJSON to get a comma-separated run of JSON
 * members, which embeds the User's own JSON and renders both dates through convertDate.
 * convertDate writes dates as \/Date(millis±offset)\/ using the JVM default time zone, and
 * escapeString quotes text values, both falling back to a bare null. The user must be set before
 * toJSON is called.
 */
package com.jaldeza.web.ugc.model;

import com.telmerex.util.StringUtils;

import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public abstract class Item {

    private int namespaceId;
    private long id;
    private int itemPublicationId;
    private int itemId;
    private int itemType;
    private Date creationDate;
    private Date lastModifiedDate;
    private User user;

    public int getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(int namespaceId) {
        this.namespaceId = namespaceId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getItemPublicationId() {
        return itemPublicationId;
    }

    public void setItemPublicationId(int itemPublicationId) {
        this.itemPublicationId = itemPublicationId;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Returns members only, with no enclosing braces, so the caller wraps them and may append
     * more; namespaceId is not written. A null user throws IllegalArgumentException before any
     * text is built.
     */
    protected String toJSON() {
        if (user == null) {
            throw new IllegalArgumentException("User cannot be null.");
        }
        return "\"Id\":" + id +
                ",\"ItemPublicationId\":" + itemPublicationId +
                ",\"ItemId\":" + itemId +
                ",\"ItemType\":" + itemType +
                ",\"CreationDate\":" + convertDate(creationDate) +
                ",\"LastModifiedDate\":" + convertDate(lastModifiedDate) +
                ",\"User\":" + user.toJSON();
    }

    /**
     * Output is quoted, with the slashes escaped as JSON allows; for example 1000 ms in a default
     * zone at UTC+2 yields "\/Date(1000+120)\/". A null date gives the unquoted literal null.
     */
    protected static String convertDate(Date date) {
        StringBuilder dateBuilder = new StringBuilder();

        if (date != null) {
            dateBuilder = new StringBuilder("\"\\/Date(");
            dateBuilder.append(date.getTime());

            //append timezone offset
            int offsetMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(TimeZone.getDefault().getOffset(date.getTime()));
            // The offset is the default zone's offset at the given date.
            // A zero offset adds nothing, and a negative one already carries its '-' sign.
            if (offsetMinutes != 0) {
                if (offsetMinutes > 0) {
                    dateBuilder.append('+');
                }
                dateBuilder.append(offsetMinutes);
            }
            dateBuilder.append(")\\/\"");
        } else {
            dateBuilder.append("null");
        }
        return dateBuilder.toString();
    }

    protected static String escapeString(String unEscapedString) {
        final StringBuilder stringBuilder = new StringBuilder();
        if ((unEscapedString != null) && (StringUtils.isNotEmpty(new String[]{unEscapedString}))) {
            // Backslashes must be doubled first, or the backslash added for a quote would be
            // doubled again, leaving \\ followed by a bare quote.
            unEscapedString = unEscapedString.replace("\\", "\\\\");
            unEscapedString = unEscapedString.replace("\"", "\\\"");
            unEscapedString = unEscapedString.replace("\n", "\\n");
            unEscapedString = unEscapedString.replace("\t", "\\t");
            unEscapedString = unEscapedString.replace("\r", "\\r");
            unEscapedString = unEscapedString.replace("\b", "\\b");
            unEscapedString = unEscapedString.replace("\f", "\\f");
            // For example a"b becomes "a\"b" with the surrounding quotes; a null input, or one
            // StringUtils.isNotEmpty rejects, yields the bare literal null instead.
            stringBuilder.append('"').append(unEscapedString).append('"');
        } else {
            stringBuilder.append("null");
        }
        return stringBuilder.toString();
    }
}
