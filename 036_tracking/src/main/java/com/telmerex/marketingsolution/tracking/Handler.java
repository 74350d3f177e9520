/*
 * Turns a tracking request into a redirect URL. The constructor reads a one-character action and a
 * parameter from the query string, and passes the parameter to the matching Tracking call, keeping
 * the URL it returns. Any failure is logged and replaced by the general error URL from Settings,
 * with the tracking info added. getURL returns that URL, passed through the response's encodeURL
 * when a response was given.
 */
package com.telmerex.marketingsolution.tracking;

import com.jaldeza.audiencemanager.Settings;
import com.jaldeza.audiencemanager.tracking.Tracking;

import java.io.FileNotFoundException;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Helper class to track online marketing actions in a servlet. */
public class Handler {

	private static final Logger LOG = LoggerFactory.getLogger(Handler.class);

	/**
	 * Matching is case-sensitive, so "o" or "B" fall through to the unknown-action error.
	 */
	protected static final String QUERYPARAM_ACTION = "a";
	protected static final String QUERYPARAM_PARAMETER = "p";
	protected static final String ACTION_OPEN = "O";
	protected static final String ACTION_LINK = "L";
	protected static final String ACTION_BINARY = "b";

	protected HttpServletResponse httpServletResponse = null;
	private String redirectUrl;

	public Handler(HttpServletRequest req, HttpServletResponse resp) throws IOException, FileNotFoundException {
		// The request-only constructor runs first, so tracking has already happened before a null
		// response is rejected.
		this(req);
		if (resp == null) {
			throw new IllegalArgumentException(HttpServletResponse.class.getSimpleName() + " argument can't be null");
		}
		this.httpServletResponse = resp;
	}

	public Handler(HttpServletRequest req) throws IOException, FileNotFoundException {
		// Set before the try so the catch block has a value if reading the request fails; a
		// missing "p" leaves it null.
		String queryStringParameter = "";
		try {
			String trackingAction = req.getParameter(QUERYPARAM_ACTION);
			queryStringParameter = req.getParameter(QUERYPARAM_PARAMETER);
			// For example, "a=OL" is rejected here because its length is 2.
			if (trackingAction == null || trackingAction.length() != 1) {
				throw new IllegalArgumentException("Missing or invalid query string parameter '" + QUERYPARAM_ACTION + "'");
			}
			if (queryStringParameter == null || queryStringParameter.length() == 0) {
				throw new IllegalArgumentException("Missing query string parameter '" + QUERYPARAM_PARAMETER + "'");
			}
			if (trackingAction.equals(ACTION_OPEN)) {
				this.redirectUrl = Tracking.trackOpen(queryStringParameter);
			} else if (trackingAction.equals(ACTION_LINK)) {
				this.redirectUrl = Tracking.trackLink(queryStringParameter);
			} else if (trackingAction.equals(ACTION_BINARY)) {
				this.redirectUrl = Tracking.trackBinary(queryStringParameter);
			} else {
				throw new IllegalArgumentException("Unknown tracking action '" + trackingAction + "'");
			}
		} catch (Throwable t) {
			LOG.error("Unable to track", t);
			// Redirect to the general error URL, with the tracking info added
			this.redirectUrl = Tracking.addTrackingInfo( new Settings().getGeneralRedirectError(), queryStringParameter);
		}
	}

	public String getURL() {
		if (this.httpServletResponse != null) {
			return this.httpServletResponse.encodeURL(this.redirectUrl);
		} else {
			return this.redirectUrl;
		}
	}
}
