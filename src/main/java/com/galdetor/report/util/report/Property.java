package com.galdetor.report.util.report;

import java.io.Serializable;

/**
 * Serializable bean for one report property. Every field starts as null.
 */
public class Property implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ID;
	private String init;
	private String name;
	/**
	 * Spelled muti; the getter and setter match this spelling, so any name-based binding depends
	 * on it.
	 */
	private String muti;
	/**
	 * Stored as given and never applied in this class.
	 */
	private String split;
	/**
	 * @return the muti
	 */
	public String getMuti() {
		return muti;
	}
	/**
	 * @param muti the muti to set
	 */
	public void setMuti(String muti) {
		this.muti = muti;
	}
	/**
	 * @return the split
	 */
	public String getSplit() {
		return split;
	}
	/**
	 * @param split the split to set
	 */
	public void setSplit(String split) {
		this.split = split;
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
	 * @return the init
	 */
	public String getInit() {
		return init;
	}
	/**
	 * @param init the init to set
	 */
	public void setInit(String init) {
		this.init = init;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
}
