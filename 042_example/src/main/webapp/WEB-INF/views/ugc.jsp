<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="ugc" uri="http://www.telmerex.com/ugc" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The UGC tags of 030_taglib (META-INF/ugc.tld) on item tcm:1-42-16: the forms below post to this page, whose
     ManageComments, PostRating and VoteComment tags send them to the UGC web service; then the item's statistics and
     comments are shown. The writer of a comment may edit or remove it, others may vote on it. --%>
<!DOCTYPE html>
<html>
<head><title>Comments and ratings</title></head>
<body>
<h1>Comments and ratings</h1>
<ugc:ManageComments itemURI="tcm:1-42-16" postParameter="comment" usernameParameter="name" emailParameter="email"
                    editParameter="edit" commentIdParameter="commentId" removeParameter="remove"/>
<ugc:PostRating itemURI="tcm:1-42-16" postParameter="rating"/>
<ugc:VoteComment voteParameter="vote" commentIdParameter="commentId"/>
<c:forEach var="error" items="${requestScope.TagErrorArray}">
    <p class="error">Error: ${error.message}</p>
</c:forEach>

<ugc:ItemStats itemURI="tcm:1-42-16">
    <p class="stats">Average rating ${ugcItemStats.averageRating} of ${ugcItemStats.numberOfRatings} ratings,
        ${ugcItemStats.numberOfComments} comments.</p>
</ugc:ItemStats>

<ugc:Comments itemURI="tcm:1-42-16" orderDescending="true">
    <ugc:ForEachComment>
        <div class="comment" id="comment-${ugcComment.id}">
            <p><b>${ugcComment.user.name}</b> (score ${ugcComment.score}): ${ugcComment.content}</p>
            <ugc:Choose>
                <ugc:When test="ugcComment.user.id == ugcUserId">
                    <form method="post" action="ugc">
                        <input type="hidden" name="commentId" value="${ugcComment.id}">
                        <input name="edit" value=""> <button>Edit</button>
                    </form>
                    <form method="post" action="ugc">
                        <input type="hidden" name="remove" value="${ugcComment.id}"> <button>Remove</button>
                    </form>
                </ugc:When>
                <ugc:Otherwise>
                    <form method="post" action="ugc">
                        <input type="hidden" name="commentId" value="${ugcComment.id}">
                        <button name="vote" value="up">Vote up</button> <button name="vote" value="down">Vote down</button>
                    </form>
                </ugc:Otherwise>
            </ugc:Choose>
        </div>
    </ugc:ForEachComment>
</ugc:Comments>

<h2>Your comment</h2>
<form method="post" action="ugc">
    <input name="name" placeholder="Name"> <input name="email" placeholder="E-mail"><br>
    <textarea name="comment"></textarea><br>
    <button>Post</button>
</form>
<h2>Your rating</h2>
<form method="post" action="ugc">
    <select name="rating"><option>1</option><option>2</option><option>3</option><option>4</option><option>5</option></select>
    <button>Rate</button>
</form>
</body>
</html>
