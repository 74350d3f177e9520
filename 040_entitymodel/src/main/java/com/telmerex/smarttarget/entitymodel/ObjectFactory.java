/*
 * JAXB registry that supplies fresh UIDREFS and NamedSetting instances for the binding runtime to
 * populate.
 */
package com.telmerex.smarttarget.entitymodel;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public UIDREFS createUIDREFS() {
        return new UIDREFS();
    }

    public NamedSetting createNamedSetting() {
        return new NamedSetting();
    }
}
