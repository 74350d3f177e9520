/*
 * Checked exception for SmartTarget failures, built from a message, a wrapped cause, or both, so
 * callers must declare or catch it.
 */
package com.telmerex.smarttarget;

/**
 * Exception thrown by the SmartTarget code.
 */
public class SmartTargetException extends Exception {

    private static final long serialVersionUID = -1142692339126838126L;
    
	public SmartTargetException(Throwable e) {
		super(e);
	}

    public SmartTargetException(String s) {
        super(s);
    }

    public SmartTargetException(String s, Throwable e) {
        super(s, e);
    }
    
}
