package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.salespoint.gui.desktop.inventory.utils.InventoryDataEntryActionListener;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;

/**
 * The production-with-markup form under the name the agricultural item actions open it by, with
 * the init calls they make: with a data listener, and pre-filled from an existing item.
 */
public class CreateNewRawItemProductionWithMarkupPriceForm extends CreateNewItemProductionWithMarkupPriceForm {

    public CreateNewRawItemProductionWithMarkupPriceForm(String code, boolean close) {
        super(code, close);
    }

    public void init(InventoryDataEntryActionListener l) {
        init(new ArrayList<ShopItemView>(), l);
    }

    /**
     * Copies the type, label, colour and size of the given item into the fields, so the new item
     * starts like it; does nothing for null.
     */
    public void init(ShopItemView similar) {
        if (similar != null) {
            setTypeField(similar.getTypeName());
            setLabelField(similar.getLabelName());
            setColorField(similar.getColorName());
            setSizeField(similar.getSizeName());
        }
    }
}
