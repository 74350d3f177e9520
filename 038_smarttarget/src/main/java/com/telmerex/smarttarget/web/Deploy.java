package com.telmerex.smarttarget.web;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the fields directly, so these accessors are skipped when marshalling. propOrder puts
 * arg0 before arg1 on the wire.
 */
@XmlAccessorType(XmlAccessType.FIELD)   
@XmlType(name = "deploy", propOrder = {
        "arg0",
        "arg1"
})
public class Deploy {

  protected byte[] arg0;
  protected String arg1;

  /**
   * 
   * @return
   *     returns byte[]
   */
  public byte[] getArg0() {
    return this.arg0;
  }

  /**
   * 
   * @param arg0
   *     the value for the arg0 property
   */
  public void setArg0(byte[] arg0) {
    // The cast changes nothing. The caller's array is kept, not copied.
    this.arg0 = arg0;
  }

  /**
   * 
   * @return
   *     returns String
   */
  public String getArg1() {
    return this.arg1;
  }

  /**
   * 
   * @param arg1
   *     the value for the arg1 property
   */
  public void setArg1(String arg1) {
    this.arg1 = arg1;
  }

}
