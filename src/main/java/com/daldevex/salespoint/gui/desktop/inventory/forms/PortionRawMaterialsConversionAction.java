/*
 * Portions the item selected in the table into several new items, then deducts the combined
 * quantity from it. The user enters one line per new item. Zero quantities and empty codes need
 * confirmation, and a total larger than the item's available volume stops the action before
 * anything is written. Each nonzero line becomes a save operation, and the deduction from the
 * selected item comes after them. All of them run inside one combined operation. Its result list,
 * with the selected item added, replaces the table's data.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.StockReductionOperation;
import com.daldevex.salespoint.operations.inventory.SaveItemsIntoVirtualStoreByStoreIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

@UIRole(
        roleName = {KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY, KeyType.MANAGER_KEY},
        roleKeys = "INVENTORY_can_manage_stock",
        getMinimumAccount = LINType.LINTAccount.CLASSIC
)
public class PortionRawMaterialsConversionAction extends SaveItemsIntoStoreAction {

    // Table model whose data list is replaced by the result of the conversion.
    private ContextTableModel<ShopItemView> inventoryNavigatorModel;

    // Supplies the currently selected item, which becomes the parent of every portion.
    private DefaultHATableContextManager<ShopItemView> control;

    public PortionRawMaterialsConversionAction(ContextTableModel<ShopItemView> inventoryNavigatorModel, DefaultHATableContextManager<ShopItemView> control) {
        super(L.say("Portion Raw Material into Parts...", ""), true);
        this.inventoryNavigatorModel = inventoryNavigatorModel;
        this.control = control;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ShopItemView parentItemView = control.getPresentObject();
        System.out.println("Spliting..." + parentItemView);
        RawMaterialsPortionInputPanel splitform = new RawMaterialsPortionInputPanel();
        splitform.configure(parentItemView);
        // The panel returns one bean per requested portion. A null result, as on a cancelled
        // dialog, skips all the work below and leaves the table as it is.
        List<StockSplitBean> value = (List<StockSplitBean>) ops.takeInputBeforeContinue(splitform, 900, 500);
        List<ShopItemView> itemsCreated = new ArrayList<>();
        if (value != null) {
            // The total sums every line, zero lines included, and it is the quantity later
            // deducted from the parent. For example, lines of 2.0, 3.0 and 0 give a total of 5.0.
            Double total = 0D;
            for (StockSplitBean stockSplitBean : value) {
                total = total + stockSplitBean.getActualQty();
                // The user may accept a zero line. It is still counted but gets no save
                // operation below.
                if (stockSplitBean.getActualQty() == 0) {

                    boolean cont1 = ops.askBeforeContinue(L.say("#1 set to zero and cannot be processed. Do you want to continue?", ""), "Yes", "No");
                    if (!cont1) {
                        return;
                    }
                }
                // An empty code does not stop the line; it only asks the user to accept a default
                // code.
                if (stockSplitBean.getItemCode().isEmpty()) {
                    boolean cont1 = ops.askBeforeContinue(L.say("#1 does not include a SKU Code/barcode and will use internally generated default. Do you want to continue?", ""), "Yes", "No");
                    if (!cont1) {
                        return;
                    }
                }
            }

            // With lines summing to 5.0 and an available volume of 4.0, the user is told and the
            // method returns before any operation is built.
            if (total > parentItemView.getVolumeBasedOnFlowReport()) {
                ops.notifyBeforeClosing(L.say("Unable to split as total variant is more than available composite item. Total Variant: #1, Available Composite #2", total, parentItemView.getVolumeBasedOnFlowReport()));
                return;
            }
            List<AbstractReadDataOperation<ShopItemView>> operations = new ArrayList<>();

            // Second pass: the lines have all been confirmed, so each nonzero line now gets a save
            // operation into the parent's store, recorded against the executing user.
            for (StockSplitBean stockSplitBean : value) {
                if (stockSplitBean.getActualQty() == 0) {
                    continue;
                }
                System.out.println("Processing..." + stockSplitBean);
                RawMaterialCreationInventoryProvider ppr = new RawMaterialCreationInventoryProvider(inventoryNavigatorModel, parentItemView, stockSplitBean);
                operations.add(new SaveItemsIntoVirtualStoreByStoreIdOperation(parentItemView.getStoreWithEmId(), ppr, true, getActionExecutedBy(), parentItemView.loadItemObject().getStoreCode()));
            }

            // One deduction of the whole total from the parent, rather than one per portion.
            IStockDataReducer reducer = new IStockDataReducerImpl(parentItemView, total);
            // The transaction code is the parent's barcode followed by a sequence suffix generated
            // for that barcode.
            String suffix = UIContext.get().createSequenceTransactionNo(parentItemView.getBarcode());
            String tcodeid = parentItemView.getBarcode() + suffix;

            UserKeys userkey = getActionExecutedBy();
            StockReductionOperation opsdeduct = new StockReductionOperation(userkey, reducer, tcodeid, new Date(), userkey);

            // The save operations and the deduction go into one operation so they share a single
            // EntityManager when it runs.
            AtomicVariantCreationOperation allwrites = new AtomicVariantCreationOperation(operations, opsdeduct);

            // A null or empty result is treated as failure.
            List<ShopItemView> okitems = allwrites.operate();
            if (okitems != null && !okitems.isEmpty()) {
                // The parent is shown after the new items, so the count in the message subtracts
                // one to report only the created items.
                okitems.add(parentItemView);
                inventoryNavigatorModel.setDataList(okitems);
                ops.notifyBeforeClosing(L.say("Conversion to variants done successfully. #1 items created ", okitems.size() - 1));

            } else {
                // On failure the table is left showing only the parent.
                itemsCreated.add(parentItemView);
                inventoryNavigatorModel.setDataList(itemsCreated);

                ops.notifyBeforeClosing(L.say("Error Completing Transaction. Conversion to variants done not successful. #1 items created ", 0));
            }
        }
    }

    // Describes one stock reduction for the stock reduction operation: the parent is the only item
    // reduced, by the fixed total, as a VARIANT_OUT entry by the current user. Every method
    // ignores its index and item arguments.
    public static class IStockDataReducerImpl implements IStockDataReducer {

        private final ShopItemView parentItemView;
        private final Double totalOut;

        public IStockDataReducerImpl(ShopItemView parentItemView, Double totalOut) {
            this.parentItemView = parentItemView;
            this.totalOut = totalOut;
        }

        @Override
        public AuditTypes getReductionType(int index, ShopItemView item) {
            return AuditTypes.VARIANT_OUT;
        }

        @Override
        public UserKeys getOfficerInCharge(ShopItemView item) {
            return UIContext.get().loadCurrentUser();
        }

        @Override
        public Double getQtyReduced(int index, ShopItemView item) {
            return totalOut;
        }

        @Override
        public Date getReductionDate(int index, ShopItemView item) {
            // A new timestamp on each call, so the reduction date is the time of the call, not the
            // time the action started.
            return new Date();

        }

        @Override
        public List<ShopItemView> getItemsReduced() {
            List<ShopItemView> ilist = new ArrayList<>();
            ilist.add(parentItemView);
            return ilist;
        }

        @Override
        public String getRemarks(int index, ShopItemView item) {

            return L.say("Inventory to variant conversion", "");
        }

    }

    // Runs the save operations in list order, then the deduction, all with the EntityManager
    // passed in, and flushes once at the end. The returned list holds each save operation's result
    // in the same order.
    private static final class AtomicVariantCreationOperation extends AbstractReadListOperation<ShopItemView> {

        private List<AbstractReadDataOperation<ShopItemView>> operations;
        private AbstractWriteDataOperation deductions;

        public AtomicVariantCreationOperation(List<AbstractReadDataOperation<ShopItemView>> operations, AbstractWriteDataOperation deductions) {
            this.operations = operations;
            this.deductions = deductions;
        }

        @Override
        public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
            List<ShopItemView> subsitems = new ArrayList<>();
            for (AbstractReadDataOperation<ShopItemView> operation : operations) {
                // Calls performBusiness directly so every write joins the caller's persistence
                // context instead of running on its own.
                subsitems.add(operation.performBusiness(em));

            }
            deductions.performBusiness(em);
            // Flushes pending inserts and updates before the created items are handed back.
            em.flush();
            return subsitems;
        }

    }
}
