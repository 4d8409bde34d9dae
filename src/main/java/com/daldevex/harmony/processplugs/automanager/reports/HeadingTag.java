/*
 * Supplies heading templates whose # is replaced by the title; for example, H2 with Sales gives an
 * h2 element containing Sales.
 */
package com.daldevex.harmony.processplugs.automanager.reports;

public enum HeadingTag {
	H1("<h1>#</h1>"), H2("<h2>#</h2>"), H3("<h3>#</h3>");
	
	private String tagAddition;

	HeadingTag(String tagAddition) {
		this.tagAddition  = tagAddition;
	}
	
	public String getTagAddition(String heading) {
		return tagAddition.replace("#", heading);
	}
}
