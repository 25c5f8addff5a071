package com.galdetor.report.util.report;

import java.io.Serializable;

/**
 * Serializable bean for one header cell: its text, its grid position and its row and column spans.
 */
public class Header implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Every field starts as "" until a setter stores something else, null included.
	 */
	private String ID="";
	private String text="";
	/**
	 * Position and spans are text. The tests set "0", "0", "1", "1" for a single header cell at
	 * the origin.
	 */
	private String locationx="";
	private String locationy="";
	private String rowspan="";
	private String colspan="";

	/**
	 * @return the ID
	 */
	public String getID() {
		return ID;
	}
	/**
	 * @param id the ID to set
	 */
	public void setID(String id) {
		ID = id;
	}

	/**
	 * @return the text
	 */
	public String getText() {
		return text;
	}
	/**
	 * @param text the text to set
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * @return the locationx
	 */
	public String getLocationx() {
		return locationx;
	}
	/**
	 * @param locationx the locationx to set
	 */
	public void setLocationx(String locationx) {
		this.locationx = locationx;
	}

	/**
	 * @return the locationy
	 */
	public String getLocationy() {
		return locationy;
	}
	/**
	 * @param locationy the locationy to set
	 */
	public void setLocationy(String locationy) {
		this.locationy = locationy;
	}

	/**
	 * @return the rowspan
	 */
	public String getRowspan() {
		return rowspan;
	}
	/**
	 * @param rowspan the rowspan to set
	 */
	public void setRowspan(String rowspan) {
		this.rowspan = rowspan;
	}

	/**
	 * @return the colspan
	 */
	public String getColspan() {
		return colspan;
	}
	/**
	 * @param colspan the colspan to set
	 */
	public void setColspan(String colspan) {
		this.colspan = colspan;
	}
}
