<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions"%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>${fn:escapeXml(resmap.title)}</title>
<link rel="stylesheet" href="${resmap.csspath}">
<script src="${resmap.jspath}"></script>
</head>
<body>
<h3>${fn:escapeXml(resmap.title)}</h3>
<div id="tree"><c:forEach items="${resmap.codes}" var="code">${code}</c:forEach></div>
<script>
// a folder opens and closes when its name is clicked
var folders = document.querySelectorAll('#tree dd');
for (var i = 0; i < folders.length; i++) {
	folders[i].onclick = function (e) {
		if (e.target === this) this.classList.toggle('closed');
	};
}
</script>
</body>
</html>
