/*
 * Deletes a chosen set of items from the cloud inventory. Each constructor captures the items.
 * computeUpdate wraps every view with InventoryItemWrapper.get, puts the wrappers in a delete-mode
 * InventoryCollectionPack along with the license identifiers, serializes it with Gson, zips it and
 * sends it through deleteBulk. Failures do not propagate: a failure reported by the server, or any
 * exception, shows an alert asking the user to delete manually. Either way, the plug is then
 * removed from the event view and marked complete.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class InventoryDeleteSelectionFromCloudPlug extends AbstractSpikeActivityPlug  implements SpikeBinaryTransportStatusTracker{
     private List<ShopItemView> itemsList ;
    
    /**
     * This keeps the caller's list itself, not a copy, so changes made to it before the plug runs
     * change what gets deleted. A null list makes computeUpdate throw inside the try, where the
     * exception is logged and the user is alerted.
     */
    public InventoryDeleteSelectionFromCloudPlug(List<ShopItemView> view) {    
     this.setMessage("Inventory cloud  item delete processing...(delete items...)") ;
     this.itemsList = view;
     }
    
    /**
     * Wraps the single view in a new one-element list, so computeUpdate handles it exactly like a
     * selection of one.
     */
    public InventoryDeleteSelectionFromCloudPlug(ShopItemView view) {    
     this.setMessage("Inventory cloud item delete processing...(delete items...)") ;             
     this.itemsList = new  ArrayList();
     this.itemsList.add(view) ;
     }        

    @Override
    public String getEventName() {
    return "Inventory Reset Manager";
    }
    
    
    @Override
    public void onTransportStatus(long totalSize, long sizeSent) {

    }


    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel model, int step, int runStatus) throws Exception{
         setStarted(true);
        setMessage("Clearing cloud inventory...") ; 
         try {   
             String storeId = getStoreId();
             String destStore = UIContext.get().getLicense().getDataExId();
             List<InventoryItemWrapper> list_ = new ArrayList();
            // Views are converted in list order, so the pack lists the wrappers in the caller's
            // order.
            for(ShopItemView v : this.itemsList){
                list_.add(InventoryItemWrapper.get(v)) ;
             }
             
            //prepare for delete
           InventoryCollectionPack dcpack = new InventoryCollectionPack() ;
           dcpack.setFastSaveData(list_) ;
           dcpack.setDestStore(destStore);
           dcpack.setStoreId(storeId);
           dcpack.setAdminPass("");
           dcpack.setMode("delete");
        Gson creator = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create() ;
        String str_itemData = creator.toJson(dcpack) ;
        setMessage("Moving Records To Cloud Store...Please Wait " ) ;
        byte[] dataByte = ZipTech.zipStringDataToBytes( new StringBuilder( str_itemData )) ;
       HarmonySyncAPIConnector  api =UIContext.get().getApiConnect()  ;
       // A null answer would raise a NullPointerException on the check below, still inside the
       // try, and so reach the catch instead.
       SpikeResponseMap  resp  = api.deleteBulk(dataByte,this);
       // A failure reported by the server raises this alert. Exceptions are logged and alerted in
       // the catch below.
       if(!resp.isSuccess()){
           NiceDialogInteractionManager.alertInfo(L.say("Could not delete this item from cloud. you have to do this manually",new String [] {""}));
       }
                       
         } catch (Exception ex) {
          // The exception is not rethrown, so the caller of computeUpdate learns of the failure
          // only through this alert and the log.
          Global.log(this, ex);
          NiceDialogInteractionManager.alertInfo(L.say("Could not delete this item from cloud. you have to do this manually",new String [] {""}));
        }
        
         // Runs after a success and after a handled failure alike, since neither the alert branch
         // nor the catch leaves the method early.
         this.removeFromEventView(3);
        setComplete(true);
    }
    
    
    
    public HarmonyWebService getWebService() {
       return UIContext.get().getHarmonyService();
    }
    
     /**
      * Returns the license code, which goes into the pack's storeId, while the destination store
      * is the license's DataEx id.
      */
     public String getStoreId() {
       String storeId = UIContext.get().getLicense().getLicenseCode();
       return storeId;
    }
    
     @Override
    public ImageIcon getIcon() {
      return ImageResources.get().findImageIcon("sync32.png");
    }
     
}
