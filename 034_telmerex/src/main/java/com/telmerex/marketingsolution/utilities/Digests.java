/*
 * Wraps the password hashing and checking of the same-named class in another package. Any failure,
 * including an Error, is logged and rethrown as a RuntimeException, so callers never handle
 * checked exceptions from it.
 */
package com.telmerex.marketingsolution.utilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Digests {
	private static final Logger LOG = LoggerFactory.getLogger(Digests.class);

	public static String digestPassword(String password) {
		try {
			return com.jaldeza.audiencemanager.profile.Digests.digestPassword(password);
		} catch (Throwable e) {
			LOG.error("Unable to digest the password.", e);
			throw new RuntimeException("Unable to digest the password", e);
		}
	}

	public static boolean checkPassword(String password, String digest) {
		try {
			return com.jaldeza.audiencemanager.profile.Digests.checkPassword(password, digest);
		} catch (Throwable t) {
			LOG.error("Unable to check the password.", t);
			throw new RuntimeException("Unable to check the password.", t);
		}
	}
}
