/*
 * Adapts the broker's metadata value criteria to this package's Criteria type through a grid of
 * constructors: the value may be a String, a Float, a Date, or a String with a date format, each
 * with or without a key criteria and an operator. Every constructor forwards to the matching
 * superclass constructor; where a FieldOperator is given, it is first turned into the broker
 * operator.
 */
package com.telmerex.broker.querying.criteria.metadata;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.FieldOperator;

import java.text.ParseException;
import java.util.Date;

/**
 * Class similar to the {@link com.telmerex.broker.querying.criteria.metadata.CustomMetaKeyCriteria}, but provides an ability to query a metadata field's value,
 * optionally for a field which was previously specified.
 *
 * <p/><b>Example:</b>
 *
 * <pre>
 *     {@code
 *
 * String metaName = "some_name";
 * String someValue = "1.5";
 *
 * Criteria criteria1 = new CustomMetaValueCriteria(new CustomMetaKeyCriteria(metaName), someValue);
 *
 *    }
 * </pre>
 *
 * @see com.telmerex.broker.querying.criteria.metadata.CustomMetaKeyCriteria
 * @see com.telmerex.broker.querying.criteria.Criteria
 */
public class CustomMetaValueCriteria extends com.jaldeza.web.api.broker.querying.criteria.metadata.CustomMetaValueCriteria implements Criteria
{

	public CustomMetaValueCriteria(String keyValue)
	{
		super(keyValue);
	}

	/**
	 * The key parameter is typed as the broker base class, so both this package's
	 * CustomMetaKeyCriteria and a plain broker key criteria are accepted.
	 */
	public CustomMetaValueCriteria(com.jaldeza.web.api.broker.querying.criteria.metadata.CustomMetaKeyCriteria customMetaKeyCriteria, String keyValue)
	{
		super(customMetaKeyCriteria, keyValue);
	}

	/**
	 * getBrokerFieldOperator is called while building the super arguments, so a null operator
	 * throws NullPointerException before the superclass constructor runs.
	 */
	public CustomMetaValueCriteria(String keyValue, FieldOperator operator)
	{
		super(keyValue, operator.getBrokerFieldOperator());
	}

	public CustomMetaValueCriteria(com.jaldeza.web.api.broker.querying.criteria.metadata.CustomMetaKeyCriteria customMetaKeyCriteria, String keyValue, FieldOperator operator)
	{
		super(customMetaKeyCriteria, keyValue, operator.getBrokerFieldOperator());
	}

	/**
	 * Overloads are chosen by static type: (key, 1.5f) boxes to Float and comes here, while (key,
	 * "1.5") takes the String overload above.
	 */
	public CustomMetaValueCriteria(Float keyValue)
	{
		super(keyValue);
	}

	public CustomMetaValueCriteria(com.jaldeza.web.api.broker.querying.criteria.metadata.CustomMetaKeyCriteria customMetaKeyCriteria, Float keyValue)
	{
		super(customMetaKeyCriteria, keyValue);
	}

	public CustomMetaValueCriteria(Float keyValue, FieldOperator operator)
	{
		super(keyValue, operator.getBrokerFieldOperator());
	}

	public CustomMetaValueCriteria(com.jaldeza.web.api.broker.querying.criteria.metadata.CustomMetaKeyCriteria customMetaKeyCriteria, Float keyValue, FieldOperator operator)
	{
		super(customMetaKeyCriteria, keyValue, operator.getBrokerFieldOperator());
	}

	public CustomMetaValueCriteria(Date keyValue)
	{
		super(keyValue);
	}

	public CustomMetaValueCriteria(com.jaldeza.web.api.broker.querying.criteria.metadata.CustomMetaKeyCriteria customMetaKeyCriteria, Date keyValue)
	{
		super(customMetaKeyCriteria, keyValue);
	}

	public CustomMetaValueCriteria(Date keyValue, FieldOperator operator)
	{
		super(keyValue, operator.getBrokerFieldOperator());
	}

	public CustomMetaValueCriteria(com.jaldeza.web.api.broker.querying.criteria.metadata.CustomMetaKeyCriteria customMetaKeyCriteria, Date keyValue, FieldOperator operator)
	{
		super(customMetaKeyCriteria, keyValue, operator.getBrokerFieldOperator());
	}

	/**
	 * Two Strings select this date-format overload, not a key-and-value pair, because the key can
	 * only be passed as a criteria object; it declares the checked ParseException.
	 */
	public CustomMetaValueCriteria(String keyValue, String dateFormat) throws ParseException
	{
		super(keyValue, dateFormat);
	}

	public CustomMetaValueCriteria(com.jaldeza.web.api.broker.querying.criteria.metadata.CustomMetaKeyCriteria customMetaKeyCriteria, String keyValue, String dateFormat) throws ParseException
	{
		super(customMetaKeyCriteria, keyValue, dateFormat);
	}

	public CustomMetaValueCriteria(String keyValue, String dateFormat, FieldOperator operator) throws ParseException
	{
		super(keyValue, dateFormat, operator.getBrokerFieldOperator());
	}

	/**
	 * Only the date-format overloads declare ParseException; the String, Float and Date overloads
	 * declare no checked exception.
	 */
	public CustomMetaValueCriteria(com.jaldeza.web.api.broker.querying.criteria.metadata.CustomMetaKeyCriteria customMetaKeyCriteria, String keyValue, String dateFormat, FieldOperator operator) throws ParseException
	{
		super(customMetaKeyCriteria, keyValue, dateFormat, operator.getBrokerFieldOperator());
	}
}
