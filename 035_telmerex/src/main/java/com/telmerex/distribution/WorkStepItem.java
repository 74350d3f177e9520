package com.telmerex.distribution;

/**
 * A unit of work of one step of a distribution transaction, such as "Prepare".
 */
public abstract class WorkStepItem {

    private final String stepName;

    protected WorkStepItem(String stepName) {
        this.stepName = stepName;
    }

    public String getStepName() {
        return stepName;
    }
}
