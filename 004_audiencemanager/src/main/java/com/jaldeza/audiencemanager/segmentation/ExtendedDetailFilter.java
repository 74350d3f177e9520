/*
 * Mutable bean for one extended-detail condition, holding an id, a field name, the value to
 * compare and an operator. cloneFilter gives a caller a separate object whose fields it can reset
 * without touching the original.
 */
package com.jaldeza.audiencemanager.segmentation;

/**
 * Represents a filter on the value of one extended detail.
 */
public class ExtendedDetailFilter {

    private int id;
    private String fieldName;
    private String fieldValue;
    private OperatorType operatorType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public OperatorType getOperatorType() {
        return operatorType;
    }

    public void setOperatorType(OperatorType operatorType) {
        this.operatorType = operatorType;
    }

    /**
     * Copies the four fields through the getters and setters; the field name, value and operator
     * are shared references, not duplicated.
     */
    public ExtendedDetailFilter cloneFilter() {
        ExtendedDetailFilter result = new ExtendedDetailFilter();
        result.setId(this.getId());
        result.setFieldName(this.getFieldName());
        result.setFieldValue(this.getFieldValue());
        result.setOperatorType(this.getOperatorType());
        return result;
    }
}
