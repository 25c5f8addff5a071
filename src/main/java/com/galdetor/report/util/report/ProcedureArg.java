package com.galdetor.report.util.report;

import java.io.Serializable;

/**
 * Serializable bean for one procedure argument. All fields start as null.
 */
public class ProcedureArg implements Serializable {
	private static final long serialVersionUID = 1L;

	private String ID;

	private String argName;
	private String refValue;
	/**
	 * outObjectType and ioType are free-form strings with no validation here, so callers must
	 * agree on the accepted values.
	 */
	private String outObjectType;
	private String ioType;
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
	 * @return the ioType
	 */
	public String getIoType() {
		return ioType;
	}
	/**
	 * @param ioType the ioType to set
	 */
	public void setIoType(String ioType) {
		this.ioType = ioType;
	}
	/**
	 * @return the outObjectType
	 */
	public String getOutObjectType() {
		return outObjectType;
	}
	/**
	 * @param outObjectType the outObjectType to set
	 */
	public void setOutObjectType(String outObjectType) {
		this.outObjectType = outObjectType;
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
