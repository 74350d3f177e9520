/*
 * Combines child criteria under one operator, joining their conditions with the operator's
 * criteria name and collecting their tables and parameters. The constructor wraps each child in a
 * DecoratedCriteria that shares this strategy's join number generator, then builds the join list.
 * Non-operator children are deduplicated by the signature a subclass defines, while each nested
 * operator child keeps its own join. getWhere looks up each plain child's join alias by signature,
 * so children with the same signature share one table alias. It also gathers their parameters, so
 * getParams is complete only after getWhere has run.
 */
package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.Criteria;
import com.jaldeza.web.api.broker.querying.criteria.DecoratedCriteria;
import com.jaldeza.web.api.broker.querying.criteria.operators.CriteriaOperator;
import com.jaldeza.web.api.broker.querying.criteria.operators.JoinCriteria;
import com.telmerex.broker.querying.criteria.CriteriaException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * OperatorStrategy.
 */
public abstract class OperatorStrategy extends ICriteriaStrategy {

    /**
     * Filled once by generateJoins in the constructor. getFrom reads it and getJoinForCriteria
     * searches it.
     */
    private List<JoinCriteria> generatedJoins = new ArrayList<>();
    private List<DecoratedCriteria> decoratedCriterias;

    private CriteriaOperator operatorCriteria;
    /**
     * Filled by getWhere from every child and returned by getParams.
     */
    private final Map<String, Object> generatedParams = new HashMap<>();

    protected OperatorStrategy(BrokerCriteria operatorCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
        super(joinNumberGenerator);
        if (operatorCriteria instanceof CriteriaOperator) {
            this.operatorCriteria = (CriteriaOperator) operatorCriteria;
            // Children are decorated before generateJoins runs, because generateJoins reads both
            // their join ids and their FROM fragments.
            this.decoratedCriterias = getDecoratedChildCriterias((Criteria) operatorCriteria);
            this.generateJoins();
        } else {
            throw new CriteriaException("The passed criteria is not an operator");
        }
    }

    /**
     * Non-operator children go into a map keyed by signature, so a later child with the same
     * signature replaces the earlier one. For two children both signed "ItemSchemaCriteria", one
     * join remains, and it carries the second child's join id.
     */
    private void generateJoins() throws CriteriaException {
        Map<String, JoinCriteria> joinMap = new HashMap<>();
        List<JoinCriteria> operatorJoins = new ArrayList<>();
        for (DecoratedCriteria decoratedCriteria : decoratedCriterias) {
            String criteriaSignature = getCriteriaSignature(decoratedCriteria);
            JoinCriteria joinCriteria = new JoinCriteria(decoratedCriteria.getJoindId(), decoratedCriteria.getFrom(), criteriaSignature);
            if (!decoratedCriteria.getCriteria().isOperator()) {
                joinMap.put(criteriaSignature, joinCriteria);
            } else {
                operatorJoins.add(joinCriteria);
            }
        }
        // HashMap ordering means the deduplicated joins appear in no defined order. Operator joins
        // follow them in child order.
        generatedJoins = new ArrayList<>(joinMap.values());
        generatedJoins.addAll(operatorJoins);
    }

    @Override
    public String getWhere(String joinId) throws CriteriaException {
        StringBuilder criteriaBuilder = new StringBuilder();

        // The first fragment gets no connector. Every later fragment is preceded by the operator's
        // name with a space on each side.
        for (DecoratedCriteria nextCriteria : decoratedCriterias) {

            if (criteriaBuilder.length() > 0) {
                criteriaBuilder.append(" ").append(this.operatorCriteria.getCriteriaName()).append(" ");
            }
            if (nextCriteria.getCriteria().isOperator()) {
                // Nested operators build their condition from their own decorated join ids, so no
                // alias is passed in.
                criteriaBuilder.append(nextCriteria.getWhere());
                generatedParams.putAll(nextCriteria.getParams());

            } else {
                // The alias comes from the shared join for this signature rather than the child's
                // own id, which keeps WHERE aligned with the deduplicated FROM. The lookup finds a
                // match as long as getCriteriaSignature returns the same value it gave in
                // generateJoins.
                JoinCriteria joinCriteria = getJoinForCriteria(getCriteriaSignature(nextCriteria));
                criteriaBuilder.append(nextCriteria.getWhere(joinCriteria.getJoinId()));
                generatedParams.putAll(nextCriteria.getParams());
            }
        }

        // Wrapping in parentheses keeps this group intact when nested inside another operator.
        // With no children the result is an empty string.
        if (operatorCriteria.getCriteriaChildren().size() > 0) {
            criteriaBuilder.insert(0, "(").append(")");
        }
        return criteriaBuilder.toString();
    }

    @Override
    public String getFrom(String joinId) throws CriteriaException {

        // The joinId argument is unused; each join supplies its own SQL.
        final StringBuilder joinBuilder = new StringBuilder("");

        for (JoinCriteria joinCriteria : generatedJoins) {
            joinBuilder.append(joinCriteria.getJoinSQL()).append(" ");
        }

        return joinBuilder.toString();
    }

    private List<DecoratedCriteria> getDecoratedChildCriterias(Criteria currentCriteria) {

        List<DecoratedCriteria> resultDecoratedCriterias = new ArrayList<>();

        for (BrokerCriteria childCriteria : currentCriteria.getCriteriaChildren()) {
            DecoratedCriteria decoratedCriteria = new DecoratedCriteria(childCriteria, getJoinNumberGenerator());
            resultDecoratedCriterias.add(decoratedCriteria);
        }

        return resultDecoratedCriterias;
    }

    /**
     * Returns the first join with an equal signature, or null when none matches.
     */
    protected JoinCriteria getJoinForCriteria(String criteriaSignature) {

        for (JoinCriteria joinCriteria : generatedJoins) {
            if (joinCriteria.getCriteriaSignature().equals(criteriaSignature)) {
                return joinCriteria;
            }
        }

        return null;
    }

    @Override
    public Map<String, Object> getParams(String joinId) throws CriteriaException {
        return generatedParams;
    }

    /**
     * Decides which children may share a join: children with equal signatures reuse one table
     * alias.
     */
    protected abstract String getCriteriaSignature(DecoratedCriteria criteria);
}
