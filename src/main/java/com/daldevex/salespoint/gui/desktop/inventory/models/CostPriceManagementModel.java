/*
 * Backs a five-column table of shop items in which only the cost price can be typed in. Each edit
 * converts the text to a Long and writes it onto the row's ShopItemView. For an item priced in the
 * sales currency it also sets the item's forex cost and an exchange rate of 1. The caller saves
 * the views from getCurrentItemList().
 */
package com.daldevex.salespoint.gui.desktop.inventory.models;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * A table model over shop items for editing their purchase (cost) prices. Only the cost price
 * column is editable; the edits stay on the views until the caller saves them.
 */
public class CostPriceManagementModel extends AbstractDataManagementTableModel<ShopItemView> {

    /**
     * The rows in display order; each entry is what refreshRecords() returned for the view passed
     * in.
     */
    private List<ShopItemView> itemList = new ArrayList<ShopItemView>();

    public CostPriceManagementModel(List<ShopItemView> iListViews) {
        for (ShopItemView shopItemView : iListViews) {
            itemList.add(shopItemView.refreshRecords());
        }
    }

    public int getRowCount() {
        return itemList.size();
    }

    public int getColumnCount() {
        // Must match the five names in getColumnName and the cases in getValueAt.
        return 5;
    }

    public List<ShopItemView> getCurrentItemList() {
        return this.itemList;
    }

    @Override
    public ShopItemView loadValueAt(int rowIndex, int columnIndex) {
        return this.itemList.get(rowIndex);
    }

    /**
     * The table calls this only for column 3, as isCellEditable allows; for any other column it
     * only fires an update.
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        ShopItemView sItem = this.itemList.get(rowIndex);
        if (columnIndex == 3) {
            // aValue must be non-null, since its text is what gets converted.
            Long amount = CommonMathsUtil.convertStringToLong(aValue.toString());
            sItem.setCostPrice(amount);
            // Same currency as sales: the forex cost equals the cost price at rate 1
            if (UIContext.get().isSalesCurrencySame(sItem.getCurrency())) {
                sItem.setCostAtForex(amount);
                sItem.setExchRates(1f);
            }
        }
        fireTableCellUpdated(rowIndex, columnIndex);
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        ShopItemView sItem = this.itemList.get(rowIndex);
        switch (columnIndex) {
            case 0:
                // A one-based serial number: row 0 shows 1.
                return String.valueOf(rowIndex + 1);
            case 1:
                return sItem.getItemDescription();
            case 2:
                return sItem.getBarcode();
            case 3:
                return CommonMathsUtil.formatToOrdinaryViewable(sItem.getCostPrice());
            case 4:
                return CommonMathsUtil.formatToOrdinaryViewable(sItem.getUnitPrice());
            default:
                return "";
        }
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Every column renders as text, prices included, because getValueAt returns formatted
        // strings.
        return String.class;
    }

    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "50,60,90";
            case 1:
                return "150,300,340";
            case 2:
                return "100,150,150";
            default:
                // Columns 3 and 4 share this default size.
                return "60,120,200";
        }
    }

    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Item Description";
            case 2:
                return "Barcode";
            case 3:
                return "Cost Price";
            case 4:
                return "Unit Price";
            default:
                return "";
        }
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return columnIndex == 3;
    }
}
