/*
 * A list of StatisticsFilter entries plus a flag saying whether they are combined with AND; the
 * flag starts true.
 */
package com.telmerex.smarttarget.analytics.statistics;

import java.util.ArrayList;

public class StatisticsFilters extends ArrayList<StatisticsFilter> {
    private boolean combineFilterUsingAnd = true;

    public boolean isCombineFilterUsingAnd() {
        return combineFilterUsingAnd;
    }

    public void setCombineFilterUsingAnd(boolean combineFilterUsingAnd) {
        this.combineFilterUsingAnd = combineFilterUsingAnd;
    }
}
