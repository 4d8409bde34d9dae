package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.desktop.tables.ContextTableModel;

/**
 * This is implemented by any component that wishes to be sniffed for a report model for deployment
 */
public interface ReportTableModelExtractor {
	
	/**
	 * Called on a component being sniffed; returns the model to deploy as a report.
	 */
	public ContextTableModel loadCurrentModelData();

}
