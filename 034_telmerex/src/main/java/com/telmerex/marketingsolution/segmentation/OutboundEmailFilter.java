/*
 * Wraps the library's outbound email filter, converting its subscribe status, bounce status and
 * email type to and from this package's enums through their integer codes. Getters read from the
 * wrapped object on every call, and the setters, none of which are public, write straight into it,
 * so this class keeps no state of its own.
 */
package com.telmerex.marketingsolution.segmentation;

public class OutboundEmailFilter {	
	private com.jaldeza.audiencemanager.segmentation.OutboundEmailFilter wrappedFilter;
	
	protected OutboundEmailFilter(com.jaldeza.audiencemanager.segmentation.OutboundEmailFilter sdlFilter) {
		wrappedFilter = sdlFilter;
	}

	/**
	 * fromInt throws IllegalArgumentException if the library returns a code this package's enum
	 * does not define.
	 */
	public SubscribeStatus getSubscribeStatus() {
		return SubscribeStatus.fromInt(wrappedFilter.getSubscribeStatus().getValue());
	}

	public BounceStatus getBounceStatus() {
		return BounceStatus.fromInt(wrappedFilter.getBounceStatus().getValue());
	}

	public EmailType getEmailType() {
		return EmailType.fromInt(wrappedFilter.getEmailType().getValue());
	}
	
	void setSubscribeStatus(SubscribeStatus subscribeStatus) {
		// Passes subscribeStatus.getValue() straight to the library's getEnum, so both enums must
		// share the same integer codes.
		wrappedFilter.setSubscribeStatus(com.jaldeza.audiencemanager.segmentation.SubscribeStatus.getEnum(subscribeStatus.getValue()));	
	}

	protected void setBounceStatus(BounceStatus bounceStatus) {
		wrappedFilter.setBounceStatus(com.jaldeza.audiencemanager.segmentation.BounceStatus.getEnum(bounceStatus.getValue()));	
	}
	
	void setEmailType(EmailType emailType) {
		wrappedFilter.setEmailType(com.jaldeza.audiencemanager.segmentation.EmailType.getEnum(emailType.getValue()));
	}

	public String getEmailAddress() {
		return wrappedFilter.getEmailAddress();
	}
	
	void setEmailAddress(String emailAddress) {
		wrappedFilter.setEmailAddress(emailAddress);
	}
}
