/*
 * Holds the outbound email criteria of a contact filter: subscribe status, bounce status, email
 * type and email address. Every field starts null. cloneFilter returns a new instance that holds
 * the same field values.
 */
package com.jaldeza.audiencemanager.segmentation;

/**
 * Segmentation Contact filter for :
 * The Outbound Email Specific Filter for Segments is contained within the Segment definition.
 */
public class OutboundEmailFilter {

    private SubscribeStatus subscribeStatus;
    private BounceStatus bounceStatus;
    private EmailType emailType;
    private String emailAddress;

    public SubscribeStatus getSubscribeStatus() {
        return subscribeStatus;
    }

    public void setSubscribeStatus(SubscribeStatus subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }

    public BounceStatus getBounceStatus() {
        return bounceStatus;
    }

    public void setBounceStatus(BounceStatus bounceStatus) {
        this.bounceStatus = bounceStatus;
    }

    public EmailType getEmailType() {
        return emailType;
    }

    public void setEmailType(EmailType emailType) {
        this.emailType = emailType;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    /**
     * All four values are copied by reference. BounceStatus and EmailType are enums and the
     * address is a String, so sharing them cannot expose a later change made through the original.
     */
    public OutboundEmailFilter cloneFilter() {

        OutboundEmailFilter result = new OutboundEmailFilter();

        result.setSubscribeStatus(this.getSubscribeStatus());
        result.setBounceStatus(this.getBounceStatus());
        result.setEmailType(this.getEmailType());
        result.setEmailAddress(this.getEmailAddress());

        return result;
    }
}
