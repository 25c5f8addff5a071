package com.galdetor.report.util.report;

import java.io.Serializable;

/**
 * Serializable bean for one named HQL argument. Its string fields start as "", but contents stays
 * null until set.
 */
public class HqlArg implements Serializable {
	private static final long serialVersionUID = 1L;

	private String ID="";

	private String argName="";

	private String refValue="";

	/**
	 * Raw List; nothing here checks the element type.
	 */
	private java.util.List contents;

	/**
	 * @return the argName
	 */
	public String getArgName() {
		return argName;
	}
	/**
	 * @param argName the argName to set
	 */
	public void setArgName(String argName) {
		this.argName = argName;
	}

	/**
	 * @return the contents
	 */
	public java.util.List getContents() {
		// Returns the stored list itself, so caller changes show up here.
		return contents;
	}
	/**
	 * @param contents the contents to set
	 */
	public void setContents(java.util.List contents) {
		this.contents = contents;
	}
	/**
	 * @return the iD
	 */
	public String getID() {
		return ID;
	}
	/**
	 * @param id the iD to set
	 */
	public void setID(String id) {
		ID = id;
	}
	/**
	 * @return the refValue
	 */
	public String getRefValue() {
		return refValue;
	}
	/**
	 * @param refValue the refValue to set
	 */
	public void setRefValue(String refValue) {
		this.refValue = refValue;
	}
}
