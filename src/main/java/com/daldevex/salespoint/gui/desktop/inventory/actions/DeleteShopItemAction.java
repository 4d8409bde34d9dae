/*
 * Deducts stock for every item in the table model's selection basket. A
 * BulkClearingItemReportingPanel collects a ReportInfoPack (audit type, approver, transaction
 * number, supplier, audit time, comments), the user confirms, and a StockReductionOperation runs
 * with this object as its IStockDataReducer. That operation asks back, item by item, through the
 * getter callbacks, and they all read reducePack and the basket, so they depend on performAction
 * having stored the pack first. Afterwards each basket row is reloaded, and rows left at zero
 * volume are removed from the table while the others are refreshed.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.BulkClearingItemReportingPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.ReportInfoPack;
import com.daldevex.salespoint.inventory.StockReductionOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;
import java.util.List;

@UIRole(
roleName = {KeyType.ADMIN_KEY, KeyType.ACCOUNTS_KEY, KeyType.MANAGER_KEY},
roleKeys = "ADMIN_can_audit_stock"
)
public class DeleteShopItemAction extends HAExtendedUIPluginAction implements IStockDataReducer {

  private GenericInventoryTableModel tableModel;
  // Replaced on each performAction run; the reducer callbacks read it, so they only work after a
  // run has set it.
  private ReportInfoPack reducePack;
  private String delegateId;

  public DeleteShopItemAction(GenericInventoryTableModel tableModel, ReportInfoPack.AuditVolumeType volType) {
    super(tableModel);
    this.tableModel = tableModel;
    setActionName(L.say("Deduct stock quantity in bulk...", ""));
    setIconRes("delete_inventory24.png");
    setLongRunningProcess(true);
  }

  // Fills the panel with the current basket items and shows it in a 420x500 dialog; the result is
  // null when the user gives no pack.
  public ReportInfoPack getReportInfoPack(NiceDialogInteractionManager ops) {
    BulkClearingItemReportingPanel reportIssuePanel = new BulkClearingItemReportingPanel();
    reportIssuePanel.setItems(tableModel.getCurrentItemsInBasket());
    return (ReportInfoPack) ops.takeInputBeforeContinue(reportIssuePanel, 420, 500);
  }

  @Override
  public void performAction(NiceDialogInteractionManager ops) {
      List<ShopItemView> items = tableModel.getCurrentItemsInBasket();
      // An empty basket stops the action before anything is logged or asked.
      if (items.isEmpty()) {
        ops.notifyAndContinue("You have not added any item into the selection "
                              + "basket. Go to Lists >  Add Items to selection basket");
        return;
      }

    logUserAction("Attempting to reduce stock levels");

    reducePack = getReportInfoPack(ops);

    // A null pack ends the action without any message.
    if (reducePack == null) {
      return;
    }

    if (reducePack != null) {
      AuditTypes reduceType = reducePack.getAuditType();
      final Boolean sure = ops.askBeforeContinue(L.say("Are you sure you want to deduct the items As #1", reduceType.getSimpleDisplayName()), L.say("Yes", ""), L.say("No", ""));
      if (sure) {
        UserKeys userkey = UIContext.get().loadCurrentUser();
        final UserKeys approvedBy = reducePack.getApprovalStaff();
        // Each run takes its own transaction number.
        delegateId = reducePack.getTransactionNo();

        // The operation receives the current user as performer, the pack's approver, the
        // transaction number, the pack's supplier and the current time, and this object supplies
        // per-item values.
        final StockReductionOperation reduceOperation = new StockReductionOperation(userkey, this, delegateId, new Date(), approvedBy, reducePack.getSupplier());
        setActionSucceeded(reduceOperation.operate());

        if (getActionSucceeded()) {
          // The items reported back are the basket itself, so the loop walks the same list that
          // was reduced.
          List<ShopItemView> itemsDeleted = getItemsReduced();
          for (ShopItemView shopItemView : itemsDeleted) {
            // A failed audit only produces a message; the row is still refreshed or removed below.
            if (!shopItemView.isLastAuditOk()) {
              ops.notifyAndContinue("The following operation could not be completed for "
                      + shopItemView.getItemDescription() + " due to stock balance inconsistency. "
                      + "Audit volume: " + shopItemView.getAuditedVolumeForDisplay());
            }
            // refreshRecords() reloads the item, and only a volume of exactly 0 removes the row;
            // for example 0.5 left keeps the row and refreshes it.
            if (shopItemView.refreshRecords().getVolume().doubleValue() == 0d) {
              tableModel.deleteEntry(shopItemView);
            }else {
              tableModel.refreshObject(shopItemView);
            }
          }
          ops.notifyAndContinue("Items have been deducted to zero successfully!");
        }
      }

    } else {
      ops.notifyBeforeClosing(L.say("Cancelled", ""));
    }
  }

  @Override
  public UserKeys getOfficerInCharge(ShopItemView item) {
    return reducePack.getApprovalStaff();
  }

  @Override
  public AuditTypes getReductionType(int index, ShopItemView item) {
    return reducePack.getAuditType();
  }

  @Override
  public Double getQtyReduced(int index, ShopItemView item) {
    // The item's whole current volume is deducted, e.g. an item holding 12.0 gives 12.0.
    return item.getVolume();
  }

  @Override
  public Date getReductionDate(int index, ShopItemView item) {
    // The reduction date comes from the pack's audit time, not from the Date handed to the
    // operation.
    return reducePack.getAuditTime();
  }

  @Override
  public List<ShopItemView> getItemsReduced() {
    return tableModel.getCurrentItemsInBasket();
  }

  @Override
  public String getRemarks(int index, ShopItemView item) {
    return reducePack.getComments();
  }
}
