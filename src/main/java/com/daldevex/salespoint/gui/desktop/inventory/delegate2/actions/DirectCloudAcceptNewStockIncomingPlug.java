/*
 * Cloud plug that checks for stock transfers sent to this store, lets the user pick which to
 * accept, and posts each chosen batch into local inventory. computeUpdate fetches pending batches,
 * shows them in a choice table, then for each pick checks for an earlier supply with the same
 * group id, loads the source store, builds a bundle with TransfersBundleProcessing and asks for
 * approval of a preview. An approved bundle is processed, followed by an acknowledgement plug and
 * a report of added items; a conflict, missing store, failure or cancel ends the whole run. The
 * plug is also a transport status tracker whose onTransportStatus logs progress.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.sound.SoundWavePlayer;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTableChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTableDataWithApprovalButtonPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.actions.PrintBarCodeForAllItems;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.models.DelegateTransferPreviewTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.MinimalRegularInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.MinimalTranferCompletionReportModelEngine;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.daldevex.salespoint.inventory.delegation.AbstractRemoteDelegateItemImportProvider;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionViaPushOperation;
import com.daldevex.salespoint.inventory.suppliers.LoadStoreSupplyOperation;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class DirectCloudAcceptNewStockIncomingPlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker {

   /**
    * Replaced by the server's pending list on each computeUpdate, so getTotalPendings and
    * getGroupsList report the latest fetch, or an empty list before the first.
    */
   private List<InventoryDelegateGroupInfo> groupsList;
   /**
    * Posting user. When null, computeUpdate falls back to the logged-in user and then to the admin
    * user.
    */
   private final UserKeys key;
   private InventoryTablePanel ipanel;

    /**
     * Every constructor builds the same inventory panel with labelling menus and the minimal
     * regular engine; they differ only in the parent's multiple flag and id and in where key comes
     * from.
     */
    public DirectCloudAcceptNewStockIncomingPlug() {
       super(false);
        groupsList = new ArrayList<InventoryDelegateGroupInfo>();
        ipanel = new InventoryTablePanel();
        ipanel.configure();
        ipanel.addLabellingMenuGroups();
         key = UIContext.get().loadCurrentUser();
        ipanel.initDisplayViews(new MinimalRegularInventoryModelEngine());
    }

    
    /**
     * Uses the supplied key rather than the current user.
     */
    public DirectCloudAcceptNewStockIncomingPlug(UserKeys kokey, boolean multiple, String pid) {
        super(multiple, pid);
        groupsList = new ArrayList<InventoryDelegateGroupInfo>();
        ipanel = new InventoryTablePanel();
        ipanel.configure();
        ipanel.addLabellingMenuGroups();
      key=kokey;
        ipanel.initDisplayViews(new MinimalRegularInventoryModelEngine());
    }

    public DirectCloudAcceptNewStockIncomingPlug(boolean multiple, String pid) {
        super(multiple, pid);
        groupsList = new ArrayList<InventoryDelegateGroupInfo>();
        ipanel = new InventoryTablePanel();
        ipanel.configure();
        ipanel.addLabellingMenuGroups();
      key = UIContext.get().loadCurrentUser();
        ipanel.initDisplayViews(new MinimalRegularInventoryModelEngine());
    }
    
     public DirectCloudAcceptNewStockIncomingPlug(UserKeys key) {
        super(false);
        this.key=key;
        groupsList = new ArrayList<InventoryDelegateGroupInfo>();
        ipanel = new InventoryTablePanel();
        ipanel.configure();
        ipanel.addLabellingMenuGroups();
        ipanel.initDisplayViews(new MinimalRegularInventoryModelEngine());   
    }

    
  public Integer getTotalPendings(){
      return groupsList.size();
  }

  public List<InventoryDelegateGroupInfo> getGroupsList() {
      return groupsList;
  }

  @Override
    public String getEventName() {
        return "Inventory Cloud Transfer Service";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel,int row, int col) throws Exception {
     setStarted(true);
        setMessage("Checking cloud account for incoming stock transfers...");
        HarmonySyncAPIConnector api=UIContext.get().getApiConnect();
        System.out.println("I got here...."+api);
        // Without an API connector there is nothing to poll, so the plug reports the problem and
        // completes at once.
        if(api==null){
            setMessage(L.say("Cloud network is not yet reachable...Check your subscription or network", ""));
            removeFromEventView(3);
            setComplete(true);
            return;
        }
        // A null result is treated as the server being unreachable in the else branch below, while
        // a non-null result with no pendings ends with the completion message.
        CloudInventoryTransferObject da = api.getTransferDetails();
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        
        if (da != null) {
        setMessage("Accessing Stock Listing..."); 
            System.out.println("Found Batches: " + da);
            groupsList = da.getPendings();
            if (!groupsList.isEmpty()) {
              // The sound and the choice dialog appear only when at least one batch is pending.
              new SoundWavePlayer("ring.wav").playSound();
              DelegateArrivalTableModel delg = new DelegateArrivalTableModel(groupsList);
               SimpleTableChoiceInputPanel jtable = new SimpleTableChoiceInputPanel();
               jtable.setButtonText("Accept Selected Transfer...");
                  jtable.setQuestion(groupsList.size()+ " new stock batch(es) has been sent from your warehouse? Select and Click \"Accept Selected Transfer\"");
                  jtable.setModels(delg);
                  // The choice panel returns the selected batches, or null when the user closes it
                  // without accepting.
                  List<InventoryDelegateGroupInfo> downloadexe=(List<InventoryDelegateGroupInfo>)ops.takeInputBeforeContinue(jtable,900,450);
                  
                  if(downloadexe==null){
                    setMessage("Process cancelled");
                    removeFromEventView(3);
                    setComplete(true);
                    return;
                  }
                  
                   // Batches are handled one at a time in the order returned; any failure or
                   // cancel returns from computeUpdate, so later selected batches are not
                   // processed in this run. Null entries are skipped.
                   for(InventoryDelegateGroupInfo inventoryDelegateGroupInfo:downloadexe){
                System.out.println("Accepting..."+inventoryDelegateGroupInfo);
                if (inventoryDelegateGroupInfo == null) continue;
                    
                    String batchId = inventoryDelegateGroupInfo.getGroupId();
                    System.out.println("Batch No: " + batchId);
                    // An existing local supply with this group id means the batch was accepted
                    // before, so the run stops rather than posting the same stock twice. The batch
                    // id is passed to L.say with the message text.
                    StoreSupply suppli = new LoadStoreSupplyOperation(batchId).operate();
                    
                    if (suppli != null){
                        System.out.println("Date Btw: "+CommonDateUtils.countDaysBetweenDates(suppli.getSupplyDate(), new Date()));
                        NiceDialogInteractionManager.alertInfo(L.say("A transfer stock conflict has been detected with transfer #1 and the transaction has failed. All transfer updates rolled back. -1", batchId),false);
                        setMessage("Transfer suspended due to transfer conflict with a previously accepted transfer with similar ID");
                        removeFromEventView(5);
                        setComplete(true);
                        return;
                    }
                    String storeSourceId= inventoryDelegateGroupInfo.getSourceStoreId();
                    System.out.println("storeSourceId: "+storeSourceId);
                    // The source store must already be registered locally; unlike the other exits,
                    // this one completes without calling removeFromEventView.
                    ShopConnection source=new LoadShopConnectionViaPushOperation(storeSourceId).operate();
                    if(source==null){
                         NiceDialogInteractionManager.alertInfo("A transfer message has been received but the source/origin store has not been registered at this point. Go to Stores and add the store");
                         setComplete(true);
                         return;
                    }
                    Global.log(this, "Processing Bundle: " + inventoryDelegateGroupInfo.getGroupId());
                    UserKeys admin;
                     // The key held by this plug posts the transfer when there is one, then the
                     // logged-in user. Otherwise the admin user is loaded. The same key fills
                     // both user parameters.
                     if(key!=null)admin=key;
                     else if(UIContext.get().isLoggedIn())admin=UIContext.get().loadCurrentUser();
                     else admin=new LoadAdminUserOperation().operate();
                    // StockImportConflictOption.UPDATE_DIRECTLY is used for every batch, with no
                    // prompt for another option.
                    TransfersBundleProcessing proc = new TransfersBundleProcessing(source, inventoryDelegateGroupInfo, StockImportConflictOption.UPDATE_DIRECTLY,admin,admin);
                    // This plug is passed in, and as a SpikeBinaryTransportStatusTracker it can
                    // receive progress through onTransportStatus.
                    TransferRequestBundle bundle = proc.getTransferBundle(this);

                    // The preview lists the bundle's items so the user can check them before
                    // anything is posted.
                    DelegateTransferPreviewTableModel transferPrev = new DelegateTransferPreviewTableModel(bundle.getLbundle());
                    SimpleTableDataWithApprovalButtonPanel simpleacept = new SimpleTableDataWithApprovalButtonPanel(transferPrev);
                    simpleacept.setQuestion(L.say("Transfer Approval: Confirm the list of items received and approve if in order. Otherwise Cancel ", ""));

                    // Blocks until the user answers; Boolean.TRUE.equals treats a null answer,
                    // such as a closed dialog, the same as a refusal.
                    Boolean acceptNow = (Boolean) ops.takeInputBeforeContinue(simpleacept,900,500);
                    
                    // Created fresh for each batch and filled only when processing fails.
                    List<AbstractRemoteDelegateItemImportProvider> failedBatches = new ArrayList<AbstractRemoteDelegateItemImportProvider>();

                    if (Boolean.TRUE.equals(acceptNow)) {
                        // acceptAndProcess posts the bundle; a false result leads to the error
                        // report and the rollback message below.
                        Boolean added = proc.acceptAndProcess(bundle);
                        System.out.println("Added: " + added);
                        if (added){
                      // The acknowledgement plug is inserted at the top of the event view and
                      // given the processor that posted this batch.
                      addNewEventViewFromTop(new PostTransferAcknowledgementPlug(proc));          
                    GenericInventoryTableModel tmodel = new GenericInventoryTableModel();
                     tmodel.setDisableEdit(false);
                     tmodel.setInventoryModelEngine(new MinimalTranferCompletionReportModelEngine());
                     tmodel.addItemsToList(proc.getItemsadded());

                     // The report overrides its default print action so that printing produces
                     // barcode labels for every item added.
                     TableReportPlainPanel tabreport = new TableReportPlainPanel(tmodel) {
                          @Override
                          public HAExtendedUIPluginAction getDefaultPrintAction(ContextTableModel f) {
                            return new PrintBarCodeForAllItems((GenericInventoryTableModel) f);
                          }
                     }; 
                          tabreport.setTableTitle("List of items successfully added to inventory");
                          tabreport.setPrintLabel("Print All Barcode Labels");
                   
                          // Blocks until the user closes the report, so the next selected batch is
                          // checked only after that.
                          ops.viewDataBeforeContinue(tabreport,900,500);
                          
                    }else{
                    // The bundle's error list holds the items that blocked the transfer, shown in
                    // the same preview layout as the approval table.
                    failedBatches.addAll(bundle.errlbundle);
                    DelegateTransferPreviewTableModel transferPreverr = new DelegateTransferPreviewTableModel(failedBatches);
                     TableReportPlainPanel tabreport = new TableReportPlainPanel(transferPreverr);
                          tabreport.setTableTitle("Error: List of Items preventing this transfer from executing successfully");
           
            ops.viewDataBeforeContinue(tabreport,900,500);
            NiceDialogInteractionManager.alertInfo("A transaction error has occurred while attempting to post this transfer. All transfer updates have been rolled back. Pls try again or contact support ");
            removeFromEventView(3);
            setComplete(true);
            return;
                    
                    }
                   
                    } else {
                        
                        // Declining one batch ends the whole run, including any further selected
                        // batches.
                        NiceDialogInteractionManager.alertInfo("Transfer acceptance cancelled. You can do it later");
                        removeFromEventView(3);
                        setComplete(true);
                        return;
                    }
                    }
                
            }
        // Reached after every selected batch was accepted, or when no batches were pending.
        setMessage("Completed and processing...");
        }else{
        setMessage("Unable to connect with remote stock server at the moment...");
        }
         // Shared exit for the completed and unreachable-server paths.
         removeFromEventView(3);
        setComplete(true);
    }

     @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("cloudon32.png");
    }

    /**
     * Called with the total and current counts during a transfer; it only logs them.
     */
    @Override
    public void onTransportStatus(long total, long current) {
          Global.log(this, "Total Delegate Acknowledge Packet To Send: " + total);
          Global.log(this, "Current Delegate Acknowledge Packet Sent: " + current);
    }
    
    
}
