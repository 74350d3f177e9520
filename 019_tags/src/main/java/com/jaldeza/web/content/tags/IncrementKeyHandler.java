package com.jaldeza.web.content.tags;

import com.jaldeza.web.content.tags.util.EncodingUtil;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Attributes are kept as EncodingUtil.decodeAttribute returns them. The tag takes no body, because
 * doStartTag always skips it.
 */
public class IncrementKeyHandler  extends TagSupport {
    private String componentURI;
    private String itemURI;
    private String name;

    /**
     * {@inheritDoc}
     */
    @Override
    public int doStartTag() throws JspException {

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
