/*
 * Carries an item's usage figures: the item's three-part key, the average and count of its
 * ratings, the count of its comments, and when each last happened. The class only holds values and
 * derives none of them from the others.
 */
package com.jaldeza.web.ugc.model;

import java.util.Date;

/**
 * The statistics of an item: its ratings and comments.
 */
public class ItemStats {

    private int id;
    private int publicationId;
    private int type;
    /**
     * Set from outside and never computed here from numberOfRatings; in the tag tests, ratings of
     * 4 and 2 arrive as 3.0.
     */
    private double averageRating;
    private int numberOfRatings;
    private Date lastRatedDate;
    /**
     * Counts comments only, so ratings leave it at 0, and editing a comment does not raise it.
     */
    private int numberOfComments;
    private Date lastCommentedDate;

    public void setId(int id) {
        this.id = id;
    }

    public void setPublicationId(int publicationId) {
        this.publicationId = publicationId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getAverageRating() {
        return averageRating;
    }

    public void setAverageRating(double averageRating) {
        this.averageRating = averageRating;
    }

    public int getNumberOfRatings() {
        return numberOfRatings;
    }

    public void setNumberOfRatings(int numberOfRatings) {
        this.numberOfRatings = numberOfRatings;
    }

    public void setLastRatedDate(Date lastRatedDate) {
        this.lastRatedDate = lastRatedDate;
    }

    public int getNumberOfComments() {
        return numberOfComments;
    }

    public void setNumberOfComments(int numberOfComments) {
        this.numberOfComments = numberOfComments;
    }

    public void setLastCommentedDate(Date lastCommentedDate) {
        this.lastCommentedDate = lastCommentedDate;
    }
}
