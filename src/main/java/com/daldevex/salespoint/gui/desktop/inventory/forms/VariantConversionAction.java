/*
 * Splits the stock of the selected item into variant items. The split form returns one
 * StockSplitBean per variant row, and every row is checked and its quantity summed before anything
 * is written. The sum must not exceed the parent's available volume. Each nonzero row becomes a
 * SaveItemsIntoStoreOperation, and one StockReductionOperation removes the summed quantity from
 * the parent under a reference built from the parent barcode and a counter.
 * AtomicVariantCreationOperation runs all of these against one EntityManager, and the table is
 * then reloaded with the created items and the parent.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.key.LINType;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.StockReductionOperation;
import com.daldevex.salespoint.operations.inventory.SaveItemsIntoStoreOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

@UIRole(
        roleName = {KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY, KeyType.MANAGER_KEY},
        roleKeys = {"INVENTORY_can_manage_stock"},
        getMinimumAccount = LINType.LINTAccount.CLASSIC
)
public class VariantConversionAction extends SaveItemsIntoStoreAction {

    // Table whose data list is replaced with the outcome once the conversion finishes.
    private ContextTableModel<ShopItemView> inventoryNavigatorModel;
    // Supplies the currently selected item, which becomes the parent being split.
    private DefaultHATableContextManager<ShopItemView> control;

    public VariantConversionAction(ContextTableModel<ShopItemView> inventoryNavigatorModel, DefaultHATableContextManager<ShopItemView> control) {
        super(L.say("Create Variants from Stock...", new String[]{""}), true);
        setRunInAwtThread(true);
        this.inventoryNavigatorModel = inventoryNavigatorModel;
        this.control = control;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        ShopItemView parentItemView = control.getPresentObject();

        System.out.println("Spliting..." + parentItemView);
        VariantSplitModelInputPanel splitform = new VariantSplitModelInputPanel();

        splitform.configure(parentItemView);

        // A null result ends the action with no prompts and no writes.
        List<StockSplitBean> value = (List<StockSplitBean>) ops.takeInputBeforeContinue(splitform, 900, 500);
        List<ShopItemView> itemsCreated = new ArrayList<ShopItemView>();

        if (value != null) {

            Double total = 0.0d;
            // Checks every row before any write. Answering No to either prompt aborts with nothing
            // saved. Rows with zero quantity still count toward the total but are not saved.
            for (StockSplitBean stockSplitBean : value) {
                total += stockSplitBean.getActualQty();
                if (stockSplitBean.getActualQty() == 0.0d) {
                    boolean cont1 = ops.askBeforeContinue(L.say("#1 set to zero and cannot be processed. Do you want to continue?", new String[]{""}), "Yes", "No");
                    if (cont1 == false) {
                        return;
                    }
                }

                if (stockSplitBean.getItemCode().isEmpty()) {
                    boolean cont1 = ops.askBeforeContinue(L.say("#1 does not include a SKU Code/barcode and will use internally generated default. Do you want to continue?", new String[]{""}), "Yes", "No");
                    if (cont1 == false) {
                        return;
                    }
                }
            }

            // Compares the sum of all rows with the parent's available volume; e.g. rows 3, 0 and
            // 2 sum to 5, so with 4 available the user is told and nothing is saved.
            if (total > parentItemView.getVolumeBasedOnFlowReport()) {
                ops.notifyBeforeClosing(L.say("Unable to split as total variant is more than available composite item. Total Variant: #1, Available Composite #2", total, parentItemView.getVolumeBasedOnFlowReport()));
                return;
            }

            List<AbstractReadDataOperation<ShopItemView>> operations = new ArrayList<AbstractReadDataOperation<ShopItemView>>();

            LINT license = UIContext.get().getLicense();
            // The license's data exchange id is the destination store for every save operation.
            String destStore = license.getDataExId();

            for (StockSplitBean stockSplitBean : value) {
                if (stockSplitBean.getActualQty() == 0.0d) {
                    continue;
                }
                System.out.println("Processing..." + stockSplitBean);
                // Each provider pairs the parent with one row; the operations are only collected
                // here, and their performBusiness runs later inside allwrites.
                VariantCreationInventoryProvider ppr = new VariantCreationInventoryProvider(inventoryNavigatorModel, parentItemView, stockSplitBean);
                SaveItemsIntoStoreOperation createitem = new SaveItemsIntoStoreOperation(ppr, true, getActionExecutedBy(), destStore);
                ((List) operations).add(createitem);
            }

            //now move and subtract items from inventory
            IStockDataReducer reducer = new IStockDataReducerImpl(parentItemView, total);

            String tvarId = parentItemView.getBarcode();
            // The counter is keyed on the parent barcode, and its value, padded by
            // padNumWithZeroBefore to width 5, is appended to that barcode to form the reduction's
            // reference code.
            AtomicDataCounterOperation atom = new AtomicDataCounterOperation("VARIANT-" + tvarId);

            Long count = atom.operate().getCountSequence();
            String padded = CommonDataUtils.padNumWithZeroBefore(count.intValue(), 5);

            UserKeys userkey = getActionExecutedBy();
            String tcodeid = tvarId + "" + padded;

            StockReductionOperation opsdeduct = new StockReductionOperation(userkey, reducer, tcodeid, new Date(), userkey);
            // Creations and the deduction are grouped into one operation so they run in a single
            // performBusiness call.
            AtomicVariantCreationOperation allwrites = new AtomicVariantCreationOperation(operations, opsdeduct);

            List<ShopItemView> okitems = allwrites.operate();

            // The parent is appended so it stays visible in the table and is subtracted from the
            // reported count; e.g. two created items give a list of three and a message of 2.
            if (okitems != null && okitems.isEmpty() == false) {
                okitems.add(parentItemView);
                inventoryNavigatorModel.setDataList(okitems);
                ops.notifyBeforeClosing(L.say("Conversion to variants done successfully. #1 items created ", okitems.size() - 1));
            } else {
                // A null or empty result leaves the table showing only the parent and reports zero
                // items.
                itemsCreated.add(parentItemView);
                inventoryNavigatorModel.setDataList(itemsCreated);
                ops.notifyBeforeClosing(L.say("Error Completing Transaction. Conversion to variants done not successful. #1 items created ", 0));
            }
        }

    }

    // Reduces only the parent item, by the whole split total, recording a VARIANT_OUT reduction by
    // the current user at the time of each call.
    static private class IStockDataReducerImpl implements IStockDataReducer {

        private final ShopItemView parentItemView;
        private final Double totalOut;

        public IStockDataReducerImpl(ShopItemView parentItemView, Double totalOut) {
            this.parentItemView = parentItemView;
            this.totalOut = totalOut;
        }

        public AuditTypes getReductionType(int index, ShopItemView item) {
            return AuditTypes.VARIANT_OUT;
        }

        public UserKeys getOfficerInCharge(ShopItemView item) {
            return UIContext.get().loadCurrentUser();
        }

        /**
         * Returns the same total for every index; getItemsReduced lists only the parent, so a
         * single line is deducted.
         */
        public Double getQtyReduced(int index, ShopItemView item) {
            return totalOut;
        }

        public Date getReductionDate(int index, ShopItemView item) {
            return new Date();
        }

        public List<ShopItemView> getItemsReduced() {
            List<ShopItemView> ilist = new ArrayList<>();
            ilist.add(parentItemView);
            return ilist;
        }

        public String getRemarks(int index, ShopItemView item) {
            return L.say("Inventory to variant conversion", new String[]{""});
        }

    }

    // Runs each queued save operation and then the stock deduction with the same EntityManager,
    // collecting the views that the saves return.
    static private final class AtomicVariantCreationOperation extends AbstractReadListOperation<ShopItemView> {

        private List<AbstractReadDataOperation<ShopItemView>> operations;
        private AbstractWriteDataOperation deductions;

        public AtomicVariantCreationOperation(List<AbstractReadDataOperation<ShopItemView>> operations, AbstractWriteDataOperation deductions) {
            this.operations = operations;
            this.deductions = deductions;
        }

        @Override
        public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
            List<ShopItemView> subsitems = new ArrayList<ShopItemView>();
            for (AbstractReadDataOperation<ShopItemView> operation : operations) {
                subsitems.add(operation.performBusiness(em));
            }
            // The deduction runs only after every creation has returned; an exception from any
            // save skips it and propagates to the caller.
            deductions.performBusiness(em);
            // Flushing pushes the pending inserts and updates to the database before the list is
            // returned, so persistence errors surface here.
            em.flush();
            return subsitems;
        }
    }
}
