/*
 * Pairs a title with a value, both fixed at construction, alongside a mutable nValue and
 * updateable flag. The two-argument constructor and value() leave nValue and updateable null.
 */
package com.daldevex.harmony.root;

import java.io.Serializable;

public class PropertyBean implements Serializable{
	
	private final String title;
	private final Object value;
	
	private Object nValue;
	
	private Boolean updateable;

	public PropertyBean(String title, Object value) {
		this.title = title;
		this.value = value;
	}
	
	public PropertyBean(String title, Object value, Object nValue, Boolean updateable) {
		this.title = title;
		this.value = value;
		this.nValue = nValue;
		this.updateable = updateable;
	}
	
	public static PropertyBean value(String title, Object value){
		return new PropertyBean(title, value);
	}

	public String getTitle() {
		return title;
	}

	public Object getValue() {
		return value;
	}

	public Object getnValue() {
		return nValue;
	}

	public void setnValue(Object nValue) {
		this.nValue = nValue;
	}

	/**
	 * May return null, so callers must check it before unboxing to boolean.
	 */
	public Boolean getUpdateable() {
		return updateable;
	}

	public void setUpdateable(Boolean updateable) {
		this.updateable = updateable;
	}
	
}
