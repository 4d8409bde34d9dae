/*
 * Declares the contract a sales flow implements. It receives the selected item and the cart and
 * inventory models, adds sales, and checks stock and availability. It turns shop items, a customer
 * hint and a final sales bean into a Sales record.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public interface SalesStrategy
{
    public Sales sellItems(List<ShopItem> itemsBeingSold, Customer customerHint, FinalSalesBean salesBean);

    public void setSelectedItem(ShopItemView selected);

    public SalesPackBean getSalesBean();

    public void setSalesPackModel(SalesShoppingCartPackTableModel salesModel);

    public void setItemsModel(SalesOfficerInventoryNavigatorModel itemsModel);

    public void addSales(ShopItemView view, SalesPackBean salesPackBean);

    public void deductQuantity(ShopItemView item, int row, int col, int column);

    /**
     * Lets callers check stock for a selected item before adding it to a sale.
     */
    public boolean isVolumeSufficient(ShopItemView selected);

    public boolean isItemAvailableInModel(ShopItemView item);
}
