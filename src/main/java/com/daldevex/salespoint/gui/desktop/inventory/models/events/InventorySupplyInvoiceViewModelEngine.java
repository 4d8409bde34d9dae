/*
 * Shows the items of one store supply as a read-only purchase invoice table of nine columns.
 * Columns 2 to 8 are named here and columns 0 and 1 by the base engine. Each getSpecialValueAtN
 * fills column N of an item row. getTableSummaryRow fills a summary row from invoice volume and
 * bulk cost totals that the table model computes, and the row count leaves room for that row past
 * the items. Every column reports String as its class.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InventorySupplyInvoiceViewModelEngine extends BasicInventoryModelEngine {

    private StoreSupply supply;

    public InventorySupplyInvoiceViewModelEngine(StoreSupply supply) {
        this.supply = supply;
    }

    @Override
    public InventoryOpsMode getInventoryOperationMode() {
        return InventoryOpsMode.PURCHASE_INVOICE;
    }

    @Override
    public int getColumnCount() {
        return 9;
    }

    @Override
    public int getTableRowCount(List<ShopItemView> itemList) {
        return itemList.size() + 1;
    }

    @Override
    public void initializeTableModelParams(GenericInventoryTableModel tModel, Map<String, Object> params) {
        UserKeys uk = getActiveUser();
        tModel.putFooterParameters("Officer", uk.getFullname());
    }

    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
        switch (columnIndex) {
            case 1:
                return "120,250,650";
            case 3:
                return "70,100,140"; // Qty
            case 4:
                return "70,120,140"; // Unit Cost
            case 6:
                return "70,120,140"; // Sale Price
            case 7:
                return "100,120,220"; // Batch Code
            default:
                return "70,120,140";
        }
    }

    @Override
    public String getColumnImageUrl(ShopItemView item, int row, int column, boolean lastRow) {
        return "";
    }

    @Override
    public void setInvoiceEqualsRemain(List<ShopItemView> itemList) {
        for (ShopItemView view : itemList) {
            view.setInvoiceVolume(view.getVolume());
        }
    }

    @Override
    public List<String> getEditorComboModel(GenericInventoryTableModel tModel, Class clazz) {
        Money[] m = Money.values();
        List<String> moneycodes = new ArrayList<String>();
        for (Money money : m) {
            moneycodes.add(money.getCcCode());
        }
        return new ArrayList(moneycodes);
    }

    @Override
    public Class<?> getColumnClass(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
        return String.class;
    }

    @Override
    public String getTableTitleSummary(GenericInventoryTableModel table) {
        List<ShopItemView> itemList = table.getCurrentItemList();
        return "<b>Summary/</b>" +
                itemList.size() + " unique items (SKUs),  " +
                "<b>Total Volume:</b> " + table.calculateTotalInvoiceVolumeForView();
    }

    @Override
    public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
        switch (columnIndex) {
            case 2:
                return "SKU";
            case 3:
                return "Qty.";
            case 4:
                return "Unit Cost";
            case 5:
                return "Total Cost";
            case 6:
                return "Sale Price";
            case 7:
                return "Ref.";
            case 8:
                return "Expire Date";
            default:
                return super.getColumnName(tModel, itemList, columnIndex);
        }
    }

    @Override
    public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        switch (columnIndex) {
            case 0:
                return "";
            case 1:
                return "Summary";
            case 2:
                return "";
            case 3:
                return table.calculateComputedInvoiceVolumeForView();
            case 5:
                return CommonMathsUtil.formatToOrdinaryViewable(table.calculateTotalBulkCostPrice());
            default:
                return "";
        }
    }

    @Override
    public Object getSpecialValueAt1(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getItemDescription();
    }

    @Override
    public Object getSpecialValueAt2(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getBarcode();
    }

    @Override
    public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return String.valueOf(item.getVolume());
    }

    @Override
    public Object getSpecialValueAt7(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getBatchCode();
    }

    @Override
    public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getPriceForDisplay();
    }

    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return CommonMathsUtil.formatToOrdinaryViewable(item.getCostPrice());
    }

    @Override
    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil.multiply(item.getUnitPrice(), item.getVolume()));
    }

    @Override
    public Object getSpecialValueAt8(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return CommonDateUtils.formatDate3(item.getExpireDate());
    }

    @Override
    public boolean isCellEditable(GenericInventoryTableModel table, ShopItemView item, int rowIndex, int columnIndex) {
        return false;
    }
}
