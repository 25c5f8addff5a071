/*
 * Renders the filter form of a web report as HTML table cells, runs a report's flow of stored
 * procedures and SQL queries with paging, and builds nested DL/DD/DT tree markup from flat
 * parent-linked rows. Each filter builder takes the filter's position index and a column count, so
 * its output can be concatenated into a grid of label and input cell pairs. Select, radio,
 * checkbox and tree filters load their options through queryForListBySql, which fills placeholders
 * from the session and request and then sends the SQL through WebReportsDisplayProxy. The
 * executeFlow path shares one properties map across steps: procedure OUT values are written into
 * it before later SQL steps bind their arguments from it. MakeSqlQueryExecute prepares each
 * statement, inlining multi-value arguments and binding the rest by the position where they
 * appear.
 */
package com.galdetor.report.util;

import com.galdetor.report.event.WebreportsReqEvent;
import com.galdetor.report.event.WebreportsResEvent;
import com.galdetor.report.proxy.WebReportsDisplayProxy;
import com.galdetor.report.util.report.Cache;
import com.galdetor.report.util.report.ExecuteFlow;
import com.galdetor.report.util.report.Filter;
import com.galdetor.report.util.report.FilterItem;
import com.galdetor.report.util.report.Hql;
import com.galdetor.report.util.report.IReportAble;
import com.galdetor.report.util.report.Procedure;
import com.galdetor.report.util.report.ProcedureArg;
import com.galdetor.report.util.report.Property;
import com.galdetor.report.util.report.Sql;
import com.galdetor.report.util.report.SqlArg;
import com.galdetor.report.util.report.WebReportInfo;
import com.galdetor.report.util.report.WebReportInfoLoader;
import com.galdetor.wf.core.DbUtilHelper;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

public class ComHelper {
	// for treebuilder
	public static int TREEBUILDER_METHD_INNERTEXT_MENU =1;
	/**
	 * Tree modes: treeBuilder picks its markup from them, and HTMLTreeBuilder passes them to the
	 * client script showselecttree.
	 */
	public static int TREEBUILDER_METHD_INNERTEXT_SINGLESELECT=2;
	public static int TREEBUILDER_METHD_INNERTEXT_SINGLESELECT_ALL=4;
	public static int TREEBUILDER_METHD_INNERTEXT_MUTISELECT=3;
	public static String WEBREPORT_LOADER_CLASSPATHFILE_SQL = "basecode.sql.xml";
	public static String WEBREPORT_LOADER_CLASSPATHFILE_HQL = "basecode.hql.xml";
	public static String WEBREPORT_CHECK_REGULAR_DATE = "";
	/**
	 * Filter type strings that HTMLTreeBuilder maps onto the numeric tree modes; any other type
	 * falls back to single select.
	 */
	public static String WEBREPORT_TREEBUILDER_METHD_SINGLESELECT = "tree_single";
	public static String WEBREPORT_TREEBUILDER_METHD_SINGLESELECT_ALL = "tree_single_all";
	public static String WEBREPORT_TREEBUILDER_METHD_MUTISELECT = "tree_muti";
	/**
	 * Passed to showselecttree as the separator for the values it joins.
	 */
	public static String WEBREPORT_TREEBUILDER_VALUE_SPLITE = "|";
	public static String WEBREPORT_TRANSCTIONID="WebReportsDisplayTransaction";
	
		/**
		 * Walks the rows in list order and keeps a stack of the ids whose lists are still open, so
		 * each row lands under its parent. Rows must come depth first, with each parent before its
		 * children and each subtree contiguous. A null parent is treated as "root", which is never
		 * on the stack unless a row has that id, so such a row closes every open level. Returns
		 * the lines of markup in order, starting with the root DL and ending with its closing tag.
		 */
		public static  List treeBuilder(List resultlist,String item_Mc, String item_Id,String item_parent,String isleaf,String target,int buildMethd) throws Exception {
			List menulist =new ArrayList();
			    
		        List list = resultlist;
		        Map map;
		        String strMc, strId, strParent,strisleaf,strgeneralquery;
		        Stack keystack = new Stack();

		        int i;
		        String rightdiv=target;
		        String generalquery="generalquery";
		        String outstr="";
		        String innertext="";
		        String ddtagend = "</DD>";
		        String dltagend = "</DL>";
		        String ddtagstart = "<DD noWrap>";
		        String dltagstart = "<DL>";
		        menulist.add("<DL id=treeroot>");
		        for (i = 0; i < list.size(); i++) {
		            map = (Map) list.get(i);
		            strMc = (String) map.get(item_Mc);
		            strId = (String) map.get(item_Id);
		            strParent = (String) map.get(item_parent);
		            strisleaf = (String) map.get(isleaf);
		            strgeneralquery=(String)map.get(generalquery);
		            String textstr;
		            // A row whose flag is "0" opens a DD and then a nested DL, so the rows that
		            // follow can nest inside it. Any other flag gives a DT line that opens no
		            // list.
		            if (strisleaf.equals("0")) {
		            	//叶子
		            	  if(buildMethd == TREEBUILDER_METHD_INNERTEXT_SINGLESELECT_ALL){
		            		  // Only single-select-with-all mode makes this kind of row clickable;
		            		  // the other modes show a checkbox or plain text.
		            		  textstr = ddtagstart + "<a  href='#' "+
				               		 "onclick=\"doSelectAction('"+strId+"','"+strMc+"',"+buildMethd+")\"" 
				               		+" ondblclick=doOverSelectAction('"+strId+"','"+strMc+"') "
				               		+">"+strMc+"</a>"+dltagstart;
		                  }else if(buildMethd == TREEBUILDER_METHD_INNERTEXT_MUTISELECT){
		                	  textstr = ddtagstart + "<input name=treecheck type=\"checkbox\" value=\""+strId+"\" />"+ strMc+dltagstart;
		                  }else{
		            		  textstr = ddtagstart + strMc +dltagstart;
		                  }

		            } else {
		            	//非叶子
		            	  innertext="<DT noWrap>";
		            	  // The three ifs below are separate, but each tests a different mode, so
		            	  // at most one of them adds a link or checkbox to the DT.
		            	  if(buildMethd == TREEBUILDER_METHD_INNERTEXT_MENU){
			            	  innertext= innertext +"<a href=\"javascript:doMenuAction('"+strId+"','"+strMc+"','"+strgeneralquery+"')\" "+">"+  strMc   + "</a>" ;
		                  }
		                  if(buildMethd == TREEBUILDER_METHD_INNERTEXT_SINGLESELECT ||
		                		  buildMethd == TREEBUILDER_METHD_INNERTEXT_SINGLESELECT_ALL){
		               		innertext= innertext +"<a  href='#' "+
		               		 "onclick=\"doSelectAction('"+strId+"','"+strMc+"',"+buildMethd+")\"" 
		               		+" ondblclick=doOverSelectAction('"+strId+"','"+strMc+"') "
		               		+">"+strMc+"</a>" ;
		                  }
		                  if(buildMethd == TREEBUILDER_METHD_INNERTEXT_MUTISELECT){
		                	  innertext=innertext+"<input name=treecheck type=\"checkbox\" value=\""+strId+"\" />"
		                	  		+"<a  >"+  strMc   + "</a>";
		                  }
		              
		            	  innertext=   innertext+"</DT>";
		            	  textstr=innertext;
		            }
		          
		            // Closes levels until the parent is on top of the stack. Example: after rows A
		            // (no parent) and B (parent A) the stack is [A,B]. A row C with no parent gets
		            // parentindex -1 and size 1. j=1 pops B and adds nothing, since B's own markup
		            // is closed no deeper; j=0 pops A and adds one closing pair.
		            outstr = "";
		            if (strParent ==null)  strParent = "root";
		            int parentindex = keystack.indexOf(strParent);
		            int size = keystack.size() - 1;  
		            for (int j = size; j > parentindex; j--) {
		                keystack.pop();
		                if (j < size){
		                	outstr = outstr + dltagend + ddtagend;
		                }
		            }
		            // The row is pushed even when it opened no list, so a child that names it
		            // still finds its parent index.
		            keystack.push(strId);
		            outstr = outstr +  textstr;
		            menulist.add(outstr);
		        }
		        // Adds one closing DL/DD pair for each id still on the stack, then the root DL's
		        // end tag.
		        int size = keystack.size()-1;
		        for (int j = size; j >=0; j--) {//把剩下的</dl></dd>加上
		            keystack.pop();
		            menulist.add(dltagend + ddtagend);
		        }
		        menulist.add(dltagend);
			return menulist;
		}
	// for HTMLTextBuilder
	public static  String HTMLTextBuilder(Filter filter,WebReportInfo webReportInfo,Map properties,int begin,int columns) throws Exception{
		// Builds a label cell and a text input cell. The initial value is the filter's default
		// unless properties holds a non-empty value under the filter's ref key, which takes
		// precedence.
		String htmltext = "";
		String init = "";
		
		// Grid placement: with columns=3, positions 0,3,6 open a row and positions 2,5,8 close it.
		// A last row that is not full stays open unless more cells, such as HTMLBlankBuilder's,
		// follow with the next positions.
		int mod = begin % columns; //余数
		if (mod == 0) {
			htmltext += "<tr>";
		}
		if (filter.getDefaultValue() !=null) {
			String initstr = filter.getDefaultValue();
			if (initstr != null && !initstr.equals("")) {
				init = initstr;
			}
		}
		if (filter.getRefValue() != null) {
			String  initstr = (String) properties.get(filter.getRefValue());
			if (initstr != null && !initstr.equals("")) {
				init = initstr;
			}
		}
		htmltext += "<td align='right' valign='bottom' noWrap>";
		htmltext += filter.getText();
		htmltext += "</td><td align='left' valign='bottom' noWrap>";
			htmltext += "<input type=\"text\" id='" + filter.getName()
					+ "' name='" + filter.getName()
					+ "' class='txtInput' value='" + init + "'size=20 >";
			// When the filter is not nullable, a red marker is shown and the client check is
			// registered. A non-blank regular expression adds a pattern check, and every field is
			// registered with forsubmit.
			if(!filter.getNullable().equals("yes")) htmltext += "<font color=red>&nbsp;*</font>";
			if(!filter.getNullable().equals("yes")) htmltext += "<script>forchecknull('"+filter.getName()+"','"+filter.getText()+"');</script>";
			if(!filter.getRegular().trim().equals("")) 
				htmltext += "<script>forcheckreg('"+filter.getName()+"','"+filter.getRegular()+"','"+filter.getText()+"');</script>";
			htmltext += "<script>forsubmit('"+filter.getName()+"');</script>";
			htmltext += "</td>";
		
		
		if (mod == columns - 1) {
			htmltext += "</tr>";
		}
		return htmltext;

	}
	// for HTMLSelectBuilder
	public static  String HTMLSelectBuilder(Filter filter,WebReportInfo webReportInfo,HttpServletRequest request,String ejbsessionid,Map properties,int begin,int columns,DbUtilHelper dbutilHelper) throws Exception{
		// Builds a select list. The options come from the filter's fixed items when the item type
		// is "item", or from a SQL query otherwise. An hql or unknown type yields no options.
		String htmltext = "";
		List list ;
		String init = "";
		int mod = begin % columns; //余数
		if (mod == 0) {
			htmltext += "<tr>";
		}
		if (filter.getDefaultValue() !=null) {
			String initstr = filter.getDefaultValue();
			if (initstr != null && !initstr.equals("")) {
				init = initstr;
			}
		}
		if (filter.getRefValue() != null) {
			String  initstr = (String) properties.get(filter.getRefValue());
			if (initstr != null && !initstr.equals("")) {
				init = initstr;
			}
		}
		List items = new ArrayList();
		htmltext += "<td align='right' valign='bottom' noWrap>";
		htmltext += filter.getText();
		htmltext += "</td><td align='left' valign='bottom' noWrap>";
			htmltext += "<span class=select_span  align=center ><center>";
			htmltext += "<select id='" + filter.getName()+ "' name='" + filter.getName() 
					+ "'  "
					+ ">";
			
			// queryForListBySql returns rows keyed "0","1",... by column position, so the value
			// and text fields of a sql filter must name column positions such as "0" and "1".
			if(!filter.getItemType().equals("item")){
				if(filter.getItemType().equals("sql")){
					list=queryForListBySql(filter.getRefClause(),request,ejbsessionid,dbutilHelper);
				}else if(filter.getItemType().equals("hql")){//HQL
					list = new ArrayList();
				}else{
					list = new ArrayList();
				}
				
				for (int i = 0; i < list.size(); i++) {
					Map map = (Map) list.get(i);
					FilterItem itemf = new FilterItem();
					itemf.setValue((String) map.get(filter.getValueField()));
					itemf.setText((String) map.get(filter.getTextField()));
					// The item id is the row's index in the query result.
					itemf.setID(i+"");
					items.add(i, itemf);
				}
			
			}else{
				items = filter.getFilteritems();
			}
			htmltext += "<script>fillFirst();</script>";
			for (int i = 0; i < items.size(); i++) {
				String selected = "";
				FilterItem item = (FilterItem) items.get(i);
				// An option is selected if its value equals the initial value. When the field is
				// not nullable and there is exactly one option, that option is selected even
				// without a match, so a required list with one choice comes up filled.
				if (init.equals(item.getValue())||((items.size() ==1)&&(i == 0)&&(!filter.getNullable().equals("yes")))) {
					selected += " selected ";
				}
				htmltext += "<option " + selected+ " value='" + item.getValue() + "'>"
						+ item.getText() + "</option>";
			}
			htmltext += "</select>";
			htmltext += "</center></span>";
			if(!filter.getNullable().equals("yes")) htmltext += "<font color=red>&nbsp;*</font>";
			if(!filter.getNullable().equals("yes")) htmltext += "<script>forchecknull('"+filter.getName()+"','"+filter.getText()+"');</script>";
			if(!filter.getRegular().trim().equals("")) 
				htmltext += "<script>forcheckreg('"+filter.getName()+"','"+filter.getRegular()+"','"+filter.getText()+"');</script>";
			htmltext += "<script>forsubmit('"+filter.getName()+"');</script>";
			htmltext += "</td>";
		
		if (mod == columns - 1) {
			htmltext += "</tr>";
		}
		return htmltext;
	}
	// for HTMLRadioBuilder
	public static  String HTMLRadioBuilder(Filter filter,WebReportInfo webReportInfo,HttpServletRequest request,String ejbsessionid,Map properties,int begin,int columns,DbUtilHelper dbutilHelper) throws Exception{
		// Builds radio buttons plus a hidden input that carries the submitted value under the
		// filter's name. The radios are named show_<name>, and a click copies the button's value
		// into the hidden field.
		String htmltext = "";
		List list ;
		String init = "";
		String initdesp="";
		int mod = begin % columns; //余数
		if (mod == 0) {
			htmltext += "<tr>";
		}
		if (filter.getDefaultValue() !=null) {
			String initstr = filter.getDefaultValue();
			if (initstr != null && !initstr.equals("")) {
				init = initstr;
			}
		}
		if (filter.getRefValue() != null) {
			String  initstr = (String) properties.get(filter.getRefValue());
			if (initstr != null && !initstr.equals("")) {
				init = initstr;
			}
		}
		List items = new ArrayList();
		htmltext += "<td align='right' valign='bottom' noWrap>";
		htmltext += filter.getText();
		htmltext += "</td><td align='left' valign='bottom' noWrap>";
			htmltext += "<span style='border:1px solid #999;padding:0;background-color:#CEFF9C'  >";
			
			if(!filter.getItemType().equals("item")){
				if(filter.getItemType().equals("sql")){
					list=queryForListBySql(filter.getRefClause(),request,ejbsessionid,dbutilHelper);
				}else if(filter.getItemType().equals("hql")){//HQL
					list = new ArrayList();
				}else{
					list = new ArrayList();
				}
				
				for (int i = 0; i < list.size(); i++) {
					Map map = (Map) list.get(i);
					FilterItem itemf = new FilterItem();
					itemf.setValue((String) map.get(filter.getValueField()));
					itemf.setText((String) map.get(filter.getTextField()));
					itemf.setID(i+"");
					items.add(i, itemf);
				}
			
			}else{
				items = filter.getFilteritems();
			}
			
			boolean hasdefault=false;
			for (int i = 0; i < items.size(); i++) {
				String selected = "";
				FilterItem item = (FilterItem) items.get(i);
				// initdesp stays empty unless some item matches the initial value, so the hidden
				// field starts empty when the initial value is not among the items.
				if (init.equals(item.getValue())) {
					selected += " CHECKED ";
				    initdesp=item.getValue();
				}
				htmltext += "<input type=\"radio\" name='show_" + filter.getName()+ "' id='show_" + filter.getName() +"'" 
						+ selected + " value='"+ item.getValue() + "'  onClick="+filter.getName()+".value=value >"
						+ item.getText();
				
			}
		
			htmltext += "<input type=\"hidden\" id='"+ filter.getName()  +"' name='"+ filter.getName() +"'  value='"+initdesp +"' >";
			htmltext += "&nbsp;";
			htmltext +="</span>";
			if(!filter.getNullable().equals("yes")) htmltext += "<font color=red>&nbsp;*</font>";
			if(!filter.getNullable().equals("yes")) htmltext += "<script>forchecknull('"+filter.getName()+"','"+filter.getText()+"');</script>";
			if(!filter.getRegular().trim().equals("")) 
				htmltext += "<script>forcheckreg('"+filter.getName()+"','"+filter.getRegular()+"','"+filter.getText()+"');</script>";
			htmltext += "<script>forsubmit('"+filter.getName()+"');</script>";
			htmltext += "</td>";
		
		if (mod == columns - 1) {
			htmltext += "</tr>";
		}
		return htmltext;
	}
	// for HTMLCheckBoxBuilder
	public static  String HTMLCheckBoxBuilder(Filter filter,WebReportInfo webReportInfo,HttpServletRequest request,String ejbsessionid,Map properties,int begin,int columns,DbUtilHelper dbutilHelper) throws Exception{
		// Builds checkboxes named show_<name>, with a hidden input holding the joined value. The
		// client function setcheckboxvalue rebuilds that value on each click.
		String htmltext = "";
		List list  ;
		String init = "";
		String initdesp="";
		int mod = begin % columns; //余数
		if (mod == 0) {
			htmltext += "<tr>";
		}
		if (filter.getDefaultValue() !=null) {
			String initstr = filter.getDefaultValue();
			if (initstr != null && !initstr.equals("")) {
				init = initstr;
			}
		}
		if (filter.getRefValue() != null) {
			String  initstr = (String) properties.get(filter.getRefValue());
			if (initstr != null && !initstr.equals("")) {
				init = initstr;
			}
		}
		List items = new ArrayList();
		htmltext += "<td align='right' valign='bottom' noWrap>";
		htmltext += filter.getText();
		htmltext += "</td><td align='left' valign='bottom' noWrap>";
			
			htmltext += "<span style='border:1px solid #999;padding:0;background-color:#CEFF9C'  >";
			
			if(!filter.getItemType().equals("item")){
				if(filter.getItemType().equals("sql")){
					list=queryForListBySql(filter.getRefClause(),request,ejbsessionid,dbutilHelper);
				}else if(filter.getItemType().equals("hql")){//HQL
					list = new ArrayList();
				}else{
					list = new ArrayList();
				}
				
				for (int i = 0; i < list.size(); i++) {
					Map map = (Map) list.get(i);
					FilterItem itemf = new FilterItem();
					itemf.setValue((String) map.get(filter.getValueField()));
					itemf.setText((String) map.get(filter.getTextField()));
					itemf.setID(i+"");
					items.add(i, itemf);
				}
			
			}else{
				items = filter.getFilteritems();
			}
			String split = filter.getSplit();
			for (int i = 0; i < items.size(); i++) {
				String selected = "";
				FilterItem item = (FilterItem) items.get(i);
				// Both sides are wrapped in the separator so only whole entries match. With split
				// "," and init "a,bc", the text ",a,bc," contains ",a," and ",bc," but not ",b,",
				// so "b" stays unchecked.
				if ((split+init+split).indexOf((split+item.getValue()+split))>=0) {
					selected += " CHECKED ";
				}
				htmltext += "<input type=\"checkbox\" name='show_" + filter.getName()+ "' id='show_" + filter.getName() +"'" 
						+ selected + " value='"+ item.getValue() +"'  onClick=setcheckboxvalue('show_" + filter.getName()+ "','" + filter.getName() +"')>"
						+ item.getText();
				
			}
		
			// The hidden field starts with the full initial string, even entries that match no
			// checkbox.
			htmltext += "<input type=\"hidden\" id='"+ filter.getName()  +"' name='"+ filter.getName() +"'  value='"+init +"' >";
			if(!filter.getNullable().equals("yes")) htmltext += "<font color=red>&nbsp;*</font>";
			htmltext += "&nbsp;";
			htmltext +="</span>";
			if(!filter.getNullable().equals("yes")) htmltext += "<script>forchecknull('"+filter.getName()+"','"+filter.getText()+"');</script>";
			if(!filter.getRegular().trim().equals("")) 
				htmltext += "<script>forcheckreg('"+filter.getName()+"','"+filter.getRegular()+"','"+filter.getText()+"');</script>";
			htmltext += "<script>forsubmit('"+filter.getName()+"');</script>";
			htmltext += "</td>";
		
		if (mod == columns - 1) {
			htmltext += "</tr>";
		}
		return htmltext;
		
		
	}
	// for HTMLTreeBuilder
	public static  String HTMLTreeBuilder(Filter filter,WebReportInfo webReportInfo,HttpServletRequest request,String ejbsessionid,Map properties,int begin,int columns,DbUtilHelper dbutilHelper) throws Exception	{
		// Builds a read-only text field showing the chosen node's text, plus a hidden field with
		// its value and an image button. Both the text field's double-click and the button open
		// the client tree picker with the same arguments.
		String htmltext = "";
		String init = "" ;
		String inittext = "" ;
		List   tablelist= new ArrayList();
        int mod = begin % columns; //余数
		if (mod == 0) {
			htmltext += "<tr>";
		}
		// Here the ref property is read first and the default used only when it is blank, so the
		// precedence is the same as in the other builders. init can still be null when the
		// property is missing and there is no default.
		if (filter.getRefValue() != null && (!filter.getRefValue().trim().equals("")) ) {
			init = (String) properties.get(filter.getRefValue());
			
		}
		if (filter.getDefaultValue() !=null && (!filter.getDefaultValue().trim().equals("")) && (init == null || init.trim().equals("")) ) {
			init = filter.getDefaultValue();
		}
		
		
		// Only a sql item type loads rows; any other type leaves the list empty, and nothing can
		// then match or be picked.
		if(filter.getItemType().equals("sql")){
			tablelist=queryForListBySql(filter.getRefClause(),request,ejbsessionid,dbutilHelper);
		}else if(filter.getItemType().equals("hql")){//HQL
			tablelist = new ArrayList();
		}
		// Finds the display text of the initial value by matching the value column of each row;
		// the first match wins.
		if(init !=null ){
			for (int i = 0; i < tablelist.size(); i++) {
				Map map = (Map) tablelist.get(i);
				if( map.get(filter.getValueField()).equals( init) ){
					inittext=(String) map.get(filter.getTextField());
					break;
				}	
			}
		}
		// Required field with no match and exactly one row: that row supplies both the value and
		// the shown text.
		if((inittext ==null || inittext.trim().equals(""))&&(!filter.getNullable().equals("yes"))
				&&   tablelist.size()==1){
			Map map = (Map) tablelist.get(0);
			init= (String) map.get(filter.getValueField());
			inittext=(String) map.get(filter.getTextField());
		}
		int treebuilder;
		if((filter.getType().equals(WEBREPORT_TREEBUILDER_METHD_SINGLESELECT))){
			treebuilder=TREEBUILDER_METHD_INNERTEXT_SINGLESELECT;
		}else if((filter.getType().equals(WEBREPORT_TREEBUILDER_METHD_SINGLESELECT_ALL))){
			treebuilder=TREEBUILDER_METHD_INNERTEXT_SINGLESELECT_ALL;
        }else if ((filter.getType().equals(WEBREPORT_TREEBUILDER_METHD_MUTISELECT))){
        	treebuilder=TREEBUILDER_METHD_INNERTEXT_MUTISELECT;
        }else{
        	treebuilder=TREEBUILDER_METHD_INNERTEXT_SINGLESELECT;
		}
		htmltext += "<td align='right' valign='bottom' noWrap>";
		htmltext += filter.getText();
		htmltext += "</td><td align='left' valign='bottom' noWrap>";
		// Everything the picker needs to reload the tree (item type, SQL reference id, value,
		// text, parent and leaf columns, mode and separator) is passed to it as string arguments.
		htmltext += "<input type=\"text\" id='show_" + filter.getName()
				+ "' name='show_" + filter.getName()
				+ "' class='txtInput' value='" + inittext + "'size=20 READONLY "
				+ " ondblclick=\"javascript:showselecttree(encodeURIComponent('"+ filter.getText() +"'),'"+"show_"+ filter.getName()
				+"','"+filter.getName()   +"','"+treebuilder
				+"','"+filter.getItemType() +"','"+filter.getRefClause()
				+"','"+filter.getValueField()
				+"','"+filter.getTextField()
				+"','"+filter.getParentField()
				+"','"+filter.getIsLeafField()
				+"','"+WEBREPORT_TREEBUILDER_VALUE_SPLITE
				+"');return false;\""+" >";
		// The hidden field carries the value that is submitted; the visible show_ field only shows
		// text.
		htmltext += "<input type=\"hidden\" id='"+ filter.getName()  +"' name='"+ filter.getName() +"'  value='"+init +"' >";
		
		htmltext += "<input  type='image' class='' src='js/webreports/images/tree/leaf.gif'  onclick=\"javascript:showselecttree(encodeURIComponent('"+ filter.getText() +"'),'"+"show_"+ filter.getName()
		+"','"+filter.getName()   +"','"+treebuilder
		+"','"+filter.getItemType() +"','"+filter.getRefClause()
		+"','"+filter.getValueField()
		+"','"+filter.getTextField()
		+"','"+filter.getParentField()
		+"','"+filter.getIsLeafField()
		+"','"+WEBREPORT_TREEBUILDER_VALUE_SPLITE
		+"');return false;\" >"	;

        if(!filter.getNullable().equals("yes")) htmltext += "<font color=red>&nbsp;*</font>";
		if(!filter.getNullable().equals("yes")) htmltext += "<script>forchecknull('"+filter.getName()+"','"+filter.getText()+"');</script>";
		if(!filter.getRegular().trim().equals("")) 
			htmltext += "<script>forcheckreg('"+filter.getName()+"','"+filter.getRegular()+"','"+filter.getText()+"');</script>";
		htmltext += "<script>forsubmit('"+filter.getName()+"');</script>";
		htmltext += "</td>";

		if (mod == columns - 1) {
			htmltext += "</tr>";
		}
		return htmltext;
	}
	
	// for HTMLDateBuilder
	public static  String HTMLDateBuilder(Filter filter,WebReportInfo webReportInfo,Map properties,int begin,int columns) throws Exception{
		// Builds a date input with the client WdatePicker. When no value is given it fills in
		// today, truncated to the year or month if trunc asks for it.
		String htmltext = "";
		String init = "";
		String datefmt="";
		int mod = begin % columns; //余数
		if (mod == 0) {
			htmltext += "<tr>";
		}
		if (filter.getDefaultValue() !=null) {
			String initstr = filter.getDefaultValue();
			if (initstr != null && !initstr.equals("")) {
				init = initstr;
			}
		}
		if (filter.getRefValue() != null) {
			String  initstr = (String) properties.get(filter.getRefValue());
			if (initstr != null && !initstr.equals("")) {
				init = initstr;
			}
		}
		
		String formatstring ;
		// The truncation lives in the pattern: "01" is literal text to SimpleDateFormat, so
		// formatting today with "yyyy-MM-01" gives the first of the current month, and
		// "yyyy-01-01" gives the first day of the current year.
		if (filter.getTrunc().toLowerCase().equals("yyyy")) {
			formatstring="yyyy-01-01";
		}else if (filter.getTrunc().toLowerCase().equals("mm")) {
			formatstring="yyyy-MM-01";
		}else{
			formatstring="yyyy-MM-dd";
		}
		// The display format is the filter's datefmt when set, otherwise yyyy-MM-dd; it is used
		// both for the initial value and for the picker.
		SimpleDateFormat format = new SimpleDateFormat(formatstring);  
		if (filter.getDatefmt() != null && !filter.getDatefmt().trim().equals("")){
			datefmt=filter.getDatefmt();
		}else {
			datefmt="yyyy-MM-dd";
		}
		// Today is formatted with the truncating pattern and parsed back to a Date, which is then
		// formatted in the display format.
		if(init.equals(""))
		init = new SimpleDateFormat(datefmt).format(format.parse(format.format(new Date())));
		// A default that is present but blank, with no ref value in properties, means the field
		// should start empty, so this undoes the today value set just above.
		if ((filter.getDefaultValue()!= null)&&(filter.getDefaultValue().trim().equals(""))
				&&(properties.get(filter.getRefValue()) == null || properties.get(filter.getRefValue()).equals(""))) {
			init = "";
		}
		
		htmltext += "<td align='right' valign='bottom' noWrap>";
		htmltext += filter.getText();
		htmltext += "</td><td align='left' valign='bottom' noWrap>";
			htmltext += "<input type=\"text\" id='" + filter.getName()
					+ "' name='" + filter.getName()
					+ "' class='Wdate' size=20"
					+ " value='" + init + "'"
					+ "  onFocus=\"WdatePicker({dateFmt:'"+datefmt+"'})\">";
	        if(!filter.getNullable().equals("yes")) htmltext += "<font color=red>&nbsp;*</font>";
			if(!filter.getNullable().equals("yes")) htmltext += "<script>forchecknull('"+filter.getName()+"','"+filter.getText()+"');</script>";
			
			if(!filter.getRegular().trim().equals("")) 
				htmltext += "<script>forcheckreg('"+filter.getName()+"','"+filter.getRegular()+"','"+filter.getText()+"');</script>";
			htmltext += "<script>forsubmit('"+filter.getName()+"');</script>";
			htmltext += "</td>";
		
		if (mod == columns - 1) {
			htmltext += "</tr>";
		}
		return htmltext;
	}
	
	/**
	 * Loads the named SQL from the classpath file on every call, fills its placeholders, runs it
	 * through queryForListHttp on the SQL's data source, and returns rows rekeyed by column
	 * position.
	 */
	public static List queryForListBySql(String refid,HttpServletRequest request,String ejbsessionid,DbUtilHelper dbutilHelper) throws Exception {
		WebReportInfoLoader loader = new WebReportInfoLoader();
		WebReportInfo info = loader
				.LoadWebReportInfoByClassPathFile(WEBREPORT_LOADER_CLASSPATHFILE_SQL);
		
		Sql sql = (Sql) info.getSqls().get(refid);

		String clause = sql.getClause()+" ";
		// First pass: each $name~ marker is replaced by the named session property as a quoted
		// literal. Each replaceAll covers every occurrence of that marker. A marker whose property
		// is null is left in place.
		int posstart=clause.indexOf('$');
		while(posstart>=0){
			//PropertisFromSession
			int posend=clause.indexOf('~',posstart);
			if(posend>=0){
				String strtemp=clause.substring(posstart+1,posend);
				String parameter=PropertisFromSession.getProperty(request,strtemp);
				if(parameter!=null) clause=clause.replaceAll("\\$"+strtemp+"~",Matcher.quoteReplacement(quoteSqlLiteral(parameter)));
			}
			posstart=clause.indexOf('$',posstart+1);
		}
		// Second pass: each $name$ pair is replaced by the request parameter of that name. The ~
		// pass runs first, so the ~ markers it replaced no longer add dollar signs for this pass
		// to pair.
		posstart=clause.indexOf('$');
		while(posstart>=0){
			//request
			int posend=clause.indexOf('$',posstart+1);
			if(posend>=0){
				String strtemp=clause.substring(posstart+1,posend);
				String parameter=request.getParameter(strtemp);
				// quotes are doubled so the value stays inside the SQL string literal
				if(parameter!=null) clause=clause.replaceAll("\\$"+strtemp+"\\$",Matcher.quoteReplacement(quoteSqlLiteral(parameter)));
			}
			posstart=clause.indexOf('$',posstart+1);
		}
		
		List retlist = new ArrayList();
		System.out.println("sql="+clause);
		List list = queryForListHttp(clause,ejbsessionid,sql.getDataSource(),dbutilHelper);
		// Each row is rebuilt as a LinkedHashMap keyed "0","1",... in the source map's key
		// iteration order. The builders look up their value and text fields by these position
		// keys.
		for (int i = 0; i < list.size(); i++) {
			Map map = (Map) list.get(i);
			Iterator iterator = map.keySet().iterator();
			LinkedHashMap mapret=new LinkedHashMap();
			int j = 0;
			while (iterator.hasNext()) {
				Object key = iterator.next();
				mapret.put(j+"",map.get(key));
				j++;
			}
			retlist.add(mapret);
		}
		return retlist;
	}
	
	// for executeFlow
	public static int executeFlow(Connection connection,HashMap properties,IReportAble webReportInfo,int currentpage,int rowsperpage,
			List resulttolist,List resultsumlist,WebReportInfo info) throws Exception {
		// Runs each execute flow in order and returns the total row count from the last sql flow,
		// or 0 if there is none. resulttolist is cleared first and then receives the page rows.
		List resultlist = new ArrayList();
		int reultcount=0;
		resulttolist.clear();
		try {
           for (int i = 0; i < webReportInfo.getExecuteFlows().size(); i++) {
				ExecuteFlow executeflow = (ExecuteFlow) webReportInfo.getExecuteFlows().get(i);
				// Procedure step: OUT arguments are registered as VARCHAR, and IN arguments, or
				// ones whose type names neither in nor out, are set from properties. An arg's name
				// is parsed as its 1-based parameter index, so it must be numeric. An inout arg
				// matches both tests and is registered and set.
				if (executeflow.getExecuteType().equals("procedure")) {
					CallableStatement cs =null;
					try{
						Procedure prodedure = (Procedure) webReportInfo.getProcedures().get(executeflow.getExecuteID());
						String clause=prodedure.getClause();
						cs=connection.prepareCall(clause);
						Iterator iterator = prodedure.getProcedureArgs().keySet().iterator();
						while (iterator.hasNext()) {
							String argid = (String) iterator.next();
							ProcedureArg prodedurearg = (ProcedureArg) prodedure.getProcedureArgs().get(argid);
							if (prodedurearg.getIoType().toLowerCase().indexOf("out") >= 0) {
								cs.registerOutParameter(Integer.parseInt( prodedurearg.getArgName()),Types.VARCHAR);
								System.out.println("prodedurearg  out="+Integer.parseInt(prodedurearg.getArgName()));
							}
							if (prodedurearg.getIoType().toLowerCase().indexOf("in") >=0 ||   
								!(prodedurearg.getIoType().toLowerCase().indexOf("out") >= 0||prodedurearg.getIoType().toLowerCase().indexOf("in") >= 0)){
								cs.setString(Integer.parseInt( prodedurearg.getArgName()), (String) properties.get(prodedurearg.getRefValue()));
								System.out.println("prodedurearg  in "+ prodedurearg.getArgName()+ "---"+properties.get(prodedurearg.getRefValue()));
							}
						}
						cs.execute();	
						
						// reset values from out parameters
						iterator = prodedure.getProcedureArgs().keySet().iterator();
						// After execution each OUT value replaces the properties entry under the
						// arg's ref key. Later flows and SQL args bound from properties therefore
						// see the procedure's results.
						while (iterator.hasNext()) {
							String argid = (String) iterator.next();
							ProcedureArg prodedurearg = (ProcedureArg) prodedure.getProcedureArgs().get(argid);
							if (prodedurearg.getIoType().toLowerCase().indexOf("out") >= 0) {
								String value=cs.getString(Integer.parseInt( prodedurearg.getArgName()));
								properties.remove(prodedurearg.getRefValue());
								properties.put(prodedurearg.getRefValue(),value);
								
							}
						}
						//get find result
						if(prodedure.getResultRefValue() !=null && prodedure.getSuccessFlag()!=null){
							// When both a result key and a success flag are configured, the
							// procedure's result value must equal the flag, or the whole flow
							// stops with an exception that carries that value.
							String value = (String) properties.get(prodedure.getResultRefValue());
							if(!value.equals(prodedure.getSuccessFlag())){
							  throw new Exception("检索失败！" +value);	
							}
						}
						cs.close();
						cs=null;
						
					}catch(Exception ex){
						// The statement is closed here too, so a failed call or a failed flag
						// check does not leave it open before the exception is rethrown.
						if(cs!=null){
							cs.close();
							cs=null;
						}
					    throw ex;	
					}

				} else if ( !executeflow.getExecuteType().equals("hql") && executeflow.getExecuteType().equals("sql")) {
					// The not-hql test adds nothing to the equals sql test, so this branch runs
					// only for type sql. It runs the count SQL first, then the page SQL, and then
					// the sum SQL when the page reaches the end.
					Sql sql = (Sql) webReportInfo.getSqls().get(executeflow.getCountID());
					PreparedStatement preparedStatement =MakeSqlQueryExecute(connection,properties,webReportInfo,sql,info);
					ResultSet rs = preparedStatement.executeQuery();
					List resultlistget = new DbUtilHelper().rowset2ArrayList(rs);
					preparedStatement.close();
					resultlist = resultlistget;
					// The count is read as a BigDecimal from the first column of the first row, so
					// the count query must return one numeric row.
					int count=((BigDecimal) ((Object[]) resultlist.get(0))[0]).intValue();
					System.out.println("sql=>count="+count);
					reultcount=count;
					// Rows are 1-based: page 3 with 20 rows per page gives rows 41 to 60.
					int rowbegin=(currentpage-1)*rowsperpage+1;
					sql = (Sql) webReportInfo.getSqls().get(executeflow.getExecuteID());
					preparedStatement = MakeSqlQueryExecute(connection,properties,webReportInfo,sql,info, rowbegin,rowbegin-1+rowsperpage);
					ResultSet rowrs = preparedStatement.executeQuery();
					resultlistget = new DbUtilHelper().rowset2ArrayList(rowrs);
					preparedStatement.close();
					// The page rows are converted to maps in resulttolist.
					UtilHelper.ListArray2ListMapWithoutRownumCol(resultlistget, resulttolist, true);
				    // get sum
					if( (rowbegin+rowsperpage-1 >= count)  &&
					    (executeflow.getSumID()!=null  && ( !executeflow.getSumID().trim().equals("") ) ) ) {

						// The sum query runs only on the page that reaches the last row. With 55
						// rows and 20 per page, page 3 covers rows 41 to 60 and 60 >= 55, so
						// totals are loaded; pages 1 and 2 skip them.
						sql = (Sql) webReportInfo.getSqls().get( executeflow.getSumID()  );
						preparedStatement = MakeSqlQueryExecute(connection,properties,webReportInfo,sql,info);
						ResultSet sumrs = preparedStatement.executeQuery();
						List sumlist = new DbUtilHelper().rowset2ArrayList(sumrs);
						preparedStatement.close();
						UtilHelper.ListArray2ListMap(sumlist, resultsumlist);
						
					}
				}
			}
		} catch (Exception ex) {
			reultcount=-1;
			throw ex;
		}
		return reultcount;
	}


	
	// for result display
	public static  String HTMLCacheBuilder(Cache cache,WebReportInfo webReportInfo,HttpServletRequest request,String ejbsessionid ) throws Exception{
		String  strJscripts="";
		return strJscripts ;
	}
	/**
	 * Fills one grid position with two empty cells, the same as a label cell and an input cell,
	 * using the same row open and close rule as the filter builders.
	 */
	public static  String HTMLBlankBuilder(int begin,int columns) {
		String htmltext = "";
		int mod = begin % columns; //余数
		if (mod == 0) {
			htmltext += "<tr>";
		}
		
			htmltext += "<td>";
			htmltext += "&nbsp;";
			htmltext += "</td>";
			htmltext += "<td>";
			htmltext += "&nbsp;";
			htmltext += "</td>";
		if (mod == columns - 1) {
			htmltext += "</tr>";
		}
		return htmltext;

	}
	/**
	 * Fills the SQL's :name arguments from properties and returns a statement ready to execute. A
	 * blank argument removes its optional fragments, a multi-value argument is inlined as a quoted
	 * list, and the rest are bound by position. When endrow is 0 or more, the query is wrapped to
	 * return only rows beginningrow through endrow.
	 */
	public static PreparedStatement MakeSqlQueryExecute(Connection conn,HashMap properties,IReportAble webReportInfo,Sql sql,WebReportInfo info,int beginrow,int endrow) throws Exception {
		String clause = sql.getClause();
		PreparedStatement prepareStatement;
		Iterator iterator = sql.getSqlArgs().keySet().iterator();
		List arrkey = new ArrayList();
		List arrvalue = new ArrayList();
		while (iterator.hasNext()) {
			String argid = (String) iterator.next();
			SqlArg sqlarg = (SqlArg) sql.getSqlArgs().get(argid);
			String argname=sqlarg.getArgName();
			String argvalue=(String) properties.get(sqlarg.getRefValue());
			if(argvalue !=null && (!argvalue.trim().equals("")) ){			
				// for muti
				Property proterty = (Property) info.getProperties().get(sqlarg.getRefValue());
				// Multi-value argument: with split "|" the value a|b|O'K becomes 'a','b','O''K',
				// which replaces each :name that ends at a word boundary. It is meant for IN
				// lists.
				if(proterty.getMuti() !=null && proterty.getMuti().equals("y")) {
					// quotes are doubled so each value stays inside its SQL string literal
					String[] values = argvalue.split(Pattern.quote(proterty.getSplit()), -1);
					StringBuilder repvalue = new StringBuilder();
					for (int k = 0; k < values.length; k++) {
						if (k > 0) repvalue.append(',');
						repvalue.append(quoteSqlLiteral(values[k]));
					}
					clause=clause.replaceAll(":"+argname.trim()+"\\b",Matcher.quoteReplacement(repvalue.toString()));
				}else{
					// Single values are only collected here; they are bound after the final clause
					// text is known.
					arrkey.add(sqlarg.getArgName());
					arrvalue.add(properties.get(sqlarg.getRefValue()));
				}
				
			}else {
				// Blank or missing value: each configured content string is used as a regular
				// expression and replaced by a space, which drops the clause fragments that use
				// this argument.
				List listcontents=sqlarg.getContents();
				for (int j = 0; j < listcontents.size(); j++) {
					clause=clause.replaceAll((String) listcontents.get(j), " ");
				}
			}
		}
		
		// Row-number paging: the inner query caps rows at endrow and the outer one keeps RN >=
		// beginrow, so 41 and 60 return rows 41 to 60 of the ordered result.
		if(endrow>=0){
		clause = " SELECT * FROM  (  SELECT TAB_.*, ROWNUM RN  FROM (" +clause+") TAB_ WHERE ROWNUM <= "+endrow
		 +"  ) WHERE RN >=  "+beginrow;
		}
		// The statement is prepared from the text that still holds the :name markers; they are
		// then set by index below.
		prepareStatement = conn.prepareStatement(clause);
		// Records the start offset of every occurrence of every bound argument, so a name used
		// twice gets two parameter indexes.
		List poslist = new ArrayList();
		List keylist = new ArrayList();
		for (int j = 0; j <arrkey.size(); j++) {
			// "\\b": a longer name that starts with this one is another arg's place
			Matcher place = Pattern.compile(":"+ arrkey.get(j)+"\\b").matcher(clause);
			while(place.find()){
				poslist.add(place.start());
				keylist.add(arrkey.get(j));
			}
		}
		int paraindex =1;
		
		// bind parameters in the order they appear in the clause
		  TreeMap tm=new TreeMap();
		  // TreeMap sorts occurrences by offset. For "a=:x and b=:y and c=:x" this sets index 1 to
		  // x, 2 to y and 3 to x.
		  for(int i=0;i<poslist.size();i++){
			  tm.put(poslist.get(i),i);
		  }
		  Iterator it2=tm.keySet().iterator();
		  int ii=0;	 
		  while (it2.hasNext()) {
			  // Each occurrence is mapped back through keylist to its name, and then to that
			  // name's value via its first position in arrkey.
			  int indexi=(Integer) tm.get(it2.next());
			  prepareStatement.setString(ii+1, (String) arrvalue.get(arrkey.indexOf(keylist.get(indexi))));
			  ii++;
		  }

		return prepareStatement;
	}
	/**
	 * Wraps a value as an SQL string literal with each quote doubled: O'Neil becomes 'O''Neil'.
	 */
	private static String quoteSqlLiteral(String value) {
		return "'" + value.replace("'", "''") + "'";
	}
	/**
	 * Unpaged form: an endrow of -1 skips the row-number wrapper.
	 */
	public static PreparedStatement MakeSqlQueryExecute(Connection conn,HashMap properties,IReportAble webReportInfo,Sql sql,WebReportInfo info ) throws Exception {
		return  MakeSqlQueryExecute(conn,properties,webReportInfo,sql,info,-1,-1);
	}
	/**
	 * Sends a queryForList request through WebReportsDisplayProxy, tagged with the transaction id
	 * and the caller's session id. A nonzero response code becomes an exception whose message is
	 * that code.
	 */
	public static List queryForListHttp(String sqlclause,String ejbsessionid,String dsname,DbUtilHelper dbutilHelper) throws Exception{
		WebreportsReqEvent reqevent=new WebreportsReqEvent(WEBREPORT_TRANSCTIONID,ejbsessionid);
		reqevent.sqlclause=sqlclause;
		reqevent.dsname=dsname;
		reqevent.setMethod("queryForList");
		WebreportsResEvent res=(new WebReportsDisplayProxy(dbutilHelper)).WebReportsDeal(reqevent);
		if (res.getRepcode() !=0)
			    throw new Exception(res.repcode+""); // no error msg    
		// The rows are returned as the "list" entry of the response.
		return (List)res.paramMap.get("list");
	}
	
	/**
	 * Sends the whole flow through the proxy as an executeFlow request. The page numbers travel as
	 * strings, and the data source comes from the first flow's query.
	 */
	public static Map executeFlowHttp(HashMap properties,IReportAble webReportInfo,int currentpage,int rowsperpage
			,String ejbsessionid,WebReportInfo info,DbUtilHelper dbutilHelper) throws Exception{
		Map map=new HashMap();
		WebreportsReqEvent reqevent=new WebreportsReqEvent(WEBREPORT_TRANSCTIONID,ejbsessionid);
		reqevent.dsname=getDSName(webReportInfo);
		reqevent.paramMap.put("webReportInfo",info);
		reqevent.paramMap.put("iReportAble",webReportInfo);
		reqevent.paramMap.put("properties",properties);
		reqevent.paramMap.put("currentpage",currentpage+"");
		reqevent.paramMap.put("rowsperpage",rowsperpage+"");
		reqevent.setMethod("executeFlow");
		WebreportsResEvent res=(new WebReportsDisplayProxy(dbutilHelper)).WebReportsDeal(reqevent);
		// On success, only the page rows, the sum rows and the count are copied out of the
		// response; a failure raises the response's error message.
		if (res.getRepcode() !=0)
			    throw new Exception(res.errmsg);
		map.put("resulttolist",res.paramMap.get("resulttolist"));
		map.put("resultsumlist",res.paramMap.get("resultsumlist"));
		map.put("count",res.paramMap.get("count"));
		return map; 
	}
	/**
	 * Returns the data source of the first flow's hql, sql or procedure entry looked up by its
	 * execute id.
	 */
	public static String getDSName(IReportAble webReportInfo){
		List executeFlowList = webReportInfo.getExecuteFlows();
		if( executeFlowList.size()>0){
			ExecuteFlow flow=(ExecuteFlow)executeFlowList.get(0);
			String type=flow.getExecuteType();
			if(type.equals("hql")){
				return  ((Hql) webReportInfo.getHqls().get(flow.getExecuteID())).getDataSource();
			}else if(type.equals("sql")){
				return  ((Sql) webReportInfo.getSqls().get(flow.getExecuteID())).getDataSource();
			}else if(type.equals("procedure")){
				return  ((Procedure) webReportInfo.getProcedures().get(flow.getExecuteID())).getDataSource();
			}		
		}
		// No flows, or a first flow of another type, gives an empty string.
		return "";	
	}
	
    
}
