/*
 * Four-column category view engine showing serial number, title, barcode and quantity; its summary
 * row shows only the item count and the total volume. Each constructor gets a ShopProfile, either
 * passed in or read from the UI context, and loads its resource bundle at once, so a null profile
 * throws during construction.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.profiles.ShopProfile;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;
import java.util.ResourceBundle;

public class CategoryBasicViewInventoryModelEngine extends BasicInventoryModelEngine {

    private final ShopProfile profile;
    private final ResourceBundle bundle;

    public CategoryBasicViewInventoryModelEngine(ShopProfile profile) {
        super();
        this.profile = profile;
        this.bundle = profile.loadBundle();
    }

    public CategoryBasicViewInventoryModelEngine() {
        super();
        // Uses the profile held by the UI context when none is passed in.
        profile = UIContext.get().getProfile();
        this.bundle = profile.loadBundle();
        Global.log(this, "profile: " + profile);
    }

    @Override
    public int getColumnCount() {
        // Matches the four names from getColumnName, although getColumnDimensions still answers
        // for index 4 and beyond.
        return 4;
    }

    @Override
    public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Barcode and any unlisted index stay blank; only the count and the volume are shown.
        switch (columnIndex) {
            case 0:
                return "";
            case 1:
                return "Summary/" + itemList.size() + " items";
            case 3:
                return "" + table.calculateTotalVolumeForView();
            default:
                return "";
        }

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
        }

        // Any index not listed above, including a negative one, gets the same widths as columns 2
        // and 3.
        return "90,150,250";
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
                return "Qty";
            default:
                return "";
        }
    }
}
