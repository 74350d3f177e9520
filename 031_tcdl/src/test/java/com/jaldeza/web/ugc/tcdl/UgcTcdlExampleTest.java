/*
 * Runs one TCDL page full of UGC tags through the tag engine twice, once targeting JSP and once
 * targeting ASP.NET, and compares each output with the exact markup expected. The deploy helper
 * registers the handler class for each tag name, puts the target language and its style into a
 * fresh TransformContext, and returns the transformed page. The single test calls it with each
 * setting, prints both results and then asserts on them.
 */
package com.jaldeza.web.ugc.tcdl;

import static org.junit.Assert.assertEquals;

import com.jaldeza.web.ugc.tcdl.tags.ChooseTagHandler;
import com.jaldeza.web.ugc.tcdl.tags.ContextVariableTagHandler;
import com.jaldeza.web.ugc.tcdl.tags.ForEachCommentTagHandler;
import com.jaldeza.web.ugc.tcdl.tags.ManageCommentsTagHandler;
import com.jaldeza.web.ugc.tcdl.tags.OtherwiseTagHandler;
import com.jaldeza.web.ugc.tcdl.tags.PostRatingTagHandler;
import com.jaldeza.web.ugc.tcdl.tags.UGCCommentsTagHandler;
import com.jaldeza.web.ugc.tcdl.tags.UGCItemStatsTagHandler;
import com.jaldeza.web.ugc.tcdl.tags.VoteCommentTagHandler;
import com.jaldeza.web.ugc.tcdl.tags.WhenTagHandler;
import com.telmerex.tcdl.TagEngine;
import com.telmerex.tcdl.TagHandler;
import com.telmerex.tcdl.TransformContext;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The UGC TCDL example: the engine stand-in runs the UGC tag handlers on a page's TCDL when it is deployed
 * and prints the JSP tags and the ASP.NET controls they turn into.
 */
public class UgcTcdlExampleTest {

    /**
     * Covers self-closing tags, tags with body text, and nesting three levels deep (Comments,
     * ForEachComment, then Choose with When and Otherwise). The two newline characters sit between
     * tags and reappear at the same places in both expected outputs, so text outside tags passes
     * through unchanged.
     */
    private static final String PAGE = "<tcdl:ManageComments itemURI=\"tcm:1-42-16\" postParameter=\"comment\" usernameParameter=\"name\""
            + " emailParameter=\"email\" editParameter=\"edit\" commentIdParameter=\"commentId\" removeParameter=\"remove\"/>"
            + "<tcdl:PostRating itemURI=\"tcm:1-42-16\" postParameter=\"rating\"/>"
            + "<tcdl:VoteComment voteParameter=\"vote\" commentIdParameter=\"commentId\"/>\n"
            + "<tcdl:ItemStats itemURI=\"tcm:1-42-16\"><p><tcdl:ContextVariable var=\"ugcItemStats.averageRating\"/></p></tcdl:ItemStats>\n"
            + "<tcdl:Comments itemURI=\"tcm:1-42-16\" top=\"10\" orderDescending=\"true\"><tcdl:ForEachComment>"
            + "<p><tcdl:ContextVariable var=\"ugcComment.content\"/></p><tcdl:Choose>"
            + "<tcdl:When test=\"ugcComment.user.id == ugcUserId\">edit</tcdl:When><tcdl:Otherwise>vote</tcdl:Otherwise>"
            + "</tcdl:Choose></tcdl:ForEachComment></tcdl:Comments>";

    /**
     * Tag names are registered without the tcdl prefix, with one entry for each tag used in PAGE.
     * The style property name differs per target, so the caller passes both the key and its value.
     */
    private static String deploy(String language, String styleProperty, String style) throws Exception {
        // LinkedHashMap keeps the handlers in the order they are put.
        Map<String, Class<? extends TagHandler>> handlers = new LinkedHashMap<String, Class<? extends TagHandler>>();
        handlers.put("ManageComments", ManageCommentsTagHandler.class);
        handlers.put("PostRating", PostRatingTagHandler.class);
        handlers.put("VoteComment", VoteCommentTagHandler.class);
        handlers.put("ItemStats", UGCItemStatsTagHandler.class);
        handlers.put("Comments", UGCCommentsTagHandler.class);
        handlers.put("ForEachComment", ForEachCommentTagHandler.class);
        handlers.put("Choose", ChooseTagHandler.class);
        handlers.put("When", WhenTagHandler.class);
        handlers.put("Otherwise", OtherwiseTagHandler.class);
        handlers.put("ContextVariable", ContextVariableTagHandler.class);
        // A new context per call keeps the JSP settings out of the ASP.NET run and the other way
        // round. It carries the page URI tcm:1-42-64, while the tags themselves carry itemURI
        // tcm:1-42-16.
        TransformContext context = new TransformContext("tcm:1-42-64", null);
        context.setProperty("tcdl.target.language", language);
        context.setProperty(styleProperty, style);
        // The engine returns the whole page as a string, with the registered tags replaced and all
        // other text kept.
        return new TagEngine(handlers).transform(PAGE, context);
    }

    @Test
    public void turnsTheUgcTagsIntoJspTagsAndAspNetControls() throws Exception {
        // JSP output is chosen with the style tags and ASP.NET output with the style controls,
        // each under its own language's property key.
        String jsp = deploy("jsp", "tcdl.jsp.style", "tags");
        String aspNet = deploy("dotnet", "tcdl.dotnet.style", "controls");
        // Printing both outputs before asserting leaves them in the log even when the first
        // assertion fails.
        System.out.println("JSP:\n" + jsp + "\nASP.NET:\n" + aspNet);

        // In JSP each tcdl prefix becomes ugc, attributes keep their names, values and order, and
        // self-closing tags become open and close pairs. ContextVariable becomes an expression, so
        // var="ugcComment.content" turns into ${ugcComment.content}.
        assertEquals("<ugc:ManageComments itemURI=\"tcm:1-42-16\" postParameter=\"comment\" usernameParameter=\"name\""
                + " emailParameter=\"email\" editParameter=\"edit\" commentIdParameter=\"commentId\" removeParameter=\"remove\"></ugc:ManageComments>"
                + "<ugc:PostRating itemURI=\"tcm:1-42-16\" postParameter=\"rating\"></ugc:PostRating>"
                + "<ugc:VoteComment voteParameter=\"vote\" commentIdParameter=\"commentId\"></ugc:VoteComment>\n"
                + "<ugc:ItemStats itemURI=\"tcm:1-42-16\"><p>${ugcItemStats.averageRating}</p></ugc:ItemStats>\n"
                + "<ugc:Comments itemURI=\"tcm:1-42-16\" top=\"10\" orderDescending=\"true\"><ugc:ForEachComment>"
                + "<p>${ugcComment.content}</p><ugc:Choose>"
                + "<ugc:When test=\"ugcComment.user.id == ugcUserId\">edit</ugc:When><ugc:Otherwise>vote</ugc:Otherwise>"
                + "</ugc:Choose></ugc:ForEachComment></ugc:Comments>", jsp);
        // In ASP.NET every control gets runat="server" as its first attribute, and each attribute
        // name is capitalized, so top becomes Top and itemURI becomes ItemURI. ContextVariable
        // becomes a self-closing control with single-quoted attributes, and the property after the
        // first dot is capitalized, so ugcItemStats.averageRating becomes
        // ugcItemStats.AverageRating. The When test expression is copied unchanged.
        assertEquals("<ugc:ManageComments runat=\"server\" ItemURI=\"tcm:1-42-16\" PostParameter=\"comment\" UsernameParameter=\"name\""
                + " EmailParameter=\"email\" EditParameter=\"edit\" CommentIdParameter=\"commentId\" RemoveParameter=\"remove\"></ugc:ManageComments>"
                + "<ugc:PostRating runat=\"server\" ItemURI=\"tcm:1-42-16\" PostParameter=\"rating\"></ugc:PostRating>"
                + "<ugc:VoteComment runat=\"server\" VoteParameter=\"vote\" CommentIdParameter=\"commentId\"></ugc:VoteComment>\n"
                + "<ugc:ItemStats runat=\"server\" ItemURI=\"tcm:1-42-16\"><p><ugc:ContextVariable runat='server' Var='ugcItemStats.AverageRating'/></p></ugc:ItemStats>\n"
                + "<ugc:Comments runat=\"server\" ItemURI=\"tcm:1-42-16\" Top=\"10\" OrderDescending=\"true\"><ugc:ForEachComment runat=\"server\">"
                + "<p><ugc:ContextVariable runat='server' Var='ugcComment.Content'/></p><ugc:Choose runat=\"server\">"
                + "<ugc:When runat=\"server\" Test=\"ugcComment.user.id == ugcUserId\">edit</ugc:When><ugc:Otherwise runat=\"server\">vote</ugc:Otherwise>"
                + "</ugc:Choose></ugc:ForEachComment></ugc:Comments>", aspNet);
    }
}
