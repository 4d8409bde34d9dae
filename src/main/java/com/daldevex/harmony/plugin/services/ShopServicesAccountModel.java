/*
 * Presents all services as a read-only eleven-column table of category, title, price, service
 * charges, unit, creation date, SKU, inventory id and remarks, with every cell formatted as a
 * String. reloadOps and getListOps both draw on ListAllServicesOperation, and reloadOps replaces
 * the rows in place and refreshes the view. setValueAt writes a new price for column 3 straight
 * through UpdatePriceOfServiceOperation, but since isCellEditable refuses every cell it runs only
 * when called directly.
 */
package com.daldevex.harmony.plugin.services;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.inventory.services.ListAllServicesOperation;
import com.daldevex.salespoint.inventory.services.UpdatePriceOfServiceOperation;

import java.util.List;

public final class ShopServicesAccountModel extends AbstractDataManagementTableModel<ShopServices> {

    public ShopServicesAccountModel(List<ShopServices> iaccounts) {
        super(iaccounts);
    }

    public void reloadOps() {
        // The new list is loaded before the old rows are cleared, so an exception from the listing
        // leaves the current rows in place.
        List<ShopServices> iaccounts = new ListAllServicesOperation().operate();
        // Clearing, then setting, then firing means listeners see the new rows only after both
        // steps are done.
        cleanUpItems();
        setDataList(iaccounts);
        fireTableDataChanged();
    }

    @Override
    public AbstractReadListOperation<ShopServices> getListOps() {
        // The raw cast adapts ListAllServicesOperation to the declared return type.
        return (AbstractReadListOperation) new ListAllServicesOperation();
    }

    @Override
    public int getColumnCount() {
        return 11;
    }

    @Override
    public void fireTableDataChanged() {
        // Only delegates to the parent, adding no behaviour.
        super.fireTableDataChanged();
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // The row's service is resolved through loadValueAt before any column check.
        ShopServices currentItem = loadValueAt(rowIndex, columnIndex);
        System.out.println("Value: " + aValue);
        if (columnIndex == 3) {
            Long amount = CommonMathsUtil.convertStringToLong(aValue.toString());
            // The outcome is only logged; no table event is fired here.
            boolean hasOp = new UpdatePriceOfServiceOperation(currentItem, amount).operate();
            Global.log(this, hasOp ? "Update written" : "Update failed");
        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        ShopServices acc = loadValueAt(row, column);
        switch (column) {
            case 0:
                // One-based serial number, so row 0 shows "1".
                return String.valueOf((row + 1));
            case 1:
                return acc.getTopCategory();
            case 2:
                return acc.getServiceName();
            case 3:
                return CommonMathsUtil.formatToOrdinaryViewable(acc.getPriceOfService());
            case 4:
                return CommonMathsUtil.formatToOrdinaryViewable(acc.getServiceChargeFlat());
            case 5:
                // The rate is shown with a percent sign appended, e.g. 5 becomes "5%".
                return acc.getServiceChargeRate() + "%";
            case 6: {
                String unitOfService = acc.getUnitOfService();
                // The match is case-sensitive and only the first "Per" is removed, so "Per Hour"
                // becomes "Hour" and "Hour" is unchanged.
                if (unitOfService.contains("Per")) {
                    unitOfService = unitOfService.replaceFirst("Per", "").trim();
                }

                return unitOfService;
            }
            case 7:
                return CommonDateUtils.formatDate3(acc.getCreationDate());
            case 8:
                return acc.getServiceId();
            case 9:
                return acc.getInventoryEntryId();
            case 10:
                return acc.getRemarks();
            default: {
                return "";
            }
        }
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return String.class;
    }

    /**
     * Width spec of three comma-separated numbers per column; columns 4, 5, 6, 10 and any beyond
     * fall to the default, which equals column 3's spec.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "30,90,250";
            case 1:
                return "150,230,450";
            case 2:
                return "90,350,450";
            case 3:
                return "90,100,250";
            case 7:
                return "90,100,130";
            case 8:
                return "190,150,300";
            case 9:
                return "190,350,500";
            default:
                return "90,100,250";
        }
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "No.";
            case 1:
                return "Category";
            case 2:
                return "Title";
            case 3:
                return "Price";
            case 4:
                return "Flat S.C.";
            case 5:
                return "Rate S.C.";
            case 6:
                return "Unit";
            case 7:
                return "Added Date";
            case 8:
                return "SKU/Code";
            case 9:
                return "Inventory ID";
            case 10:
                return "Details";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Because no cell is editable, a JTable never calls setValueAt through cell editing.
        return false;
    }
}
