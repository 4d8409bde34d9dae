/*
 * For one sale, deducts each sold line's quantity from Shopify inventory and flags the line as
 * shipped locally so a later run skips it. Each sales pack goes through these steps: lines already
 * flagged shipped are skipped, the store item view is resolved, then the Shopify-linked variant,
 * and finally a negative adjustment is sent. When the remote deduction succeeds but the local flag
 * cannot be saved, the deduction is sent back with the opposite sign. Problems are reported in a
 * dialog for each line, and the loop always goes on to the next line.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItemWebVariantItem;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.ShopifyUpdateResponse;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.WebsiteInventoryAdjustRequest;
import com.daldevex.salespoint.operations.sales.ListSalesPackForSalesOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.templates.ListShopItemWebProductOperation;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import java.util.List;

import javax.swing.ImageIcon;

public class ShopifyBridgeSalesInventorySyncPlug extends AbstractSpikeActivityPlug {
    
    /**
     * Sale whose packs are deducted from Shopify stock.
     */
    private final Sales lineSales; 
    
    public ShopifyBridgeSalesInventorySyncPlug(Sales ss) {
        lineSales = ss; 
    }
    
   
    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
       setStarted(true);
       String baseUrl = UIContext.get().getShopifyBridgePath();
       LINT license = UIContext.get().getLicense();
       String storeId = license.getDataExId();
       String storeName = HADataBinder.get("settings.shopify.storename", ""); 
       String locationId = HADataBinder.get("settings.shopify.location", ""); 
       // One connector is shared by every line of the sale, including any restoring call.
       WebsiteBridgeConnector apiClient = new WebsiteBridgeConnector(baseUrl, storeName, storeId); 
       @SuppressWarnings("unchecked")
        List<SalesPack> packs = new ListSalesPackForSalesOperation(lineSales).operate();
        for (SalesPack lineItem : packs) {
            // The shipped flag marks a line whose quantity was already deducted, and each such
            // line raises its own dialog.
            if (lineItem.getShipped()) {
                NiceDialogInteractionManager.alertInfo("Item already synced to shopify!"); 
                continue;
            }
            ShopItemView view = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(lineItem.getId()).operate();
            // Without a matching store item nothing is sent for this line and it stays unshipped.
            if (view == null) {
                  NiceDialogInteractionManager.alertInfo("Storeharmony Tracker: Corresponding Store item not found for: " + lineItem.getItemDescription() + ", " + lineItem.getBarcode());
                  System.out.println("Shopify Tracker: Corresponding Store item not found for: " + lineItem.getItemDescription() + ", " + lineItem.getBarcode());
            } else {
                ShopItemWebVariantItem ivtitem = new ListShopItemWebProductOperation.ListXShopItemWebVariantItemOperation(view).operate();
                // A store item with no linked web variant has no Shopify inventory item id, so no
                // request is sent.
                if (ivtitem == null) {
                    NiceDialogInteractionManager.alertInfo("Shopify Tracker: Corresponding Shopify item not found for: " + lineItem.getItemDescription() + ", " + lineItem.getBarcode());
                    System.out.println("Shopify Tracker: Corresponding Store variant not found for: " + view.getItemDescription() + ", " + view.getBarcode());
                }else{
                    WebsiteInventoryAdjustRequest requestBody = new WebsiteInventoryAdjustRequest(); 
                    requestBody.setLocationId(locationId); 
                    requestBody.setInventoryItemId(ivtitem.getShopifyItemId());
                    // The sold quantity is negated to deduct it: a quantity of 3 sends -3, and 2.5
                    // is truncated so it sends -2.
                    requestBody.setAvailableAdjustment(-lineItem.getQuantity().intValue()); 
                    try {
                        System.out.println("Payload "+ requestBody);
                        ShopifyUpdateResponse response = apiClient.adjustInventoryShopify(requestBody);
                        System.out.println("Inventory Sync Response: " + response);
                        // Only a successful response changes local state; otherwise the line stays
                        // unshipped and will be sent again on the next run.
                        if(response.getSuccess()){
                            lineItem.setShipped(Boolean.TRUE);
                            // The remote deduction happens first and the local flag second, which
                            // is why a failed save needs the compensating call below.
                            boolean updated = new DefaultUpdateDataOperation(lineItem).operate();
                             if(updated){
                               System.out.println("Sync successful for quantity levels");
                               System.out.println("Increase Response: " + response);
                               NiceDialogInteractionManager.alertInfo("Item quantity successfully updated. Current qty: " + response.getContent().getAvailable());
                            } else {
                                // The line could not be flagged locally, so the deduction is
                                // reversed to keep a later run from deducting it again.
                                lineItem.setShipped(Boolean.FALSE);
                                // The same request body is reused with the quantity made positive,
                                // so the same location and item receive +3 to undo -3.
                                requestBody.setAvailableAdjustment(lineItem.getQuantity().intValue());
                                ShopifyUpdateResponse restore = apiClient.adjustInventoryShopify(requestBody);
                                // A null or unsuccessful restore response is reported as not
                                // restored.
                                NiceDialogInteractionManager.alertInfo("Unable to save the synced state for: " + lineItem.getItemDescription() + ", " + lineItem.getBarcode()
                                        + (restore != null && Boolean.TRUE.equals(restore.getSuccess()) ? ". The Shopify quantity was restored." : ". The Shopify quantity could not be restored."));
                            }
                             
                        } 
                       
                    } catch (Exception e) {
                        // Exceptions from the deduction, the save or the restore all end here, and
                        // the loop continues with the next line.
                        e.printStackTrace();
                        NiceDialogInteractionManager.alertInfo("Unable to increase this product. Unknown server error: " + e.getMessage());
                    }
                   
                }
            }
        }
        // Set after every line has been handled, whatever each line's outcome was.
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
