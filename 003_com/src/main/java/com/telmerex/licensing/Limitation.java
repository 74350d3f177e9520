package com.telmerex.licensing;

/**
 * A condition of a licence that the system it runs on must meet.
 */
public interface Limitation {

    /**
     * @return the licensed value
     */
    Object getLimitationValue();

    /**
     * @throws LicenseViolationException when the actual value does not meet the licensed value
     */
    void checkLimitation(Object actualValue) throws LicenseViolationException;
}
