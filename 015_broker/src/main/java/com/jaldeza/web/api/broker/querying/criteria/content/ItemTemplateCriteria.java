package com.jaldeza.web.api.broker.querying.criteria.content;

import com.jaldeza.web.api.broker.querying.criteria.Criteria;
import com.telmerex.util.TCMURI;

import java.text.ParseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The criteria for a component template a component is presented with.
 */
public class ItemTemplateCriteria extends Criteria {

    private static final Logger LOG = LoggerFactory.getLogger(ItemTemplateCriteria.class);
    private static final String CRITERIA_NAME = "ItemTemplateCriteria";

    private final int templateId;

    /**
     * A URI that does not parse is logged and gives the id -1, which matches no template.
     */
    public ItemTemplateCriteria(String templateURI) {
        super(CRITERIA_NAME);
        int parsedId = -1;
        try {
            parsedId = new TCMURI(templateURI).getItemId();
        } catch (ParseException e) {
            LOG.error("Unable to parse template URI in ItemTemplateCriteria: " + templateURI);
        }
        this.templateId = parsedId;
    }

    public ItemTemplateCriteria(int templateId) {
        super(CRITERIA_NAME);
        this.templateId = templateId;
    }

    public int getTemplateId() {
        return templateId;
    }

    @Override
    public String toString() {
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", templateId: " + templateId;
    }

    /**
     * A component has several presentations, so under AND each template criteria keeps its own
     * join.
     */
    @Override
    public String getSignature() {
        return toString();
    }
}
