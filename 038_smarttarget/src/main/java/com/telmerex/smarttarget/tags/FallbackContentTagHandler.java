package com.telmerex.smarttarget.tags;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tag handler for the fallback content tag.
 * <p/>
 * This tag evaluates to true if no items are present in the query result (and thus will evaluate the body inside this tag)
 */
public class FallbackContentTagHandler extends TagSupport {

	private static final long serialVersionUID = 8869388917560397822L;

	private static final Logger LOG = LoggerFactory.getLogger(FallbackContentTagHandler.class);

	@Override
	public int doStartTag() throws JspException {

		// Either enclosing tag is enough. Only one of the two needs to be found.
		PromotionTagHandler parentPromotion = (PromotionTagHandler) findAncestorWithClass(this, PromotionTagHandler.class);
		PromotionsTagHandler parentPromotions = (PromotionsTagHandler) findAncestorWithClass(this, PromotionsTagHandler.class);

		if (parentPromotion == null && parentPromotions == null) {
			LOG.error("Fallback Content tag must be inside a Promotion or Promotions tag");
			throw new JspTagException("Fallback Content tag must be inside a Promotion or Promotions tag");
		}

		// "resultPresent" must already be set in page scope when this tag runs, because the value
		// is unboxed right away. The body shows only when it is false.
		Boolean resultPresent = (Boolean) pageContext.getAttribute("resultPresent");

		if (resultPresent == true) {
            LOG.debug("There is a result present, skipping fallback content body");
			return SKIP_BODY;
		} else {
            LOG.debug("There is no resultset present, evaluating fallback content body");
			return EVAL_BODY_INCLUDE;
		}
	}
}
