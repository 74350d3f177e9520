<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="smarttarget" uri="http://www.telmerex.com/smarttarget" %>
<%-- The personalisation example: the promotions of two regions of publication tcm:0-5-1 (one runs an
     experiment, whose chosen variant is kept in a cookie), the items of the query and their navigation,
     from the query service that cd_client_conf.xml's discovery service names. A navigation link adds
     st_<field>=<value> to the page's URL, which the navigation tag turns back into a criterion. --%>
<!DOCTYPE html>
<html>
<head><title>Personalisation example</title></head>
<body>
<h1>Personalisation example</h1>
<smarttarget:query publication="tcm:0-5-1" pageId="tcm:5-1-64">
    <h2>Sidebar</h2>
    <smarttarget:promotions region="Sidebar" maxItems="5">
        <smarttarget:itemTemplate>
            <div class="promotion" id="${promotion.promotionId}">
                <h3>${promotion.title}</h3>
                <p>${promotion.slogan}</p>
                <smarttarget:promotionalItems>
                    <smarttarget:itemTemplate><p class="item">${item.componentUriAsString}</p></smarttarget:itemTemplate>
                </smarttarget:promotionalItems>
            </div>
        </smarttarget:itemTemplate>
    </smarttarget:promotions>
    <h2>Banner</h2>
    <smarttarget:promotions region="Banner" var="banner">
        <smarttarget:itemTemplate>
            <div class="experiment" id="${banner.promotionId}">
                <smarttarget:promotionalItems var="variant">
                    <smarttarget:itemTemplate><p class="variant">${variant.componentUriAsString}</p></smarttarget:itemTemplate>
                </smarttarget:promotionalItems>
            </div>
        </smarttarget:itemTemplate>
    </smarttarget:promotions>
    <h2>Items</h2>
    <smarttarget:items>
        <smarttarget:itemTemplate><p class="result">${searchResult.componentUriAsString}</p></smarttarget:itemTemplate>
    </smarttarget:items>
    <h2>Navigation</h2>
    <smarttarget:navigation var="sections">
        <smarttarget:itemTemplate var="section">
            <h3>${section.title}</h3>
            <smarttarget:navigationSection var="shownSection" section="${section}">
                <smarttarget:itemTemplate var="link"><smarttarget:navigationLink link="${link}"/></smarttarget:itemTemplate>
            </smarttarget:navigationSection>
        </smarttarget:itemTemplate>
    </smarttarget:navigation>
</smarttarget:query>
</body>
</html>
