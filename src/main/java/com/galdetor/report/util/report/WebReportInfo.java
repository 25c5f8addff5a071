package com.galdetor.report.util.report;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable top-level report definition implementing IReportAble. Unlike SubReport, every field
 * starts as null, including ID and title.
 */
public class WebReportInfo implements Serializable,IReportAble {
	private static final long serialVersionUID = 1L;

	private String ID;
	private String title;
	
	private java.util.HashMap sqls;
	private java.util.HashMap hqls;
    private java.util.HashMap procedures;
	private String headers_acrossrows;
	private String sumfooter;
	private java.util.List headers;
	private java.util.List columns;
	/**
	 * properties, links and subreports are raw HashMaps with no type check, returned and stored by
	 * reference.
	 */
	private java.util.HashMap properties;
	/**
	 * filters, caches and executeFlows are raw Lists, stored and returned without copying.
	 */
	private java.util.List filters;
	private java.util.List executeFlows;
	private java.util.List caches;
	private java.util.HashMap links;
	private java.util.HashMap subreports;
	/**
	 * Plain string, not parsed here, and null until set.
	 */
	private String filters_acrosscolumns;

	/**
	 * @return the caches
	 */
	public List getCaches() {
		// Returns the stored list, so changes the caller makes affect this report.
		return caches;
	}
	/**
	 * @param caches the caches to set
	 */
	public void setCaches(List caches) {
		this.caches = caches;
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
	 * @return the filters
	 */
	public java.util.List getFilters() {
		return filters;
	}
	/**
	 * @param filters the filters to set
	 */
	public void setFilters(java.util.List filters) {
		this.filters = filters;
	}
	/**
	 * @return the properties
	 */
	public java.util.HashMap getProperties() {
		return properties;
	}
	/**
	 * @param properties the properties to set
	 */
	public void setProperties(java.util.HashMap properties) {
		this.properties = properties;
	}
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
	/**
	 * @return the links
	 */
	public java.util.HashMap getLinks() {
		return links;
	}
	/**
	 * @param links the links to set
	 */
	public void setLinks(java.util.HashMap links) {
		this.links = links;
	}
	/**
	 * @return the subreports
	 */
	public java.util.HashMap getSubreports() {
		return subreports;
	}
	/**
	 * @param subreports the subreports to set
	 */
	public void setSubreports(java.util.HashMap subreports) {
		this.subreports = subreports;
	}
	/**
	 * @return the filters_acrosscolumns
	 */
	public String getFilters_acrosscolumns() {
		return filters_acrosscolumns;
	}
	/**
	 * @param filtersAcrosscolumns the filters_acrosscolumns to set
	 */
	public void setFilters_acrosscolumns(String filtersAcrosscolumns) {
		// Stored as given; no number parsing happens in this class.
		filters_acrosscolumns = filtersAcrosscolumns;
	}
}
