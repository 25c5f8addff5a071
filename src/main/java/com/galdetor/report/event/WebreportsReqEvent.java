package com.galdetor.report.event;

import java.util.HashMap;

/**
 * Request carrier for WebReportsDisplayProxy. method selects the handler, sqlclause is the
 * statement for queryForList, and paramMap holds the executeFlow inputs.
 */
public class WebreportsReqEvent  {
	private static final long serialVersionUID = 1;

    /**
     * Both arguments are ignored; nothing is stored.
     */
    public WebreportsReqEvent(String transactionID, String sessionID){
        
    }
    
    
    
    /**
     * Starts as an empty map, so lookups on a fresh event return null.
     */
    public HashMap paramMap = new HashMap();
    
    public String sqlclause;
    
    public String dsname;
    
    public String method;

	 public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * @return the dsname
	 */
	public String getDsname() {
		return dsname;
	}

	/**
	 * @param dsname the dsname to set
	 */
	public void setDsname(String dsname) {
		this.dsname = dsname;
	}

	/**
	 * @return the paramMap
	 */
	public HashMap getParamMap() {
		return paramMap;
	}

	/**
	 * @param paramMap the paramMap to set
	 */
	public void setParamMap(HashMap paramMap) {
		this.paramMap = paramMap;
	}

	/**
	 * @return the sqlclause
	 */
	public String getSqlclause() {
		return sqlclause;
	}

	/**
	 * @param sqlclause the sqlclause to set
	 */
	public void setSqlclause(String sqlclause) {
		this.sqlclause = sqlclause;
	}

   
   
}
