package com.galdetor.report.util.report;

import java.io.Serializable;

import net.sf.json.JSONSerializer;

/**
 * Serializable bean holding a list of cache items plus the ref clause and field names describing
 * them. String fields start as "", but the item list starts as null until setCacheItems is called.
 */
public class Cache implements Serializable {
	private static final long serialVersionUID = 1L;


	/**
	 * Raw List; nothing here checks the element type, and main fills it with CacheItem objects.
	 */
	private java.util.List CacheItems;
	
	private String ID="";
	private String itemtype="";
	private String refclause="";
	private String valuefield="";
	private String textfield="";
	
	
	
	
	/**
	 * @return the cacheItems
	 */
	public java.util.List getCacheItems() {
		// Returns the stored list itself, so callers that add to it change this cache, as main
		// does.
		return CacheItems;
	}
	/**
	 * @param cacheItems the cacheItems to set
	 */
	public void setCacheItems(java.util.List cacheItems) {
		CacheItems = cacheItems;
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
	 * @return the itemtype
	 */
	public String getItemtype() {
		return itemtype;
	}
	/**
	 * @param itemtype the itemtype to set
	 */
	public void setItemtype(String itemtype) {
		this.itemtype = itemtype;
	}
	/**
	 * @return the refclause
	 */
	public String getRefclause() {
		return refclause;
	}
	/**
	 * @param refclause the refclause to set
	 */
	public void setRefclause(String refclause) {
		this.refclause = refclause;
	}
	/**
	 * @return the textfield
	 */
	public String getTextfield() {
		return textfield;
	}
	/**
	 * @param textfield the textfield to set
	 */
	public void setTextfield(String textfield) {
		this.textfield = textfield;
	}
	/**
	 * @return the valuefield
	 */
	public String getValuefield() {
		return valuefield;
	}
	/**
	 * @param valuefield the valuefield to set
	 */
	public void setValuefield(String valuefield) {
		this.valuefield = valuefield;
	}
	/**
	 * Serializes this bean through JSONSerializer, which reads its getters, so renaming a getter
	 * renames the JSON key.
	 */
	public String toJsonString(){
		return JSONSerializer.toJSON(this).toString();		
	}
	
	/**
	 * Demo entry point: builds a cache with two items and prints its JSON. It sets the list before
	 * calling getCacheItems().add, since the list is null until then.
	 */
	public static void main(String[] args) {
		CacheItem ci1 = new CacheItem();
		ci1.setID("dfdf");
		ci1.setText("ggg");
		ci1.setValue("hh");
		CacheItem ci2 = new CacheItem();
		ci2.setID("dfdf2");
		ci2.setText("ggg2");
		ci2.setValue("hh2");		
		Cache cc= new Cache();
		cc.setID("tt");
		cc.setItemtype("hhh");
		cc.setRefclause("rrr");
		cc.setTextfield("ddd");
		cc.setValuefield("aaa");
		cc.setCacheItems(new java.util.ArrayList());
		cc.getCacheItems().add(ci1);
		cc.getCacheItems().add(ci2);
		System.out.println(cc.toJsonString());
	}

}
