/*
 * Navigation tag that works in two passes with the enclosing query tag. On the first pass, before
 * the query runs, it turns request parameters starting with "st_" into facet values or attribute
 * criteria on the query and skips its body. On the second pass it reads the "navigation" page
 * attribute and wraps each section as a ClickableSection, leaving out category sections unless
 * showCategories is set. It then stores that list under var for nested section and item-template
 * tags. A var is required on both passes.
 */
package com.telmerex.smarttarget.tags;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.query.Navigation;
import com.telmerex.smarttarget.query.Section;
import com.telmerex.smarttarget.query.SectionType;
import com.telmerex.smarttarget.query.builder.AttributeCriteria;
import com.telmerex.smarttarget.query.builder.MultiValueOperator;
import com.telmerex.smarttarget.query.builder.Operator;
import com.telmerex.smarttarget.query.builder.SingleValueOperator;
import com.telmerex.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NavigationTagHandler extends BodyTagSupport {

    protected static final String NAVIGATIONAL_PARAMETERS_PREFIX = "st_";
    /**
     * Names starting with "st_mv_" are multi-valued and match with ANY; plain "st_" names match
     * with EQUALS. Because "st_mv_" also starts with "st_", both kinds pass
     * isNavigationalParameter.
     */
    protected static final String NAVIGATIONAL_PARAMETERS_PREFIX_MULTI_VALUED = NAVIGATIONAL_PARAMETERS_PREFIX + "mv_";

    private static final Logger LOG = LoggerFactory.getLogger(NavigationTagHandler.class);

    /**
     * Rebuilt from the request on every doStartTag.
     */
    private List<NavigationalItem> navigationalItems = new ArrayList<NavigationalItem>();

    private String var;

    private boolean showCategories = false;

    private static boolean isNavigationalParameter(String parameterName) {
        return parameterName.startsWith(NAVIGATIONAL_PARAMETERS_PREFIX);
    }

    public String getVar() {
        return this.var;
    }

    public void setVar(String v) {
        this.var = v;
    }

    public Boolean getShowCategories() {
        return this.showCategories;
    }

    public void setShowCategories(Boolean v) {
        this.showCategories = v;
    }

    @Override
    public int doStartTag() throws JspException {
        QueryTagHandler parent = (QueryTagHandler) findAncestorWithClass(this, QueryTagHandler.class);
        if (parent == null) {
            LOG.error("Navigation tag must be inside a query tag");
            throw new JspTagException("Navigation tag must be inside a query tag");
        }
        if (StringUtils.isEmpty(this.var)) {
            LOG.error("Navigation tag should have a valid var attribute");
            throw new JspTagException("Navigation tag should have a valid var attribute");
        }

        // Parameters are read on both passes, but only the first pass uses them.
        Map<String, String[]> queryStringParameters = pageContext.getRequest().getParameterMap();
        this.loadParamList(queryStringParameters);
        if (!parent.hasQueryExecuted()) {
            LOG.debug("First pass");
            this.addNavigationalItemsToQuery(parent);
            return SKIP_BODY;
        } else {
            LOG.debug("Second pass");

            List<ClickableSection> clickableSections = new ArrayList<ClickableSection>();
            // The "navigation" page attribute has to be set by other code once the query has run;
            // if it is absent, the body still renders but var is left unset.
            Navigation navigation = (Navigation) pageContext.getAttribute("navigation");
            if (navigation == null) {
                LOG.error("Unable to get the navigation attribute from the PageContext.");
                return EVAL_BODY_INCLUDE;
            } else {
                LOG.debug(String.format(
                        "Found valid Navigation object in the PageContext. (%s sections)",
                        navigation.getSections().size()));
            }

            for (Section section : navigation.getSections()) {
                // Category-type sections are left out unless showCategories is true.
                if (section.getSectionType() == SectionType.Cat && !showCategories) {
                    continue;
                }
                ClickableSection clickableSection = new ClickableSection(pageContext, section);
                clickableSections.add(clickableSection);
            }

            pageContext.setAttribute(this.getVar(), clickableSections);
        }

        return EVAL_BODY_INCLUDE;
    }

    private void loadParamList(Map<String, String[]> queryStringParameters) {
        // Cleared first so items from an earlier use of a reused handler do not pile up.
        navigationalItems.clear();
        if (queryStringParameters == null || queryStringParameters.size() == 0) {
            return;
        }
        for (Map.Entry<String, String[]> entry : queryStringParameters.entrySet()) {
            String name = entry.getKey();
            if (!isNavigationalParameter(name)) {
                continue;
            }
            // Each value of a repeated parameter becomes its own item, so
            // ?st_color=red&st_color=blue yields two items named st_color.
            for (String value : entry.getValue()) {
                this.navigationalItems.add(new NavigationalItem(name, value));
                LOG.debug(String.format("Added navigational item with name %s and value %s", name, value));
            }
        }
    }

    private void addNavigationalItemsToQuery(QueryTagHandler parent) throws JspException {
        for (NavigationalItem navigationalItem : this.navigationalItems) {
            // Names equal to "Categories" after prefix removal, in any case, go to the query as
            // facet values instead of attribute criteria.
            if (navigationalItem.isFacet()) { //specific for the Categories Field
                parent.addNavigationalFacetValue(navigationalItem.getValue());
            } else {
                String name = navigationalItem.getNameWithoutPrefix();
                String value = navigationalItem.getValue();
                // Example: st_mv_color=red gives the name "color", the operator ANY and the values
                // ["red"]. st_price=price<100 is a range, so the operator becomes LESS_THAN with
                // the values ["100"].
                Operator operator = navigationalItem.isMultiValue() ? MultiValueOperator.ANY
                        : SingleValueOperator.EQUALS;
                // A resizable list holding the single value.
                List<String> values = new ArrayList<String>(Arrays.asList(value));
                try {
                    if (navigationalItem.isRange()) {
                        operator = navigationalItem.getRangeOperator();
                        values = navigationalItem.getRangeValues();
                    }
                    AttributeCriteria criteria = new AttributeCriteria(name, values, operator, false);
                    parent.addAttributeCriteria(criteria);
                } catch (SmartTargetException ex) {
                    // Any failure while building a criteria stops the tag, and the message carries
                    // the parameter's name and value.
                    throw new JspException(String.format("Unable to add AttributeCriteria for name: '%s' and value: %s", name, value), ex);
                }
            }
        }
    }
}
