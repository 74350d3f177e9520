/*
 * Writes the component template's title and ID as Fredhopper attributes directly into the active
 * element. It returns null, so it adds flat attributes and no hierarchy nodes. The title attribute
 * is skipped when the title is empty, while the ID attribute is always written.
 */
package com.telmerex.smarttarget.deployer.dataprovider;

import com.telmerex.deployer.ProcessingException;
import com.telmerex.smarttarget.deployer.PublishTransaction.ComponentPresentation;
import com.telmerex.smarttarget.utils.SmartTargetXMLUtils;
import com.telmerex.util.StringUtils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Node;

/**
 * Injects the Telmerex template information as part of the Fredhopper XML
 */
public class TemplateProvider extends DataProvider {
    private static final Logger LOG = LoggerFactory.getLogger(TemplateProvider.class);

    @Override
    public boolean buildsDocument() {
        return true;
    }

    @Override
    public boolean providesHierarchy() {
        return false;
    }

    @Override
    public List<Node> getFredhopperXMLData(ComponentPresentation componentPresentation, String fredhopperLocale) throws ProcessingException {
        LOG.debug("Starting constructing fredhopper hierarchy from Template information");

        String templateTitle = componentPresentation.getComponentTemplate().getTitle();

        // We're using the item Identifier in order to construct a unique identifier. We'll use the templateId to refer to the template itself.
        String itemIdString = componentPresentation.getItemIdentifier();

        if (StringUtils.isNotEmpty(templateTitle)) {
            LOG.debug("Generating fredhopper attribute for templateTitle: " + templateTitle);
            // The value ID is the item identifier plus "_templatetitle", so each item gets its own
            // value.
            SmartTargetXMLUtils.generateFredhopperAttribute("templatetitle", "text", itemIdString + "_templatetitle", fredhopperLocale, templateTitle, getActiveElement(), getActiveDocument());
        }
        LOG.debug("Generating fredhopper attribute for templateId: " + componentPresentation.getComponentTemplate().getId().toString());
        // The template ID is both value ID and value, with type "list", so every item using the
        // template shares one list value.
        SmartTargetXMLUtils.generateFredhopperAttribute("templateid", "list", componentPresentation.getComponentTemplate().getId().toString(), fredhopperLocale, componentPresentation.getComponentTemplate().getId().toString(), getActiveElement(), getActiveDocument());

        // Nothing to return, since both attributes are already attached to the active element.
        return null;
    }
}
