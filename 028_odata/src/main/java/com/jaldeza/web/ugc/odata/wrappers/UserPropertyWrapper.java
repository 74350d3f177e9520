/*
 * Turns a UGCUser into a JAXB-bound OData "properties" element with one ODataProperty each for id,
 * name, email address and external id. The copying constructor fills the fields. Public getters
 * annotated with element name and namespace drive marshalling, in the order set by propOrder.
 */
package com.jaldeza.web.ugc.odata.wrappers;

import com.jaldeza.web.content.odata.model.ODataProperty;
import com.jaldeza.web.content.wrappers.PropertyWrapper;
import com.telmerex.storage.ugc.UGCUser;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * UGCUser XML Property Wrapper for OData.
 * Property wrappers are classes that provide the properties of a type in the form of
 * OData XML code fragment.
 */
@XmlRootElement(name = "properties", namespace = "http://schemas.microsoft.com/ado/2007/08/dataservices/metadata")
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
@XmlType(propOrder = {"id", "name", "emailAddress", "externalId"})
public class UserPropertyWrapper extends PropertyWrapper {

    private ODataProperty id;
    private ODataProperty name;
    private ODataProperty emailAddress;
    private ODataProperty externalId;

    // Used by JAXB when it creates instances; every field stays null until a setter runs.
    public UserPropertyWrapper() {
    }

    // A null user throws NullPointerException. Each value is wrapped as returned by the user's
    // getter.
    public UserPropertyWrapper(UGCUser user) {
        this.id = new ODataProperty(user.getId());
        this.name = new ODataProperty(user.getName());
        this.emailAddress = new ODataProperty(user.getEmailAddress());
        this.externalId = new ODataProperty(user.getExternalId());
    }

    // propOrder refers to this by its property name "id" and puts it first.
    @XmlElement(name = "Id", namespace = "http://schemas.microsoft.com/ado/2007/08/dataservices")
    public ODataProperty getId() {
        return id;
    }

    public void setId(ODataProperty id) {
        this.id = id;
    }

    @XmlElement(name = "Name", namespace = "http://schemas.microsoft.com/ado/2007/08/dataservices")
    public ODataProperty getName() {
        return name;
    }

    public void setName(ODataProperty name) {
        this.name = name;
    }

    @XmlElement(name = "EmailAddress", namespace = "http://schemas.microsoft.com/ado/2007/08/dataservices")
    public ODataProperty getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(ODataProperty emailAddress) {
        this.emailAddress = emailAddress;
    }

    // This is the last entry in propOrder, so ExternalId is written after EmailAddress.
    @XmlElement(name = "ExternalId", namespace = "http://schemas.microsoft.com/ado/2007/08/dataservices")
    public ODataProperty getExternalId() {
        return externalId;
    }

    public void setExternalId(ODataProperty externalId) {
        this.externalId = externalId;
    }

}
