/*
 * Reassigns one stored supply invoice to a different supplier after the user picks the supplier
 * and confirms. The supplier list is loaded once from ListSupplierOperation into a list panel
 * whose rows render as small HTML snippets. The choice, the invoice held since construction and
 * the acting user are handed to TransferInvoiceSupplyToAnotherSupplierOperation.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.inventory.suppliers.TransferInvoiceSupplyToAnotherSupplierOperation;

import ha.lang.L;

public class TransferInvoiceToAnotherSupplierAction extends
		HAExtendedUIPluginAction {

	private StoreSupply supply;

	public TransferInvoiceToAnotherSupplierAction(StoreSupply supply, 
			AbstractDataManagementTableModel<StoreSupply> model) {
		// The table model goes to the base action, while the invoice itself is kept for
		// performAction.
		super("Transfer Invoice to Another Supplier...", model, "cartn16.png");
		this.supply = supply;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		final SimpleJListChoiceInputPanel<Supplier> supplierChoicePanel = new SimpleJListChoiceInputPanel<Supplier>();
		ListSupplierOperation listSuppliers = new ListSupplierOperation();
		supplierChoicePanel.setModels(listSuppliers.operate());
		// Each row shows the business name in bold, with the sales order email and mobile line on
		// a second line.
		supplierChoicePanel.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<Supplier>() {
			@Override
			public String renderItem(Supplier value) {
				return "<b>" + value.getBusinessName() + "</b><br/>Email: "
						+ value.getSalesOrderEmail() + ", Mobile: "
						+ value.getSalesOrderMobileLine();
			}
		});

		// A null result means no supplier was chosen, and nothing further happens.
		Supplier supplier = (Supplier) ops.takeInputBeforeContinue(supplierChoicePanel,
				400, 469);

		if (supplier != null) {
			boolean ok = ops.askBeforeContinue(
					"Are you sure you want to transfer this invoice",
					"Yes, transfer", "No, Cancel");
			if (ok) {
				TransferInvoiceSupplyToAnotherSupplierOperation transferOperation = new TransferInvoiceSupplyToAnotherSupplierOperation(
						supplier, this.supply, getActionExecutedBy());

				Boolean done = transferOperation.operate();

				// Only success is reported; a false result ends the action without any message.
				if (done) {
					ops.notifyAndContinue(L.say("Invoice transferred to #1",
							supplier.getBusinessName()));
				}
			}
		}
	}

}
