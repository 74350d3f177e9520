package com.telmerex.smarttarget.query.builder;

import com.telmerex.smarttarget.SmartTargetException;

/**
 * Listeners run in registration order. An exception from beforeExecute stops the query from
 * running.
 */
public interface QueryListener
{
    /** Event raised before the query is executed
     * @param args event arguments
     * @throws SmartTargetException query exception
     */
    void beforeExecute(BeforeExecuteEventArgs args) throws SmartTargetException;

    /**
     * Event raised after the query is executed.
     * @param args event arguments
     * @throws SmartTargetException query exception
     */
    void afterExecute(AfterExecuteEventArgs args) throws SmartTargetException;
}
