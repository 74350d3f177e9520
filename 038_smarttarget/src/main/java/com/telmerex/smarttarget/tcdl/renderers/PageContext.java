package com.telmerex.smarttarget.tcdl.renderers;

/**
 * Contains state information that should survive duration of current page.
 */
public class PageContext {

    /**
     * Only presence matters: any stored value reads as true and no value reads as false. The flag
     * is per thread.
     */
    private static ThreadLocal<Boolean> trackingApiOnPage = new ThreadLocal<Boolean>();

    protected static boolean getTrackingApiOnPage() {
        return trackingApiOnPage.get() != null;
    }

    protected static void setTrackingApiOnPage() {
        trackingApiOnPage.set(true);
    }

    protected static void clearTrackingApiOnPage() {
        // Removing the value makes a later read on the same thread return false.
        trackingApiOnPage.remove();
    }
}
