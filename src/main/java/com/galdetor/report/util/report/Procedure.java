package com.galdetor.report.util.report;

import java.io.Serializable;

/**
 * Serializable bean for one stored procedure call. Unlike Hql, every field here starts as null, so
 * getters return null until set.
 */
public class Procedure implements Serializable {
	private static final long serialVersionUID = 1L;


	private String ID;
	private String clause;
    /**
     * Raw HashMap of arguments with no type check, returned without copying.
     */
    private java.util.HashMap procedureArgs;
    private String dataSource;
    /**
     * successFlag and resultRefValue are plain strings stored as given; this class does not
     * interpret them.
     */
    private String successFlag;
    private String resultRefValue;
	/**
	 * @return the resultRefValue
	 */
	public String getResultRefValue() {
		return resultRefValue;
	}
	/**
	 * @param resultRefValue the resultRefValue to set
	 */
	public void setResultRefValue(String resultRefValue) {
		this.resultRefValue = resultRefValue;
	}
	/**
	 * @return the successFlag
	 */
	public String getSuccessFlag() {
		return successFlag;
	}
	/**
	 * @param successFlag the successFlag to set
	 */
	public void setSuccessFlag(String successFlag) {
		this.successFlag = successFlag;
	}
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
	 * @return the procedureArgs
	 */
	public java.util.HashMap getProcedureArgs() {
		return procedureArgs;
	}
	/**
	 * @param procedureArgs the procedureArgs to set
	 */
	public void setProcedureArgs(java.util.HashMap procedureArgs) {
		this.procedureArgs = procedureArgs;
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
