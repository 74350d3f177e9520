/*
 * Loop tag that iterates over a list chosen by which tags enclose it, exposing each element to its
 * body under a page-scope name. Both doStartTag and prepare act only after the enclosing query tag
 * reports that its query has run. Then initOptionalAttributes picks the list and the default name
 * from page attributes set by ancestor tags or by an outer template loop. next publishes each
 * element, and for a page promotion it also publishes the promotion's items under the name plus
 * "_items", which a nested template under a promotional-items tag reads back.
 */
package com.telmerex.smarttarget.tags;

import com.telmerex.util.StringUtils;

import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.jstl.core.LoopTagSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ItemTemplateTagHandler extends LoopTagSupport{
	
	private static final Logger LOG = LoggerFactory.getLogger(ItemTemplateTagHandler.class);
	
	private QueryTagHandler queryTagHandler;
	private NavigationSectionTagHandler parentSections;
	private NavigationTagHandler parentNavigation;
	private PromotionalItemsTagHandler parentPromotionalItems;
	private PromotionsTagHandler parentPromotions;
	private ItemsTagHandler parentItems;
	
	/**
	 * Position of the next element to return; prepare resets it to 0 so a reused handler starts
	 * again from the first element.
	 */
	private int index = 0;
	
	private String var;
	private List items;
	/**
	 * Name used when no var attribute is given; initOptionalAttributes sets it according to the
	 * enclosing tag.
	 */
	private String defaultVar;
        
        private void setDefaultVar(String defaultVar) {
            this.defaultVar = defaultVar;
        }
        
        /**
         * An explicit var always wins over the default chosen from the enclosing tag.
         */
        public String getVar() {
            if (null != var) {
                return var;
            }
            return defaultVar;
        }

        public void setVar(String var) {
            this.var = var;
        }

        public List getItems() {
            return this.items;
        }

        public void setItems(List v)  {
            this.items = v;
        }
	
	/**
	 * Called from super.doStartTag, which this class's doStartTag reaches only after finding a
	 * query ancestor whose query has run.
	 */
	@Override
    public void prepare() {
		
		queryTagHandler = (QueryTagHandler)findAncestorWithClass(this,QueryTagHandler.class);
		index = 0;
		
		if ((queryTagHandler.hasQueryExecuted())) {
                    initOptionalAttributes();
                    // items stays null when no known ancestor tag supplied a list; hasNext then
                    // ends the loop at once.
                    if (null != items){
                        LOG.debug("preparing to loop over " + items.size() + " objects" );
                    } else {
                        LOG.warn("items collection is null");
                    }
		}
	}
	
	@Override
	protected Object next() throws JspTagException {
		if (items == null) {
            return null;
        } else {
        
			// hasNext is consulted first, so index is in range here; the post-increment moves on
			// to the following element for the next call.
			Object obj = items.get(index++);
			// A page promotion is split in two: the promotion goes under var and its item list
			// under var + "_items", so with var "promo" the items land in "promo_items".
			if (obj instanceof PromotionsTagHandler.PagePromotion) {	
				pageContext.setAttribute(getVar(), ((PromotionsTagHandler.PagePromotion)obj).getPromotion());
				pageContext.setAttribute(getVar() + "_items", ((PromotionsTagHandler.PagePromotion)obj).getItems());
			} else {
				pageContext.setAttribute(getVar(), obj);
			}
			return obj;
		}
	}

	@Override
	protected boolean hasNext() throws JspTagException {
		if (items == null) {
            return false;
        } else {
			return index < items.size();
        }
    }
	
	/**
	 * The body is skipped on the first pass, before the query has run; a missing query ancestor is
	 * an error on either pass.
	 */
	@Override
	public int doStartTag() throws JspException {		
		queryTagHandler = (QueryTagHandler)findAncestorWithClass(this,QueryTagHandler.class);
		if (queryTagHandler == null) {
			throw new JspTagException("item template tag must be nested within a query tag");
		}
		if ((queryTagHandler.hasQueryExecuted())) {
                    initOptionalAttributes();
                    return super.doStartTag();
		}
		return SKIP_BODY;
	}
        
        /**
         * Each matching ancestor branch overwrites items, so when several match the later branch
         * wins, with the items tag checked last. In the section/navigation pair and the
         * promotional-items/promotions pair, the first-named tag takes precedence over the second.
         * Example: a template inside a navigation tag with no var gets the default "section" and
         * the list stored under the navigation tag's var.
         */
        private void initOptionalAttributes() {
            parentSections = (NavigationSectionTagHandler)findAncestorWithClass(this,NavigationSectionTagHandler.class);
            parentNavigation = (NavigationTagHandler) findAncestorWithClass(this,NavigationTagHandler.class);
            parentPromotionalItems = (PromotionalItemsTagHandler) findAncestorWithClass(this,PromotionalItemsTagHandler.class);
            parentPromotions = (PromotionsTagHandler) findAncestorWithClass(this,PromotionsTagHandler.class);
            parentItems = (ItemsTagHandler) findAncestorWithClass(this,ItemsTagHandler.class);
            if (null != parentSections) {
                if (StringUtils.isEmpty(var)) {
                    setDefaultVar("link");
                }
                // The nearest enclosing template is the outer loop; the ClickableSection it
                // published under its var supplies the links, e.g. under "section" for an outer
                // template inside a navigation tag.
                ItemTemplateTagHandler itemTemplate = (ItemTemplateTagHandler)findAncestorWithClass(this,ItemTemplateTagHandler.class);
                setItems(((ClickableSection)pageContext.getAttribute(itemTemplate.getVar())).getLinks());
            }
            if (null != parentNavigation && null == parentSections) {
                if (StringUtils.isEmpty(var)) {
                    setDefaultVar("section");
                }
                setItems((List)pageContext.getAttribute(parentNavigation.getVar()));
            }
            if (null != parentPromotionalItems) {
                if (StringUtils.isEmpty(var)) {
                    setDefaultVar(parentPromotionalItems.getVar());
                }
                // Reads the list that the outer template published in next for its current page
                // promotion.
                ItemTemplateTagHandler itemTemplate = (ItemTemplateTagHandler)findAncestorWithClass(this,ItemTemplateTagHandler.class);
                setItems((List)pageContext.getAttribute(itemTemplate.getVar() + "_items"));
            }
            if (null != parentPromotions && null == parentPromotionalItems) {
                if (StringUtils.isEmpty(var)) {
                    setDefaultVar(parentPromotions.getVar());
                }
                setItems((List)pageContext.getAttribute(parentPromotions.getVar()));
            }
            if (null != parentItems) {
                if (StringUtils.isEmpty(var)) {
                    setDefaultVar(parentItems.getVar());
                }
                // Reads the page attribute literally named "items", not the items tag's var.
                setItems((List)pageContext.getAttribute("items"));
            }
        }
	
}
