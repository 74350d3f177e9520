/*
 * Filters items by the template of their component presentations, joining
 * ComponentPresentationMeta under the caller's joinId. The constructor identifies the criteria by
 * its reported name. getWhere links the joined row to im through componentId and publicationId and
 * compares templateId against a named parameter. getFrom and getWhere must receive the same
 * joinId.
 */
package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.content.ItemTemplateCriteria;
import com.telmerex.broker.querying.criteria.CriteriaException;

/**
 * ItemTemplateCriteriaStrategy.
 */
public class ItemTemplateCriteriaStrategy extends ICriteriaStrategy {

    private ItemTemplateCriteria criteria;

    public ItemTemplateCriteriaStrategy(BrokerCriteria itemCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
        super(joinNumberGenerator);
        // Acceptance depends on the reported name, and the cast assumes that name belongs to an
        // ItemTemplateCriteria.
        if (itemCriteria.getCriteriaName().equals("ItemTemplateCriteria")) {
            criteria = (ItemTemplateCriteria) itemCriteria;
        } else {
            throw new CriteriaException("criteria type is not ItemTemplateCriteria");
        }
    }

    @Override
    public String getWhere(String joinId) throws CriteriaException {
        String paramId = putParam("templateid", criteria.getTemplateId());
        // The item is matched through componentId here, where the ComponentMeta-based strategies
        // use itemId. For joinId j1 and operator "=", this gives "im.itemId=j1.componentId AND ...
        // j1.templateId= :X".
        return "im.itemId=" + joinId + ".componentId AND im.publicationId=" + joinId + ".publicationId AND " + joinId + ".templateId" + criteria.getFieldOperatorAsString() + " :" + paramId;
    }

    @Override
    public String getFrom(String joinId) throws CriteriaException {
        // The alias follows the table name without "as", and the trailing space separates it from
        // whatever is appended next.
        return ",ComponentPresentationMeta " + joinId + " ";
    }
}
