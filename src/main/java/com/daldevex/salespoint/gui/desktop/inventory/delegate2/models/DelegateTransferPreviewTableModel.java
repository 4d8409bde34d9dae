/*
 * Shows a read-only, eight-column preview of a transfer's items, ending in a totals row. Each
 * received item is compared with local shop items that carry the same remote internal barcode. For
 * each real row, getValueAt and getImageUrl run a LoadShopItemViewByTagOperation, so the lookup
 * repeats on every cell read. Whether it finds zero, one or several matches decides the
 * local-title text and the title icon. The row whose index equals getActualRowCount is the totals
 * row, recomputed from the whole data list on every read.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.models;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.inventory.delegation.AbstractRemoteDelegateItemImportProvider;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByTagOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class DelegateTransferPreviewTableModel extends AbstractDataManagementTableModel<AbstractRemoteDelegateItemImportProvider> {

    private final List<AbstractRemoteDelegateItemImportProvider> delegateLists;
    private Double totalDeclaredVol = 0.0;
    private Double totalAuditedVol = 0.0;

    public DelegateTransferPreviewTableModel(List<AbstractRemoteDelegateItemImportProvider> lists) {
        super(lists);
        this.delegateLists = lists;
        setContainSummaryRow(true);
    }

    /**
     * @return The image to display at that row and column <br>
     *         for the transfer title: item_info16 if no local item has the barcode, <br>
     *         error16 if several do or the local title differs <br>
     *         empty string otherwise
     */
    @Override
    public String getImageUrl(int row, int column) {

        // The totals row gets no icon.
        if (row == getActualRowCount()) {
            return "";
        }

        AbstractRemoteDelegateItemImportProvider importBeanItem = get(row);
        // Only the transfer-title column gets an icon, and only there does the lookup run.
        if (column == 2) {

            // when the local name and the received name are not equal
            List<ShopItemView> viewList = (List) new LoadShopItemViewByTagOperation(importBeanItem.getRemoteInternalBarcode()).operate();
            ShopItemView localitem = null;
            if (viewList.isEmpty()) { // no local item
                return "item_info16.png";
            } else if (viewList.size() > 1) { // multiple local items and
                // ambiguority
                return "error16.png";
            } else if (viewList.size() == 1) { // one local item with similar
                // barcode
                localitem = viewList.get(0);
                // A single match whose title differs, ignoring case, is flagged with the error
                // icon. A matching title falls through to the empty string.
                if (!localitem.getItemDescription().equalsIgnoreCase(importBeanItem.getItemDescriptionStr())) {
                    return "error16.png";
                }

            }
        }
        return "";
    }

    public Double getTotalAuditedVol() {
        return totalAuditedVol;
    }

    public Double getTotalDeclaredVol() {
        return totalDeclaredVol;
    }

    @Override
    public List<AbstractRemoteDelegateItemImportProvider> getCurrentItemList() {
        return delegateLists;
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        AbstractRemoteDelegateItemImportProvider importBeanItem = loadValueAt(rowIndex, columnIndex);
        return importBeanItem.getItemDescriptionStr();
    }

    @Override
    public int getColumnCount() {
        return 8;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {

        // For the totals row, column 0 shows "Total", column 4 the sum of quantities sent and
        // column 6 the sum of unit price times quantity per item. Every other cell is empty.
        // Example: quantities 2 and 3 give a total of 5.
        if (rowIndex == getActualRowCount()) {
            List<AbstractRemoteDelegateItemImportProvider> all = getDataList();
            Double total = 0.0;
            Long value = 0L;
            for (AbstractRemoteDelegateItemImportProvider lb : all) {
                total += lb.getQtyEntered();
                value += CommonMathsUtil.multiply(lb.getSellingPrice(), lb.getQtyEntered());
            }
            switch (columnIndex) {
                case 0:
                    return "Total";
                case 4:
                    return formatDouble(total);
                case 6:
                    return CommonMathsUtil.formatToOrdinaryViewable(value);
                default:
                    return "";
            }
        }

        AbstractRemoteDelegateItemImportProvider importBeanItem = get(rowIndex);
        ShopItemView localitem = null;
        // The lookup runs for every column, including those that never use the local item.
        List<ShopItemView> viewList = (List) new LoadShopItemViewByTagOperation(importBeanItem.getRemoteInternalBarcode()).operate();

        if (viewList.isEmpty()) {
            localitem = null;
        }
        // With several matches, localitem stays null and column 3 reports the conflict.
        if (viewList.size() == 1) {
            localitem = viewList.get(0);
        }

        switch (columnIndex) {
            case 0:
                return importBeanItem.getItemIndex();
            case 1:
                return importBeanItem.getHumanLevelDefinition();
            case 2:
                return importBeanItem.getItemDescriptionStr();
            case 3:
                // Column 3 shows "N/A - New Item Locally" when there is no match, "Conflict -
                // Check" for more than one, and the local description for exactly one.
                if (localitem == null && viewList.size() <= 1) {
                    return "N/A - New Item Locally";
                } else {
                    if (viewList.size() > 1) {
                        return "Conflict - Check";
                    }
                    return localitem.getItemDescription();

                }
            case 4:
                return formatDouble(importBeanItem.getQtyEntered());
            case 5:
                return CommonMathsUtil.formatToOrdinaryViewable(importBeanItem.getSellingPrice());
            case 6:
                // The total price is unit price times quantity sent, formatted the same way as the
                // unit price.
                return CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil.multiply(importBeanItem.getSellingPrice(), importBeanItem.getQtyEntered()));
            case 7:
                return importBeanItem.getRemoteInternalBarcode();
        }

        return "";
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Category";
            case 2:
                return "Transfer Title";
            case 3:
                return "Local Title";
            case 4:
                return "Qty Sent";
            case 5:
                return "Unit Price";
            case 6:
                return "Total Price";
            case 7:
                return "Barcode";
        }

        return "";
    }

    /**
     * Columns 5 to 7 fall to the default triple.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "50,60,70";
            case 1:
                return "120,150,650";
            case 2:
                return "120,350,650";
            case 3:
                return "50,90,190";
            case 4:
                return "80,120,170";
            default:
                return "80,120,170";
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Every cell, including the totals row, is read-only.
        return false;
    }
}
