/*
 * Holds one component presentation that JAXB reads from XML through its getters and setters, and
 * adds shortcuts into its rendering metadata and instructions. The shortcuts walk from
 * getMetadata() or getInstructions() through getSmartTarget() to a publication, template or
 * component entry. addToFredhopper and getKeyword check each link of that chain for null first.
 * The title, id and path shortcuts assume the whole chain is present.
 */
package com.telmerex.smarttarget.deployer.PublishTransaction.model.ComponentPresentations;

import com.telmerex.deployer.ProcessingException;
import com.telmerex.util.TCMURI;

import java.text.ParseException;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ComponentPresentation")
@XmlAccessorOrder(value = XmlAccessOrder.UNDEFINED)
@XmlAccessorType(value = XmlAccessType.PROPERTY)
public class ComponentPresentation {
    /**
     * Kept as a boolean but exchanged with the XML as text through getIsRendered and
     * setIsRendered.
     */
    boolean isRendered = false;
    Component component = null;
    Template template = null;
    String codePage;
    RenderingMetadata metadata = null;
    RenderingInstructions instructions = null;

    @XmlAttribute(name = "IsRendered", required = true)
    public String getIsRendered() {
        return isRendered? "true" : "false";
    }

    /**
     * Only the exact, case-sensitive text "true" sets the flag; "TRUE", "1" or any other text
     * leaves it false.
     */
    public void setIsRendered(String value) {
        this.isRendered = value.equals("true");
    }

    @XmlElement(name = "CodePage")
    public String getCodePage() {
        return codePage;
    }

    public void setCodePage(String codePage) {
        this.codePage = codePage;
    }

    @XmlElement(name = "Component")
    public Component getComponent() {
        return component;
    }

    public void setComponent(Component value) {
        this.component = value;
    }

    @XmlElement(name = "Template")
    public Template getTemplate() {
        return template;
    }

    public void setTemplate(Template template) {
        this.template = template;
    }

    @XmlElement(name = "RenderingMetadata")
    public RenderingMetadata getMetadata() {
        return metadata;
    }

    public void setMetadata(RenderingMetadata metadata) {
        this.metadata = metadata;
    }

    @XmlElement(name = "RenderingInstructions")
    public RenderingInstructions getInstructions() {
        return instructions;
    }

    public void setInstructions(RenderingInstructions instructions) {
        this.instructions = instructions;
    }

    /**
     * Returns false when there are no rendering instructions or they hold no SmartTarget entry, so
     * such a presentation is never flagged.
     */
    public boolean addToFredhopper()
    {
        if(getInstructions()!=null && getInstructions().getSmartTarget()!=null) {
            return (getInstructions().getSmartTarget().isAddToFredhopper());
        }
        return false;
    }

    /**
     * Compares ids case-insensitively, so "Tcm:1-2-1024" finds a keyword stored as "tcm:1-2-1024";
     * the first match in list order wins, and null comes back when nothing matches or any link of
     * the metadata chain is missing.
     */
    public Keyword getKeyword(String keywordId)
    {
        if(getMetadata()!=null && getMetadata().getSmartTarget()!=null && getMetadata().getSmartTarget().getComponent()!=null)
        {
            for (Keyword keyword : getMetadata().getSmartTarget().getComponent().getKeywords()) {
                if (keyword.getId().equalsIgnoreCase(keywordId)) {
                    return keyword;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Callers must make sure the metadata carries a SmartTarget template entry, because this and
     * the shortcuts below walk the chain without null checks.
     */
    public String getTemplateTitle() {
        return getMetadata().getSmartTarget().getTemplate().getTitle();
    }

    public String getPublicationTitle()
    {
        return getMetadata().getSmartTarget().getPublication().getTitle();
    }

    /**
     * Wraps the publication id text in a TCMURI, and text that cannot be turned into one leaves as
     * the declared ParseException.
     */
    public TCMURI getPublicationId() throws ParseException {
        return new TCMURI(getMetadata().getSmartTarget().getPublication().getId());
    }

    public String getFolderPath() throws ProcessingException {
        return getMetadata().getSmartTarget().getComponent().getPath();
    }

    public String getFolderTcmUriPath() throws ProcessingException {
        return getMetadata().getSmartTarget().getComponent().getTcmUriPath();
    }
}
