/*
 * Lists items with their three picture links in an eight-column view, alongside S/No, description,
 * barcode, quantity and store. The reloadVol flag is fixed at construction and false by default;
 * it picks whether the quantity column shows the audit volume or the regular volume. Picture links
 * are read per cell from the item's loaded object, and the store name comes from the inherited
 * store lookup.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class PictureInventoryModelEngine extends BasicInventoryModelEngine {
    /**
     * False unless the one-argument constructor is given true; it is read only by
     * getSpecialValueAt3.
     */
    private boolean reloadVol;

    public PictureInventoryModelEngine() {
        this.reloadVol = false;
    }

    public PictureInventoryModelEngine(boolean reloadVol) {
        this.reloadVol = reloadVol;
    }

    @Override
    public String getModelTitle() {
        return "Display Picture Links View";
    }

    @Override
    public int getColumnCount() {
        return 8;
    }

    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
        // Indexes 0 to 6 have their own sizes; column 7, Store, and any other index share the
        // default string.
        switch(columnIndex) {
            case 0:
                return "15,30,90";
            case 1:
                return "150,250,650";
            case 2:
                return "90,100,250";
            case 3:
                return "50,90,240";
            case 4:
                return "50,180,250";
            case 5:
                return "50,180,250";
            case 6:
                return "50,180,250";
        }
        return "90,100,200";
    }

    @Override
    public String getColumnName(GenericInventoryTableModel table, List<ShopItemView> itemList, int columnIndex) {
        // Names indexes 0 to 7; any other index gets an empty header.
        switch(columnIndex) {
            case 0:
                return "S/No";
            case 1:
                return "Item Description";
            case 2:
                return "Barcode";
            case 3:
                return "Qty";
            case 4:
                return "Picture 1";
            case 5:
                return "Picture 2";
            case 6:
                return "Picture 3";
            case 7:
                return "Store";
        }
        return "";
    }

    @Override
    public Object getSpecialValueAt1(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getItemDescription();
    }

    @Override
    public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // With reloadVol set, the Qty column shows the audit volume; otherwise it shows the normal
        // display volume.
        if(reloadVol) {
            return item.getAuditVolumeForDisplay();
        }
        return item.getVolumeForDisplay();
    }

    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Each picture column loads the item object again and reads one link from it; columns 4, 5
        // and 6 map to the first, second and third link.
        return item.loadItemObject().getPictureFileLink();
    }

    @Override
    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.loadItemObject().getPictureFileLink2();
    }

    @Override
    public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.loadItemObject().getPictureFileLink3();
    }

    @Override
    public Object getSpecialValueAt7(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // The Store column takes its name from the inherited getVirtualStoreName.
        return getVirtualStoreName(item);
    }
}
