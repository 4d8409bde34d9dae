/*
 * Fills the side summary for the ordered-items table in two ways. setContextData loads the
 * customer, shop item and creating and assigned staff for one selected SalesPack and writes
 * labelled rows, including how long ago the order was placed. summrizeData asks the plugin's
 * shared SalesPackOperation for its coupled counting operations, adds each result as a cash row
 * and then adds the currency name.
 */
package com.daldevex.harmony.salespoint.deposit;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.AbstractItemInfoDisplayPanel;
import com.daldevex.salespoint.audit.outgoing.LoadCustomerForSalesPackOperation;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.audit.ListSalesPackOperation;
import com.daldevex.salespoint.operations.sales.LoadUserFullnameForSalesPackOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import java.util.Date;
import java.util.List;

public class OrderedItemsContextInfoPanel extends AbstractItemInfoDisplayPanel<SalesPack>{
	
	/**
	 * The same instance the plugin's date actions change, so the totals follow the range currently
	 * chosen.
	 */
	private ListSalesPackOperation.SalesPackOperation salesPackOperation;


	public OrderedItemsContextInfoPanel(
			ListSalesPackOperation.SalesPackOperation salesPackOperation
			) {
		super();
		this.salesPackOperation = salesPackOperation;
	}
	
	/**
	 * Nothing is cached here, so the four load operations run again each time a row is shown.
	 */
	public void setContextData(SalesPack object, PlainWhiteEditableTablePanel contextSummaryTable){

		Customer customerName = new 
							LoadCustomerForSalesPackOperation(object).operate();
		
		ShopItemView iview = new 
						LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(object.getId()).operate();
		
		String staffname 
					= new LoadUserFullnameForSalesPackOperation(object).operate();
		

		Date today = new Date();

		contextSummaryTable.addDate("Order Date", object.getExitTime());

		// Measures from the order's exit time to now; for example, an order placed three days ago
		// gets a remark covering those three days.
		DateDuration dur = new DateDuration(object.getExitTime(), today);

		contextSummaryTable.addString("Date Remark", dur.toFullString());


		contextSummaryTable.addString("Item Description", iview.getItemDescription());
		contextSummaryTable.addString("Item Code", iview.getBarcode());


		contextSummaryTable.addCash("Price", object.getUnitItemBalanceSalePlusVat());
		contextSummaryTable.addString("Created By", staffname);

		String assignedTo 
		= new LoadUserFullnameForSalesPackOperation.LoadAssignedUserFullnameForSalesPackOperation(object).operate();
		contextSummaryTable.addString("Assigned To", assignedTo);
		// The processing status must be non-null here, because name() is called on it directly.
		contextSummaryTable.addString("Status", object.getProcessingStatus().name());
		// Customer rows are added only when a customer was found for the pack; otherwise the
		// summary ends at the status row.
		if (customerName != null) {

			contextSummaryTable.addString("Ordering Customer: ", customerName.getCustomerName());
			contextSummaryTable.addString("Mobile No", customerName.getMobilePhone());

		}


	}

	@Override
	public void summrizeData(ContextTableModel<SalesPack> model, List<SalesPack> selected, PlainWhiteEditableTablePanel tableInfoPanel, Money money) {

		List<AbstractReadDataOperation<? extends Number>> counters 
								= salesPackOperation.getCoupledOperationList();

        for (AbstractReadDataOperation<? extends Number> countingDataOperation : counters) {
        	
        	// Each counter's result must be a Long, since another Number type fails the cast, and
        	// its description becomes the row label.
        	tableInfoPanel.addCash(countingDataOperation.operationDescriptions(), 
				
					(Long) countingDataOperation.operate());
        	
		}

		// The currency row always comes after all the totals.
		tableInfoPanel.addString("Currency", money.getName());

	}

}
