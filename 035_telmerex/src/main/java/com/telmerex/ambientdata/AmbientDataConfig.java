package com.telmerex.ambientdata;

import com.telmerex.configuration.Configuration;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The settings of cd_ambient_conf.xml:
 * <pre>
 * &lt;Configuration&gt;
 *     &lt;ClaimProcessors&gt;&lt;ClaimProcessor Implementation="class name"/&gt;...&lt;/ClaimProcessors&gt;
 *     &lt;Cookies&gt;&lt;Cookie Type="ADF|TRACKING" Name="cookie name"/&gt;...&lt;/Cookies&gt;
 *     &lt;ForwardedClaims CookieName="cookie name"&gt;&lt;Claim Uri="claim uri"/&gt;...&lt;/ForwardedClaims&gt;
 * &lt;/Configuration&gt;
 * </pre>
 * Every element is optional.
 */
public class AmbientDataConfig {

    private final List<String> claimProcessors = new ArrayList<>();
    private final Map<CookieConfig.CookieType, String> cookieNames = new EnumMap<>(CookieConfig.CookieType.class);
    private final Map<String, List<String>> forwardedClaims = new LinkedHashMap<>();

    AmbientDataConfig(Configuration configuration) {
        for (Configuration processors : configuration.getChildrenByName("ClaimProcessors")) {
            for (Configuration processor : processors.getChildrenByName("ClaimProcessor")) {
                claimProcessors.add(processor.getAttribute("Implementation"));
            }
        }
        for (Configuration cookies : configuration.getChildrenByName("Cookies")) {
            for (Configuration cookie : cookies.getChildrenByName("Cookie")) {
                try {
                    cookieNames.put(CookieConfig.CookieType.valueOf(cookie.getAttribute("Type")), cookie.getAttribute("Name"));
                } catch (IllegalArgumentException | NullPointerException e) {
                    // A cookie of an unknown or missing type keeps its default name.
                }
            }
        }
        for (Configuration forwarded : configuration.getChildrenByName("ForwardedClaims")) {
            List<String> claims = new ArrayList<>();
            for (Configuration claim : forwarded.getChildrenByName("Claim")) {
                claims.add(claim.getAttribute("Uri"));
            }
            forwardedClaims.put(forwarded.getAttribute("CookieName", CookieConfig.CookieType.ADF.getDefaultName()), claims);
        }
    }

    /**
     * The class names of the claim processors, in the order they run.
     */
    public List<String> getClaimProcessors() {
        return claimProcessors;
    }

    /**
     * The configured name of the cookie, else its default name.
     */
    public String getCookieName(CookieConfig.CookieType type) {
        String name = cookieNames.get(type);
        return name == null ? type.getDefaultName() : name;
    }

    /**
     * The claim URIs to forward to other services, by the name of the cookie that carries them.
     */
    public Map<String, List<String>> getForwardedClaims() {
        return forwardedClaims;
    }
}
