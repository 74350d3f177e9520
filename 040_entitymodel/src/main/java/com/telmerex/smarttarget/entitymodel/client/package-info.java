/**
 * Elements of this package's classes take the given namespace; attributes stay unqualified.
 */
@XmlSchema(namespace = "http://ns.fredhopper.com/XML/output/6.1.0", elementFormDefault = XmlNsForm.QUALIFIED)
package com.telmerex.smarttarget.entitymodel.client;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
