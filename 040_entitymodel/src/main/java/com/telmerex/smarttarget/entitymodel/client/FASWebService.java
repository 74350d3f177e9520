/*
 * JAX-WS endpoint interface with one operation that takes a parameter string and returns a Page.
 * With BARE parameter style, the fh_params string is the whole request part and the page element
 * is the whole response, with no wrapper element. XmlSeeAlso brings in this package's
 * ObjectFactory so the binding context includes the types it registers.
 */
package com.telmerex.smarttarget.entitymodel.client;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

@WebService(name = "FASWebService", targetNamespace = "http://ns.fredhopper.com/XML/output/6.1.0")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
@XmlSeeAlso({
        ObjectFactory.class
})
public interface FASWebService {

    /**
     * @return returns com.telmerex.smarttarget.entitymodel.client.Page
     */
    @WebMethod
    @WebResult(name = "page", targetNamespace = "http://ns.fredhopper.com/XML/output/6.1.0", partName = "getAllReturn")
    public Page getAll(
            @WebParam(name = "fh_params", targetNamespace = "http://ns.fredhopper.com/XML/output/6.1.0", partName = "fh_params")
                    String fhParams);

}
