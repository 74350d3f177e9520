/*
 * A JAXB-bound model of one published page, read from XML through its getters and setters because
 * access is by property. Simple values map to attributes (Id, path, tcmUriPath) or elements
 * (Title, URL, CodePage). Nested model objects, such as template, publication, structure group and
 * rendering metadata, fill the rest. Two kinds of lookup sit on top of the bound data. One matches
 * a component presentation by parsed component and template URIs. The other reads structure-group
 * paths from the rendering metadata's Page element, which is a separate source from this page's
 * own path attributes.
 */
package com.telmerex.smarttarget.deployer.PublishTransaction.model.Pages;

import com.telmerex.util.TCMURI;

import java.text.ParseException;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Page")
@XmlAccessorOrder(XmlAccessOrder.UNDEFINED)
@XmlAccessorType(XmlAccessType.PROPERTY)
public class Page {

    /**
     * Bound to the "Id" XML attribute through getId, not to an element.
     */
    String id;

    String title;

    VersionInfo versionInfo;

    Template template;
    OwningPublication owningPublication;

    StructureGroup structureGroup;
    String path;
    /**
     * Bound to the "tcmUriPath" attribute of the Page element. The rendering metadata holds a
     * separate value, which getStructureGroupTcmUriPath returns.
     */
    String tcmUriPath;
    String url;
    String codePage;

    RenderingMetadata renderingMetadata;

    /**
     * Wrapped in a "ComponentPresentations" element with one "ComponentPresentation" child per
     * entry. No list is created here, so it stays null until a setter or the unmarshaller supplies
     * one.
     */
    List<ComponentPresentation> componentPresentations;

    @XmlAttribute(name = "Id")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @XmlElement(name = "Title")
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @XmlElement(name = "VersionInfo")
    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    @XmlElement(name = "Template")

    public Template getTemplate() {
        return template;
    }

    public void setTemplate(Template template) {
        this.template = template;
    }

    @XmlElement(name = "OwningPublication")
    public OwningPublication getOwningPublication() {
        return owningPublication;
    }

    public void setOwningPublication(OwningPublication owningPublication) {
        this.owningPublication = owningPublication;
    }

    @XmlElement(name = "StructureGroup")
    public StructureGroup getStructureGroup() {
        return structureGroup;
    }

    public void setStructureGroup(StructureGroup structureGroup) {
        this.structureGroup = structureGroup;
    }

    @XmlElement(name = "URL")
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @XmlElement(name = "CodePage")
    public String getCodePage() {
        return codePage;
    }

    public void setCodePage(String codePage) {
        this.codePage = codePage;
    }

    @XmlElement(name = "RenderingMetadata")
    public RenderingMetadata getRenderingMetadata() {
        return renderingMetadata;
    }

    public void setRenderingMetadata(RenderingMetadata renderingMetadata) {
        this.renderingMetadata = renderingMetadata;
    }

    @XmlElementWrapper(name = "ComponentPresentations")
    @XmlElement(name = "ComponentPresentation")
    public List<ComponentPresentation> getComponentPresentations() {
        return componentPresentations;
    }

    public void setComponentPresentations(List<ComponentPresentation> componentPresentations) {
        this.componentPresentations = componentPresentations;
    }

    @XmlAttribute(name = "path")
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @XmlAttribute(name = "tcmUriPath")
    public String getTcmUriPath() {
        return tcmUriPath;
    }

    public void setTcmUriPath(String tcmUriPath) {
        this.tcmUriPath = tcmUriPath;
    }
    /**
     * Returns true at the first presentation whose component id and template id both equal the
     * given URIs, and false if none match. The presentation list must have been set, because the
     * loop reads it without a null check.
     */
    public boolean hasComponentPresentation(TCMURI componentId, TCMURI templateId) throws ParseException {

        for(ComponentPresentation cp : getComponentPresentations()){
            // Each stored id is parsed into a TCMURI before comparison, so a malformed id stops
            // the scan with a ParseException that reaches the caller.
            if(new TCMURI(cp.getComponentId()).equals(componentId) && new TCMURI(cp.getTemplateId()).equals(templateId)){
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the path from the rendering metadata's Page element, not from this page's own "path"
     * attribute. It returns null when either the metadata or its Page element is absent.
     */
    public String getStructureGroupPath() {
        if (getRenderingMetadata()!=null && getRenderingMetadata().getPage()!=null) {
            return getRenderingMetadata().getPage().getPath();
        }
        return null;
    }

    /**
     * Uses the same null guard as getStructureGroupPath, but returns the TCM URI path stored in
     * the rendering metadata.
     */
    public String getStructureGroupTcmUriPath() {
        if (getRenderingMetadata()!=null && getRenderingMetadata().getPage()!=null) {
            return getRenderingMetadata().getPage().getTcmuriPath();
        }
        return null;
    }

}
