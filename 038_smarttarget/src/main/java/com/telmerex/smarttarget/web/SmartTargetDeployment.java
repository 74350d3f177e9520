/*
 * Declares the remote deploy operation as a JAX-WS endpoint interface. A call sends a byte array
 * and a string wrapped in a deploy request element and gets a boolean back inside a deployResponse
 * element.
 */
package com.telmerex.smarttarget.web;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "SmartTargetDeployment", targetNamespace = "http://web.smarttarget.telmerex.com/")
@XmlSeeAlso({
    // Listing the object factory lets JAXB bind the request and response wrapper types when this
    // interface is used.
    ObjectFactory.class
})
public interface SmartTargetDeployment {


  /**
   * 
   * @param arg1
   * @param arg0
   * @return
   *     returns boolean
   */
  @WebMethod
  @WebResult(targetNamespace = "")
  @RequestWrapper(localName = "deploy", targetNamespace = "http://web.smarttarget.telmerex.com/", className = "com.telmerex.smarttarget.web.Deploy")
  @ResponseWrapper(localName = "deployResponse", targetNamespace = "http://web.smarttarget.telmerex.com/", className = "com.telmerex.smarttarget.web.DeployResponse")
  public boolean deploy(
      @WebParam(name = "arg0", targetNamespace = "")
      byte[] arg0,
      @WebParam(name = "arg1", targetNamespace = "")
      String arg1);

}
