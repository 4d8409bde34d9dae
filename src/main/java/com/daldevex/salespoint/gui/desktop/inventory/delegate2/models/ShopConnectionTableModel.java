/*
 * Shows shop connections as rows of eight read-only text columns: serial number, name with its
 * kind, short name, store id, joined address, mobile number, formatted connect date and type. The
 * row whose store push id equals this license's id, ignoring case, is labelled as this store
 * instead of Virtual or Remote. getColumnCount, getColumnName, getValueAt and getColumnDimensions
 * must keep the same column order.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.models;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.ShopConnection;

public class ShopConnectionTableModel
        extends AbstractDataManagementTableModel<ShopConnection> {

    public ShopConnectionTableModel() {
        super(ShopConnection.class);
    }

    @Override
    public int getColumnCount() {
        return 8;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        ShopConnection shopConnection = loadValueAt(rowIndex, columnIndex);
        // The license id is read on every cell call; if it or the row is null, the row is never
        // treated as this store.
        String myDataExId = UIContext.get().getLicense().getDataExId();
        Boolean isThisStore = Boolean.FALSE;
        if (myDataExId != null && shopConnection != null) {
            // The match ignores case, so an id "abc12" matches a push id "ABC12".
            isThisStore = myDataExId.equalsIgnoreCase(shopConnection.getStorePushId());
        }
        switch (columnIndex) {
            case 0:
                // Serial numbers are one-based: row 0 shows "1".
                return String.valueOf(rowIndex + 1);
            case 1:
                if (isThisStore) {
                    // A connection named "Main" shows as "Main (This Store)"; any other row shows
                    // "(Virtual)" when getVirtualPoint is true and "(Remote)" when it is false.
                    return shopConnection.getShopName() + " (This Store)";
                }
                return shopConnection.getShopName() + " (" + (shopConnection.getVirtualPoint() ? "Virtual" : "Remote") + ")" ;
            case 2:
                return shopConnection.getShopShortName();
            case 3:
                return shopConnection.getStorePushId();
            case 4:
                // Joins address, state and country with ", ", so "12 Road", "Lagos", "Nigeria"
                // becomes "12 Road, Lagos, Nigeria".
                return shopConnection.getShopAddress() + ", " + shopConnection.getShopState() + ", " + shopConnection.getShopCountry();
            case 5:
                return shopConnection.getShopAdminMobileNo();
            case 6:
                return CommonDateUtils.formatDate3(shopConnection.getEntryDate());
            case 7:
                return shopConnection.getShopType();
            default:
                return "";
        }
    }

    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "55,60,75";
            case 1:
                return "125,350,475";
            case 2:
                return "90,200,375";
            case 3:
                return "90,100,275";
            case 4:
                return "105,550,775";
            case 5:
                return "90,100,275";
            case 6:
                return "105,150,375";
            default:
                // Column 7 and any index past it fall to this default.
                return "105,150,275";
        }
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Shop Name";
            case 2:
                return "Short Name";
            case 3:
                return "Store ID";
            case 4:
                return "Address of Store";
            case 5:
                return "Mobile No";
            case 6:
                return "Connect Date";
            case 7:
                return "Type";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // No cell can be edited, whatever the row or column.
        return false;
    }
}
