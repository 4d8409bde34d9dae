/*
 * Clears the whole cloud inventory of the licensed store in one request. computeUpdate reads the
 * store id (license code) and the destination store (DataEx id) from the current UIContext
 * license, builds a delete-mode InventoryCollectionPack, turns it into JSON with Gson, zips the
 * text and passes the bytes to the API connector's deleteAll. A progress message is set before
 * each stage. The plug is removed from the event view and marked complete only when no step
 * throws.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class InventoryCloudInventoryDeletePlug extends AbstractSpikeActivityPlug    implements SpikeBinaryTransportStatusTracker{
     private List<ShopItemView> itemsList ;
    
    public InventoryCloudInventoryDeletePlug( ) {    
     this.setMessage("Inventory cloud sync processing...(reset mode)") ;     }
    
              
    public InventoryCloudInventoryDeletePlug(List<ShopItemView> view) {
        this.itemsList = view;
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
         // Marked started before any work, so a failure below leaves the plug started but not
         // complete.
         setStarted(true);
        setMessage("Clearing cloud inventory...") ; 
         try {   
             String storeId = getStoreId();
             String destStore = UIContext.get().getLicense().getDataExId();
             List<InventoryItemWrapper> list_ = new ArrayList();
             
            //prepare for delete: an empty item list in "delete" mode clears the whole cloud inventory
           InventoryCollectionPack dcpack = new InventoryCollectionPack() ;
           dcpack.setFastSaveData(list_) ;
           dcpack.setDestStore(destStore);
           dcpack.setStoreId(storeId);
           dcpack.setAdminPass("");
           dcpack.setMode("delete");
        // The date pattern affects only Date values in the pack, and this reset pack sets none, so
        // the payload holds just the ids, the mode, the empty admin pass and the empty item list.
        Gson creator = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create() ;
        String str_itemData = creator.toJson(dcpack) ;
        setMessage("Moving Records To Cloud Store...Please Wait " ) ;
        byte[] dataByte = ZipTech.zipStringDataToBytes( new StringBuilder( str_itemData )) ;
       HarmonySyncAPIConnector  api =UIContext.get().getApiConnect()  ;
       // This plug is handed over as the SpikeBinaryTransportStatusTracker, so progress reports
       // arrive at onTransportStatus.
       api.deleteAll(dataByte,this);                                       
                       
         } catch (Exception ex) {
          Global.log(this, ex);
          setMessage("Clearing cloud inventory failed") ;
          // Rethrowing after logging lets the caller of computeUpdate see the original exception,
          // and the failure message set above stays as the last status shown.
          throw ex;
        }
        
         // Reached only when nothing above threw; deleteAll's answer is not checked. After an
         // exception the plug runner, not this method, marks the plug complete.
         this.removeFromEventView(3);
        setComplete(true);
    }
    
    
    
    public HarmonyWebService getWebService() {
       return UIContext.get().getHarmonyService();
    }
    
     /**
      * Returns the license code, which goes into the pack's storeId, while the destination store
      * comes from a different license field.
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
