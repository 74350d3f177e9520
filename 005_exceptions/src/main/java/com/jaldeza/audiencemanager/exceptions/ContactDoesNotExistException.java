package com.jaldeza.audiencemanager.exceptions;

/**
 * <h3>Usage</h3>
 * This Exception will be returned when trying to create a ContactPoint to a Contact
 * using an identifier property that does not belong to any known Contact.
 */
public class ContactDoesNotExistException extends AudienceManagerException {

    /**
     * getAudienceManagerExceptionFromMessage looks for this as a substring of error messages,
     * after checking ContactAlreadyExistsException.
     */
    public final static String Name = "ContactDoesNotExistException";

    public ContactDoesNotExistException() {
    }

    public ContactDoesNotExistException(String message) {
        super(message);
    }

    public ContactDoesNotExistException(String message, Throwable t){
        super(message,t);
    }

}
