/*
 * Spring MVC controller that builds the data for a tree-view page. It reads the data-source and
 * field-name parameters, runs the query through ComHelper when itemstype is "sql", and turns the
 * rows into tree nodes with ComHelper.treeBuilder using the builder number sent in "treebuilder".
 * It puts the title, nodes, builder number and one of two script/stylesheet path pairs into a map
 * that the view receives as "resmap". The path fields are set only through their setters, and the
 * builder number picks which pair is used.
 */
package com.galdetor.report.control;

import com.galdetor.report.util.ComHelper;
import com.galdetor.report.util.UtilHelper;
import com.galdetor.wf.core.DbUtilHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class WebReportsTreeCtl{

	/**
	 * Default view name; setTreeView can replace it, and initView always renders whatever value it
	 * holds.
	 */
	private String treeView="/webreports/Webreports_treeview" ;
	
	/**
	 * Script path sent only for the multi-select builder; it stays null unless setJscheckpath is
	 * called.
	 */
	private String jscheckpath ;
	
	private String jsdefaultpath ;
	
	private String csscheckpath ;
	
	private String cssdefaultpath ;
	
	public DbUtilHelper getDbutilHelper() {
		return dbutilHelper;
	}

	public void setDbutilHelper(DbUtilHelper dbutilHelper) {
		this.dbutilHelper = dbutilHelper;
	}

	/**
	 * Passed to ComHelper so the "sql" query can run against the database.
	 */
	@Autowired
	public DbUtilHelper dbutilHelper;
	

	@RequestMapping("/WebReportsTreeCtl")
	public ModelAndView initView(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		//获取请求参数
		String refid = request.getParameter("refid");//数据源
		String itemstype = request.getParameter("itemstype");//数据源类型
		String mcfiled = request.getParameter("mcfiled");//树节点中文名称字段
		String dmfiled = request.getParameter("dmfiled");//树节点代码字段
		String parentfiled = request.getParameter("parentfiled");//树节点父代码字段
		String isleaffiled = request.getParameter("isleaffiled");//树节点是否为叶子标示字段
		List list = new ArrayList();
		String transactionID = "1";//TODO取ssessionid、mainpageid
		// The itemstype parameter must be sent: calling equals on a missing parameter throws
		// before any query runs.
		if (itemstype.equals("sql")) {
			list = ComHelper.queryForListBySql(refid, request, transactionID, dbutilHelper);
		} else if (itemstype.equals("hql")) {
			
	    }
		Map resmap = new HashMap();
		
		List codelist = new ArrayList();
		// The treebuilder parameter is required and must be numeric, or parseInt throws
		// NumberFormatException.
		int treebuilder = Integer.parseInt(request.getParameter("treebuilder"));
		codelist = ComHelper.treeBuilder(list, mcfiled, dmfiled, parentfiled, isleaffiled,
				null,treebuilder);
		
		String title = UtilHelper.DecodeByURLDecoder(request.getParameter("title"));
		resmap.put("title",title);
		resmap.put("codes",codelist);
		// Stored as text for the view, so builder 2 becomes "2".
		resmap.put("buildmethd", treebuilder+"");
		// Only this builder gets the check script and stylesheet; every other number gets the
		// default pair.
		if( treebuilder == ComHelper.TREEBUILDER_METHD_INNERTEXT_MUTISELECT){
			
			resmap.put("jspath",getJscheckpath());
			resmap.put("csspath",getCsscheckpath());
		}else{
			resmap.put("jspath",getJsdefaultpath());
			resmap.put("csspath",getCssdefaultpath());
			
		}
		return new ModelAndView(getTreeView(),"resmap", resmap) ;
	}

	
	
	
	public String getCsscheckpath() {
		return csscheckpath;
	}




	public void setCsscheckpath(String csscheckpath) {
		this.csscheckpath = csscheckpath;
	}




	public String getCssdefaultpath() {
		return cssdefaultpath;
	}




	public void setCssdefaultpath(String cssdefaultpath) {
		this.cssdefaultpath = cssdefaultpath;
	}




	public String getJscheckpath() {
		return jscheckpath;
	}




	public void setJscheckpath(String jscheckpath) {
		this.jscheckpath = jscheckpath;
	}




	public String getJsdefaultpath() {
		return jsdefaultpath;
	}




	public void setJsdefaultpath(String jsdefaultpath) {
		this.jsdefaultpath = jsdefaultpath;
	}




	public String getTreeView() {
		return treeView;
	}




	public void setTreeView(String treeView) {
		this.treeView = treeView;
	}

	
}
