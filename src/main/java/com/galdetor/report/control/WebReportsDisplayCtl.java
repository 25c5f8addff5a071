/*
 * Serves the web report screens: each handler reads a menuid request parameter, looks up its
 * WebReportInfo through webreportsHelper, and fills a properties map of query conditions through a
 * sequence of helper calls. Every query then goes through ComHelper.executeFlowHttp with a page
 * number, a page size and the injected dbutilHelper. The returned map is read for "count",
 * "resulttolist" and "resultsumlist", and the result is rendered as a JSP model, a JSON body, an
 * Excel stream or a TSV stream. Link handlers resolve a SubReport by going from a link id to a
 * Link, then to the subreport key, then through the subreports map. Both Excel exports hand the
 * whole request to DoInTSVAction when isall is "1".
 */
package com.galdetor.report.control;

import com.galdetor.report.util.ComHelper;
import com.galdetor.report.util.PropertisFromSession;
import com.galdetor.report.util.UtilHelper;
import com.galdetor.report.util.WebPageableDisplay;
import com.galdetor.report.util.WebreportsHelper;
import com.galdetor.report.util.report.Column;
import com.galdetor.report.util.report.Header;
import com.galdetor.report.util.report.IReportAble;
import com.galdetor.report.util.report.Link;
import com.galdetor.report.util.report.SubReport;
import com.galdetor.report.util.report.WebReportInfo;
import com.galdetor.wf.core.DbUtilHelper;

import java.io.IOException;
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

/**
 * Handler methods keep no per-request state in fields. The view names, the helper and dbutilHelper
 * are only read, so calling a setter changes behaviour for every later request.
 */
@Controller
public class WebReportsDisplayCtl {
	
	/**
	 * Page rendered by initModelAndView, which shows the query form.
	 */
	private String initView = "/webreports/Webreports_query";
	/**
	 * Page rendered by DoInDisplayAction.
	 */
	private String displayView = "/webreports/Webreports_displaydata";
	/**
	 * Page used by "list" type links in DoInLinkAction, and also the fallback page when that
	 * handler fails before any view was chosen.
	 */
	private String linkListView = "/webreports/Webreports_list";
	
	/**
	 * Created here rather than injected; setWebreportsHelper can replace it. Report lookup and all
	 * property filling go through this one instance.
	 */
	private WebreportsHelper webreportsHelper = new WebreportsHelper();
	
	/**
	 * Not used directly here; it is passed to HTMLComBuilder and to every executeFlowHttp call.
	 */
	@Autowired
	public DbUtilHelper dbutilHelper;


	public WebreportsHelper getWebreportsHelper() {
		return webreportsHelper;
	}

	public void setWebreportsHelper(WebreportsHelper webreportsHelper) {
		this.webreportsHelper = webreportsHelper;
	}

	public DbUtilHelper getDbutilHelper() {
		return dbutilHelper;
	}

	public void setDbutilHelper(DbUtilHelper dbutilHelper) {
		this.dbutilHelper = dbutilHelper;
	}

	public String getInitView() {
		return initView;
	}

	public void setInitView(String initView) {
		this.initView = initView;
	}

	public String getDisplayView() {
		return displayView;
	}

	public void setDisplayView(String displayView) {
		this.displayView = displayView;
	}

	public String getLinkListView() {
		return linkListView;
	}

	public void setLinkListView(String linkListView) {
		this.linkListView = linkListView;
	}

	@RequestMapping("/WebReportsDisplayCtl-initModelAndView")
	public ModelAndView initModelAndView(HttpServletRequest request,HttpServletResponse response) throws Exception {
		// menuid is required: a missing parameter makes trim() throw a NullPointerException before
		// anything is built.
		String menuid = (request.getParameter("menuid")).trim();
		// The same fixed session id "1" is passed by every handler in this class.
		String ejbsessionid = "1";
		WebReportInfo webReportInfo =  webreportsHelper.getWebReportInfoByMenuId(menuid);
		HashMap properties = new HashMap();//取得全部初始条件，做成request map
		// properties must be filled here before HTMLComBuilder receives it, because the filter
		// widgets are built from this map.
		webreportsHelper.propertiesInit(request, webReportInfo, properties);
		Map src = new HashMap();
		//session value to param list
		List Querylist = webreportsHelper.HTMLComBuilder(request, ejbsessionid, webReportInfo, properties,dbutilHelper);
		// The caches entry is always an empty list from this handler.
		List Cachelist = new ArrayList();
		src.put("filters", Querylist);
		src.put("caches", Cachelist);
		src.put("menumc", webReportInfo.getTitle());
		src.put("menuid", menuid);
		src.put("usermc", PropertisFromSession.getSwryMc(request));
		src.put("swjgmc", PropertisFromSession.getSsbmmc(request));
		//显示
		return new ModelAndView(this.getInitView(),"src",src);
	}


//首次加载报表显示页面
	@RequestMapping("/WebReportsDisplayCtl")
	public ModelAndView DoInDisplayAction(HttpServletRequest request,HttpServletResponse response) throws Exception {
		// Unlike the other handlers, menuid is not trimmed here. No query runs; the page only gets
		// the title, the menu id and the user and department names from the session.
		String menuid = request.getParameter("menuid");
		System.out.println("路径是"+request.getServletPath());
		HashMap srcmap = new HashMap();
		WebReportInfo webReportInfo =  webreportsHelper.getWebReportInfoByMenuId(menuid);
		srcmap.put("menumc", webReportInfo.getTitle());
		srcmap.put("menuid", menuid);
		srcmap.put("usermc", PropertisFromSession.getSwryMc(request));
		srcmap.put("swjgmc", PropertisFromSession.getSsbmmc(request));
		// path_str is only printed to the console. For example, servlet path
		// "/WebReportsDisplayCtl" with query "menuid=5" prints "/WebReportsDisplayCtl?menuid=5".
		String path_str = request.getServletPath();
		String param_str = request.getQueryString();
		if(request.getQueryString() != null){
			path_str += "?"+param_str;
		}
		System.out.println("路径是 path_str="+path_str);
		

		return  new ModelAndView(this.getDisplayView(),"src",srcmap);
	}

	
//报表传回JSP需要Excel数据
	@RequestMapping("/WebReportsDisplayCtl-DoInExcelAction")
    public ModelAndView DoInExcelAction(HttpServletRequest request,
            HttpServletResponse response) throws Exception {
		
		List resultlist = new ArrayList();
		List sumvaluelist = new ArrayList();
		
		String menuid = (request.getParameter("menuid")).trim();
		String isAll = request.getParameter("isall");
		if(isAll != null) isAll = isAll.trim();
		// With isall=1 the whole request, including writing the response, is handed to
		// DoInTSVAction, and its null result is returned as is.
		if(isAll != null && isAll.equals("1")){ //导出全部数据,执行TSV 教导出方式
			return DoInTSVAction(request,response);
		}
		WebReportInfo webReportInfo =  webreportsHelper.getWebReportInfoByMenuId(menuid);
		HashMap properties = new HashMap();//取得全部初始条件，做成request map
		webreportsHelper.propertiesInit(request, webReportInfo, properties);
		String ejbsessionid = "1";
		try {
			WebPageableDisplay wpdisplay = new WebPageableDisplay();
			//fill session
			webreportsHelper.propertiesFill(request, webReportInfo, properties);
			//取得当前页面号
			Object objcurrentpage = request.getParameterMap().get("currentpage");
			int currentpage = 1;
			if(objcurrentpage == null){
				currentpage = 1;
			}else{
				currentpage  = Integer.parseInt(((String[])objcurrentpage)[0]);
			}
			// rowsperpage is required; if it is missing, Integer.parseInt(null) throws a
			// NumberFormatException.
			int rowsperpage = Integer.parseInt(request.getParameter("rowsperpage"));
			wpdisplay.setRowsperpage(rowsperpage);
			if(isAll != null && isAll.equals("1")){
				currentpage = 1;
				rowsperpage = Integer.MAX_VALUE;
			}
			//执行
			Map map = ComHelper.executeFlowHttp(properties, webReportInfo, currentpage, rowsperpage, ejbsessionid, webReportInfo,dbutilHelper);
			resultlist = (List)map.get("resulttolist");
			sumvaluelist = (List)map.get("resultsumlist");
			ArrayList colIds = new ArrayList();
			String seted = request.getParameter("xtable_setted");
			// scid is a URL-decoded, comma-separated list of the column ids to export, and empty
			// entries are skipped. For example, "a,,b" gives [a, b].
			String[]show_colIds =  UtilHelper.DecodeByURLDecoder(request.getParameter("scid")).split(",");
			List headerlist = webReportInfo.getHeaders();
			for(int i = 0; i<show_colIds.length;i++){
				if(!show_colIds[i].equals("")){
					colIds.add(show_colIds[i]);
				}
			}
			// A missing xtable_setted parameter throws a NullPointerException here. The value "1"
			// means the user rearranged the headers, so the header grid is rebuilt from the
			// submitted layout.
			if(seted.equals("1")){ //更改了顺序
				ArrayList headerList = new ArrayList();
				// sx, sy, sr, sc and shid are parallel lists indexed by header position. Each of
				// them needs at least as many entries as shid, or the loop below goes out of
				// bounds.
				String[] show_headerlocationx  =  UtilHelper.DecodeByURLDecoder(request.getParameter("sx")).split(",");
				String[] show_headerlocationy  =  UtilHelper.DecodeByURLDecoder(request.getParameter("sy")).split(",");
				String[] show_headerrowspan  =  UtilHelper.DecodeByURLDecoder(request.getParameter("sr")).split(",");
				String[] show_headercolspan  =  UtilHelper.DecodeByURLDecoder(request.getParameter("sc")).split(",");
				String[] show_headerIds  =  UtilHelper.DecodeByURLDecoder(request.getParameter("shid")).split(",");
				
				for(int i = 0; i<show_headerIds.length;i++){
					Header header = new Header();
					header.setID(show_headerIds[i]);
					header.setLocationx(show_headerlocationx[i]);
					header.setLocationy(show_headerlocationy[i]);
					header.setColspan(show_headercolspan[i]);
					header.setRowspan(show_headerrowspan[i]);
					//根据ID从原始属性里取得TEXT
					for(int j = 0;j<headerlist.size();j++){
						Header myheader = (Header)headerlist.get(j);
						if(show_headerIds[i].equals(myheader.getID())){
							header.setText(myheader.getText());
							break;
						}
					}
					
					headerList.add(header);
				}
				// The headers are replaced on the object returned by the helper, so the Excel
				// writer below uses the submitted layout.
				webReportInfo.setHeaders(headerList);
			}
		
			// The title is encoded as GBK bytes, and each byte is then carried as one ISO-8859-1
			// character so it passes through the header unchanged. A client that decodes those
			// bytes as GBK gets the original title back.
			String filename = new String(webReportInfo.getTitle().getBytes("gbk"), "iso8859-1");
			response.setHeader("Content-disposition", "attachment;filename=" + filename+ ".xls");
			response.setContentType("application/msexcel");
			// The workbook goes straight to the response stream. Returning null tells Spring that
			// the response is already complete and no view should be rendered.
			new UtilHelper().DataList2ExcelPack(resultlist, sumvaluelist, webReportInfo, response.getOutputStream(),colIds);
			response.getOutputStream().close();
			return null;
		} catch (IOException e) {
		
		e.printStackTrace();
		}
		return null;
	}



	
	//查询按钮触发报表取数据,JUST DATA
	@RequestMapping("/WebReportsDisplayCtl-DoInRetrieveAction")
	public  ModelAndView  DoInRetrieveAction(HttpServletRequest request,HttpServletResponse response) throws Exception {
		// Returns one page of data as JSON. Any exception in the try block becomes an error JSON
		// body instead of propagating.
		WebPageableDisplay wpdisplay = new WebPageableDisplay();
		List resultlist = new ArrayList();
		List sumvaluelist = new ArrayList();
		String ejbsessionid = "1";
		ArrayList cachelist = new ArrayList();
		ArrayList sumlist = new ArrayList();
		ArrayList widthlist = new ArrayList();
		ArrayList numformatlist = new ArrayList();
		ArrayList colIdslist= new ArrayList();
		ArrayList collinkslist = new ArrayList();
		
		ArrayList linkidslist= new ArrayList();
		ArrayList linkargslist = new ArrayList();
		
		ArrayList zerolist= new ArrayList();
		ArrayList isnumberlist = new ArrayList();
		try {
			String menuid = (request.getParameter("menuid")).trim();
			WebReportInfo webReportInfo =  webreportsHelper.getWebReportInfoByMenuId(menuid);
			HashMap properties = new HashMap();//取得全部初始条件，做成request map
			//取得session数据
			webreportsHelper.propertiesInit(request, webReportInfo, properties);
			//fill session
			webreportsHelper.propertiesFill(request, webReportInfo, properties);
			// After the properties are filled, the helper copies the header and column layout into
			// wpdisplay. It also fills the per-column link ids, zero flags, number flags and link
			// arguments.
			webreportsHelper.fillWebPageableDisplayHeaderAndColumn(wpdisplay, webReportInfo);
			
			webreportsHelper.filllinkId(linkidslist,webReportInfo);
			webreportsHelper.fillzero(zerolist,webReportInfo);
			webreportsHelper.fillisnumber(isnumberlist,webReportInfo);
			webreportsHelper.filllinkargs(linkargslist,webReportInfo);
			
			//取得当前页面号
			Object objcurrentpage = request.getParameterMap().get("currentpage");
			int currentpage = 1;
			if(objcurrentpage == null){
				currentpage = 1;
			}else{
				currentpage  = Integer.parseInt(((String[])objcurrentpage)[0]);
			}
			
			
			String menumc = webReportInfo.getTitle();
			int rowsperpage = Integer.parseInt(request.getParameter("rowsperpage"));
			wpdisplay.setRowsperpage(rowsperpage);
			wpdisplay.setCurrentpage(currentpage);
			wpdisplay.setTitle(menumc);
			wpdisplay.setHeaderacrossrows(webReportInfo.getHeaders_acrossrows());
			wpdisplay.setSumfooter(webReportInfo.getSumfooter());
			// Adds one entry per configured column to each list, so all of these lists stay
			// parallel and are indexed by column position.
			for(int i = 0;i<webReportInfo.getColumns().size();i++){
				widthlist.add(((Column)webReportInfo.getColumns().get(i)).getWidth());
				sumlist.add(((Column)webReportInfo.getColumns().get(i)).getSum());
				cachelist.add(((Column)webReportInfo.getColumns().get(i)).getCacheid());
				numformatlist.add(((Column)webReportInfo.getColumns().get(i)).getNumformat());
				colIdslist.add(((Column)webReportInfo.getColumns().get(i)).getID());
				collinkslist.add(((Column)webReportInfo.getColumns().get(i)).getLink());
				
			}
			wpdisplay.setWidth(widthlist);
			wpdisplay.setSum(sumlist);
			wpdisplay.setCacheid(cachelist);
			wpdisplay.setNumformat(numformatlist);
			wpdisplay.setColIds(colIdslist);
			wpdisplay.setCollinks(collinkslist);
			
			wpdisplay.setLinkargs(linkargslist);
			wpdisplay.setLinkIds(linkidslist);
			
			wpdisplay.setColzero(zerolist);
			wpdisplay.setColisnumber(isnumberlist);
			//执行
			Map map = ComHelper.executeFlowHttp(properties, webReportInfo, currentpage, rowsperpage, ejbsessionid, webReportInfo,dbutilHelper);
			// count is the total number of matching rows, not the size of the returned page.
			int rowsall = ((Integer)map.get("count")).intValue();
			resultlist = (List)map.get("resulttolist");
			sumvaluelist = (List)map.get("resultsumlist");
			wpdisplay.setTotalrow(rowsall);
			// Total pages is the ceiling of rowsall / rowsperpage. For example, 45 rows at 20 per
			// page gives 2 + 1 = 3, and 40 rows gives 2. With rowsperpage 0 the division throws,
			// and the catch turns that into the error response.
			wpdisplay.setTotalpage(rowsall/wpdisplay.getRowsperpage()+(((rowsall % wpdisplay.getRowsperpage())==0)?0:1));
			wpdisplay.setTSVdata(UtilHelper.DataList2TSV(resultlist));
			// An empty sum list yields "" so the JSON always carries a sumvalues string.
			if(sumvaluelist.size()>0){
				wpdisplay.setSumvalues(UtilHelper.DataList2TSV(sumvaluelist));
			}else{
				wpdisplay.setSumvalues("");
			}
		}catch(Exception ex){
			ex.printStackTrace();
			// A fresh object is created so that fields already set before the failure are not
			// sent; only the error code and message go out.
			wpdisplay = new WebPageableDisplay();
			wpdisplay.setErrCode("-10009");
			wpdisplay.setErrMessage(ex.getMessage());
		}
		String json= wpdisplay.createJSONString();
		// The JSON is written with a GBK charset and the writer is closed, so the null return
		// leaves Spring nothing to render.
		response.setContentType("application/json; charset=gbk");
		response.getWriter().print(json);
		response.getWriter().flush();
		response.getWriter().close();
		
		return null;
	}
	
	
	//点击挂接的链接,REQUEST MODE
	@RequestMapping("/WebReportsDisplayCtl-DoInLinkAction")
	public  ModelAndView  DoInLinkAction(HttpServletRequest request,HttpServletResponse response) throws Exception {
	
		WebPageableDisplay wpdisplay = new WebPageableDisplay();
		List resultlist = new ArrayList();
		List sumvaluelist = new ArrayList();
		String ejbsessionid = "1";
		ArrayList cachelist = new ArrayList();
		ArrayList sumlist = new ArrayList();
		ArrayList widthlist = new ArrayList();
		ArrayList numformatlist = new ArrayList();
		ArrayList colIdslist= new ArrayList();
		ArrayList colNamelist = new ArrayList();
		ArrayList collinkslist = new ArrayList();
		ArrayList linkargslist = new ArrayList();
		ArrayList linkidslist= new ArrayList();
		
		ArrayList zerolist= new ArrayList();
		ArrayList isnumberlist = new ArrayList();
		
		
		String type = null;
		ModelAndView view = null;
		SubReport subreport =null;
		// menuid, linkid and first are trimmed outside the try block, so a missing parameter
		// throws instead of producing the error view.
		String menuid = (request.getParameter("menuid")).trim();
		String linkid = (request.getParameter("linkid")).trim();
		String first = (request.getParameter("first")).trim();
		try {
			
			WebReportInfo webReportInfo =  webreportsHelper.getWebReportInfoByMenuId(menuid);
			// Resolves the subreport by looking up linkid in the links map, then looking up that
			// link's subreport key in the subreports map. An unknown linkid causes a
			// NullPointerException, which is caught below.
			subreport = (SubReport)webReportInfo.getSubreports().get(((Link)webReportInfo.getLinks().get(linkid)).getSubreport());
			
			type = subreport.getType();
			HashMap properties = new HashMap();
			 // When first ends with "1", conditions come from propertiesInit followed by
			 // propertiesFill; otherwise propertiesLinkFillPost is used. In both cases
			 // propertiesLinkFill then adds the link-specific values.
			 if(first.endsWith("1")){
				// fill param
				//取得session数据
				webreportsHelper.propertiesInit(request, webReportInfo, properties);
				//fill session
				webreportsHelper.propertiesFill(request, webReportInfo, properties);
			}else{
				webreportsHelper.propertiesLinkFillPost(request, webReportInfo, properties);
			}
		
			webreportsHelper.propertiesLinkFill(request, webReportInfo, properties,linkid);
			
			if(type.equalsIgnoreCase("jsp")){
				view = new ModelAndView(subreport.getUrl());
				//执行
				Map map = ComHelper.executeFlowHttp(properties, subreport,1,2, ejbsessionid, webReportInfo,dbutilHelper);
				int rowsall = ((Integer)map.get("count")).intValue();
				
				//添加cols到EDIT MODE
				for(int i = 0;i<subreport.getColumns().size();i++){
					colNamelist.add(((Column)subreport.getColumns().get(i)).getName());
				}
				
				if(rowsall == 0){
					throw new Exception("没查询到数据！");
				}else if(rowsall > 1){
					throw new Exception("查询到的数据多于一条！");
				}else{
					resultlist = (List)map.get("resulttolist");
					Map result = (Map)(resultlist.get(0));
					// Row values are paired with subreport column names by position, in the row
					// map's iteration order. A null value becomes "". If there are more values
					// than columns, an IndexOutOfBoundsException is raised, which the catch
					// handles.
					Object[] cols = result.values().toArray();
					for(int i = 0; i<cols.length;i++){
						Object obj = cols[i];
						String objstr = null;
						if(obj == null){
							objstr = "";
						}else{
							objstr = obj.toString();
						}
						view.addObject((String)colNamelist.get(i), objstr);
					}
				}
				
				
			}else if(type.equalsIgnoreCase("action")){
				String url = subreport.getUrl();
				// Adds "?" only when the URL has none. The posted properties string is then
				// appended and the browser is redirected, so no view is returned.
				if(url.indexOf("?") < 0){
					url += "?";
				}
				url += webreportsHelper.propertiesPost(properties);
				response.sendRedirect(url);
				return null;
			}else if(type.equalsIgnoreCase("list")){  //Ext List展示
				view = new ModelAndView(getLinkListView());
				webreportsHelper.fillWebPageableDisplayHeaderAndColumn(wpdisplay, subreport);
				//取得当前页面号
				Object objcurrentpage = request.getParameterMap().get("currentpage");
				int currentpage = 1;
				if(objcurrentpage == null){
					currentpage = 1;
				}else{
					currentpage  = Integer.parseInt(((String[])objcurrentpage)[0]);
				}
				
				
				String menumc = subreport.getTitle();
				int rowsperpage = Integer.parseInt(request.getParameter("rowsperpage"));
				wpdisplay.setRowsperpage(rowsperpage);
				wpdisplay.setCurrentpage(currentpage);
				wpdisplay.setTitle(menumc);
				wpdisplay.setHeaderacrossrows(subreport.getHeaders_acrossrows());
				wpdisplay.setSumfooter(subreport.getSumfooter());
				
				//JSON编译需要
				webreportsHelper.filllinkId(linkidslist,webReportInfo);
				webreportsHelper.filllinkargs(linkargslist,webReportInfo);
				
				for(int i = 0;i<subreport.getColumns().size();i++){
					widthlist.add(((Column)subreport.getColumns().get(i)).getWidth());
					sumlist.add(((Column)subreport.getColumns().get(i)).getSum());
					cachelist.add(((Column)subreport.getColumns().get(i)).getCacheid());
					numformatlist.add(((Column)subreport.getColumns().get(i)).getNumformat());
					colIdslist.add(((Column)subreport.getColumns().get(i)).getID());
					collinkslist.add(((Column)subreport.getColumns().get(i)).getLink());
					
					zerolist.add(((Column)subreport.getColumns().get(i)).getZero());
					isnumberlist.add(((Column)subreport.getColumns().get(i)).getIsnumber());
					
					
					
				}
				wpdisplay.setWidth(widthlist);
				wpdisplay.setSum(sumlist);
				wpdisplay.setCacheid(cachelist);
				wpdisplay.setNumformat(numformatlist);
				wpdisplay.setColIds(colIdslist);
				wpdisplay.setLinkargs(linkargslist);
				wpdisplay.setLinkIds(linkidslist);
				wpdisplay.setCollinks(collinkslist);
				
				wpdisplay.setColzero(zerolist);
				wpdisplay.setColisnumber(isnumberlist);
				//执行
				Map map = ComHelper.executeFlowHttp(properties, subreport, currentpage, rowsperpage, ejbsessionid, webReportInfo,dbutilHelper);
				int rowsall = ((Integer)map.get("count")).intValue();
				resultlist = (List)map.get("resulttolist");
				sumvaluelist = (List)map.get("resultsumlist");
				wpdisplay.setTotalrow(rowsall);
				wpdisplay.setTotalpage(rowsall/wpdisplay.getRowsperpage()+(((rowsall % wpdisplay.getRowsperpage())==0)?0:1));
				wpdisplay.setTSVdata(UtilHelper.DataList2TSV(resultlist));
				if(sumvaluelist.size()>0){
					wpdisplay.setSumvalues(UtilHelper.DataList2TSV(sumvaluelist));
				}else{
					wpdisplay.setSumvalues("");
				}
				

				
				// The filter keys and values are put into the page model alongside the JSON data,
				// current page and page size.
				Map filtermap = webreportsHelper.getFilterPropList(request, properties);
				view.addObject("data", wpdisplay.createJSONString());
				view.addObject("menuid", menuid);
				view.addObject("linkid", linkid);
				view.addObject("title", subreport.getTitle());
				view.addObject("currentpage", currentpage+"");
				view.addObject("rowsperpage", rowsperpage+"");
				view.addObject("fkeys", filtermap.get("key"));
				view.addObject("fvalues", filtermap.get("value"));
			}

		}catch (Exception ex){
			// Errors are shown on whatever view was already chosen. In the JSP branch that is the
			// subreport's own page, for example when zero rows are found; if no view was set yet,
			// the list page is used.
			wpdisplay.setErrCode("-10009");
			wpdisplay.setErrMessage(ex.getMessage());
			if(view == null) view = new ModelAndView(getLinkListView());
			view.addObject("data",wpdisplay.createJSONString());
			return view;
		}
		return view;
	}
	
	
//报表传回EXT打开的SUB页面需要Excel数据
	@RequestMapping("/WebReportsDisplayCtl-DoInLinkExcelAction")
    public ModelAndView DoInLinkExcelAction(HttpServletRequest request,
            HttpServletResponse response) throws Exception {
		
		List resultlist = new ArrayList();
		List sumvaluelist = new ArrayList();
		
		String menuid = (request.getParameter("menuid")).trim();
		String isAll = request.getParameter("isall");
		if(isAll != null) isAll = isAll.trim();
		if(isAll != null && isAll.equals("1")){ //导出全部数据,执行TSV 教导出方式
			return DoInTSVAction(request,response);
		}
		SubReport subreport =null;
		// linkid resolution and subreport lookup happen outside the try block, so a bad link id
		// propagates as an exception.
		String linkid = (request.getParameter("linkid")).trim();
		WebReportInfo webReportInfo =  webreportsHelper.getWebReportInfoByMenuId(menuid);
		subreport = (SubReport)webReportInfo.getSubreports().get(((Link)webReportInfo.getLinks().get(linkid)).getSubreport());
		
		HashMap properties = new HashMap();//取得全部初始条件，做成request map
		String ejbsessionid = "1";
		try {
			WebPageableDisplay wpdisplay = new WebPageableDisplay();
			// Conditions always come from propertiesLinkFillPost followed by propertiesLinkFill;
			// propertiesInit is never called on this path.
			webreportsHelper.propertiesLinkFillPost(request, webReportInfo, properties);
			webreportsHelper.propertiesLinkFill(request, webReportInfo, properties,linkid);
			//取得当前页面号
			Object objcurrentpage = request.getParameterMap().get("currentpage");
			int currentpage = 1;
			if(objcurrentpage == null){
				currentpage = 1;
			}else{
				currentpage  = Integer.parseInt(((String[])objcurrentpage)[0]);
			}
			int rowsperpage = Integer.parseInt(request.getParameter("rowsperpage"));
			wpdisplay.setRowsperpage(rowsperpage);
			if(isAll != null && isAll.equals("1")){
				currentpage = 1;
				rowsperpage = Integer.MAX_VALUE;
			}
			//执行
			Map map = ComHelper.executeFlowHttp(properties, subreport, currentpage, rowsperpage, ejbsessionid, webReportInfo,dbutilHelper);
			resultlist = (List)map.get("resulttolist");
			sumvaluelist = (List)map.get("resultsumlist");
			ArrayList colIds = new ArrayList();
			// Every subreport column is exported in its configured order; there is no scid column
			// selection here.
			for(int i = 0;i<subreport.getColumns().size();i++){
				colIds.add(((Column)subreport.getColumns().get(i)).getID());
			}
			// The file name uses the subreport title, while the TSV export always uses the parent
			// report title.
			String filename = new String(subreport.getTitle().getBytes("gbk"), "iso8859-1");
			response.setHeader("Content-disposition", "attachment;filename=" + filename+ ".xls");
			response.setContentType("application/msexcel");
			new UtilHelper().DataList2ExcelPack(resultlist, sumvaluelist, subreport, response.getOutputStream(),colIds);
			response.getOutputStream().close();
			return null;
			
		} catch (IOException e) {
		
		e.printStackTrace();
		}
		return null;
	}
	
	
//按每页5000行分批取数，全部数据以TSV输出
	@RequestMapping("/WebReportsDisplayCtl-DoInTSVAction")
	public ModelAndView DoInTSVAction(HttpServletRequest request,HttpServletResponse response) throws Exception {
		List resultlist = new ArrayList();
		List sumvaluelist = new ArrayList();
		
		// The link path and the main-report path are chosen by whether a linkid parameter is
		// present.
		String menuid = (request.getParameter("menuid")).trim();
		String isAll = request.getParameter("isall"); //ISALL = 1
		
		WebReportInfo webReportInfo =  webreportsHelper.getWebReportInfoByMenuId(menuid);
		HashMap properties = new HashMap();//取得全部初始条件，做成request map
		webreportsHelper.propertiesInit(request, webReportInfo, properties);
		
		//TSV BUILDER
		String ejbsessionid = "1";
		try {
			Map map = new HashMap();
			
			SubReport subreport =null;
			String linkid = (request.getParameter("linkid"));
			IReportAble iReportAble = null;
			if(linkid != null){
				subreport = (SubReport)webReportInfo.getSubreports().get(((Link)webReportInfo.getLinks().get(linkid)).getSubreport());
				iReportAble = subreport;
				webreportsHelper.propertiesLinkFillPost(request, webReportInfo, properties);
				webreportsHelper.propertiesLinkFill(request, webReportInfo, properties,linkid);
			}else{
				iReportAble = webReportInfo;
				// On the main-report path, propertiesInit runs a second time on the same map
				// before propertiesFill.
				webreportsHelper.propertiesInit(request, webReportInfo, properties);
				webreportsHelper.propertiesFill(request, webReportInfo, properties);
			}
			
			String filename = new String(webReportInfo.getTitle().getBytes("gbk"), "iso8859-1");
			response.setHeader("Content-disposition", "attachment;filename=" + filename+ ".tsv");
			response.setContentType("application/msexcel");
			// The later call decides the content type, so the body is sent as text/html with GBK
			// encoding.
			response.setContentType("text/html;charset=gbk");
			// Writes page 1, then uses its count to work out the remaining pages. For example,
			// 12001 rows gives 2 + 1 = 3 pages, so pages 2 and 3 are fetched in the loop. With a
			// count of 0 the loop is skipped, but page 1 is still written.
			int rowsperpage = 5000;
			map = ComHelper.executeFlowHttp(properties, iReportAble,1, rowsperpage , ejbsessionid, webReportInfo,dbutilHelper);
			resultlist = (List)map.get("resulttolist");
			String strout = UtilHelper.DataList2TSV(resultlist,"");
			response.getWriter().print(strout);
			int icount = ((Integer)map.get("count")).intValue();
			int ipages = icount / rowsperpage + ((icount % rowsperpage == 0)?0:1);
			for(int i=1;i<ipages;i++){
				// Each 5000-row page is written to the response as soon as it is fetched, rather
				// than collected first.
				map = ComHelper.executeFlowHttp(properties, iReportAble,i + 1, rowsperpage, ejbsessionid, webReportInfo,dbutilHelper);
				resultlist = (List)map.get("resulttolist");
				strout = UtilHelper.DataList2TSV(resultlist,"");
				response.getWriter().print(strout);
			}
			response.getWriter().flush();
			response.getWriter().close();
			return null;
		} catch (IOException e) {
		
		e.printStackTrace();
		}
		return null;
	}
	
	

	
	@RequestMapping("/test0000")
	public ModelAndView  test0000(HttpServletRequest request,HttpServletResponse response) throws Exception {
		// Renders the "/testtree" view with no model.
		return new ModelAndView("/testtree",null);
	}
	
}
