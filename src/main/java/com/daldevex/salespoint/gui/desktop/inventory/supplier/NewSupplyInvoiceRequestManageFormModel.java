/*
 * Backs a Swing purchase-order table whose rows are NewSupplyRequestItem objects, filled from shop
 * item views, spreadsheet entries or blank lines, with one computed totals row shown after the
 * last item. Cell edits arrive through setValueAt and onCellUpdating, which parse quantities,
 * costs, markups and dates and keep derived sale and total prices in step. The same row list and
 * header fields feed the printed report: initializeParams builds footer values, getReportAbout
 * builds the HTML supplier block and getEmbedImageCloudURL renders the PO number as a barcode
 * image. getItems turns the rows into NewStockPack records keyed by item id for a given
 * StoreSupply.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.StoreOrder;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeFactory;

public class NewSupplyInvoiceRequestManageFormModel extends ContextTableModel<NewSupplyRequestItem> implements CellUpdatingListener {

    /**
     * Holds only real item rows; the totals row is never stored here and is produced by getValueAt
     * when the row index equals items.size().
     */
    private List<NewSupplyRequestItem> items = new ArrayList<NewSupplyRequestItem>();
    /**
     * When set, the report footer credits the order's preparer as raiser and the current user as
     * approver.
     */
    private StoreOrder selected;
    private Supplier supplier;
    /**
     * Used as the barcode text (prefixed "INV"), the barcode image file name and the invoice
     * number in the report header block.
     */
    private String poNumber;
    private String invoiceQuotationTo;
    private String shippingAddress;
    private String reportTitle;
    private String tableSummary;
    /**
     * When true, isCellEditable refuses every cell so the table can be printed or viewed without
     * edits.
     */
    private boolean reportMode;

    /**
     * Builds rows from the views at once; the table change notice is queued on the event dispatch
     * thread.
     */
    public NewSupplyInvoiceRequestManageFormModel(List<ShopItemView> inputs) {
        addFromItems(inputs);
    }

    public NewSupplyInvoiceRequestManageFormModel() {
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

    public StoreOrder getSelected() {
        return selected;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    @Override
    public String getReportTitle() {
        return reportTitle;
    }

    public String getTableSummary() {
        return tableSummary;
    }

    public void setTableSummary(String tableSummary) {
        this.tableSummary = tableSummary;
    }

    public void setSelected(StoreOrder selected) {
        this.selected = selected;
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

    public void addnewTen() {

        // Rows are added and table listeners notified later on the event dispatch thread rather
        // than at once, so rows requested from another thread are added and repainted safely in Swing.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 10; i++) {
                    items.add(new NewSupplyRequestItem());
                }
                fireTableDataChanged();
            }
        });

    }
    /**
     * The rows are appended on the calling thread straight away; only the change notice is
     * deferred to the event dispatch thread.
     */
    public void addFromNewSupplyRequestItem(List<NewSupplyRequestItem> newItems) {
       items.addAll(newItems);
       SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                fireTableDataChanged();
            }
        });
    
    }

    /**
     * Appends a blank row immediately and defers the repaint notice, unlike addnewTen which adds
     * its rows inside the deferred task.
     */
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
      * A fresh item is filled from source and appended, so the list holds a separate object rather
      * than source itself.
      */
     public void addnewOne(NewSupplyRequestItem source) {
        NewSupplyRequestItem newItem = new NewSupplyRequestItem();
        newItem.setNewSupplyRequestItem(source);
        items.add(newItem);

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                fireTableDataChanged();
            }
        });


    }

    /**
     * Each view becomes one row carrying cost, sale price, invoice volume as quantity, expire date
     * and a reference to the view, which getItems and createLineItem later need.
     */
    public final void addFromItems(List<ShopItemView> inputs) {
        for (ShopItemView item : inputs) {
            NewSupplyRequestItem i = new NewSupplyRequestItem();
            i.setItemTitle(item.getItemDescription());
            i.setItemCategory(item.getHumanName());
            i.setItemCode(item.getBarcode());
            i.setQuantity(item.getInvoiceVolume());
            i.setUnitPrice(item.getCostPrice());
            i.setUnitSalePrice(item.getUnitPrice());
            i.setIviewRef(item);
            i.setExpireDate(item.getExpireDate());
            // Markup is derived from the view's cost and unit price through CommonMathsUtil and
            // stored as a float.
            i.setMarkup(CommonMathsUtil.calculatePercentageRiseFromValue(item.getCostPrice(), item.getUnitPrice()).floatValue());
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
     * Same mapping as the single-argument form, but also records invoice as poNumber so the report
     * and barcode show it.
     */
    public final void addFromItems(List<ShopItemView> inputs, String invoice) {
        poNumber = invoice;
        for (ShopItemView item : inputs) {
            NewSupplyRequestItem i = new NewSupplyRequestItem();
            i.setItemTitle(item.getItemDescription());
            i.setItemCategory(item.getHumanName());
            i.setItemCode(item.getBarcode());
            i.setQuantity(item.getInvoiceVolume());
            i.setUnitPrice(item.getCostPrice());
            i.setUnitSalePrice(item.getUnitPrice());
            i.setIviewRef(item);
            i.setExpireDate(item.getExpireDate());
            i.setMarkup(CommonMathsUtil.calculatePercentageRiseFromValue(item.getCostPrice(), item.getUnitPrice()).floatValue());

            items.add(i);

        }
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                fireTableDataChanged();
            }
        });
    }

    public void addFromItemsFromExcel(List<InventoryEntry> inputs) {
        for (InventoryEntry item : inputs) {
            NewSupplyRequestItem i = new NewSupplyRequestItem();
            i.setItemTitle(item.getItemDescription());
            i.setItemCategory(item.getCat1());
            i.setItemCode(item.getBarcode());
            // Quantity starts at zero, so these rows add nothing to the quantity and price totals
            // until a quantity is entered in column 4; no view reference, markup or expire date is
            // set here.
            i.setQuantity(0d);
            i.setUnitPrice(item.getCostPriceLong());
            i.setUnitSalePrice(item.getSellingPriceLong());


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
     * Applies one markup to every row and recomputes each sale price from that row's own unit
     * cost, then rounds it through CommonMathsUtil with a denomination of 1000.
     */
    public void updateMarkup(Float markup) {
        for (NewSupplyRequestItem item : items) {
            item.setMarkup(markup);
            Long cost = item.getUnitPrice();
            Long topprice = CommonMathsUtil.calculateSellPriceFromAverageMarkup(cost, markup);
            long denomround = 1000l;
            Long newPrice = CommonMathsUtil.roundUpPriceFigureMore2(topprice, denomround);
            item.setUnitSalePrice(newPrice);

        }
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                fireTableDataChanged();
            }
        });
    }

    /**
     * Unlike the add methods, this fires the change notice at once on the calling thread, so it
     * belongs on the event dispatch thread.
     */
    public void reset() {
        items.clear();
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        // One extra row beyond the items is the totals row.
        return items.size() + 1;
    }

    /**
     * The item must be in the list: indexOf compares with equals, and a missing item gives -1,
     * which remove rejects with an exception.
     */
    public void deleteEntry(NewSupplyRequestItem ni) {
        int i = items.indexOf(ni);
        items.remove(i);
        fireTableRowsDeleted(i, i);
    }

    /**
     * Returns a new list of only the rows whose isEmptyOrder is false, so later changes to it do
     * not alter the table's rows.
     */
    public List<NewSupplyRequestItem> getUpdatedItems() {
        List<NewSupplyRequestItem> olp = new ArrayList<NewSupplyRequestItem>();
        for (NewSupplyRequestItem item : items) {
            if (!item.isEmptyOrder()) {

                olp.add(item);
            }

        }

        return new ArrayList<NewSupplyRequestItem>(olp);
    }

    @Override
    public int getColumnCount() {

        // Twelve columns, indexed 0 to 11 to match getColumnName.
        return 12;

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
     * Handles columns 1, 2, 4, 5, 6 and 7 of an item row; rowIndex must be below items.size() or
     * items.get throws. Other columns are ignored here.
     */
    @Override
    public void onCellUpdating(Object aValue, int rowIndex, int columnIndex) {

        NewSupplyRequestItem i = items.get(rowIndex);
        switch (columnIndex) {

            case 1:
                Object editable = aValue;
                // Concatenation with "" turns a null value into the text "null" rather than
                // failing.
                i.setItemCategory("" + editable);

                break;

            case 2:
                i.setItemTitle("" + aValue);

                break;

            case 4:
                // Here a quantity of zero is accepted and stored, with the total price recomputed
                // from unit cost times quantity.
                Double volumz = parseVolume(aValue, 0.0d);
                if (volumz >= 0d) {
                    i.setQuantity(volumz);
                    Long amounts = i.getUnitPrice();
                    Long bulkprices = CommonMathsUtil.multiply(amounts, i.getQuantity());
                    i.setTotalPrice(bulkprices);
                }
                break;

            case 6:
                Double volume = parseVolume(aValue, 0.0d);
                // A markup of zero or below, or text that does not parse, leaves markup and sale
                // price unchanged.
                if (volume > 0d) {
                    i.setMarkup(volume.floatValue());
                    Long cost = i.getUnitPrice();
                    Long topprice = CommonMathsUtil.calculateSellPriceFromAverageMarkup(cost, volume.floatValue());
                    long denomround = 1000l;
                    Long newPrice = CommonMathsUtil.roundUpPriceFigureMore2(topprice, denomround);
                    i.setUnitSalePrice(newPrice);
                }
                break;
            case 7:
                Long amountss = CommonMathsUtil.convertStringToLong(aValue.toString());
                i.setUnitSalePrice(amountss);

                break;
            case 5:
                Long amounts = CommonMathsUtil.convertStringToLong(aValue.toString());
                i.setUnitPrice(amounts);

                break;
        }


    }

    @Override
    public Object loadValueAt(int rowIndex, int columnIndex) {

        if (rowIndex == items.size()) {
            return null;
        }
        return items.get(rowIndex);
    }

    /**
     * The totals row never reaches this method through the table because isCellEditable refuses
     * it; a direct call with that index would throw from items.get.
     */
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {


        NewSupplyRequestItem i = items.get(rowIndex);

        switch (columnIndex) {

            case 3:
                Object editable = aValue;
                i.setItemCode("" + editable);

                break;
            case 6:
                Double volume = parseVolume(aValue, 0.0d);
                if (volume > 0d) {
                    i.setMarkup(volume.floatValue());
                    Long cost = i.getUnitPrice();
                    Long topprice = CommonMathsUtil.calculateSellPriceFromAverageMarkup(cost, volume.floatValue());
                    long denomround = 1000l;
                    Long newPrice = CommonMathsUtil.roundUpPriceFigureMore2(topprice, denomround);
                    i.setUnitSalePrice(newPrice);
                }

                break;
            case 7:
                Long amountss = CommonMathsUtil.convertStringToLong(aValue.toString());
                i.setUnitSalePrice(amountss);

                break;

            case 4:
                // Unlike onCellUpdating, a quantity of zero is ignored here and the previous
                // quantity is kept.
                Double volumes = parseVolume(aValue, 0.0d);
                if (volumes > 0d) {
                    i.setQuantity(volumes);
                    Long amounts = i.getUnitPrice();
                    Long bulkprices = CommonMathsUtil.multiply(amounts, i.getQuantity());
                    i.setTotalPrice(bulkprices);
                }


                break;

            case 5:
                Long amounts = CommonMathsUtil.convertStringToLong(aValue.toString());
                i.setUnitPrice(amounts);

                break;

            case 8:
                Date nExpireDate = CommonDateUtils.parseDate3(aValue.toString());
                i.setExpireDate(nExpireDate);
                break;


        }

        // The edited cell is refreshed first, then the totals row's quantity and price-sum cells,
        // since those sums depend on every row.
        fireTableCellUpdated(rowIndex, columnIndex);

        fireTableCellUpdated(items.size(),4);
        fireTableCellUpdated(items.size(),11);
        fireTableCellUpdated(items.size(),9);
        fireTableCellUpdated(items.size(),10);

    }

    /**
     * Returns the parsed number, or defaultValue when parsing fails; for example "12.5" gives
     * 12.5, while "abc" or a null value (which becomes "null") gives the default after logging the
     * exception.
     */
    public final Double parseVolume(Object aValue, Double defaultValue) {
        Double parsed = defaultValue;
        try {
            String exp = "" + aValue;

            // Text containing "|" returns the default without attempting a parse or logging
            // anything.
            if (exp.contains("|")) {
                return defaultValue;
            }

            parsed = Double.parseDouble("" + aValue);
        } catch (Exception numberFormatException) {
            Global.log(this, numberFormatException);
        }
        return parsed;
    }

    @Override
    public Object getValueAt(int row, int column) {
        // The totals are recomputed from all rows on every call for the totals row, so each
        // painted totals cell walks the whole list once.
        if (row == items.size()) {
            Long totalPrice = 0l;
            Long totalSalesPrice = 0l;
            Long totalProfitPrice = 0l;
            Double totalQty = 0d;
            for (NewSupplyRequestItem item : items) {
                totalPrice += CommonMathsUtil.multiply(item.getUnitPrice(), item.getQuantity());
                totalSalesPrice += CommonMathsUtil.multiply(item.getUnitSalePrice(), item.getQuantity());
                // Profit per row is the sale price minus the cost, multiplied by quantity; for
                // cost 800, sale 1000 and quantity 3, the difference 200 is passed with 3 to
                // multiply.
                totalProfitPrice += CommonMathsUtil.multiply(Long.valueOf(item.getUnitSalePrice().longValue() - item.getUnitPrice().longValue()), item.getQuantity());
                totalQty += item.getQuantity();
            }
            switch (column) {

                case 0:
                    return "Total";
                case 4:
                    return formatDouble(totalQty);
                case 9:
                    return CommonMathsUtil.formatToOrdinaryViewable(totalPrice);
                case 10:
                    return CommonMathsUtil.formatToOrdinaryViewable(totalSalesPrice);
                case 11:
                    return CommonMathsUtil.formatToOrdinaryViewable(totalProfitPrice);
            }
            // Totals-row columns other than 0, 4, 9, 10 and 11 display blank.
            return "";
        }
        NewSupplyRequestItem i = items.get(row);
        switch (column) {

            case 0:
                // Row numbers shown to the user start at 1 while the index starts at 0.
                return String.valueOf(row + 1);
            case 1:
                return i.getItemCategory();
            case 2:
                return i.getItemTitle();
            case 3:
                return i.getItemCode();
            case 4:
                return formatDouble(i.getQuantity()); 
            case 5:
                return CommonMathsUtil.formatToOrdinaryViewable(i.getUnitPrice());
            case 6:
                return i.getMarkup();
            case 7:
                return CommonMathsUtil.formatToOrdinaryViewable(i.getUnitSalePrice());
            case 8:
                return CommonDateUtils.formatDate3(i.getExpireDate());
            case 9:
                // Row totals in columns 9 to 11 are worked out from unit price and quantity each
                // time they are displayed, not read from the stored total price.
                return CommonMathsUtil.formatToOrdinaryViewable(i.getUnitPrice(), i.getQuantity());
            case 10:
                return CommonMathsUtil.formatToOrdinaryViewable(i.getUnitSalePrice(), i.getQuantity());
            case 11:
                return CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(i.getUnitSalePrice().longValue() - i.getUnitPrice().longValue()), i.getQuantity());


        }
        return "";
    }

    /**
     * Returns three comma-separated numbers for a column; columns 0, 1 and 2 have their own values
     * and every column from 3 on shares the default.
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
                return "Quantity";
            case 5:
                return "Unit Cost";
            case 6:
                return "% Markup";
            case 7:
                return "Unit Sale";
            case 8:
                return "Expire Date";
            case 9:
                return "Total Cost";
            case 10:
                return "Total Sale";
            case 11:
                return "Projected Profit";
        }
        return "";
    }

    public boolean isReportMode() {
        return reportMode;
    }

    public void setReportMode(boolean reportMode) {
        this.reportMode = reportMode;
    }

    /**
     * Report mode locks everything; otherwise the totals row and columns 0, 8, 9 and 10 are
     * read-only, and all other item cells may be edited.
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        if (reportMode) {
            return false;
        }
        if (row == items.size()) {
            return false;
        }
        return !(column == 0 || column == 8 || column == 9 || column == 10  );
    }

    /**
     * Report headings come from the current license's account name and head-office address.
     */
    public String getReportMajorHeading() {
        return UIContext.get().getLicense().getAccountName();
    }

    public String getReportSubHeading() {
        return UIContext.get().getLicense().getAccountHqAddress();
    }

    /**
     * Sums cost and quantity over all rows and records footer lines for the report; supplier must
     * be set beforehand because its agreement and payment fields are read without a null check.
     */
    @Override
    public void initializeParams(Map<String, Object> params) {
        super.initializeParams(params);
        UserKeys currentUser = UIContext.get().loadCurrentUser();
        Long totalPrice = 0l;
        Double totalQty = 0d;
        for (NewSupplyRequestItem item : items) {
            totalPrice += CommonMathsUtil.multiply(item.getUnitPrice(), item.getQuantity());
            totalQty += item.getQuantity();

        }

        // With a selected order the footer names its preparer as raiser and the current user as
        // approver; without one, the current user is named as raiser only.
        if (selected != null) {
            UserKeys raisedBy = selected.getPreparedBy();
            putFooterParameters(L.say("Raised By:", ""), raisedBy.getFullname());
            putFooterParameters(L.say("Approved By:", ""), currentUser.getFullname());
        } else {
            putFooterParameters(L.say("Raised By:", ""), currentUser.getFullname());
        }

        putFooterParameters(L.say("Total Order: ", ""), CommonMathsUtil.formatToViewable(totalPrice));
        putFooterParameters("Total Volume", formatDouble(totalQty));
        putFooterParameters("Signature", "");
        putFooterParameters("Send To ", invoiceQuotationTo);
        putFooterParameters("Received By", shippingAddress);
        putFooterParameters("Payment Due Date", "");
        putFooterParameters("Vendor Agreement", supplier.getAgreement());
        // A null payable type prints the period value and metric; "ON_SALE" in any letter case
        // prints "SOR"; any other type adds neither payment line.
        if (supplier.getPayableType() == null) {
            putFooterParameters("Payment Period", supplier.getPayablePeriodValue() + " " + supplier.getPayablePeriodMetric());
        } else if (supplier.getPayableType().equalsIgnoreCase("ON_SALE")) {
            putFooterParameters("Payment Agreement", "SOR");
        }

    }

    /**
     * Draws a Code 128 barcode of "INV" plus poNumber onto a 300 by 200 white image, saves it as a
     * JPEG and returns its file URI for embedding in the report.
     */
    @Override
    public String getEmbedImageCloudURL() {
        try {
            BufferedImage imageBuf = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
            Graphics2D imgGraphics = imageBuf.createGraphics();
            imgGraphics.setColor(Color.white);
            imgGraphics.fillRect(0,0,300,200);
            Barcode barcode = BarcodeFactory.createCode128("INV" + poNumber);
            barcode.setBarHeight(120);
            barcode.setOpaque(false);
            barcode.setResolution(150);
            barcode.setFont(UIFonts.get("TAHOMA_1_15"));
            barcode.draw(imgGraphics, 12, 5);
            // The path is relative to the process's working directory, so an absent images folder
            // makes the stream fail and the method fall back to the inherited URL.
            File imageFile = new File("images/" + poNumber + ".jpg");
            FileOutputStream out = new FileOutputStream(imageFile);
            try {
                ImageIO.write(imageBuf, "jpeg", out);
            } finally {
                out.close();
            }
            return imageFile.toURI().toString();
        } catch (Exception e) {
           return super.getEmbedImageCloudURL();
        }

    }

    @Override
    public String getTableHeadingTitle() {
        return "Purchase Order";
    }
    
    
  /**
   * Builds the HTML header block with <br/> line breaks; without a supplier the supplier fields
   * are left blank, and the invoice date is always the current date and time at the moment of the
   * call.
   */
  public String getReportAbout() {
        if (supplier != null) {

            StringBuilder buf = new StringBuilder();
            buf.append("Supplier By:").append(" ").append(supplier.getBusinessName());
            buf.append("<br/>");
            buf.append("Address:").append(" ").append(supplier.getOfficeAddress());
            buf.append("<br/>");
            buf.append("Contact No:").append(" ").append(supplier.getSalesOrderMobileLine());
            buf.append("<br/>");
            buf.append("<br/>");
            buf.append("Invoice Date:").append(" ").append(CommonDateUtils.formatDateNTime(new Date()));
            buf.append("<br/>");
            buf.append("Invoice No:").append(" ").append(poNumber);
            buf.append("<br/>");

            return buf.toString();
        } else {
            StringBuilder buf = new StringBuilder();
            buf.append("Supplier By:").append(" ").append("");
            buf.append("<br/>");
            buf.append("Address:").append(" ").append("");
            buf.append("<br/>");
            buf.append("Contact No:").append(" ").append("");
            buf.append("<br/>");
            buf.append("<br/>");
            buf.append("Invoice Date:").append(" ").append(CommonDateUtils.formatDateNTime(new Date()));
            buf.append("<br/>");
            buf.append("Invoice No:").append(" ").append(poNumber);
            buf.append("<br/>");

            return buf.toString();
        }
    }
  
  /**
   * Every row must carry a shop item view, as rows from addFromItems do; the view's item id is the
   * map key.
   */
  public Map<Long,NewStockPack> getItems(StoreSupply inv, Date addedDate) {
        Map<Long,NewStockPack> itemsMap = new HashMap<Long, NewStockPack>();
        for (NewSupplyRequestItem item : items) {
              ShopItemView shopItem = item.getIviewRef();
             // Two rows for the same item id keep only the later row's stock pack, since put
             // replaces the earlier entry.
             itemsMap.put(shopItem.getItemId(), createLineItem(inv, item, addedDate));
        }
        return itemsMap;
    }

    /**
     * Builds one stock pack for a row, mixing values from the row (quantity, cost, sale price,
     * expire date), its shop item view (names, barcode, attributes) and the supply record (VAT and
     * batch numbers).
     */
    private NewStockPack createLineItem(StoreSupply inv, NewSupplyRequestItem dp, Date addedDate) {
       NewStockPack  newInventoryPack = new NewStockPack();
         ShopItemView view = dp.getIviewRef();
        // This category from the row is replaced later in the method by the view's human name.
        newInventoryPack.setCategory(dp.getItemCategory());
        newInventoryPack.setExpireDate(dp.getExpireDate());
        newInventoryPack.setItemDescription(view.getItemDescription());
        newInventoryPack.setItemTag(view.getBarcode());
        newInventoryPack.setNewStockDate(new Date());
        newInventoryPack.setNewStockTime(new Date());
        newInventoryPack.setArrivalDate(addedDate);
        newInventoryPack.setAutoAdjustInvoice(false);
        newInventoryPack.setRawMaterial(Boolean.FALSE);
        newInventoryPack.setManuBarcode(view.getBarcode());
        newInventoryPack.setUsesManuCode(true);
        Money money = UIContext.get().getSalesCurrency();
        newInventoryPack.setCurrency(money.getCcCode());
        newInventoryPack.setExchangeRate(1.0F);
        newInventoryPack.setIncludedVatRate(inv.getVatIncluded());
        newInventoryPack.setEntryVatRate(inv.getVatRate().doubleValue());
        newInventoryPack.setBatchUniqueTag(inv.getSupplyBatchNo());
        newInventoryPack.setItemArrivalCode(inv.getSupplyNo());
        Double purchasedQty =  dp.getQuantity();
        // With mustAudit fixed at false, every pack is approved and receives the full purchased
        // quantity.
        boolean mustAudit = false;
        newInventoryPack.setRequiresAudit(mustAudit);
        if(mustAudit){
          newInventoryPack.setApproved(Boolean.FALSE);
          newInventoryPack.setQuantity(0d);
        }else{
          newInventoryPack.setApproved(Boolean.TRUE);
          newInventoryPack.setQuantity(purchasedQty);
        }
        newInventoryPack.setSupplierEmail(supplier.getSalesOrderEmail());
        newInventoryPack.setCategory(view.getHumanName());
        newInventoryPack.setVariant(view.getColorName());
        newInventoryPack.setItemsize(view.getSizeName());
        newInventoryPack.setBrand(view.getLabelName());
        newInventoryPack.setClassType(view.getClassType());
        newInventoryPack.setPostedQuantity(0d);
        newInventoryPack.setUnitSellingPrice(dp.getUnitSalePrice());
        newInventoryPack.setUnitCartonPrice(dp.getUnitSalePrice());

        Double vat = inv.getVatRate().doubleValue();

        // With VAT included, the unit cost is taken as the purchased price and the VAT share
        // inside it is stored separately; otherwise VAT is added on top of the cost to give the
        // purchased price.
        if (inv.getVatIncluded()) {
            Long vatInCost = CommonMathsUtil.calculateIncludedPercent(dp.getUnitPrice(), Double.valueOf(inv.getVatRate().doubleValue()));
            newInventoryPack.setUnitVatInPrice(vatInCost);
            newInventoryPack.setUnitForexCostPrice(dp.getUnitPrice());
            newInventoryPack.setUnitPurchasedPrice(dp.getUnitPrice());
        } else {
            Long vatInCost = CommonMathsUtil.calculateExcludedPercentValue(dp.getUnitPrice(), Float.valueOf(vat.floatValue()));
            Long totalCostPlusvat = dp.getUnitPrice() + vatInCost;
            newInventoryPack.setUnitPurchasedPrice(totalCostPlusvat);
            newInventoryPack.setUnitVatInPrice(vatInCost);
            // This reads the pack's quantity, so it depends on the quantity having been set
            // earlier in the method; only this branch sets a total purchased price.
            newInventoryPack.setTotalPurchasedPrice(CommonMathsUtil.multiply(totalCostPlusvat, newInventoryPack.getQuantity()));
        }



        newInventoryPack.setType(AuditTypes.ADDED_SUPPLIES);
        // The picture link is read from the item object loaded through the view.
        newInventoryPack.setPictureUrl(view.loadItemObject().getPictureFileLink());

        newInventoryPack.setRemarks("");
        return newInventoryPack;
    }

}
