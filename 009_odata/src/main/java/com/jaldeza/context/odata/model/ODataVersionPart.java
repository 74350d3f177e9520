package com.jaldeza.context.odata.model;

import com.jaldeza.context.api.types.VersionPart;
import com.jaldeza.context.odata.Constants;
import com.jaldeza.odata.api.edm.annotations.EdmComplex;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * OData form of a version name part: same parsing and comparison as
 * {@link com.jaldeza.context.api.types.GenericVersionPart}, as an EDM complex type with setters.
 */
@EdmComplex(namespace = Constants.OData.ODATA_CONTEXT_NAMESPACE)
public class ODataVersionPart implements VersionPart {
    private static final int HASH_CODE_MULTIPLIER = 37;
    /**
     * Group 1 is the number, group 2 the modifier text and group 3 its number, as in
     * GenericVersionPart.
     */
    private static final Pattern NUMBER_EXTRACTION_PATTERN = Pattern.compile("([\\-]?[0-9,]+)[0-9]*?[-]?([^0-9]*)([0-9]*)");
    private static final int MODIFIER_NUMBER_GROUP = 3;
    private static final long serialVersionUID = -1303966792707161896L;

    private static final Map<String, Integer> MODIFIER_PRIORITIES = new HashMap<String, Integer>();
    private static final int MODIFIER_EMPTY_PRIORITY;

    static {
        int i = 0;
        // m=1, b=2, rc=3, no modifier=4, SNAPSHOT=5; any other modifier keeps priority 0.
        for (String modifier : new String[]{"m", "b", "rc", "", "SNAPSHOT"}) {
            MODIFIER_PRIORITIES.put(modifier, ++i);
        }
        MODIFIER_EMPTY_PRIORITY = MODIFIER_PRIORITIES.get("");
    }

    @EdmProperty(nullable = false)
    private int number = 0;
    @EdmProperty
    private String modifier;
    @EdmProperty(nullable = false)
    private int modifierNumber = 0;
    @EdmProperty(nullable = false)
    private int modifierPriority = 0;

    public ODataVersionPart() {
    }

    public ODataVersionPart(String part) {
        init(part);
    }

    public ODataVersionPart(int partAsInteger) {
        this.number = partAsInteger;
        this.modifierPriority = MODIFIER_EMPTY_PRIORITY;
    }

    @Override
    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    @Override
    public int getModifierNumber() {
        return modifierNumber;
    }

    public void setModifierNumber(int modifierNumber) {
        this.modifierNumber = modifierNumber;
    }

    @Override
    public int getModifierPriority() {
        return modifierPriority;
    }

    public void setModifierPriority(int modifierPriority) {
        this.modifierPriority = modifierPriority;
    }

    private void init(String part) {
        Matcher m = NUMBER_EXTRACTION_PATTERN.matcher(part);
        if (m.matches()) {
            number = Integer.parseInt(m.group(1).split(",")[0]);
            modifier = m.group(2);
            Integer modifierPriorityCandidate = MODIFIER_PRIORITIES.get(modifier);
            if (modifierPriorityCandidate != null) {
                modifierPriority = modifierPriorityCandidate;
            }
            if (modifier.length() == 0) {
                modifier = null;
            }
            if (m.group(MODIFIER_NUMBER_GROUP).length() > 0) {
                modifierNumber = Integer.parseInt(m.group(MODIFIER_NUMBER_GROUP));
            }
        } else {
            modifierPriority = MODIFIER_EMPTY_PRIORITY;
        }
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Null or another class counts as equal only to a zero part, in line with compareTo
        // against null.
        if (o == null || getClass() != o.getClass()) {
            return number == 0;
        }
        final ODataVersionPart that = (ODataVersionPart) o;
        return modifierNumber == that.modifierNumber && modifierPriority == that.modifierPriority
                && number == that.number && (modifier != null ? modifier.equals(that.modifier) : that.modifier == null);
    }

    @Override
    public int hashCode() {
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
            compare = number == 0 ? 0 : 1;
        } else if (getNumber() != versionNamePart.getNumber()) {
            compare = getNumber() < versionNamePart.getNumber() ? -1 : 1;
        } else if (modifierPriority == 0 && modifierNumber == 0) {
            // An unrecognized modifier without a number ranks above any other part with the same
            // number.
            compare = versionNamePart.getModifierPriority() == 0 && versionNamePart.getModifierNumber() == 0 ? 0 : 1;
        } else if (versionNamePart.getModifierPriority() == 0 && versionNamePart.getModifierNumber() == 0) {
            compare = -1;
        } else {
            compare = modifierPriority - versionNamePart.getModifierPriority();
            if (compare == 0) {
                compare = modifierNumber - versionNamePart.getModifierNumber();
            }
        }
        return compare;
    }

    @Override
    public String toString() {
        return number + (modifier == null ? "" : modifier + (modifierNumber > 0 ? String.valueOf(modifierNumber) : ""));
    }
}
