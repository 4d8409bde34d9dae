/*
 * Sends one variant's current price, quantity and options to Shopify. The variant is wrapped in a
 * WebsiteBridgeConnector, serialized with Gson and posted through the API connector. Price and
 * quantity are first refreshed on the variant from the matching store item view, so the payload
 * reflects values read at run time. The response is only checked for null; unlike the product
 * upload, no ids from it are saved locally.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.ShopItemWebVariantItem;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.ShopifyVariant;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.templates.ListShopItemWebProductOperation;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ha.lang.L;

import javax.swing.ImageIcon;

public class ShopifyBridgeVariantOnlyUploadPlug extends AbstractSpikeActivityPlug {
    
     /**
      * Variant being pushed; its stored Shopify variant id tells which remote variant is changed.
      */
     private final ShopItemWebVariantItem variant; 
     public ShopifyBridgeVariantOnlyUploadPlug(ShopItemWebVariantItem selectedVariant) {
        // The variant's SKU becomes the superclass's string argument.
        super(false, selectedVariant.getVariantSkuNo()); 
        variant = selectedVariant; 
    }
     
    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
        setStarted(true);
        String baseUrl = UIContext.get().getShopifyBridgePath();
        String storeName = HADataBinder.get("settings.shopify.storename", "");
        String locationId = HADataBinder.get("settings.shopify.location", ""); 
        LINT license = UIContext.get().getLicense();
        String storeId = license.getDataExId();
        setMessage(L.say("Uploading...#1", new String[]{variant.getColorName()}));
        ShopItemView item = new ListShopItemWebProductOperation.ListShopItemWebVariantItemOperation(variant).operate(); 
        // When no store item matches, nothing is posted and the run completes with a failure
        // message.
        if (item == null) {
            setMessage("This variant product has not published successfully because no matching store item was found.");
            setComplete(true);
            return;
        }
        // These values are set on the in-memory variant only; nothing in this method saves them.
        variant.setUnitPrice(item.getUnitPrice());
        variant.setCurrentQty(item.getVolumeBasedOnFlowReport());
        ShopifyVariant svrt = new ShopifyVariant();
        svrt.setTitle(item.getItemDescription()); 
        // The id is the one stored by the product upload when the response variants were matched
        // by SKU.
        svrt.setId(variant.getShopifyVariantId());
        svrt.setTaxable(true);
        svrt.setRequiresShipping(true);             
        // intValue truncates the refreshed quantity, so 4.7 is sent as 4.
        svrt.setQuantity(variant.getCurrentQty().intValue()); 
        svrt.setOption1(variant.getSizeName());
        svrt.setOption2(variant.getColorName());
        // The stored price is divided by 100, so 1999 is sent as 19.99.
        svrt.setPrice(CommonMathsUtil.divide(item.getUnitPrice(), 100.0));
        svrt.setSku(variant.getVariantSkuNo());
        svrt.setInventoryPolicy("deny");
        svrt.setInventoryManagement("shopify"); 

        WebsiteBridgeConnector apiClient = new WebsiteBridgeConnector(baseUrl, storeName, storeId); 
        // Only the variant body is set on the connector, together with the platform and location,
        // and the connector as a whole is what gets serialized.
        apiClient.setRequestBodyVariant(svrt);
        apiClient.setPlatform("shopify");
        apiClient.setLocationId(locationId);

        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create();
        LINT lint = UIContext.get().getLicense();  
        String syncData = gson.toJson(apiClient); 
        HarmonySyncAPIConnector web = UIContext.get().getApiConnect();

        try {
            ShopifyVariant response =  web.postToShopifyShopifyVariantInventory(ShopifyVariant.class, lint, 
                            "datamap", syncData, "cy", 
                            lint.getLicenseCode());
            System.out.println("Response: " + response); 
            // A non-null response counts as success; completing and returning here keeps the
            // success message from being replaced, after a pause of 5.
            if(response != null){
                
                setMessage("This variant product has been successfully updated on your website to reflect new changes!");
                pausePlugSignal(5L);
                setComplete(true);
                return;
            } else {
                setMessage("This variant product has not published successfully due to an unknown network error. Please try again");
            }
        } catch (Exception e) {
            e.printStackTrace();
            setMessage("This product has not published successfully due to an unknown network error. Please try again");
        }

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
