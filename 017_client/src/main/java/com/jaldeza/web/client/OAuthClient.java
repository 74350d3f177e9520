package com.jaldeza.web.client;

import com.jaldeza.web.oauth.common.OAuthToken;

/**
 * This agent can be used to retrieve oAuth tokens
 * in order to use as credentials for a <code>DiscoveryClient</code> instance.
 */
public interface OAuthClient {
    /**
     * Method to request for new OAuth tokens.
     *
     * @param clientId     The client id for which to request the tokens.
     * @param clientSecret the secret credential for authentication and retrieving the tokens.
     * @return an oAuth token.
     * @throws ClientException if the token cannot be obtained.
     */
    OAuthToken getToken(String clientId, String clientSecret) throws ClientException;

    /**
     * Method to refresh the OAuth Token.
     *
     * @param clientId The client id for which to request the tokens.
     * @param token    The previous OAuth token.
     * @return the refreshed oAuth token.
     * @throws ClientException if the token cannot be refreshed.
     */
    OAuthToken refreshToken(String clientId, OAuthToken token) throws ClientException;
}
