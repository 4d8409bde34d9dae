/*
 * Re-uploads one or more given shop items to the cloud inventory gate. The constructors copy the
 * items into a private list and pass the mode to InventorySyncManagerRealtimePlug. computeUpdate
 * then builds the upload pack through the inherited getUploadData, serialises it to JSON, zips it
 * and streams it to "/inventorygate" with this plug as the progress tracker. The run stops early,
 * completing and leaving the event view, when no web service is available or the list is empty.
 * Exceptions from the upload are logged, after which the plug is marked complete and removed from
 * view.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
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

public class InventoryItemFullReSyncManagerPlug 
           extends InventorySyncManagerRealtimePlug implements SpikeBinaryTransportStatusTracker
{
    /**
     * Filled only by the constructors; its first element supplies the description and barcode
     * shown in the progress message.
     */
    private final List<ShopItemView>      outgoingStuffs   = new ArrayList<ShopItemView>();



              private boolean             nodialog;

    public                     InventoryItemFullReSyncManagerPlug(ShopItemView itemToSync, String mode)
    {
        super(mode);

                                        outgoingStuffs.add(itemToSync);

    }


    /**
     * The elements are copied into the plug's own list, so later changes to outs do not alter this
     * upload.
     */
    public                     InventoryItemFullReSyncManagerPlug(List<ShopItemView> outs, String mode)
    {
        super(mode);

                                outgoingStuffs.addAll(outs);
        

    }


   
    public String               getEventName()
    {
        return "Inventory Sync. Manager";
    }



     /**
      * Row and column are not stored here; they are passed into getUploadData along with the table
      * model.
      */
     public void                computeUpdate(      SpikeActivityPlugExecutorModel paramContextTableModel,
                                                                                                    int row,
                                                                                                    int col      ) throws Exception 
     {
         setStarted(true);
         setParamContextTableModel(paramContextTableModel);

         setMessage("Sending Inventory To Cloud...Please Be Patient...Depends on your store size");

         try{

             HarmonyWebService                       web             = getWebService();
             if (web == null){
                 // abort
                 setComplete(true);
                 removeFromEventView(1);
                 return;
             }
                                                     // An empty list ends the run with no message change
                                                     // and no upload, and this check also keeps get(0)
                                                     // below from being reached with nothing in the list.
                                                     if (outgoingStuffs.isEmpty()){
                                                         // abort silently
                                                         setComplete(true);
                                                        removeFromEventView(1);                                                         
                                                         return;
                                                     }
                                                     
                                                     // The parent builds the pack from the queued items
                                                     // and the table position; the true flag is passed as
                                                     // is.
                                                     InventoryCollectionPack                      dcpack           = getUploadData(true, outgoingStuffs, paramContextTableModel, row, col);
                                                      
                                                     Gson                                          gson             = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
                                                     String                                        dataStr          = gson.toJson(dcpack);


                                                     // The placeholders are filled in order: #1 with the
                                                     // first item's description, #2 with its barcode and
                                                     // #3 with the list size, so with three queued items
                                                     // #3 becomes 3.
                                                     setMessage(L.say("Moving #1 #2 and #3 others to Cloud...Please Wait ",new Object[]{outgoingStuffs.get(0).getItemDescription(),outgoingStuffs.get(0).getBarcode(),outgoingStuffs.size()}));

                                                     byte []                                       dataByte         = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));

                                                     // Progress starts at zero with the zipped payload
                                                     // length as its total.
                                                     setProcessStartIndex(0);
                                                     setProcessCurrentIndex(0);
                                                     setProcessTotalIndex(dataByte.length);
                                                     
                                                     // Passing this as the tracker lets the web service
                                                     // report progress while the zipped bytes are sent.
                                                     SpikeResponseMap                              resp             = web.invokeStreamActivity("/inventorygate", dataByte,this);


                                                     System.out.println("Response: " + resp);


                                                     



                                                     if (resp.isSuccess() && !nodialog){
                                                     }

         }catch(Exception e){
             // The failure is only logged; the completion calls below still run.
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
