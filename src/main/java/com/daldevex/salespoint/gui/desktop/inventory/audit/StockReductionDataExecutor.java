/*
 * Deducts stock for one item or for the items in the selection basket, and also serves as the
 * IStockDataReducer whose methods supply per-item reduction details. performAction gathers a
 * ReportInfoPack from a reporting dialog and stores it in reducePack. It then asks for
 * confirmation and takes one of two paths: it returns products from a pending queued invoice line,
 * or it runs the operation built by getReductionOperation, which receives this object. The reducer
 * methods read reducePack, so they only give results after performAction has set it. After a
 * successful reduction, each affected item's table row is removed or refreshed, and an inventory
 * sync event is started for the whole list.
 */
package com.daldevex.salespoint.gui.desktop.inventory.audit;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.processplugs.datasync.InventorySyncManagerCustomListPlug;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.BrokenItemRawReportingPanel;
import com.daldevex.salespoint.gui.desktop.inventory.BrokenItemReportingPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.ReportInfoPack;
import com.daldevex.salespoint.inventory.ReturnProductsFromQueuedBatchOperation;
import com.daldevex.salespoint.inventory.StockReductionOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Ties the action to the admin key type and the stock-audit role key.
 */
@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "ADMIN_can_audit_stock")
public class StockReductionDataExecutor extends HAExtendedUIPluginAction implements IStockDataReducer {

    /**
     * Table whose basket supplies the items when no single item is set, and whose rows are updated
     * after posting.
     */
    private GenericInventoryTableModel tableModel;
    /**
     * Set only by the item-specific constructor; when present, it replaces the basket as the list
     * of items reduced.
     */
    private ShopItemView item;
    /**
     * Filled by performAction from the reporting dialog and read by every reducer callback below.
     */
    private ReportInfoPack reducePack;

    public StockReductionDataExecutor(GenericInventoryTableModel tableModel) {
        super(L.say("Deduct stock...", ""));
        setIconRes("audit24.png");
        this.tableModel = tableModel;
        // Unlike the item-specific constructor, this one asks for the action to run on the AWT
        // thread.
        setRunInAwtThread(true);
    }

    public StockReductionDataExecutor(String title, GenericInventoryTableModel tableModel) {
        super(L.say(title, ""));
        setIconRes("audit24.png");
        this.tableModel = tableModel;
        setRunInAwtThread(true);
    }
    
    public StockReductionDataExecutor(GenericInventoryTableModel tableModel,ShopItemView item) {
        super(L.say("Deduct stock...", ""));
        setIconRes("audit24.png");
        this.tableModel = tableModel;
        this.item = item;
    }

    public UserKeys getOfficerInCharge(ShopItemView item) {
        return UIContext.get().loadCurrentUser();
    }

    public ReportInfoPack getReducePack() {
        return reducePack;
    }

    public ShopItemView getItem() {
        return item;
    }

    public ReportInfoPack getReportInfoPack(NiceDialogInteractionManager ops) {
        // Raw-mode selling is read from the data binder and is off unless configured.
        Boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode", false);
        // The standard panel is used only when raw mode is off and the item is neither raw nor in
        // raw material form. For example, with raw mode off and a raw item, the raw panel is shown
        // instead.
        if (!sellInRawMode && (!getItem().isRaw() && !getItem().isRawMaterialForm())) {
            BrokenItemReportingPanel reportIssuePanel = new BrokenItemReportingPanel();
            reportIssuePanel.setItem(getItem());
            return (ReportInfoPack) ops.takeInputBeforeContinue(reportIssuePanel, 420,600);
        } else {
            BrokenItemRawReportingPanel reportIssuePanel = new BrokenItemRawReportingPanel();
            reportIssuePanel.setItem(getItem());
            return (ReportInfoPack) ops.takeInputBeforeContinue(reportIssuePanel, 420,600);
        }
    }

    /**
     * Of the pack, only its supplier is passed here. The user, approver, delegate id and date come
     * from the caller.
     */
    public AbstractWriteDataOperation getReductionOperation(UserKeys userkey, UserKeys approvedBy, String delegateId, Date date, ReportInfoPack reducePack) {
        return new StockReductionOperation(userkey, this, delegateId, date, approvedBy, reducePack.getSupplier());
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        logUserAction("Attempting to reduce stock levels");
        reducePack = getReportInfoPack(ops);
        // A null pack from the dialog ends the action without a message.
        if (reducePack == null)  return;
        if (reducePack != null) {
            // getReductionType ignores its arguments, so index 1 and null just fetch the pack's
            // audit type for the prompt text.
            AuditTypes reduceType = getReductionType(1, null);

            Boolean sure = ops.askBeforeContinue(L.say("Are You Sure Auditing Has Confirmed These Items As #1", reduceType.getSimpleDisplayName()), L.say("Yes", ""), L.say("No", ""));

            // Boolean.TRUE.equals treats a dismissed dialog (null) the same as "No".
            if (Boolean.TRUE.equals(sure)) {
                UserKeys userkey = UIContext.get().loadCurrentUser();
                UserKeys approvedBy = reducePack.getApprovalStaff();
                // The pack's transaction number is used as the delegate id for the reduction.
                String delegateId = reducePack.getTransactionNo();
                System.out.println("Transaction ID: " + delegateId);
                NewStockPack pd = reducePack.getInvoiceLine();
                if (pd != null) {
                    AuditTypes atype = pd.getEntryType();
                    // For an invoice line still pending as delegates or new stock, the goods are
                    // returned from the queued batch instead of being reduced. Every outcome of
                    // this branch returns before the normal reduction below.
                    if (atype == AuditTypes.DELEGATES_PENDING || atype == AuditTypes.NEW_STOCK_PENDING) {
                        Boolean confirmed = ops.askBeforeContinue(L.say("Confirm you are returning products for selected invoice: #1", reduceType.getSimpleDisplayName()), L.say("Yes", ""), L.say("No", ""));

                        // Checked before the unboxing on the next test, which would throw a
                        // NullPointerException for a dismissed dialog.
                        if (confirmed == null) {
                            ops.notifyAndContinue("Queued Stock Return Post Cancelled!");
                            return;
                        }
                        if (confirmed) {
                            Supplier sup = reducePack.getSupplier();
                            // The return uses the pack's item count, not getQtyReduced, and is
                            // credited to the user who executed the action.
                            ReturnProductsFromQueuedBatchOperation reque = new ReturnProductsFromQueuedBatchOperation(sup, pd, reducePack.getNoOfItems(), getActionExecutedBy(), reducePack, getItem());
                            setActionSucceeded(reque.operate());
                            if (getActionSucceeded()) {
                                ops.notifyAndContinue("Queued Stock Return Posted successfully!");
                                return;
                            }
                            ops.notifyAndContinue("Unable to return this item from queue to supplier!");
                        }
                        // A "No" answer also ends here, silently, without falling through to the
                        // ordinary reduction.
                        return;
                    }
                }
                // The reduction is stamped with the current time, although getReductionDate
                // reports the pack's audit time.
                AbstractWriteDataOperation reduceOperation = getReductionOperation(userkey, approvedBy, delegateId, new Date(), reducePack);
                setActionSucceeded(reduceOperation.operate());
                if (getActionSucceeded()) {
                    // This is the same list the operation can read through getItemsReduced: either
                    // the single item or the basket contents.
                    List<ShopItemView> itemsDeleted = getItemsReduced();
                    //walk the result for display
                    for (ShopItemView shopItemView : itemsDeleted) {
                        //announce any item whose last audit could not be applied
                        if(!shopItemView.isLastAuditOk()) ops.notifyAndContinue("The following operation could not be completed for " +
                                 shopItemView.getItemDescription()+" due to stock balance inconsistency. Audit volume: " +
                                shopItemView.getAuditedVolumeForDisplay());

                        // refreshRecords reloads the item before the check. Only an exact zero
                        // volume removes the row; any remainder, including a negative one,
                        // refreshes it.
                        if (shopItemView.refreshRecords().getVolume() == 0D) {
                            tableModel.deleteEntry(shopItemView);
                        } else {
                            tableModel.refreshObject(shopItemView);
                        }
                        // A success message is shown once per item, not once per post.
                        ops.notifyAndContinue("Posted successfully!");
                    }
                    // The sync event is started only after every row has been updated, and it
                    // receives the full item list.
                    UIContext.get().startEvent(new InventorySyncManagerCustomListPlug(itemsDeleted));
                }

            }

        } else {
            ops.notifyBeforeClosing(L.say("Cancelled", ""));
        }
    }

    /**
     * Repeats the post-success table update without the audit-inconsistency notices or the sync
     * event.
     */
    public void refreshView(NiceDialogInteractionManager ops) {
        List<ShopItemView> itemsDeleted = getItemsReduced();
        for (ShopItemView shopItemView : itemsDeleted) {
            if (shopItemView.refreshRecords().getVolume() == 0D) {
                tableModel.deleteEntry(shopItemView);
            } else {
                tableModel.refreshObject(shopItemView);
            }
            ops.notifyAndContinue("Posted successfully!");
        }
    }

    /**
     * Every item gets the same audit type from the pack, whatever index or item is passed.
     */
    public AuditTypes getReductionType(int index, ShopItemView item) {
        return reducePack.getAuditType();
    }

    /**
     * Quantity depends on the pack's inventory-defaults mode. For an item with volume 12 and
     * audited volume 5, and a pack count of 3, ALL gives 12, AUDITED gives 5 and ASK gives 3 for
     * every item. Any other value gives 0.
     */
    public Double getQtyReduced(int index, ShopItemView item) {
        switch (reducePack.isUseInventoryDefaults()) {
            case ALL:
                return item.getVolume();
            case AUDITED:
                return item.getAuditedVolume();
            case ASK:
                return reducePack.getNoOfItems();
            default:
                return 0D;
        }
    }

    /**
     * One audit time from the pack applies to all items.
     */
    public Date getReductionDate(int index, ShopItemView item) {
        return reducePack.getAuditTime();
    }

    public List<ShopItemView> getItemsReduced() {
        // A single item takes precedence over the basket. A fresh list is built on each call, and
        // an empty list is returned when neither source exists.
        if(this.getItem()!=null){
            List<ShopItemView> ilist = new ArrayList<ShopItemView>();
            ilist.add(this.getItem());
            return ilist;
        }
        if (tableModel != null) {
            return tableModel.getCurrentItemsInBasket();
        }
        return new ArrayList<ShopItemView>();
    }

    /**
     * The pack's comments serve as the remarks for every item.
     */
    public String getRemarks(int index, ShopItemView item) {
        return reducePack.getComments();
    }
}
