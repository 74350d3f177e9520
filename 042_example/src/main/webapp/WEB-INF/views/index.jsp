<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>Example web application</title></head>
<body>
<h1>Example web application</h1>
<p>Rendered by Spring MVC from ${pageContext.request.servletPath}.</p>
<p>The example page of each tag library is at <code>/&lt;name&gt;</code>, from WEB-INF/views/&lt;name&gt;.jsp.</p>
</body>
</html>
