/**
 * Puts every JAXB element of this package into one qualified XML namespace.
 */
@XmlSchema(namespace = "http://schemas.datacontract.org/2004/07/Telmerex.SmartTarget.OData", elementFormDefault = XmlNsForm.QUALIFIED)
package com.telmerex.smarttarget.promotions;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
