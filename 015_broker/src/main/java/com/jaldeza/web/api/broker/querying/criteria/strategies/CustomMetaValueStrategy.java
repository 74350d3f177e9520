/*
 * Filters items by a custom metadata value, optionally restricted to one key name, and appends the
 * result after the text from MetadataStrategy's getWhere. The compared column comes from the
 * criteria's metadata type through getColumnName, so one code path serves each value column.
 */
package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.TypeConverterUtil;
import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.metadata.CustomMetaValueCriteria;
import com.jaldeza.web.api.broker.querying.criteria.operators.CriteriaOperator;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.util.StringUtils;

/**
 * strategy class to support the clause/condition of CustomMetaValueCriteria for
 * querying.
 */
public class CustomMetaValueStrategy extends MetadataStrategy {

    private CustomMetaValueCriteria customMetaValueCriteria;

    public CustomMetaValueStrategy(BrokerCriteria customMetaValueCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
        super(joinNumberGenerator);
        if (customMetaValueCriteria instanceof CustomMetaValueCriteria) {
            this.customMetaValueCriteria = (CustomMetaValueCriteria) customMetaValueCriteria;
        } else {
            throw new CriteriaException("criteria type is not CustomMetaValueCriteria");
        }
    }

    @Override
    public String getWhere(String joinId) throws CriteriaException {
        String operator = customMetaValueCriteria.getFieldOperatorAsString();
        StringBuilder criteriaString = new StringBuilder("");

        // The key restriction is added only when getMetadataKey passes isNotEmpty; otherwise the
        // value is compared regardless of key.
        if (StringUtils.isNotEmpty(customMetaValueCriteria.getMetadataKey())) {
            String paramId = putParam("keyname", customMetaValueCriteria.getMetadataKey());
            criteriaString.append(joinId).append(".keyName= :").append(paramId).append(" AND ");
        }

        Object criteriaValue = customMetaValueCriteria.getValue();
        // The value goes through TypeConverterUtil before binding, so the parameter holds the
        // converted object that handleObjectType returns.
        criteriaValue = TypeConverterUtil.handleObjectType(criteriaValue);
        // For NOT_EQUAL the item is excluded when any CustomMetaValue row holds that value in the
        // column; the subquery tests only the value column.
        if (operator.equals(CriteriaOperator.NOT_EQUAL.getOperatorAsString())) {
            String paramId = putParam("value", criteriaValue);
            criteriaString.append(joinId).append(".itemId").append(" NOT IN (select distinct cm.itemId from CustomMetaValue cm ").append(" where cm.")
                    .append(customMetaValueCriteria.getMetaDataType().getColumnName()).append("= :").append(paramId).append(")");
        } else {
            // Other operators compare the joined row's column directly with the bound value.
            String paramId = putParam("value", criteriaValue);
            criteriaString.append(joinId).append(".").append(customMetaValueCriteria.getMetaDataType().getColumnName()).append(operator).append(" :").append(paramId);
        }
        return super.getWhere(joinId) + criteriaString.toString();
    }
}
