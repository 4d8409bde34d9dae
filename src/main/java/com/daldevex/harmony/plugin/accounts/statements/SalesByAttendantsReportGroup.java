/*
 * Summarises sales per attendant for a date range. A grouping operation whose grouping field is
 * overridden to the attendant's id produces the groups, and percentages are computed across them.
 * The result is wrapped in the same staff summary model the cashier report uses. Each display or
 * refresh rebuilds the data through buildReportModel.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.accounts.sales.StaffSalesSummaryReportModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.sales.SalesGroupingObject;
import com.daldevex.salespoint.operations.sales.SelectSalesReportGroupByUserOperation;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;

public class SalesByAttendantsReportGroup extends GeneralInfoReportModule {

	@Override
	public String getReportKey() {
		return "staffsalesattend";
	}

	@Override
	public String getReportTitle() {
		return "Sales By Attendants";
	}

	@Override
	public Icon getReportIcon() {
		
		return ImageResources.get().findIcon("cartn_out32.png");
	}

	@Override
	public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user, Date start, Date end,
											  boolean orgWide, Map<String, ?> param) {
        // The anonymous subclass changes only the grouping id. Everything else comes from the same
        // operation type that SalesByCashierReportGroup uses unmodified.
        SelectSalesReportGroupByUserOperation groupops = new SelectSalesReportGroupByUserOperation(start, end) {


			@Override
			public String getGroupingId() {
				// attendants
				return "attendantStaff.id";
			}

		};

		// The raw cast assumes every element is a SalesGroupingObject. Any other element type
		// would fail later, where the list is read.
		List<SalesGroupingObject> reports = (List) groupops.operate();
		// add percentage computation
		SalesGroupingObject.computePercentages(reports);

        // computePercentages runs on the list before this point. activeUser, user, orgWide and
        // param do not affect the rows.
        StaffSalesSummaryReportModel staffSummarymodel = new StaffSalesSummaryReportModel(reports);
		return staffSummarymodel;
	}
	@Override
	public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end,
			boolean orgWide, Map<String, ?> param) {
		ContextTableModel staffSummarymodel = buildReportModel(activeUser, user,start, end, orgWide, param);
		TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(staffSummarymodel, true, false);
		return generalDisplayTable;

	}
	/**
	 * Rebuilds the grouped data and hands the new model to the existing panel with the same flags
	 * as getReportTable.
	 */
	@Override
	public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end,
			boolean orgWide, Map<String, ?> param) {
	
		ContextTableModel staffSummarymodel = buildReportModel(activeUser, user,start, end, orgWide, param);
		// update model on the plain panel
		generalDisplayTable.updateModel(staffSummarymodel, true, false);
		
	}
	@Override
	public void searchReportModel(TableReportPlainPanel generalDisplayTableP, UserKeys activeUser, UserKeys user, String query,
			boolean orgWide, Map<String, ?> param) {
		
	}
	
	

}
