package com.galdetor.report.util.report;

import java.io.Serializable;

/**
 * Serializable bean for one named SQL argument. All fields start as null, unlike HqlArg, where the
 * strings start as "".
 */
public class SqlArg implements Serializable {
	private static final long serialVersionUID = 1L;

	private String ID;

	private String argName;

	private String refValue;

	/**
	 * Raw List; nothing here checks the element type.
	 */
	private java.util.List contents;
	/**
	 * @return the contents
	 */
	public java.util.List getContents() {
		return contents;
	}
	/**
	 * @param contents the contents to set
	 */
	public void setContents(java.util.List contents) {
		this.contents = contents;
	}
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
