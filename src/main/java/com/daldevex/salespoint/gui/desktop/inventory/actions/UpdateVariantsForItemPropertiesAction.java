/*
 * Lets the user link the items in the inventory model's basket as variants of the item currently
 * selected in the table context. performAction reads the basket from the model and stops with a
 * notice if it is empty. Otherwise it fills a variant-only details panel with the model, the
 * selected item, the basket list and the selected row, and shows it in the dialog. After that
 * dialog returns, it hides the panel's inputs. The three collaborators are passed in once through
 * the constructor and kept in fields.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.VariantOnlyUpdateShopItemDetailsPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.List;

@UIRole(roleName = { KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY,
		KeyType.MANAGER_KEY })
public class UpdateVariantsForItemPropertiesAction extends
		HAExtendedUIPluginAction<ShopItemView> {

	private DefaultHATableContextManager<ShopItemView> tableContext;
	private InventoryTablePanel ipanel;
	private GenericInventoryTableModel model;

	public UpdateVariantsForItemPropertiesAction(
			DefaultHATableContextManager<ShopItemView> tableContext,
			InventoryTablePanel ipanel, GenericInventoryTableModel model) {
		super("Add Basket Items as Variants this...");
		this.tableContext = tableContext;
		this.model = model;
		this.ipanel = ipanel;
	}

	@Override
	public void performAction(NiceDialogInteractionManager<ShopItemView> ops) {

		VariantOnlyUpdateShopItemDetailsPanel itemDetailsSection = new VariantOnlyUpdateShopItemDetailsPanel();

		// The basket comes from the shared model at the moment the action runs, so it reflects
		// whatever was added up to that point.
		List<ShopItemView> selAddLis = model.getCurrentItemsInBasket();

		// An empty basket ends the action after a notice, so the details panel is never built or
		// shown.
		if (selAddLis.isEmpty()) {
			ops.notifyAndContinue(L
					.say("No items selected to use for variant configuration. Add variants to be linked to basket", ""));
			return;
		}

		// The boolean true and the selected row index go in with the basket list, so the panel
		// knows both the target item and where it sits in the table.
		itemDetailsSection.setItemViewVariants(model,
				tableContext.getPresentObject(), selAddLis, true,
				tableContext.getRowSelected());

		ops.viewDataBeforeContinue(itemDetailsSection, 600, 700, false);

		// Runs only after viewDataBeforeContinue returns, so the inputs are hidden once the user
		// has finished with the panel.
		itemDetailsSection.hideInputs();


	}

}
