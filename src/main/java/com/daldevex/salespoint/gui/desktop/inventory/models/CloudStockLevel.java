/*
 * Holds one barcode with its stock level as a plain bean. It has a no-argument constructor and
 * setters for bean-style filling, and a toString that renders the object as pretty-printed JSON
 * through Gson.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class CloudStockLevel {
	
	private String barcode;
	private Double stockLevel;
	
	public CloudStockLevel() {
		
	}
	

	public CloudStockLevel(String barcode, Double stockLevel) {
		super();
		this.barcode = barcode;
		this.stockLevel = stockLevel;
	}


	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public Double getStockLevel() {
		return stockLevel;
	}

	public void setStockLevel(Double stockLevel) {
		this.stockLevel = stockLevel;
	}
	
	@Override
	public String toString(){
		// A new Gson instance is built on each call. Fields print under their Java names, and a
		// null field is omitted because Gson skips nulls by default.
		Gson gson=new GsonBuilder().setPrettyPrinting().create();
		return gson.toJson(this);
	}

}
