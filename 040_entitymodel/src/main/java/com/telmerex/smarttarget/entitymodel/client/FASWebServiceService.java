/*
 * Builds a JAX-WS client for a SOAP search service. A static block resolves the WSDL location
 * once, at class load. The constructors hand that location, or one the caller supplies, to
 * javax.xml.ws.Service. Both port getters return a FASWebService proxy for the same port QName,
 * and one of them also applies features. Create the service first, then ask it for a port.
 */
package com.telmerex.smarttarget.entitymodel.client;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "FASWebServiceService", targetNamespace = "http://ns.fredhopper.com/XML/output/6.1.0", wsdlLocation = "file:/home/builder/workspace/fas-7.2.1-branch/ws-client/target/checkout/target/resources/fredhopper.wsdl")
public class FASWebServiceService
    extends Service
{

    /**
     * Set once in the static block below. It stays null if the URL cannot be built, and the
     * no-argument constructor passes it on unchanged.
     */
    private final static URL FASWEBSERVICESERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(FASWebServiceService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = FASWebServiceService.class.getResource(".");
            // The spec carries its own file scheme, so java.net.URL ignores baseUrl here, even
            // when getResource returns null.
            url = new URL(baseUrl, "file:/home/builder/workspace/fas-7.2.1-branch/ws-client/target/checkout/target/resources/fredhopper.wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'file:/home/builder/workspace/fas-7.2.1-branch/ws-client/target/checkout/target/resources/fredhopper.wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        FASWEBSERVICESERVICE_WSDL_LOCATION = url;
    }

    public FASWebServiceService(URL wsdlLocation, QName serviceName) {
        // Lets a caller supply a different WSDL copy or service name than the annotation defaults.
        super(wsdlLocation, serviceName);
    }

    public FASWebServiceService() {
        super(FASWEBSERVICESERVICE_WSDL_LOCATION, new QName("http://ns.fredhopper.com/XML/output/6.1.0", "FASWebServiceService"));
    }

    /**
     * 
     * @return
     *     returns FASWebService
     */
    @WebEndpoint(name = "FASWebService")
    public FASWebService getFASWebService() {
        return super.getPort(new QName("http://ns.fredhopper.com/XML/output/6.1.0", "FASWebService"), FASWebService.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns FASWebService
     */
    @WebEndpoint(name = "FASWebService")
    public FASWebService getFASWebService(WebServiceFeature... features) {
        // Features not passed keep their default values; the port name and interface match the
        // overload above.
        return super.getPort(new QName("http://ns.fredhopper.com/XML/output/6.1.0", "FASWebService"), FASWebService.class, features);
    }

}
