/*
 * Receives a group of transferred stock as an activity plug. It rejects a group whose id matches
 * an existing supply record. Otherwise it builds a transfer bundle, asks the user to approve a
 * preview, posts the bundle and reports the result. The group info passed to the constructor
 * drives every step: it supplies the id checked for conflicts and the source store whose
 * connection is loaded. TransfersBundleProcessing fetches and posts the bundle, and this class
 * orders the checks and dialogs around it. Every path out of computeUpdate marks the plug
 * complete.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTableDataWithApprovalButtonPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.actions.PrintBarCodeForAllItems;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.models.DelegateTransferPreviewTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.MinimalRegularInventoryModelEngine;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionViaPushOperation;
import com.daldevex.salespoint.inventory.suppliers.LoadStoreSupplyOperation;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;

import ha.lang.L;

public class InventoryTransferReceiver extends DirectCloudTrackNewStockIncomingPlug {

  /**
   * Set once in the constructor. Its group id is both the conflict-check key and the id handed to
   * the superclass.
   */
  private final InventoryDelegateGroupInfo inventoryDelegateGroupInfo;

  public InventoryTransferReceiver(InventoryDelegateGroupInfo inventoryDelegateGroupInfo) {
    // The group id goes to the superclass together with the false flag, whose meaning is defined
    // in the parent class.
    super(false, inventoryDelegateGroupInfo.getGroupId());
    this.inventoryDelegateGroupInfo = inventoryDelegateGroupInfo;

  }

  @Override
  public void computeUpdate(final SpikeActivityPlugExecutorModel executorModel, int plugIndex, int registeredIndex) throws Exception {
    setStarted(true);
 
    String batchId = inventoryDelegateGroupInfo.getGroupId();
    
    // A non-null supply under this group id means a transfer with the same id was already
    // accepted, so posting again would add the same stock twice.
    StoreSupply suppli = new LoadStoreSupplyOperation(batchId).operate();
    
    if (suppli != null) {
      NiceDialogInteractionManager.alertInfo(L.say("A conflict has been detected with transfer #1 and the transaction has failed. All transfer updates rolled back. -4conflict", batchId));
      setMessage("Transfer suspended due to transfer conflict with a previously accepted transfer with similar ID");
      // Removes the plug from the event view and ends without changing inventory.
      removeFromEventView(5);
      setComplete(true);
      return;
    }

    NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
    
    UIContext.get().getHarmonyService();
    
    String storeSourceId = inventoryDelegateGroupInfo.getSourceStoreId();
    ShopConnection source = new LoadShopConnectionViaPushOperation(storeSourceId).operate();
    

    
    // Uses the logged-in user when there is one and the store's admin user otherwise, so a
    // transfer can be posted with no session open. The same user fills both user arguments of the
    // processor.
    final UserKeys admin;
    
    if (UIContext.get().isLoggedIn()) {
      admin = UIContext.get().loadCurrentUser();
    } else {
      admin = new LoadAdminUserOperation().operate();
    }

    // UPDATE_DIRECTLY is the conflict option handed to the processor for imported items that clash
    // with existing stock.
    final TransfersBundleProcessing proc = new TransfersBundleProcessing(source, inventoryDelegateGroupInfo, StockImportConflictOption.UPDATE_DIRECTLY, admin, admin);

 
    // Passes this plug in so that loading the bundle can report back to it.
    TransferRequestBundle bundle =   proc.getTransferBundle(this);

    
    final DelegateTransferPreviewTableModel transferPrev = new DelegateTransferPreviewTableModel(bundle.getLbundle());
    
    
    SimpleTableDataWithApprovalButtonPanel simpleacept =  new SimpleTableDataWithApprovalButtonPanel(transferPrev);
    
    
    simpleacept.setQuestion(L.say("Transfer Approval: Confirm the list of items received and approve if in order. Otherwise Cancel ", ""));
    
    Boolean acceptNow = (Boolean) ops.takeInputBeforeContinue(simpleacept, 900, 500);
    
    // Null, false or a closed dialog all count as a refusal, and the plug completes with nothing
    // posted.
    if (!Boolean.TRUE.equals(acceptNow)) {
      setComplete(true);
      return;
    }
    

      // A false result is treated as a failed post, and the alert below tells the user that every
      // update was rolled back.
      Boolean added = proc.acceptAndProcess(bundle);
      
     
      if (added) {
        GenericInventoryTableModel tmodel = new GenericInventoryTableModel();
        tmodel.setDisableEdit(false);
        tmodel.setInventoryModelEngine(new MinimalRegularInventoryModelEngine());
        tmodel.addItemsToList(proc.getItemsadded());
        
        // Replaces the report's default print action so that its print button prints barcode
        // labels for every added item.
        TableReportPlainPanel tabreport = new TableReportPlainPanel(tmodel) {
          
          @Override
          public HAExtendedUIPluginAction getDefaultPrintAction(ContextTableModel tableModel) {
            return new PrintBarCodeForAllItems((GenericInventoryTableModel) tableModel);
          }
          
        };
        
        tabreport.setTableTitle("List of items successfully added to inventory");
        tabreport.setPrintLabel("Print All Barcode Labels");
        ops.viewDataBeforeContinue(tabreport, 900, 500);
        
        setComplete(true);
        return;
      } else {


        
        // On failure the bundle's error list is shown instead of the full list, so the user sees
        // which items blocked the post. The rollback alert appears only after this view is closed.
        DelegateTransferPreviewTableModel transferPreverr = new DelegateTransferPreviewTableModel(bundle.errlbundle);
        TableReportPlainPanel tabreport = new TableReportPlainPanel(transferPreverr);
        
        tabreport.setTableTitle("Error: List of Items preventing this transfer from completing");
        
        
        ops.viewDataBeforeContinue(tabreport, 900, 500);
        
        
        NiceDialogInteractionManager.alertInfo("A transaction error has occurred while attempting to post thie transfer. All transfer updates have been rolled back. Pls try again or contact support ");
        setComplete(true);
        return;
      }
      

  }

}
