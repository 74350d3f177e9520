package com.jaldeza.web.preview.client.session;

import com.jaldeza.web.preview.session.CommonSessionManager;

public class ClientSessionManagerHolder {
    /**
     * Built when this class is first loaded. That build starts the cleaner thread, whose first
     * call here waits until class initialization has finished.
     */
    private static CommonSessionManager sessionManagerClient = new ClientSessionManager();

    /**
     * This method is used for accessing the shared commonSessionManager.
     *
     * @return the <code>CommonSessionManager</code> instance.
     */
    public static CommonSessionManager getCommonSessionManager() {
        return sessionManagerClient;
    }
}
