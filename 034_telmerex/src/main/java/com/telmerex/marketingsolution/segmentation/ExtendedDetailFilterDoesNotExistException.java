/*
 * Checked exception thrown by ExtendedDetailFilters.get when no filter has the requested field
 * name.
 */
package com.telmerex.marketingsolution.segmentation;

public class ExtendedDetailFilterDoesNotExistException extends Exception {
	
	private static final long serialVersionUID = 1L;

	ExtendedDetailFilterDoesNotExistException(String message) {
        super(message);
    }
}
