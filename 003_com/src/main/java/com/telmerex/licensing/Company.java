package com.telmerex.licensing;

/**
 * A class for storing the customer support details.
 */
public final class Company {
    
    /**
     * Customer support name.
     */
    public static final String SUPPORT_NAME = "Nimbus CMS Customer Support";
    
    /**
     * Customer support email address.
     */
    
    public static final String SUPPORT_EMAIL = "support.apac@vendor.example, support.emea@vendor.example, support.us@vendor.example";

    /**
     * Customer support contact
     */
    public static final String SUPPORT_CONTACT = SUPPORT_NAME + " (" + SUPPORT_EMAIL + ")";
}
