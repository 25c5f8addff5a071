// Tree picker, modes 1 (menu), 2 and 4 (one choice): hands the pick back to the page that opened it.
function doSelectAction(id, mc, buildMethd) {
	opener.treePicked([id], [mc]);
}

function doOverSelectAction(id, mc) {
	doSelectAction(id, mc);
	window.close();
}

// Opens report id's query form in the window named report (the start page's right frame).
function doMenuAction(id, mc, generalquery) {
	window.open('WebReportsDisplayCtl-initModelAndView?menuid=' + encodeURIComponent(id), 'report');
}
