// Tree picker, mode 3 (several choices): the confirm button hands the checked codes and names back.
function doConfirmAction() {
	var boxes = document.getElementsByName('treecheck'), codes = [], names = [];
	for (var i = 0; i < boxes.length; i++) {
		if (boxes[i].checked) {
			codes.push(boxes[i].value);
			names.push(boxes[i].nextSibling.textContent);
		}
	}
	opener.treePicked(codes, names);
	window.close();
}

window.addEventListener('load', function () {
	var button = document.body.appendChild(document.createElement('button'));
	button.textContent = '确定';
	button.onclick = doConfirmAction;
});
