/*
 * Static helpers that convert dates to and from a seconds-precision "yyyy-MM-ddTHH:mm:ss" text
 * form, escape text for HTML, classify JDBC column types and compare strings where null and empty
 * count as equal. Each date call builds its own SimpleDateFormat, so no formatter is shared
 * between threads.
 */
package com.telmerex.marketingsolution.utilities;

import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	public static Date convertFromISO8601(String dateString)
			throws ParseException {
		return convertFromISO8601(dateString, false);
	}

	public static String convertToISO8601(Date date) {
		return convertToISO8601(date, false);
	}

	public static Date convertFromISO8601(String dateString, boolean lenient)
			throws ParseException {

		SimpleDateFormat sdf = getSimpleDateFormat(lenient);
		// The T separator becomes a space so that the text matches DATE_FORMAT; with no offset in
		// the pattern, the default time zone applies, and with lenient false an out-of-range field
		// such as month 13 throws ParseException.
		return new Date(sdf.parse((dateString).replace('T', ' ')).getTime());
	}

	public static String convertToISO8601(Date date, boolean lenient) {
		SimpleDateFormat sdf = getSimpleDateFormat(lenient);
		// Formats with the space pattern, then swaps that single space for T.
		return sdf.format(date).replace(' ', 'T');
	}

	private static SimpleDateFormat getSimpleDateFormat(boolean lenient) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
		sdf.setLenient(lenient);
		
		return sdf;
	}
	
	public static String encodeHTML(String s)
	{
		if (s == null)
			return "";
		
	    int size = s.length();
	    StringBuffer buffer = new StringBuffer(size);
	    
	    for( int i = 0; i < size; i++ ) 
	    {
	         char c = s.charAt(i);
	         switch( c ) 
	         {
	         case '<':
	              buffer.append("&lt;");
	              break;
	              
	         case '>':
	              buffer.append("&gt;");
	              break;
	              
	         case '&':
	              buffer.append("&amp;");
	              break;
	              
	         case '\'':
	              buffer.append("&#39;");
	              break;
	              
	         case '"':
	              buffer.append("&quot;");
	              break;
	              
	         default:
	              // Non-ASCII characters become decimal references, so 'é' (0xE9) is written as
	              // "&#233;".
	              if (c >= 0x80)
	              {
	                   int cp = s.codePointAt(i);
	                   // A surrogate pair spans two chars, so i skips the low surrogate and one
	                   // reference covers the full code point; U+1F600 is written as "&#128512;".
	                   i += Character.charCount(cp) - 1;
	                   buffer.append("&#");
	                   buffer.append(cp);
	                   buffer.append(";");
	              }
	              else
	              {
	                   buffer.append(c);
	              }
	         }
	    }
	    return buffer.toString();
	}
	
	public static boolean isDateField(int fieldType)
	{
		// Only TIMESTAMP and DATE count; Types.TIME returns false.
		return (fieldType==Types.TIMESTAMP || fieldType==Types.DATE);
	}
	
	public static boolean stringIsNullOrEmpty(String string)
	{
		if(string == null || "".equals(string))
			return true;
		return false;
	}
	
	public static boolean equalsStrings(String string1, String string2)
	{
		// Null and "" are the same value here, so equalsStrings(null, "") is true while
		// equalsStrings(null, " ") is false.
		if(Utils.stringIsNullOrEmpty(string1) && Utils.stringIsNullOrEmpty(string2))
			return true;
		else if(Utils.stringIsNullOrEmpty(string1) || Utils.stringIsNullOrEmpty(string2))
			return false;
		return string1.equals(string2);
	}

}
