/*
 * Holds a mutable list of module name strings, created empty, that callers add to, check and
 * remove from.
 */
package com.daldevex.salespoint.operations.sales.reports;

import java.util.ArrayList;
import java.util.List;

public class EmailReportListState {
	private final List<String> reportModules;

	public EmailReportListState() {
		this.reportModules = new ArrayList<String>();
	}

	public List<String> getReportModules() {
		return reportModules;
	}

	public void addModule(String mod) {
		this.reportModules.add(mod);
	}

	public Boolean contains(String mod) {
		return this.reportModules.contains(mod);
	}

	public void removeModule(String mod) {
		// Removes only the first equal entry, so duplicates remain; an absent name changes
		// nothing.
		this.reportModules.remove(mod);
		System.out.println("Removed: " + this.reportModules);
	}

	@Override
	public String toString() {
		return "EmailReportListState{" + "reportModules=" + reportModules + '}';
	}

}
