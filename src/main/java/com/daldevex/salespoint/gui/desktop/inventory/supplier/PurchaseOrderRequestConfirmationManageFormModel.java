/*
 * Backs a purchase-order table and its printed report: a list of NewSupplyRequestItem rows is
 * shown with one extra totals row after the last item. Rows are added in bulk from shop items,
 * cloud stock items or inventory entries, or as blank rows, and are edited through setValueAt or
 * the onCellUpdating callback, which set quantity and unit price and recompute an item's stored
 * total. The totals row is recomputed on every read, so edits only need to notify that row's
 * cells. Supplier, PO number and addresses set beforehand feed the report header, the footer
 * parameters and a barcode image file.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.inventory.forms.InternalGroupItems;
import com.daldevex.salespoint.gui.desktop.inventory.models.CloudStockItem;
import com.daldevex.salespoint.inventory.delegation.InventoryEntry;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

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
 * Also receives cell edit callbacks as a CellUpdatingListener; those change the item but fire no
 * table events themselves.
 */
public class PurchaseOrderRequestConfirmationManageFormModel extends ContextTableModel<NewSupplyRequestItem> implements CellUpdatingListener {

    /**
     * Row i is items.get(i); row items.size() is the totals row, which has no backing item.
     */
    private List<NewSupplyRequestItem> items;
    private Supplier supplier;
    private String poNumber;
    private String invoiceQuotationTo;
    private String shippingAddress;
    /**
     * When true, isCellEditable refuses every cell.
     */
    private boolean reportMode;

    /**
     * Keeps the caller's list itself, so rows added or deleted here also change that list.
     */
    public PurchaseOrderRequestConfirmationManageFormModel(List<NewSupplyRequestItem> items) {
        super();
        this.items = items;
    }

    public PurchaseOrderRequestConfirmationManageFormModel(InternalGroupItems product) {
        super();
        items = new ArrayList<>();
    }

    public PurchaseOrderRequestConfirmationManageFormModel() {
        super();
        items = new ArrayList<>();
    }

    public Supplier getSupplier() {
        return supplier;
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
     * Appends ten blank rows; the change event is queued with invokeLater, so it runs on the Swing
     * event thread after this call returns.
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
     * Copies each shop item into a new row, taking quantity from its invoice volume and unit price
     * from its cost price; the stored total price is not set here, but the shown line total is
     * computed from unit price and quantity anyway.
     */
    public void addFromItems(final List<ShopItemView> inputs) {
        for (final ShopItemView item : inputs) {
            NewSupplyRequestItem i = new NewSupplyRequestItem();
            i.setItemTitle(item.getItemDescription());
            i.setItemCategory(item.getHumanName());
            i.setItemCode(item.getBarcode());
            i.setQuantity(item.getInvoiceVolume());
            i.setUnitPrice(item.getCostPrice());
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
     * Rows from cloud stock start at quantity zero, so they add nothing to the totals until a
     * quantity is entered.
     */
    public void addFromItemsFromOnline(final List<CloudStockItem> inputs) {
        for (final CloudStockItem item : inputs) {
            NewSupplyRequestItem i = new NewSupplyRequestItem();
            i.setItemTitle(item.getItemName());
            i.setItemCategory(item.getCategory());
            i.setItemCode(item.getItemBarcode());
            i.setQuantity(0d);
            i.setUnitPrice(item.getPrice());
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
     * Unit price comes from the entry's selling price rather than a cost price, and quantity
     * starts at zero.
     */
    public void addFromItemsFromExcel(final List<InventoryEntry> inputs) {
        for (final InventoryEntry item : inputs) {
            NewSupplyRequestItem i = new NewSupplyRequestItem();
            i.setItemTitle(item.getItemDescription());
            i.setItemCategory(item.getCat1());
            i.setItemCode(item.getBarcode());
            i.setQuantity(0d);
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
     * Unlike the add methods, fires the change event directly on the calling thread.
     */
    public void reset() {
        items.clear();
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        // One more than the item count for the totals row, so even an empty list shows one row.
        return items.size() + 1;
    }

    public void deleteEntry(NewSupplyRequestItem ni) {
        // Finds the first element equal to ni; if none matches, indexOf gives -1 and the remove
        // call throws IndexOutOfBoundsException before any event fires.
        int i = items.indexOf(ni);
        items.remove(i);
        fireTableRowsDeleted(i, i);
    }

    /**
     * Keeps rows whose isEmptyOrder is false and returns them in a fresh list, so the caller can
     * change that list without touching the table; the item objects themselves are shared.
     */
    public List<NewSupplyRequestItem> getUpdatedItems() {
        List<NewSupplyRequestItem> olp = new ArrayList<>();
        for (NewSupplyRequestItem item : items) {
            if (!item.isEmptyOrder()) {
                olp.add(item);
            }
        }
        return new ArrayList<>(olp);
    }

    @Override
    public int getColumnCount() {
        // Ten columns, though getValueAt fills only columns 0 to 6 and returns an empty string for
        // 7 to 9.
        return 10;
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
     * Applies category, quantity and unit price edits the same way setValueAt does, but no table
     * event follows from here.
     */
    @Override
    public void onCellUpdating(Object aValue, int rowIndex, int columnIndex) {
        NewSupplyRequestItem item = items.get(rowIndex);
        switch (columnIndex) {
            case 1:
                item.setItemCategory("" + aValue);
                break;
            case 4:
                // A value that does not parse, contains a pipe, or is zero or negative leaves
                // quantity and total unchanged.
                Double i1 = parseVolume(aValue, 0d);
                if (i1 > 0) {
                    item.setQuantity(i1);
                    Long amount = item.getUnitPrice();
                    Long bulkprice = CommonMathsUtil.multiply(amount, item.getQuantity());
                    item.setTotalPrice(bulkprice);
                }
                break;
            case 5:
                Long amount1 = CommonMathsUtil.convertStringToLong(aValue.toString());
                item.setUnitPrice(amount1);
                break;
        }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // The totals row does not reach here through a JTable, as isCellEditable refuses it; a
        // direct call with row items.size() would throw from items.get.
        NewSupplyRequestItem item = items.get(rowIndex);
        switch (columnIndex) {
            case 1:
                item.setItemCategory("" + aValue);
                break;
            case 2:
                item.setItemTitle("" + aValue);
                break;
            case 7:
                item.setBrand("" + aValue);
                break;
            case 8:
                item.setVariant("" + aValue);
                break;
            case 9:
                item.setSize("" + aValue);
                break;
            case 3:
                item.setItemCode("" + aValue);
                break;
            case 4:
                Double i1 = parseVolume(aValue, 0d);
                // Only a positive quantity is stored, and the stored total is then recomputed from
                // the item's current unit price times the new quantity.
                if (i1 > 0) {
                    item.setQuantity(i1);
                    Long amount = item.getUnitPrice();
                    Long bulkprice = CommonMathsUtil.multiply(amount, item.getQuantity());
                    item.setTotalPrice(bulkprice);
                }
                break;
            // The stored total price stays as it was; the shown line total and grand total are
            // computed from unit price and quantity on each read, so they follow this change.
            case 5:
                Long amount1 = CommonMathsUtil.convertStringToLong(aValue.toString());
                item.setUnitPrice(amount1);
                break;
        }
        // Notifies the edited cell, then the totals row's quantity and price cells at row index
        // items.size(), which getValueAt recomputes from the items.
        fireTableCellUpdated(rowIndex, columnIndex);
        fireTableCellUpdated(items.size(), 4);
        fireTableCellUpdated(items.size(), 6);
    }

    /**
     * Returns defa for any text containing a pipe and for text that Double.parseDouble rejects,
     * logging the latter; null becomes the text "null" and so also yields defa, while "2.5" gives
     * 2.5.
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
        }
        return i;
    }

    @Override
    public Object getValueAt(int row, int column) {
        // the extra last row holds the totals
        if (row == items.size()) {
            // Grand totals are recomputed from every item on each call for this row, summing unit
            // price times quantity and summing the quantities.
            Long totalPrice = 0l;
            Double totalQty = 0d;
            for (NewSupplyRequestItem item : items) {
                totalPrice += CommonMathsUtil.multiply(item.getUnitPrice(), item.getQuantity());
                totalQty += item.getQuantity();
            }
            switch (column) {
                case 0:
                    return "Total";

                case 4:
                    return formatDouble(totalQty);
                case 6:
                    return CommonMathsUtil.formatToOrdinaryViewable(totalPrice);
            }
            return "";
        } else {
            NewSupplyRequestItem item = items.get(row);
            switch (column) {
                case 0:
                    // Row numbers shown are one-based.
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
                    // Line total is formatted from unit price and quantity, not read from the
                    // item's stored total price.
                    return CommonMathsUtil.formatToOrdinaryViewable(item.getUnitPrice(), item.getQuantity());
            }
            return "";
        }
    }

    protected String getColumnDimensions(int columnIndex) {
        // Columns 0, 1 and 2 get their own dimension strings; every other column shares the last
        // one.
        switch (columnIndex) {
            case 1:
                return "150,150,690";
            case 2:
                return "150,300,690";
            case 0:
                return "50,60,90";
        }
        return "60,150,150";
    }

    @Override
    public String getColumnName(int column) {
        // Labels are given for indices up to 11, beyond the ten columns getColumnCount reports;
        // any other index gets an empty name.
        switch (column) {
            case 0:
                return "No";
            case 1:
                return "Category";
            case 2:
                return "Item Name";
            case 3:
                return "Brand";
            case 4:
                return "Variant";
            case 5:
                return "Size";
            case 6:
                return "Item Code";
            case 7:
                return "Qty Ordered";
            case 8:
                return "Budgeted Price";
            case 9:
                return "Total Price";
            case 10:
                return "Qty Received";
            case 11:
                return "Actual Price";
        }
        return "";
    }

    public boolean isReportMode() {
        return reportMode;
    }

    public void setReportMode(boolean reportMode) {
        this.reportMode = reportMode;
    }

    @Override
    public Class<?> getColumnClass(int column) {
        // Every column is reported as String, matching getValueAt, which returns text for every
        // cell.
        return String.class;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Report mode locks every cell; otherwise every row except the totals row is editable.
        if (reportMode) {
            return false;
        }
        if (row == items.size()) {
            return false;
        }

        return true;
    }

    public String getReportMajorHeading() {
        // Report headings come from the current license's account name and head office address.
        return UIContext.get().getLicense().getAccountName();
    }

    public String getReportSubHeading() {
        return UIContext.get().getLicense().getAccountHqAddress();
    }

    @Override
    public void initializeParams(Map<String, Object> params) {
        super.initializeParams(params);
        // Loads the current user to name who raised the order.
        UserKeys uk = UIContext.get().loadCurrentUser();
        // Uses the inherited current item list rather than the items field; the total cost is the
        // sum of unit price times quantity over it.
        List<NewSupplyRequestItem> items = getCurrentItemList();
        Long totalCost = 0l;
        Long totalPriceSellingInit = 0l;
        Long totalPriceSellingNew = 0l;
        Long totalMargin = 0l;
        for (NewSupplyRequestItem item : items) {
            totalCost += CommonMathsUtil.multiply(item.getUnitPrice(), item.getQuantity());
        }
        // Footer rows are added in this order.
        putFooterParameters(L.say("Raised By:", ""), uk.getFullname());
        putFooterParameters(L.say("Total Order: ", ""), CommonMathsUtil.formatToViewable(totalCost));
        putFooterParameters("Signature", "");
        putFooterParameters("Send Quotation To ", invoiceQuotationTo);
        putFooterParameters("Deliver To", shippingAddress);
        // supplier is dereferenced without a null check, so setSupplier must be called before the
        // report parameters are built.
        putFooterParameters("Vendor Agreement", supplier.getAgreement());
        // A null payable type prints the payment period as value then metric; ON_SALE in any
        // letter case prints a fixed sentence; any other type adds no payment footer.
        if (supplier.getPayableType() == null) {
            putFooterParameters("Payment Period", (supplier.getPayablePeriodValue() + " " + supplier.getPayablePeriodMetric()));
        } else if (supplier.getPayableType().equalsIgnoreCase("ON_SALE")) {
            putFooterParameters("Payment Agreement", "Payments are made as products are sold");
        }
    }

    @Override
    public String getEmbedImageCloudURL() {
        try {

            // Draws a 300 by 200 white canvas and a Code 128 barcode of "INV" followed by the PO
            // number, then saves it as a JPEG under images relative to the working directory; PO
            // number 1042 gives barcode text INV1042 and file images/1042.jpg.
            BufferedImage imageBuf = new BufferedImage(300, // width
                    200, // height
                    BufferedImage.TYPE_INT_RGB);

            // Get a graphics context to make some drawings.
            Graphics2D imgGraphics = imageBuf.createGraphics();

            imgGraphics.setColor(Color.white);
            imgGraphics.fillRect(0, 0, 300, 200);
            Barcode barcode = BarcodeFactory.createCode128("INV" + poNumber);
            barcode.setBarHeight(120);
            barcode.setOpaque(false);
            barcode.setResolution(150);
            barcode.setFont(UIFonts.get("TAHOMA_1_15"));
            barcode.draw(imgGraphics, 12, 5);
            File ff = new File("images/" + poNumber + ".jpg");
            // try-with-resources closes the stream even when writing the image fails.
            try (FileOutputStream out = new FileOutputStream(ff)) {
                ImageIO.write(imageBuf, "jpeg", out);
            }
            // The file URI is returned for embedding; any exception above, such as the images
            // directory not existing, falls back to the inherited URL.
            return ff.toURI().toString();
        } catch (Exception e) {
            return super.getEmbedImageCloudURL();
        }
    }

    @Override
    public String getTableHeadingTitle() {
        return "Purchase Order";
    }

    @Override
    public String getReportTitle() {
        return "Purchase Order";
    }

    public String getReportAbout() {
        // Builds the report header as HTML with br line breaks; the PO date is the time of this
        // call, not a stored order date.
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
            // Without a supplier the labels keep blank values and the first reads Order To instead
            // of Addressed To.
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
