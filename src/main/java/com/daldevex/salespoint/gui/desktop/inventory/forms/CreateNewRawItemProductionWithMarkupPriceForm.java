package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.salespoint.gui.desktop.inventory.utils.InventoryDataEntryActionListener;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;

/**
 * The production-with-markup form under the name the agricultural item actions open it by, with
 * the single-listener init they call.
 */
public class CreateNewRawItemProductionWithMarkupPriceForm extends CreateNewItemProductionWithMarkupPriceForm {

    public CreateNewRawItemProductionWithMarkupPriceForm(String code, boolean close) {
        super(code, close);
    }

    public void init(InventoryDataEntryActionListener l) {
        init(new ArrayList<ShopItemView>(), l);
    }
}
