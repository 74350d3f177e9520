/*
 * Defines the markup operations a transformation needs for comments, item statistics, ratings,
 * comment management, voting and choose/when/otherwise blocks, as one Start and End pair per
 * construct plus generateContextVariable. Each method receives the caller's buffer. The tag
 * implementation appends to it and returns its full contents, while the empty implementation
 * returns "" and leaves the buffer untouched. The implementations shown keep no nesting state, so
 * callers must issue each End after its matching Start.
 */
package com.jaldeza.web.ugc.tcdl;

public interface CodeGenerator {
  /**
   * In the tag implementation uri is always written, and each other value is written only when it
   * is non-empty.
   */
  public String generateCommentsStart(StringBuffer buffer, String uri, String var, String top, String skip, String submitted, String flaggedForModeration, String orderDescending, String posted, String resubmitted);

  public String generateCommentsEnd(StringBuffer buffer);

  public String generateForEachCommentStart(StringBuffer buffer, String var, String comments);

  public String generateForEachCommentEnd(StringBuffer buffer);

  public String generateItemStatsStart(StringBuffer buffer, String uri, String var);

  public String generateItemStatsEnd(StringBuffer buffer);

  /**
   * This method has no End partner, because implementations emit a self-contained piece, either a
   * closed tag or an expression.
   */
  public String generateContextVariable(StringBuffer buffer, String var);

  public String generatePostRatingStart(StringBuffer buffer, String uri, String postParameter);

  public String generatePostRatingEnd(StringBuffer buffer);

  public String generateManageCommentsStart(StringBuffer buffer, String uri, String postParameter, String usernameParameter,
                                            String emailParameter, String editParameter, String commentIdParameter,
                                            String removeParameter);

  public String generateManageCommentsEnd(StringBuffer buffer);

  public String generateVoteCommentStart(StringBuffer buffer, String voteParameter, String commentIdParameter);

  public String generateVoteCommentEnd(StringBuffer buffer);

  public String generateChooseStart(StringBuffer buffer);

  public String generateChooseEnd(StringBuffer buffer);

  public String generateWhenStart(StringBuffer buffer, String test);

  public String generateWhenEnd(StringBuffer buffer);

  public String generateOtherwiseStart(StringBuffer buffer);

  public String generateOtherwiseEnd(StringBuffer buffer);
}
