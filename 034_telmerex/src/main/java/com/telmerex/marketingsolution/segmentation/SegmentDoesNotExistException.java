/*
 * Checked exception thrown by Segment.getSegment when a well-formed id matches no loaded segment.
 */
package com.telmerex.marketingsolution.segmentation;

public class SegmentDoesNotExistException extends Exception {
	
	private static final long serialVersionUID = 1L;

	SegmentDoesNotExistException(String message) {
        super(message);
    }
}
