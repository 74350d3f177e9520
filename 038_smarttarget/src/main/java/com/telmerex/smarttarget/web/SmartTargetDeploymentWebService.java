/*
 * Client-side JAX-WS service that builds proxies for the deployment interface. A static
 * initializer resolves the WSDL location once, when the class loads. The no-argument constructor
 * passes that location and a fixed service name to Service, while the other constructor takes both
 * from the caller. The port getters then ask Service for a proxy bound to the deployment port,
 * optionally configured with web service features.
 */
package com.telmerex.smarttarget.web;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "SmartTargetDeploymentWebService", targetNamespace = "http://web.smarttarget.telmerex.com/", wsdlLocation = "file:/C:/jenkins/workspace/XO%20-%20Nightly%20Development/smarttarget_core/src/wsdl/localhost_8080/SmartTargetDeploymentWebService/SmartTargetDeploymentWebService.wsdl")
public class SmartTargetDeploymentWebService
    extends Service
{

    /**
     * Stays null if building the URL fails, and the no-argument constructor then passes that null
     * on to Service.
     */
    private final static URL SMARTTARGETDEPLOYMENTWEBSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(com.telmerex.smarttarget.web.SmartTargetDeploymentWebService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            // The base is this class's resource directory, but the second argument is an absolute
            // file URL, so new URL resolves to that file path regardless of the base.
            baseUrl = com.telmerex.smarttarget.web.SmartTargetDeploymentWebService.class.getResource(".");
            url = new URL(baseUrl, "file:/C:/jenkins/workspace/XO%20-%20Nightly%20Development/smarttarget_core/src/wsdl/localhost_8080/SmartTargetDeploymentWebService/SmartTargetDeploymentWebService.wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'file:/C:/jenkins/workspace/XO%20-%20Nightly%20Development/smarttarget_core/src/wsdl/localhost_8080/SmartTargetDeploymentWebService/SmartTargetDeploymentWebService.wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // Assigned outside the try block, so the final field is set exactly once on both the
        // success and the failure path.
        SMARTTARGETDEPLOYMENTWEBSERVICE_WSDL_LOCATION = url;
    }

    public SmartTargetDeploymentWebService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public SmartTargetDeploymentWebService() {
        super(SMARTTARGETDEPLOYMENTWEBSERVICE_WSDL_LOCATION, new QName("http://web.smarttarget.telmerex.com/", "SmartTargetDeploymentWebService"));
    }

    /**
     * 
     * @return
     *     returns SmartTargetDeployment
     */
    @WebEndpoint(name = "SmartTargetDeploymentPort")
    public SmartTargetDeployment getSmartTargetDeploymentPort() {
        // Returns a proxy implementing the deployment interface for the named port.
        return super.getPort(new QName("http://web.smarttarget.telmerex.com/", "SmartTargetDeploymentPort"), SmartTargetDeployment.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns SmartTargetDeployment
     */
    @WebEndpoint(name = "SmartTargetDeploymentPort")
    public SmartTargetDeployment getSmartTargetDeploymentPort(WebServiceFeature... features) {
        // A call with no arguments resolves to the overload above, because Java prefers the
        // non-varargs method.
        return super.getPort(new QName("http://web.smarttarget.telmerex.com/", "SmartTargetDeploymentPort"), SmartTargetDeployment.class, features);
    }

}
