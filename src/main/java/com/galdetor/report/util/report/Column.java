package com.galdetor.report.util.report;

import java.io.Serializable;

/**
 * Serializable bean for one report column: alignment, number flag, width, sum flag, cache, number format, link and the name a detail view reads it by.
 */
public class Column implements Serializable {
	/**
	 * Kept at 1L. Changing it makes Columns serialized before the change unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every field starts as "", so a getter gives "" and not null until a setter stores null.
	 */
	private String ID="";
	private String align="";
	/**
	 * A flag held as text. The tests set "1" for a number column whose cells come out in Excel as
	 * number cells.
	 */
	private String isnumber="";
	private String width="";
	private String sum="";
	/**
	 * cacheid, link and zero are only held here. What they mean is decided by the code that reads
	 * a Column.
	 */
	private String cacheid="";
	private String numformat="";
	private String link="";
	private String name="";
	private String zero="";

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
	 * @return the align
	 */
	public String getAlign() {
		return align;
	}
	/**
	 * @param align the align to set
	 */
	public void setAlign(String align) {
		this.align = align;
	}

	/**
	 * @return the isnumber
	 */
	public String getIsnumber() {
		return isnumber;
	}
	/**
	 * @param isnumber the isnumber to set
	 */
	public void setIsnumber(String isnumber) {
		this.isnumber = isnumber;
	}

	/**
	 * @return the width
	 */
	public String getWidth() {
		return width;
	}
	/**
	 * @param width the width to set
	 */
	public void setWidth(String width) {
		this.width = width;
	}

	/**
	 * @return the sum
	 */
	public String getSum() {
		return sum;
	}
	/**
	 * @param sum the sum to set
	 */
	public void setSum(String sum) {
		this.sum = sum;
	}

	/**
	 * @return the cacheid
	 */
	public String getCacheid() {
		return cacheid;
	}
	/**
	 * @param cacheid the cacheid to set
	 */
	public void setCacheid(String cacheid) {
		this.cacheid = cacheid;
	}

	/**
	 * @return the numformat
	 */
	public String getNumformat() {
		return numformat;
	}
	/**
	 * @param numformat the numformat to set
	 */
	public void setNumformat(String numformat) {
		this.numformat = numformat;
	}

	/**
	 * @return the link
	 */
	public String getLink() {
		return link;
	}
	/**
	 * @param link the link to set
	 */
	public void setLink(String link) {
		this.link = link;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the zero
	 */
	public String getZero() {
		return zero;
	}
	/**
	 * @param zero the zero to set
	 */
	public void setZero(String zero) {
		this.zero = zero;
	}
}
