package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.salespoint.gui.desktop.inventory.utils.InventoryDataEntryActionListener;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;

/**
 * The basic new-item form under the name the store actions open it by, with the init calls they
 * make: with or without a data listener, pre-filled from an existing item, or both.
 */
public class CreateNewStoreItemForm extends CreateNewItemBasicForm {

    public CreateNewStoreItemForm(boolean close) {
        super(close);
    }

    public CreateNewStoreItemForm(String code, boolean close) {
        super(code, close);
    }

    public void init() {
        init(new ArrayList<ShopItemView>(), null);
    }

    public void init(InventoryDataEntryActionListener l) {
        init(new ArrayList<ShopItemView>(), l);
    }

    /**
     * Copies the values of the given item into the fields, so the new item starts as a copy.
     */
    public void init(ShopItemView similar) {
        setItemToPartition(similar);
    }

    public void init(ShopItemView parent, InventoryDataEntryActionListener l) {
        init(parent, new ArrayList<ShopItemView>(), l);
    }
}
