/*
 * Fills the side panel shown when invoices are selected. It lists the items of one chosen invoice,
 * shows a total invoice amount over the selection or the whole list, and offers an action that
 * depends on whether the invoice is closed. grossTotal is the only state shared across calls, and
 * each summary recomputes it from zero.
 */
package com.daldevex.harmony.plugin.invoices;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.plugin.AbstractItemInfoDisplayPanel;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.actions.LoadInvoiceForSalesAction;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.invoicing.ListItemsUnderInvoiceOperation;

import ha.lang.L;

import java.util.List;

public class InvoiceItemDetails extends AbstractItemInfoDisplayPanel<CustomerInvoice> {
	private PostSalesListener salesEvent;
	
	public InvoiceItemDetails(PostSalesListener salesEvent) {
		this.salesEvent = salesEvent;
	}
	
	@Override
	public void setContextData(CustomerInvoice object, PlainWhiteEditableTablePanel contextSummaryTable) {
		Customer c = object.getCustomer();
		// An invoice with no customer leaves the summary table untouched, showing whatever it last
		// held.
		if(c==null) return;
		
		contextSummaryTable.setTableTitle("Selected Invoice: "+object.getInvoiceReference());
		// The item list operation is cast to the raw read-list type that this report model's
		// constructor takes.
		DirectNanoNewStockInvoiceReportTableModel dstock = new DirectNanoNewStockInvoiceReportTableModel((AbstractReadListOperation)new ListItemsUnderInvoiceOperation(object));
		contextSummaryTable.configureTable(true, true, dstock);
	}
	
	/**
	 * Reset at the start of each summary, so nothing carries over between calls.
	 */
	private Long grossTotal=new Long(0l);

	@Override
	public void summrizeData(ContextTableModel<CustomerInvoice> model, List<CustomerInvoice> selected,
			PlainWhiteEditableTablePanel contextSummaryTable, Money money) {
		// A non-empty selection is summed on its own. For example, selected invoices of 3000 and
		// 2000 give 5000. With no selection, every invoice in the model's current list is summed
		// instead.
		if(!selected.isEmpty()) {
			grossTotal=new Long(0l);
			for(CustomerInvoice object:selected) {
				if(object!=null) {
					grossTotal+=object.getTotalCostofItems();
				}else {
					// A null entry resets the running sum to zero, and later selected invoices are
					// still added after it.
					grossTotal = 0l;
				}
				
			}
		}else {
			List<CustomerInvoice> items = model.getCurrentItemList();
			grossTotal=new Long(0l);
			for(CustomerInvoice object:items) {
				grossTotal+=object.getTotalCostofItems();
			}
		}
		
		contextSummaryTable.addCash(L.say("Total Invoice Amount", ""), grossTotal);
	}
	
	@Override
	public HAExtendedUIPluginAction getControlButtonAction(CustomerInvoice selected) {
		// A closed invoice can only be loaded into a sale; an open one gets the convert action
		// instead.
		if(selected.getInvoiceClosed()) {
			return new LoadInvoiceForSalesAction(selected, salesEvent, UIContext.get().getGeneralSalesSettings());
		}
		return new InvoiceManagementHAPlugin.ConvertInvoiceAction(selected, salesEvent);
	}

}
