package com.galdetor.report.util.report;

import java.io.Serializable;

/**
 * Serializable bean for one SQL clause. Every field starts as null, unlike Hql, where ID and
 * clause start as "".
 */
public class Sql implements Serializable {
	private static final long serialVersionUID = 1L;

	private String ID;
	private String clause;
    /**
     * Raw HashMap of arguments, returned without copying.
     */
    private java.util.HashMap sqlArgs;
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
	 * @return the sqlArgs
	 */
	public java.util.HashMap getSqlArgs() {
		return sqlArgs;
	}
	/**
	 * @param sqlArgs the sqlArgs to set
	 */
	public void setSqlArgs(java.util.HashMap sqlArgs) {
		this.sqlArgs = sqlArgs;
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
