package com.galdetor.report.util.report;

import java.io.Serializable;

/**
 * Serializable bean describing one report filter. All string fields start as "", so unset values
 * read as empty strings, but filteritems stays null until set.
 */
public class Filter implements Serializable {

	private static final long serialVersionUID = 1L;


	private String ID="";
	private String type="";
	private String name="";
	private String refValue="";
	private String text="";
	private String defaultValue="";
	private String itemType="";
	/**
	 * Kept as a string, not a boolean, so any text is accepted and callers must agree on its
	 * values.
	 */
	private String nullable="";
	private String refClause="";
	private String valueField="";
	private String textField="";
	private String parentField="";
	/**
	 * Like nullable, this is stored as free text and never parsed here.
	 */
	private String isLeafField="";
	/**
	 * Raw List with no element type check, null until setFilteritems is called.
	 */
	private java.util.List filteritems;
	/**
	 * trunc, regular, split and datefmt are stored as given and not parsed or validated in this
	 * class.
	 */
	private String trunc="";
	private String regular="";
	private String split="";
	private String datefmt="";

	/**
	 * @return the datefmt
	 */
	public String getDatefmt() {
		return datefmt;
	}
	/**
	 * @param datefmt the datefmt to set
	 */
	public void setDatefmt(String datefmt) {
		this.datefmt = datefmt;
	}
	/**
	 * @return the regular
	 */
	public String getRegular() {
		return regular;
	}
	/**
	 * @param regular the regular to set
	 */
	public void setRegular(String regular) {
		this.regular = regular;
	}
	/**
	 * @return the trunc
	 */
	public String getTrunc() {
		return trunc;
	}
	/**
	 * @param trunc the trunc to set
	 */
	public void setTrunc(String trunc) {
		this.trunc = trunc;
	}

	/**
	 * @return the items
	 */
	public java.util.List getFilteritems() {
		// Returns the stored list itself, so changes made by the caller affect this filter.
		return filteritems;
	}
	/**
	 * @param items the items to set
	 */
	public void setFilteritems(java.util.List items) {
		// The parameter is named items, but it sets filteritems.
		this.filteritems = items;
	}
	/**
	 * @return the defaultValue
	 */
	public String getDefaultValue() {
		return defaultValue;
	}
	/**
	 * @param defaultValue the defaultValue to set
	 */
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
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
	 * @return the isLeafField
	 */
	public String getIsLeafField() {
		return isLeafField;
	}
	/**
	 * @param isLeafField the isLeafField to set
	 */
	public void setIsLeafField(String isLeafField) {
		this.isLeafField = isLeafField;
	}
	/**
	 * @return the itemType
	 */
	public String getItemType() {
		return itemType;
	}
	/**
	 * @param itemType the itemType to set
	 */
	public void setItemType(String itemType) {
		this.itemType = itemType;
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
	/**
	 * @return the nullable
	 */
	public String getNullable() {
		return nullable;
	}
	/**
	 * @param nullable the nullable to set
	 */
	public void setNullable(String nullable) {
		this.nullable = nullable;
	}

	/**
	 * @return the parentField
	 */
	public String getParentField() {
		return parentField;
	}
	/**
	 * @param parentField the parentField to set
	 */
	public void setParentField(String parentField) {
		this.parentField = parentField;
	}
	/**
	 * @return the refClause
	 */
	public String getRefClause() {
		return refClause;
	}
	/**
	 * @param refClause the refClause to set
	 */
	public void setRefClause(String refClause) {
		this.refClause = refClause;
	}
	/**
	 * @return the refValue
	 */
	public String getRefValue() {
		return refValue;
	}
	/**
	 * @param refValue the refValue to set
	 */
	public void setRefValue(String refValue) {
		this.refValue = refValue;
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
	 * @return the textField
	 */
	public String getTextField() {
		return textField;
	}
	/**
	 * @param textField the textField to set
	 */
	public void setTextField(String textField) {
		this.textField = textField;
	}
	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * @return the valueField
	 */
	public String getValueField() {
		return valueField;
	}
	/**
	 * @param valueField the valueField to set
	 */
	public void setValueField(String valueField) {
		this.valueField = valueField;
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


}
