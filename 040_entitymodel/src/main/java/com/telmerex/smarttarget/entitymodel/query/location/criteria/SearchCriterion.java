/*
 * Models a free-text search term. It renders as the search prefix and the escaped phrase, followed
 * by optional profile and pass parameters, each introduced by a semicolon. The phrase is required
 * and is validated by its setter, which the constructor calls; profile and pass may be null. The
 * prefix is also passed to the superclass as the attribute name.
 */
package com.telmerex.smarttarget.entitymodel.query.location.criteria;

import com.telmerex.smarttarget.entitymodel.query.util.Strings;
import com.telmerex.smarttarget.entitymodel.query.util.UnicodeEncoder;

public class SearchCriterion extends Criterion {

    private static final long serialVersionUID = 1L;
    public static final String SEARCH_PREFIX = "$s=";
    public static final String PROFILE_PARAMETER = "t=";
    public static final String PASS_PARAMETER = "p=";
    public static final String PARAMETER_SEPARATOR = ";";
    private String phrase, profileId, passId;

    public SearchCriterion(final String searchPhrase) {
        super(SEARCH_PREFIX);
        setSearchPhrase(searchPhrase);
    }

    public SearchCriterion setSearchPhrase(final String phrase) {
        if (phrase == null) {
            throw new IllegalArgumentException("The search phrase must not be null");
        }
        this.phrase = phrase;
        return this;
    }

    public String getSearchPhrase() {
        return phrase;
    }

    /**
     * A null or empty profile is left out of toLocation.
     */
    public SearchCriterion setProfile(final String profileId) {
        this.profileId = profileId;
        return this;
    }

    public String getProfile() {
        return profileId;
    }

    public SearchCriterion setPassId(final String passId) {
        this.passId = passId;
        return this;
    }

    public String getPassId() {
        return passId;
    }

    /**
     * With profile "x" and pass "2", the output is "$s=" followed by the escaped phrase, then
     * ";t=x;p=2"; profile and pass are appended without escaping.
     */
    public void toLocation(final StringBuffer rc) {
        rc.append(SEARCH_PREFIX);
        UnicodeEncoder.escape(rc, phrase);
        if (!Strings.isEmpty(profileId)) {
            rc.append(PARAMETER_SEPARATOR).append(PROFILE_PARAMETER).append(profileId);
        }
        if (!Strings.isEmpty(passId)) {
            rc.append(PARAMETER_SEPARATOR).append(PASS_PARAMETER).append(passId);
        }
    }

    public int hashCode() {
        final int prime = 31;
        int rc = super.hashCode();
        // phrase needs no null guard here because setSearchPhrase rejects null.
        rc = prime * rc + phrase.hashCode();
        rc = prime * rc + (profileId == null ? 0 : profileId.hashCode());
        rc = prime * rc + (passId == null ? 0 : passId.hashCode());
        return rc;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!super.equals(o)) {
            return false;
        }
        final SearchCriterion that = (SearchCriterion) o;
        if (profileId == null ? that.profileId != null : !profileId.equals(that.profileId)) {
            return false;
        } else if (passId == null ? that.passId != null : !passId.equals(that.passId)) {
            return false;
        } else {
            return phrase.equals(that.phrase);
        }
    }
}
