/*
 * Drives an eight-column inventory table that shows each item's title, barcode and five category
 * names, and lets the user change only the last column. Display goes through getColumnName,
 * getColumnDimensions and the getSpecialValueAt methods, each mapping one column to one item
 * getter. setValueAt turns an edit into an UpdateShopItemOperation and then notifies UI listeners
 * and the table. The shop profile comes from the constructor argument or from UIContext, and the
 * resource bundle loaded from it is kept alongside it.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.profiles.ShopProfile;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;

import java.util.List;
import java.util.ResourceBundle;

public class CategoryViewInventoryModelEngine extends BasicInventoryModelEngine {
    /**
     * Profile the engine was built for; it is fixed at construction and is the source of bundle.
     */
    private final ShopProfile profile;
    private final ResourceBundle bundle;


    /**
     * loadBundle is called at once, so the given profile must not be null.
     */
    public CategoryViewInventoryModelEngine(ShopProfile profile){
        this.profile = profile;
        bundle = profile.loadBundle();
    }

    /**
     * Takes the profile from the current UIContext and logs it, for callers that have no profile
     * at hand.
     */
    public CategoryViewInventoryModelEngine(){
        this.profile = UIContext.get().getProfile();
        bundle = profile.loadBundle();
        Global.log(this, "profile: "+this.profile);
    }


    @Override
    public int getColumnCount() {
        return 8;
    }

    @Override
    public boolean supportEditingTableMode() {
        return true;
    }

    @Override
    public boolean isCellEditable(GenericInventoryTableModel table, ShopItemView item, int rowIndex, int columnIndex) {

        // Only column 7 accepts edits; every other column, including title and barcode, is
        // read-only in this view.
        if(columnIndex == 7) return true;

        return false;
    }

    @Override
    public void setValueAt(GenericInventoryTableModel table, List<ShopItemView> itemList, Object aValue, int rowIndex,
                           int columnIndex) {

        // A row index equal to the list size has no item behind it, so the edit is dropped instead
        // of letting get throw IndexOutOfBoundsException.
        if (rowIndex == itemList.size()) return;

        final ShopItemView item = itemList.get(rowIndex);

        switch(columnIndex){

            case 7://change category

                // String concatenation turns whatever the editor returns into text; a null value
                // becomes the four letters null.
                final String code = "" + aValue;
                final UserKeys user = UIContext.get().loadCurrentUser();
                // The anonymous subclass only replaces the item's parent barcode with the edited
                // text and leaves the rest of the update to UpdateShopItemOperation.
                UpdateShopItemOperation updateOperation = new UpdateShopItemOperation(item, user){
                    @Override
                    public void updateManagedShopItem(ShopItem item, UnitPrice unitPrice) {
                        item.setParentBarCode(code);
                    }
                };

                // The update runs before the notifications so that listeners and the redrawn cell
                // see the changed item.
                updateOperation.operate();
                // Views registered under inventory-table are told that this item changed, as an
                // object update.
                UIContext.get().propagateToUIListeners("inventory-table", item, UIPropagationMode.OBJECT_UPDATE);
                table.fireTableCellUpdated(rowIndex, columnIndex);
                break;
        }
    }

    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {

        // Each spec is three comma-separated numbers; columns 6 and 7 and any other index fall
        // through to the default spec below.
        switch(columnIndex){

            case 0: return "40,70,280";
            case 1: return "120,450,580";
            case 2: return "120,350,480";
            case 3: return "120,350,480";
            case 4: return "120,350,480";
            case 5: return "120,350,480";
        }

        return "90,200,480";
    }

    @Override
    public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex,
                                     int columnIndex, boolean positiveState, int pagingColumnIndex) {
        //store summary row data here...
        switch(columnIndex){

            case 0: return "";
            // The label carries the item count, e.g. a list of 12 items gives Summary/12 items;
            // only columns 8 and 9 carry totals, the volume total and the formatted selling total.
            case 1: return "Summary/"+itemList.size()+" items";
            case 8: return "" + table.calculateTotalVolumeForView();
            case 9: return CommonMathsUtil.formatToOrdinaryViewable(table.calculateTotalSellingForView());
            default: return "";
        }
    }

    @Override
    public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {

        switch(columnIndex){

            case 0: return "S/No";
            case 1: return "Item Title";
            case 2: return "SKU/Barcode";
            case 3: return "Top Category";
            case 4: return "Sub Category";
            case 5: return "Brand Category";
            case 6: return "Theme/Color Category";
            case 7: return "Size Category";
            default: return "";
        }
    }

    /**
     * Supplies the Size Category column from the item's size name, the same one-getter-per-column
     * pattern used by the other getSpecialValueAt methods below.
     */
    @Override
    public Object getSpecialValueAt7(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean positiveState, int pagingColumnIndex) {
        return item.getSizeName();
    }

    @Override
    public Object getSpecialValueAt8(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean positiveState, int pagingColumnIndex) {
        return item.getVolumeForDisplay();
    }

    @Override
    public Object getSpecialValueAt9(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean positiveState, int pagingColumnIndex) {


        return item.getPriceForDisplay();
    }

    @Override
    public Object getSpecialValueAt1(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean positiveState, int pagingColumnIndex) {
        return item.getItemDescription();
    }

    @Override
    public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean positiveState, int pagingColumnIndex) {
        return item.getColorName();
    }

    @Override
    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean positiveState, int pagingColumnIndex) {
        return item.getLabelName();
    }

    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean positiveState, int pagingColumnIndex) {
        return item.getTypeName();
    }

    @Override
    public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean positiveState, int pagingColumnIndex) {
        return item.getHumanName();
    }

    @Override
    public Object getSpecialValueAt2(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean positiveState, int pagingColumnIndex) {
        return item.getBarcode();
    }


}
