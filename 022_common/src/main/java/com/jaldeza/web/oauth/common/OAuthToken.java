/*
 * Defines the contract for an OAuth token: client id, access and refresh token strings, extra
 * attributes and expiry, plus shared key constants.
 */
package com.jaldeza.web.oauth.common;

import java.util.Map;

public interface OAuthToken {

  /**
   * Standard OAuth 2.0 grant type values for client-credentials and refresh-token requests.
   */
  public static final String GRANT_TYPE_CREDENTIALS = "client_credentials";
  public static final String GRANT_TYPE_REFRESH = "refresh_token";
  public static final String CLIENT_ID = "client_id";
  public static final String EXPIRES_ON = "expiresOn";

  public String getClientId();

  public String getToken();

  public String getRefreshToken();

  public Map<String, String> getAttributes();

  public long getExpiresOn();
}
