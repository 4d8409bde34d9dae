/*
 * Shows a string map as a two-column table: column 0 holds keys and column 1 their values. Keys
 * are copied into a list at construction, so row order follows the map's iteration order at that
 * moment. The font, indents and headers are left unchanged or empty.
 */
package com.daldevex.harmony.resources.printing;

import java.awt.Font;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MapPrintRenderingModel implements PrintTableRenderingModel {
	
	private Map<String, String> mapValues;
	private List<String> keys;
	private String mapId;
	private String dimensions;
	
	public MapPrintRenderingModel(Map<String, String> mapValues, String mapId, String dimensions){
		this.mapValues = mapValues;
		this.mapId=mapId;
		this.dimensions=dimensions;
		keys = new ArrayList<String>(mapValues.keySet());
	}
	
	@Override
	public String getCellIndent(int r, int c) {
		return "";
	}

	@Override
	public Font updateFont(Font f, int r, int c) {
		return f;
	}

	@Override
	public String getTableId() {
		return this.mapId;
	}

	@Override
	public int getRowCount() {
		return mapValues.size();
	}

	@Override
	public int getColCount() {
		return 2;
	}

	/**
	 * Returns the dimensions string given at construction for any page width.
	 */
	@Override
	public String getColDimensions(double pgWidth) {
		return this.dimensions;
	}

	@Override
	public String getColName(int c) {
		return "";
	}

	/**
	 * Row r maps to the r-th copied key, and any column other than 0 or 1 yields an empty string.
	 */
	@Override
	public String getRowValue(int r, int c) {
		String k = keys.get(r);
		if(c==0) return k;
		if(c==1) return mapValues.get(k);
		return "";
	}

}
