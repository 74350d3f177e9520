package com.jaldeza.web.ugc.model;

/**
 * The user who wrote a comment or a rating, as the UGC web service knows it.
 */
public class User {

    private String id;
    private String name;
    private String emailAddress;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    /**
     * The user as a JSON object, e.g. {"Id":"ann","Name":"Ann","EmailAddress":null}.
     */
    public String toJSON() {
        return "{\"Id\":" + Item.escapeString(id) +
                ",\"Name\":" + Item.escapeString(name) +
                ",\"EmailAddress\":" + Item.escapeString(emailAddress) + "}";
    }
}
