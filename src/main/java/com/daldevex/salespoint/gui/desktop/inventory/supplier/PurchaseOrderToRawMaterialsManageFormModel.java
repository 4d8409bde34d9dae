/*
 * Backs a Swing table for checking received goods against a purchase order, and turns the checked
 * rows into inventory entries and a printable report. The list of NewSupplyRequestItem rows is the
 * only row data: getValueAt reads from it, setValueAt and onCellUpdating write to it, and
 * getAsInventoryEntryList converts its unprocessed rows into InventoryEntry objects stamped with
 * the given order's batch, currency and supplier. One extra row after the items holds running
 * totals. The report hooks (initializeParams, getReportAbout, getEmbedImageCloudURL) read the
 * order, supplier and PO number set through the setters, so these must be set before a report is
 * built.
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

/**
 * Columns are fixed at eleven: 0 row number, 1 category, 2 item name, 3 item code, 4 to 6 ordered
 * quantity, budgeted unit price and total, 7 to 9 received quantity, actual unit price and actual
 * total, 10 shelf price.
 */
public class PurchaseOrderToRawMaterialsManageFormModel extends ContextTableModel<NewSupplyRequestItem> implements CellUpdatingListener, PurchaseOrderInventoryDataConvertibleModel {

    /**
     * Backing rows; the list passed to the first constructor is stored as given, so the caller and
     * this model share it.
     */
    private List<NewSupplyRequestItem> items;
    private StoreOrder order;
    private Supplier supplier;
    private String poNumber;
    private String invoiceQuotationTo;
    private String shippingAddress;
    /**
     * When true, isCellEditable refuses every cell so the table can be shown read-only for
     * reporting.
     */
    private boolean reportMode;

    public PurchaseOrderToRawMaterialsManageFormModel(List<NewSupplyRequestItem> items) {
        this.items = items;        
    }

    public PurchaseOrderToRawMaterialsManageFormModel(InternalGroupItems product) {
        this.items = new ArrayList<NewSupplyRequestItem>();
    }

    public PurchaseOrderToRawMaterialsManageFormModel() {
        items = new ArrayList<NewSupplyRequestItem>();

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

    @Override
    public List<NewSupplyRequestItem> getCurrentItemList() {
        return items;
    }

    @Override
    public ContextTableModel getInternalModel() {
        return this;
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
     * Adds ten blank rows; the table refresh is queued on the event dispatch thread, so the table
     * catches up only after the current event finishes.
     */
    public void addnewTen() {
        for (int i = 0; i < 10; i++) {
            items.add(new NewSupplyRequestItem());
        }
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                fireTableDataChanged();
            }
        });
    }

    /**
     * Appends the given rows in order; duplicates are not filtered, and the same deferred refresh
     * as addnewTen follows.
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
     * Each imported entry becomes a row with its description, first category, barcode and selling
     * price as the budgeted unit price, and an ordered quantity of zero.
     */
    public void addFromItemsFromExcel(List<InventoryEntry> inputs) {
        for (InventoryEntry item : inputs) {
            NewSupplyRequestItem i = new NewSupplyRequestItem();
            i.setItemTitle(item.getItemDescription());
            i.setItemCategory(item.getCat1());
            i.setItemCode(item.getBarcode());
            i.setQuantity(0.0d);
            i.setUnitPrice(item.getSellingPriceLong());
            items.add(i);
        }
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                fireTableDataChanged();
            }
        });
    }

    /**
     * Unlike the add methods, the change event here fires at once on the calling thread.
     */
    public void reset() {
        items.clear();
        fireTableDataChanged();
    }

    /**
     * Only rows that carry an internal reference whose processed flag is FALSE are converted; rows
     * without a reference are skipped. Cost price and forex cost both take the actual unit price,
     * and the loyalty, promo, retail and selling prices all take the actual sell price. The batch
     * code and group number both come from the order's batch number, and the currency, exchange
     * rate and supplier name also come from the order argument rather than from the order field.
     */
    @Override
    public List<InventoryEntry> getAsInventoryEntryList(StoreOrder order) {
        List<InventoryEntry> entries = new ArrayList<InventoryEntry>();
        for (NewSupplyRequestItem item : items) {
            if (item.getInternalRef() != null) {
                if (item.getInternalRef().getProcessed() == Boolean.FALSE) {
                    InventoryEntry invtry = new InventoryEntry();
                    invtry.setAddedDate(new Date());
                    invtry.setBarcode(item.getItemCode());
                    invtry.setBatchCode(order.getOrderBatchNo());
                    invtry.setBulkPrice(item.getActualUnitPrice().doubleValue());
                    invtry.setCarton(false);
                    invtry.setCat1(item.getItemCategory());
                    invtry.setCat2(item.getItemTitle());
                    invtry.setCat3(item.getBrand());
                    invtry.setCat4(item.getVariant());
                    invtry.setCat5(item.getSize());
                    invtry.setCostAtForex(item.getActualUnitPrice().doubleValue());
                    invtry.setCostPrice(item.getActualUnitPrice().doubleValue());
                    invtry.setCurrency(order.getCurrency());
                    invtry.setExchRate(order.getExchangeRate());
                    // Every converted entry gets an expiry three years from now and is flagged as
                    // expiring.
                    invtry.setExpireDate(CommonDateUtils.nextNYears(3));
                    invtry.setExpires(Boolean.TRUE);
                    invtry.setGroupNo(order.getOrderBatchNo());
                    invtry.setItemDescription(item.getFullDescription());
                    invtry.setLoyaltyPrice(item.getActualSellPrice().doubleValue());
                    invtry.setProcessed(Boolean.FALSE);
                    invtry.setPromoPrice(item.getActualSellPrice().doubleValue());
                    invtry.setQtyPerCarton(1);
                    invtry.setQuantity(item.getActualQty());
                    invtry.setRetailSellPrice(item.getActualSellPrice().doubleValue());
                    invtry.setSellingPrice(item.getActualSellPrice().doubleValue());
                    invtry.setSupplier(order.getSupplierName());
                    invtry.setTaxable(Boolean.TRUE);
                    invtry.setUpdateItemsViaBarcode(true);
                    invtry.setUseShorterCodes(false);
                    invtry.setVariance(0.0d);
                    // Keeping the internal reference on the entry lets the entry be traced back to
                    // the row it came from.
                    invtry.setInternalRef(item.getInternalRef());
                    entries.add(invtry);
                }
            }
        }

        return entries;
    }

    @Override
    public int getRowCount() {
        // One row past the items is the totals row; getValueAt, getImageUrl and isCellEditable all
        // treat index items.size() as that row.
        return items.size() + 1;
    }

    /**
     * Removes the first row equal to the given item and reports that single row index as deleted.
     */
    public void deleteEntry(NewSupplyRequestItem ni) {
        int i = items.indexOf(ni);
        items.remove(i);
        fireTableRowsDeleted(i, i);
    }

    /**
     * Keeps rows whose isEmptyProcessed is false and hands back a new list, so changes to the
     * result do not touch the table's rows.
     */
    public List<NewSupplyRequestItem> getUpdatedItems() {
        List<NewSupplyRequestItem> olp = new ArrayList<NewSupplyRequestItem>();
        for (NewSupplyRequestItem item : items) {
            if (item.isEmptyProcessed() == false) {
                olp.add(item);
            }
        }

        return new ArrayList<NewSupplyRequestItem>(olp);
    }

    @Override
    public int getColumnCount() {
        return 11;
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

    @Override
    public void onCellUpdating(Object aValue, int rowIndex, int columnIndex) {
        NewSupplyRequestItem item = items.get(rowIndex);
        switch (columnIndex) {
            case 1:
                item.setItemCategory("" + aValue);
                break;

            // A received quantity also recomputes the row's actual total from the current actual
            // unit price, so a price entered later does not update that total.
            case 7:
                // An unparsable or pipe-containing value falls back to 0.0, which passes the
                // non-negative test and sets the quantity to zero; a negative number such as "-3"
                // fails the test and leaves the row unchanged.
                Double volume = parseVolume(aValue, 0.0d);
                if (volume >= 0.0d) {
                    item.setActualQty(volume);

                    Long amount = item.getActualUnitPrice();
                    Long bulkprice = CommonMathsUtil.multiply(amount, item.getActualQty());

                    item.setActualTotalPrice(bulkprice);

                }
                break;
            case 8:
                // Prices arrive as text and are converted to the long form the item stores.
                Long amount = CommonMathsUtil.convertStringToLong(aValue.toString());

                item.setActualUnitPrice(amount);

                break;
            case 10:
                amount = CommonMathsUtil.convertStringToLong(aValue.toString());

                item.setActualSellPrice(amount);

                break;
            default:

                break;
        }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        NewSupplyRequestItem item = items.get(rowIndex);
        switch (columnIndex) {
            case 1:
                item.setItemCategory("" + aValue);
                break;
            case 2:
                item.setItemTitle("" + aValue);
                break;
            case 3:
                item.setItemCode("" + aValue);
                break;

            // For example, typing "4" with an actual unit price already set stores 4.0 as the
            // received quantity and stores that price multiplied by 4 as the actual total.
            case 7:
                Double volume = parseVolume(aValue, 0.0d);
                if (volume >= 0.0d) {
                    item.setActualQty(volume);

                    Long amount = item.getActualUnitPrice();
                    Long bulkprice = CommonMathsUtil.multiply(amount, item.getActualQty());

                    item.setActualTotalPrice(bulkprice);

                }
                break;
            case 8:
                Long amount = CommonMathsUtil.convertStringToLong(aValue.toString());

                item.setActualUnitPrice(amount);

                break;
            case 10:
                amount = CommonMathsUtil.convertStringToLong(aValue.toString());

                item.setActualSellPrice(amount);

                break;
            // Columns 0 and 4 to 6 are not editable, and column 9 is shown as a product of unit
            // price and quantity, so edits to other columns are ignored here.
            default:

                break;
        }
        fireTableCellUpdated(rowIndex, columnIndex);
        // Index items.size() is the totals row, whose sums are recomputed on every read.
        fireTableCellUpdated(items.size(), 7);
        fireTableCellUpdated(items.size(), 9);
    }

    /**
     * Any text containing "|" gives the default without parsing; text that fails to parse is
     * logged and also gives the default. For example, "12.5" gives 12.5, while "abc" or a null
     * value, which becomes the text "null", gives the default.
     */
    public final Double parseVolume(Object aValue, Double defa) {
        Double i = defa;
        try {
            String exp = "" + aValue;
            if (exp.contains("|")) {
                return defa;
            }
            i = Double.parseDouble("" + aValue);
        } catch (Exception numberFormatException) {
            Global.log(this, numberFormatException);
            return defa;
        }
        return i;
    }

    @Override
    public String getImageUrl(int row, int column) {
        if (row == items.size()) {
            return "";
        }
        NewSupplyRequestItem item = items.get(row);

        if (column == 0) {
            if (item.getActualQty() > 0.0d) {
                if (item.getActualQty() == item.getQuantity()) {
                    return "ok16.png";
                } else {
                    return "notification16.png";
                }
            } else {
                return "notification16.png";
            }
        }

        if (column == 1) {
            if (item.getInternalRef() == null) {
                return "";
            }

            if (item.getInternalRef().getProcessed()) {
                return "locked16.png";
            }
        }

        return "";
    }

    @Override
    public Object getValueAt(int row, int column) {
        if (row == items.size()) {
            Double totalPrice = 0.0d;
            Double totalQty = 0.0d;

            Double totalActualPrice = 0.0d;
            Double totalActualQty = 0.0d;
            for (NewSupplyRequestItem item : items) {
                totalPrice += CommonMathsUtil.multiplyAsDouble(item.getUnitPrice(), item.getQuantity());
                totalQty += item.getQuantity();

                totalActualPrice += CommonMathsUtil.multiplyAsDouble(item.getActualUnitPrice(), item.getActualQty());
                totalActualQty += item.getActualQty();
            }

            switch (column) {
                case 0:
                    return "Total";
                case 4:
                    return formatDouble(totalQty);
                case 6:
                    return CommonMathsUtil.formatToOrdinaryViewable(totalPrice);

                case 7:
                    return formatDouble(totalActualQty);
                case 9:
                    return CommonMathsUtil.formatToOrdinaryViewable(totalActualPrice);
            }

            return "";
        }
        NewSupplyRequestItem item = items.get(row);

        switch (column) {
            case 0:
                // Row numbers are shown from one, so the first item reads "1".
                return String.valueOf(row + 1);
            case 1:
                return item.getItemCategory();
            case 2:
                return item.getItemTitle();
            case 3:
                return item.getItemCode();
            case 4:
                return formatDouble(item.getQuantity());
            case 5:
                return CommonMathsUtil.formatToOrdinaryViewable(item.getUnitPrice());
            case 6:
                // The budgeted total is formatted from unit price and quantity here rather than
                // read from a stored total.
                return CommonMathsUtil.formatToOrdinaryViewable(item.getUnitPrice(), item.getQuantity());
            case 7:
                return formatDouble(item.getActualQty());
            case 8:
                return CommonMathsUtil.formatToOrdinaryViewable(item.getActualUnitPrice());
            case 9:
                return CommonMathsUtil.formatToOrdinaryViewable(item.getActualUnitPrice(), item.getActualQty());
            case 10:
                return CommonMathsUtil.formatToOrdinaryViewable(item.getActualSellPrice());
            default:
                return "";
        }
    }

    /**
     * Each column gets three comma-separated numbers; columns 0, 1 and 2 have their own values and
     * all other columns share the default.
     */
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

    @Override
    public Class<?> getColumnClass(int column) {
        switch (column) {
            case 0:
                return String.class;
            case 1:
                return String.class;
            case 4:
                return Double.class;
            case 5:
                return Double.class;
            case 6:
                return Double.class;

            case 7:
                return Double.class;
            case 8:
                return Double.class;
            case 9:
                return Double.class;

            default:
                return String.class;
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
                return "Item Name";
            case 3:
                return "Item Code";
            case 4:
                return "Qty Ordered";
            case 5:
                return "Budgeted U.P.";
            case 6:
                return "Total Budgeted";

            case 7:
                return "Qty Received";
            case 8:
                return "Actual U.P.";
            case 9:
                return "Total Actual";

            case 10:
                return "Shelf Price";

            default:
                return "";
        }
    }

    public boolean isReportMode() {
        return reportMode;
    }

    public void setReportMode(boolean reportMode) {
        this.reportMode = reportMode;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        if (reportMode) {
            return false;
        }

        if (row == items.size()) {
            return false;
        }

        NewSupplyRequestItem item = items.get(row);

        if (item.getInternalRef() != null) {
            if (item.getInternalRef().getProcessed()) {
                return false;
            }
        }

        if (column == 0) {
            return false;
        }

        if (column == 4) {
            return false;
        }

        if (column == 5) {
            return false;
        }

        if (column == 6) {
            return false;
        }

        return true;
    }

    public String getReportMajorHeading() {
        return UIContext.get().getLicense().getAccountName();
    }

    public String getReportSubHeading() {
        return UIContext.get().getLicense().getAccountHqAddress();
    }

    @Override
    public void initializeParams(Map<String, Object> params) {
        super.initializeParams(params);
        UserKeys uk = UIContext.get().loadCurrentUser();

        //set totals
        List<NewSupplyRequestItem> items = getCurrentItemList();
        Long totalPrice = 0L;
        Double totalQty = 0.0d;
        for (NewSupplyRequestItem item : items) {
            totalPrice += CommonMathsUtil.multiply(item.getActualUnitPrice(), item.getActualQty());
            totalQty += item.getQuantity();
        }

        putFooterParameters(L.say("Total Order: ", ""), CommonMathsUtil.formatToViewable(totalPrice));
        putFooterParameters("Total Volume", formatDouble(totalQty));
        UserKeys raised = order.getPreparedBy();
        UserKeys approvedBy = order.getApprovedBy();
        putFooterParameters(L.say("Raised By:", ""), raised.getFullname());
        putFooterParameters(L.say("Approved By:", ""), approvedBy.getFullname());

        // The receiver is taken from whoever is logged in when the report is built, not from the
        // order.
        putFooterParameters(L.say("Received By:", ""), uk.getFullname());

        putFooterParameters("Signature", "");
        putFooterParameters("Send Quotation To ", invoiceQuotationTo);
        putFooterParameters("Deliver To", shippingAddress);
        putFooterParameters("Vendor Agreement", supplier.getAgreement());

        // With no payable type, the payment period is shown from the supplier's period value and
        // metric; for example 30 and "days" gives "30 days". An ON_SALE type, matched ignoring
        // case, shows a fixed sentence instead, and any other type adds no payment line.
        if (supplier.getPayableType() == null) {
            putFooterParameters("Payment Period", supplier.getPayablePeriodValue() + " " + supplier.getPayablePeriodMetric());
        } else if (supplier.getPayableType().equalsIgnoreCase("ON_SALE")) {
            putFooterParameters("Payment Agreement", "Payments are made as products are sold");
        }
    }


    @Override
    public String getEmbedImageCloudURL() {
        try {
            BufferedImage imageBuf = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
            Graphics2D imgGraphics = imageBuf.createGraphics();
            imgGraphics.setColor(Color.white);
            imgGraphics.fillRect(0, 0, 300, 200);

            Barcode barcode = BarcodeFactory.createCode128("INV"+poNumber);
            barcode.setBarHeight(120);
            barcode.setOpaque(false);
            barcode.setResolution(150);
            barcode.setFont(UIFonts.get("TAHOMA_1_15"));
            barcode.draw(imgGraphics, 12, 5);
            File ff = new File("images/" + poNumber + ".jpg");
            // The stream is closed by try-with-resources before the URI is returned, so the file
            // is complete when the report reads it.
            try (FileOutputStream out = new FileOutputStream(ff)) {
                ImageIO.write(imageBuf, "jpeg", out);
            }
            return ff.toURI().toString();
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
     * Builds the report's header block as lines joined with <br/> tags. With a supplier it fills
     * in name, address and mobile line; without one the same labels appear blank, with "Order To:"
     * in place of "Addressed To:".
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

            // The PO date printed is the time the report is built, not a date stored on the order.
            buf.append("PO Date:").append(" ").append(CommonDateUtils.formatDateNTime(new Date()));
            buf.append("<br/>");
            buf.append("PO No:").append(" ").append(poNumber);
            buf.append("<br/>");
            return buf.toString();
        } 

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
