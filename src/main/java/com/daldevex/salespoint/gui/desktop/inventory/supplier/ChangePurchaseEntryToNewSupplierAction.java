/*
 * Moves one invoice entry to another supplier's purchase. After a warning about both suppliers'
 * ledgers, the user picks a supplier from a list of all suppliers. An empty purchase invoice is
 * created for that supplier, with an order id built from its store account number and the entry's
 * formatted stock date. After a second confirmation, the entry is linked to that invoice. On
 * success the new invoice's items are shown in a report table and the model is reloaded. On
 * failure a message is shown instead.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.inventory.suppliers.AddOrphanNewStockToAnotherPurchaseOperation;
import com.daldevex.salespoint.inventory.suppliers.CreateEmptyPurchaseInvoiceForSupplierOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@UIRole(roleName = { KeyType.ADMIN_KEY, KeyType.ACCOUNTS_KEY, KeyType.MANAGER_KEY }, roleKeys = {
		"ADMIN_can_audit_stock" })
public class ChangePurchaseEntryToNewSupplierAction extends HAExtendedUIPluginAction {

	// The single entry to move. It is wrapped in a one-element list for the linking operation.
	private NewStockPack item;
	private final AbstractDataManagementTableModel<NewStockPack> models;

	public ChangePurchaseEntryToNewSupplierAction(NewStockPack item,
			AbstractDataManagementTableModel<NewStockPack> model) {
		super("Change To Another Supplier...");
		this.item = item;
		this.models = model;

	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {

		boolean change = ops.askBeforeContinue(
				L.say("Note: This will alter the payable ledgers of both suppliers involved in this change and alter their balance. Are you sure you want to proceed?",
						new String[] { "" }),
				L.say("Yes, Change Supplier...", new String[] { "" }),
				L.say("No, Let Me Confirm", new String[] { "" }));
		if (change) {

			// Every supplier returned by the list operation is offered as a choice.
			List<Supplier> suppliers = new ListSupplierOperation().operate();
			SimpleJListChoiceInputPanel<Supplier> supForm = new SimpleJListChoiceInputPanel<Supplier>();
			supForm.setModels(suppliers);
			supForm.setQuestion(L.say("Choose a supplier to link purchase to...", new String[] { "" }));
			// Null means the user cancelled the choice, and nothing changes.
			Supplier supplier = (Supplier) ops.takeInputBeforeContinue(supForm, 670, 500);
			if (supplier != null) {
				// The entry's stock time serves both as the new invoice's date and, once
				// formatted, as part of the order id.
				Date ddate = this.item.getNewStockTime();
				String tag = CommonDateUtils.formatDate2(ddate);
				UserKeys staff = this.getActionExecutedBy();

				// The order id is the account number followed directly by the date tag, with no
				// separator. So the same supplier and the same formatted date always give the same
				// id.
				String orderId = supplier.getStoreAccountNo() + "" + tag;
				// This runs before the second confirmation below, so a supply has already been
				// returned by operate() when the user is asked to continue.
				StoreSupply supply = new CreateEmptyPurchaseInvoiceForSupplierOperation(supplier,
						staff, orderId, ddate).operate();
				// A null supply ends the action with a message, before any linking is attempted.
				if (supply == null) {
					ops.notifyBeforeClosing(
							"Could not create the default invoice due to an unknown error! Try again");
					return;
				}
				boolean confrm = ops.askBeforeContinue(
						L.say("Continue to edit the supplier of selected invoice entry to #1",
								new String[] { supplier.getBusinessName() }),
						"Yes", "Cancel");
				if (confrm) {
					// The operation accepts a list. Only the selected entry is passed here, so the
					// success message reports 1 entry.
					List<NewStockPack> packs = new ArrayList<>();
					packs.add(item);

					UserKeys key = this.getActionExecutedBy();
					AddOrphanNewStockToAnotherPurchaseOperation addn = new AddOrphanNewStockToAnotherPurchaseOperation(
							supply, packs, key);
					boolean linked = addn.operate();
					if (linked) {
						ops.notifyBeforeClosing("" + packs.size()
								+ " entries were successfully linked to supply reference: "
								+ supply.getSupplyReference() + " from " + supply.getSupplierName());
						// Reads the items under the target supply for display. It is cast to the
						// raw read-list type that the report model's constructor accepts.
						ListAllItemsUnderPurchaseOrderOperation itemsrec = new ListAllItemsUnderPurchaseOrderOperation(
								supply);
						DirectMiniNewStockReportTableModel dstock = new DirectMiniNewStockReportTableModel(
								supply, (AbstractReadListOperation) itemsrec);
						TableReportPlainPanel cashierReportTable = new TableReportPlainPanel(dstock);
						// The report view is shown before the table model reloads.
						ops.viewDataBeforeContinue(cashierReportTable, 1000, 600, false);

						this.models.reloadModel();
					} else {
						ops.notifyBeforeContinue(
								"Sorry, this linking has not worked out properly. Verify your selections or consult support");
					}
				}
			}
		}
	}
}
