package com.jaldeza.web.content.tags;

import com.jaldeza.web.content.tags.util.EncodingUtil;
import com.telmerex.ambientdata.AmbientDataContext;
import com.telmerex.ambientdata.claimstore.ClaimStore;
import com.telmerex.ambientdata.processing.ClaimValueScope;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Attributes are kept as EncodingUtil.decodeAttribute returns them. The tag takes no body, because
 * doStartTag always skips it.
 */
public class IncrementKeyHandler  extends TagSupport {
    private static final Logger LOG = LoggerFactory.getLogger(IncrementKeyHandler.class);

    /**
     * How often the visitor has been shown content of each tracking key in this session, by key name
     * (Map&lt;String, Integer&gt;).
     */
    public static final URI TRACKING_KEYS_CLAIM = URI.create("taf:claim:tracking:keys");

    private String componentURI;
    private String itemURI;
    private String name;

    /**
     * Counts one more showing of the tracking key for the visitor, in the session claims of the current
     * request; outside a request with a claim store nothing is counted.
     */
    @Override
    public int doStartTag() throws JspException {
        ClaimStore claimStore = AmbientDataContext.getCurrentClaimStore();
        if (claimStore == null) {
            LOG.warn("No claim store, tracking key {} of {} on {} not counted", name, componentURI, itemURI);
            return TagSupport.SKIP_BODY;
        }
        Map<String, Object> trackingKeys = new HashMap<>();
        @SuppressWarnings("unchecked")
        Map<String, Object> current = claimStore.get(TRACKING_KEYS_CLAIM, Map.class);
        if (current != null) {
            trackingKeys.putAll(current);
        }
        Object count = trackingKeys.get(name);
        trackingKeys.put(name, count == null ? 1 : ((Number) count).intValue() + 1);
        claimStore.put(TRACKING_KEYS_CLAIM, trackingKeys, ClaimValueScope.SESSION);
        LOG.debug("Tracking key {} of {} on {} counted {} times", name, componentURI, itemURI, trackingKeys.get(name));

        return TagSupport.SKIP_BODY;
    }

    public void setComponentURI(String componentURI) {
        this.componentURI = EncodingUtil.decodeAttribute(componentURI);
    }

    public void setItemURI(String itemURI) {
        this.itemURI = EncodingUtil.decodeAttribute(itemURI);
    }

    public void setName(String name) {
        this.name = EncodingUtil.decodeAttribute(name);
    }
}
