/*
 * Recomputes the unit shelf price of one cart item off the event thread and writes it back to the
 * cart model. doInBackground first runs the outgoing-item operation for the bean. It then keeps
 * the current shelf price for items in a promo group and for service-charge items, and otherwise
 * asks the bean for a volume price. done, which SwingWorker runs on the event dispatch thread,
 * stores the price on the bean and refreshes the cart model's prices.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.beans.CreateOutGoingSalesItemOperation;
import com.daldevex.salespoint.operations.shopitems.LoadHumanTypeCategoryPromoForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.math.BigDecimal;

import javax.swing.SwingWorker;

public class SalesPackDBHolder extends SwingWorker<BigDecimal, Void> {

    private final SalesPackBean bean;
    private final ShopItemView selected;
    private final String sessionId;
    private final UserKeys salesStaff;
    /**
     * Used only in done, to push the new price into the cart.
     */
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    private SalesSettings settings;

    public SalesPackDBHolder(SalesPackBean bean, ShopItemView selected, String sessionId, UserKeys salesStaff, SalesShoppingCartPackTableModel salesShoppingCartModel, SalesSettings settings) {
        this.bean = bean;
        this.selected = selected;
        this.sessionId = sessionId;
        this.salesStaff = salesStaff;
        this.salesShoppingCartModel = salesShoppingCartModel;
        this.settings = settings;
    }

    @Override
    protected void done() {
        try {
            // get rethrows any failure from doInBackground wrapped in an ExecutionException; that
            // failure, and any failure from the model update, leads to the same alert.
            BigDecimal price = get();
            System.out.println("New Price computed, setting: " + price);
            bean.setItemUnitShelfPrice(price);
            salesShoppingCartModel.updateOutgoingProductPrices(bean, bean.getCustomer(), settings);
        } catch (Exception e) {
            e.printStackTrace();
            NiceDialogInteractionManager.alertInfo(L.say("Discounts and Promo Calculations on this transaction has failed. Restart the sales", ""));

        }
    }

    @Override
    protected BigDecimal doInBackground() throws Exception {

        // The operation key joins the session id and the bean's barcode with a dash, so session S1
        // and barcode 1234 give S1-1234.
        CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(bean, salesStaff, selected, bean.getQuantity(), sessionId + "-" + bean.getBarcode(), selected.isCheckedOnline());
        SalesPackBean sbean = outgoingcall.operate();
        ShopItemView item = bean.getItem();
        boolean bulkmodeset = item.isApplyCartonDiscounts();
        Double qtypercarton = item.getQtyPerCarton();
        boolean ingroup = isInGroupPromo();
        // The promo check comes before the service check, so a service item in a promo group also
        // keeps its current price.
        if (ingroup) {
            System.out.println("In promo group");
            return bean.getItemUnitShelfPrice();
        }
        if (bean.isServiceChargeItem()) {
            System.out.println("using service record");
            return bean.getItemUnitShelfPrice();
        }
        //find the price per unit based on pricing settings
        return bean.findPriceForVolume(bean.getQuantity(), bulkmodeset, qtypercarton, bean.getCustomer(),
                item, bean.isAutoPriceOption(), bean.isWholesaleOnly(), bean.getDefPrice(), bean.isAutoLoyal(),
                bean.isDiscountLoyalOption());
    }

    /**
     * Returns true when the promo lookup by item id returns a group code; otherwise the item
     * object is loaded and its own promo group id decides.
     */
    private boolean isInGroupPromo() {
        ShopItemView view = bean.getItem();
        LoadHumanTypeCategoryPromoForItemOperation load = new LoadHumanTypeCategoryPromoForItemOperation(view.getItemId());
        String groupCode = load.operate();
        if (groupCode == null) {
            //search item
            ShopItem vitem = view.loadItemObject();
            groupCode = vitem.getPromoGroupId();
            if (groupCode != null) {
                return true;
            } else {
                return false;
            }
        }
        return true;

    }
}
