/*
 * Produces ASP.NET server-control markup for the user-generated-content tags by filling the
 * inherited name map with names that start with an uppercase letter and by adding a runat
 * attribute with value server to every opening tag. The base class does all tag writing, and this
 * class supplies the prefix property name, the names, and a ContextVariable tag that rewrites
 * dotted paths.
 */
package com.jaldeza.web.ugc.tcdl;

import com.telmerex.tcdl.TransformContext;
import com.telmerex.util.StringUtils;

public class ASPNETTagCodeGenerator extends TagCodeGenerator {
  /**
   * The base constructor reads the tag prefix from the context property with this name, passing
   * "ugc" as the default.
   */
  private static final String ASPNET_TAGPREFIX = "aspnet.ugc.tagprefix";

  public ASPNETTagCodeGenerator(TransformContext ctx) {
    super(ctx);
    // This runs after the base constructor, so the map is still empty while the base constructor
    // runs, and only getTagPrefixName is called back from there.
    initAttributes();
  }

  /**
   * Maps each TagConstants key to the spelling written into the markup. Tag and attribute names
   * all start with an uppercase letter, and of the shown generators only this one maps the
   * ContextVariable keys.
   */
  private void initAttributes() {
    getAttributes().put(TagConstants.COMMENTS_TAG, "Comments");
    getAttributes().put(TagConstants.COMMENTS_ITEM_URI, "ItemURI");
    getAttributes().put(TagConstants.COMMENTS_VAR, "Var");
    getAttributes().put(TagConstants.COMMENTS_TOP, "Top");
    getAttributes().put(TagConstants.COMMENTS_SKIP, "Skip");
    getAttributes().put(TagConstants.COMMENTS_SUBMITTED, "Submitted");
    getAttributes().put(TagConstants.COMMENTS_FLAGGED_FOR_MODERATION, "FlaggedForModeration");
    getAttributes().put(TagConstants.COMMENTS_POSTED, "Posted");
    getAttributes().put(TagConstants.COMMENTS_RESUBMITTED, "Resubmitted");
    getAttributes().put(TagConstants.COMMENTS_ORDER_DESCENDING, "OrderDescending");

    getAttributes().put(TagConstants.FOR_EACH_COMMENT_TAG, "ForEachComment");
    getAttributes().put(TagConstants.FOR_EACH_COMMENT_VAR, "Var");
    getAttributes().put(TagConstants.FOR_EACH_COMMENT_COMMENTS, "Comments");

    getAttributes().put(TagConstants.ITEM_STATS_TAG, "ItemStats");
    getAttributes().put(TagConstants.ITEM_STATS_ITEM_URI, "ItemURI");
    getAttributes().put(TagConstants.ITEM_STATS_VAR, "Var");

    getAttributes().put(TagConstants.POST_RATING_TAG, "PostRating");
    getAttributes().put(TagConstants.POST_RATING_ITEM_URI, "ItemURI");
    getAttributes().put(TagConstants.POST_RATING_POST_PARAMETER, "PostParameter");

    getAttributes().put(TagConstants.MANAGE_COMMENTS_TAG, "ManageComments");
    getAttributes().put(TagConstants.MANAGE_COMMENTS_ITEM_URI, "ItemURI");
    getAttributes().put(TagConstants.MANAGE_COMMENTS_POST_PARAMETER, "PostParameter");
    getAttributes().put(TagConstants.MANAGE_COMMENTS_UN_PARAMETER, "UsernameParameter");
    getAttributes().put(TagConstants.MANAGE_COMMENTS_EMAIL_PARAMETER, "EmailParameter");
    getAttributes().put(TagConstants.MANAGE_COMMENTS_EDIT_PARAMETER, "EditParameter");
    getAttributes().put(TagConstants.MANAGE_COMMENTS_COMMENT_ID_PARAMETER, "CommentIdParameter");
    getAttributes().put(TagConstants.MANAGE_COMMENTS_REMOVE_PARAMETER, "RemoveParameter");

    getAttributes().put(TagConstants.VOTE_COMMENT_TAG, "VoteComment");
    getAttributes().put(TagConstants.VOTE_COMMENT_VOTE_PARAMETER, "VoteParameter");
    getAttributes().put(TagConstants.VOTE_COMMENT_COMMENT_ID_PARAMETER, "CommentIdParameter");

    getAttributes().put(TagConstants.CHOOSE_TAG, "Choose");
    getAttributes().put(TagConstants.WHEN_TAG, "When");
    getAttributes().put(TagConstants.WHEN_TEST, "Test");
    getAttributes().put(TagConstants.OTHERWISE_TAG, "Otherwise");

    getAttributes().put(TagConstants.CONTEXT_VARIABLE_TAG, "ContextVariable");
    getAttributes().put(TagConstants.CONTEXT_VARIABLE_VAR, "Var");
  }

  @Override
  protected String getTagPrefixName() {
    return ASPNET_TAGPREFIX;
  }

  @Override
  protected void startTag(StringBuffer tagBody, String tagName) {
    super.startTag(tagBody, tagName);
    addAttribute(tagBody, "runat", "server");
  }

  @Override
  public String generateContextVariable(StringBuffer tagBody, String var) {
    // This calls the base startTag directly so the override above does not add runat through
    // addAttribute, because the literal on the next line writes it instead.
    super.startTag(tagBody, getAttributeValue(TagConstants.CONTEXT_VARIABLE_TAG));
    tagBody.append(" runat='server' ");
    // var must not be null, because the StringBuilder constructor throws NullPointerException on
    // null. For an empty var the builder stays empty and the tag gets Var=''.
    StringBuilder dotNetVar = new StringBuilder(var);
    if (StringUtils.isNotEmpty(var)) {
      // if there's more than one object field (e.g item.created), then the attribute name starts with
      // uppercase letter and that should be corrected.
      String[] objectFields = var.split("\\."); 
      // split drops trailing empty pieces, so "item." gives only ["item"]. Empty middle pieces, as
      // in "a..b", are skipped below, so the result is "a.B".
      if (objectFields != null && objectFields.length > 0) {
        // The first segment is kept as written, so "item.created" becomes "item.Created" and
        // "Item.created" keeps its capital I.
        dotNetVar = new StringBuilder(objectFields[0]);
        for(int i = 1; i<objectFields.length; i++) {
          String field = objectFields[i];
          if (StringUtils.isNotEmpty(field)) {
            String firstChar = field.substring(0,1);
            String restFieldName = field.substring(1);
            dotNetVar.append('.').append(firstChar.toUpperCase()).append(restFieldName);
          }
        }
      }
    }
    // With prefix ugc and var item.created the buffer gains <ugc:ContextVariable runat='server'
    // Var='item.Created'/>. The tag is self-closing, so there is no End method, and the return
    // value is the whole buffer, including anything it held before.
    tagBody.append(getAttributeValue(TagConstants.CONTEXT_VARIABLE_VAR)).append("='");
    tagBody.append(dotNetVar.toString()).append("'").append("/>");
    return tagBody.toString();
  }
}
