/*
 * Stand-in for the outside licence-key runtime com.vs.ezlicrun, which no registry serves.
 * It knows no key format and refuses every key it is asked to check, so no licence check passes
 * with it. The getters describe a key that was never accepted.
 */
package com.vs.ezlicrun;

import java.util.Date;

public class EzLicenseInfo {

    /**
     * Checks a licence key for the given host; this stand-in refuses every key.
     *
     * @throws EzLicExceptionBase always
     */
    public void checkLicenseKey(String licenseKey, String arg2, String arg3, int arg4, long arg5, long arg6,
                                int arg7, long arg8, String hostName, long arg10, String arg11, String arg12,
                                String lockDirectory, boolean arg14) throws EzLicExceptionBase {
        throw new EzLicExceptionBase("Licence key refused: this stand-in of the licence runtime accepts no key");
    }

    public int getKeyVersion() {
        return 0;
    }

    public boolean getEnforce() {
        return false;
    }

    public String getUserHostNetName() {
        return null;
    }

    public int getLicenseTypeCode() {
        return 0;
    }

    public long getUsageValue() {
        return 0L;
    }

    public Date getExpirationDate() {
        return null;
    }

    public String getOptions() {
        return null;
    }
}
