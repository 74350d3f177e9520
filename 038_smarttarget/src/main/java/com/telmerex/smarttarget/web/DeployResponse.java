package com.telmerex.smarttarget.web;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The response of the deploy operation: whether the deployment web service took the items.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deployResponse", propOrder = {
        "_return"
})
public class DeployResponse {

  @XmlElement(name = "return")
  protected boolean _return;

  public boolean isReturn() {
    return this._return;
  }

  public void setReturn(boolean value) {
    this._return = value;
  }

}
