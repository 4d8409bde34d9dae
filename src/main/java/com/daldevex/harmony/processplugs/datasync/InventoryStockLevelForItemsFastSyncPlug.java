/*
 * Sends the stock volumes of a chosen set of shop items to the cloud in one request. The
 * constructors hold either one item or a caller's list. computeUpdate maps each item's unique web
 * id to its flow-report volume, wraps the map in a stock pack and sends it through the web
 * service's inventory level update, addressed to the license's data exchange id. The outcome is
 * reported only through the plug's message. Afterwards the plug is marked complete, with no pause
 * and no removal from the event view.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.StockRemoteProductsPack;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.ImageIcon;

public class InventoryStockLevelForItemsFastSyncPlug
extends AbstractSpikeActivityPlug
{

    /**
     * Read once by computeUpdate to build the stock map.
     */
    private List<ShopItemView>             items;


   

    /**
     * Keeps the caller's list itself, not a copy, so items added to it before computeUpdate runs
     * are sent too.
     */
    public InventoryStockLevelForItemsFastSyncPlug(List<ShopItemView> items)
    {
        super();
        this.items = items;
    }



    /**
     * Wraps one item in a new list; the implicit super() call gives the same setup as the list
     * constructor.
     */
    public InventoryStockLevelForItemsFastSyncPlug(ShopItemView ditems){
        items=new ArrayList<ShopItemView>();
        
        items.add(ditems);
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
         
         
         setMessage("Building inventory record...duration depends on your store size...");
         boolean                                    synched           = false;
         // A null item list, or a null volume that Collectors.toMap rejects, ends up in the catch
         // below.
         try{

         HarmonyWebService                           web               = getWebService();
         String                                      storeId           = getStoreId();
         String                                      destStore         = UIContext.get().getLicense().getDataExId();


         
         
         
         // Keyed by unique web id, not barcode. Items that share a web id keep the first value seen
         // for that id.
         Map<String,Double>                          itemMap           = items.stream().collect(Collectors.toMap(ShopItemView::getUniqueWebId,ShopItemView::getVolumeBasedOnFlowReport,(first, second) -> first));
                                                     System.out.println("Synching..." + itemMap);
         StockRemoteProductsPack                 spack             = new StockRemoteProductsPack();
                                                 spack.setStockLevels(itemMap);

        // Only stock levels keyed by web id are sent; no zipped stream or progress tracking is
        // used.
        SpikeResponseMap                           itemResp           = web.updateInventoryLevelsByDataExchange(spack,destStore);


        // Success and failure differ only in the message shown.
        if (itemResp.isSuccess()){
            setMessage("Completed Sync Successfully");

        }else{
           setMessage("Unknown Error from Server: Failed to complete inventory sync properly...try again later");
        }
         }catch(Exception e){
             // Logged, and the message reports the failure.
             Global.log(this, e);
             setMessage("Error: Failed to complete inventory sync properly...try again later");
         }


         // Completion is set whether the request succeeded, failed or threw an exception.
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
