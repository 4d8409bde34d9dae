/*
 * Portions a whole number of units of the selected item into raw-material parts and spreads the
 * item's cost and unit price over the parts. The quantity on each line acts as a weight: the cost
 * price and the unit price times the units portioned are each split by those weights. Each line
 * receives its cost share, a price share if its own price is zero, and the measure from the form.
 * One combined operation saves the nonzero lines as new items and deducts the portioned units from
 * the parent. It also replaces the parent's processing records with one PORTION record per line.
 * The table then shows the created items and the parent.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemProcessing;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.StockReductionOperation;
import com.daldevex.salespoint.operations.inventory.ListProcessingForItemOperation;
import com.daldevex.salespoint.operations.inventory.SaveItemsIntoVirtualStoreByStoreIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManager;

@UIRole(
        roleName = {KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY, KeyType.MANAGER_KEY},
        roleKeys = "INVENTORY_can_manage_stock",
        getMinimumAccount = LINType.LINTAccount.CLASSIC
)
public class PortionWholeIntoRawMaterialsConversionAction extends SaveItemsIntoStoreAction {

    private ContextTableModel<ShopItemView> inventoryNavigatorModel;

    private DefaultHATableContextManager<ShopItemView> control;

    public PortionWholeIntoRawMaterialsConversionAction(ContextTableModel<ShopItemView> inventoryNavigatorModel, DefaultHATableContextManager<ShopItemView> control) {
        super(L.say("Portion Whole Item Into Raw Material Parts...", ""), true);
        this.inventoryNavigatorModel = inventoryNavigatorModel;
        this.control = control;
    }

    // Shares the total out among the keys in proportion to their values
    public Map<String, Long> splitByratio(Map<String, Double> itemsMap, Long totalSpecialDiscount) {
        // Each key's share is the total times its weight divided by the sum of all weights,
        // rounded to the nearest long. Weights {a:1, b:2} with a total of 100 give a 33 and b 67.
        // Because each share is rounded separately, the shares can differ from the total: three
        // equal weights and 100 give 33 each, which sums to 99. An empty map gives an empty
        // result.
        Map<String, Long> discountAlloMap = new HashMap<>();
        Set<String> itemsIdSet = itemsMap.keySet();
        Double totalRatio = 0D;
        for (String itemKey : itemsIdSet) {
            Double unitValue = itemsMap.get(itemKey);
            totalRatio = totalRatio + unitValue;

        }
        for (String itemKey : itemsIdSet) {
            Double unitValue = itemsMap.get(itemKey);
            Double fract = unitValue / totalRatio;

            Double part = CommonMathsUtil.multiplyAsDouble(totalSpecialDiscount, fract);
            // Math.round rounds halves up, so a share of 12.5 becomes 13.
            discountAlloMap.put(itemKey, Math.round(part));
        }

        return discountAlloMap;

    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ShopItemView parentItemView = control.getPresentObject();
        System.out.println("Spliting..." + parentItemView);
        WholeItemIntoRawMaterialsPortionInputPanel splitform = new WholeItemIntoRawMaterialsPortionInputPanel();
        splitform.configure(parentItemView);
        // A null result skips all the work below and leaves the table unchanged.
        List<StockSplitBean> value = (List<StockSplitBean>) ops.takeInputBeforeContinue(splitform, 900, 500);
        List<ShopItemView> itemsCreated = new ArrayList<>();
        if (value != null) {
            // The number of whole units portioned on the form. The stock check and the parent
            // deduction both use it.
            Double total = splitform.getQtyPortioned().doubleValue();
            for (StockSplitBean stockSplitBean : value) {

                // A zero-quantity line may be accepted. It then gets a zero weight, so its cost
                // and price shares are 0, and no save operation below.
                if (stockSplitBean.getActualQty() == 0) {

                    boolean cont1 = ops.askBeforeContinue(L.say("#1 set to zero and cannot be processed. Do you want to continue?", ""), "Yes", "No");
                    if (!cont1) {
                        return;
                    }
                }

            }

            // Here the check uses the whole units entered on the form, not the line quantities.
            // Portioning 3 units with 2 available stops before anything is built.
            if (total > parentItemView.getVolumeBasedOnFlowReport()) {
                ops.notifyBeforeClosing(L.say("Error: Not enough to create this items composite item. Total Variant: #1, Available Composite #2", total, parentItemView.getVolumeBasedOnFlowReport()));
                return;
            }
            Long qtyportioned = splitform.getQtyPortioned();

            List<AbstractReadDataOperation<ShopItemView>> operations = new ArrayList<>();

            // Total cost of the units being portioned. A cost of 500 per unit and 3 units give
            // 1500. Lines weighted 2 and 1 then get cost shares of 1000 and 500.
            Long totalCost = parentItemView.getCostPrice() * qtyportioned;
            // Keyed by bean id. Lines that share an id collapse into one entry holding the last
            // line's weight, and each of them gets that entry's share.
            Map<String, Double> vmaps = new HashMap<String, Double>();
            for (StockSplitBean itemd : value) {
                vmaps.put(itemd.getId(), itemd.getActualQty());

            }
            Map<String, Long> vf = splitByratio(vmaps, totalCost);

            // Total selling value of the portioned units, split by the same line weights as the
            // cost.
            Long totalSalesCost = parentItemView.getUnitPrice() * qtyportioned;

            Map<String, Double> vsalesmaps = new HashMap<String, Double>();
            for (StockSplitBean itemd : value) {
                vsalesmaps.put(itemd.getId(), itemd.getActualQty());

            }

            Map<String, Long> salesvf = splitByratio(vsalesmaps, totalSalesCost);

            for (StockSplitBean stockSplitBean : value) {
                System.out.println("Processing..." + stockSplitBean);
                // This is the line's share of the total cost, not a per-unit figure, and it also
                // goes to the creation provider below.
                Long costp = vf.get(stockSplitBean.getId());

                Long salesp = salesvf.get(stockSplitBean.getId());

                stockSplitBean.setCostPrices(costp);
                // A price typed on the line is kept, and only a zero price is replaced by the
                // line's share of the selling value.
                if (stockSplitBean.getUnitPrice() == 0) {
                    stockSplitBean.setUnitPrice(salesp);
                }
                // Cost, price and measure are set before the zero check, so zero lines carry them
                // too. Those lines also reach the combined operation through the full list.
                stockSplitBean.setMeasure(splitform.getSplitMeasure());
                if (stockSplitBean.getActualQty() == 0) {
                    continue;
                }

                WholeToRawMaterialCreationInventoryProvider ppr = new WholeToRawMaterialCreationInventoryProvider(inventoryNavigatorModel, parentItemView, stockSplitBean, costp);
                operations.add(new SaveItemsIntoVirtualStoreByStoreIdOperation(parentItemView.getStoreWithEmId(), ppr, true, getActionExecutedBy(), parentItemView.loadItemObject().getStoreCode()));
            }

            // Deducts the whole units portioned from the parent, not the sum of the line
            // quantities.
            IStockDataReducer reducer = new IStockWholeToRawDataReducerImpl(parentItemView, total);
            String suffix = UIContext.get().createSequenceTransactionNo(parentItemView.getBarcode());
            String tcodeid = parentItemView.getBarcode() + suffix;

            UserKeys userkey = getActionExecutedBy();
            StockReductionOperation opsdeduct = new StockReductionOperation(userkey, reducer, tcodeid, new Date(), userkey);

            // Gets the full list of lines, zero ones included, because it writes a processing
            // record for every line.
            AtomicWholeToRawVariantCreationOperation allwrites = new AtomicWholeToRawVariantCreationOperation(parentItemView.loadItemObject(), getActionExecutedBy(), value, operations, opsdeduct);

            List<ShopItemView> okitems = allwrites.operate();
            // A null or empty result counts as failure. On success the parent is added after the
            // created items, and the count excludes it.
            if (okitems != null && !okitems.isEmpty()) {
                okitems.add(parentItemView);
                inventoryNavigatorModel.setDataList(okitems);
                ops.notifyBeforeClosing(L.say("Conversion to variants done successfully. #1 items created ", okitems.size() - 1));

            } else {
                itemsCreated.add(parentItemView);
                inventoryNavigatorModel.setDataList(itemsCreated);

                ops.notifyBeforeClosing(L.say("Error Completing Transaction. Conversion to variants done not successful. #1 items created ", 0));
            }
        }
    }

    // Reports a single VARIANT_OUT reduction of the parent by the fixed number of units portioned,
    // made by the current user at the time of the call. Every method ignores its index and item
    // arguments.
    public static class IStockWholeToRawDataReducerImpl implements IStockDataReducer {

        private final ShopItemView parentItemView;
        private final Double totalOut;

        public IStockWholeToRawDataReducerImpl(ShopItemView parentItemView, Double totalOut) {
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

    // Runs the save operations, then the deduction, then removes every processing record stored
    // for the parent and persists one PORTION record per line, all with one EntityManager. It
    // flushes once at the end and returns the save operations' results in order.
    private static final class AtomicWholeToRawVariantCreationOperation extends AbstractReadListOperation<ShopItemView> {

        private List<AbstractReadDataOperation<ShopItemView>> operations;
        private AbstractWriteDataOperation deductions;
        private List<StockSplitBean> value;
        private ShopItem parentItem;
        private UserKeys user;

        public AtomicWholeToRawVariantCreationOperation(ShopItem parentItem, UserKeys user, List<StockSplitBean> dvalue, List<AbstractReadDataOperation<ShopItemView>> operations, AbstractWriteDataOperation deductions) {
            this.operations = operations;
            this.deductions = deductions;
            this.value = dvalue;
            this.parentItem = parentItem;
            this.user = user;
        }

        @Override
        public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
            List<ShopItemView> subsitems = new ArrayList<>();
            for (AbstractReadDataOperation<ShopItemView> operation : operations) {
                subsitems.add(operation.performBusiness(em));

            }
            deductions.performBusiness(em);
            // Removing the earlier records first means the parent keeps only the records of this
            // latest portioning.
            List<ShopItemProcessing> procs = new ListProcessingForItemOperation(parentItem.getId()).performBusiness(em);
            for (ShopItemProcessing proc : procs) {
                em.remove(proc);

            }
            for (StockSplitBean subsitem : value) {

                // Each record copies the line's cost share, price, quantity, measure, category,
                // brand, title and code. Its remark is the parent's description.
                ShopItemProcessing process = new ShopItemProcessing();
                process.setRemark(parentItem.getItemDescription());

                process.setType("PORTION");
                process.setCostPrice(subsitem.getCostPrices());
                process.setUnitPrice(subsitem.getUnitPrice());
                process.setQtyPortioned(subsitem.getActualQty());
                process.setMeasure(subsitem.getMeasure());
                process.setItemCategory(subsitem.getItemCategory());
                process.setBrand(subsitem.getBrand());
                process.setTitle(subsitem.getItemTitle());
                process.setBarcode(subsitem.getItemCode());
                process.setUpdateDate(new Date());
                process.setUpdateDateTime(new Date());
                process.setBarcode(subsitem.getItemCode());
                em.persist(process);
                // The item and the user are set after persist. They are still written, because the
                // persisted record is managed and the flush below includes these changes.
                process.setItem(parentItem);
                process.setUpdatedBy(user);
            }
            em.flush();
            return subsitems;

        }

    }

}
