/*
 * Moves a single supplier invoice item onto a different purchase invoice chosen by the user, then
 * shows the destination invoice's items. performAction opens a two-step picker whose first list
 * comes from ListSupplierOperation. When a supplier is picked, the panel calls back getSecondOps,
 * which lists that supplier's purchase orders. The chosen StoreSupply, the item and the acting
 * user's key go to AddOrphanNewStockToAnotherPurchaseOperation, and its boolean result decides
 * between a report view and a failure notice.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleComboWithDoubleListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.inventory.suppliers.AddOrphanNewStockToAnotherPurchaseOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllPurchaseInvoicesOperation;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

/**
 * Use case: an invoice item was added to the wrong invoice. Need to move it over to the right supply.
 * 
 */
@UIRole(roleName = {KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY},
roleKeys={"INVENTORY_can_manage_stock"})
public class TransferInvoiceItemToAnotherAction extends HAExtendedUIPluginAction implements SimpleComboWithDoubleListChoiceInputPanel.SecondStepLoader<Supplier, StoreSupply>{

	// Item to move, fixed at construction, so each action instance handles exactly this one item.
	private final NewStockPack invoiceItem;
	public TransferInvoiceItemToAnotherAction(NewStockPack invoiceItem) {
		super(L.say("Transfer Invoice Item To Another Invoice...", ""), "edit32.png");
		this.invoiceItem = invoiceItem;
	}
	
	@Override
	public void performAction(final NiceDialogInteractionManager ops) {
		final SimpleComboWithDoubleListChoiceInputPanel<Supplier, StoreSupply> supplierInputPanel = 
				new SimpleComboWithDoubleListChoiceInputPanel<Supplier, StoreSupply>();
		
		supplierInputPanel.setModels(new ListSupplierOperation(), this);
		
		// Blocks until the dialog returns; a null result ends the action with no change.
		final StoreSupply destInvoice = (StoreSupply) ops.takeInputBeforeContinue(supplierInputPanel);
		
		if(destInvoice != null) {
			UserKeys key = getActionExecutedBy();
			
			// The operation takes a list, so the single item is wrapped in one.
			List<NewStockPack> invoiceItems = new ArrayList<NewStockPack>();
			invoiceItems.add(this.invoiceItem);
			
			AddOrphanNewStockToAnotherPurchaseOperation addOperation = new AddOrphanNewStockToAnotherPurchaseOperation(destInvoice, invoiceItems , key);
			
			boolean linked = addOperation.operate();
			
			// The report is built only after linking succeeds, so it reads the destination
			// invoice's items after the move and is shown in a 1000 by 600 view.
			if(linked) {
				//Generate row report
				ListAllItemsUnderPurchaseOrderOperation itemsOperation = new ListAllItemsUnderPurchaseOrderOperation(destInvoice);
				DirectMiniNewStockReportTableModel tableModel = new DirectMiniNewStockReportTableModel(
						destInvoice, itemsOperation);
				
				TableReportPlainPanel reportTable = new TableReportPlainPanel(tableModel);
				reportTable.setTableTitle(L.say("Supplier Invoice Update #1", destInvoice.getSupplyReference()));
				ops.viewDataBeforeContinue(reportTable, 1000, 600, false);
			} else {
				ops.notifyBeforeContinue("Sorry, this linking has not worked out properly. Verify your selections or consult support");
			}
		}
	}

	@Override
	public AbstractReadListOperation<StoreSupply> getSecondOps(Supplier choice) {
		return new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersfromSupplierOperation(choice);
	}

}
