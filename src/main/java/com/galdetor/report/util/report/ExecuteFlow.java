package com.galdetor.report.util.report;

import java.io.Serializable;

/**
 * Serializable bean for one execute flow step. Every field starts as "", so unset values read as
 * empty strings, not null.
 */
public class ExecuteFlow implements Serializable {
	private static final long serialVersionUID = 1L;

	private String ID="";

	/**
	 * Plain string; nothing in this class checks it against a fixed set of values.
	 */
	private String executeType="";
	
	private String executeID="";
	
	/**
	 * The count and sum IDs are stored as given, with no check that they name anything that
	 * exists.
	 */
	private String countID="";
	
	private String sumID="";
	
	
    /**
	 * @return the sumID
	 */
	public String getSumID() {
		return sumID;
	}
	/**
	 * @param sumID the sumID to set
	 */
	public void setSumID(String sumID) {
		this.sumID = sumID;
	}
    	
	/**
	 * @return the countID
	 */
	public String getCountID() {
		return countID;
	}
	/**
	 * @param countID the countID to set
	 */
	public void setCountID(String countID) {
		this.countID = countID;
	}
	/**
	 * @return the executeID
	 */
	public String getExecuteID() {
		return executeID;
	}
	/**
	 * @param executeID the executeID to set
	 */
	public void setExecuteID(String executeID) {
		this.executeID = executeID;
	}
	/**
	 * @return the executeType
	 */
	public String getExecuteType() {
		return executeType;
	}
	/**
	 * @param executeType the executeType to set
	 */
	public void setExecuteType(String executeType) {
		this.executeType = executeType;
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
	
	
}
