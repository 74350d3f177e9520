/*
 * Event object pairing the event source with a ResultSet, which callers read back through
 * getResultSet.
 */
package com.telmerex.smarttarget.query.builder;

import com.telmerex.smarttarget.query.ResultSet;

import java.util.EventObject;

public class AfterExecuteEventArgs extends EventObject {
    /**
     * Assigned only in the constructor.
     */
    private ResultSet resultSet;

    public AfterExecuteEventArgs(Object source, ResultSet resultSet) {
        super(source);
        this.resultSet = resultSet;
    }

    public ResultSet getResultSet() {
        return resultSet;
    }
}
