/*
 * Runs as a background activity that asks the cloud API for pending stock transfers and posts them
 * into local inventory, either automatically or after an authorised user picks and approves them.
 * computeUpdate drives the whole flow: it replaces groupsList with the pendings from the cloud,
 * checks each group against an existing store supply with the same id, builds a
 * TransfersBundleProcessing bundle, accepts it, then shows either the items added (with barcode
 * printing) or the items that blocked the transfer. The plug marks itself started on entry and
 * complete on each exit path. It also acts as the transport tracker passed to getTransferBundle,
 * and onTransportStatus only logs the progress it receives.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.sound.SoundWavePlayer;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HADataBinder;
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
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionViaPushOperation;
import com.daldevex.salespoint.inventory.suppliers.LoadStoreSupplyOperation;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

@SuppressWarnings("serial")
public class DirectCloudTrackNewStockIncomingPlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker {
    
    /**
     * Starts empty and is replaced wholesale in computeUpdate, so getTotalPendings gives 0 before
     * the first run and afterwards the size of the last cloud response, null entries included even
     * though processing skips them.
     */
    private List<InventoryDelegateGroupInfo> groupsList = new ArrayList<>();
    /**
     * Roles of this user decide whether the manual approval dialog appears; constructors without a
     * UserKeys argument read the current user from UIContext when the plug is built, not when it
     * runs.
     */
    private final UserKeys key;
    /**
     * Every constructor prepares this panel in the same order: configure, add labelling menu
     * groups, then init display views with a MinimalRegularInventoryModelEngine.
     */
    private InventoryTablePanel ipanel = new InventoryTablePanel();

    /**
     * Single (non-multiple) plug acting for the user loaded at construction time.
     */
    public DirectCloudTrackNewStockIncomingPlug() {
        super(false);
        ipanel.configure();
        ipanel.addLabellingMenuGroups();
        this.key = UIContext.get().loadCurrentUser();
        ipanel.initDisplayViews(new MinimalRegularInventoryModelEngine());
        setMessage("Checking cloud inventory account for new stock items...");

    }

    /**
     * Passes the multiple flag and pid to the superclass and acts for the given user instead of
     * the current one.
     */
    public DirectCloudTrackNewStockIncomingPlug(UserKeys kokey, boolean multiple, String pid) {
        super(multiple, pid);
        ipanel.configure();
        ipanel.addLabellingMenuGroups();
        this.key = kokey;
        ipanel.initDisplayViews(new MinimalRegularInventoryModelEngine());
        setMessage("Checking cloud inventory account for new stock items...");
    }

    public DirectCloudTrackNewStockIncomingPlug(boolean multiple, String pid) {
        super(multiple, pid);
        ipanel.configure();
        ipanel.addLabellingMenuGroups();
        this.key = UIContext.get().loadCurrentUser();
        ipanel.initDisplayViews(new MinimalRegularInventoryModelEngine());

        setMessage("Checking cloud inventory account for new stock items...");

    }

    /**
     * Non-multiple plug for an explicit user, with no pid.
     */
    public DirectCloudTrackNewStockIncomingPlug(UserKeys key) {
        super(false);
        this.key = key;
        ipanel.configure();
        ipanel.addLabellingMenuGroups();

        ipanel.initDisplayViews(new MinimalRegularInventoryModelEngine());

        setMessage("Checking cloud inventory account for new stock items...");
    }

    public Integer getTotalPendings() {
        return groupsList.size();
    }

    public List<InventoryDelegateGroupInfo> getGroupsList() {
        return groupsList;
    }

    @Override
    public String getEventName() {
        return "Inventory Cloud Transfer Service";
    }

    /**
     * The executorModel, row and col arguments are not read; all input comes from the cloud API,
     * the policy setting and the user's dialog answers.
     */
    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);
        // A null result is treated as no connection to the stock server; a non-null result with no
        // pendings simply ends with the completed message.
        CloudInventoryTransferObject da = UIContext.get().getApiConnect().getTransferDetails();

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

        if (da != null) {
            setMessage("Accessing Stock Listing...");
            Global.log(this, "Found Batches: " + da);
            groupsList = da.getPendings();
            if (!groupsList.isEmpty()) {
                // The ring sound plays once per check, and only when at least one pending batch
                // exists.
                new SoundWavePlayer("ring.wav").playSound();
                // Defaults to false, so without this policy setting the manual approval path is
                // taken.
                Boolean autoSyncStock = HADataBinder.getBool("policy.transfers.online.addup.auto", false);
                // Automatic posting of every pending transfer without user approval
                if (autoSyncStock && !UIContext.get().isPlusOneAccount()) {

                    // Groups are posted in list order; the loop ends at the first conflict or
                    // failed post, and every success opens its own report dialog that blocks until
                    // the user closes it.
                    for (InventoryDelegateGroupInfo inventoryDelegateGroupInfo : groupsList) {
                        if (inventoryDelegateGroupInfo == null) {
                            continue;
                        }
                        String batchId = inventoryDelegateGroupInfo.getGroupId();
                        // A non-null supply under this group id means the batch was taken in
                        // before, so the run stops here; later groups are not processed and
                        // earlier ones in this loop are not revisited.
                        StoreSupply suppli = new LoadStoreSupplyOperation(batchId).operate();
                        if (suppli != null) {
                            // Prints the day count between the existing supply date and now to
                            // standard output; the value does not change the outcome.
                            System.out.println("Date Btw: " + CommonDateUtils.countDaysBetweenDates(suppli.getSupplyDate(), new Date()));
                            ops.alertInfo(L.say("A transfer stock conflict has been detected with transfer #1 and the transaction has failed. All transfer updates rolled back. -2", new String[]{batchId}), false);
                            setMessage("Transfer suspended due to transfer conflict with a previously accepted transfer with similar ID");
                            removeFromEventView(5);
                            setComplete(true);
                            return;
                        }

                        String storeSourceId = inventoryDelegateGroupInfo.getSourceStoreId();
                        // The sending store is looked up by its source store id through the push
                        // connection records.
                        ShopConnection source = new LoadShopConnectionViaPushOperation(storeSourceId).operate();
                        UserKeys admin;
                        // The logged-in user acts for the transfer; with no login an admin user is
                        // loaded instead, and the same user is passed twice to the processor.
                        if (UIContext.get().isLoggedIn()) {
                            admin = UIContext.get().loadCurrentUser();
                        } else {
                            admin = new LoadAdminUserOperation().operate();
                        }
                        // UPDATE_DIRECTLY is the conflict option used for stock that already
                        // exists locally.
                        TransfersBundleProcessing proc = new TransfersBundleProcessing(source, inventoryDelegateGroupInfo, StockImportConflictOption.UPDATE_DIRECTLY, admin, admin);
                        // Passing this plug as the tracker routes the transfer's progress counts
                        // to onTransportStatus.
                        TransferRequestBundle bundle = proc.getTransferBundle(this);

                        Boolean added = proc.acceptAndProcess(bundle);
                        if (added) {
                            // An acknowledgement plug carrying the processor is added at the top
                            // of the event view.
                            addNewEventViewFromTop(new PostTransferAcknowledgementPlug(proc));

                            // Builds an editable table of exactly the items the processor reports
                            // as added.
                            GenericInventoryTableModel tmodel = new GenericInventoryTableModel();
                            tmodel.setDisableEdit(false);
                            tmodel.setInventoryModelEngine(new MinimalRegularInventoryModelEngine());
                            tmodel.addItemsToList(proc.getItemsadded());
                            // The anonymous subclass swaps the default print action for one
                            // printing barcodes for every row; the cast holds because the model
                            // given here is a GenericInventoryTableModel.
                            TableReportPlainPanel tabreport = new TableReportPlainPanel(tmodel) {
                                @Override
                                public HAExtendedUIPluginAction getDefaultPrintAction(ContextTableModel f) {
                                    return new PrintBarCodeForAllItems((GenericInventoryTableModel) f);
                                }
                            };
                            tabreport.setTableTitle("List of items successfully added to inventory");
                            tabreport.setPrintLabel("Print All Barcode Labels");
                            // Blocks until the user closes the report.
                            ops.viewDataBeforeContinue(tabreport, 900, 500);
                            // Marks completion but the loop goes on to the next group.
                            setComplete(true);
                        } else {
                            // errlbundle holds the items that stopped the transfer; after showing
                            // them and the alert, the run returns without handling later groups
                            // and without removing itself from the event view.
                            DelegateTransferPreviewTableModel transferPreverr = new DelegateTransferPreviewTableModel(bundle.errlbundle);
                            TableReportPlainPanel tabreport = new TableReportPlainPanel(transferPreverr);
                            tabreport.setTableTitle("Error: List of Items preventing this transfer from completing");
                            ops.viewDataBeforeContinue(tabreport, 900, 500);
                            ops.alertInfo("A transaction error has occurred while attempting to post this transfer. All transfer updates have been rolled back. Pls try again or contact support ");
                            setComplete(true);
                            return;
                        }

                    }

                } else if (key != null && (key.isInventory() || key.isAdmin() || key.isManager())) {
                    // Reached only when automatic posting is off or the account is a plus-one
                    // account, and the user has the inventory, admin or manager role; any other
                    // user gets no dialog and the run just completes.
                    DelegateArrivalTableModel delg = new DelegateArrivalTableModel(groupsList);
                    SimpleTableChoiceInputPanel jtable = new SimpleTableChoiceInputPanel();
                    jtable.setButtonText("Accept Selected Transfer...");
                    jtable.setQuestion(groupsList.size() + " new stock batch(es) has been sent from your warehouse? Select and Click \"Accept Selected Transfer\"");
                    jtable.setModels(delg);
                    // The dialog returns the user's chosen batches as a list, or null when
                    // cancelled.
                    List<InventoryDelegateGroupInfo> downloadexe = (List<InventoryDelegateGroupInfo>) ops.takeInputBeforeContinue(jtable, 900, 450);
                    if (downloadexe == null) {
                        setMessage("Process cancelled");
                        setComplete(true);
                        removeFromEventView(3);
                        return;
                    }
                    // Each selected batch is checked for conflict, previewed for approval, then
                    // posted, one at a time in selection order.
                    for (InventoryDelegateGroupInfo inventoryDelegateGroupInfo : downloadexe) {
                        if (inventoryDelegateGroupInfo == null) {
                            continue;
                        }
                        String batchId = inventoryDelegateGroupInfo.getGroupId();
                        // Same duplicate-batch check as the automatic path.
                        StoreSupply suppli = new LoadStoreSupplyOperation(batchId).operate();
                        if (suppli != null) {
                            ops.alertInfo(L.say("A conflict has been detected with transfer #1 and the transaction has failed. All transfer updates rolled back. -3conflict", new String[]{batchId}));
                            setMessage("Transfer suspended due to transfer conflict with a previously accepted transfer with similar ID");
                            removeFromEventView(5);
                            setComplete(true);
                            return;
                        }
                        UserKeys admin;
                        if (UIContext.get().isLoggedIn()) {
                            admin = UIContext.get().loadCurrentUser();
                        } else {
                            admin = new LoadAdminUserOperation().operate();
                        }
                        String storeSourceId = inventoryDelegateGroupInfo.getSourceStoreId();
                        ShopConnection source = new LoadShopConnectionViaPushOperation(storeSourceId).operate();

                        TransfersBundleProcessing proc = new TransfersBundleProcessing(source, inventoryDelegateGroupInfo, StockImportConflictOption.UPDATE_DIRECTLY, admin, admin);
                        TransferRequestBundle bundle = proc.getTransferBundle(this);
                        // The preview lists getLbundle, the items this transfer would bring in, so
                        // the user approves the actual contents.
                        DelegateTransferPreviewTableModel transferPrev = new DelegateTransferPreviewTableModel(bundle.getLbundle());
                        SimpleTableDataWithApprovalButtonPanel simpleacept = new SimpleTableDataWithApprovalButtonPanel(transferPrev);
                        simpleacept.setQuestion(L.say("Transfer Approval: Confirm the list of items received and approve if in order. Otherwise Cancel ", new String[]{""}));
                        Boolean acceptNow = (Boolean) ops.takeInputBeforeContinue(simpleacept, 900, 500);

                        // A closed dialog (null) and an explicit cancel (false) both end the run
                        // before this batch is posted, skipping any later selected batches.
                        if (acceptNow == null || !acceptNow) {
                            setComplete(true);
                            return;
                        }
                        Boolean added = proc.acceptAndProcess(bundle);
                        if (added) {
                            addNewEventViewFromTop(new PostTransferAcknowledgementPlug(proc));

                            GenericInventoryTableModel tmodel = new GenericInventoryTableModel();
                            tmodel.setDisableEdit(false);
                            tmodel.setInventoryModelEngine(new MinimalRegularInventoryModelEngine());
                            tmodel.addItemsToList(proc.getItemsadded());
                            TableReportPlainPanel tabreport = new TableReportPlainPanel(tmodel) {
                                @Override
                                public HAExtendedUIPluginAction getDefaultPrintAction(ContextTableModel f) {
                                    return new PrintBarCodeForAllItems((GenericInventoryTableModel) f);
                                }
                            };
                            tabreport.setTableTitle("List of items successfully added to inventory");
                            tabreport.setPrintLabel("Print All Barcode Labels");
                            ops.viewDataBeforeContinue(tabreport, 900, 500);
                            setComplete(true);
                        } else {
                            DelegateTransferPreviewTableModel transferPreverr = new DelegateTransferPreviewTableModel(bundle.errlbundle);
                            TableReportPlainPanel tabreport = new TableReportPlainPanel(transferPreverr);
                            tabreport.setTableTitle("Error: List of Items preventing this transfer from completing");
                            ops.viewDataBeforeContinue(tabreport, 900, 500);
                            ops.alertInfo("A transaction error has occurred while attempting to post thie transfer. All transfer updates have been rolled back. Pls try again or contact support ");
                            setComplete(true);
                            return;
                        }

                    }

                }

            }

            // Reached when there were no pendings, the user lacked the roles, or every batch in
            // the loop was posted.
            setMessage("Completed and processing...");

        } else {
            // Only a null transfer-details result leads here.
            setMessage("Unable to connect with remote stock server at the moment...");
        }
        setComplete(true);
        removeFromEventView(5);

    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("cloudon32.png");
    }

    @Override
    public void onTransportStatus(long total, long current) {
        Global.log(this, "Total Delegate Acknowledge Packet To Send: " + total);
        Global.log(this, "Current Delegate Acknowledge Packet Sent: " + current);

    }
}
