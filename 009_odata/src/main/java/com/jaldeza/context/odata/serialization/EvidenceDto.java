/*
 * Plain bean for one evidence item in JSON form, with a no-arg constructor and setters for binding
 * and a three-argument constructor for building; value is held as text, so a typed value has to
 * become a String first.
 */
package com.jaldeza.context.odata.serialization;

/**
 * One evidence item in the JSON key of a context map: {"key": ..., "value": ..., "origin": ...}.
 */
public class EvidenceDto {

    private String key;

    private String value;

    private String origin;

    public EvidenceDto() {
    }

    public EvidenceDto(String key, String value, String origin) {
        this.key = key;
        this.value = value;
        this.origin = origin;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }
}
