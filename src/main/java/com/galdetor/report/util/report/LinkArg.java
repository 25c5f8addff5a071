package com.galdetor.report.util.report;

import java.io.Serializable;

/**
 * Serializable bean for one link argument: the request name it is sent under, the property it fills and the column its value comes from.
 */
public class LinkArg implements Serializable {
	/**
	 * Kept at 1L so that LinkArgs serialized before stay readable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every field starts as "", never null, until a setter stores null.
	 */
	private String ID="";
	private String name="";
	private String refproperty="";
	private String refcolumn="";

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
	 * @return the refproperty
	 */
	public String getRefproperty() {
		return refproperty;
	}
	/**
	 * @param refproperty the refproperty to set
	 */
	public void setRefproperty(String refproperty) {
		this.refproperty = refproperty;
	}

	/**
	 * @return the refcolumn
	 */
	public String getRefcolumn() {
		return refcolumn;
	}
	/**
	 * @param refcolumn the refcolumn to set
	 */
	public void setRefcolumn(String refcolumn) {
		this.refcolumn = refcolumn;
	}
}
