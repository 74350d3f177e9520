package com.jaldeza.audiencemanager.exceptions;

/**
 * <h3>Usage</h3>
 * This Exception will be returned when trying to create a Contact for an identifier property
 * that already belongs to a known Contact.
 */
public class ContactAlreadyExistsException extends AudienceManagerException {

    /**
     * getAudienceManagerExceptionFromMessage looks for this as a substring of error messages, so
     * renaming it changes which messages map here.
     */
    public final static String Name = "ContactAlreadyExistsException";

    public ContactAlreadyExistsException() {
    }

    public ContactAlreadyExistsException(String message) {
        super(message);
    }

    public ContactAlreadyExistsException(String message, Throwable t){
        super(message,t);
    }

}
