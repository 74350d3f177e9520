package com.jaldeza.web.api.broker.querying.criteria;

import com.jaldeza.web.api.broker.querying.StrategyConfigurationLoader;
import com.jaldeza.web.api.broker.querying.criteria.strategies.QueryNumberGenerator;
import com.jaldeza.web.api.broker.querying.generators.BrokerGeneratorStrategy;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.util.TelmerexReflectionException;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Generates the WHERE, JOIN, SELECT, PARAMS for a given criteria through its strategy.
 *
 */
public class DecoratedCriteria implements BrokerGeneratorStrategy {

    private static final Logger LOG = LoggerFactory.getLogger(DecoratedCriteria.class);
    /**
     * Stays null only if the loader returns no strategy. Every generator method then returns an empty
     * string or an empty map instead of throwing.
     */
    private BrokerGeneratorStrategy strategy;
    private final BrokerCriteria criteria;
    private final QueryNumberGenerator joinNumberGenerator;
    private final String criteriaJoinId;

    /**
     * Constructs the DecoratedCriteria strategy. Loads the criteria DB query strategy.
     *
     * @param criteria the criteria for which the DB query should be created
     * @param joinNumberGenerator the generator of unique join numbers for the SQL query.
     */
    public DecoratedCriteria(BrokerCriteria criteria, QueryNumberGenerator joinNumberGenerator) {
        this.criteria = criteria;
        this.joinNumberGenerator = joinNumberGenerator;
        // The join id is drawn once here, so "JOIN3" results if the generator yields 3. Each
        // instance takes a number, so construction order decides the numbering.
        this.criteriaJoinId = "JOIN" + joinNumberGenerator.getUniqueQueryNumber();
        // Must run after both fields are assigned, because the loader receives the criteria and
        // the generator.
        setCriteriaStrategy();
    }

    private void setCriteriaStrategy() {
        try {
            this.strategy = StrategyConfigurationLoader.getStrategy(this.criteria, this.joinNumberGenerator);
        } catch (TelmerexReflectionException e) {
            // The failure is logged and rethrown, so no instance yields empty query fragments in
            // place of its filter.
            LOG.error("Criteria strategy can not be created", e);
            throw new IllegalStateException("Criteria strategy can not be created", e);
        }
    }

    public BrokerCriteria getCriteria() {
        return criteria;
    }

    public String getCriteriaSignature() {
        return criteria.getSignature();
    }

    @Override
    public Map<String, Object> getParams(String joinId) throws CriteriaException {
        // A new empty map is returned on each call when no strategy is loaded.
        return strategy != null ? strategy.getParams(joinId) : new HashMap<>();
    }

    /**
     * The no-argument overloads use this instance's own join id. The overrides accept any join id
     * the caller passes.
     */
    public Map<String, Object> getParams() throws CriteriaException {
        return getParams(criteriaJoinId);
    }

    public String getJoindId() {
        return criteriaJoinId;
    }

    @Override
    public String getOrder(String joinId) throws CriteriaException {
        return strategy != null ? strategy.getOrder(joinId) : "";
    }

    public String getOrder() throws CriteriaException {
        return getOrder(criteriaJoinId);
    }

    @Override
    public String getSelect(String joinId) throws CriteriaException {
        return strategy != null ? strategy.getSelect(joinId) : "";
    }

    public String getSelect() throws CriteriaException {
        return getSelect(criteriaJoinId);
    }

    @Override
    public String getWhere(String joinId) throws CriteriaException {
        return strategy != null ? strategy.getWhere(joinId) : "";
    }

    public String getWhere() throws CriteriaException {
        return getWhere(criteriaJoinId);
    }

    @Override
    public String getFrom(String joinId) throws CriteriaException {
        return strategy != null ? strategy.getFrom(joinId) : "";
    }

    public String getFrom() throws CriteriaException {
        return getFrom(criteriaJoinId);
    }
}
