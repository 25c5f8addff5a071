package com.galdetor.report.util.report;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable subreport definition that implements IReportAble. ID, type, url, formcols and title
 * start as "", but the maps, lists, headers_acrossrows and sumfooter start as null.
 */
public class SubReport implements Serializable,IReportAble {
	private static final long serialVersionUID = 1L;

	private String ID="";
	private String type="";
	private String url="";
	/**
	 * Kept as a string; this class never parses it as a number.
	 */
	private String formcols="";
	
	/**
	 * Raw maps with no key or value type check. Getters hand back the stored objects themselves,
	 * so callers share and can change them.
	 */
	private java.util.HashMap sqls;
	private java.util.HashMap hqls;
    private java.util.HashMap procedures;
	/**
	 * Stays null until set, unlike the string fields above, so callers must check for null.
	 */
	private String headers_acrossrows;
	private String sumfooter;
	/**
	 * The lists are stored by reference and not copied, so a caller that keeps the list it passed
	 * in can still change it.
	 */
	private java.util.List headers;
	private java.util.List columns;
	private java.util.List executeFlows;
	private String title="";	

	/**
	 * @return the columns
	 */
	public List getColumns() {
		return columns;
	}
	/**
	 * @param columns the columns to set
	 */
	public void setColumns(List columns) {
		this.columns = columns;
	}
	/**
	 * @return the executeFlows
	 */
	public List getExecuteFlows() {
		return executeFlows;
	}
	/**
	 * @param executeFlows the executeFlows to set
	 */
	public void setExecuteFlows(List executeFlows) {
		this.executeFlows = executeFlows;
	}
	/**
	 * @return the headers
	 */
	public List getHeaders() {
		return headers;
	}
	/**
	 * @param headers the headers to set
	 */
	public void setHeaders(List headers) {
		this.headers = headers;
	}

	/**
	 * @return the headers_acrossrows
	 */
	public String getHeaders_acrossrows() {
		return headers_acrossrows;
	}
	/**
	 * @param headersCrossrows the headers_acrossrows to set
	 */
	public void setHeaders_acrossrows(String headersCrossrows) {
		// The parameter is named headersCrossrows, but it sets headers_acrossrows.
		headers_acrossrows = headersCrossrows;
	}
	/**
	 * @return the hqls
	 */
	public java.util.HashMap getHqls() {
		return hqls;
	}
	/**
	 * @param hqls the hqls to set
	 */
	public void setHqls(java.util.HashMap hqls) {
		this.hqls = hqls;
	}

	/**
	 * @return the procedures
	 */
	public java.util.HashMap getProcedures() {
		return procedures;
	}
	/**
	 * @param procedures the procedures to set
	 */
	public void setProcedures(java.util.HashMap procedures) {
		this.procedures = procedures;
	}
	/**
	 * @return the sqls
	 */
	public java.util.HashMap getSqls() {
		return sqls;
	}
	/**
	 * @param sqls the sqls to set
	 */
	public void setSqls(java.util.HashMap sqls) {
		this.sqls = sqls;
	}

   
	/**
	 * @return the sumfooter
	 */
	public String getSumfooter() {
		return sumfooter;
	}
	/**
	 * @param sumfooter the sumfooter to set
	 */
	public void setSumfooter(String sumfooter) {
		this.sumfooter = sumfooter;
	}


	/**
	 * @return the formcols
	 */
	public String getFormcols() {
		return formcols;
	}
	/**
	 * @param formcols the formcols to set
	 */
	public void setFormcols(String formcols) {
		this.formcols = formcols;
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
	 * @return the type
	 */
	public String getType() {
		return type;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}
	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}
	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}
}
