// Loaded by every formula page. A formula is the element that holds its image and its captions,
// one a language, marked with data-l ("" is English). WVFragment calls these functions.

// Shows the captions of that language and hides the others; English when the page has none in it.
function translate(code) {
	if (!document.querySelector('[data-l="' + code + '"]')) code = '';
	var captions = document.querySelectorAll('[data-l]');
	for (var i = 0; i < captions.length; i++) {
		captions[i].style.display = captions[i].getAttribute('data-l') == code ? '' : 'none';
	}
}

// Shows only the formulas whose text holds the keyword, ignoring case; an empty keyword shows all.
function searchQuery(keyword) {
	var key = keyword.toLowerCase();
	for (var i = 0; i < document.images.length; i++) {
		var formula = document.images[i].parentNode;
		formula.style.display = formula.textContent.toLowerCase().indexOf(key) >= 0 ? '' : 'none';
	}
}

function formulaOf(url) {
	for (var i = 0; i < document.images.length; i++) {
		if (document.images[i].src == url) return document.images[i].parentNode;
	}
}

// Hands the formula of that image to the app, which adds it to the favourites file.
function getHtmlParentImage(url) {
	HtmlViewer.getHTML(formulaOf(url).innerHTML);
}

// Removes the formula of that image and hands the whole page, without the styles that translate
// and searchQuery set, to the app, which rewrites the favourites file with it.
function removeFavorite(url) {
	var formula = formulaOf(url);
	formula.parentNode.removeChild(formula);
	var page = document.documentElement.cloneNode(true);
	var styled = page.querySelectorAll('[style]');
	for (var i = 0; i < styled.length; i++) styled[i].removeAttribute('style');
	HtmlViewer.getAllHTML('<!DOCTYPE html>\n' + page.outerHTML);
}
