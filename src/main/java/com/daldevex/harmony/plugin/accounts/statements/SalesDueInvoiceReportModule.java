/*
 * Lists sales orders due within a date range in a small sales table, with a sort direction picked
 * from the param map. A search mode swaps in a global sales search, made either across all users
 * or narrowed to one user. Every build, refresh or search creates a new model and puts it on the
 * panel.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.accounts.SalesAccountTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.sales.GlobalSearchSalesOperations;
import com.daldevex.salespoint.operations.sales.ListAllSalesDueOnDateRangeOperation;

import java.util.Date;
import java.util.Map;

import javax.swing.Icon;

/**
 * Show sales orders that are due for delivery within a date range
 */
public class SalesDueInvoiceReportModule extends GeneralInfoReportModule {


	
	// set a key for easily locating report module not necessarily by title
	@Override
	public String getReportKey() {
		return "duesales";
	}
	
	
	@Override
	public String getReportInfo() {
		return "Report of jobs that are due for delivery according to order delivery date set at sales";
	}

	@Override
	public String getReportTitle() {
		return "Due Sales Order Report";
	}
	

	@Override
	public Icon getReportIcon() {
		
		return ImageResources.get().findIcon("cartn_out32.png");
	}


	@Override
	public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys trackingUser, Date start, Date end,
											  boolean combined, Map<String, ?> param) {
		// param must hold an Integer or nothing under "index". Any other value type makes this
		// cast throw.
		Integer paramIndex = ((Integer) param.get("index"));
		String order = "DESC";
		// A missing index or 0 gives "DESC"; any other number gives "ASC". For example, index 1
		// yields "ASC" and index 0 or null yields "DESC".
		if (paramIndex != null) {
			if (paramIndex.intValue() == 0) {
				// latest order
				order = "DESC";

			} else {
				// oldest order
				order = "ASC";

			}
		}

		// The order string is passed to the operation as is, along with start and end.
		// trackingUser and combined are not used.
		ListAllSalesDueOnDateRangeOperation readSalesOps = new ListAllSalesDueOnDateRangeOperation(start, end, order);
        // The raw cast lets the due-sales operation fill the small sales report model.
        SalesAccountTableModel.SmallSalesReportModel salesReport = new SalesAccountTableModel.SmallSalesReportModel((AbstractReadListOperation) readSalesOps);
		
		return salesReport;

	}
	@Override
	public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end,
			boolean orgWide, Map<String, ?> param) {

		ContextTableModel salesReport = buildReportModel(activeUser, user,start, end, orgWide, param);
		TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(salesReport, true, false);
		return generalDisplayTable;

	}
	@Override
	public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end,
			boolean orgWide, Map<String, ?> param) {

		ContextTableModel salesReport = buildReportModel(activeUser, user,start, end, orgWide, param);
		
		// update model on the plain panel
		generalDisplayTable.updateModel(salesReport, true, false);
	}
	
	
	/**
	 * The query replaces the panel's content with search results instead of the due-order list.
	 * The date and order settings used by buildReportModel do not apply here.
	 */
	@Override
	public void searchReportModel(TableReportPlainPanel generalDisplayTableP, UserKeys activeUser, UserKeys user, String query,
			boolean combined, Map<String, ?> param) {


        SalesAccountTableModel.SmallSalesReportModel salesReport;

		// When combined is true the search is not limited to any user.
		if (combined) {
			GlobalSearchSalesOperations salesSearchOps = new GlobalSearchSalesOperations(query, new Date(new Date().getTime()), new Date());


            salesReport = new SalesAccountTableModel.SmallSalesReportModel((AbstractReadListOperation) salesSearchOps);
		} else {
			// The extra user argument, not activeUser, is what narrows the search to one user's
			// sales.
			GlobalSearchSalesOperations salesSearchOps = new GlobalSearchSalesOperations(query, new Date(new Date().getTime()), new Date(), user);



            salesReport = new SalesAccountTableModel.SmallSalesReportModel((AbstractReadListOperation) salesSearchOps);
		}


		
		

		// update model on the plain panel
		generalDisplayTableP.updateModel(salesReport, true, false);
		
		
	}


}
