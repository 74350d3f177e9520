/*
 * Restricts a custom metadata value to a range, building on MetadataStrategy's join to
 * CustomMetaValue. getWhere first stores the begin and end values as parameters. It then appends
 * lower and upper bounds on the column chosen by the metadata type to the inherited join
 * conditions, and finally adds an optional key-name match. The bounds are inclusive or exclusive
 * according to the criteria.
 */
package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.metadata.MetadataRangeCriteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.util.StringUtils;

/**
 * MetadataRangeCriteriaStrategy.
 */
public class MetadataRangeCriteriaStrategy extends MetadataStrategy {

    private MetadataRangeCriteria metadataRangeCriteria;

    public MetadataRangeCriteriaStrategy(BrokerCriteria rangeCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
        super(joinNumberGenerator);
        if (rangeCriteria instanceof MetadataRangeCriteria) {
            metadataRangeCriteria = (MetadataRangeCriteria) rangeCriteria;
        } else {
            throw new CriteriaException("criteria type is not MetadataRangeCriteria");
        }
    }

    @Override
    public String getWhere(String joinId) throws CriteriaException {

        // Both bounds are registered before the fragment is built, begin first and then end, so
        // each has a parameter id to reference.
        String beginParamId = putParam("beginrange", metadataRangeCriteria.getBeginRange());
        String endParamId = putParam("endrange", metadataRangeCriteria.getEndRange());
        String operatorInclusion = "";
        // Appending "=" turns ">" and "<" into ">=" and "<=", so the range includes both
        // endpoints. Otherwise both are excluded.
        if (metadataRangeCriteria.isRangeIncluded()) {
            operatorInclusion = "=";
        }

        // The compared column depends on the metadata type, so string, number and date values are
        // each compared in their own column.
        String columnName = metadataRangeCriteria.getMetadataType().getColumnName();

        StringBuilder criteriaBuilder = new StringBuilder();
        // The inherited text ends with "AND ", which is why the range condition can follow it
        // directly.
        criteriaBuilder.append(super.getWhere(joinId));
        criteriaBuilder.append(joinId).append(".").append(columnName).append(">").append(operatorInclusion).append(":").append(beginParamId).append(" AND ");
        // For an inclusive range on column C with joinId m1, this yields "m1.C>=:B AND m1.C<=:E".
        criteriaBuilder.append(joinId).append(".").append(columnName).append("<").append(operatorInclusion).append(":").append(endParamId);

        // Without a metadata key, the range applies to any key's value for the item.
        if (StringUtils.isNotEmpty(metadataRangeCriteria.getMetadataKey())) {

            String paramId = putParam("keyname", metadataRangeCriteria.getMetadataKey());
            criteriaBuilder.append(" AND ").append(joinId).append(".").append("keyName= :").append(paramId);
        }
        return criteriaBuilder.toString();
    }
}
