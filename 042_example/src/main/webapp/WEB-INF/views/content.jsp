<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="content" uri="http://www.telmerex.com/content" %>
<%-- The content tags of 019_tags (META-INF/content.tld) as a generated page uses them: the IncrementKey tag counts
     the tracking key "news" in the visitor's session claims, and each TargetGroup shows its body only when its
     conditions on the visitor's claims hold. Customer characteristics come from the claim
     taf:claim:customer:characteristics (a map of name to value), for example forwarded in the TAFContext cookie. --%>
<!DOCTYPE html>
<html>
<head><title>Content tags</title></head>
<body>
<h1>Content tags</h1>
<content:IncrementKey name="news" itemURI="tcm:1-100-64" componentURI="tcm:1-200-16"/>
<content:TargetGroup itemURI="tcm:1-100-64">
    <content:Condition type="TrackingKey" name="news" operator="=" value="1"/>
    <p>First news page in this visit.</p>
</content:TargetGroup>
<content:TargetGroup itemURI="tcm:1-100-64">
    <content:Condition type="TrackingKey" name="news" operator="&gt;" value="1"/>
    <p>Welcome back, news reader.</p>
</content:TargetGroup>
<content:TargetGroup itemURI="tcm:1-100-64">
    <content:Conditions operator="AND">
        <content:Condition type="CustomerCharacteristic" name="city" operator="equals" value="Leeds"/>
        <content:Condition type="CustomerCharacteristic" name="age" operator="&lt;" value="40"/>
    </content:Conditions>
    <p>News for young readers in Leeds.</p>
</content:TargetGroup>
</body>
</html>
