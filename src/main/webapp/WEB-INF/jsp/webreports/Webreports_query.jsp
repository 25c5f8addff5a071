<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>${src.menumc}</title>
<link rel="stylesheet" href="css/webreports.css">
<script src="js/webreports/webreports.js"></script>
<script src="my97datepicker/WdatePicker.js"></script>
</head>
<body>
<h2>${src.menumc}</h2>
<div class="wruser">${src.usermc}　${src.swjgmc}</div>
<table>
<c:forEach items="${src.filters}" var="filter">${filter}</c:forEach>
</table>
<div class="wrbuttons"><button type="button" onclick="wrQuery('${src.menuid}')">查询</button></div>
</body>
</html>
