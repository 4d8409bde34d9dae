/*
 * Shows a read-only, seven-column table of per-category sales, cost, profit, volume and stock
 * figures, with a computed "Totals" row appended after the data rows. The rows come from the list
 * operation given to the constructor. updateModelByParameters replaces that operation with a
 * category-grouped SOLD listing built from the stored startDate, endDate and user. Each row offers
 * an action that opens a table of the items sold in that category over the same dates. plotTableOn
 * turns the same rows into a pie chart of sales per category name.
 */
package com.daldevex.salespoint.gui.desktop.inventory.categories;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.TablePlotingPanel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.SalesAggregateViewWithProfitInventoryModelEngine;
import com.daldevex.salespoint.inventory.CategoryReport;
import com.daldevex.salespoint.operations.sales.ListAllItemsSoldTodayBroupByItemsOperation;
import com.daldevex.salespoint.operations.sales.ListItemsExitedByGroupForCategoryUserOperations;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;

public class SimpleCategortReportModel extends AbstractDataManagementTableModel<CategoryReport>{
	
	/**
	 * Set once at construction and reused by both the drill-down action and
	 * updateModelByParameters, so every query this model builds covers the same period.
	 */
	private final Date startDate; 
	private final Date endDate;
	/**
	 * Read only by updateModelByParameters, which passes it to the grouped operation.
	 */
	private UserKeys user;

	public SimpleCategortReportModel(
			AbstractReadListOperation<CategoryReport> listOps, Date startDate, Date endDate, UserKeys user) {
		super(listOps);		
		this.startDate = startDate; 
		this.endDate = endDate;
		this.user = user;
	}

	@Override
	public int getColumnCount() {
		return 7;
	}
	
	@Override
	public List<AbstractAction> loadRelevantAction(Object object, int row, int column) {
		// The cast throws ClassCastException if the row object is anything other than a
		// CategoryReport.
		final CategoryReport cat = (CategoryReport)object;
		AbstractAction ab = new HAExtendedUIPluginAction("Show Items in Category") {
			
			@Override
			public void performAction(NiceDialogInteractionManager ops) {

				GenericInventoryTableModel stmodel = new GenericInventoryTableModel();
				stmodel.setReportTitle("Sales Aggregate Reports");
				stmodel.setInventoryModelEngine(new SalesAggregateViewWithProfitInventoryModelEngine(startDate, endDate));
				// Lists SOLD items for the captured category id over this model's fixed dates; the
				// engine above receives the same two dates.
				stmodel.setOperation(new ListItemsExitedByGroupForCategoryUserOperations(
						startDate,
						endDate,
						AuditTypes.SOLD,
						cat.getId()));
				TableReportPlainPanel generalDisplayTable = new
					TableReportPlainPanel(stmodel, true, false);			
					ops.viewDataBeforeContinue(generalDisplayTable, 900, 600, false);
			}
		};
		List<AbstractAction> alist = new ArrayList<AbstractAction>();
		alist.add(ab);
		return alist;
	}

	@Override
	public void updateModelByParameters(Date start, Date end, Object parameterObj) {
		
		// The start and end arguments are not read; the stored fields and user define the query.
		ListAllItemsSoldTodayBroupByItemsOperation.ListItemsExitedByCategoryGroupForUserOperations listallpayments = new 
				ListAllItemsSoldTodayBroupByItemsOperation.ListItemsExitedByCategoryGroupForUserOperations(startDate, endDate, AuditTypes.SOLD, user);
	
		this.setOperation(listallpayments);			

	}

	@Override
	public String loadContextHeadingFor(int rowIndex, int columnIndex) {
		
		if(rowIndex == getDataList().size()){
			return "Totals";
		}
		CategoryReport sp = get(rowIndex);
		return sp.getCategoryName();
	}
	
	

	@Override
	public void plotTableOn(TablePlotingPanel plotPanel) {
		// Keys are category names, so two rows with the same name collapse to one slice, and the
		// later row's sales value wins.
		List<CategoryReport> all = getDataList();
		Long totalSales = 0L;
		Map<String, Long> dataSet = new HashMap<String, Long>();
		for(CategoryReport paymentReportView: all){
			System.out.println(paymentReportView);
			dataSet.put(paymentReportView.getCategoryName(), paymentReportView.getTotalSales());
		}
		plotPanel.createPieChartSet(L.say("Category Summary chart", new String[]{""}), dataSet);		
	}
	
	@Override
	public int getRowCount() {
		// one extra row for the totals
		return super.getRowCount() + 1;
	}

	/**
	 * Columns 0 to 2 get their own three-number strings; columns 3 to 6 share the default string.
	 */
	protected String getColumnDimensions(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "50,80,100";
		case 1:
			return "150,250,340";
		case 2:
			return "90,120,250";
		default:
			return "100,150,300";
		}
	
	}
	

	@Override
	public String getImageUrl(int rowIndex, int columnIndex) {
		return "";
	}

	@Override
	public String getReportTitle() {
		return "Category Summary Report";
	}
	
	public String getReportAbout() {
		return "Category Summary Report";
	}

	@Override
	public Object getValueAt(int row, int column) {
		if(row == getDataList().size()){
			List<CategoryReport> all = getDataList();
			Long valueCash = 0L;
			Long totalCosts = 0L;
			Long totalProfits = 0L;
		
			for(CategoryReport paymentReportView: all){
				valueCash = valueCash + paymentReportView.getTotalSales();
				totalCosts = totalCosts + paymentReportView.getTotalCost();
				totalProfits = totalProfits + paymentReportView.getTotalProfit();
			}
			
			switch (column) {
			case 0:				
				return String.valueOf(row + 1);
			case 1:
				return "Totals";			
			case 2:
				return CommonMathsUtil.formatToFinanceStandard(valueCash);
			case 3:
				return CommonMathsUtil.formatToFinanceStandard(totalCosts);	
			case 4:				
				return CommonMathsUtil.formatToFinanceStandard(totalProfits);
			default:
				return "";
			}
		}
		
		CategoryReport sp = get(row);
		
		// Columns 2 to 4 use finance formatting, and columns 5 and 6 use the inherited
		// formatDouble. The order must match getColumnName.
		switch (column) {
		case 0:				
			return String.valueOf(row + 1);
		case 1:
			return sp.getCategoryName();			
		case 2:
			return CommonMathsUtil.formatToFinanceStandard(sp.getTotalSales());
		case 3:				
			return CommonMathsUtil.formatToFinanceStandard(sp.getTotalCost());
		case 4:				
			return CommonMathsUtil.formatToFinanceStandard(sp.getTotalProfit());	
		case 5:
			return formatDouble(sp.getTotalCount());
		case 6:
			return formatDouble(sp.getBalance());
		default:
			return "";
		}
	}

	@Override
	public boolean isCellEditable(int row, int column) {

		return false;
	}
	
	@Override
	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return "S/N";
		case 1:
			return "Category";
		case 2:
			return "Total Sales";
		case 3:
			return "Total Costs";
		case 4:
			return "Total Profit";
		case 5:
			return "Total Volume";
		case 6:
			return "Qty in Store";
		default:
			return "";
		}
	}
}
