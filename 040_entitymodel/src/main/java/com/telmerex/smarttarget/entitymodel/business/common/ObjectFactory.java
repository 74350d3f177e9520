/*
 * JAXB registry for this package that returns new Setting, UIDREFS and NamedSetting objects.
 * UIDREFS here is this package's own class, and NamedSetting is imported from the parent package.
 */
package com.telmerex.smarttarget.entitymodel.business.common;

import com.telmerex.smarttarget.entitymodel.NamedSetting;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public Setting createSetting() {
        return new Setting();
    }

    public UIDREFS createUIDREFS() {
        return new UIDREFS();
    }

    public NamedSetting createNamedSetting() {
        return new NamedSetting();
    }

}
