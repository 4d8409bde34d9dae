/*
 * Rewrites the currency, exchange rate and forex cost on the unit price of every item listed in
 * the inventory model, using each item's stock-intake records. performAction hands an inner
 * RepairForexAllPlug to the dialog as a long-running process. The plug walks the model's current
 * item list and reports progress as it goes. For each item it takes the first NewStockPack and
 * saves the recomputed price through ModifyItemPriceNoChangesOperation, recorded against the user
 * who ran the action. Items with no intake record are skipped, and the table is told its data
 * changed once all items are done.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.audit.incoming.ListAllNewStockForItemOperation;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.ModifyItemPriceNoChangesOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import javax.swing.ImageIcon;

@UIRole(roleName = KeyType.ADMIN_KEY)
public class RepairForexValuesForItemsAction extends HAExtendedUIPluginAction {
	/**
	 * Shared with the inner plug, which reads the item list from it and fires the table refresh.
	 */
	private GenericInventoryTableModel modelProvider;

	private final class RepairForexAllPlug extends AbstractSpikeActivityPlug {
		
		@SuppressWarnings("unchecked")
		@Override
		public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col)
				throws Exception {
			setStarted(true);
			List<ShopItemView> views = modelProvider.getCurrentItemList();
			// The progress total is the number of items, and the current index is incremented
			// before each item. For five items, the index therefore runs from 1 to 5.
			setProcessTotalIndex(views.size());
			setProcessStartIndex(0L);
			int current = 0;
			for (ShopItemView view : views) {
				current++;
				setProcessCurrentIndex(current);
				List<NewStockPack> nscList = new ListAllNewStockForItemOperation(view.getItemId()).operate();
				if (nscList.isEmpty()) continue;
				NewStockPack ns = nscList.get(0);
				String curr = ns.getCurrency();
				Float forex = ns.getExchangeRate();
				// The stored forex cost is read only for the console line below. The saved value
				// is recomputed from the local cost.
				Long costInForex = ns.getUnitForexCostPrice();
				Long cost = ns.getUnitPurchasedPrice();
				// A rate of 0 is replaced by 1. This keeps the division below from dividing by zero.
				if(forex.floatValue() == 0)forex=(float)1;
				// Converts the local unit cost into forex by dividing by the rate. For example, a
				// cost of 5000 at rate 2.5 gives 2000.0, and a cost of 1001 at rate 2 gives 500.5.
				Double costInForexDD = new Double(cost.longValue())/new Double(forex);
				Money m = Money.findByCode(curr);
				System.out.println("curr: "+ curr +",m: "+ m+", forex: "+ forex +", costInForex: "
						+ costInForex+ ", costInForexDD: "+costInForexDD);
				UnitPrice up = view.loadUnitPriceObject();
				up.setCurrency(m);
				up.setExchangeRate(forex);
				// longValue drops the fraction, so 500.5 is saved as 500.
				up.setCostAtForex(costInForexDD.longValue());
				new ModifyItemPriceNoChangesOperation(RepairForexValuesForItemsAction.this.getActionExecutedBy(), view, up, "FX property update").operate();
			}
			// Fired once after every item has been written, rather than once per row.
			modelProvider.fireTableDataChanged();
			setComplete(true);
		}

		@Override
		public ImageIcon getIcon() {
			return ImageResources.get().findImageIcon("error24.png");
		}
	}

	/**
	 * Marked long-running so that the work runs as a process with progress reporting, started from
	 * performAction.
	 */
	public RepairForexValuesForItemsAction(GenericInventoryTableModel modelProvider) {
		super("Repair All Forex Values", modelProvider);
		setIconRes("error24.png");
		setLongRunningProcess(true);
		this.modelProvider = modelProvider;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		ops.runProcessAndClose(new RepairForexAllPlug(), true);
	}
}
