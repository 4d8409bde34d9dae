/*
 * Sends cloud deletions for items that have been removed locally. computeUpdate reads every
 * unsynchronised delete flow and looks up each flow's item by its web id. For each flow whose item
 * no longer loads, it adds an upload entry that carries only the delete flag and that web id as
 * the cloud id. The entries go into a pack in "delete" mode, which is serialised to JSON, zipped
 * and streamed to "/inventorygate" with this plug as the progress tracker. The table model, row
 * and column are kept in members inherited from InventorySyncManagerRealtimePlug, whose
 * constructor also takes the mode.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class InventoryDeleteSyncManagerPlug 
           extends InventorySyncManagerRealtimePlug implements SpikeBinaryTransportStatusTracker
{


    /**
     * The mode only reaches the parent; the pack built in computeUpdate is given the "delete"
     * mode.
     */
    public                     InventoryDeleteSyncManagerPlug(String mode)
    {
       super(mode);
    }




    public String               getEventName()
    {
        return "Inventory Delete Sync. Manager ";
    }



     public void                computeUpdate(                SpikeActivityPlugExecutorModel paramContextTableModel,
                                                                                                    int row,
                                                                                                    int col                ) throws Exception 
     {
         setStarted(true);
         // The table model goes through the parent's setter, while row and column are written
         // straight to inherited fields.
         setParamContextTableModel(paramContextTableModel);
         this.row = row;
         this.col = col;

         setMessage("Sending Inventory To Cloud...Please Be Patient...Depends on your store size");

         try{

             HarmonyWebService                       web             = getWebService();
             // Without a web service nothing is sent: the plug completes and leaves the event view
             // at once, and the return skips the completion calls at the end.
             if (web == null){
                 // abort
                 setComplete(true);
                 removeFromEventView(1);
                 return;
             }
                                                     
             List<InventoryItemCloudUploadData>                          itemsWrapper    = new ArrayList<InventoryItemCloudUploadData>();


             // Only delete flows not yet synced are read, and each one yields at most one upload
             // entry.
             List<ShopItemFlow>                             item            = new StockFlowOperation.ListAllUnSynchedDeleteFlowOperation().operate();
             
             for (ShopItemFlow shopItemFlow : item) {
                 
                 // The same web id serves as the lookup key and as the cloud id of the entry.
                 String itemtracker=shopItemFlow.getItemWebId();
                 com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation.ByWebId loadweb=new com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation.ByWebId(itemtracker);
                 ShopItemView iview= loadweb.operate();
                 // A flow whose item still loads by web id is skipped, so no delete is sent for
                 // it. Two flows with the same web id and no local item give two identical
                 // entries.
                 if(iview==null){
                 
                 InventoryItemCloudUploadData dc=new InventoryItemCloudUploadData(); 
                 dc.delete=true;
                 dc.itemCloudId=itemtracker;
                 itemsWrapper.add(dc);
                 
                 }
                 
                 
                 
             }
             
                                                                                                     

                                                      // The pack is built and sent even when no entries
                                                      // were collected.
                                                      InventoryCollectionPack                      dcpack = new InventoryCollectionPack();
                                                     dcpack.setDcLists(itemsWrapper);

                                                     dcpack.setAdminPass("");
                                                     // The delete mode is set on the pack after the
                                                     // entries, whatever mode the constructor received.
                                                     dcpack.setMode("delete");
                                                      
                                                     Gson                                          gson             = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
                                                     String                                        dataStr          = gson.toJson(dcpack);


                                                     setMessage("Synching Records To Cloud Store...Please Wait ");

                                                     byte []                                       dataByte         = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));

                                                     // Progress is reset to zero out of the compressed
                                                     // length before streaming; for example, a 40000-byte
                                                     // payload starts at 0 of 40000.
                                                     setProcessStartIndex(0);
                                                     setProcessCurrentIndex(0);
                                                     setProcessTotalIndex(dataByte.length);
                                                     
                                                     // Passing this as the tracker lets the web service
                                                     // report progress while the zipped bytes are sent.
                                                     SpikeResponseMap                              resp             = web.invokeStreamActivity("/inventorygate", dataByte,this);


                                                     System.out.println("Response: " + resp);


                                                     



                                                     if (resp.isSuccess())
                                                     {
                                                     }

         }catch(Exception e){
             // Any exception is logged and swallowed, so the completion and removal below still
             // run.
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

}
