package com.telmerex.smarttarget.utils;

import com.telmerex.smarttarget.SmartTargetException;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is used to store and parse the TimeZoneOffset. It stores the full offset in hours and minutes, but adds
 * the negative flag separately (for example: -01:50 would be hours = 1, minutes = 50 and negative = true).
 */
public class TimeZoneOffset {

	/**
	 * Log lines from this class appear under ConfigurationUtility's logger name.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(ConfigurationUtility.class);
	
	/* Whether the TimeZone offset ([+-]HH:mm) is negative */
	private boolean negative = false;
	
	private int hours = 0;
	private int minutes = 0;
	
	/**
	 * The hours part of the TimeZone offset
	 * @return 
	 */
	public int getHours() {
		return hours;
	}
	
	public void setHours(int hours) {
		this.hours = hours;
	}

	/**
	 * Returns the minutes part of the TimeZone offset
	 * @return
	 */
	public int getMinutes() {
		return minutes;
	}
	
	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}

	public boolean isNegative() {
		return negative;
	}

	/**
	 * Sets the negative flag on the time zone offset
	 * @param value
	 */
	public void setNegative(boolean value) {
		this.negative = value;
	}
	
	@Override
	public String toString() {

		String sign = this.negative ? "-" : "+";
		
		// Each part is zero-padded to two digits, so hours 1, minutes 5 and negative give
		// "-01:05". Three-digit values are not cut.
		String hoursValue = Integer.toString(this.hours);
		if(hoursValue.length() == 1) {
			hoursValue = "0" + hoursValue;
		}
		
		String minutesValue = Integer.toString(this.minutes);
		if(minutesValue.length() == 1) {
			minutesValue = "0" + minutesValue;
		}
		
		return String.format("%s%s:%s", sign, hoursValue, minutesValue);
	}
	
	public static TimeZoneOffset parse(String timeZoneOffsetString) {
		
		// Never throws. A null, a non-number, more than two parts or minutes outside 0-59 all give
		// null, and only the non-null failures are logged.
		if(timeZoneOffsetString == null) {
			return null;
		}
		
		try {
			
			TimeZoneOffset timeZoneOffset = new TimeZoneOffset();
			
			/* Check whether the TimeZoneOffset string starts with a minus sign or not. Remove the minus sign
			 * because we don't want to skip parsing the hours part of an offset of '-00:10'. Store the minus 
			 * sign separately.
			 */
			if(timeZoneOffsetString.startsWith("-")) {
				timeZoneOffset.setNegative(true);
				timeZoneOffsetString = timeZoneOffsetString.substring(1);
			}
			
			/* The offset may contain only the hours part or both hours and minutes separated by a colon.
			 * Directly parsing a string like "01:10" as int returns an error, so split it first.
			 */
			String[] dateParts = StringUtils.split(timeZoneOffsetString, ":");
			
			// StringUtils.split drops empty tokens, so "01:" parses as one hour and ":30" as 30
			// hours. An empty string leaves no parts and fails at the index below.
			if(dateParts.length > 2) {
				throw new SmartTargetException("The TimZoneOffset should either only contain the offset " +
						"in hours or use the 'hh:mm' format to specify the offset in hours and minutes.");
			}
		
			// Hours have no range check, and Integer.parseInt accepts a leading '+', so "+25"
			// gives 25 hours.
			timeZoneOffset.setHours(Integer.parseInt(dateParts[0]));
			
			if(dateParts.length == 2) {
				timeZoneOffset.setMinutes(Integer.parseInt(dateParts[1]));
			}

			// Shouldn't be smaller than 0 and not larger than 59.
			if(timeZoneOffset.getMinutes() < 0 || timeZoneOffset.getMinutes() > 59) { 
				throw new SmartTargetException("The minutes part of the TimeZone offset has to be between 0 and 59 minutes.");
			}
			
			return timeZoneOffset;
		}
		catch (Throwable t) {
			// Catching Throwable also swallows errors. The logged value has its leading '-'
			// already removed.
			LOG.error(String.format("Invalid TimeZoneOffset value: '%s'. No TimeZone offset will be used.", timeZoneOffsetString), t);
		}
		
		return null;
	}
}
