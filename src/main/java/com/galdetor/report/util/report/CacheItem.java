package com.galdetor.report.util.report;

import java.io.Serializable;

import net.sf.json.JSONSerializer;

/**
 * Serializable bean for one cached entry with an ID, display text and value, all starting as ""
 * rather than null.
 */
public class CacheItem implements Serializable {
	private static final long serialVersionUID = 1L;

	
	private String ID="";
	private String text="";
	private String value="";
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
	 * @return the text
	 */
	public String getText() {
		return text;
	}
	/**
	 * @param text the text to set
	 */
	public void setText(String text) {
		this.text = text;
	}
	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}
	/**
	 * @param value the value to set
	 */
	public void setValue(String value) {
		this.value = value;
	}
	
	/**
	 * JSON keys come from the getters, so renaming a getter changes the output.
	 */
	public String toJsonString(){
		return JSONSerializer.toJSON(this).toString();		
	}
	
	/**
	 * Demo entry point that prints one item as JSON.
	 */
	public static void main(String[] args) {
		CacheItem ci1 = new CacheItem();
		ci1.setID("dfdf");
		ci1.setText("ggg");
		ci1.setValue("hh");
		System.out.println(ci1.toJsonString());
	}

}
