// STAND-IN for the date picker that the date filters call (_WdatePicker), outside code that no
// registry serves: a small month chooser under the focused field that writes the picked date
// into it in dateFmt (yyyy, MM and dd are replaced).
function _WdatePicker(options) {
	var field = document.activeElement, fmt = (options && options.dateFmt) || 'yyyy-MM-dd';
	var pad = function (n) { return (n < 10 ? '0' : '') + n; };
	var part = function (key, fallback) {
		var at = fmt.indexOf(key), n = at < 0 ? NaN : parseInt(field.value.substr(at, key.length), 10);
		return isNaN(n) ? fallback : n;
	};
	var today = new Date(), year = part('yyyy', today.getFullYear()), month = part('MM', today.getMonth() + 1) - 1;
	var box = document.createElement('div'), rect = field.getBoundingClientRect();
	box.className = 'wrdatepicker';
	box.style.cssText = 'position:absolute;background:#fff;border:1px solid #999;padding:4px;font-size:12px;z-index:9;left:'
			+ (rect.left + window.scrollX) + 'px;top:' + (rect.bottom + window.scrollY) + 'px';
	box.onmousedown = function (e) { e.preventDefault(); };
	var draw = function () {
		var first = new Date(year, month, 1).getDay(), days = new Date(year, month + 1, 0).getDate();
		var html = '<div style="text-align:center"><a href="#" data-step="-1">&lt;</a> ' + year + '-' + pad(month + 1)
				+ ' <a href="#" data-step="1">&gt;</a></div><table><tr><th>日</th><th>一</th><th>二</th><th>三</th>'
				+ '<th>四</th><th>五</th><th>六</th></tr><tr>';
		for (var i = 0; i < first; i++) html += '<td></td>';
		for (var d = 1; d <= days; d++) {
			html += '<td><a href="#" data-day="' + d + '">' + d + '</a></td>' + ((first + d) % 7 == 0 ? '</tr><tr>' : '');
		}
		box.innerHTML = html + '</tr></table>';
	};
	box.onclick = function (e) {
		e.preventDefault();
		var step = e.target.getAttribute('data-step'), day = e.target.getAttribute('data-day');
		if (step) {
			month += parseInt(step, 10);
			year += Math.floor(month / 12);
			month = (month + 12) % 12;
			draw();
		} else if (day) {
			field.value = fmt.replace('yyyy', year).replace('MM', pad(month + 1)).replace('dd', pad(parseInt(day, 10)));
			field.blur();
		}
	};
	field.onblur = function () {
		if (box.parentNode) box.parentNode.removeChild(box);
	};
	draw();
	document.body.appendChild(box);
}
