/*
 * Carries everything a paged web report grid needs as one bean that createJSONString turns into a
 * JSON string. This includes column alignment and widths, header cells with their positions and
 * spans, link ids and arguments, totals, paging counters, the tab-separated row data, and an error
 * code and message. Callers fill it through the setters, then serialize it;
 * WebreportsHelper.fillWebPageableDisplayHeaderAndColumn fills the alignment and header lists. The
 * list fields are raw ArrayLists holding one entry per column or per header cell, in the order of
 * the report definition.
 */
package com.galdetor.report.util;

import java.util.ArrayList;

import net.sf.json.JSONSerializer;

/**
 * The lists carry no element type; what each one holds is decided by the code that fills it, such
 * as Column.getAlign values for align.
 */
@SuppressWarnings("unchecked")
public class WebPageableDisplay {



	/**
	 * One id per header cell, filled in the same header order as headertext, headerlocationx,
	 * headerlocationy, headerrowspan and headercolspan, so index i of each describes the same
	 * cell.
	 */
	private ArrayList headerIds;

	public ArrayList getColIds() {
		return colIds;
	}
	public void setColIds(ArrayList colIds) {
		this.colIds = colIds;
	}

	public ArrayList getHeaderIds() {
		return headerIds;
	}
	public void setHeaderIds(ArrayList headerIds) {
		this.headerIds = headerIds;
	}
	public ArrayList getNumformat() {
		return numformat;
	}
	public void setNumformat(ArrayList numformat) {
		this.numformat = numformat;
	}
	public String getSumvalues() {
		return sumvalues;
	}
	public void setSumvalues(String sumvalues) {
		this.sumvalues = sumvalues;
	}
	public ArrayList getCacheid() {
		return cacheid;
	}
	public void setCacheid(ArrayList cacheid) {
		this.cacheid = cacheid;
	}
	public String getSumfooter() {
		return sumfooter;
	}
	public void setSumfooter(String sumfooter) {
		this.sumfooter = sumfooter;
	}
	public ArrayList getSum() {
		return sum;
	}
	public void setSum(ArrayList sum) {
		this.sum = sum;
	}
	/**
	 * Starts at 10 and reset never touches it, so a page size set once survives later resets.
	 */
	private int rowsperpage = 10;
	private int totalpage ;
	private int totalrow;
	private int currentpage;
	private String title;

	/**
	 * Row data as one string; reset sets it to "" rather than null.
	 */
	private String TSVdata;
	private ArrayList align;
	private ArrayList width;
	private ArrayList sum;
	private ArrayList numformat;
	private ArrayList cacheid;
	
	/**
	 * Header lists are parallel: entry i of each belongs to header cell i of the report
	 * definition.
	 */
	private ArrayList headertext;
	private ArrayList headerlocationx;
	private ArrayList headerlocationy;
	private ArrayList headerrowspan;
	private ArrayList headercolspan;
	private String headeracrossrows;
	private String sumfooter;
	/**
	 * Starts as "0"; reset leaves both error fields as they are.
	 */
	private String ErrCode = "0" ;
	private String ErrMessage;
	private String sumvalues;
	private ArrayList colIds;
	private ArrayList linkIds;
	private ArrayList linkargs;
	private ArrayList collinks;
	private ArrayList colzero;
	private ArrayList colisnumber;



	public String getErrCode() {
		return ErrCode;
	}
	public void setErrCode(String errCode) {
		ErrCode = errCode;
	}
	public String getErrMessage() {
		return ErrMessage;
	}
	public void setErrMessage(String errMessage) {
		ErrMessage = errMessage;
	}

	public ArrayList getWidth() {
		return width;
	}
	public void setWidth(ArrayList width) {
		this.width = width;
	}
	public String getHeaderacrossrows() {
		return headeracrossrows;
	}
	public void setHeaderacrossrows(String headeracrossrows) {
		this.headeracrossrows = headeracrossrows;
	}
	public int getTotalrow() {
		return totalrow;
	}
	public void setTotalrow(int totalrow) {
		this.totalrow = totalrow;
	}
	public ArrayList getHeadertext() {
		return headertext;
	}
	public void setHeadertext(ArrayList headertext) {
		this.headertext = headertext;
	}
	public ArrayList getAlign() {
		return align;
	}
	public void setAlign(ArrayList align) {
		this.align = align;
	}
	public int getCurrentpage() {
		return currentpage;
	}
	public void setCurrentpage(int currentpage) {
		this.currentpage = currentpage;
	}
	public int getRowsperpage() {
		return rowsperpage;
	}
	public void setRowsperpage(int rowsperpage) {
		this.rowsperpage = rowsperpage;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getTotalpage() {
		return totalpage;
	}
	public void setTotalpage(int totalpage) {
		this.totalpage = totalpage;
	}
	public String getTSVdata() {
		return TSVdata;
	}
	public void setTSVdata(String vdata) {
		TSVdata = vdata;
	}

	/**
	 * Clears only alignment, paging counters, title and row data: align becomes null while title
	 * and TSVdata become "". Header lists, links, sums, number formats, error fields and
	 * rowsperpage keep their values, so a reused instance still carries them into the next JSON.
	 */
	public void reset()
	{
		setAlign(null);
		setCurrentpage(0);
		setTitle("");
		setTotalpage(0);
		setTotalrow(0);
		setTSVdata("");
	}
	public ArrayList getHeadercolspan() {
		return headercolspan;
	}
	public void setHeadercolspan(ArrayList headercolspan) {
		this.headercolspan = headercolspan;
	}
	public ArrayList getHeaderlocationx() {
		return headerlocationx;
	}
	public void setHeaderlocationx(ArrayList headerlocationx) {
		this.headerlocationx = headerlocationx;
	}
	public ArrayList getHeaderlocationy() {
		return headerlocationy;
	}
	public void setHeaderlocationy(ArrayList headerlocationy) {
		this.headerlocationy = headerlocationy;
	}
	public ArrayList getHeaderrowspan() {
		return headerrowspan;
	}
	public void setHeaderrowspan(ArrayList headerrowspan) {
		this.headerrowspan = headerrowspan;
	}
	public ArrayList getLinkargs() {
		return linkargs;
	}
	public void setLinkargs(ArrayList linkargs) {
		this.linkargs = linkargs;
	}
	public ArrayList getLinkIds() {
		return linkIds;
	}
	public void setLinkIds(ArrayList linkIds) {
		this.linkIds = linkIds;
	}
	public ArrayList getCollinks() {
		return collinks;
	}
	public void setCollinks(ArrayList collinks) {
		this.collinks = collinks;
	}
	/**
	 * Serializes the bean's current properties with json-lib in one call, so it should run after
	 * every setter the page needs has been called.
	 */
	public String createJSONString()
	{
		return JSONSerializer.toJSON(this).toString();
	}
	public ArrayList getColzero() {
		return colzero;
	}
	public void setColzero(ArrayList colzero) {
		this.colzero = colzero;
	}
	public ArrayList getColisnumber() {
		return colisnumber;
	}
	public void setColisnumber(ArrayList colisnumber) {
		this.colisnumber = colisnumber;
	}

	/**
	 * Builds a display with only an error code set and prints its JSON, which shows the shape of
	 * the output with every other property at its default.
	 */
	public static void main(String args[])
	{
		WebPageableDisplay d = new WebPageableDisplay();
		d.setErrCode("123");
		System.out.println(d.createJSONString());
	}
}
