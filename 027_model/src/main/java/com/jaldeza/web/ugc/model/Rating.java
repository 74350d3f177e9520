package com.jaldeza.web.ugc.model;

/**
 * A rating of an item.
 */
public class Rating extends Item {

    private int ratingValue;

    public void setRatingValue(int ratingValue) {
        this.ratingValue = ratingValue;
    }

    /**
     * The rating as a JSON object: the fields of {@link Item#toJSON()}, then RatingValue.
     */
    @Override
    public String toJSON() {
        return "{" + super.toJSON() + ",\"RatingValue\":" + ratingValue + "}";
    }
}
