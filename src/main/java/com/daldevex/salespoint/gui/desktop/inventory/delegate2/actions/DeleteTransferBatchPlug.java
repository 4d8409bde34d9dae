/*
 * Plug that deletes one pending stock transfer batch from this store's cloud queue and, on
 * success, asks the owning table to refresh. The batch is identified by the DelegateOps freight
 * number, which is also passed to the parent plug as its id. computeUpdate runs the delete,
 * records the server's count and status in itemsDeleted and successful, and marks the plug
 * complete.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import javax.swing.SwingUtilities;

public class DeleteTransferBatchPlug extends DirectCloudTrackNewStockIncomingPlug{

 private final DelegateOps inventoryDelegateGroupInfo;
 private AbstractDataManagementTableModel<DelegateOps> model;
 /**
  * Stays false until computeUpdate has run and the response reported success.
  */
 boolean successful;
 /**
  * Count taken from the delete response; null until computeUpdate has run.
  */
 private Long itemsDeleted;
    public DeleteTransferBatchPlug(DelegateOps inventoryDelegateGroupInfo,AbstractDataManagementTableModel<DelegateOps> model) {
       super(false,inventoryDelegateGroupInfo.getFreightNo());
       this.inventoryDelegateGroupInfo=inventoryDelegateGroupInfo;
       this.model=model;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public Long getItemsDeleted() {
        return itemsDeleted;
    }
    
    
    
    
    @Override
     public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel,int row, int col) throws Exception {
         setStarted(true);
         setMessage("Removing this batch from the cloud queue...");
        String batchId = inventoryDelegateGroupInfo.getFreightNo();
               // The store is identified by this installation's license id.
               String storeId = UIContext.get().getLicenseId();
               SpikeResponseMap resp1 = UIContext.get().getApiConnect().deletePendingDelegationForStore(storeId, batchId);
               System.out.println("DELETE RESP:" + resp1);
               itemsDeleted=resp1.getLongInfo();
               // The response status is assigned to successful and tested in one step.
               if((successful = resp1.getBoolStatus())==true){
                   // Posting through invokeLater keeps the table event on Swing's event thread
                   // whichever thread runs computeUpdate; a null model skips the refresh.
                   if(model!=null)SwingUtilities.invokeLater(new Runnable() {
             @Override
             public void run() {
                model.fireTableDataChanged();
            }
         });
                   
               }else{
                   successful=false;
               }
               // Reached on both outcomes; an exception from the API call propagates before this
               // line, leaving the plug started but not complete.
               setComplete(true);
     }


   
}
