/*
 * A comment as the model layer holds it: the shared item fields from Item, plus content, a vote
 * score, moderation details and a status. toJSON writes these fields into one JSON object after
 * whatever Item.toJSON() produces.
 */
package com.jaldeza.web.ugc.model;

import com.jaldeza.web.ugc.Status;

import java.util.Date;

/**
 * A comment on an item.
 */
public class Comment extends Item {

    private String content;
    private int score;
    private String moderator;
    private Date moderatedDate;
    /**
     * A new comment starts with the status Status.getDefaultStatus() returns, so toJSON can read a
     * status id before setStatus has been called.
     */
    private Status status = Status.getDefaultStatus();

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setModerator(String moderator) {
        this.moderator = moderator;
    }

    public void setModeratedDate(Date moderatedDate) {
        this.moderatedDate = moderatedDate;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * The comment as a JSON object: the fields of {@link Item#toJSON()}, then Content, Status (its id),
     * Score, Moderator and ModeratedDate.
     */
    @Override
    public String toJSON() {
        // Strings pass through Item's escapeString and the date through convertDate, while Status
        // is written as its numeric id rather than as the object.
        return "{" + super.toJSON() +
                ",\"Content\":" + escapeString(content) +
                ",\"Status\":" + status.getStatusId() +
                ",\"Score\":" + score +
                ",\"Moderator\":" + escapeString(moderator) +
                ",\"ModeratedDate\":" + convertDate(moderatedDate) + "}";
    }
}
