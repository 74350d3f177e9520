package com.jaldeza.audiencemanager.exceptions;

/**
 * <h3>Usage</h3>
 * This exception will be returned when trying to create an invalid Contact
 */
public class InvalidContactDataException extends AudienceManagerException {

    /**
     * Equal to the simple class name. getAudienceManagerExceptionFromMessage does not look for it.
     */
    public final static String Name = "InvalidContactDataException";

    public InvalidContactDataException() {
    }

    public InvalidContactDataException(String message) {
        super(message);
    }

    public InvalidContactDataException(String message, Throwable t){
        super(message,t);
    }

}
