/*
 * Holds one custom metadata value together with a MetadataType that records whether it is a
 * String, Float or Date, plus an optional key name taken from a CustomMetaKeyCriteria. Every
 * public overload funnels into the private constructor, which copies the key name and stores
 * value, type and operator. Overloads without an operator use FieldOperator.EQUAL. The overloads
 * that take a date format parse the text with TimeUtils before delegating. The value is kept as an
 * Object, so readers use getMetaDataType to choose how to treat it, and isLikeOperatorApplicable
 * allows LIKE.
 */
package com.jaldeza.web.api.broker.querying.criteria.metadata;

import com.jaldeza.web.api.broker.querying.criteria.Criteria;
import com.jaldeza.web.api.broker.querying.criteria.FieldOperator;
import com.telmerex.broker.querying.MetadataType;
import com.telmerex.util.TimeUtils;

import java.text.ParseException;
import java.util.Date;

/**
 * The criteria for a custom metadata value, optionally of the key of the given key criteria. The
 * type of the value decides the column it is compared with.
 */
public class CustomMetaValueCriteria extends Criteria {

    private static final String CRITERIA_NAME = "CustomMetaValueCriteria";

    private final String metadataKey;
    private final Object value;
    private final MetadataType metaDataType;

    /**
     * Only the key name is copied; the CustomMetaKeyCriteria itself is neither kept nor added as a
     * child. A null key criteria gives a null key.
     */
    private CustomMetaValueCriteria(CustomMetaKeyCriteria customMetaKeyCriteria, Object value, MetadataType metaDataType,
            FieldOperator operator) {
        super(CRITERIA_NAME, operator);
        this.metadataKey = customMetaKeyCriteria != null ? customMetaKeyCriteria.getKeyName() : null;
        this.value = value;
        this.metaDataType = metaDataType;
    }

    public CustomMetaValueCriteria(String keyValue) {
        // A plain String is a STRING value compared with EQUAL; for example new
        // CustomMetaValueCriteria("abc") gives key null, value "abc", type STRING.
        this(null, keyValue, MetadataType.STRING, FieldOperator.EQUAL);
    }

    public CustomMetaValueCriteria(CustomMetaKeyCriteria customMetaKeyCriteria, String keyValue) {
        this(customMetaKeyCriteria, keyValue, MetadataType.STRING, FieldOperator.EQUAL);
    }

    public CustomMetaValueCriteria(String keyValue, FieldOperator operator) {
        this(null, keyValue, MetadataType.STRING, operator);
    }

    public CustomMetaValueCriteria(CustomMetaKeyCriteria customMetaKeyCriteria, String keyValue, FieldOperator operator) {
        this(customMetaKeyCriteria, keyValue, MetadataType.STRING, operator);
    }

    /**
     * The Float overloads store the boxed value with type FLOAT; for example (keyCriteria, 3.5f,
     * operator) gives the key name of keyCriteria, value 3.5, type FLOAT and that operator.
     */
    public CustomMetaValueCriteria(Float keyValue) {
        this(null, keyValue, MetadataType.FLOAT, FieldOperator.EQUAL);
    }

    public CustomMetaValueCriteria(CustomMetaKeyCriteria customMetaKeyCriteria, Float keyValue) {
        this(customMetaKeyCriteria, keyValue, MetadataType.FLOAT, FieldOperator.EQUAL);
    }

    public CustomMetaValueCriteria(Float keyValue, FieldOperator operator) {
        this(null, keyValue, MetadataType.FLOAT, operator);
    }

    public CustomMetaValueCriteria(CustomMetaKeyCriteria customMetaKeyCriteria, Float keyValue, FieldOperator operator) {
        this(customMetaKeyCriteria, keyValue, MetadataType.FLOAT, operator);
    }

    /**
     * Date values are stored with type DATE and are not converted.
     */
    public CustomMetaValueCriteria(Date keyValue) {
        this(null, keyValue, MetadataType.DATE, FieldOperator.EQUAL);
    }

    public CustomMetaValueCriteria(CustomMetaKeyCriteria customMetaKeyCriteria, Date keyValue) {
        this(customMetaKeyCriteria, keyValue, MetadataType.DATE, FieldOperator.EQUAL);
    }

    public CustomMetaValueCriteria(Date keyValue, FieldOperator operator) {
        this(null, keyValue, MetadataType.DATE, operator);
    }

    public CustomMetaValueCriteria(CustomMetaKeyCriteria customMetaKeyCriteria, Date keyValue, FieldOperator operator) {
        this(customMetaKeyCriteria, keyValue, MetadataType.DATE, operator);
    }

    /**
     * The value is a date in the given date format.
     */
    public CustomMetaValueCriteria(String keyValue, String dateFormat) throws ParseException {
        // Two Strings mean value and date format, not key and value. A key is given only through
        // CustomMetaKeyCriteria. Text that fails to parse throws the ParseException from TimeUtils
        // unwrapped, before any object is built.
        this(null, TimeUtils.parseDate(keyValue, dateFormat), MetadataType.DATE, FieldOperator.EQUAL);
    }

    public CustomMetaValueCriteria(CustomMetaKeyCriteria customMetaKeyCriteria, String keyValue, String dateFormat)
            throws ParseException {
        this(customMetaKeyCriteria, TimeUtils.parseDate(keyValue, dateFormat), MetadataType.DATE, FieldOperator.EQUAL);
    }

    public CustomMetaValueCriteria(String keyValue, String dateFormat, FieldOperator operator) throws ParseException {
        this(null, TimeUtils.parseDate(keyValue, dateFormat), MetadataType.DATE, operator);
    }

    public CustomMetaValueCriteria(CustomMetaKeyCriteria customMetaKeyCriteria, String keyValue, String dateFormat,
            FieldOperator operator) throws ParseException {
        // The parsed Date replaces the text, so getValue returns a Date and the type is DATE.
        this(customMetaKeyCriteria, TimeUtils.parseDate(keyValue, dateFormat), MetadataType.DATE, operator);
    }

    /**
     * The key the value must be held under, or null for any key.
     */
    public String getMetadataKey() {
        return metadataKey;
    }

    public Object getValue() {
        return value;
    }

    public MetadataType getMetaDataType() {
        return metaDataType;
    }

    @Override
    public String toString() {
        // The type is not printed; the key, operator and value are enough to tell most value
        // criteria apart.
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", metadataKey: " + metadataKey + ", value: " + value;
    }

    @Override
    protected boolean isLikeOperatorApplicable() {
        return true;
    }

    /**
     * An item has several custom metadata rows, so under AND each value criteria keeps its own
     * join.
     */
    @Override
    public String getSignature() {
        // Since the signature is the full toString text, it changes whenever the key, operator or
        // value changes.
        return toString();
    }
}
