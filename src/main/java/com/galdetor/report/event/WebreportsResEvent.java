/*
 * Response event that carries results in paramMap plus an error message and code. Until a caller
 * sets them, repcode is 0 and errmsg is null.
 */
package com.galdetor.report.event;

import java.util.HashMap;

public class WebreportsResEvent  {
    private static final long serialVersionUID = 1;
	
	public HashMap paramMap = new HashMap();
	
	public String errmsg = null;
	
	public int repcode = 0;

	public HashMap getParamMap() {
		return paramMap;
	}

	public void setParamMap(HashMap paramMap) {
		this.paramMap = paramMap;
	}

	public int getRepcode() {
		return repcode;
	}

	public void setRepcode(int repcode) {
		this.repcode = repcode;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}
    
}
