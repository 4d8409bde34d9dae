/*
 * Six-column audit report engine showing serial number, title, barcode, a quantity headed by the
 * audit type's display text, cost price and cost in foreign currency with its exchange rate. The
 * profile's bundle and the current user are captured once at construction, so cost cells use the
 * user who was signed in when the engine was built. The summary row totals volume under column 3
 * and cost under column 4, leaving the other columns blank.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.profiles.ShopProfile;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;
import java.util.ResourceBundle;

public class CategoryAuditReportInventoryModelEngine extends BasicInventoryModelEngine {

    /**
     * Java runs field initialisers before the constructor body, so the profile is already set when
     * the constructor calls loadBundle.
     */
    private final ShopProfile profile = UIContext.get().getProfile();
    private final ResourceBundle bundle;
    /**
     * Its display text forms the column 3 heading, for example the display text followed by "
     * Qty".
     */
    public final AuditTypes atype;
    private final UserKeys user;

    public CategoryAuditReportInventoryModelEngine(AuditTypes atype) {
        super();
        this.atype = atype;
        this.bundle = profile.loadBundle();
        // Fetched once here; getSpecialValueAt4 passes this same user to getCostForDisplay for
        // every cost cell.
        user = UIContext.get().loadCurrentUser();
    }

    @Override
    public int getColumnCount() {
        return 6;
    }

    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
        switch (columnIndex) {
            case 0:
                return "45,80,90";
            case 1:
                return "250,350,650";
            case 2:
                return "90,150,250";
            case 3:
                return "90,150,250";
            case 4:
                return "50,150,140";
            case 5:
                return "50,150,140";
        }
        // Indexes 6 and above use the parent engine's widths.
        return super.getColumnDimensions(tModel, columnIndex, printingState);
    }

    @Override
    public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        switch (columnIndex) {
            case 0:
                return "";
            case 1:
                return "Summary/" + itemList.size() + " items";
            case 3:
                return "" + table.calculateTotalVolumeForView();
            case 4:
                // Totals cost rather than selling value, to match the C. Price column.
                return CommonMathsUtil.formatToOrdinaryViewable(table.calculateTotalCostForView());
            default:
                return "";
        }

    }

    @Override
    public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "S/No";
            case 1:
                return "Item (Print) Title";
            case 2:
                return "Barcode";
            case 3:
                return atype.getDisplayInfo() + " Qty";
            case 4:
                return "C. Price";
            case 5:
                return "C. Forex";
            default:
                return "";
        }
    }

    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getCostForDisplay(user);
    }

    @Override
    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Cost details are loaded on each call before the currency, forex cost and rate are read.
        // For example, currency USD, cost 12.5 and rate 130 give "USD", then 12.5 formatted, then
        // " @ 130".
        item.loadCostDetails();
        return item.getCurrency()+""+CommonMathsUtil.formatToOrdinaryViewable(item.getCostAtForex())+" @ "+item.getExchRates();
    }

}
