/*
 * Holds one dotted part of a version name as a number, an optional modifier text, a modifier
 * number and a modifier priority. The public constructors parse through GenericVersionPart and
 * copy its results, so the parsing rules live there; the no-arg constructor and setters serve
 * OData binding. equals and hashCode use the same four fields, and compareTo orders by number,
 * then by modifier.
 */
package com.jaldeza.context.odata.model;

import com.jaldeza.context.api.types.GenericVersionPart;
import com.jaldeza.context.api.types.VersionPart;
import com.jaldeza.context.odata.Constants;
import com.jaldeza.odata.api.edm.annotations.EdmComplex;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

/**
 * OData form of a version name part: parsed by {@link GenericVersionPart} and compared as it compares,
 * as an EDM complex type with setters.
 */
@EdmComplex(namespace = Constants.OData.ODATA_CONTEXT_NAMESPACE)
public class ODataVersionPart implements VersionPart {
    /**
     * Odd prime that folds the four fields into the hash one after another.
     */
    private static final int HASH_CODE_MULTIPLIER = 37;
    private static final long serialVersionUID = -1303966792707161896L;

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
        this(new GenericVersionPart(part));
    }

    public ODataVersionPart(int partAsInteger) {
        this(new GenericVersionPart(partAsInteger));
    }

    /**
     * Copies each of the four values the parser produced, so parsing rules stay in
     * GenericVersionPart.
     */
    private ODataVersionPart(VersionPart parsed) {
        this.number = parsed.getNumber();
        this.modifier = parsed.getModifier();
        this.modifierNumber = parsed.getModifierNumber();
        this.modifierPriority = parsed.getModifierPriority();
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

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Null or another class is never equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final ODataVersionPart that = (ODataVersionPart) o;
        // Compares the three ints first and the modifier last, treating two null modifiers as
        // equal.
        return modifierNumber == that.modifierNumber && modifierPriority == that.modifierPriority
                && number == that.number && (modifier != null ? modifier.equals(that.modifier) : that.modifier == null);
    }

    @Override
    public int hashCode() {
        // Folds number, modifier, modifierNumber and modifierPriority in that order; a null
        // modifier adds 0, so equal parts get equal hashes.
        int result = number;
        result = HASH_CODE_MULTIPLIER * result + (modifier != null ? modifier.hashCode() : 0);
        result = HASH_CODE_MULTIPLIER * result + modifierNumber;
        result = HASH_CODE_MULTIPLIER * result + modifierPriority;
        return result;
    }

    @Override
    public int compareTo(final VersionPart versionNamePart) {
        int compare;
        // A missing part counts as 0, so "4" against "4.0" is equal at this part, while "4.1"
        // against "4" gives 1.
        if (versionNamePart == null) {
            compare = number == 0 ? 0 : 1;
        } else if (getNumber() != versionNamePart.getNumber()) {
            compare = getNumber() < versionNamePart.getNumber() ? -1 : 1;
        } else if (modifierPriority == 0 && modifierNumber == 0) {
            // An unrecognized modifier without a number ranks above any other part with the same
            // number.
            compare = versionNamePart.getModifierPriority() == 0 && versionNamePart.getModifierNumber() == 0 ? 0 : 1;
        } else if (versionNamePart.getModifierPriority() == 0 && versionNamePart.getModifierNumber() == 0) {
            // Only the other part has priority and number 0, so this part ranks below it.
            compare = -1;
        } else {
            // Both sides carry a modifier rank or number: lower priority ranks first, then lower
            // modifier number; the result is the raw gap, so priorities 1 and 3 give -2, not -1.
            compare = modifierPriority - versionNamePart.getModifierPriority();
            if (compare == 0) {
                compare = modifierNumber - versionNamePart.getModifierNumber();
            }
        }
        return compare;
    }

    @Override
    public String toString() {
        // Prints the number, then the modifier and its number when above 0: number 4, modifier
        // "rc", modifierNumber 2 prints "4rc2", and a modifierNumber of 0 is left out.
        return number + (modifier == null ? "" : modifier + (modifierNumber > 0 ? String.valueOf(modifierNumber) : ""));
    }
}
