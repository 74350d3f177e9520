/*
 * Wraps one broker criteria in the broker API's SubQuery, adding no state or behavior of its own.
 */
package com.telmerex.broker.querying;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;

public class SubQuery extends com.jaldeza.web.api.broker.querying.SubQuery {

    public SubQuery(BrokerCriteria criteria) {
        super(criteria);
    }

}
