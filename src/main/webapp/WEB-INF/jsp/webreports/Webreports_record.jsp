<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions"%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>纳税人登记信息</title>
<link rel="stylesheet" href="css/webreports.css">
</head>
<body>
<h2>纳税人登记信息</h2>
<c:choose>
<c:when test="${not empty data}">
<div class="wrerror" id="error"></div>
<script>document.getElementById('error').textContent = (${data}).errMessage;</script>
</c:when>
<c:otherwise>
<table class="wrgrid">
<tr><th>纳税人识别号</th><td>${fn:escapeXml(nsrsbh)}</td></tr>
<tr><th>纳税人名称</th><td>${fn:escapeXml(nsrmc)}</td></tr>
<tr><th>登记注册类型</th><td>${fn:escapeXml(djzclxmc)}</td></tr>
<tr><th>行业</th><td>${fn:escapeXml(hymc)}</td></tr>
<tr><th>主管税务机关</th><td>${fn:escapeXml(swjgmc)}</td></tr>
<tr><th>法定代表人</th><td>${fn:escapeXml(fddbr)}</td></tr>
<tr><th>注册地址</th><td>${fn:escapeXml(zcdz)}</td></tr>
</table>
</c:otherwise>
</c:choose>
</body>
</html>
