/*
 * Wraps the string that the report helpers write as a section div's id attribute.
 */
package com.daldevex.harmony.processplugs.automanager.reports;

public class CSSID {
	private String cssid = "";

	
	public CSSID(String id) {
		cssid = id;
	}
	
	public String getCssid() {
		return cssid;
	}

	
}
