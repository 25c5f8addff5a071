<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>${src.menumc}</title>
<link rel="stylesheet" href="css/webreports.css">
<script src="js/webreports/webreports.js"></script>
</head>
<body>
<h2>${src.menumc}</h2>
<div class="wruser">${src.usermc}　${src.swjgmc}</div>
<div id="grid">正在查询……</div>
<div class="wrbuttons"><button onclick="wrExport(0)">导出Excel</button><button onclick="wrExport(1)">导出全部数据</button></div>
<script>
var menuid = '${src.menuid}', filters = ('&' + location.search.substring(1)).replace(/&menuid=[^&]*/g, ''), current;
function show(page, rows) {
	var xhr = new XMLHttpRequest();
	xhr.open('GET', 'WebReportsDisplayCtl-DoInRetrieveAction?menuid=' + menuid + '&rowsperpage=' + rows
			+ '&currentpage=' + page + filters);
	xhr.onload = function () {
		current = JSON.parse(xhr.responseText);
		wrDrawGrid(document.getElementById('grid'), current, { menuid: menuid, linkParams: filters, page: show });
	};
	xhr.send();
}
function wrExport(isall) {
	location.href = 'WebReportsDisplayCtl-DoInExcelAction?menuid=' + menuid + '&isall=' + isall + '&currentpage='
			+ current.currentpage + '&rowsperpage=' + current.rowsperpage + '&scid=' + current.colIds.join(',')
			+ '&xtable_setted=0' + filters;
}
show(1, 10);
</script>
</body>
</html>
