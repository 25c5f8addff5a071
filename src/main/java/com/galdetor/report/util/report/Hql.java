package com.galdetor.report.util.report;

import java.io.Serializable;

/**
 * Serializable bean for one HQL clause with its arguments and data source name.
 */
public class Hql implements Serializable {
	private static final long serialVersionUID = 1L;

	private String ID="";
	
	private String clause="";
	/**
	 * Raw HashMap with no key or value type check. It is null until set, and so is dataSource,
	 * unlike ID and clause.
	 */
	private java.util.HashMap hqlArgs;
	private String dataSource;
	
    /**
	 * @return the clause
	 */
	public String getClause() {
		return clause;
	}
	/**
	 * @param clause the clause to set
	 */
	public void setClause(String clause) {
		this.clause = clause;
	}

	/**
	 * @return the hqlArgs
	 */
	public java.util.HashMap getHqlArgs() {
		// Returns the stored map itself, not a copy.
		return hqlArgs;
	}
	/**
	 * @param hqlArgs the hqlArgs to set
	 */
	public void setHqlArgs(java.util.HashMap hqlArgs) {
		this.hqlArgs = hqlArgs;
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
	 * @return the dataSource
	 */
	public String getDataSource() {
		return dataSource;
	}
	/**
	 * @param dataSource the dataSource to set
	 */
	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}
}
