package com.telmerex.smarttarget.tags;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.query.Item;
import com.telmerex.smarttarget.query.Promotion;
import com.telmerex.smarttarget.utils.AmbientDataHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A tag handler that represents a zero or more Promotion objects.  Each
 * promotion has Items which are added to the current page as they are
 * searched for.
 * <p/>
 */
@Deprecated
public class PromotionTagHandler extends TagSupport {
    private static final long serialVersionUID = -3119826229665171413L;
    private static final Logger LOG = LoggerFactory.getLogger(PromotionTagHandler.class);

    private String region;
    private String items;
    private Integer maxItems;
    private QueryTagHandler parent;


    /**
     * Sets the maximum number of items to return for this promotion
     *
     * @param maxItems maximum number of items
     */
    public void setMaxItems(Integer maxItems) {
        this.maxItems = maxItems;
    }

    /**
     * Returns the maximum number of items to return for this promotion
     *
     * @return maximum number of items
     */
    public Integer getMaxItems() {
        return maxItems;
    }

    /**
     * Gets the name of the variable that represents items for this promotion
     * ({@link com.telmerex.smarttarget.query.Item}).
     *
     * @return name of the variable for the item objects
     */
    public String getItems() {
        return items;
    }

    /**
     * Sets the name of the variable for items.
     *
     * @param items
     */
    public void setItems(String items) {
        this.items = items;
    }

    /**
     * Gets the region that this promotion represents.
     *
     * @return region name
     */
    public String getRegion() {
        return region;
    }

    /**
     * Sets the region that this promotion should represent.
     *
     * @param region name of the region to search for
     */
    public void setRegion(String region) {
        this.region = region;
    }

    private void setPageItems(List<Item> resultList) {
        pageContext.setAttribute(getItems(), resultList);
    }

    /**
     * Start processing of the tag.  Needs to search through the Promotions list
     * and match items that are in the correct region.  Each item in the
     * promotion is added to the current page but if proper duplication controls
     * are set on the query tag; the matching items are not added.
     *
     * @return continuation indicator
     * @throws javax.servlet.jsp.JspException error in processing
     */
    public int doStartTag() throws JspException {
        // The field set here is also read by doEndTag, which does not look the Query tag up again.
        parent = (QueryTagHandler) findAncestorWithClass(this, QueryTagHandler.class);

        if (parent == null) {
            LOG.error("Promotion tag must be inside a Query tag");
            throw new JspTagException("Promotion tag must be inside a Query tag");
        }
        // The Query tag renders its body twice. On the first pass the query has not run yet and
        // this tag only skips its body. On the second pass the results are available in the
        // "promotions" page attribute.
        if (parent.hasQueryExecuted()) {
            LOG.debug("The query was executed, processing the query results");

            // This must run first: it binds the items variable and sets resultPresent before any
            // markup is written.
            boolean resultPresent = processPromotions();

            pageContext.setAttribute("resultPresent", resultPresent);

            //write out SiteEdit markup
            try {
                String tagName = parent.getSiteEditTagName();
                if (StringUtils.isNotBlank(tagName)) {
                    // This reads the same "promotions" attribute as processPromotions. A null list
                    // yields no regions here instead of an error.
                    List<Promotion> promotions = (List<Promotion>) pageContext.getAttribute("promotions");
                    List<Promotion> regionPromotions = getPromotionsForRegion(promotions, region);

                    pageContext.getOut().write("\n<" + tagName + ">\n");

                    pageContext.getOut().write("<!-- Start Query: {\n");
                    pageContext.getOut().write("\t\"RegionID\" : \"" + region + "\",\n");
                    // maxItems is concatenated as an Integer, so an unset value prints as null in
                    // the comment.
                    pageContext.getOut().write("\t\"MaxItems\" : " + maxItems + ",\n");

                    pageContext.getOut().write("\t\"Promotions\" : [ \n");

                    // A comma follows every entry except the last, so three promotions give commas
                    // after the first two only.
                    for (int i = 0; i < regionPromotions.size(); i++) {
                        Promotion promotion = regionPromotions.get(i);
                        pageContext.getOut().write("\t\t\t{\"PromotionID\": \"" + promotion.getPromotionId() + "\", \"PromotionTitle\": \"" + promotion.getName() + "\"}");
                        if (i < regionPromotions.size() - 1) {
                            pageContext.getOut().write(",");
                        }
                        pageContext.getOut().write("\n");
                    }

                    pageContext.getOut().write("                ] \n");

                    pageContext.getOut().write("     }\n");
                    pageContext.getOut().write("-->\n");
                }

            } catch (IOException e) {
                LOG.error("Can't render SiteEdit's start of query markup comment : ", e);
            }
        } else {
            LOG.debug("first pass, adding information to query tag");
            return javax.servlet.jsp.tagext.Tag.SKIP_BODY;
        }
        return javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE;
    }


    /**
     * Returns the promotions whose region string equals regionName, ignoring case. A null list
     * gives an empty result and null entries are skipped. regionName must not be null because it
     * is the receiver of equalsIgnoreCase.
     */
    private List<Promotion> getPromotionsForRegion(List<Promotion> promotions, String regionName) {
        List<Promotion> regionPromotions = new ArrayList<Promotion>();
        if (null != promotions) {
            for (Promotion promotion : promotions) {
                if (promotion != null) {
                    if (regionName.equalsIgnoreCase(promotion.getRegionsAsString())) {
                        regionPromotions.add(promotion);
                    }
                }
            }
        }
        return regionPromotions;
    }

    /**
     * Writes the closing markup whenever the SiteEdit tag name is not blank. It relies on the
     * parent field assigned in doStartTag.
     */
    public int doEndTag() throws JspException {
        try {


            String tagName = parent.getSiteEditTagName();
            if (StringUtils.isNotBlank(tagName)) {
                pageContext.getOut().write("\n<!-- End Query: -->\n");
                pageContext.getOut().write("</" + tagName + ">\n");
            }

        } catch (IOException e) {
            LOG.error("Can't render SiteEdit's end of query markup comment : ", e);
        }

        return super.doEndTag();
    }

    /**
     * getMaxItems() is unboxed into an int, so maxItems must be set before the second pass. The
     * OME buffer is started before the null check and written on both return paths that complete
     * normally.
     */
    private boolean processPromotions() throws JspTagException {
        List<Item> result = new ArrayList<Item>();
        int cnt = getMaxItems();

        List<Promotion> promotions = (List<Promotion>) pageContext.getAttribute("promotions");

        //Create a buffer to hold OME data
        AmbientDataHelper.initializeOmeData();

        if (promotions == null) {
            LOG.debug("No promotions returned from Query");

            //Write OME data to the page
            AmbientDataHelper.writeOmeData();
            return false;
        }
        try {


            for (Promotion promo : promotions) {
                // Same case-insensitive region match as getPromotionsForRegion, but here entries
                // are not null-checked.
                if (promo.getRegionsAsString().equalsIgnoreCase(getRegion())) {
                    List<Item> items = promo.getItems();

                    for (Item item : items) {
                        // An item is skipped if the Query tag reports it already on the page, or
                        // if it was already collected in this call (List.contains, so Item.equals
                        // decides).
                        if (!(parent.alreadyOnPage(item.getId()) || result.contains(item))) {
                            // Promotion ID and region are set on every new item, including ones
                            // left out once the limit is reached.
                            item.setPromotionID(promo.getPromotionId());
                            item.setRegion(promo.getRegionsAsString());

                            // cnt caps the result. With maxItems 3 and five eligible items, the
                            // first three are added and the rest dropped. Zero or a negative value
                            // adds none.
                            if (cnt > 0) {
                                result.add(item);
                                AmbientDataHelper.addComponentPresentation(
                                        item.getId(),
                                        item.getComponentUriAsString(),
                                        item.getTemplateUriAsString(),
                                        item.getRegion(),
                                        promo.getPromotionId(),
                                        promo.getName(),
                                        promo.getTitle(),
                                        promo.getSlogan());
                                cnt--;
                            }
                        }

                    }
                }
            }
            if (result.isEmpty()) {
                LOG.debug("There is no promotions found for region [" + getRegion() + "]");
            }

            // The variable is bound even to an empty list, so it is always defined after the
            // second pass.
            setPageItems(result);

            AmbientDataHelper.writeOmeData();

            return result.size() > 0;

        } catch (SmartTargetException e) {
            LOG.error(e.getMessage(), e);
            // Only the message of the SmartTargetException is carried into the JspTagException;
            // the cause is logged above.
            throw new JspTagException(e.getMessage());
        }
    }
}
