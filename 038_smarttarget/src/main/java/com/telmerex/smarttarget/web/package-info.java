/**
 * Sets the default XML namespace for JAXB mappings in this package.
 */
@XmlSchema(namespace = "http://web.smarttarget.telmerex.com/")
package com.telmerex.smarttarget.web;

import javax.xml.bind.annotation.XmlSchema;
