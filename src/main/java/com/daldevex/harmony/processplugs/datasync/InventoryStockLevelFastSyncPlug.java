/*
 * Pushes current stock quantities to the cloud and then pauses. computeUpdate reads quantity
 * levels, maps each barcode to its quantity, and sends the map through the web service's inventory
 * level update, addressed to the license's data exchange id. Whatever the outcome, it posts a
 * final message naming success or failure and the next sync time. It then pauses until the time
 * that CommonDateUtils.nextFullNminute gives for the configured rate, and refreshes the plug.
 * Unlike the one-off sync plugs, it does not call setComplete.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.StockRemoteItemLevel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.StockRemoteProductsPack;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.ImageIcon;

public class InventoryStockLevelFastSyncPlug
extends AbstractSpikeActivityPlug
{

    public InventoryStockLevelFastSyncPlug() {
        super();
        setMessage("Inventory stock level cloud sync processing...(background mode)");


    }




    public String               getEventName()
    {
        return "Inventory Background Sync. Manager";
    }

    

     public void                computeUpdate(      SpikeActivityPlugExecutorModel paramContextTableModel,
                                                                                                    int row,
                                                                                                    int col      ) throws Exception 
     {
         setStarted(true);
         setProcessStartIndex(0);
         
         // The rate is read from the setting "sales.sync.time.rate", with 5 passed as the default.
         Integer                                    minutes           = HADataBinder.getInt("sales.sync.time.rate", 5);
         
         setMessage("Building inventory record...duration depends on your store size...");
         // Stays false unless the server reports success, and it picks the Successfully or Failed
         // word in the final message.
         boolean                                    synched           = false;
         try{

         HarmonyWebService                           web               = getWebService();
         String                                      storeId           = getStoreId();
         String                                      destStore         = UIContext.get().getLicense().getDataExId();
         
         List<StockRemoteItemLevel>              itemsCollection   = new ListQtyLevelsDataAvailableDirect().operate();
         
         // Duplicate barcodes keep the first quantity seen: levels of 4.0 and then 6.0 for one
         // barcode give 4.0. Collectors.toMap throws on a null quantity, which the catch below
         // logs.
         Map<String,Double>                          itemMap           = itemsCollection.stream().collect(Collectors.toMap(StockRemoteItemLevel::getBarcode,StockRemoteItemLevel::getQtyLevel,(oldValue,newValue)->oldValue));
         StockRemoteProductsPack                 spack             = new StockRemoteProductsPack();
                                                spack.setStockLevels(itemMap);
                                                
        // The pack is addressed to the data exchange id, not to the license code.
        SpikeResponseMap                           itemResp           = web.updateInventoryLevelsByDataExchange(spack,destStore);

        if (itemResp.isSuccess()){
            synched = true;
            setMessage("Completed Sync Successfully");

        }else{
           setMessage("Unknown Error from Server: Failed to complete inventory sync properly...try again later");
        }
         }catch(Exception e){
             Global.log(this, e);
         }

         

         // This message replaces the success or error message set above; the next sync time is
         // computed here and again for the pause.
         setMessage("Inventory background Sync Operation Completed " + (synched ? "Successfully" : "Failed") + ": Next sync in " + CommonDateUtils.nextFullNminute(minutes));
         // The plug pauses instead of completing, then calls refreshEventPlug.
         pauseTill(CommonDateUtils.nextFullNminute(minutes));
         refreshEventPlug();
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
