package com.telmerex.smarttarget.web;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

  private final static QName _DeployResponse_QNAME = new QName("http://web.smarttarget.telmerex.com/", "deployResponse");
  private final static QName _Deploy_QNAME = new QName("http://web.smarttarget.telmerex.com/", "deploy");

  /**
   * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.telmerex.smarttarget.web
   * 
   */
  public ObjectFactory() {
  }

  /**
   * Create an instance of {@link DeployResponse }
   * 
   */
  public DeployResponse createDeployResponse() {
    return new DeployResponse();
  }

  /**
   * Create an instance of {@link Deploy }
   * 
   */
  public Deploy createDeploy() {
    return new Deploy();
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link DeployResponse }{@code >}}
   * 
   */
  @XmlElementDecl(namespace = "http://web.smarttarget.telmerex.com/", name = "deployResponse")
  public JAXBElement<DeployResponse> createDeployResponse(DeployResponse value) {
    // A null scope makes this a global element. Its QName must equal the localName of the
    // ResponseWrapper on the port interface, so the two must change together.
    return new JAXBElement<DeployResponse>(_DeployResponse_QNAME, DeployResponse.class, null, value);
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link Deploy }{@code >}}
   * 
   */
  @XmlElementDecl(namespace = "http://web.smarttarget.telmerex.com/", name = "deploy")
  public JAXBElement<Deploy> createDeploy(Deploy value) {
    // This QName must equal the localName of the RequestWrapper on the port interface.
    return new JAXBElement<Deploy>(_Deploy_QNAME, Deploy.class, null, value);
  }

}
