/*
 * Adds an "Operation" context menu to a table of customer invoices, with actions to load an
 * invoice into a sale, move it to outgoing, check it out at once and edit it. Each action reads
 * the row that is current when it runs, through getPresentObject, rather than a row fixed at
 * construction. This class is also the sales listener for the load action and refreshes the table
 * when a sale succeeds. Quick checkout appears only when an outside sales listener is supplied.
 */
package com.daldevex.harmony.plugin.invoices;

import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.models.DefaultTabularDataSpreadTableModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.salespoint.LoadCustomerForInvoice;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.actions.CheckOutSalesAction;
import com.daldevex.harmony.salespoint.actions.LoadInvoiceForSalesAction;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;

import ha.lang.L;

import java.util.Date;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

public class InvoiceItemSelectorControl extends DefaultHATableContextManager<CustomerInvoice> implements PostSalesListener {
	private DefaultTabularDataSpreadTableModel model;
	

	public InvoiceItemSelectorControl(JTable refTable, JPopupMenu nodeContext, JMenuItem nodePointer,DefaultTabularDataSpreadTableModel model,InvoiceProcessingObject iProc,PostSalesListener postSalesListener) {
		super(refTable, nodeContext, nodePointer);
		this.model = model;
		
		addActionMenu("Operation", "Action...");
		
		// The action is built with a null invoice, and getInvoice is overridden so it acts on
		// whichever invoice is current when the menu item runs. It reports to this class, so a
		// successful sale refreshes the table.
		LoadInvoiceForSalesAction loadInvoice=new LoadInvoiceForSalesAction(null, this,UIContext.get().getGeneralSalesSettings()){
			@Override
			public CustomerInvoice getInvoice() {
				return InvoiceItemSelectorControl.this.getPresentObject();
			}
		};
		addActionMenuItem("Operation",loadInvoice);
		
		
		HAExtendedUIPluginAction moveOut = new HAExtendedUIPluginAction("Move To Outgoing", "") {
			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				
				// With no processing object, the menu item does nothing.
				if(iProc!=null) {
					iProc.processInvoiceItem(InvoiceItemSelectorControl.this.getPresentObject(),InvoiceProcessType.OUTGOING);
				}
			}
		};
		
		addActionMenuItem("Operation",moveOut);
		
		if(postSalesListener!=null) {
			HAExtendedUIPluginAction quickOut = new HAExtendedUIPluginAction("Quick Checkout...", "") {
				@Override
				public void performAction(NiceDialogInteractionManager ops) {
					CustomerInvoice invoice = InvoiceItemSelectorControl.this.getPresentObject();
					// Each quick checkout gets a fresh sales reference and its own cart session.
					// The invoice is loaded into that cart, and checkout runs at once in the same
					// dialog. Success is reported to the supplied listener, not to this class.
					String salesRef = UIContext.get().generateSalesRef();
					SalesShoppingCartPackTableModel sss = UIContext.get().getSalesSession(salesRef);
					sss.processInvoiceOrder(invoice);
					CheckOutSalesAction checkout = new CheckOutSalesAction(sss, new LoadCustomerForInvoice(invoice), postSalesListener,invoice,UIContext.get().getGeneralSalesSettings());
					checkout.performAction(ops);
				}
			};
			
			addActionMenuItem("Operation",quickOut);
		}
		
		
		HAExtendedUIPluginAction editItem = new HAExtendedUIPluginAction("Edit Invoice...", "") {
			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				CustomerInvoice selected = InvoiceItemSelectorControl.this.getPresentObject();
				// A closed invoice is tied to a sale, so the user is told it cannot be edited and
				// no form opens.
				if(selected.getInvoiceClosed()) {
					ops.notifyBeforeClosing(L.say("Invoice Already Connected With A Sale and Cannot Be Updated", ""));
					return;
				}
				CreateInvoiceForm invoiceForm = new CreateInvoiceForm();
				invoiceForm.setInvoice(selected);
				// The edit form opens at 1000 by 600 with the selected invoice already set.
				ops.viewDataBeforeContinue(invoiceForm, 1000, 600, false);
			}
		};
		
		addActionMenuItem("Operation",editItem);
	}
	@Override
	public void onSalesSuccessful(TransactionType salesObject, PostSalesOuput feedback, String transactId,
			Date transactionTime, Long amountReceived) {
		// Re-reads the table model so that rows changed by the sale are redrawn.
		model.fireTableDataChanged();
		
	}
	@Override
	protected void onRightClicked(CustomerInvoice obj, int row, int col) {
		
	}
	@Override
	protected void onSelectionMade(CustomerInvoice obj) {

		// The table-service flag is only read and logged here; selection changes nothing else.
		boolean useTables =HADataBinder.getBool("ui.sales.tableservice.strategy", false);
		Global.log(this, "ui.sales.tableservice.strategy : "+useTables);
		
	}

}
