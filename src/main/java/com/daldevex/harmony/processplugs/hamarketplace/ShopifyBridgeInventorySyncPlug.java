/*
 * Sends one quantity adjustment for a variant that is linked to Shopify and shows the resulting
 * available quantity in a dialog. The constructors either resolve the variant from a store item
 * view or take it directly, and computeUpdate reads the store name, location and license when it
 * runs. The request carries the configured location, the variant's stored Shopify inventory item
 * id and the adjustment, and is sent through WebsiteBridgeConnector.adjustInventoryShopify.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.ShopItemWebVariantItem;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.ShopifyUpdateResponse;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.WebsiteInventoryAdjustRequest;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.templates.ListShopItemWebProductOperation;

import javax.swing.ImageIcon;

public class ShopifyBridgeInventorySyncPlug extends AbstractSpikeActivityPlug {
    
    private final ShopItemWebVariantItem ivtitem; 
    /**
     * Signed adjustment sent as-is after intValue truncates it toward zero: 2.9 sends 2 and -1.5
     * sends -1.
     */
    private final Double qtyExit; 
    
    public ShopifyBridgeInventorySyncPlug(ShopItemView itemView, Double qtyExit) {
        // The variant lookup runs when the plug is constructed, not when computeUpdate executes.
        this.ivtitem = new ListShopItemWebProductOperation
                .ListXShopItemWebVariantItemOperation(itemView).operate();
        this.qtyExit = qtyExit; 
    }
    
    public ShopifyBridgeInventorySyncPlug(ShopItemWebVariantItem vitem, Double qtyExit) {
        ivtitem = vitem; 
        this.qtyExit = qtyExit; 
    }
    
    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
        setStarted(true);
        String baseUrl = UIContext.get().getShopifyBridgePath();
        LINT license = UIContext.get().getLicense();
        String storeId = license.getDataExId();
        String storeName = HADataBinder.get("settings.shopify.storename", ""); 
        String locationId = HADataBinder.get("settings.shopify.location", "");         
        WebsiteInventoryAdjustRequest requestBody = new WebsiteInventoryAdjustRequest(); 
        requestBody.setLocationId(locationId); 
        requestBody.setInventoryItemId(ivtitem.getShopifyItemId());
        // A positive value raises the Shopify quantity and a negative value lowers it.
        requestBody.setAvailableAdjustment(qtyExit.intValue()); 
        WebsiteBridgeConnector apiClient = new WebsiteBridgeConnector(baseUrl, storeName, storeId); 
        System.out.println("Payload "+ requestBody);
        try {
            ShopifyUpdateResponse response = apiClient.adjustInventoryShopify(requestBody);
            System.out.println("Increase Response: " + response);
            // Any exception thrown by the call or while reading the response content falls into
            // the catch block below and is shown as a server error.
            NiceDialogInteractionManager.alertInfo("Item quantity successfully updated. Current qty: " + response.getContent().getAvailable());
        } catch (Exception e) {
            NiceDialogInteractionManager.alertInfo("Unable to increase this product. Unknown server error: " + e.getMessage());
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
