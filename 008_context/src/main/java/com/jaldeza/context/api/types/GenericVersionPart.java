/*
 * Parses one segment of a version name, such as "3RC2", into a leading number, an optional text
 * modifier and a trailing modifier number, and orders such segments. A case-insensitive static
 * table turns the modifier into a priority, and init fills all four fields from one
 * regular-expression match. The int constructor skips parsing and gives the no-modifier priority.
 * compareTo orders by number, then by modifier priority, then by modifier number, while equals and
 * hashCode also use the modifier text.
 */
package com.jaldeza.context.api.types;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Generic implementation of version name part. This implementation compares name part version number and then compares modifier priority and then number of the modifier.
 */
public class GenericVersionPart implements VersionPart {
    private static final int HASH_CODE_MULTIPLIER = 31;
    /**
     * Group 1 takes an optional minus sign and a run of digits and commas, group 2 the non-digit
     * modifier after an optional dash, and group 3 the trailing digits; "2-SNAPSHOT" gives "2",
     * "SNAPSHOT" and "".
     */
    private static final Pattern NUMBER_EXTRACTION_PATTERN = Pattern.compile("([\\-]?[0-9,]+)[0-9]*?[-]?([^0-9]*)([0-9]*)");
    private static final int MODIFIER_NUMBER_GROUP = 3;
    private static final long serialVersionUID = -1303966792707162896L;

    private static final Map<String, Integer> MODIFIER_PRIORITIES = new TreeMap<String, Integer>(String.CASE_INSENSITIVE_ORDER);
    /**
     * Priority 4, used for parts without a modifier, for the int constructor and for text that
     * does not match the pattern.
     */
    private static final int MODIFIER_EMPTY_PRIORITY;

    static {
        int i = 0;
        // Priorities follow array order: m=1, b=2, rc=3, no modifier=4, SNAPSHOT=5. The lookup is
        // case-insensitive; any other modifier keeps priority 0.
        for (String modifier : new String[]{"m", "b", "rc", "", "SNAPSHOT"}) {
            MODIFIER_PRIORITIES.put(modifier, ++i);
        }
        MODIFIER_EMPTY_PRIORITY = MODIFIER_PRIORITIES.get("");
    }

    private int number = 0;
    private String modifier;
    private int modifierNumber = 0;
    /**
     * Stays 0 for modifiers absent from the table; compareTo reads priority 0 together with
     * modifier number 0 as an unspecified part.
     */
    private int modifierPriority = 0;

    /**
     * Create new instance from given part
     *
     * @param part some part of version number that has modifiers
     */
    public GenericVersionPart(String part) {
        init(part);
    }

    /**
     * Create new instance of this part
     *
     * @param partAsInteger part as an integer
     */
    public GenericVersionPart(int partAsInteger) {
        this.number = partAsInteger;
        this.modifierPriority = MODIFIER_EMPTY_PRIORITY;
    }

    @Override
    public int getNumber() {
        return number;
    }

    @Override
    public String getModifier() {
        return modifier;
    }

    @Override
    public int getModifierNumber() {
        return modifierNumber;
    }

    @Override
    public int getModifierPriority() {
        return modifierPriority;
    }

    private void init(String part) {
        Matcher m = NUMBER_EXTRACTION_PATTERN.matcher(part);
        if (m.matches()) {
            String firstPart = m.group(1);
            // Only the digits before the first comma become the number: "1,5" gives 1.
            String[] firstPartPortions = firstPart.split(",");
            number = Integer.parseInt(firstPartPortions[0]);
            modifier = m.group(2);

            Integer modifierPriorityCandidate = MODIFIER_PRIORITIES.get(modifier);
            if (modifierPriorityCandidate != null) {
                modifierPriority = modifierPriorityCandidate;
            }

            // The empty modifier has already looked up priority 4 above; it is then stored as
            // null, so equals, hashCode and toString treat it as absent.
            if (modifier.length() == 0) {
                modifier = null;
            }

            if (m.group(MODIFIER_NUMBER_GROUP).length() > 0) {
                modifierNumber = Integer.parseInt(m.group(MODIFIER_NUMBER_GROUP));
            }
        } else {
            // Text that fails the match keeps number 0 and a null modifier but ranks like a
            // release.
            modifierPriority = MODIFIER_EMPTY_PRIORITY;
        }
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Null or another class is never equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final GenericVersionPart that = (GenericVersionPart) o;

        // All four fields must match, so "2x" and "2y" are unequal here even though compareTo
        // returns 0 for them.
        if (modifierNumber != that.modifierNumber) {
            return false;
        }
        if (modifierPriority != that.modifierPriority) {
            return false;
        }
        if (number != that.number) {
            return false;
        }
        if (modifier != null ? !modifier.equals(that.modifier) : that.modifier != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the same four fields that equals checks, so equal parts hash alike.
        int result = number;
        result = HASH_CODE_MULTIPLIER * result + (modifier != null ? modifier.hashCode() : 0);
        result = HASH_CODE_MULTIPLIER * result + modifierNumber;
        result = HASH_CODE_MULTIPLIER * result + modifierPriority;
        return result;
    }

    @Override
    public int compareTo(final VersionPart versionNamePart) {
        int compare;
        if (versionNamePart == null) {
            // A null part counts as number 0: the result is 0 when this number is 0, otherwise 1.
            compare = number == 0 ? 0 : 1;
        } else if (getNumber() < versionNamePart.getNumber()) {
            compare = -1;
        } else if (getNumber() > versionNamePart.getNumber()) {
            compare = 1;
        } else {
            // A part with priority 0 and no modifier number ranks after any part with the same
            // number that has either value set.
            if (modifierPriority == 0 && modifierNumber == 0) { //partially not specified version
                if (versionNamePart.getModifierPriority() == 0 && versionNamePart.getModifierNumber() == 0) {
                    compare = 0;
                } else {
                    compare = 1;
                }
            } else if (versionNamePart.getModifierPriority() == 0 && versionNamePart.getModifierNumber() == 0) {
                compare = -1;
            } else {
                // "2" has priority 4 and "2RC1" has priority 3, giving 1, so the release sorts
                // after its candidate, and "2SNAPSHOT" (5) sorts after "2"; equal priorities fall
                // back to modifier numbers, so "2RC1" precedes "2RC2".
                compare = modifierPriority - versionNamePart.getModifierPriority();
                if (compare == 0) {
                    compare = modifierNumber - versionNamePart.getModifierNumber();
                }
            }
        }
        return compare;
    }

    @Override
    public String toString() {
        // The modifier number is printed only with a modifier and only when positive, and a dash
        // from the source is not kept: "2-SNAPSHOT" prints as "2SNAPSHOT".
        return number + (modifier == null ? "" : modifier + (modifierNumber > 0 ? String.valueOf(modifierNumber) : ""));
    }
}
