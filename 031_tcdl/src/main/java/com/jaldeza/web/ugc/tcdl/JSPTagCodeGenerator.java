/*
 * Produces JSP custom-tag markup for the same user-generated-content constructs as the ASP.NET
 * variant. It differs in its lowerCamel attribute names, its prefix property, the absence of a
 * runat attribute, and a context variable emitted as an expression rather than a tag. The
 * constructor puts the names into the base class map, and the base class does all tag writing.
 */
package com.jaldeza.web.ugc.tcdl;

import com.telmerex.tcdl.TransformContext;

public class JSPTagCodeGenerator extends TagCodeGenerator {
  /**
   * The base constructor reads the prefix from this property, with "ugc" passed as the default.
   */
  private static final String JSP_TAGPREFIX = "jsp.ugc.tagprefix";

  public JSPTagCodeGenerator(TransformContext ctx) {
    super(ctx);
    // This runs after the base constructor, whose only call back into this class is
    // getTagPrefixName, so that method must not depend on instance state.
    initAttributes();
  }

  /**
   * Tag names are capitalised and attribute names start lowercase. The ContextVariable keys are
   * left unmapped because generateContextVariable below builds no tag.
   */
  private void initAttributes() {
    getAttributes().put(TagConstants.COMMENTS_TAG, "Comments");
    getAttributes().put(TagConstants.COMMENTS_ITEM_URI, "itemURI");
    getAttributes().put(TagConstants.COMMENTS_VAR, "var");
    getAttributes().put(TagConstants.COMMENTS_TOP, "top");
    getAttributes().put(TagConstants.COMMENTS_SKIP, "skip");
    getAttributes().put(TagConstants.COMMENTS_SUBMITTED, "submitted");
    getAttributes().put(TagConstants.COMMENTS_FLAGGED_FOR_MODERATION, "flaggedForModeration");
    getAttributes().put(TagConstants.COMMENTS_POSTED, "posted");
    getAttributes().put(TagConstants.COMMENTS_RESUBMITTED, "resubmitted");
    getAttributes().put(TagConstants.COMMENTS_ORDER_DESCENDING, "orderDescending");

    getAttributes().put(TagConstants.FOR_EACH_COMMENT_TAG, "ForEachComment");
    getAttributes().put(TagConstants.FOR_EACH_COMMENT_VAR, "var");
    getAttributes().put(TagConstants.FOR_EACH_COMMENT_COMMENTS, "comments");

    getAttributes().put(TagConstants.ITEM_STATS_TAG, "ItemStats");
    getAttributes().put(TagConstants.ITEM_STATS_ITEM_URI, "itemURI");
    getAttributes().put(TagConstants.ITEM_STATS_VAR, "var");

    getAttributes().put(TagConstants.POST_RATING_TAG, "PostRating");
    getAttributes().put(TagConstants.POST_RATING_ITEM_URI, "itemURI");
    getAttributes().put(TagConstants.POST_RATING_POST_PARAMETER, "postParameter");

    getAttributes().put(TagConstants.MANAGE_COMMENTS_TAG, "ManageComments");
    getAttributes().put(TagConstants.MANAGE_COMMENTS_ITEM_URI, "itemURI");
    getAttributes().put(TagConstants.MANAGE_COMMENTS_POST_PARAMETER, "postParameter");
    getAttributes().put(TagConstants.MANAGE_COMMENTS_UN_PARAMETER, "usernameParameter");
    getAttributes().put(TagConstants.MANAGE_COMMENTS_EMAIL_PARAMETER, "emailParameter");
    getAttributes().put(TagConstants.MANAGE_COMMENTS_EDIT_PARAMETER, "editParameter");
    getAttributes().put(TagConstants.MANAGE_COMMENTS_COMMENT_ID_PARAMETER, "commentIdParameter");
    getAttributes().put(TagConstants.MANAGE_COMMENTS_REMOVE_PARAMETER, "removeParameter");

    getAttributes().put(TagConstants.VOTE_COMMENT_TAG, "VoteComment");
    getAttributes().put(TagConstants.VOTE_COMMENT_VOTE_PARAMETER, "voteParameter");
    getAttributes().put(TagConstants.VOTE_COMMENT_COMMENT_ID_PARAMETER, "commentIdParameter");

    getAttributes().put(TagConstants.CHOOSE_TAG, "Choose");
    getAttributes().put(TagConstants.WHEN_TAG, "When");
    getAttributes().put(TagConstants.WHEN_TEST, "test");
    getAttributes().put(TagConstants.OTHERWISE_TAG, "Otherwise");
  }

  @Override
  protected String getTagPrefixName() {
    return JSP_TAGPREFIX;
  }

  @Override
  public String generateContextVariable(StringBuffer tagBody, String var) {
    // Wraps var in an expression-language reference, so "item.created" yields ${item.created} with
    // its case unchanged. A null var appends the text null, and the result is the whole buffer.
    tagBody.append("${");
    tagBody.append(var);
    tagBody.append("}");
    return tagBody.toString();
  }
}
