package com.telmerex.smarttarget.analytics.statistics;

/**
 * A condition on a dimension of the statistics: the dimension name, the operator and the operand.
 * Analytics providers hand out their own kind through AnalyticsManager.getStatisticsFilter.
 */
public class StatisticsFilter {
    private String name;
    private String operand;
    private StatisticsFilterOperator operator;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOperand() {
        return operand;
    }

    public void setOperand(String operand) {
        this.operand = operand;
    }

    public StatisticsFilterOperator getOperator() {
        return operator;
    }

    public void setOperator(StatisticsFilterOperator operator) {
        this.operator = operator;
    }
}
