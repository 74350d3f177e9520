package com.jaldeza.context.api.types;

import java.io.Serializable;

/**
 * Version name part with version and it's modifier that may be coerced.
 * This part may be used for comparance or for exact matches
 */
public interface VersionPart extends Comparable<VersionPart>, Serializable {
    /**
     * Get number for the part.
     *
     * @return number
     */
    int getNumber();

    /**
     * Get a modifier for the part. Value may be null if modifier doesn't exist this means release. Examples are: "M", "B", "RC", "SNAPSHOT".
     *
     * @return modifier
     */
    String getModifier();

    /**
     * Get modifier number. Value may be 0 if modifier doesn't exist.
     *
     * @return modifier number
     */
    int getModifierNumber();

    /**
     * Get modifier priority for comparance. For example SNAPSHOT has higher modifier priority then RC or B.
     *
     * @return modifier priority
     */
    int getModifierPriority();
}
