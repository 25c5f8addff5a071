<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>树选择测试</title>
<link rel="stylesheet" href="css/webreports.css">
<script src="js/webreports/webreports.js"></script>
</head>
<body>
<h2>树选择测试</h2>
<c:forEach items="2,3,4" var="mode">
<p>模式${mode}：<input id="show_tree${mode}" size="40" readonly> 代码 <input id="tree${mode}" size="30" readonly>
<button onclick="showselecttree(encodeURIComponent('税务机关'),'show_tree${mode}','tree${mode}','${mode}','sql','swjg','0','1','2','3','|')">选择</button></p>
</c:forEach>
</body>
</html>
