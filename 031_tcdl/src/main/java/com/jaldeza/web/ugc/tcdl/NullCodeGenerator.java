/*
 * Implements every CodeGenerator method as a no-op that returns the empty string and never touches
 * the buffer, so a transformation whose target language is "none" emits no tag markup. It holds no
 * state, so one instance can serve any number of calls in any order without the Start and End
 * pairing mattering.
 */
package com.jaldeza.web.ugc.tcdl;

public class NullCodeGenerator implements CodeGenerator {
  public NullCodeGenerator() {
  }

  /**
   * The tag generator returns the whole buffer after appending, but this returns "". A caller that
   * uses the return value therefore gets nothing, and a caller that reads the buffer sees it
   * unchanged.
   */
  public String generateCommentsEnd(StringBuffer buffer) {
    return "";
  }

  /**
   * Every argument is ignored, null ones included, so this method has no preconditions.
   */
  public String generateCommentsStart(StringBuffer buffer, String uri, String var, String top, String skip, String submitted, String flaggedForModeration, String orderDescending,
                                      String posted, String resubmitted) {
    return "";
  }

  public String generateForEachCommentEnd(StringBuffer buffer) {
    return "";
  }

  public String generateForEachCommentStart(StringBuffer buffer, String var, String comments) {
    return "";
  }

  public String generateItemStatsEnd(StringBuffer buffer) {
    return "";
  }

  public String generateItemStatsStart(StringBuffer buffer, String uri, String var) {
    return "";
  }

  @Override
  public String generateContextVariable(StringBuffer buffer, String var) {
    return "";
  }

  @Override
  public String generatePostRatingStart(StringBuffer buffer, String uri, String postParameter) {
    return "";
  }

  @Override
  public String generatePostRatingEnd(StringBuffer buffer) {
    return "";
  }

  @Override
  public String generateManageCommentsStart(StringBuffer buffer, String uri, String postParameter, String usernameParameter, String emailParameter, String editParameter, String commentIdParameter, String removeParameter) {
    return "";
  }

  @Override
  public String generateManageCommentsEnd(StringBuffer buffer) {
    return "";
  }

  @Override
  public String generateVoteCommentStart(StringBuffer buffer, String voteParameter, String commentIdParameter) {
    return "";
  }

  @Override
  public String generateVoteCommentEnd(StringBuffer buffer) {
    return "";
  }

  @Override
  public String generateChooseStart(StringBuffer buffer) {
    return "";
  }

  @Override
  public String generateChooseEnd(StringBuffer buffer) {
    return "";
  }

  @Override
  public String generateWhenStart(StringBuffer buffer, String test) {
    return "";
  }

  @Override
  public String generateWhenEnd(StringBuffer buffer) {
    return "";
  }

  @Override
  public String generateOtherwiseStart(StringBuffer buffer) {
    return "";
  }

  @Override
  public String generateOtherwiseEnd(StringBuffer buffer) {
    return "";
  }

}
