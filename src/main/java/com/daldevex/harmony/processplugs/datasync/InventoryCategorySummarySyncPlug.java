/*
 * Gathers unsynchronised inventory items, packs them with the store's license code, its data
 * exchange id and valuation fields, and streams the result to the cloud gate "/inventorygate".
 * computeUpdate builds the pack, serialises it to JSON with Gson, zips it and hands it to the web
 * service with this plug as the transport tracker. While bytes are sent, onTransportStatus copies
 * the progress counts into the plug and repaints the plug's own cell. computeUpdate must record
 * the table model, row and column before the upload, because the callback reads them from fields.
 * An exception is logged, and the plug is still marked complete and removed from the event view.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import javax.swing.ImageIcon;

public class InventoryCategorySummarySyncPlug 
           extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker
{

        /**
         * Set by computeUpdate and read by onTransportStatus; they stay null and zero until
         * computeUpdate runs.
         */
        private SpikeActivityPlugExecutorModel  paramContextTableModel;
        private int                             row, col;

    public                     InventoryCategorySummarySyncPlug()
    {
        super();
        setMessage("Inventory cloud sync processing...(fast mode)");
    }




    public String getEventName()
    {
        return "Inventory Fast Sync. Manager";
    }
    
    /**
     * Called by the web service during the upload with the total and the amount sent so far; both
     * go straight into the process indices before the cell is repainted.
     */
    public void onTransportStatus(long total, long current){
        setProcessCurrentIndex(current);
        setProcessTotalIndex(total);
        System.out.println("Part Sent: " + total + " of " + current);
        // The cell this plug occupies is refreshed, so progress shows on its own row.
        paramContextTableModel.fireTableCellUpdated(row,col);
    }



     public void                computeUpdate(      SpikeActivityPlugExecutorModel paramContextTableModel,
                                                                                                    int row,
                                                                                                    int col      ) throws Exception 
     {
         setStarted(true);
         // Recorded before the upload starts, since onTransportStatus needs them as soon as bytes
         // are sent.
         this.paramContextTableModel = paramContextTableModel;
         this.row = row;
         this.col = col;

         setMessage("Building inventory record...duration depends on your store size...");

         try{

         HarmonyWebService                   web              = getWebService();
         String                              storeId          = getStoreId();
         String                              destStore        = UIContext.get().getLicense().getDataExId();
         
         // An empty result is not checked for; the pack is still built and sent with no items.
         List<InventoryItemWrapper>      itemsCollection  = new FastUnSynchedDataAvailableDirect().operate();
         
         System.out.println("Moving outgoingStuffs: " + itemsCollection.size());
         
         setProcessStartIndex(0);
         
         InventoryCollectionPack                      dcpack           = new InventoryCollectionPack();
         dcpack.setFastSaveData(itemsCollection);
         dcpack.setStoreId(storeId);
         // fillParameters runs after the basic fields are set and adds the valuation data to the
         // same pack.
         dcpack.setDestStore(destStore);                              fillParameters(dcpack);


         System.out.println("This is the data>>>> " + dcpack);

                                                      
         // Dates are written as year-month-day, a literal T, the time and a numeric zone offset
         // such as +0000.
         Gson                                gson             = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
         String                              dataStr          = gson.toJson(dcpack);

         setMessage("Moving Records To Cloud Store...Please Wait ");
         // The JSON is compressed to bytes, and passing this as the tracker routes upload progress
         // to onTransportStatus.
         byte []                             dataByte         = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));
         SpikeResponseMap                    resp             = web.invokeStreamActivity("/inventorygate", dataByte,this);


         System.out.println("Response: " + resp);


         }catch(Exception e){
             Global.log(this, e);
         }

         
         setComplete(true);
         removeFromEventView(1);
     }


    public HarmonyWebService    getWebService()
    {
        return UIContext.get().getHarmonyService();
    }





    public String               getStoreId()
    {
        String  storeId = UIContext.get().getLicense().getLicenseCode();
        return storeId;
    }



    
    public ImageIcon            getIcon()
    {
        return ImageResources.get().findImageIcon("sync32.png");
    }

    /**
     * The builder fills the pack in place; nothing is returned.
     */
    private void fillParameters(InventoryCollectionPack pack) {
        StoreInventoryValuationBuilder builder = new StoreInventoryValuationBuilder();
        builder.populateValuation(pack);
    }

}
