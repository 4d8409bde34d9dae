/*
 * Publishes every item in the inventory model's basket to a WooCommerce store, either as published
 * or as draft. After an empty-basket check and a confirmation, performAction reads the store URL,
 * key, secret and SSL data from settings and builds one WooCommerceAPI. For each item it makes
 * sure stored web info exists, collects the item's related items as variants, and runs a
 * PublishToWooSitePlug.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.BasicCertificateManager;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.BindingParameters;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.CertificateManager;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.WooCommerceAPI;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ListAllRelatedItemsToItemOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemWebInfoForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.List;

public class WooCommerceBulkProductPublishDirectAction extends HAExtendedUIPluginAction {

    private GenericInventoryTableModel model;
    /**
     * These connection fields are overwritten from settings on each performAction, so changed
     * settings take effect on the next run.
     */
    private String URL;
    private String KEY;
    private String SECRET;
    private String ssldata;
    private String status;

    public WooCommerceBulkProductPublishDirectAction(GenericInventoryTableModel model, String status) {
        // The title reads Publish only when status is publish in any letter case, and any other
        // status gets the draft title. The same status string is also passed to each
        // PublishToWooSitePlug.
        super(L.say("publish".equalsIgnoreCase(status) ? "Publish" : "Upload as Draft  all selected to woocommerce store", ""), "web24.png");
        this.model = model;
        this.status = status;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        List<ShopItemView> sviews = model.getCurrentItemsInBasket();
        // When the basket is empty, nothing is read or uploaded; the user is told and the action
        // ends.
        if (sviews.isEmpty()) {
            ops.notifyBeforeClosing("You have not selected any item into basket");
            return;
        }
        boolean donow
                = ops.askBeforeContinue("This action assumes you have all the inventory in order and properly updated as you want them to appear on your website. Are you sure you want to continue?", "Yes Upload", "No, Cancel");
        if (!donow) {
            return;
        }
        URL = HADataBinder.get("settings.woocommerce.webpath");
        KEY = HADataBinder.get("settings.woocommerce.key");
        SECRET = HADataBinder.get("settings.woocommerce.secret");
        ssldata = HADataBinder.get("settings.woocomemrce.ssldata");
        BindingParameters params = new BindingParameters(URL, KEY, SECRET);
        CertificateManager cam = new BasicCertificateManager(ssldata);
        WooCommerceAPI api = new WooCommerceAPI(params, cam);
        for (ShopItemView shopItemView : sviews) {
            ShopItemWebInfo webInfoObjsiproduct = new LoadShopItemWebInfoForItemOperation(shopItemView.getBarcode()).operate();
            // When an item has no stored web info yet, a new record keyed by its barcode is filled
            // from the item's comment and saved first. The publish plug therefore always gets a
            // web info object, and later runs load this saved record.
            if (webInfoObjsiproduct == null) {
                webInfoObjsiproduct = new ShopItemWebInfo();
                webInfoObjsiproduct.setInternalItemCode(shopItemView.getBarcode());
                webInfoObjsiproduct.setProductRemarks(shopItemView.getComment());
                webInfoObjsiproduct.setWebInfo(shopItemView.getComment());
                new DefaultSaveDataOperation(webInfoObjsiproduct).operate();
            }
            List<ShopItemView> variantsf = (List) new ListAllRelatedItemsToItemOperation(shopItemView).operate();
            PublishToWooSitePlug pub = new PublishToWooSitePlug(model, api, shopItemView, webInfoObjsiproduct, variantsf,
                    true, null, true, status);
            // One publish process is started per item, and all of them share the same api
            // instance.
            ops.runProcessAndClose(pub, true);
        }

    }
}
