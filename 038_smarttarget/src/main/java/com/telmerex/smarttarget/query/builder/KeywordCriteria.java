package com.telmerex.smarttarget.query.builder;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.utils.ParamHelper;
import com.telmerex.smarttarget.utils.TcmUri;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public final class KeywordCriteria implements LocationCriteria {

	private TcmUri keyword = null;
	private List<TcmUri> keywords = new ArrayList<TcmUri>();

	/**
	 * Item type a TcmUri must carry to be accepted as a keyword.
	 */
	private static final int KEYWORD = 1024;
	private static final String LOCATION_TEMPLATE = "/categories<{%s}";
	private static final String TAXONOMY_KEYWORD_TEMPLATE = "%s_tcm_0_%s_1_%s";

	/**
	 * Create a KeywordCriteria
	 *
	 * @param singleKeyword - TcmUri of a keyword (not as string)
	 * @throws SmartTargetException if the passed keyword is not of itemtype keyword
	 */
	public KeywordCriteria(TcmUri singleKeyword) throws SmartTargetException {
		if( singleKeyword == null || singleKeyword.getItemType() != KEYWORD ) {
			throw new SmartTargetException(singleKeyword + " is null or not a Keyword");
		}
		this.keyword = singleKeyword;
	}

	/**
	 * Create a KeywordCriteria
	 *
	 * @param keywords - List of TcmUri of keywords (not as string) where all keywords refer to the same taxonomy.
	 * @throws SmartTargetException if one of the passed keywords is not of itemtype keyword
	 */
	public KeywordCriteria(List<TcmUri> keywords) throws SmartTargetException {
		if( keywords == null  ) {
			throw new SmartTargetException("Keywords can not be null");
		}
		//assumed that all keywords are from same taxonomy
		for (TcmUri key: keywords) {
			// A null element throws NullPointerException here. An empty list is accepted and
			// renders "/categories<{}".
			if( key.getItemType() != KEYWORD ) {
				throw new SmartTargetException("one or more items are not Keywords");
			}
		}

		// The caller's list is kept by reference, not copied.
		this.keywords = keywords;

	}

	public String getLocation(String universe) {
		String result;
		// A single keyword takes precedence. If it has no location chain, the result is "" rather
		// than an empty category set.
		if( keyword != null ) {
			String keywordChain = ParamHelper.getLocationFromKeyword(keyword.toString());
			if (keywordChain == null) {
				return "";
			}

			// For example, universe "u", publication 5 and chain "c" give "u_tcm_0_5_1_c".
			result = String.format(TAXONOMY_KEYWORD_TEMPLATE, universe, keyword.getPublicationId(), keywordChain);
		}
		else {
			result = multiValueToString(universe, ",");
		}

		return String.format(LOCATION_TEMPLATE, result);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		KeywordCriteria that = (KeywordCriteria) o;
		if (keyword != null ? !keyword.equals(that.keyword) : that.keyword != null) return false;
		if (keywords != null ? !keywords.equals(that.keywords) : that.keywords != null) return false;
		return true;
	}

	@Override
	public int hashCode() {
		int result = keyword != null ? keyword.hashCode() : 0;
		result = 31 * result + (keywords != null ? keywords.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return String.format("[%s: %s]",  this.getClass().getSimpleName(), this.getLocation("<universe>"));
	}

	/*
		Turn keyword values from List<TcmUri> to one String-location with correct syntax

		/categories<{universe_tcm_0_publicationid_1_keywordid0,universe_tcm_0_publicationid_1_2,...}
	 */
	private String multiValueToString(String universe, String separator) {
		List<String> keywordLocations = new ArrayList<String>();

		for (TcmUri value: keywords) {
			String keywordChain = ParamHelper.getLocationFromKeyword(value.toString());
			// Keywords without a chain are dropped silently. If every keyword is dropped, the
			// result is "/categories<{}".
			if (keywordChain == null) {
				//skip keywords without a location chain
				continue;
			}
			String keywordLocation = String.format(TAXONOMY_KEYWORD_TEMPLATE, universe, value.getPublicationId(), keywordChain);

			keywordLocations.add(keywordLocation);
		}

		return StringUtils.join(keywordLocations, separator);
	}
}
