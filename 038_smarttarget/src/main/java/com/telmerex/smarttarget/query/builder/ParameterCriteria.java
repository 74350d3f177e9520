package com.telmerex.smarttarget.query.builder;

/**
 * All ParameterCriteria classes should inherit from this class and set a parameterName and parameterValue to let the system build up the Parameter section for the Search Request.
 */
public abstract class ParameterCriteria implements Criteria {
	protected abstract String getParameterName();
	protected abstract String getParameterValue();

        protected static final String TEMPLATE = "%s=%s";

	/**
	 * Get the Location String of this ParameterCriteria
         * @param urlEncode determines if the parameter value should be encoded
	 * @return The location string
	 */
	public String getParameter(boolean urlEncode) {
		String value = this.getParameterValue();
                if ( urlEncode ){
                    value = UrlEncoderDecoder.encode(value);
                }
                
		return String.format(TEMPLATE, this.getParameterName(), value);
	}
}
