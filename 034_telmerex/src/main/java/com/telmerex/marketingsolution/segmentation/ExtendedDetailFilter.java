/*
 * Read-only view of one extended detail filter held by the wrapped library, converting its
 * operator code to OperatorType on every read.
 */
package com.telmerex.marketingsolution.segmentation;

public class ExtendedDetailFilter {
    /**
     * Package-private, unlike the private wrapped fields of the other wrappers here.
     */
    com.jaldeza.audiencemanager.segmentation.ExtendedDetailFilter wrappedFilter;

    ExtendedDetailFilter(com.jaldeza.audiencemanager.segmentation.ExtendedDetailFilter sdlFilter) {
        this.wrappedFilter = sdlFilter;
    }

    public int getId () {
        return wrappedFilter.getId();
    }

    public String getFieldName() {
        return wrappedFilter.getFieldName();
    }

    /**
     * fromInt throws IllegalArgumentException when the wrapped code is outside 1 to 8.
     */
    public OperatorType getOperator() {
        return OperatorType.fromInt(wrappedFilter.getOperatorType().getValue());
    }

    public String getValue() {
        return wrappedFilter.getFieldValue();
    }

}
