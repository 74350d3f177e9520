package com.telmerex.smarttarget.entitymodel.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 									Footer shows some usage statistics
 * 								
 * 
 * <p>Java class for anonymous complex type.
 * * <p>The following schema fragment specifies the expected content contained within this class.
 * * <pre>
 * * &lt;complexType>
 * *   &lt;complexContent>
 * *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 * *       &lt;sequence>
 * *         &lt;element name="process-time" type="{}processTime"/>
 * *         &lt;element name="log-args" type="{http://www.w3.org/2001/XMLSchema}string"/>
 * *       &lt;/sequence>
 * *     &lt;/restriction>
 * *   &lt;/complexContent>
 * * &lt;/complexType>
 * * </pre>
 * * 
 * * 
 */
@XmlRootElement(name = "footer")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "processTime",
    "logArgs"
})
public class Footer {

    // Both elements are required, in the order process-time then log-args. The setters still
    // accept null, and a null element is left out when marshalling.
    @XmlElement(name = "process-time", required = true)
    protected ProcessTime processTime;
    @XmlElement(name = "log-args", required = true)
    protected String logArgs;

    /**
     * Gets the value of the processTime property.
     */
    public ProcessTime getProcessTime() {
        return processTime;
    }

    /**
     * Sets the value of the processTime property.
     */
    public void setProcessTime(ProcessTime value) {
        this.processTime = value;
    }

    /**
     * Gets the value of the logArgs property.
     */
    public String getLogArgs() {
        return logArgs;
    }

    /**
     * Sets the value of the logArgs property.
     */
    public void setLogArgs(String value) {
        this.logArgs = value;
    }

}
