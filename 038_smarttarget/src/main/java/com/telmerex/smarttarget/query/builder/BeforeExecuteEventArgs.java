/*
 * Event object carrying only the source, with no further data.
 */
package com.telmerex.smarttarget.query.builder;

import java.util.EventObject;

public class BeforeExecuteEventArgs extends EventObject {
    public BeforeExecuteEventArgs(Object source) {
        super(source);
    }
}
