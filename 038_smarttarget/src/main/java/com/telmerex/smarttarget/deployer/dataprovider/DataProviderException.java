package com.telmerex.smarttarget.deployer.dataprovider;

/**
 * A data provider could not supply its data for a component presentation. The output builder logs
 * it and carries on with the next provider.
 */
public class DataProviderException extends Exception {

    private static final long serialVersionUID = 1L;

    public DataProviderException(String message) {
        super(message);
    }

    public DataProviderException(String message, Throwable cause) {
        super(message, cause);
    }
}
