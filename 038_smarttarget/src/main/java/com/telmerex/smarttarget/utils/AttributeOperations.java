package com.telmerex.smarttarget.utils;

/**
 * the attribute operations:
 * simple enumeration and some helper methods to return the processInstruction values
 */
public enum AttributeOperations {
     NONE, NEGATE;

    /**
     * The actual operation string value
     * @param operation The operation itself
     * @return the string value
     */
    public static String operatorValue(AttributeOperations operation){
        // NEGATE gives "!"; NONE gives "". A null operation throws at the switch.
        switch (operation){
            case NEGATE:
                return "!";
            default:
                return "";
        }
    }
}
