/*
 * Lists the NewStockPack entries received from one supplier in a read-only, eight-column Swing
 * table with a trailing totals row. The Supplier given to the constructor is kept for the model's
 * life and provides the name in the supplied-by column on every row, instead of a lookup per pack.
 * Each cell method first separates the totals row, at index getActualRowCount(), from data rows
 * reached through get(row). Every data row offers details, change-supplier and remove-entry
 * actions.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.inventory.actions.DisplaySimplePropertiesAction1;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

public class DirectSupplierStockReportTableModel extends AbstractDataManagementTableModel<NewStockPack> {
    /**
     * Set once in the constructor; column 6 shows this supplier's business name on every data row,
     * whatever supplier the pack itself records.
     */
    private final Supplier supplier;

    public DirectSupplierStockReportTableModel(Supplier supplier, AbstractReadListOperation<NewStockPack> salesops) {
        super(salesops);
        this.supplier = supplier;
        // Enables the trailing totals row that every per-cell method checks for first.
        setContainSummaryRow(true);
    }

    @Override
    public int getColumnCount() {
        return 8;
    }

    @Override
    public String getImageUrl(int row, int column) {
        if (row == this.getActualRowCount()) {
            return "";
        }
        NewStockPack nstock = get(row);
        // Column 1 (item name) shows a lock for packs whose type is not the pending new-stock
        // audit name, and no icon otherwise.
        if (column == 1) {
            if (nstock.getType().equals(AuditTypes.NEW_STOCK_PENDING.getAuditName())) {
                return "";
            } else {
                return "locked16.png";
            }
        } else {
            return "";
        }
    }

    /**
     * Columns 0 to 4 have their own size strings; columns 5 to 7 use the default.
     */
    protected String getColumnDimensions(int columnIndex) {

        String dim = "100,120,150";
        switch (columnIndex) {
            case 0:
                dim = "70,90,120";
                break;
            case 1:
                dim = "70,290,420";
                break;
            case 2:
                dim = "50,110,180";
                break;
            case 3:
                dim = "80,120,150";
                break;
            case 4:
                dim = "80,120,220";
                break;
            default:
                dim = "100,120,150";
        }
        return dim;
    }

    private static Long convertStringToLong(String mValue) {
        try {


            String p = (mValue);
            p = p.replaceAll(",", "");
            Double price = Double.parseDouble(p + "");
            BigDecimal bigDec = new BigDecimal(price);

            bigDec = bigDec.multiply(BigDecimal.valueOf(100));
            return bigDec.longValue();
        } catch (Exception e) {
            return 0L;

        }
    }

    @Override
    public List<AbstractAction> loadRelevantAction(Object object, int row, int column) {

        // The list is built fresh on each call in the order details, change supplier, remove
        // entry; the last two also receive this model.
        AbstractAction ab = new ChangePurchaseEntryToNewSupplierAction((NewStockPack) object, this);
        AbstractAction ab2 = new DisplaySimplePropertiesAction1.DisplayItemForNewStockPropertiesAction((NewStockPack) object);
        AbstractAction removeEntryAction = new RemovePurchaseEntryFromInvoiceAction((NewStockPack) object, this);
        List<AbstractAction> alist = new ArrayList<AbstractAction>();
        alist.add(ab2);
        alist.add(ab);
        alist.add(removeEntryAction);
        return alist;

    }

    @Override
    public Object getValueAt(int row, int column) {
        // Totals here add each pack's stored total purchased price directly, not a
        // unit-times-quantity product. Packs with quantity 4 and total 800 plus quantity 1 and
        // total 150 give 5.0 in column 3 and 950, formatted by formatToOrdinaryViewable, in column
        // 4.
        if (row == this.getActualRowCount()) {
            List<NewStockPack> all = this.getDataList();
            Long total = 0L;
            Double qty = 0D;
            for (NewStockPack newStockPack : all) {
                total = total + newStockPack.getTotalPurchasedPrice();
                qty = qty + newStockPack.getQuantity();
            }
            switch (column) {
                case 0:
                    return "Total";
                case 3:
                    return qty;
                case 4:
                    return CommonMathsUtil.formatToOrdinaryViewable(total);
            }
            return "";
        }
        NewStockPack sp = get(row);
        switch (column) {
            case 0:
                // S/N is the 1-based position of the row in the current list.
                return "" + (row + 1);
            case 1:
                return sp.getItemDescription();
            case 2:
                return sp.getBarcode();
            case 3:
                return formatDouble(sp.getQuantity());
            case 4:
                // Shows the pack's stored total, the same value the summary row adds up for this
                // column.
                return CommonMathsUtil.formatToOrdinaryViewable(sp.getTotalPurchasedPrice());
            case 5:
                return CommonDateUtils.formatDateNTime(sp.getNewStockTime());
            case 6:

                // The name comes from the constructor's supplier, not from the pack.
                return supplier.getBusinessName();
            case 7:
                return sp.getBatchUniqueTag();

            default:
                return "";

        }
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Item Name";
            case 2:
                return "Barcode/Batch";
            case 3:
                return "Qty.";
            case 4:
                return "Total";
            case 5:
                return "Date";
            case 6:
                return "Supplied By";
            case 7:
                return "Batch";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // No cell accepts in-place edits.
        return false;
    }
}
