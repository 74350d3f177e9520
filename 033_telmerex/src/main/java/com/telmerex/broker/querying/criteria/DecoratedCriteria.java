/*
 * Exposes the broker API's DecoratedCriteria in this package, handing the enclosed criteria and
 * its query number generator straight to the base class.
 */
package com.telmerex.broker.querying.criteria;

import com.jaldeza.web.api.broker.querying.criteria.strategies.QueryNumberGenerator;
import com.telmerex.util.TelmerexReflectionException;

public class DecoratedCriteria extends com.jaldeza.web.api.broker.querying.criteria.DecoratedCriteria {

    public DecoratedCriteria(com.jaldeza.web.api.broker.querying.criteria.Criteria enclosedCriteria, QueryNumberGenerator queryNumberGenerator) throws TelmerexReflectionException {
        // Any TelmerexReflectionException can only come from this base constructor call, and it
        // reaches the caller unchanged.
        super(enclosedCriteria, queryNumberGenerator);
    }

}
