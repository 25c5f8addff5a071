/*
 * Declares the accessors shared by SubReport and WebReportInfo, letting callers read or set either
 * one's columns, headers, execution flows, query maps, footer, ID and title.
 */
package com.galdetor.report.util.report;

import java.util.HashMap;
import java.util.List;

public interface IReportAble {	
	
	List getColumns();
	void setColumns(List columns);
	List getExecuteFlows();
	void setExecuteFlows(List executeFlows);
	List getHeaders();
	void setHeaders(List headers);
	String getHeaders_acrossrows();
	void setHeaders_acrossrows(String headers_acrossrows);
	/**
	 * Both implementations store and return these maps as given, without copying.
	 */
	HashMap getHqls();
	void setHqls(HashMap hqls);
	HashMap getProcedures();
	void setProcedures(HashMap procedures);
	HashMap getSqls();
	void setSqls(HashMap sqls);
	String getSumfooter();
	void setSumfooter(String sumfooter);
	String getID();
	void setID(String ID);
	String getTitle();
	void setTitle(String title);
}
