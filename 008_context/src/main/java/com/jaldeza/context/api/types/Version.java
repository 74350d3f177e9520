package com.jaldeza.context.api.types;

import java.io.Serializable;

/**
 * Version interface that describes 3 parts of version: major, minor and incremental. Each part has it's own modifier, number and priority of the modifier.
 */
public interface Version extends ComparableAndCoercible<Version>, Serializable {
    /**
     * Get the name of the version.
     *
     * @return name version
     */
    String getName();

    /**
     * Get minor version number. Value may be 0 if field is missing.
     *
     * @return minor version number
     */
    int getMinorVersion();

    /**
     * Get a modifier for a minor version. Value may be null if modifier doesn't exist this means release. Examples are: "M", "B", "RC", "SNAPSHOT".
     *
     * @return minor version modifier
     */
    String getMinorVersionModifier();

    /**
     * Get minor version modifier number. Value may be 0 if modifier doesn't exist.
     *
     * @return minor version modifier number
     */
    int getMinorVersionModifierNumber();

    /**
     * Get minor version name part that may be coerced.
     *
     * @return minor version name part that has modifier for version
     */
    VersionPart getMinorVersionNamePart();

    /**
     * Get major version number.
     *
     * @return major version number
     */
    int getMajorVersion();

    /**
     * Get a modifier for a major version. Value may be null if modifier doesn't exist. Examples are: "M", "B", "RC", "SNAPSHOT".
     *
     * @return major version modifier
     */
    String getMajorVersionModifier();

    /**
     * Get major version modifier number. Value may be 0 if modifier doesn't exist.
     *
     * @return major version modifier number
     */
    int getMajorVersionModifierNumber();

    /**
     * Get major version name part that may be coerced.
     *
     * @return major version name part that has modifier for version
     */
    VersionPart getMajorVersionNamePart();

    /**
     * Get incremental version number. Value may be 0 if field is missing.
     *
     * @return incremental version number if exist. If version incremental doesn't exist result will be 0
     */
    int getIncrementalVersion();

    /**
     * Get incremental version modifier. Value may be null if modifier or incremental doesn't exist this means release. Examples are: "M", "B", "RC", "SNAPSHOT".
     *
     * @return incremental version modifier
     */
    String getIncrementalVersionModifier();

    /**
     * Get incremental version modifier number. Value may be 0 if modifier or incremental doesn't exist.
     *
     * @return incremental version modifier number
     */
    int getIncrementalVersionModifierNumber();

    /**
     * Get incremental version name part that may be coerced.
     *
     * @return incremental name part that has modifier for version
     */
    VersionPart getIncrementalVersionNamePart();
}
