/*
 * Binds a request-matcher element, usable as a root element, that describes how to match one named
 * source. The text content is the value to compare against. Attributes set the source type, how
 * its value is read, how a set of values is aggregated and how matching behaves. The getters
 * supply defaults for unset optional attributes without storing them, so marshalling writes only
 * what was set. The reverse, synonyms and case-sensitive flags are kept as strings and never
 * parsed.
 */
package com.telmerex.smarttarget.entitymodel.promotions.v10;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "requestMatcher", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", propOrder = {
    "value"
})
@XmlRootElement(name = "request-matcher", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
public class RequestMatcher implements Serializable {

    @XmlValue
    protected String value;
    // Required only in the schema sense; setSourceName accepts null.
    @XmlAttribute(name = "source-name", required = true)
    protected String sourceName;
    @XmlAttribute
    protected String locale;
    @XmlAttribute(name = "source-type")
    protected RequestMatcherSourceType sourceType;
    @XmlAttribute(name = "source-value-type")
    protected RequestMatcherSourceValueType sourceValueType;
    @XmlAttribute(name = "source-value-set-aggregation")
    protected ConditionAggregation sourceValueSetAggregation;
    // Unlike the other optional enums here, matchType has no default: getMatchType returns null
    // when the attribute is absent, and callers must handle that.
    @XmlAttribute(name = "match-type")
    protected RequestMatcherMatchType matchType;
    @XmlAttribute
    protected String reverse;
    @XmlAttribute
    protected String synonyms;
    @XmlAttribute(name = "case-sensitive")
    protected String caseSensitive;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String value) {
        this.sourceName = value;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String value) {
        this.locale = value;
    }

    // With no source-type attribute this returns PARAMETER; after setSourceType(COOKIE) it returns
    // COOKIE, and setSourceType(null) brings back PARAMETER.
    public RequestMatcherSourceType getSourceType() {
        if (sourceType == null) {
            return RequestMatcherSourceType.PARAMETER;
        } else {
            return sourceType;
        }
    }

    public void setSourceType(RequestMatcherSourceType value) {
        this.sourceType = value;
    }

    public RequestMatcherSourceValueType getSourceValueType() {
        if (sourceValueType == null) {
            return RequestMatcherSourceValueType.WORD;
        } else {
            return sourceValueType;
        }
    }

    public void setSourceValueType(RequestMatcherSourceValueType value) {
        this.sourceValueType = value;
    }

    // Falls back to ANY when the attribute is absent or has been reset to null.
    public ConditionAggregation getSourceValueSetAggregation() {
        if (sourceValueSetAggregation == null) {
            return ConditionAggregation.ANY;
        } else {
            return sourceValueSetAggregation;
        }
    }

    public void setSourceValueSetAggregation(ConditionAggregation value) {
        this.sourceValueSetAggregation = value;
    }

    public RequestMatcherMatchType getMatchType() {
        return matchType;
    }

    public void setMatchType(RequestMatcherMatchType value) {
        this.matchType = value;
    }

    // The default is the literal string "false". Stored values are not normalised, so "False" or
    // "1" comes back exactly as given.
    public String getReverse() {
        if (reverse == null) {
            return "false";
        } else {
            return reverse;
        }
    }

    public void setReverse(String value) {
        this.reverse = value;
    }

    // Defaults to "true", the opposite of the reverse and case-sensitive defaults, so an unset
    // synonyms attribute reads as enabled.
    public String getSynonyms() {
        if (synonyms == null) {
            return "true";
        } else {
            return synonyms;
        }
    }

    public void setSynonyms(String value) {
        this.synonyms = value;
    }

    public String getCaseSensitive() {
        if (caseSensitive == null) {
            return "false";
        } else {
            return caseSensitive;
        }
    }

    public void setCaseSensitive(String value) {
        this.caseSensitive = value;
    }

}
