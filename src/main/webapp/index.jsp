<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>报表</title>
<link rel="stylesheet" href="css/webreports.css">
</head>
<body class="wrindex">
<iframe name="menu" width="240" src="WebReportsTreeCtl?title=%E6%8A%A5%E8%A1%A8%E8%8F%9C%E5%8D%95&refid=menu&itemstype=sql&mcfiled=1&dmfiled=0&parentfiled=2&isleaffiled=3&treebuilder=1"></iframe>
<iframe name="report" width="1000"></iframe>
</body>
</html>
