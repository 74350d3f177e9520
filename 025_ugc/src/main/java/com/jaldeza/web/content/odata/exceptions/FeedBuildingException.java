package com.jaldeza.web.content.odata.exceptions;

/**
 * An entry or feed could not be built from the stored data.
 */
public class FeedBuildingException extends ODataException {

    public FeedBuildingException(String message) {
        super(message);
    }
}
