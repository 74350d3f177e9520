/*
 * Pairs a component with the component template that renders it, together with its code page,
 * publication, the pages that hold it and a stored file name. PublishTransaction builds each one
 * through the setters. The page list is set last because it is found by the component and template
 * ids already stored here.
 */
package com.telmerex.smarttarget.deployer.PublishTransaction;

import com.telmerex.smarttarget.utils.ParamHelper;
import com.telmerex.util.URIUtils;

import java.util.List;

public class ComponentPresentation {

    Component component;
    ComponentTemplate componentTemplate;
    String codePage;
    Publication publicaton;
    List<Page> pages;
    String fileName;
    public Component getComponent() {
        return component;
    }

    public void setComponent(Component component) {
        this.component = component;
    }

    public ComponentTemplate getComponentTemplate() {
        return componentTemplate;
    }

    public void setComponentTemplate(ComponentTemplate componentTemplate) {
        this.componentTemplate = componentTemplate;
    }

    public String getCodePage() {
        return codePage;
    }

    public void setCodePage(String codePage) {
        this.codePage = codePage;
    }

    public Publication getPublicaton() {
        return publicaton;
    }

    public void setPublicaton(Publication publicaton) {
        this.publicaton = publicaton;
    }

    /**
     * Joins the file-safe forms of the component id and the template id with an underscore. Both
     * component and template must be set first, or the getId calls dereference null.
     */
    public String getItemIdentifier() {
        return URIUtils.createFileSafeName(getComponent().getId()) + "_" + URIUtils.createFileSafeName(getComponentTemplate().getId());
    }

    /**
     * Builds a name from ParamHelper.getBaseUri of the component id plus the template id and turns
     * every colon into an underscore, whereas getFileName just returns whatever setFilename
     * stored.
     */
    public String getFileNameOld() {
        return String.format("%s_%s", ParamHelper.getBaseUri(component.getId().toString()),componentTemplate.getId()).replace(":", "_");
    }
    public String getFileName() { return fileName; }

    public void setFilename(String fileName) { this.fileName = fileName; }

    public List<Page> getPages() {
        return pages;
    }

    public void setPages(List<Page> pages) {
        this.pages = pages;
    }
}
