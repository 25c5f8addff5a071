package com.galdetor.report.util.report;

import java.io.Serializable;

/**
 * Serializable bean linking to a subreport by name, with an argument list that is null until set.
 */
public class Link implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String ID="";

	private String subreport="";

	private java.util.List args;
	
	
   
	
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
	 * @return the subreport
	 */
	public String getSubreport() {
		return subreport;
	}
	/**
	 * @param subreportID the subreport to set
	 */
	public void setSubreport(String subreportID) {
		// The parameter is named subreportID but it sets the subreport field.
		this.subreport = subreportID;
	}
	/**
	 * @return the args
	 */
	public java.util.List getArgs() {
		return args;
	}
	/**
	 * @param args the args to set
	 */
	public void setArgs(java.util.List args) {
		this.args = args;
	}
}
