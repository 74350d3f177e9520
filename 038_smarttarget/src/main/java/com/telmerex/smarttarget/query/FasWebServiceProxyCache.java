package com.telmerex.smarttarget.query;

import com.telmerex.smarttarget.entitymodel.client.FASWebService;
import com.telmerex.smarttarget.entitymodel.client.FASWebServiceService;

import java.net.URL;

import javax.xml.namespace.QName;

/**
 * {@link java.lang.Class} used to cache the {@link com.telmerex.smarttarget.entitymodel.client.FASWebService} service proxy locally.
 */
public class FasWebServiceProxyCache {
    /**
     * FAS WebService
     */
    static private FASWebService service = null;

    /**
     * Get an instance of the cached {@link com.telmerex.smarttarget.entitymodel.client.FASWebService} service proxy
     *
     * @param wsdlLocation URL <p>
     *                     URL for the WSDL location for the service. This should resolve to a local
     *                     WSDL document. The URL should return
     *                     the WSDL that sits behind the service. For example,
     *                     <code>http://localhost:8000/Service?WSDL</code>
     *                     </p>
     * @param serviceName  {@link javax.xml.namespace.QName} <p>
     *                     QName for the service. For example,
     *                     <code>new QName("http://com.example/Endpoint")</code>
     *                     </p>
     * @return {@link com.telmerex.smarttarget.entitymodel.client.FASWebService} The FASWebService object
     */
    static public synchronized FASWebService getInstance(URL wsdlLocation, QName serviceName) {
        // Only the first call's wsdlLocation and serviceName are used. Later calls get the same
        // proxy whatever they pass, until unloadCache clears it.
        if (FasWebServiceProxyCache.service == null) {
            FASWebServiceService serviceService = new FASWebServiceService(wsdlLocation, serviceName);
            FasWebServiceProxyCache.service = serviceService.getFASWebService();
        }
        return FasWebServiceProxyCache.service;
    }

    /**
     * Unload the local cached {@link com.telmerex.smarttarget.entitymodel.client.FASWebService}
     */
    public synchronized void unloadCache() {
        // After this, the next getInstance call builds a new proxy from its own arguments.
        synchronized (FasWebServiceProxyCache.class) {
            FasWebServiceProxyCache.service = null;
        }
    }
}
