/*
 * Holds one category record's seven fields, with plain getters and setters that do no validation
 * or copying, so every field stays null until it is set. Being final, the class cannot be
 * subclassed, and nothing here ties the ids to one another.
 */
package com.daldevex.salespoint.gui.desktop.inventory.categories;

public final class StoreInventoryCategory {
	
	private String categoryTitle;
	
	private String categoryclean;
	
	/**
	 * Boxed Integer, so an unset level reads back as null and unboxing it into an int would throw
	 * NullPointerException.
	 */
	private Integer categoryLevel;
	
	private String storeId;
	
	private String webId;
	
	private String categoryId;
	
	private String parentId;

	public String getCategoryTitle() {
		return categoryTitle;
	}

	public void setCategoryTitle(String categoryTitle) {
		this.categoryTitle = categoryTitle;
	}

	public String getCategoryclean() {
		return categoryclean;
	}

	public void setCategoryclean(String categoryclean) {
		this.categoryclean = categoryclean;
	}

	public Integer getCategoryLevel() {
		return categoryLevel;
	}

	public void setCategoryLevel(Integer categoryLevel) {
		this.categoryLevel = categoryLevel;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getWebId() {
		return webId;
	}

	public void setWebId(String webId) {
		this.webId = webId;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	
}
