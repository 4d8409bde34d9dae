package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;

import java.util.Date;
import java.util.Map;

import javax.swing.Icon;

/*
 * Report data produced from current filter
 */

public interface ReportingModule {
	
	/**
	 * A fixed key for finding a module without relying on its title; the modules shown each return
	 * a distinct constant.
	 */
	public String getReportKey();
	
	public String getReportTitle();
	
	// provide a small info of this report
	public String getReportInfo();
	
	// icon of this report
	public Icon getReportIcon();

    public void buildReportSummary(UserKeys activeUser, UserKeys user, Date start, Date end, Map<Integer, String> sumInfos,
            Map<Integer, String> sumInfos1);
	
	// build model
	public ContextTableModel buildEmailReportModel(UserKeys activeUser, UserKeys user, Date start, Date end,
            boolean orgWide, Map<String, ?> param);
	
	/**
	 * Builds a fresh model for the start to end range. The boolean selects scope, and param
	 * carries extra options, such as "index" in SalesDueInvoiceReportModule.
	 */
	public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user, Date start, Date end,
            boolean orgWide, Map<String, ?> param);

    /**
     * In the modules shown, this builds the model and wraps it in a new plain panel.
     */
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start,  Date end, boolean orgWide,
            Map<String, ?> param);
	
	// update model of current exiting screen
	public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start,  Date end, boolean combined,
            Map<String, ?> param);
	
	// search the model of current exiting screen
	public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean combined,
            Map<String, ?> param);

}
