/*
 * Serves trigger type lookups, additions and deletions. Each one is handed to a new
 * TimeoutQueryServiceRequestRunner built with the caller's timeout in milliseconds as a string.
 * Every overload without a timeout calls its timed twin with -1. tryGetTriggerType builds on
 * getTriggerTypes by matching names in memory. No runner or result is kept between calls, so each
 * request is independent.
 */
package com.jaldeza.web.experience.query.trigger.type;

import com.jaldeza.web.experience.query.util.TimeoutQueryServiceRequestRunner;
import com.telmerex.smarttarget.entitymodel.trigger.type.TriggerType;
import com.telmerex.smarttarget.entitymodel.trigger.type.TriggerTypes;
import com.telmerex.smarttarget.triggers.TriggerTypeProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TriggerTypeProviderImpl implements TriggerTypeProvider {
    private static final Logger LOG = LoggerFactory.getLogger(TriggerTypeProviderImpl.class);

    /**
     * The flag has no effect; requests take the same runner path whatever value is passed.
     */
    @Override
    public void setUseQueryServer(boolean isUsingQueryServer) {
    }

    @Override
    public TriggerTypes getTriggerTypes() {
        // -1 is the timeout that every untimed overload here passes; what it means is left to the
        // runner.
        return getTriggerTypes(-1);
    }

    @Override
    public TriggerTypes getTriggerTypes(long timeout) {
        LOG.debug("Getting all trigger types with timeout {} ms", timeout);
        // The timeout reaches the runner as text, for example 5000 becomes "5000" and -1 becomes
        // "-1". A fresh runner per call means callers share no state through this class.
        final TimeoutQueryServiceRequestRunner timeoutQueryServiceRequestRunner = new TimeoutQueryServiceRequestRunner(String.valueOf(timeout));
        return timeoutQueryServiceRequestRunner.getTriggerTypes();
    }

    @Override
    public TriggerType getTriggerType(String triggerTypeName) {
        return getTriggerType(triggerTypeName, -1);
    }

    @Override
    public TriggerType getTriggerType(String triggerTypeName, long timeout) {
        LOG.debug("Getting trigger type with name {} with timeout {} ms", triggerTypeName, timeout);
        final TimeoutQueryServiceRequestRunner timeoutQueryServiceRequestRunner = new TimeoutQueryServiceRequestRunner(String.valueOf(timeout));
        return timeoutQueryServiceRequestRunner.getTriggerType(triggerTypeName);
    }

    @Override
    public boolean addTriggerType(TriggerType triggerType) {
        return addTriggerType(triggerType, -1);
    }

    @Override
    public boolean addTriggerType(TriggerType triggerType, long timeout) {
        LOG.debug("Adding trigger type with with timeout {} ms", timeout);
        // The runner's boolean is returned unchanged as the success flag, as in deleteTriggerType.
        final TimeoutQueryServiceRequestRunner timeoutQueryServiceRequestRunner = new TimeoutQueryServiceRequestRunner(String.valueOf(timeout));
        return timeoutQueryServiceRequestRunner.addTriggerType(triggerType);
    }

    @Override
    public boolean deleteTriggerType(String triggerTypeName) {
        return deleteTriggerType(triggerTypeName, -1);
    }

    @Override
    public boolean deleteTriggerType(String triggerTypeName, long timeout) {
        LOG.debug("Deleting trigger type with with timeout {} ms", timeout);
        final TimeoutQueryServiceRequestRunner timeoutQueryServiceRequestRunner = new TimeoutQueryServiceRequestRunner(String.valueOf(timeout));
        return timeoutQueryServiceRequestRunner.deleteTriggerType(triggerTypeName);
    }

    @Override
    public TriggerType tryGetTriggerType(String name) {
        // Fetches all trigger types with the default timeout and returns the first
        // case-insensitive name match. It returns null when nothing matches, including when the
        // name is null and when the service gave no list (a timeout, an error or none defined).
        TriggerTypes triggerTypes = getTriggerTypes();
        if (triggerTypes == null) {
            return null;
        }
        for (TriggerType triggerType : triggerTypes.getTriggerTypes()) {
            // The list is scanned in the order returned, so if two names differ only in case, the
            // first one wins. Each entry's name must be non-null.
            if (triggerType.getName().equalsIgnoreCase(name)) {
                return triggerType;
            }
        }

        return null;
    }
}
