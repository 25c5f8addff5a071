// Query form: the functions the filter rows call, the tree picker's hand-back, and the grid
// drawing that the data page and the drilled-down list share.
var wrChecks = [], wrFields = [], wrTree = null;

function wrValue(name) {
	var field = document.getElementById(name);
	return field ? field.value : '';
}

function forchecknull(name, text) {
	wrChecks.push(function () {
		return wrValue(name) === '' ? '请输入' + text + '！' : null;
	});
}

function forcheckreg(name, regular, text) {
	wrChecks.push(function () {
		var value = wrValue(name);
		return value !== '' && !new RegExp(regular).test(value) ? text + '的格式不正确！' : null;
	});
}

function forsubmit(name) {
	wrFields.push(name);
}

function fillFirst() {
	var selects = document.getElementsByTagName('select');
	selects[selects.length - 1].options.add(new Option('', ''));
}

function setcheckboxvalue(showName, name) {
	var boxes = document.getElementsByName(showName), values = [];
	for (var i = 0; i < boxes.length; i++) {
		if (boxes[i].checked) values.push(boxes[i].value);
	}
	document.getElementById(name).value = values.join(',');
}

function showselecttree(title, showId, hiddenId, treebuilder, itemtype, refclause, valuefield, textfield,
		parentfield, isleaffield, splitter) {
	wrTree = { showId: showId, hiddenId: hiddenId, splitter: splitter };
	window.open('WebReportsTreeCtl?title=' + title + '&refid=' + refclause + '&itemstype=' + itemtype
			+ '&mcfiled=' + textfield + '&dmfiled=' + valuefield + '&parentfiled=' + parentfield
			+ '&isleaffiled=' + isleaffield + '&treebuilder=' + treebuilder, 'wrtree',
			'width=360,height=480,scrollbars=yes,resizable=yes');
}

// Called by the tree picker with the picked codes and names.
function treePicked(codes, names) {
	document.getElementById(wrTree.hiddenId).value = codes.join(wrTree.splitter);
	document.getElementById(wrTree.showId).value = names.join(wrTree.splitter);
}

// Checks the registered rules and opens the data page with the registered fields.
function wrQuery(menuid) {
	for (var i = 0; i < wrChecks.length; i++) {
		var message = wrChecks[i]();
		if (message) {
			alert(message);
			return false;
		}
	}
	var url = 'WebReportsDisplayCtl?menuid=' + encodeURIComponent(menuid);
	for (var j = 0; j < wrFields.length; j++) {
		url += '&' + wrFields[j] + '=' + encodeURIComponent(wrValue(wrFields[j]));
	}
	location.href = url;
	return false;
}

// Parameters as a query string, from parallel lists of names and values.
function wrParams(names, values) {
	var out = '';
	for (var i = 0; i < names.length; i++) {
		out += '&' + encodeURIComponent(names[i]) + '=' + encodeURIComponent(values[i] == null ? '' : values[i]);
	}
	return out;
}

function wrRows(tsv) {
	var rows = [], lines = tsv.split('\n');
	for (var i = 0; i < lines.length; i++) {
		if (lines[i] !== '') rows.push(lines[i].split('\t'));
	}
	return rows;
}

function wrCell(tag, html, align) {
	var cell = document.createElement(tag);
	cell.innerHTML = html;
	if (align != null) cell.style.textAlign = align == '0' ? 'center' : align == '1' ? 'left' : 'right';
	return cell;
}

// Draws one page of a report's JSON into box. opt.linkParams: the filter values that a link
// carries; opt.page(currentpage, rowsperpage): shows another page.
function wrDrawGrid(box, data, opt) {
	box.innerHTML = '';
	if (data.errCode != '0') {
		var error = box.appendChild(document.createElement('div'));
		error.className = 'wrerror';
		error.textContent = data.errMessage;
		return;
	}
	var table = document.createElement('table'), tr, i, j;
	table.className = 'wrgrid';
	for (var y = 0; y < parseInt(data.headeracrossrows || '1', 10); y++) {
		var heads = [];
		for (i = 0; i < data.headertext.length; i++) {
			if (parseInt(data.headerlocationy[i], 10) == y) heads.push(i);
		}
		heads.sort(function (a, b) { return data.headerlocationx[a] - data.headerlocationx[b]; });
		tr = table.insertRow(-1);
		for (i = 0; i < heads.length; i++) {
			var th = tr.appendChild(wrCell('th', '', null));
			th.textContent = data.headertext[heads[i]];
			th.rowSpan = data.headerrowspan[heads[i]];
			th.colSpan = data.headercolspan[heads[i]];
		}
	}
	var rows = wrRows(data.TSVdata), subtotal = [];
	for (i = 0; i < rows.length; i++) {
		tr = table.insertRow(-1);
		for (j = 0; j < rows[i].length; j++) {
			var cell = tr.appendChild(wrCell('td', rows[i][j], data.align[j]));
			var link = data.collinks[j];
			if (link) {
				var args = data.linkargs[data.linkIds.indexOf(link)], names = [], values = [];
				for (var k = 0; k < args.length; k++) {
					names.push(args[k].name);
					values.push(rows[i][data.colIds.indexOf(args[k].refcolumn)]);
				}
				cell.innerHTML = '<a href="WebReportsDisplayCtl-DoInLinkAction?menuid=' + opt.menuid + '&linkid=' + link
						+ '&first=1&rowsperpage=' + data.rowsperpage + opt.linkParams + wrParams(names, values)
						+ '">' + rows[i][j] + '</a>';
			}
			if (data.sum[j] == '1') subtotal[j] = (subtotal[j] || 0) + (parseFloat(rows[i][j]) || 0);
		}
	}
	if (data.sumfooter == '1' && rows.length > 0) {
		tr = table.insertRow(-1);
		tr.className = 'wrsum';
		for (j = 0; j < data.colIds.length; j++) {
			tr.appendChild(wrCell('td', j == 0 ? '小计' : data.sum[j] == '1' ? subtotal[j].toFixed(2) : '', j == 0 ? '0' : '2'));
		}
	}
	if (data.sumvalues) {
		var sums = wrRows(data.sumvalues)[0];
		tr = table.insertRow(-1);
		tr.className = 'wrsum';
		for (j = 0; j < data.colIds.length; j++) {
			tr.appendChild(wrCell('td', j == 0 ? '合计' : data.sum[j] == '1' ? sums[j] : '', j == 0 ? '0' : '2'));
		}
	}
	box.appendChild(table);
	var pager = document.createElement('div'), page = data.currentpage, last = Math.max(data.totalpage, 1);
	pager.className = 'wrpager';
	var go = function (label, target) {
		var button = pager.appendChild(document.createElement('button'));
		button.textContent = label;
		button.disabled = target == page || target < 1 || target > last;
		button.onclick = function () { opt.page(target, data.rowsperpage); };
	};
	go('首页', 1);
	go('上一页', page - 1);
	go('下一页', page + 1);
	go('末页', last);
	pager.appendChild(document.createTextNode(' 第' + page + '页/共' + data.totalpage + '页，共' + data.totalrow
			+ '行，每页 '));
	var size = pager.appendChild(document.createElement('input'));
	size.size = 3;
	size.value = data.rowsperpage;
	size.onchange = function () { opt.page(1, parseInt(size.value, 10) || data.rowsperpage); };
	pager.appendChild(document.createTextNode(' 行'));
	box.appendChild(pager);
}
