package com.jaldeza.audiencemanager.exceptions;

/**
 * Base Exception for all AudienceManager SDK Exceptions
 */
public class AudienceManagerException extends Exception {

    public AudienceManagerException() {

    }

    public AudienceManagerException(String message) {
        super(message);
    }

    public AudienceManagerException(String message, Throwable t) {
        super(message, t);
    }

    /**
     * Maps a message that names a known exception type to a new instance of that type.
     *
     * @param message the error message
     * @return the matching AudienceManagerException, or null if none matches
     */
    public static AudienceManagerException getAudienceManagerExceptionFromMessage(String message) {
        // Checks run in this order, so a message naming several types maps to the first match. A
        // null message throws NullPointerException.
        if(message.contains(ContactAlreadyExistsException.Name)) {
            // The new instance carries no message or cause from the input.
            return new ContactAlreadyExistsException();
        }
        if(message.contains(ContactDoesNotExistException.Name)) {
            return new ContactDoesNotExistException();
        }
        if(message.contains(ContactNotIdentifiableException.Name)) {
            return new ContactNotIdentifiableException();
        }
        return null;
    }

}
