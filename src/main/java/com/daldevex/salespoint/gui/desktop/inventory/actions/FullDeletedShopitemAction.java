/*
 * Deletes one shop item completely. The item is either the view given to the constructor or the
 * row currently selected in a table context manager. It first counts the item's sales packs. When
 * any exist, the user must accept a warning and then pass an admin verification; otherwise a
 * single confirmation is enough. After a successful delete, a cloud deletion plug runs for the
 * item and the user is notified. The row is also removed from the table model when one was
 * supplied.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.processplugs.datasync.InventoryDeleteSelectionFromCloudPlug;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.audit.ListSalesPackOperation;
import com.daldevex.salespoint.operations.shopitems.DeleteShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

@UIRole(roleName = KeyType.ADMIN_KEY)
public class FullDeletedShopitemAction extends HAExtendedUIPluginAction {

	/**
	 * Set by the first constructor, or replaced from the table selection on each performAction
	 * call.
	 */
	private ShopItemView view;
	private DefaultHATableContextManager<ShopItemView> control;
	private GenericInventoryTableModel model;

	public FullDeletedShopitemAction(ShopItemView view) {
		super("Delete Item Completely", "cancel32.png");
		this.view = view;
	}

	/**
	 * With this constructor the view stays null until performAction reads the current selection.
	 */
	public FullDeletedShopitemAction(
			DefaultHATableContextManager<ShopItemView> control,
			GenericInventoryTableModel model) {
		super("Delete Item Completely (Full Erase)", "cancel32.png");
		this.control = control;
		this.model = model;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {

		// Re-read on every call so the action follows whatever row is selected now.
		if (control != null) {
			view = control.getPresentObject();
		}

		// With no selection the action returns without any dialog.
		if (view == null) {
			return;
		}
		ListSalesPackOperation.CountAllSalesPackForItemOperation operation = new ListSalesPackOperation.CountAllSalesPackForItemOperation(
				view.getItemId());
		Long salesCount = operation.operate();

		if (salesCount > 0) {
			boolean cont = ops
					.askBeforeContinue(
							L.sayInWrapHTML(
									"<b>WARNING</b>: This Item Has Already Generated "
											+ "Audit Records In Sales. Deleting it may introduce inconsistencies in your sales reports. Are You Sure You Want To"
											+ " Erase This Item Completely And Clear All Traces? (Cannot be undone)",
									""), L.say("Yes, Continue I Agree", ""),
							L.say("No, Cancel", ""), 400, 300);
			if (!cont) {
				return;
			}
			// Second gate for items with sales: declining the warning or failing admin
			// verification both stop before any delete.
			boolean adminOk = NiceDialogInteractionManager
					.verifyAdmin(L.say("Approve this deletion....?", ""));
			if (!adminOk) {
				return;
			}
			// The user action is logged only on this path, after both gates have passed.
			logUserAction("User has deleted: " + view.getItemDescription());

			DeleteShopItemOperation del = new DeleteShopItemOperation(
					view.getItemId(), getActionExecutedBy());
			boolean ok = del.operate();
			if (ok) {
				// The cloud removal is started only after the local delete reports success.
				ops.runProcessAndClose(new InventoryDeleteSelectionFromCloudPlug(view), false);
				ops.notifyBeforeClosing(L
						.say("Deleted Completely From Stock", ""));
				// The model is null when the action was built from a single view, so no table row
				// is removed then.
				if (model != null) {
					model.deleteEntry(view);
				}
			} else {
				ops.notifyBeforeClosing(L
						.say("Unable To Delete Due To Traces Into Sales", ""));
			}

		} else {
			// Items with no sales packs need only this one confirmation and no admin check.
			boolean sure = ops
					.askBeforeContinue(
							L.say("Are You Sure You Want To Erase This Item Completely And Clear All Traces? This item Has To Be Re-Created?",
									""), L.say("Yes, Delete It", ""),
							L.say("Cancel", ""));
			if (sure) {
				DeleteShopItemOperation del = new DeleteShopItemOperation(
						view.getItemId(), getActionExecutedBy());
				boolean ok = del.operate();
				if (ok) {
					ops.runProcessAndClose(new InventoryDeleteSelectionFromCloudPlug(view), false);
					ops.notifyBeforeClosing(L
							.say("Deleted Completely From Stock", ""));
					if (model != null) {
						model.deleteEntry(view);
					}
				} else {
					ops.notifyBeforeClosing(L
							.say("Unable To Delete Due To Traces Into Sales", ""));
				}
			}

		}

	}

}
