package com.telmerex.smarttarget.tags;

import com.telmerex.smarttarget.utils.ParamHelper;
import com.telmerex.util.StringUtils;
import com.telmerex.util.TCMURI;

import java.text.ParseException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sets the combined component and template uri as item id on the enclosing query tag.
 */
public class ItemTagHandler extends TagSupport {

    /**
     * Serial version.
     */
    private static final long serialVersionUID = 6403892564582249763L;

    /**
     * Class Logger.
     */
    private static final Logger LOG = LoggerFactory.getLogger(ItemTagHandler.class);

    /**
     * prefixed tcmUri for the Component to request.
     */
    private String componentUri;

    /**
     * PrefixedTcmUri for the template to use.
     */
    private String templateUri;


    /**
     * Get the componentUri.
     *
     * @return the componentUri
     */
    public String getComponentUri() {
        return componentUri;
    }

    /**
     * Set the componentUri.
     *
     * @param newComponentUri the componentUri to set
     */
    public void setComponentUri(String newComponentUri) {
        this.componentUri = newComponentUri;
    }

    /**
     * Get the templateUri.
     *
     * @return the templateUri
     */
    public String getTemplateUri() {
        return templateUri;
    }

    /**
     * Set the templateUri.
     *
     * @param newTemplateUri the templateUri to set
     */
    public void setTemplateUri(String newTemplateUri) {
        this.templateUri = newTemplateUri;
    }

    /**
     * {@inheritDoc} Needs to be inside a queryTag.
     */
    @Override
    public int doStartTag() throws JspException {
        QueryTagHandler parent = (QueryTagHandler) findAncestorWithClass(this, QueryTagHandler.class);

        if (parent == null) {
            LOG.error("item tag must be inside a query tag");
            throw new JspTagException("item tag must be inside a query tag");
        }
        // If the query has not executed yet, validate the uris and set the item id
        if (!parent.hasQueryExecuted()) {
            if (StringUtils.isEmpty(componentUri)) {
                throw new JspTagException("componentUri cannot be empty");
            }

            try {
                // The TCMURI is built only to check the syntax. A malformed uri throws
                // ParseException, which is turned into a tag error.
                new TCMURI(componentUri);
            } catch (ParseException e) {
                LOG.error(e.getMessage());
                throw new JspTagException("Error parsing tcmuri: " + componentUri);
            }

            // The component uri is checked in full before the template uri, so only the first
            // problem is reported.
            if (StringUtils.isEmpty(templateUri)) {
                throw new JspTagException("templateUri cannot be empty");
            }

            try {
                new TCMURI(templateUri);
            } catch (ParseException e) {
                LOG.error(e.getMessage());
                throw new JspTagException("Error parsing tcmuri: " + templateUri);
            }

            // Both uris have passed the checks by now, so combineUri only receives non-empty
            // values that parse.
            String secondId = ParamHelper.combineUri(componentUri, templateUri, true);
            parent.setItemId(secondId);
        }
        return super.doStartTag();
    }
}
