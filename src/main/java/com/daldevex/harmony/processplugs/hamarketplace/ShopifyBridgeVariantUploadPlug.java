/*
 * Pushes the current price and stock quantity of one or more shop items to a Shopify store through
 * a bridge service, running as an activity plug. For each selected item it looks up the stored web
 * variant record, saves the item's price and quantity onto that record locally, then builds a
 * ShopifyVariant payload. The payload is wrapped with store and location details in a
 * WebsiteBridgeConnector, turned into JSON with Gson and posted through the application's API
 * connector. Items with no matching variant are skipped after a pause, and a failed post is
 * reported by message and dialog without stopping the loop.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.ShopItemWebVariantItem;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.ShopifyVariant;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.templates.ListShopItemWebProductOperation;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class ShopifyBridgeVariantUploadPlug extends AbstractSpikeActivityPlug {

    /**
     * The batch is owned here: the list constructor copies the caller's list, so later changes to
     * that list do not alter what gets synced.
     */
    private final List<ShopItemView> selecteds;

    /**
     * Single-item batch: the barcode goes to the superclass in the same slot where the list
     * constructor passes the list's hash code.
     */
    public ShopifyBridgeVariantUploadPlug(ShopItemView iselected) {
        super(false, iselected.getBarcode());
        this.selecteds = new ArrayList<>();
        selecteds.add(iselected);
    }

    public ShopifyBridgeVariantUploadPlug(List<ShopItemView> iselected) {
        // List hash codes follow the elements, so two lists holding equal items give the same
        // string here.
        super(false, iselected.hashCode() + "");
        this.selecteds = new ArrayList<>(iselected);
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
        setStarted(true);
        // Settings are read once and shared by every item's request; a missing store name or
        // location falls back to an empty string.
        String baseUrl = UIContext.get().getShopifyBridgePath();
        String storeName = HADataBinder.get("settings.shopify.storename", "");
        String locationId = HADataBinder.get("settings.shopify.location", "");
        LINT license = UIContext.get().getLicense();
        String storeId = license.getDataExId();
        for (ShopItemView item : this.selecteds) {
            ShopItemWebVariantItem variant = new ListShopItemWebProductOperation.ListXShopItemWebVariantItemOperation(item).operate();
            if (variant == null) {
                setMessage("Shopify TrackerNot Found: Corresponding Shopify item not found for: "
                        + item.getItemDescription() + ", " + item.getBarcode());
                System.out.println("Shopify Tracker: Corresponding Store variant not found for: "
                        + item.getItemDescription() + ", " + item.getBarcode());
                pausePlugSignal(4);
                continue;
            }
            // The local record is saved before the upload, so it keeps the new price and quantity
            // even when the post below fails.
            variant.setUnitPrice(item.getUnitPrice());
            variant.setCurrentQty(item.getVolumeBasedOnFlowReport());
            new DefaultUpdateDataOperation(variant).operate();

            setMessage(L.say("Uploading...#1", variant.getColorName()));
            ShopifyVariant svrt = new ShopifyVariant();
            svrt.setTitle(item.getItemDescription());
            svrt.setId(variant.getShopifyVariantId());
            svrt.setTaxable(true);
            svrt.setRequiresShipping(true);
            // intValue drops any fraction, so a quantity of 3.7 goes to Shopify as 3, while the
            // local record saved above keeps the full value.
            svrt.setQuantity(item.getVolumeBasedOnFlowReport().intValue());
            svrt.setOption1(variant.getSizeName());
            svrt.setOption2(variant.getColorName());

            // The price is sent as the unit price divided by 100, so a stored 1250 would go out as
            // 12.5.
            svrt.setPrice(CommonMathsUtil.divide(item.getUnitPrice(), 100d));
            svrt.setSku(variant.getVariantSkuNo());
            // In Shopify's variant model, "deny" stops sales once stock reaches zero, and
            // "shopify" means Shopify tracks the quantity.
            svrt.setInventoryPolicy("deny");
            svrt.setInventoryManagement("shopify");
            // A new connector is built for each item, and the whole object, including the variant
            // body, becomes the JSON sync payload.
            WebsiteBridgeConnector apiClient = new WebsiteBridgeConnector(baseUrl, storeName, storeId);
            apiClient.setRequestBodyVariant(svrt);
            apiClient.setPlatform("shopify");
            apiClient.setLocationId(locationId);

            // The date pattern applies only to Date fields reached while serialising the
            // connector.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            LINT lint = UIContext.get().getLicense();
            String syncData = gson.toJson(apiClient);
            HarmonySyncAPIConnector web = UIContext.get().getApiConnect();
            try {
                ShopifyVariant response
                        = web.postToShopifyShopifyVariantInventory(ShopifyVariant.class, lint, "datamap", syncData, "cy", lint.getLicenseCode());

                System.out.println("Response: " + response);
                // A null reply counts as a failure; only a non-null reply leads to the five-unit
                // pause.
                if (response == null) {
                    setMessage("This variant product has not published successfully due to an unknown network error. Please try again");
                    NiceDialogInteractionManager.alertInfo("Unable to update this variant price on Shopify due to network issues: ");
                } else {
                    setMessage("This variant product has been successfully updated on your website to reflect new changes!");
                    pausePlugSignal(5);
                }

            } catch (Exception e) {
                // Catching here keeps one item's network error from aborting the rest of the
                // batch.
                e.printStackTrace();
                setMessage("This product has not published successfully due to an unknown network error. Please try again");
                NiceDialogInteractionManager.alertInfo("Unable to update this variant price on Shopify due to network issues: " + e.getMessage());
            }

        }
        // Reached after every item has been tried, whatever the outcome of each one.
        setComplete(true);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("web32.png");
    }

    @Override
    public String getPlugName() {
        return "Website Inventory Sync";
    }

}
