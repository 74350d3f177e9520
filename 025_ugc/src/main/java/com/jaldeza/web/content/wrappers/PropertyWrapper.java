package com.jaldeza.web.content.wrappers;

import javax.xml.bind.annotation.XmlTransient;

/**
 * Base of the JAXB classes that hold the properties of an entry (the m:properties element).
 */
@XmlTransient
public abstract class PropertyWrapper {
}
