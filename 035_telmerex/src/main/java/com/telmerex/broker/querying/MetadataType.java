package com.telmerex.broker.querying;

/**
 * The type of a custom metadata value, with the property of the stored value that holds it.
 */
public enum MetadataType {

    STRING("stringValue"),
    DATE("dateValue"),
    FLOAT("floatValue");

    private final String columnName;

    MetadataType(String columnName) {
        this.columnName = columnName;
    }

    /**
     * The property of {@code CustomMetaValue} that holds values of this type.
     */
    public String getColumnName() {
        return columnName;
    }
}
