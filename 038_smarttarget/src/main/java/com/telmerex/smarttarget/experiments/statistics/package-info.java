/**
 * Puts every class in this package into one data-contract namespace and qualifies their child
 * elements with it too.
 */
@XmlSchema(namespace = "http://schemas.datacontract.org/2004/07/Telmerex.SmartTarget.OData", elementFormDefault = XmlNsForm.QUALIFIED)
package com.telmerex.smarttarget.experiments.statistics;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
