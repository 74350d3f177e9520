/*
 * Declares a checked exception under the SDK's base exception, with no-argument, message, and
 * message-plus-cause constructors.
 */
package com.jaldeza.audiencemanager.exceptions;

public class ContactNotIdentifiableException extends AudienceManagerException {

    /**
     * getAudienceManagerExceptionFromMessage turns any message containing this text into a new
     * instance with no message or cause.
     */
    public final static String Name = "ContactNotIdentifiableException";

    public ContactNotIdentifiableException() {
    }

    public ContactNotIdentifiableException(String message) {
        super(message);
    }

    public ContactNotIdentifiableException(String message, Throwable t){
        super(message,t);
    }

}
