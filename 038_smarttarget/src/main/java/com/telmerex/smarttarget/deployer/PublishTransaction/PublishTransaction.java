/*
 * Reads the four XML files of a publish transaction folder into model objects and converts them
 * into the deployer's own ComponentPresentation and Schema lists. The constructor deserializes all
 * four files first and then builds the lists. Each presentation takes its component data from its
 * own entry and from components.xml, its template from the entry, and its pages from pages.xml by
 * matching component and template ids. Both lists are built once and kept for the getters, and any
 * parse or validation failure ends construction with an exception.
 */
package com.telmerex.smarttarget.deployer.PublishTransaction;

import com.telmerex.deployer.ProcessingException;
import com.telmerex.smarttarget.deployer.PublishTransaction.model.ComponentPresentations.ComponentPresentations;
import com.telmerex.smarttarget.deployer.PublishTransaction.model.ComponentPresentations.RenderingMetadata;
import com.telmerex.smarttarget.deployer.PublishTransaction.model.ComponentPresentations.Template;
import com.telmerex.smarttarget.deployer.PublishTransaction.model.Components.Components;
import com.telmerex.smarttarget.deployer.PublishTransaction.model.Pages.Pages;
import com.telmerex.smarttarget.deployer.PublishTransaction.model.Schemas.Schemas;
import com.telmerex.smarttarget.performance.Measurements;
import com.telmerex.util.TCMURI;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;

public class PublishTransaction {
    private ComponentPresentations modelCps;
    private Components modelComponents;
    private Pages modelPages;
    private Schemas modelSchemas;
    private List<ComponentPresentation> componentPresentations;
    private List<Schema> schemas;

    /**
     * Expects folderPath to be the folder that holds all four files, joined with the platform
     * separator. The timed span covers only deserialization. The build calls must come after it
     * because they read the model fields set here.
     */
    public PublishTransaction(String folderPath) throws JAXBException, FileNotFoundException, ParseException, ProcessingException {
        Measurements.start("DeserializeXml");
        modelCps = ComponentPresentations.deSerialize(folderPath + File.separatorChar + "component_presentations.xml" );
        modelComponents = Components.deSerialize(folderPath + File.separatorChar + "components.xml");
        modelPages = Pages.deSerialize(folderPath + File.separatorChar + "pages.xml");
        modelSchemas = Schemas.deSerialize(folderPath + File.separatorChar + "schemas.xml");
        Measurements.stop("DeserializeXml");
        componentPresentations = buildComponentPresentations();
        schemas = buildSchemas();
    }

    public List<ComponentPresentation> getComponentPresentations() {
        return componentPresentations;
    }

    public List<Schema> getSchemas() { return schemas; }

    /**
     * Parses each schema id into a TCMURI, which can throw ParseException, and copies the title,
     * keeping the order of schemas.xml.
     */
    private List<Schema> buildSchemas() throws ParseException {
        List<Schema> result = new ArrayList<>();
        for (com.telmerex.smarttarget.deployer.PublishTransaction.model.Schemas.Schema modelSchema: modelSchemas.getSchemas()) {
            Schema schema = new Schema();
            schema.setId(new TCMURI(modelSchema.getId()));
            schema.setTitle(modelSchema.getTitle());
            result.add(schema);
        }
        return result;
    }

    /**
     * Entries whose inclusion check returns false are skipped, so the result can be shorter than
     * the file. Each kept entry is validated before any builder runs, because the builders follow
     * the rendering metadata nodes directly.
     */
    private List<ComponentPresentation> buildComponentPresentations() throws ParseException, ProcessingException {
        List<ComponentPresentation> result = new ArrayList<>();
        for (com.telmerex.smarttarget.deployer.PublishTransaction.model.ComponentPresentations.ComponentPresentation modelCp: modelCps.getComponentPresentations()) {
            if (modelCp.addToFredhopper()) {
                validateComponentPresentation(modelCp.getMetadata());
                ComponentPresentation cp = new ComponentPresentation();
                cp.setComponent(buildComponent(modelCp));
                cp.setComponentTemplate(buildComponentTemplate(modelCp));
                cp.setCodePage(modelCp.getCodePage());
                cp.setFilename(createFilename(modelCp));
                Publication publication = new Publication();
                publication.setId(modelCp.getPublicationId());
                publication.setTitle(modelCp.getPublicationTitle());
                cp.setPublicaton(publication);

                // Must run after the component and template are set, since the page search reads
                // their ids from cp.
                cp.setPages(getPagesForComponentPresentation(cp));
                result.add(cp);
            }
        }
        return result;
    }

    /**
     * Uses the raw id strings of the entry and replaces every colon, so ids 'a:1' and 'b:2' give
     * 'a_1_b_2'.
     */
    private String createFilename(com.telmerex.smarttarget.deployer.PublishTransaction.model.ComponentPresentations.ComponentPresentation modelCp){
        String componentId = modelCp.getComponent().getId();
        String componentTemplateId = modelCp.getTemplate().getId();
        return String.format("%s_%s", componentId, componentTemplateId).replace(":", "_");
    }

    /**
     * Checks every page in pages.xml for each presentation, so the work grows with presentations
     * times pages. Only matching pages are validated, and a missing page node aborts the whole
     * transaction. With no match, the result is an empty list.
     */
    private List<Page> getPagesForComponentPresentation(ComponentPresentation componentPresentation) throws ParseException, ProcessingException {
        List<Page> result = new ArrayList<>();
        for (com.telmerex.smarttarget.deployer.PublishTransaction.model.Pages.Page modelPage : modelPages.getPages()) {
            if (modelPage.hasComponentPresentation(componentPresentation.getComponent().getId(), componentPresentation.getComponentTemplate().getId())) {
                validatePage(modelPage.getRenderingMetadata());
                Page page = new Page();
                page.setId(new TCMURI(modelPage.getId()));
                page.setStructureGroupPath(modelPage.getStructureGroupPath());
                page.setStructureGroupTcmUriPath(modelPage.getStructureGroupTcmUriPath());
                result.add(page);
            }
        }
        return result;
    }

    /**
     * Combines two sources. Id, folder paths, keyword ids and source content come from the entry's
     * rendering metadata, while title, custom content, schema id and keyword titles come from the
     * components.xml entry found by the component id.
     */
    private Component buildComponent(com.telmerex.smarttarget.deployer.PublishTransaction.model.ComponentPresentations.ComponentPresentation componentPresentation) throws ParseException, ProcessingException {
        com.telmerex.smarttarget.deployer.PublishTransaction.model.ComponentPresentations.Component cpsComponent = componentPresentation.getComponent();
        com.telmerex.smarttarget.deployer.PublishTransaction.model.Components.Component cComponent = modelComponents.getComponent(cpsComponent.getId());

        Component component = new Component();
        component.setId(new TCMURI(componentPresentation.getComponent().getId()));
        component.setTitle(cComponent.getTitle());
        component.setFolderPath(componentPresentation.getFolderPath());
        component.setFolderTcmUriPath(componentPresentation.getFolderTcmUriPath());
        if (componentPresentation.getMetadata().getSmartTarget().getComponent().getKeywords() != null) {
            for (com.telmerex.smarttarget.deployer.PublishTransaction.model.ComponentPresentations.Keyword keyword : componentPresentation.getMetadata().getSmartTarget().getComponent().getKeywords()) {
                // The Keyword id is built in the Publication in which the Component is published (which may differ from the Keyword's publication)
                int keywordId = new TCMURI(keyword.getId()).getItemId();
                // Example: a keyword with item id 42 on a component in publication 7 becomes a
                // TCMURI of publication 7, item 42 and the fixed values 1024 and 0. Its string
                // form is both the lookup key in components.xml and the key in the keyword map.
                TCMURI publicationLocalKeywordId = new TCMURI(component.getId().getPublicationId(), keywordId, 1024 ,0);
                Keyword kw = new Keyword();
                kw.setId(publicationLocalKeywordId);
                kw.setTcmUriPath(keyword.getTcmUriPath());
                kw.setCategoryId(new TCMURI(keyword.getCategoryId()));
                kw.setCategoryTitle(keyword.getCategoryTitle());
                kw.setCategoryXmlName(keyword.getCategoryXmlName());
                kw.setPath(keyword.getTitlePath());
                com.telmerex.smarttarget.deployer.PublishTransaction.model.Components.Keyword cKeyword = cComponent.getKeyword(publicationLocalKeywordId.toString()); // Get the corresponding publication-local Keyword from the Component's components.xml
                // The title comes from components.xml, not from the presentation entry, so
                // getKeywordFromTitle matches against this name.
                kw.setTitle(cKeyword.getName());
                // A second keyword with the same local id replaces the earlier one in the map.
                component.getKeywords().put(publicationLocalKeywordId.toString(), kw);
            }
        }
        // Without a source node, the content stays null, so readers of getContent must handle
        // null.
        if (componentPresentation.getMetadata().getSmartTarget().getComponent().getSource() != null) {
            component.setContent(componentPresentation.getMetadata().getSmartTarget().getComponent().getSource().getSourceContent());
        } else {
            component.setContent(null);
        }
        component.setCustomContent(cComponent.getCustomContent());
        // Only the id is filled in here, and titled schemas come from the separate getSchemas
        // list.
        Schema schema = new Schema();
        schema.setId(new TCMURI(cComponent.getSchema().getId()));
        component.setSchema(schema);
        return component;
    }
    /**
     * Takes id and format from the template node of the entry, but the title from the template
     * node inside the rendering metadata, whose presence validateComponentPresentation has already
     * checked.
     */
    private ComponentTemplate buildComponentTemplate(com.telmerex.smarttarget.deployer.PublishTransaction.model.ComponentPresentations.ComponentPresentation componentPresentation) throws ParseException {
        Template presentationTemplate = componentPresentation.getTemplate();
        Template metadataTemplate = componentPresentation.getMetadata().getSmartTarget().getTemplate();
        ComponentTemplate template = new ComponentTemplate();
        template.setId(new TCMURI(presentationTemplate.getId()));
        template.setFormat(presentationTemplate.getFormat());
        template.setTitle(metadataTemplate.getTitle());
        return template;
    }

    /**
     * Checks the nodes in a fixed order and reports only the first missing one, naming its node
     * path in the message.
     */
    private void validateComponentPresentation(RenderingMetadata metadata) throws ProcessingException {
        String message = "%s node not found in the componentpresentations.xml rendering metadata. Please make sure the SmartTarget publisher extension is correctly installed.";
        if (metadata.getSmartTarget() == null)
            throw new ProcessingException(String.format(message, "SmartTarget"));
        else if (metadata.getSmartTarget().getComponent() == null)
            throw new ProcessingException(String.format(message, "SmartTarget/Component"));
        else if (metadata.getSmartTarget().getTemplate() == null)
            throw new ProcessingException(String.format(message, "SmartTarget/Template"));
        else if (metadata.getSmartTarget().getPublication() == null)
            throw new ProcessingException(String.format(message, "SmartTarget/Publication"));
    }

    /**
     * Requires only that the page node exists; nothing else in the page metadata is checked.
     */
    private void validatePage(com.telmerex.smarttarget.deployer.PublishTransaction.model.Pages.RenderingMetadata metadata) throws ProcessingException {
        String message = "%s node not found in the pages.xml rendering metadata. Please make sure the SmartTarget publisher extension is correctly installed.";
        if (metadata.getPage() == null)
            throw new ProcessingException(String.format(message, "Page"));
    }

}
