/*
 * Lets a user move one queued stock batch of the product under the table cursor to another
 * connected store. performAction lists the product's pending batches and shows them beside a store
 * combo; it ends with a notice when there are none and ends silently when either choice is
 * missing. It then sets the product's send quantity to its full flow-report count and runs
 * VirtualTransferPreverificationActionPlug over that single product. Only when the plug reports
 * done does it run VirtualTransferQueueItemsToOtherStoreOperation for the chosen batch. Each
 * outcome after the check clears the send quantity again; success also shows a report built from
 * the DelegateOps and refreshes the row.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.audit.DirectDelegateSalesPackReportTableModel;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputWithComboBoxPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.ShopConnectionComboModel;
import com.daldevex.salespoint.inventory.delegation.VirtualTransferQueueItemsToOtherStoreOperation;
import com.daldevex.salespoint.inventory.suppliers.LoadStoreSupplyOperation;
import com.daldevex.salespoint.inventory.suppliers.LoadSupplierForPurchaseOrderOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.ListPendingStockOperation;

import ha.lang.L;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@UIRole(roleName = { KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY }, roleKeys = "INVENTORY_can_delegate_items")
public class TransferQueuedItemDirectlyToAnotherStoreAction extends
		HAExtendedUIPluginAction<ShopItemView> {

	// Table context whose present object is the product to transfer; it is read once at the start
	// of each run.
	private final DefaultHATableContextManager<ShopItemView> control;
	// Model refreshed afterwards: only the product's row on success, the whole table on either
	// failure.
	private final GenericInventoryTableModel imodel;

	public TransferQueuedItemDirectlyToAnotherStoreAction(
			DefaultHATableContextManager<ShopItemView> control,
			GenericInventoryTableModel modelProvider) {
		super(L.say("Return Queued Items Batch To Another Store...", ""),
				"info32.png");
		this.control = control;
		this.imodel = modelProvider;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		// The reference is made before any check, so a run that stops early discards it; otherwise
		// it becomes the DelegateOps freight number and the plug's id.
		String delegationId = UIContext.get().generateDelegateRef();
		ShopItemView view = control.getPresentObject();
		List<NewStockPack> pending = new ListPendingStockOperation(view)
				.operate();

		if (pending.isEmpty()) {
			ops.notifyBeforeClosing("No queued purchase exists for this product");
			return;
		}

		SimpleJListChoiceInputWithComboBoxPanel<NewStockPack, ShopConnection> choicePanel = new SimpleJListChoiceInputWithComboBoxPanel<>();
		choicePanel.setModels(pending);

		ShopConnectionComboModel shopModel = new ShopConnectionComboModel(true);

		choicePanel.setSecondaryModels(shopModel);
		choicePanel.setQuestion(L.say(
				"Choose a queued entry batch to transfer to another store...",
				""));

		// Each list row is an HTML fragment naming the batch, its queued quantity and time, and a
		// supplier when one can be found. The lookups run inside the renderer, so every rendering
		// of a row queries the supply records again.
		choicePanel.setListRenderer(new SimpleJListChoiceInputWithComboBoxPanel.ChoiceItemRenderer<NewStockPack>() {

			@Override
			public String renderItem(NewStockPack value) {
				value.getEntryType();
				StoreSupply supOrder = new LoadStoreSupplyOperation.LoadStoreSupplyOperationByItemBatch(
						value).operate();
				// The supplier is first resolved straight from the batch. Only when that gives
				// null is the supplier of the batch's purchase order tried, and when both fail the
				// row is shown without a supplier.
				Supplier supplier = new LoadStoreSupplyOperation.LoadStoreSupplierOperationByItemBatch(
						value).operate();

				if (supplier != null)
					return "<b>" + value.getItemDescription()
							+ "</b><br/>Qty in Queue: "
							+ value.getQuantity()
							+ ", Date/Time: "+CommonDateUtils.formatDateNTime(value.getNewStockTime())
							+ ", Supplied By: "
							+ supplier.getBusinessName();
				else {

					// fall back to the supplier of the purchase order
					if (supOrder != null) {
						supplier = new LoadSupplierForPurchaseOrderOperation(
								supOrder).operate();

						if (supplier != null)
							return "<b>"
									+ value.getItemDescription()
									+ "</b><br/>Qty in Queue: "
									+ value.getQuantity()
									+ ", Date/Time: "+CommonDateUtils.formatDateNTime(value.getNewStockTime())
									+ ", Supplied By: "
									+ supplier.getBusinessName();
					}
				}

				return "<b>" + value.getItemDescription()
						+ "</b><br/>Qty in Queue: " + value.getQuantity()
						+ ", Date/Time: "+CommonDateUtils.formatDateNTime(value.getNewStockTime());
			}

		});

		choicePanel.setDefDimension(new Dimension(200, 70));
		// Returns the batch picked in the list, while the store comes from the panel's combo and
		// is read after the dialog closes.
		NewStockPack buffer = (NewStockPack) ops.takeInputBeforeContinue(choicePanel, 400,
				500, true);
		ShopConnection store = choicePanel.getSelectedChoice();
		// A missing batch or store ends the action with no message and no change to the view.
		if (buffer == null || store == null)
			return;
		// The same executing user is recorded as both creator and approver.
		UserKeys approvedBy = getActionExecutedBy();
		UserKeys createdBy = getActionExecutedBy();
		Date transferDate = new Date();
		// Fixed transfer options: no cost-price update, no zero cost at the destination and zero
		// markup. They reach the transfer and the report only through DelegateOps below.
		Boolean priceSwap = false;
		Boolean zeroCost = false;
		Double markupRates = 0.0;
		String sourceAddress = UIContext.get().getStoreDataExchangeId();
		// Setting the send quantity to the whole flow-report count makes the plug compare equal
		// values, so the check passes whenever the count is positive. A count of 12 gives 12 to
		// send against 12 available, which is OK; a count of 0 fails the non-positive count test.
		// Services skip these checks.
		view.setInvoiceVolume(view.getVolumeBasedOnFlowReport());

		List<ShopItemView> items = new ArrayList<>();
		items.add(view);
		DelegateOps delOps = new DelegateOps();
		delOps.setFreightNo(delegationId);
		delOps.setUpdateCostPrice(priceSwap);
		delOps.setZeroCostAtDest(zeroCost);
		delOps.setTransferMarkup(markupRates);

		VirtualTransferPreverificationActionPlug move = new VirtualTransferPreverificationActionPlug(
				store, delOps, delegationId, items);

		// The verdict is read right after runProcessAndClose. If computeUpdate never ran, done
		// keeps its default of false and the transfer is cancelled.
		ops.runProcessAndClose(move, true);
		boolean ok = move.isDone();

		if (ok) {
			// The chosen batch is what moves, while the product view only served the check.
			// approvedBy fills two argument positions.
			VirtualTransferQueueItemsToOtherStoreOperation transferOperation = new VirtualTransferQueueItemsToOtherStoreOperation(
					store, delOps, buffer,
					createdBy, approvedBy, approvedBy, transferDate,
					sourceAddress);

			boolean transferOk = transferOperation.operate();
			if (transferOk) {
				ops.notifyBeforeClosing("Transfer sent successfully");
				// The send quantity is cleared on success and on failure. The failure branches refresh the
				// whole table instead of this row.
				view.setInvoiceVolume(0.0);

				// The report is built from the same DelegateOps, and its title shows the freight
				// number, which is the reference made at the start.
				DirectDelegateSalesPackReportTableModel model = new DirectDelegateSalesPackReportTableModel(
						delOps);
				TableReportPlainPanel reportPanel = new TableReportPlainPanel(
						model);
				reportPanel
						.setTableTitle("Transfer Successfully Done. Transfer Batch Reference: "
								+ delOps.getFreightNo());
				ops.viewDataBeforeContinue(reportPanel, 1000, 600, false);
				imodel.refreshRowView(view);

			} else {
				ops.notifyBeforeClosing("ERROR. Unable to complete this store transfer");
				view.setInvoiceVolume(0.0);
				imodel.fireTableDataChanged();

			}
		} else {
			ops.notifyBeforeClosing("ERROR. Data was not consistent. Transfer cancelled");
			view.setInvoiceVolume(0.0);
			imodel.fireTableDataChanged();

		}

	}
}
