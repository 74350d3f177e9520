/*
 * Writes prefixed custom-tag markup into a caller-supplied StringBuffer for each CodeGenerator
 * construct and leaves the platform spelling to subclasses. The constructor reads the prefix from
 * the context property named by getTagPrefixName, and subclass constructors then fill the
 * attributes map from TagConstants keys to tag and attribute names. Each Start method opens a tag,
 * appends attributes through a library tag generator used only for formatting, and closes the
 * start tag. Each End method appends the matching closing tag. Every method returns the full
 * buffer contents, and no nesting is tracked, so callers must balance each Start with its End.
 */
package com.jaldeza.web.ugc.tcdl;

import com.telmerex.tcdl.OutputDocument;
import com.telmerex.tcdl.TransformContext;
import com.telmerex.util.StringUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class TagCodeGenerator implements CodeGenerator {
    /**
     * The default handed to getProperty when reading the prefix.
     */
    private static final String DEFAULT_TAGPREFIX = "ugc";
    private final String tagPrefix;
    /**
     * Maps TagConstants keys to output names. It is empty after construction and filled by
     * subclass constructors through getAttributes.
     */
    private final Map<String, String> attributes;
    /**
     * A library generator built with a null context and output. Only its addAttribute is called,
     * so that attributes are formatted the way that library formats them.
     */
    private final AccessorTagCodeGenerator helperAccessor = new AccessorTagCodeGenerator(null, null);

    public TagCodeGenerator(TransformContext ctx) {
        // getTagPrefixName is overridable and runs before subclass fields are set, so overrides
        // must return constants, as the JSP and ASP.NET subclasses do.
        tagPrefix = (String)ctx.getProperty(getTagPrefixName(), DEFAULT_TAGPREFIX);
        attributes = new HashMap<>();
    }

    protected abstract String getTagPrefixName();

    /**
     * Writes "<prefix:name" without the closing bracket so attributes can follow, for example
     * <ugc:Comments. It is protected so a subclass can add an attribute to every tag, as the
     * ASP.NET one does.
     */
    protected void startTag(StringBuffer tagBody, String tagName) {
        tagBody.append("<").append(tagPrefix).append(":").append(tagName);
    }

    /**
     * Closes an opening tag written by startTag, so it must come after all addAttribute calls for
     * that tag.
     */
    private void endStartTag(StringBuffer tagBody) {
        tagBody.append(">");
    }

    /**
     * Writes the closing tag, for example </ugc:Comments>. End methods look the name up with the
     * same key as their Start method, so each pair matches.
     */
    private void endTag(StringBuffer tagBody, String tagName) {
        tagBody.append("</").append(tagPrefix).append(":").append(tagName).append(">");
    }

    /**
     * Name and value layout come entirely from the library's attribute writer, and this class adds
     * nothing of its own.
     */
    protected void addAttribute(StringBuffer tagBody, String attributeName, String value) {
        helperAccessor.addAttribute(tagBody, attributeName, value);
    }

    public String generateCommentsStart(StringBuffer buffer, String uri, String var, String top, String skip, String submitted, String flaggedForModeration, String orderDescending, String posted, String resubmitted) {
        // Names come through getAttributeValue, so a key the subclass did not map gives an empty
        // name rather than an exception.
        startTag(buffer, getAttributeValue(TagConstants.COMMENTS_TAG));
        // uri is always written, and every other attribute is written only when
        // StringUtils.isNotEmpty accepts its value.
        addAttribute(buffer, getAttributeValue(TagConstants.COMMENTS_ITEM_URI), uri);
        if (StringUtils.isNotEmpty(new String[]{var})) {
            addAttribute(buffer, getAttributeValue(TagConstants.COMMENTS_VAR), var);
        }

        if (StringUtils.isNotEmpty(new String[]{top})) {
            addAttribute(buffer, getAttributeValue(TagConstants.COMMENTS_TOP), top);
        }

        if (StringUtils.isNotEmpty(new String[]{skip})) {
            addAttribute(buffer, getAttributeValue(TagConstants.COMMENTS_SKIP), skip);
        }

        if (StringUtils.isNotEmpty(new String[]{submitted})) {
            addAttribute(buffer, getAttributeValue(TagConstants.COMMENTS_SUBMITTED), submitted);
        }

        if (StringUtils.isNotEmpty(new String[]{flaggedForModeration})) {
            addAttribute(buffer, getAttributeValue(TagConstants.COMMENTS_FLAGGED_FOR_MODERATION), flaggedForModeration);
        }

        // posted and resubmitted are written before orderDescending, which is not the parameter
        // order, and the output text follows this order.
        if (StringUtils.isNotEmpty(new String[]{posted})) {
            addAttribute(buffer, getAttributeValue(TagConstants.COMMENTS_POSTED), posted);
        }

        if (StringUtils.isNotEmpty(new String[]{resubmitted})) {
            addAttribute(buffer, getAttributeValue(TagConstants.COMMENTS_RESUBMITTED), resubmitted);
        }

        if (StringUtils.isNotEmpty(new String[]{orderDescending})) {
            addAttribute(buffer, getAttributeValue(TagConstants.COMMENTS_ORDER_DESCENDING), orderDescending);
        }

        this.endStartTag(buffer);
        // Returns everything in the buffer, not just the tag added here, so the buffer's earlier
        // contents are part of the result.
        return buffer.toString();
    }

    public String generateCommentsEnd(StringBuffer buffer) {
        this.endTag(buffer, getAttributeValue(TagConstants.COMMENTS_TAG));
        return buffer.toString();
    }

    public String generateForEachCommentStart(StringBuffer buffer, String var, String comments) {
        startTag(buffer, getAttributeValue(TagConstants.FOR_EACH_COMMENT_TAG));
        if (StringUtils.isNotEmpty(new String[]{var})) {
            addAttribute(buffer, getAttributeValue(TagConstants.FOR_EACH_COMMENT_VAR), var);
        }

        if (StringUtils.isNotEmpty(new String[]{comments})) {
            addAttribute(buffer, getAttributeValue(TagConstants.FOR_EACH_COMMENT_COMMENTS), comments);
        }

        this.endStartTag(buffer);
        return buffer.toString();
    }

    public String generateForEachCommentEnd(StringBuffer buffer) {
        this.endTag(buffer, getAttributeValue(TagConstants.FOR_EACH_COMMENT_TAG));
        return buffer.toString();
    }

    public String generateItemStatsStart(StringBuffer buffer, String uri, String var) {
        startTag(buffer, getAttributeValue(TagConstants.ITEM_STATS_TAG));
        // The item URI is always written, and var only when it is non-empty.
        addAttribute(buffer, getAttributeValue(TagConstants.ITEM_STATS_ITEM_URI), uri);
        if (StringUtils.isNotEmpty(new String[]{var})) {
            addAttribute(buffer, getAttributeValue(TagConstants.ITEM_STATS_VAR), var);
        }

        this.endStartTag(buffer);
        return buffer.toString();
    }

    public String generateItemStatsEnd(StringBuffer buffer) {
        this.endTag(buffer, getAttributeValue(TagConstants.ITEM_STATS_TAG));
        return buffer.toString();
    }

    public String generatePostRatingStart(StringBuffer buffer, String uri, String postParameter) {
        startTag(buffer, getAttributeValue(TagConstants.POST_RATING_TAG));
        // Both attributes are written unconditionally, even when a value is null or empty, and how
        // such a value comes out is up to the library's addAttribute.
        addAttribute(buffer, getAttributeValue(TagConstants.POST_RATING_ITEM_URI), uri);
        addAttribute(buffer, getAttributeValue(TagConstants.POST_RATING_POST_PARAMETER), postParameter);
        endStartTag(buffer);
        return buffer.toString();
    }

    public String generatePostRatingEnd(StringBuffer buffer) {
        this.endTag(buffer, getAttributeValue(TagConstants.POST_RATING_TAG));
        return buffer.toString();
    }

    public String generateManageCommentsStart(StringBuffer buffer, String uri, String postParameter, String usernameParameter, String emailParameter, String editParameter, String commentIdParameter, String removeParameter) {
        startTag(buffer, getAttributeValue(TagConstants.MANAGE_COMMENTS_TAG));
        // All seven attributes are written unconditionally, in this fixed order.
        addAttribute(buffer, getAttributeValue(TagConstants.MANAGE_COMMENTS_ITEM_URI), uri);
        addAttribute(buffer, getAttributeValue(TagConstants.MANAGE_COMMENTS_POST_PARAMETER), postParameter);
        addAttribute(buffer, getAttributeValue(TagConstants.MANAGE_COMMENTS_UN_PARAMETER), usernameParameter);
        addAttribute(buffer, getAttributeValue(TagConstants.MANAGE_COMMENTS_EMAIL_PARAMETER), emailParameter);
        addAttribute(buffer, getAttributeValue(TagConstants.MANAGE_COMMENTS_EDIT_PARAMETER), editParameter);
        addAttribute(buffer, getAttributeValue(TagConstants.MANAGE_COMMENTS_COMMENT_ID_PARAMETER), commentIdParameter);
        addAttribute(buffer, getAttributeValue(TagConstants.MANAGE_COMMENTS_REMOVE_PARAMETER), removeParameter);
        endStartTag(buffer);
        return buffer.toString();
    }

    public String generateManageCommentsEnd(StringBuffer buffer) {
        this.endTag(buffer, getAttributeValue(TagConstants.MANAGE_COMMENTS_TAG));
        return buffer.toString();
    }

    public String generateVoteCommentStart(StringBuffer buffer, String voteParameter, String commentIdParameter) {
        startTag(buffer, getAttributeValue(TagConstants.VOTE_COMMENT_TAG));
        // Unlike the other comment tags, this one carries no item URI, only the vote and comment
        // id parameters.
        addAttribute(buffer, getAttributeValue(TagConstants.VOTE_COMMENT_VOTE_PARAMETER), voteParameter);
        addAttribute(buffer, getAttributeValue(TagConstants.VOTE_COMMENT_COMMENT_ID_PARAMETER), commentIdParameter);
        endStartTag(buffer);
        return buffer.toString();
    }

    public String generateVoteCommentEnd(StringBuffer buffer) {
        this.endTag(buffer, getAttributeValue(TagConstants.VOTE_COMMENT_TAG));
        return buffer.toString();
    }

    public String generateChooseStart(StringBuffer buffer) {
        // Choose and Otherwise open with no attributes, while When carries its test expression.
        startTag(buffer, getAttributeValue(TagConstants.CHOOSE_TAG));
        endStartTag(buffer);
        return buffer.toString();
    }

    public String generateChooseEnd(StringBuffer buffer) {
        this.endTag(buffer, getAttributeValue(TagConstants.CHOOSE_TAG));
        return buffer.toString();
    }

    public String generateWhenStart(StringBuffer buffer, String test) {
        startTag(buffer, getAttributeValue(TagConstants.WHEN_TAG));
        // test is always written, without any emptiness check.
        addAttribute(buffer, getAttributeValue(TagConstants.WHEN_TEST), test);
        endStartTag(buffer);
        return buffer.toString();
    }

    public String generateWhenEnd(StringBuffer buffer) {
        this.endTag(buffer, getAttributeValue(TagConstants.WHEN_TAG));
        return buffer.toString();
    }

    public String generateOtherwiseStart(StringBuffer buffer) {
        startTag(buffer, getAttributeValue(TagConstants.OTHERWISE_TAG));
        endStartTag(buffer);
        return buffer.toString();
    }

    public String generateOtherwiseEnd(StringBuffer buffer) {
        this.endTag(buffer, getAttributeValue(TagConstants.OTHERWISE_TAG));
        return buffer.toString();
    }

    /**
     * A missing key gives "" instead of null. The JSP subclass, for example, maps no
     * ContextVariable keys.
     */
    protected String getAttributeValue(String key) {
        String result = this.attributes.get(key);
        if (result == null) {
            result = "";
        }

        return result;
    }

    /**
     * Returns the live map, not a copy. Subclasses populate it through this method in their
     * constructors, and any later put changes all further output.
     */
    public Map<String, String> getAttributes() {
        return this.attributes;
    }

    /**
     * Extends the library generator with every hook left empty. It is built only so that
     * addAttribute can be called from the outer class, and that method forwards unchanged to the
     * library's implementation.
     */
    private static class AccessorTagCodeGenerator extends com.telmerex.tcdl.codegen.TagCodeGenerator {
        AccessorTagCodeGenerator(TransformContext ctx, OutputDocument out) {
            super(ctx, out);
        }

        protected String getTagPrefixName() {
            return "notDefined";
        }

        @Override
        protected void init() {
        }

        @Override
        public void generateImport(Writer writer, String name) throws IOException {
        }

        @Override
        public void generatorPageDirectives(Writer writer, List directives) throws IOException {
        }

        @Override
        public void addAttribute(StringBuffer tagBody, String attributeName, String attributeValue) {
            super.addAttribute(tagBody, attributeName, attributeValue);
        }

        @Override
        public void generateCodeStatements(Writer writer, String name, List statements, boolean block) throws IOException {
        }
    }
}
