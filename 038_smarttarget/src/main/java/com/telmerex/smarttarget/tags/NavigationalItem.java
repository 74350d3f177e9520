/*
 * Represents one navigational request parameter and interprets it. It strips the prefix from the
 * name to get the attribute name, marks a "Categories" name as a facet, and parses range
 * expressions in the value. A value is a range when it mentions the attribute name and contains
 * "<" or ">". The operator comes from the number of "<" signs, and the operands from splitting on
 * the sign.
 */
package com.telmerex.smarttarget.tags;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.query.builder.Operator;
import com.telmerex.smarttarget.query.builder.RangeOperator;
import com.telmerex.smarttarget.query.builder.SingleValueOperator;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class NavigationalItem {
    private String name;
    private String value;

    private final static String FACET_NAME = "Categories";

    /**
     * Package-private. The name must start with a navigational prefix, because
     * getNameWithoutPrefix cuts off the prefix length without checking.
     */
    NavigationalItem(String name, String value) {
        super();
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getNameWithoutPrefix() {
        // The multi-valued prefix is tested first because it also starts with the plain prefix, so
        // "st_mv_size" yields "size", not "mv_size".
        String prefix = isMultiValue() ? NavigationTagHandler.NAVIGATIONAL_PARAMETERS_PREFIX_MULTI_VALUED : NavigationTagHandler.NAVIGATIONAL_PARAMETERS_PREFIX;
        return name.substring(prefix.length());
    }

    public String getValue() {
        return value;
    }

    public boolean isFacet() {
        return this.getNameWithoutPrefix().equalsIgnoreCase(FACET_NAME);
    }

    public boolean isMultiValue() {
        return this.name.startsWith(NavigationTagHandler.NAVIGATIONAL_PARAMETERS_PREFIX_MULTI_VALUED);
    }

    public boolean isRange() {
        return getIsRange(this.getNameWithoutPrefix(), this.value);
    }

    public Operator getRangeOperator() throws SmartTargetException {
        return getRangeOperator(this.getNameWithoutPrefix(), this.value);
    }

    public List<String> getRangeValues() throws SmartTargetException {
        return getRangeValues(this.getNameWithoutPrefix(), this.value);
    }

    private static boolean getIsRange(String name, String value) {
        if (value == null) {
            return false;
        }
        // Example: name "price" with value "Price>50" is a range; value "50" is not, since it does
        // not mention the name.
        return value.toLowerCase().contains(name.toLowerCase()) && (value.contains("<") || value.contains(">"));
    }

    private static Operator getRangeOperator(String name, String value) throws SmartTargetException {
        if (!getIsRange(name, value)) {
            throw new SmartTargetException(String.format("Unexpected Range value: %s", value));
        }
        // Two "<" signs mean a between range, e.g. "10<price<100".
        if (StringUtils.countMatches(value, "<") == 2) {
            return RangeOperator.BETWEEN;
        } else if (value.contains("<")) {
            return SingleValueOperator.LESS_THAN;
        } else if (value.contains(">")) {
            // ">" maps to greater-than-or-equals, while a single "<" maps to strictly less-than.
            return SingleValueOperator.GREATER_THAN_OR_EQUALS;
        }
        throw new SmartTargetException(String.format("Unexpected Range value: %s", value));
    }

    private static List<String> getRangeValues(String name, String value) throws SmartTargetException {
        Operator rangeOperator = getRangeOperator(name, value);
        if (rangeOperator.equals(SingleValueOperator.LESS_THAN)) {
            // Example: "price<100" splits on "<" into ["price", "100"], so the operand is "100";
            // the name must come before the sign for element 1 to be the bound.
            return Arrays.asList(StringUtils.split(value, "<")[1]);
        } else if (rangeOperator.equals(SingleValueOperator.GREATER_THAN_OR_EQUALS)) {
            return Arrays.asList(StringUtils.split(value, ">")[1]);
        } else if (rangeOperator.equals(RangeOperator.BETWEEN)) {
            String[] valueOperands = StringUtils.split(value, "<");
            // Example: "10<price<100" splits into ["10", "price", "100"], so the bounds are "10"
            // and "100".
            return Arrays.asList(valueOperands[0], valueOperands[2]);
        }
        throw new SmartTargetException(String.format("Unexpected Range value: %s", value));
    }
}
