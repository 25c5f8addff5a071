<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions"%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>${fn:escapeXml(title)}</title>
<link rel="stylesheet" href="css/webreports.css">
<script src="js/webreports/webreports.js"></script>
</head>
<body>
<h2>${fn:escapeXml(title)}</h2>
<form id="props"><c:forEach items="${fkeys}" var="key" varStatus="s"><input type="hidden" name="${fn:escapeXml(key)}"
value="${fn:escapeXml(fvalues[s.index])}"></c:forEach></form>
<div id="grid"></div>
<div class="wrbuttons"><button onclick="wrExport(0)">导出Excel</button><button onclick="wrExport(1)">导出全部数据</button></div>
<script>
var menuid = '${fn:escapeXml(menuid)}', linkid = '${fn:escapeXml(linkid)}', names = [], values = [];
var fields = document.getElementById('props').elements;
for (var i = 0; i < fields.length; i++) {
	names.push(fields[i].name);
	values.push(fields[i].value);
}
var props = wrParams(names, values), data = ${data};
function show(page, rows) {
	location.href = 'WebReportsDisplayCtl-DoInLinkAction?first=0&menuid=' + menuid + '&linkid=' + linkid
			+ '&currentpage=' + page + '&rowsperpage=' + rows + props;
}
function wrExport(isall) {
	location.href = 'WebReportsDisplayCtl-DoInLinkExcelAction?menuid=' + menuid + '&linkid=' + linkid + '&isall='
			+ isall + '&currentpage=${currentpage}&rowsperpage=${rowsperpage}' + props;
}
wrDrawGrid(document.getElementById('grid'), data, { menuid: menuid, linkParams: props, page: show });
</script>
</body>
</html>
