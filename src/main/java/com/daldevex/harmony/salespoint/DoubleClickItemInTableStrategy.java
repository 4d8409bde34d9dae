/*
 * Supplies sales details for an item picked from a table. Callers store the selected item and the
 * cart's pack model through the setters. getSalesBean then opens a details form for that item in
 * the cart's current sales session and returns what the user entered. The volume check answers
 * from the selected item and the availability check from the pack model, so setSalesPackModel must
 * run before getSalesBean or isItemAvailableInModel.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

/**
 * Sales strategy used when an item is double-clicked in a table view.
 */
public class DoubleClickItemInTableStrategy implements SalesStrategy {

    /**
     * Holds the bean from the latest getSalesBean call; each call replaces it.
     */
    private SalesPackBean bean;
    private SalesShoppingCartPackTableModel packModel;
    private SalesOfficerInventoryNavigatorModel layoutModel;
    private ShopItemView itemInView;

    @Override
    public void setSelectedItem(ShopItemView selected) {
        this.itemInView = selected;
    }

    @Override
    public Sales sellItems(List<ShopItem> items, Customer cust, FinalSalesBean bean) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public SalesPackBean getSalesBean() {
        NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager();
        OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
        // No customer is passed, and the session id is read from packModel, so skipping
        // setSalesPackModel ends here with a NullPointerException.
        detailsForm.setItemView((Customer) null, itemInView, packModel.getCurrentSalesSessionId(), new SalesSettings());
        // Casts the form's result, so a result of any other type throws ClassCastException.
        bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
        return bean;
    }

    @Override
    public void setSalesPackModel(SalesShoppingCartPackTableModel model) {
        this.packModel = model;
    }

    @Override
    public void setItemsModel(SalesOfficerInventoryNavigatorModel imodel) {
        this.layoutModel = imodel;
    }

    @Override
    public void addSales(ShopItemView item, SalesPackBean bean) {
        throw new UnsupportedOperationException("Not supported yet.");
    }


    @Override
    public void deductQuantity(ShopItemView item, int quantity, int x, int y) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean isVolumeSufficient(ShopItemView selected) {
        // Only a positive volume passes: a volume of 0 gives false, as does any negative value.
        return selected.getVolume() > 0;
    }

    @Override
    public boolean isItemAvailableInModel(ShopItemView selected) {
        return packModel.containsItem(selected);
    }
}
