/*
 * Supplies stock-entry figures for opening whole cartons of a parent item into half-carton stock,
 * deriving halved prices and doubled counts from the parent ShopItemView. The constructor seeds an
 * InventoryEntry from the parent and fixes a date-based batch suffix once. The getters then report
 * values relative to the parent and noToOpen. After the half cartons are committed,
 * resetAfterCommit reloads the table model and reduces the parent's stock by noToOpen cartons
 * through a StockReductionOperation, alerting the user if that reduction fails.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.StockReductionOperation;
import com.daldevex.salespoint.inventory.delegation.InventoryEntry;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsByDatesOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HalfCartonToUnitInventoryProvider extends UniqueCodeItemsQuickStockDataProvider {

    private ShopItemView parentItem;
    private ContextTableModel model;
    private String dateBatchAppend;
    /**
     * Count of whole parent cartons being opened; each one yields two half cartons.
     */
    private int noToOpen;

    public HalfCartonToUnitInventoryProvider(ContextTableModel model, ShopItemView parentItem) {
        this(model, parentItem, 1);
    }

    public HalfCartonToUnitInventoryProvider(ContextTableModel model, ShopItemView parentItem, int noToOpen) {
        super(parentItem);
        this.noToOpen = noToOpen;
        this.parentItem = parentItem;
        this.model = model;
        // Computed once here, so every later getUniqueBatchCode call on this provider returns the
        // same code even if more items are created that day.
        this.dateBatchAppend = getDateBatchCode();
        InventoryEntry entry = new InventoryEntry();
        entry.setBarcode(parentItem.getBarcode());
        // Prices are halved as doubles here, so an odd amount keeps its fraction, unlike the Long
        // getters below.
        entry.setCostPrice(parentItem.getCostPriceDouble() / 2);
        entry.setItemDescription(parentItem.getItemDescription() + "(HALF CARTON)");
        entry.setSellingPrice(parentItem.getUnitPrice().doubleValue() / 2);
        entry.setQuantity(parentItem.getQtyPerCarton().doubleValue());
        entry.setVariance(parentItem.getDiscountRangeHigh().doubleValue());
        setInventoryEntry(entry);
    }

    @Override
    public void resetAfterCommit() {
        // Points the table model at the item found by the last operation tag and refreshes it so
        // the new row shows.
        LoadShopItemViewByItemIdOperation.AsList listItems = new LoadShopItemViewByItemIdOperation.AsList(this.getLastOperationTag());
        model.setOperation((AbstractReadListOperation) listItems);
        model.fireTableDataChanged();
        // Describes the parent-side reduction: the single parent item, audited as a carton opening
        // by the current user at the present time.
        IStockDataReducer reducer = new IStockDataReducer() {
            
            @Override
            public AuditTypes getReductionType(int qty, ShopItemView item) {
                return AuditTypes.CARTON_OPENING;
            }

            @Override
            public UserKeys getOfficerInCharge(ShopItemView item) {
                return UIContext.get().loadCurrentUser();
            }

            @Override
            public Double getQtyReduced(int qty, ShopItemView item) {
                // Ignores qty: the parent loses exactly noToOpen cartons, e.g. 2 when two cartons
                // are opened into 4 halves.
                return (double) noToOpen;
            }

            @Override
            public Date getReductionDate(int qty, ShopItemView item) {
                return new Date();
            }

            @Override
            public List<ShopItemView> getItemsReduced() {
                List<ShopItemView> ilist = new ArrayList<ShopItemView>();
                ilist.add(parentItem);
                return ilist;
            }


            @Override
            public String getRemarks(int qty, ShopItemView item) {
                return L.say("Carton Was Opened Into Half Units", "");
            }
            
        };
        
        String tcodeid = parentItem.getBarcode();
        UserKeys userkey =  UIContext.get().loadCurrentUser();
        // The reduction is keyed on the parent's barcode; a false result only raises the error
        // alert, and the half-carton stock already added stays.
        boolean ok = new StockReductionOperation(userkey, reducer, tcodeid, new Date(), userkey).operate();
        if(ok) System.out.println("Stock Reduced For Carton");
        else NiceDialogInteractionManager.errorAlertInfo(L.say("Half Cartons Were Stocked But The Parent Carton Stock Was Not Reduced", ""));
    }

    

    @Override
    public Double getQtyEntered() {
        // Two halves per opened carton: noToOpen 3 gives 6.0.
        return (double)(2 * (noToOpen));
    }

    public static final String HALF_INFO = "(1/2 CARTON)";

    @Override
    public String getItemDescriptionStr() {
        // Strips any existing marker before appending it, so a parent named "TEA(1/2 CARTON)"
        // still yields "TEA(1/2 CARTON)" rather than a doubled suffix.
        return parentItem.getItemDescription().replace(HALF_INFO, "") + HALF_INFO;
    }

    @Override
    public Long getSellingPrice() {
        // Integer division on the Long price: a unit price of 1001 gives 500.
        return parentItem.getUnitPrice() / 2;
    }

    @Override
    public Long getCostPrice() {
        // Returns 0 when the parent has no positive carton size; otherwise half the parent cost,
        // truncated by integer division.
        if (parentItem.getQtyPerCarton() > 0) {
            return parentItem.getCostPrice() / 2;
        }
        return 0L;
    }

    @Override
    public String createItemBarcodeLabel(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
        return UIContext.get().createItemBarcodeLabel(human, type, label, color, size);
    }

    @Override
    public String getParentBatchNo() {
        return parentItem.getBatchCode();
    }

    @Override
    public double getQtyPerCarton() {
        return parentItem.getQtyPerCarton() / 2;
    }

    @Override
    public AuditTypes getArrivalType() {
        return AuditTypes.CARTON_ARRIVAL;
    }

    @Override
    public Long getCartonSellingPrice() {
        return parentItem.getCartonPrice();
    }

    @Override
    public boolean getComesInCartons() {
        return true;
    }

    @Override
    public boolean getSellsInCartons() {
        return true;
    }

    @Override
    public String getUniqueBatchCode() {
        return "HF-" + dateBatchAppend;
    }
    private static final String DATE_PAT = "ddMMyy";

    /**
     * The suffix is today's date as ddMMyy followed by one more than the count of shop items
     * reported for today, so with 7 already counted it ends in 8.
     */
    private String getDateBatchCode() {
        final SimpleDateFormat PAT_FORMAT = new SimpleDateFormat(DATE_PAT);
        String dateTag = PAT_FORMAT.format(new Date());
        Long count = 1 + new ListShopItemsByDatesOperation.CountShopItemsCreatedOnDateOperation(new Date()).operate();
        return dateTag + count;
    }

    @Override
    public boolean isInternalCode() {
        return true;
    }

    @Override
    public boolean isManufacturerCode() {
        return false;
    }
}
