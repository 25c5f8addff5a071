/*
 * Serves report request events by dispatching on the event's method name. One path runs a plain
 * SQL list query, the other runs a paged report through ComHelper.executeFlow. Both wrap their
 * output in a new WebreportsResEvent's paramMap. The DbUtilHelper passed to the constructor
 * supplies the JdbcTemplate and connections. Callers of executeFlow learn of failure through
 * repcode and errmsg, not through an exception.
 */
package com.galdetor.report.proxy;

import com.galdetor.report.event.WebreportsReqEvent;
import com.galdetor.report.event.WebreportsResEvent;
import com.galdetor.report.util.ComHelper;
import com.galdetor.report.util.report.IReportAble;
import com.galdetor.report.util.report.WebReportInfo;
import com.galdetor.wf.core.DbUtilHelper;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WebReportsDisplayProxy extends WebReportsBaseProxy{
	private static final long serialVersionUID = 1;
	
	public DbUtilHelper dbutilHelper;

	public DbUtilHelper getDbutilHelper() {
		return dbutilHelper;
	}

	public void setDbutilHelper(DbUtilHelper dbutilHelper) {
		this.dbutilHelper = dbutilHelper;
	}

	public  WebReportsDisplayProxy(DbUtilHelper dbutilHelper){
		this.dbutilHelper = dbutilHelper;
	}
	
	/**
	 * The method name is matched ignoring case; any other name, or null, makes this return null.
	 */
	public WebreportsResEvent WebReportsDeal(WebreportsReqEvent req) throws Exception{
		String method =  req.getMethod() ;
		WebreportsResEvent res = null;
		if("queryForList".equalsIgnoreCase(method)){
			res = queryForList(req);
		}else if("executeFlow".equalsIgnoreCase(method)){
			res = executeFlow(req);
		}
		
		return res;
	}
    /**
     * 执行请求中的SQL语句，结果列表放入返回事件的"list"中
     * @param req  WebreportsReqEvent
     * @return WebreportsResEvent
     * @throws Exception
     */
	public WebreportsResEvent queryForList(WebreportsReqEvent req) throws Exception {
	   
		String clause = req.sqlclause;
        WebreportsResEvent res = new WebreportsResEvent();
        
        List retList = new ArrayList();
        
        try {
			// Spring's queryForList returns one map per row, keyed by column name.
			retList = dbutilHelper.getJdbcTemplate().queryForList(clause);
		} catch (Exception ex) {
			ex.printStackTrace();
			res.repcode = 46000001;
			// The exception is rethrown, so the caller gets the exception and not res.
			throw ex;
		}
        res.paramMap = new HashMap();
        res.paramMap.put("list", retList);
        return res;
	}
	
	/**
     * 执行报表查询，返回结果列表、汇总列表及记录数
     * @param req  WebreportsReqEvent
     * @return WebreportsResEvent
     * @throws Exception
     */
	public WebreportsResEvent executeFlow(WebreportsReqEvent req) throws Exception {
		WebreportsResEvent res = new WebreportsResEvent();
		// The event must carry these keys, and currentpage and rowsperpage must be numeric
		// Strings; otherwise the cast or parse throws here, before the try block.
		HashMap properties = (HashMap)req.getParamMap().get("properties");
		WebReportInfo webReportInfo =(WebReportInfo)req.getParamMap().get("webReportInfo");
		int currentpage = Integer.parseInt((String)req.getParamMap().get("currentpage"));
		int rowsperpage = Integer.parseInt((String)req.getParamMap().get("rowsperpage"));
		IReportAble iReportAble = (IReportAble)req.getParamMap().get("iReportAble");
		List resulttolist = new ArrayList();
		List resultsumlist = new ArrayList();
		int count=0;
		
		Connection[] conns = null;
	try{
			
		    // The report runs on conns[1], while conns[0] is the element that gets released.
		    conns = dbutilHelper.holdConnection();
		    	
		    
			 // executeFlow fills both lists in place and returns the record count.
			 count = ComHelper.executeFlow(conns[1], properties, iReportAble, currentpage, rowsperpage, resulttolist, resultsumlist,webReportInfo);
		    
		    this.dbutilHelper.releaseConnection(conns[0]);
			
	}catch(Exception ex){
		if(conns != null && conns[0] != null){
			this.dbutilHelper.releaseConnection(conns[0]);
		}
        
        // The exception is not rethrown: the caller reads failure from repcode and the message,
        // and the lists keep whatever was added before the failure.
        res.repcode = 46000001;
	    res.setErrmsg(ex.getMessage());
	}finally{
		try{
			this.dbutilHelper.releaseConnection(conns[0]);
	    }catch(Exception ex){
	    }
		
	}
    // count stays 0 when executeFlow threw, so this code is set only for a negative return.
    if(count < 0){
    	res.repcode = 46000002;
    	res.setErrmsg("查询失败");
    }
	res.paramMap = new HashMap();
	res.paramMap.put("resulttolist", resulttolist);
	res.paramMap.put("resultsumlist", resultsumlist);
	res.paramMap.put("count", new Integer(count));
    
    return res;
    }
}
