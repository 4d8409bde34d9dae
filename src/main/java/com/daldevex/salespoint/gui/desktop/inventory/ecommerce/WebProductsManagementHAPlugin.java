/*
 * Wires a desktop module for listing and acting on web-store products (ShopItemWebProduct) into
 * the application framework. The framework asks this plugin for its table model, drill-down panel,
 * titles and menus. The model is created once and reused, while menu actions are rebuilt on each
 * request around the selected product. Row actions open an edit panel, clear variants locally, or
 * start an upload through ShopifyBridgeInventoryProductUploadPlug, and global actions create a
 * product or upload every pending one. Edit and clear both check getLocallyPushed first and only
 * show a notice for products that were not pushed locally.
 */
package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.plugin.AbstractHarmonyApplicationPlugin;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAContextMenuInfo;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.harmony.processplugs.hamarketplace.ShopifyBridgeInventoryProductUploadPlug;
import com.daldevex.harmony.processplugs.hamarketplace.WebCommerceItemPublishPanel;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopItemWebProduct;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.operations.shopitems.templates.ListShopItemWebProductOperation;

import ha.lang.L;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.event.TableModelEvent;

/**
 * The annotation attaches three role keys and a role-key string to the whole module.
 */
@UIRole(roleName={KeyType.INVENTORY_KEY,KeyType.ADMIN_KEY,KeyType.MANAGER_KEY},roleKeys="ACCOUNTS_can_do_accounts")
public class WebProductsManagementHAPlugin extends AbstractHarmonyApplicationPlugin<ShopItemWebProduct>{

    // Cached model shared by every caller of lazyLoadDataTableModel; it stays null until the first
    // call.
    private WebProductsTableModel imodel;

    @Override
    public AbstractDataManagementTableModel<ShopItemWebProduct> lazyLoadDataTableModel() {
        // The model is built on the first request only, so later calls return the same instance
        // and whatever it has loaded.
        if(imodel == null){
            imodel = new WebProductsTableModel();
        }
        return imodel;
    }
    
    @Override
    public HAContextDataViewingComponent<ShopItemWebProduct> getHAContextDataViewingComponent() {
        // A fresh drill-down panel is created on every call; nothing is cached here.
        return  new WebProductsDetailsDrillDownPanel();
    }
    
    @Override
     public String getApplicationModuleTitle() {
        return L.say("Internet Products Management","");
    } 
     
    @Override
    public List<SearchIntelligence<ShopItemWebProduct>> fillSearchIntels(List<SearchIntelligence<ShopItemWebProduct>> intels) {
        // Returns the framework's list unchanged, adding no search options for this module.
        return intels;
    }
    
    
    @Override
    public void onTableModelUpdated(TableModelEvent e) {
       System.out.println("Model updated..");
       // The base handling still runs after the console message, so the update is passed on as
       // usual.
       super.onTableModelUpdated(e);
    }

    @Override
    public String getApplicationPluginTableTitle() {
         return "List of Internet Products";
    }

    @Override
    public String getApplicationBinder() {
         return "binder-internettable";
    }
    
    @Override
    public void onUserInteractionGesture(HAGesture gesture, HADataTablePanel<ShopItemWebProduct> dataTable, TableContextManager<ShopItemWebProduct> contextManager,  ContextTableModel<ShopItemWebProduct> model){
        // SEARCH_GESTURE and DATE_SEARCH_GESTURE put a fixed heading in front of the gesture
        // description, while every other gesture shows the description alone.
        switch(gesture){
            case SEARCH_GESTURE: dataTable.getHeadingLabel().setText("List of Online Store Products "+gesture.getGestureDesc()+""); break;
            case DATE_SEARCH_GESTURE: dataTable.getHeadingLabel().setText("List of Online Store Products Recorded Btw "+gesture.getGestureDesc()+""); break;
            default: dataTable.getHeadingLabel().setText("" + gesture.getGestureDesc() + "");
        }
    }
    
     @Override
    public  List<HAContextMenuInfo<ShopItemWebProduct>> loadContextMenuInfo(final ShopItemWebProduct selected, HAContextDataViewingComponent<ShopItemWebProduct> dataViewer, TableContextManager<ShopItemWebProduct> contextManager, AbstractDataManagementTableModel<ShopItemWebProduct> model, HAGenericViewControl viewControl, HABackgroundProcessPanel backProcessViewer) {
        // Starts from the base menu entries and appends three more in this order: update, upload,
        // then clear variants.
        List<HAContextMenuInfo<ShopItemWebProduct>> actions = super.loadContextMenuInfo(selected, dataViewer, contextManager, model,viewControl,backProcessViewer);
        HAExtendedUIPluginAction addsupp = new HAExtendedUIPluginAction("Update Internet Product...",model,"inventory_add32.png") {
            public void performAction(NiceDialogInteractionManager ops) {
               // Only products flagged as locally pushed open the edit panel; any other product
               // gets a notice and nothing is changed.
               if(selected.getLocallyPushed()){
                 WebCommerceItemPublishPanel iwebEdit = new WebCommerceItemPublishPanel(model, selected);
                 // Unlike CreateNewInternetProductAction, the panel is given the selected product,
                 // and it opens at 700 by 680.
                 ops.takeInputBeforeContinue(iwebEdit, 700, 680);
               }
               else{
                   ops.notifyAndContinue("This item was pushed from your website directly and cannot be edited locally");
               }
            }
        };
        actions.add(addsupp.asContextMenuInfo());
       
        // This is the same action type that a double-click returns, so both routes run the same
        // upload.
        HAExtendedUIPluginAction setAsDef = new UploadProductToWebsite(selected);
        actions.add(setAsDef.asContextMenuInfo());
        
        HAExtendedUIPluginAction deleteup = new HAExtendedUIPluginAction("Clear all Variants from Product (Locally)...",model,"inventory_add32.png") {
            public void performAction(NiceDialogInteractionManager ops) {
               if(selected.getLocallyPushed()){
                  ListShopItemWebProductOperation.DeleteStoreVariantsOperation del = new ListShopItemWebProductOperation.DeleteStoreVariantsOperation(selected);
                  // When operate reports false, no message is shown and the action simply ends.
                  boolean ok = del.operate();
                  if(ok){
                     ops.notifyAndContinue("Item variants has been removed"); 
                  } 
               }
               else{
                   ops.notifyAndContinue("This item was pushed from your website directly and cannot be edited locally");
               }
            }
        };
        actions.add(deleteup.asContextMenuInfo());
        return actions;
    }

    @Override
    public HAExtendedUIPluginAction<ShopItemWebProduct> loadDoubleClickedOperation(ShopItemWebProduct selected, HAContextDataViewingComponent<ShopItemWebProduct> dataViewer, TableContextManager<ShopItemWebProduct> contextManager, AbstractDataManagementTableModel<ShopItemWebProduct> model, HAGenericViewControl viewControl, HABackgroundProcessPanel backProcessViewer) {
        // Double-clicking a row uploads that product rather than opening the editor.
        return new UploadProductToWebsite(selected);
    }

    // Holds the product chosen when the action is built and hands only that one product to the
    // upload plug. Its annotation lists three role keys and a minimum account level of CLASSIC.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY,KeyType.INVENTORY_KEY}, getMinimumAccount = LINType.LINTAccount.CLASSIC)
    public static class UploadProductToWebsite extends HAExtendedUIPluginAction{
     private final ShopItemWebProduct selected;
     public UploadProductToWebsite(ShopItemWebProduct selected) {
         super(L.say("Upload product to website...",""),"web32.png");
        this.selected = selected;
     }

         @Override
         public void performAction(NiceDialogInteractionManager ops) {
             ops.runProcessAndClose(new ShopifyBridgeInventoryProductUploadPlug(selected), false);
         }
    }
    
    private static class DownloadProductsFromWooCommerceAction extends HAExtendedUIPluginAction{
     public DownloadProductsFromWooCommerceAction(String name,ContextTableModel relatedModel, String iconRes) {
         super(name,relatedModel,iconRes);
    }

         @Override
         public void performAction(NiceDialogInteractionManager ops) {
         }
    }
    
    private static class UploadAllPendingProductsAction extends HAExtendedUIPluginAction{
     public UploadAllPendingProductsAction(String name,ContextTableModel relatedModel, String iconRes) {
         super(name,relatedModel,iconRes);
    }

         @Override
         public void performAction(NiceDialogInteractionManager ops) {
             // Collects every product still pending upload and hands the whole result to a single
             // plug run, instead of one run per product.
             ListShopItemWebProductOperation.ListPendingUploadProducts listall = new ListShopItemWebProductOperation.ListPendingUploadProducts();
             ops.runProcessAndClose(new ShopifyBridgeInventoryProductUploadPlug(listall.operate()), false);
             
         }
    }
    
    
    private static class CreateNewInternetProductAction extends HAExtendedUIPluginAction{
        private final AbstractDataManagementTableModel<ShopItemWebProduct> model; 
     /**
      * The model arrives twice: once as the related model for the base action, and once kept with
      * its type so the publish panel can be given it.
      */
     public CreateNewInternetProductAction(String name,ContextTableModel relatedModel, String iconRes, AbstractDataManagementTableModel<ShopItemWebProduct> model) {
         super(name,relatedModel,iconRes);
         this.model = model;
    }

         @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // The panel is given only the model and no product, unlike the update action; it uses
            // the same 700 by 680 size.
            WebCommerceItemPublishPanel iwebEdit = new WebCommerceItemPublishPanel(model);
            ops.takeInputBeforeContinue(iwebEdit, 700, 680);
        }
    }
    
    @Override
    public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobal, HABackgroundProcessPanel backProcessViewer, HAGenericViewControl viewControl, TableContextManager<ShopItemWebProduct> contextManager, AbstractDataManagementTableModel<ShopItemWebProduct> model, HADataTablePanel<ShopItemWebProduct> dataTable) {
         // The LinkedList keeps insertion order: create, upload pending, then download.
         List<HAExtendedUIPluginAction> globalOptions = new LinkedList<>();
         HAExtendedUIPluginAction addsupp = new CreateNewInternetProductAction("Create New Internet Product...",model,"inventory_add32.png",model);
         globalOptions.add(addsupp);
        
         HAExtendedUIPluginAction uploadPending = new UploadAllPendingProductsAction("Upload All Pending...",model,"cloud32.png");
        globalOptions.add(uploadPending);
        
         HAExtendedUIPluginAction getproducts = new DownloadProductsFromWooCommerceAction("Download All Internet Products (WooCommerce)...",model,"cloud32.png");
         globalOptions.add(getproducts);
        // The whole group goes into the map that was passed in, under one "Options..." key, and
        // that same map is returned.
        loadGlobal.put(new HAGroupActionMenuKey("Options...", "inventory_add32.png"), globalOptions);
       return loadGlobal;
    }
}
