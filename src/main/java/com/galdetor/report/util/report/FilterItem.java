package com.galdetor.report.util.report;

import java.io.Serializable;

/**
 * Serializable bean for one fixed choice of a filter: its ID, display text and value.
 */
public class FilterItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String ID="";
	private String text="";
	private String value="";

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
	 * @return the value
	 */
	public String getValue() {
		return value;
	}
	/**
	 * @param value the value to set
	 */
	public void setValue(String value) {
		this.value = value;
	}
}
