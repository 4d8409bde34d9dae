/*
 * Backs an editable Swing grid of purchase-order lines that are being received as finished goods,
 * and feeds the same rows to a printable report. Each row is a NewSupplyRequestItem held in one
 * shared list, and one extra row after the last item shows column totals that are recomputed on
 * every read. Cell edits go through setValueAt or onCellUpdating, which write the received
 * quantity and the actual unit, total, shelf and carton prices back into the item.
 * getAsInventoryEntryList turns unprocessed lines into InventoryEntry records. initializeParams,
 * getReportAbout and getEmbedImageCloudURL build the report footer, header text and a barcode
 * image from the order, supplier and PO number set on the model beforehand.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.salespoint.entities.StoreOrder;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.inventory.forms.InternalGroupItems;
import com.daldevex.salespoint.inventory.delegation.InventoryEntry;

import ha.lang.L;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeFactory;

public class PurchaseOrderToFinishedGoodsManageModel extends ContextTableModel<NewSupplyRequestItem> implements CellUpdatingListener, PurchaseOrderInventoryDataConvertibleModel {

    /**
     * Table row i is items.get(i), and row items.size() is the totals row. The first constructor
     * stores the caller's list reference, so rows added here also appear in the caller's list.
     */
    private List<NewSupplyRequestItem> items;

    /**
     * Read only by initializeParams, for the raised-by and approved-by names;
     * getAsInventoryEntryList takes its own order argument instead of this field.
     */
    private StoreOrder order;

    /**
     * Read by initializeParams for the agreement and payment footer and by getReportAbout, which
     * prints blank labels when this is null.
     */
    private Supplier supplier;

    /**
     * Printed in the report header, and used both as the barcode payload (prefixed with "INV") and
     * as the image file name.
     */
    private String poNumber;

    private String invoiceQuotationTo;

    private String shippingAddress;

    /**
     * When true, isCellEditable refuses every cell before any other check.
     */
    private boolean reportMode;

    public PurchaseOrderToFinishedGoodsManageModel(List<NewSupplyRequestItem> items) {
        this.items = items;
    }

    public PurchaseOrderToFinishedGoodsManageModel(InternalGroupItems product) {
        items = new ArrayList<>();
    }

    public PurchaseOrderToFinishedGoodsManageModel() {
        items = new ArrayList<>();
    }

    public Supplier getSupplier() {
        return supplier;
    }

    public StoreOrder getOrder() {
        return order;
    }

    public void setOrder(StoreOrder order) {
        this.order = order;
    }

    public String getPoNumber() {
        return poNumber;
    }

    public void setPoNumber(String poNumber) {
        this.poNumber = poNumber;
    }

    public String getInvoiceQuotationTo() {
        return invoiceQuotationTo;
    }

    public void setInvoiceQuotationTo(String invoiceQuotationTo) {
        this.invoiceQuotationTo = invoiceQuotationTo;
    }

    public String getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(String shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public void setSupplier(Supplier supplier) {
        this.supplier = supplier;
    }

    /**
     * Returns the live backing list, not a copy, so callers that change it must fire table events
     * themselves.
     */
    @Override
    public List<NewSupplyRequestItem> getCurrentItemList() {
        return items;
    }

    @Override
    public ContextTableModel getInternalModel() {
        return this;
    }

    /**
     * Appends ten blank rows. The change event is posted through invokeLater so listeners hear it
     * on the event thread, whichever thread calls this.
     */
    public void addnewTen() {
        for (int i = 0; i < 10; i++)
            items.add(new NewSupplyRequestItem());
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                fireTableDataChanged();
            }
        });
    }

    /**
     * Appends every given item in order; a full data-changed event follows, which also redraws the
     * totals row.
     */
    public void addFromNewSupplyRequestItem(List<NewSupplyRequestItem> nitem) {
        items.addAll(nitem);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                fireTableDataChanged();
            }
        });
    }

    public void addnewOne() {
        items.add(new NewSupplyRequestItem());
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                fireTableDataChanged();
            }
        });
    }

    /**
     * Inserts a zero-quantity copy of sourceItem directly below it: for a source at row 3, the
     * copy lands at index 4 and only that row is announced as inserted. The title comes from the
     * source's full description rather than its title, and the source's internal reference is
     * passed to setInternalRefVar.
     */
    public void addVariant(final int row, NewSupplyRequestItem sourceItem) {
        final NewSupplyRequestItem newItem = new NewSupplyRequestItem();
        newItem.setItemTitle(sourceItem.getFullDescription());
        newItem.setItemCategory(sourceItem.getItemCategory());
        newItem.setItemCode(sourceItem.getItemCode());
        newItem.setQuantity(0.0);
        newItem.setUnitPrice(sourceItem.getUnitPrice());
        newItem.setInternalRefVar(sourceItem.getInternalRef());
        items.add(row + 1, newItem);
        System.out.println("Adding Variant items 3..." + sourceItem);

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                fireTableRowsInserted(row + 1, row + 1);
            }
        });
    }

    /**
     * Maps each imported entry to a new line: description to title, cat1 to category, barcode to
     * item code, and the long selling price to the unit price, with quantity starting at zero.
     */
    public void addFromItemsFromExcel(List<InventoryEntry> inputs) {
        for (InventoryEntry item : inputs) {
            NewSupplyRequestItem newItem = new NewSupplyRequestItem();
            newItem.setItemTitle(item.getItemDescription());
            newItem.setItemCategory(item.getCat1());
            newItem.setItemCode(item.getBarcode());
            newItem.setQuantity(0.0);
            newItem.setUnitPrice(item.getSellingPriceLong());
            items.add(newItem);
        }
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                fireTableDataChanged();
            }
        });

    }

    /**
     * Unlike the add methods, this fires the change immediately rather than through invokeLater.
     */
    public void reset() {
        items.clear();
        fireTableDataChanged();
    }

    /**
     * Builds one InventoryEntry per line that is ready for stock intake. A line is skipped and
     * logged when its internal reference is null, or when its processed flag is not the
     * Boolean.FALSE instance. That test compares references, so a null flag also skips the line.
     */
    @Override
    public List<InventoryEntry> getAsInventoryEntryList(StoreOrder order) {
        List<InventoryEntry> entries = new ArrayList<InventoryEntry>();
        for (NewSupplyRequestItem item : items) {
            if (item.getInternalRef() != null) {
                if (item.getInternalRef().getProcessed() == Boolean.FALSE) {

                    InventoryEntry entry = new InventoryEntry();
                    entry.setAddedDate(new Date());
                    // Both cost fields take the actual unit price. The loyalty, promo, retail and
                    // selling prices all take the actual sell price. The quantity is the received
                    // quantity, not the ordered one, and the batch and group numbers both come
                    // from the order's batch number.
                    entry.setBarcode(item.getItemCode());
                    entry.setBatchCode(order.getOrderBatchNo());
                    entry.setBulkPrice(item.getActualCartonPrice().doubleValue());
                    entry.setCarton(false);
                    entry.setCat1(item.getItemCategory());
                    entry.setCat2(item.getItemTitle());
                    entry.setCat3(item.getBrand());
                    entry.setCat4(item.getVariant());
                    entry.setCat5(item.getSize());
                    entry.setCostAtForex(item.getActualUnitPrice().doubleValue());
                    entry.setCostPrice(item.getActualUnitPrice().doubleValue());
                    entry.setCurrency(order.getCurrency());
                    entry.setExchRate(order.getExchangeRate());
                    // Every generated entry expires three years from now and is marked as expiring
                    // and taxable, whatever the item's own data says.
                    entry.setExpireDate(CommonDateUtils.nextNYears(3));
                    entry.setExpires(Boolean.TRUE);
                    entry.setGroupNo(order.getOrderBatchNo());
                    entry.setItemDescription(item.getFullDescription());
                    entry.setLoyaltyPrice(item.getActualSellPrice().doubleValue());
                    entry.setProcessed(Boolean.FALSE);
                    entry.setPromoPrice(item.getActualSellPrice().doubleValue());
                    entry.setQtyPerCarton(item.getCartonQty().intValue());
                    entry.setQuantity(item.getActualQty());
                    entry.setRetailSellPrice(item.getActualSellPrice().doubleValue());
                    entry.setSellingPrice(item.getActualSellPrice().doubleValue());
                    entry.setSupplier(order.getSupplierName());
                    entry.setTaxable(Boolean.TRUE);
                    entry.setUpdateItemsViaBarcode(true);
                    entry.setUseShorterCodes(false);
                    entry.setVariance(0.0);
                    entry.setInternalRef(item.getInternalRef());
                    entries.add(entry);

                } else {
                    System.out.println("Ignoring Processed: " + item);
                }
            } else {
                System.out.println("Null internal pack: " + item);
            }

        }

        return entries;

    }

    /**
     * getValueAt, getImageUrl, isCellEditable and loadValueAt each treat row index items.size() as
     * this totals row.
     */
    @Override
    public int getRowCount() {
        // one extra row at the end holds the totals
        return items.size() + 1;
    }

    /**
     * Precondition: ni must be in the list. indexOf matches by equals and returns the first match;
     * otherwise it returns -1, and remove(-1) throws IndexOutOfBoundsException.
     */
    public void deleteEntry(NewSupplyRequestItem ni) {
        int index = items.indexOf(ni);
        items.remove(index);
        fireTableRowsDeleted(index, index);
    }

    /**
     * Returns a copy of the items for which isEmptyProcessed() is false.
     */
    public List<NewSupplyRequestItem> getUpdatedItems() {
        List<NewSupplyRequestItem> updatedItems = new ArrayList<>();
        for (NewSupplyRequestItem item : items) {
            if (item.isEmptyProcessed()) {
                System.out.println("Processed items: " + item);
            } else {
                updatedItems.add(item);
            }

        }
        return new ArrayList<>(updatedItems);
    }

    public boolean isConsistent() {

        Double totalVolume = 0D;
        Double totalBudget = 0D;
        for (NewSupplyRequestItem item : items) {
            totalVolume += item.getActualQty();

        }
        return false;
    }

    /**
     * Fifteen columns, indices 0 to 14, matching the cases in getColumnName and getValueAt.
     */
    @Override
    public int getColumnCount() {
        return 15;
    }

    @Override
    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {
        if (value == null) {
            return;
        }
        if (value.toString().isEmpty()) {
            return;
        }

    }

    /**
     * Applies the same per-column writes as setValueAt but fires no table events. Columns 0, 6, 9,
     * 10 and 11 fall to the default case, and these are also the columns isCellEditable refuses.
     */
    @Override
    public void onCellUpdating(Object aValue, int rowIndex, int columnIndex) {
        NewSupplyRequestItem item = items.get(rowIndex);
        switch (columnIndex) {

            case 1: {
                // Text columns use string concatenation, so a null value is stored as the text
                // "null" rather than as null.
                item.setItemCategory("" + aValue);
            }
            break;
            case 2: {
                item.setItemTitle("" + aValue);
            }
            break;
            case 3: {
                item.setVariant("" + aValue);
            }
            break;
            case 4: {
                item.setSize("" + aValue);
            }
            break;
            case 5: {
                item.setItemCode("" + aValue);
            }
            break;
            case 7: {
                // Received quantity: input that fails to parse is logged and yields 0, and 0
                // passes the >= 0 test. So typing "abc" sets the quantity to 0 and the total to
                // the unit price times 0. Negative numbers are ignored and leave the row
                // unchanged.
                Double volume = parseVolume(aValue, 0D);
                if (volume >= 0) {
                    item.setActualQty(volume);
                    Long amount = item.getActualUnitPrice();
                    Long bulkprice = CommonMathsUtil.multiply(amount, item.getActualQty());
                    item.setActualTotalPrice(bulkprice);
                }

            }
            break;
            case 8: {
                // The actual total is recomputed from the new unit price and the current received
                // quantity, so unit price and total stay in step whichever of the two is edited.
                Long amount = CommonMathsUtil.convertStringToLong(aValue.toString());
                item.setActualUnitPrice(amount);
                Long bulkprice = CommonMathsUtil.multiply(amount, item.getActualQty());
                item.setActualTotalPrice(bulkprice);
            }
            break;
            case 12: {
                Long amount = CommonMathsUtil.convertStringToLong(aValue.toString());
                item.setActualSellPrice(amount);
            }
            break;
            case 13: {
                Double volume = parseVolume(aValue, 0D);
                // Unlike the received quantity, the carton quantity must be strictly positive, so
                // 0 or unparsable input leaves the old value in place.
                if (volume > 0) {
                    item.setCartonQty(volume);
                }

            }
            break;
            case 14: {
                Long vol = CommonMathsUtil.convertStringToLong(aValue.toString());
                item.setActualCartonPrice(vol);
            }
            break;

            default:
                break;
        }

    }

    /**
     * Writes an edited cell into its item with the same column rules as onCellUpdating, then
     * announces the change.
     */
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        NewSupplyRequestItem item = items.get(rowIndex);
        switch (columnIndex) {

            case 1: {
                item.setItemCategory("" + aValue);
            }
            break;
            case 2: {
                item.setItemTitle("" + aValue);
            }
            break;
            case 3: {
                item.setVariant("" + aValue);
            }
            break;
            case 4: {
                item.setSize("" + aValue);
            }
            break;
            case 5: {
                item.setItemCode("" + aValue);
            }
            break;
            case 7: {
                Double volume = parseVolume(aValue, 0D);
                if (volume >= 0) {
                    item.setActualQty(volume);
                    Long amount = item.getActualUnitPrice();
                    Long bulkprice = CommonMathsUtil.multiply(amount, item.getActualQty());
                    item.setActualTotalPrice(bulkprice);
                }

            }
            break;
            case 8: {
                // convertStringToLong receives aValue.toString(), so a null value here raises
                // NullPointerException before the conversion runs.
                Long amount = CommonMathsUtil.convertStringToLong(aValue.toString());
                item.setActualUnitPrice(amount);
                Long bulkprice = CommonMathsUtil.multiply(amount, item.getActualQty());
                item.setActualTotalPrice(bulkprice);
            }
            break;
            case 12: {
                Long amount = CommonMathsUtil.convertStringToLong(aValue.toString());
                item.setActualSellPrice(amount);
            }
            break;
            case 13: {
                Double volume = parseVolume(aValue, 0D);
                if (volume > 0) {
                    item.setCartonQty(volume);
                }

            }
            break;
            case 14: {
                Long vol = CommonMathsUtil.convertStringToLong(aValue.toString());
                item.setActualCartonPrice(vol);
            }
            break;
            default:
                break;
        }

        // Besides the edited cell, totals-row cells 6, 7, 10 and 11 are refreshed. These are the
        // only totals columns getValueAt fills with sums.
        fireTableCellUpdated(rowIndex, columnIndex);
        fireTableCellUpdated(items.size(), 6);
        fireTableCellUpdated(items.size(), 7);
        fireTableCellUpdated(items.size(), 10);
        fireTableCellUpdated(items.size(), 11);

    }

    /**
     * Returns defa when the text contains "|" (without logging) or when Double.parseDouble fails
     * (logged through Global.log). A null aValue becomes "null", which fails to parse, so it also
     * yields defa. For example, "2|3" gives defa, while "4.5" gives 4.5.
     */
    final public Double parseVolume(Object aValue, Double defa) {
        Double value = defa;

        try {
            String expression = "" + aValue;
            if (expression.contains("|")) {
                return defa;
            }
            value = Double.parseDouble("" + aValue);

        } catch (Exception numberFormatException) {
            Global.log(this, numberFormatException);
        }

        return value;
    }

    @Override
    public Object getValueAt(int row, int column) {
        // Totals row: sums are rebuilt from every item on each call. The budget total is the sum
        // of unit price times ordered quantity, and the actual total is the sum of actual unit
        // price times received quantity.
        if (row == items.size()) {
            Double totalPrice = 0D;
            Double totalQty = 0D;
            Double totalActualPrice = 0D;
            Double totalActualQty = 0D;
            for (NewSupplyRequestItem item : items) {
                totalPrice += CommonMathsUtil.multiplyAsDouble(item.getUnitPrice(), item.getQuantity());
                totalQty += item.getQuantity();
                totalActualPrice += CommonMathsUtil.multiplyAsDouble(item.getActualUnitPrice(), item.getActualQty());
                totalActualQty += item.getActualQty();
            }

            switch (column) {

                case 0:
                    return "Total";
                case 6:
                    return formatDouble(totalQty);
                case 7:
                    return formatDouble(totalActualQty);
                case 10:
                    return CommonMathsUtil.formatToFinanceStandard(totalPrice);
                case 11:
                    return CommonMathsUtil.formatToFinanceStandard(totalActualPrice);

                // Totals-row columns other than the label and the four sums are blank.
                default:
                    return "";

            }
        } else {

            NewSupplyRequestItem item = items.get(row);
            switch (column) {

                // Row numbers shown to the user are 1-based: model row 0 displays "1".
                case 0: {

                    return String.valueOf(row + 1);

                }
                case 1:
                    return item.getItemCategory();

                case 2:
                    return item.getItemTitle();
                case 3:
                    return item.getVariant();
                case 4:
                    return item.getSize();
                case 5:
                    return item.getItemCode();
                case 6:
                    return formatDouble(item.getQuantity());
                // Columns 6 and 7 place ordered and received quantities side by side; 8 and 9 do
                // the same for actual and budgeted unit price.
                case 7:
                    return formatDouble(item.getActualQty());
                case 8:
                    return CommonMathsUtil.formatToOrdinaryViewable(item.getActualUnitPrice());
                case 9:
                    return CommonMathsUtil.formatToOrdinaryViewable(item.getUnitPrice());
                case 10:
                    // Column 10 is the line's budget, unit price times ordered quantity; column 11
                    // is the actual line total, actual unit price times received quantity.
                    return CommonMathsUtil.formatToOrdinaryViewable(item.getUnitPrice(), item.getQuantity());

                case 11:
                    return CommonMathsUtil.formatToOrdinaryViewable(item.getActualUnitPrice(), item.getActualQty());
                case 12:
                    return CommonMathsUtil.formatToOrdinaryViewable(item.getActualSellPrice());
                case 13:
                    return formatDouble(item.getCartonQty());
                case 14:
                    return CommonMathsUtil.formatToOrdinaryViewable(item.getActualCartonPrice());
                default:
                    return "";

            }
        }
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "No";
            case 1:
                return "Category";
            case 2:
                return "Item Title";

            case 3:
                return "Variant";
            case 4:
                return "Size";
            case 5:
                return "Item Code";
            case 6:
                return "Qty Ordered";
            case 7:
                return "Qty Received";
            case 8:
                return "Actual U.P.";
            case 9:
                return "Budgeted U.P.";
            case 10:
                return "Total Budget";
            case 11:
                return "Total Actual";
            case 12:
                return "Shelf Price";
            case 13:
                return "Carton Vol";
            case 14:
                return "Carton Price";
            default:
                return "";

        }
    }

    /**
     * Returns the whole item for a data row and null for the totals row, which has no backing
     * item.
     */
    @Override
    public Object loadValueAt(int rowIndex, int columnIndex) {
        if (rowIndex == items.size()) {
            return null;
        } else {
            return items.get(rowIndex);
        }

    }

    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "50,60,90";
            case 1:
                return "150,150,690";
            case 2:
                return "150,300,690";

            default:
                return "60,150,150";
        }

    }

    /**
     * Columns 6 through 12 are declared Double and all others String, even though getValueAt
     * returns formatted text for them.
     */
    @Override
    public Class<?> getColumnClass(int column) {
        switch (column) {
            case 0:
                return String.class;
            case 1:
                return String.class;

            case 6:
                return Double.class;
            case 7:
                return Double.class;
            case 8:
                return Double.class;
            case 9:
                return Double.class;
            case 10:
                return Double.class;
            case 11:
                return Double.class;
            case 12:
                return Double.class;
            default:
                return String.class;
        }
    }

    public boolean isReportMode() {
        return reportMode;
    }

    public void setReportMode(boolean reportMode) {
        this.reportMode = reportMode;
    }

    /**
     * Column 0 shows "ok16.png" only when the received quantity is positive and equal to the
     * ordered one; ordered 10 and received 10 gives ok, received 8 or 0 gives
     * "notification16.png". Column 1 shows "locked16.png" for lines whose internal reference is
     * processed. Every other cell, and the totals row, has no icon.
     */
    @Override
    public String getImageUrl(int row, int column) {
        if (row == items.size()) {
            return "";
        } else {

            NewSupplyRequestItem item = items.get(row);

            if (column == 0) {
                if (item.getActualQty() > 0) {
                    if (item.getActualQty() == item.getQuantity()) {
                        return "ok16.png";

                    } else {
                        return "notification16.png";
                    }

                } else {
                    return "notification16.png";
                }
            } else if (column == 1) {
                if (item.getInternalRef() == null) {
                    return "";
                } else if (item.getInternalRef().getProcessed()) {
                    return "locked16.png";
                }
            }

            return "";
        }
    }

    /**
     * Checks run in order: report mode, then the totals row, then a processed internal reference,
     * which locks the whole row. Only after that are the fixed read-only columns refused. That
     * leaves columns 1 to 5, 7, 8 and 12 to 14 editable, the same set the setters handle.
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        if (reportMode) {
            return false;
        }
        if (row == items.size()) {
            return false;
        } else {
            NewSupplyRequestItem item = items.get(row);
            if (item.getInternalRef() != null) {
                if (item.getInternalRef().getProcessed()) {
                    return false;
                }
            }

            if (column == 0) {
                return false;
            }
            if (column == 6) {
                return false;
            }
            if (column == 9) {
                return false;
            }
            if (column == 10) {
                return false;
            }
            if (column == 11) {
                return false;
            }

            return true;
        }

    }

    /**
     * Report headings come from the licensed account's name and head-office address in the current
     * UI context.
     */
    public String getReportMajorHeading() {
        return UIContext.get().getLicense().getAccountName();
    }

    public String getReportSubHeading() {
        return UIContext.get().getLicense().getAccountHqAddress();
    }

    /**
     * The base parameters are set first, then the footer rows are appended in display order. Total
     * Order sums actual unit price times received quantity, while Total Volume sums the ordered
     * quantity. The order, its preparer and approver, and the supplier are all dereferenced, so
     * they must be set before the report is built.
     */
    @Override
    public void initializeParams(Map<String, Object> params) {
        super.initializeParams(params);

        UserKeys currentUser = UIContext.get().loadCurrentUser();

        List<NewSupplyRequestItem> items = getCurrentItemList();

        Long totalPrice = 0L;

        Double totalQty = 0D;

        for (NewSupplyRequestItem item : items) {
            totalPrice += CommonMathsUtil.multiply(item.getActualUnitPrice(), item.getActualQty());
            totalQty += item.getQuantity();
        }
        this.putFooterParameters(L.say("Total Order: ", ""), CommonMathsUtil.formatToViewable(totalPrice));
        this.putFooterParameters("Total Volume", formatDouble(totalQty));

        UserKeys raised = order.getPreparedBy();
        UserKeys approvedBy = order.getApprovedBy();

        putFooterParameters(L.say("Raised By:", ""), raised.getFullname());
        putFooterParameters(L.say("Approved By:", ""), approvedBy.getFullname());
        // The receiver is whoever is logged in when the report is built, not a value stored on the
        // order.
        putFooterParameters(L.say("Received By:", ""), currentUser.getFullname());
        putFooterParameters("Signature", "");
        putFooterParameters("Send Quotation To ", invoiceQuotationTo);
        putFooterParameters("Deliver To", shippingAddress);
        putFooterParameters("Vendor Agreement", supplier.getAgreement());
        // A null payable type prints the period value and metric joined by a space. A type equal
        // to "ON_SALE" in any letter case prints a fixed sentence instead. Any other type adds no
        // payment row.
        if (supplier.getPayableType() == null) {
            putFooterParameters("Payment Period", supplier.getPayablePeriodValue() + " " + supplier.getPayablePeriodMetric());
        } else if (supplier.getPayableType().equalsIgnoreCase("ON_SALE")) {
            putFooterParameters("Payment Agreement", "Payments are made as products are sold");
        }

    }

    /**
     * Draws a Code 128 barcode of "INV" plus the PO number on a white 300 by 200 image and saves
     * it as a JPEG under images/ relative to the working directory. PO "1042" yields payload
     * "INV1042" and file images/1042.jpg, and the file's URI is returned. If anything throws, such
     * as the images directory not existing, the base class URL is returned instead.
     */
    @Override
    public String getEmbedImageCloudURL() {

        try {

            int imageWidth = 300;
            int imageHeight = 200;

            BufferedImage image = new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_INT_RGB);
            final Graphics2D graphics = image.createGraphics();
            graphics.setColor(Color.white);
            graphics.fillRect(0, 0, imageWidth, imageHeight);
            Barcode barcode = BarcodeFactory.createCode128("INV" + poNumber);
            barcode.setBarHeight(120);
            barcode.setOpaque(false);
            barcode.setResolution(150);
            barcode.setFont(UIFonts.get("TAHOMA_1_15"));
            barcode.draw(graphics, 12, 5);

            File imageFile = new File("images/" + poNumber + ".jpg");

            FileOutputStream imageOut = new FileOutputStream(imageFile);
            ImageIO.write(image, "jpeg", imageOut);
            imageOut.close();

            return imageFile.toURI().toString();
        } catch (Exception e) {
            return super.getEmbedImageCloudURL();
        }

    }

    @Override
    public String getTableHeadingTitle() {
        return "Purchase Acceptance Processing";
    }

    @Override
    public String getReportTitle() {
        return "Purchase Acceptance Processing";
    }

    /**
     * Returns an HTML fragment whose lines are separated by <br/>, with supplier name, address and
     * contact number, or blank values under an "Order To:" label when no supplier is set. The PO
     * date is the current time when this is called, not a date stored on the order.
     */
    public String getReportAbout() {

        if (supplier != null) {
            StringBuilder buf = new StringBuilder();

            buf.append("Addressed To:").append(" ").append(supplier.getBusinessName());
            buf.append("<br/>");
            buf.append("Address:").append(" ").append(supplier.getOfficeAddress());
            buf.append("<br/>");
            buf.append("Contact No:").append(" ").append(supplier.getSalesOrderMobileLine());
            buf.append("<br/>");
            buf.append("<br/>");
            buf.append("PO Date:").append(" ").append(CommonDateUtils.formatDateNTime(new Date()));
            buf.append("<br/>");
            buf.append("PO No:").append(" ").append(poNumber);
            buf.append("<br/>");
            return buf.toString();

        } else {
            StringBuilder buf = new StringBuilder();

            buf.append("Order To:").append(" ").append("");
            buf.append("<br/>");
            buf.append("Address:").append(" ").append("");
            buf.append("<br/>");
            buf.append("Contact No:").append(" ").append("");
            buf.append("<br/>");
            buf.append("<br/>");
            buf.append("PO Date:").append(" ").append(CommonDateUtils.formatDateNTime(new Date()));
            buf.append("<br/>");
            buf.append("PO No:").append(" ").append(poNumber);
            buf.append("<br/>");
            return buf.toString();
        }
    }

}
