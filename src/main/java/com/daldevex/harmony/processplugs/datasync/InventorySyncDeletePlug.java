/*
 * Asks the cloud inventory gate to clear the store's inventory. computeUpdate sends a pack in
 * "delete" mode that carries an empty item list, the license code as store id and the data
 * exchange id as destination. The pack is serialised to JSON, zipped and streamed to
 * "/inventorygate". The server's boolean status picks the final message, and any exception is
 * logged. The plug then asks to leave the event view and marks itself complete.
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

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class InventorySyncDeletePlug
       extends AbstractSpikeActivityPlug   implements SpikeBinaryTransportStatusTracker
{
    /**
     * Recorded by the constructors, with "save" when none is given; computeUpdate builds its pack
     * with "delete" whatever this holds.
     */
    private String  mode;
    public InventorySyncDeletePlug(String mode) {
        super();

        setMessage("Inventory cloud sync processing...(reset mode)");
        this.mode=mode;
    }
    
    public InventorySyncDeletePlug() {
        super();
        setMessage("Inventory cloud sync processing...(reset mode)");
        this.mode="save";
    }


   
    public String               getEventName()
    {
        return "Inventory Reset Manager";
    }


    /**
     * Left empty, so the upload reports no progress to the table.
     */
    @Override
    public void onTransportStatus(long total, long current) {
         
    }

    @Override
    public void                computeUpdate( SpikeActivityPlugExecutorModel paramContextTableModel,
                                                                                                   int row,
                                                                                                   int col                   ) throws Exception 
    {
        setStarted(true);

        setMessage("Clearing cloud inventory...");

        try{

        HarmonyWebService                     web             = getWebService();
        String                                storeId         = getStoreId();
        String                                destStore        = UIContext.get().getLicense().getDataExId();
        // Never filled, so the request names no items and the size printed below is 0.
        List<InventoryItemWrapper>              itemsCollection  = new ArrayList<InventoryItemWrapper> ();
                                                                                        
        InventoryCollectionPack         dcpack           = new InventoryCollectionPack();
        dcpack.setFastSaveData(itemsCollection);
        dcpack.setDestStore(destStore);
        dcpack.setStoreId(storeId);
        dcpack.setAdminPass("");
        dcpack.setMode("delete");

        Gson                                  gson             = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        String                                dataStr          = gson.toJson(dcpack);

        setMessage("Moving Records To Cloud Store...Please Wait ");
        byte []                               dataByte         = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));
        // Passing this as the tracker routes progress to the empty onTransportStatus.
        SpikeResponseMap                      resp             = web.invokeStreamActivity("/inventorygate",dataByte,this);


        System.out.println("Response: " + resp);




        System.out.println("Moving outgoingStuffs: " + itemsCollection.size());

        // The outcome is judged here by getBoolStatus, where the other sync plugs call isSuccess.
        if (resp.getBoolStatus()){
            setMessage("Cloud inventory reset completed successfully");
        }else{
           setMessage("Unknown Error from Server: Failed to complete inventory sync properly...try again later");
        }

        }catch(Exception e){
        Global.log(this, e);
        }

        // Removal from the event view is requested before completion is set, the reverse of the
        // order the other plugs here use.
        removeFromEventView(3);
        setComplete(true);
        
        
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
