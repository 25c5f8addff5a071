/*
 * Empty superclass extended by WebReportsDisplayProxy; it holds no state.
 */
package com.galdetor.report.proxy;

public class WebReportsBaseProxy{

	public WebReportsBaseProxy() {
		super();
	}

}
