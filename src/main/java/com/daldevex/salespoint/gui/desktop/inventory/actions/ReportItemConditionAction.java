/*
 * Records damaged, missing or otherwise audited stock as exit entries. An instance holds either
 * one item view or the model's current list. performAction loads the shop's sales store once, then
 * for each view obtains a ReportInfoPack from getReportInfo, which subclasses override and which
 * by default shows BrokenItemReportingPanel. From that pack it builds a SalesPack priced at cost,
 * asks for confirmation, writes it with DamagedOrMissingItemOperation and updates the table row. A
 * null pack, or a count above the stock, ends the run early. Otherwise a final message reports
 * overall success or cancellation.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.SalesStore;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.BrokenItemReportingPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.DamagedOrMissingItemOperation;
import com.daldevex.salespoint.inventory.ReportInfoPack;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadSalesStoreForShopOperation;

import ha.lang.L;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class ReportItemConditionAction extends HAExtendedUIPluginAction {

	/**
	 * Holds either a single view or the list returned by getCurrentItemList.
	 */
	private List<ShopItemView> viewList;
	private GenericInventoryTableModel model;
	/**
	 * Display name of the most recently processed audit type, reused in the closing summary.
	 */
	private String itemCaseDef;
	private boolean allItems;

	public ReportItemConditionAction(GenericInventoryTableModel model,
			ShopItemView view, String name) {
		super(name);
		viewList = new ArrayList<ShopItemView>();
		viewList.add(view);
		this.model = model;
	}
	
	/**
	 * The name comes first, which separates this list constructor's signature from the single-item
	 * ones.
	 */
	public ReportItemConditionAction(String name, GenericInventoryTableModel model){
		super(name);
		viewList = model.getCurrentItemList();
		this.model = model;
	}

	public ReportItemConditionAction(GenericInventoryTableModel model,
			ShopItemView view) {
		super(L.say("Report A Condition On This Item Batch", ""));
		viewList = new ArrayList<ShopItemView>();
		viewList.add(view);
		this.model = model;
	}

	public boolean isAllItems() {
		return allItems;
	}

	public void setAllItems(boolean allItems) {
		this.allItems = allItems;
	}

	/**
	 * Opens a 480 by 390 input panel and casts its result. A null result ends performAction.
	 */
	protected ReportInfoPack getReportInfo(NiceDialogInteractionManager ops,
			ShopItemView view) {
		BrokenItemReportingPanel reportIssuePanel = new BrokenItemReportingPanel();
		ReportInfoPack rpack = (ReportInfoPack) ops.takeInputBeforeContinue(
				reportIssuePanel, 480, 390);
		return rpack;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		boolean allOk = true;
		Global.log(this, "Reporting Items " + viewList);
		// The shop is read from the UI context under "SHOP_INFO". Its sales store is loaded once
		// and used for every item.
		ShopInfo shopInfo = (ShopInfo) UIContext.get().openKey("SHOP_INFO");
		SalesStore store = new LoadSalesStoreForShopOperation(
				shopInfo.getId()).operate();
		for (ShopItemView view : viewList) {
			ReportInfoPack rpack = getReportInfo(ops, view);
			Global.log(this, "RPack: " + rpack);
			if (rpack != null) {
				Double count = rpack.getNoOfItems();
				// The null check comes first, so a pack without a count is accepted without
				// unboxing null. With a volume of 10, a count of 10 passes and 10.5 is rejected.
				if (count == null || count <= view.getVolume()) {
					itemCaseDef = rpack.getAuditType().getSimpleDisplayName();
					UserKeys key = (UserKeys) UIContext.get().openKey("USER");
					SalesPack pack = new SalesPack();
					pack.setQuantity(count);
					pack.setExitTime(rpack.getAuditTime());
					pack.setExitDate(rpack.getAuditTime());
					pack.setBarcode(view.getItemTagCode());
					UnitPrice price = view.loadUnitPriceObject();
					// The unit price, discount and cost are all set to the item's cost price,
					// while the VAT and balance fields are zero and the entry is marked
					// non-taxable.
					pack.setUnitItemDiscount(price.getCostPrice());
					pack.setUnitItemPrice(price.getCostPrice());
					pack.setUnitItemBalanceExlVat(0L);
					pack.setUnitItemVatAmount(0L);
					pack.setUnitItemVatAmountExact(BigDecimal.ZERO);
					pack.setUnitItemBalanceSalePlusVat(0L);
					pack.setUnitItemBalanceSalePlusVatExact(BigDecimal.ZERO);
					pack.setUnitCostPrice(price.getCostPrice());
					pack.setItemDescription(view.getItemDescription());
					pack.setTaxable(Boolean.FALSE);
					pack.setVatIncluded(Boolean.TRUE);
					pack.setVatPercent(0.0F);
					pack.setAuditType(rpack.getAuditType());
					pack.setPromotion(rpack.getComments());
					pack.setRemarks(L.say("Reported as #1 By #2 and commented as follows: #3", itemCaseDef, key.getFullname(), rpack.getComments()));
					DamagedOrMissingItemOperation missingOps = new DamagedOrMissingItemOperation(
							view.getItemId(), store.getId(), pack, key, rpack
									.getAuditType());
					// Each item is confirmed and written on its own. Once allOk is false it stays
					// false, but later items are still confirmed and written.
					boolean itemOk = ops.askBeforeContinue(L.say(
									"Are you sure the Item(s) #1 are really #2?", view
											.getItemDescription(), itemCaseDef));
					// The write runs only after the user confirms. A declined confirmation counts
					// as not OK, just like a failed write.
					if(itemOk){itemOk = missingOps.operate();}
					allOk = allOk && itemOk;
					if(!itemOk && rpack.getAuditType() == AuditTypes.WRONG_INVENTORY){
						ops.notifyBeforeContinue(L.say("Items That Already Have Sales Track Record May Not Be Fully Invalidated", ""));
					}
					if(itemOk){//it worked.
						if(rpack.getAuditType() == AuditTypes.WRONG_INVENTORY){
							// For WRONG_INVENTORY, the local volume is zeroed before the row
							// update. Other audit types update the row with the view as it stands.
							view.setVolume(0.0);
							model.updateRow(view);
						}
						else{
							model.updateRow(view);
						}
					}
				} else {
					ops
							.notifyBeforeClosing(L
									.say(
											"The number of #1 items can not be more than what you have in stock presently, please confirm your stock properly",
											itemCaseDef));
					// Returns without calling complete. Items written earlier in the loop remain
					// written.
					return;
				}
			} else {
				// A null pack ends the whole run. Items already processed keep their writes.
				ops.complete();
				return;
			}
		}
		if (allOk) {
			ops.notifyBeforeClosing(L
					.say(
							"#1 Items reported #2. Note: You May Revert The Status of this item from your Exit Audit Section",
							viewList.size(), itemCaseDef));
		} else {
			// Shown when any item was declined or its write failed.
			ops
					.notifyBeforeClosing(L
							.say(
									"Case Could Not Be Concluded Due to Cancellation",
									""));
		}
		ops.complete();
	}
}
