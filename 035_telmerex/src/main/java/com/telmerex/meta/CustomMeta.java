package com.telmerex.meta;

import com.telmerex.util.ObjectSize;
import com.telmerex.util.ObjectSizeProvider;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.ZonedDateTime;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The CustomMeta object contains named metadata values and child CustomMeta items.
 */
public class CustomMeta implements Serializable, ObjectSizeProvider 
{
	private static final Logger LOG = LoggerFactory.getLogger(CustomMeta.class);

	private static final long serialVersionUID = -570884940396252111L;
	/**
	 * SimpleDateFormat keeps parse state and is not thread-safe, so each thread gets its own
	 * instance.
	 */
	private static final ThreadLocal<SimpleDateFormat> SIMPLE_DATE_FORMAT_POOL = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		}
	};

	private String name;
	private Map<String, NameValuePair> nameValues;
	private Map<String, CustomMeta> children;

	/**
	 * nameValues is kept as passed. A null children map becomes an empty immutable map, so child
	 * lookups never meet null.
	 */
	public CustomMeta(String name, Map<String, NameValuePair> nameValues, Map<String, CustomMeta> children)
	{
		this.name = name;
		this.nameValues = nameValues;
		if (children == null)
		{
			this.children = Collections.emptyMap();
		}
		else
		{
			this.children = children;
		}
	}	
	
	/**
	 * Whether there are no name/value pairs.
	 */
	public boolean isEmpty()
	{
		// Looks only at the name/value pairs; this is true even when children exist.
		return nameValues.isEmpty();
	}

	/**
	 * Tries to calculate the actual size of this Object or returns a calculated estimate
	 * @return the calculated or estimated size of this object
	 */
	@Override
	public int getObjectSize()
	{
		int size;
		try
		{
			size = ObjectSize.sizeof(this);
		}
		catch (RuntimeException e)
		{
			LOG.debug("RuntimeException while determining size; using rough estimate", e);
			// Rough fallback of 128 bytes per pair plus one: 3 pairs give (3 + 1) * 128 = 512.
			size = (nameValues.size() + 1) * 128;
		}

		return size;
	}

	/**
	 * Gets (local name of) the (XSD) node.
	 * @return Name of the node
	 */
	public String getName()
	{
		return name;
	}

	public Map<String, CustomMeta> getChildren()
	{
		return children;
	}

	public Map<String, NameValuePair> getNameValues()
	{
		// Builds a new map on each call, with every value converted as in handleObjectType. The
		// stored pairs are left unchanged.
		return nameValues.entrySet()
		                 .stream()
		                 .collect(Collectors.toMap(Map.Entry::getKey, entry -> handleTypeInNameValuePair(entry.getValue())));
	}

	/**
	 * Returns the value of the named field, or null if there is none.
	 */
	@Deprecated
	public Object getValue(String name)
	{
		if (nameValues.containsKey(name))
		{
			NameValuePair nameValuePair = nameValues.get(name);
			return handleObjectType(nameValuePair.getValue());
		}
		return null;
	}

	public Object getFirstValue(String name)
	{
		if (nameValues.containsKey(name))
		{
			NameValuePair nameValuePair = nameValues.get(name);
			return handleObjectType(nameValuePair.getFirstValue());
		}
		return null;
	}

	public CustomMeta getChild(String name)
	{
		if (children.containsKey(name))
		{
			CustomMeta child = children.get(name);
			// The type check also rejects a null stored under the key.
			if (child instanceof CustomMeta)
			{
				return child;
			}
		}
		return null;
	}

	private Date parseObjectAsDate(String value) throws ParseException
	{
		return SIMPLE_DATE_FORMAT_POOL.get().parse(value);
	}

	/**
	 * ZonedDateTime becomes Date, and BigDecimal and Double are narrowed to float, so 0.1 becomes
	 * about 0.100000001. A string whose start matches the date pattern becomes a Date in the
	 * default time zone; any other string is returned unchanged.
	 */
	private Object handleObjectType(Object value)
	{
		// This will catch Java 8 DateTime classes
		if (value instanceof ZonedDateTime)
		{
			// Keeps the instant and drops the zone.
			return Date.from(((ZonedDateTime) value).toInstant());
		}
		else if (value instanceof BigDecimal)
		{
			// will return a float for BigDecimal
			return ((BigDecimal) value).floatValue();
		}
		else if (value instanceof Double)
		{
			return ((Double) value).floatValue();
		}
		// This will catch the old style DateTime with the string format
		else if (value instanceof String)
		{
			try
			{
				return parseObjectAsDate((String) value);
			}
			catch (ParseException e)
			{
				LOG.debug("Was not able to parse value into Date");
				return value;
			}
		}
		return value;
	}

	/**
	 * Handle the NameValuePair to use the right types
	 */
	private NameValuePair handleTypeInNameValuePair(NameValuePair nameValuePair)
	{
		// Basically we make clone with the right settings
		return new NameValuePair(nameValuePair.getName(), nameValuePair.getMetadataType(), nameValuePair.getMultipleValues().stream().map(this::handleObjectType).collect(Collectors.toList()));
	}


}
