/*
 * Polls the cloud API for pending incoming stock transfers and, when the auto add-up policy is on
 * and the account is not a plus-one account, imports each one into local inventory. Each pending
 * group is checked for an existing local supply with the same id, for its age against the expiry
 * setting and, if approval is enabled, for user confirmation. Only then does
 * TransfersBundleProcessing accept it. Each accepted group queues a
 * PostTransferAcknowledgementPlug, and the run ends by showing either the added items with barcode
 * printing or the items that blocked the transfer. A non-onetime plug pauses and refreshes to poll
 * again.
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
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTableDataWithApprovalButtonPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.actions.PrintBarCodeForAllItems;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.models.DelegateTransferPreviewTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.MinimalRegularInventoryModelEngine;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.daldevex.salespoint.inventory.delegation.AbstractRemoteDelegateItemImportProvider;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionViaPushOperation;
import com.daldevex.salespoint.inventory.suppliers.LoadStoreSupplyOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class QueryServerForNewStockIncomingPlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker {

    /**
     * Replaced by the server's pending list on each successful lookup, and read by
     * getTotalPendings.
     */
    private List<InventoryDelegateGroupInfo> groupsList;
    /**
     * When true, a successful pass ends by removing the plug from the view instead of rescheduling
     * it.
     */
    private boolean onetime;
    private InventoryTablePanel ipanel;

    /**
     * This constructor leaves onetime false, so the plug keeps polling.
     */
    public QueryServerForNewStockIncomingPlug() {
        super(false);
        this.groupsList = new ArrayList();
        ipanel = new InventoryTablePanel();
        ipanel.configure();
        ipanel.addLabellingMenuGroups();
        ipanel.initDisplayViews(new MinimalRegularInventoryModelEngine());

        setMessage("Checking cloud inventory account for new stock items...");
    }

    public QueryServerForNewStockIncomingPlug(boolean onetime) {
        super(false);
        this.onetime = onetime;
        this.groupsList = new ArrayList();
        ipanel = new InventoryTablePanel();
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

    @Override
    public
    @SuppressWarnings("SleepWhileInLoop")
    void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
        this.setStarted(true);
        CloudInventoryTransferObject da = UIContext.get().getApiConnect().getTransferDetails();
        Global.log(this, "Tracking online stock resp: " + da);
        // One dialog manager is shared by every notice, approval prompt and report shown during
        // this pass.
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();

        if (da != null) {
            setMessage("Accessing Stock Listing...");
            Global.log(this, "Found Batches: " + da);
            this.groupsList = da.getPendings();
            if (!groupsList.isEmpty()) {
                new SoundWavePlayer("ring.wav").playSound();
                // Both policy flags default to off, and the expiry period defaults to 7 days.
                boolean autoSyncStock = HADataBinder.getBool("policy.transfers.online.addup.auto", Boolean.FALSE);
                boolean autoapproval = HADataBinder.getBool("enable.inventory.remote.price.change.approve", Boolean.FALSE);
                Integer autoexpiredays = HADataBinder.getInt("policy.transfer.expire.period", 7);
                System.out.println("autoSyncStock && !UIContext.get().isPlusOneAccount(): " + (autoSyncStock && !UIContext.get().isPlusOneAccount()));
                System.out.println("autoSyncStock: " + autoSyncStock);

                // Without auto add-up, pending groups are only counted and the ring plays; nothing
                // is imported.
                if (autoSyncStock && !UIContext.get().isPlusOneAccount()) {
                    List<ShopItemView> allitems = new ArrayList();
                    List<AbstractRemoteDelegateItemImportProvider> failedBatches = new ArrayList();
                    for (InventoryDelegateGroupInfo inventoryDelegateGroupInfo : groupsList) {
                        String batchId = inventoryDelegateGroupInfo.getGroupId();
                        // A supply already stored under this batch id is treated as a conflict,
                        // and the whole run stops at once, skipping the remaining groups and the
                        // summary report.
                        StoreSupply suppli = new LoadStoreSupplyOperation(batchId).operate();
                        if (suppli != null) {
                            System.out.println("Date Btw: " + CommonDateUtils.countDaysBetweenDates(suppli.getSupplyDate(), new Date()));
                            int datysbtw = CommonDateUtils.countDaysBetweenDates(suppli.getSupplyDate(), new Date());
                            // The conflict notice is shown only when the existing supply is under
                            // 7 days old; older conflicts stop the run silently apart from the
                            // status text.
                            if (datysbtw < 7) {
                                ops.notifyBeforeClosingDontBlock(L.say("A transfer stock conflict has been detected with transfer #1 and the transaction has failed. All transfer updates rolled back. -6conflict", batchId));
                            }
                            setMessage("Transfer suspended due to transfer conflict with a previously accepted transfer with similar ID");
                            this.removeFromEventView(5);
                            this.setComplete(true);
                            return;
                        }
                        // A group whose flow date is more than autoexpiredays days old is skipped
                        // with a notice. With the default 7, a group 8 days old is skipped and one
                        // 7 days old is imported.
                        if (CommonDateUtils.countDaysBetweenDates(inventoryDelegateGroupInfo.getFlowDate(), new Date()) > autoexpiredays) {
                            ops.notifyAndContinue(L.say("The transfer #1 is older than #2 days expire settings and will be ignored.", inventoryDelegateGroupInfo.getGroupId(), autoexpiredays));
                        } else {
                            String storeSourceId = inventoryDelegateGroupInfo.getSourceStoreId();
                            ShopConnection source = new LoadShopConnectionViaPushOperation(storeSourceId).operate();
                            UserKeys admin;
                            // The logged-in user acts as both admin arguments; with no one logged
                            // in, the stored admin user is loaded instead.
                            if (UIContext.get().isLoggedIn()) {
                               admin = UIContext.get().loadCurrentUser();
                            } else {
                                admin = new LoadAdminUserOperation().operate();
                            }
                            // UPDATE_DIRECTLY is the conflict option passed to the bundle
                            // processing for every automatic import.
                            TransfersBundleProcessing proc = new TransfersBundleProcessing(source, inventoryDelegateGroupInfo, StockImportConflictOption.UPDATE_DIRECTLY, admin, admin);
                            TransferRequestBundle bundle = proc.getTransferBundle(this);



                            // With approval on, the user sees the bundle's items and must press
                            // approve; any other answer ends the run without importing this or
                            // later groups.
                            if (autoapproval) {
                                DelegateTransferPreviewTableModel  transferPrev = new DelegateTransferPreviewTableModel(bundle.getLbundle());
                                SimpleTableDataWithApprovalButtonPanel simpleacept = new SimpleTableDataWithApprovalButtonPanel<>(transferPrev);
                                simpleacept.setQuestion(L.say("Transfer Approval: Confirm the list of items received and approve if in order. Otherwise Cancel ", ""));
                                Boolean acceptNow = (Boolean) ops.takeInputBeforeContinue(simpleacept, 900, 500);
                                if (!Boolean.TRUE.equals(acceptNow)) {
                                    setComplete(true);
                                    return;

                                }
                            }
                            // Success queues an acknowledgement plug carrying the added items;
                            // failure collects the bundle's error list for the final report.
                            Boolean added = proc.acceptAndProcess(bundle);
                            if (added) {
                                addNewEventViewFromTop(new PostTransferAcknowledgementPlug(proc));
                                allitems.addAll(proc.getItemsadded());
                            } else {
                                failedBatches.addAll(bundle.errlbundle);
                            }
                        }
                    }

                    // Added items from all groups are shown in one table whose print action prints
                    // barcodes for every listed item.
                    if (!allitems.isEmpty()) {
                        GenericInventoryTableModel tmodel = new GenericInventoryTableModel();
                        tmodel.setDisableEdit(false);
                        tmodel.setInventoryModelEngine(new MinimalRegularInventoryModelEngine());
                        tmodel.addItemsToList(allitems);
                        TableReportPlainPanel tabreport = new TableReportPlainPanel(tmodel) {
                            @Override
                            public HAExtendedUIPluginAction getDefaultPrintAction(ContextTableModel f) {
                                return new PrintBarCodeForAllItems((GenericInventoryTableModel) f);
                            }
                        };
                        tabreport.setTableTitle("List of items successfully added to inventory");
                        tabreport.setPrintLabel("Print All Barcode Labels");
                        ops.viewDataBeforeContinue(tabreport, 900, 500);
                    } else {
                        // This branch runs whenever nothing was added, including when every group
                        // was skipped as expired.
                        DelegateTransferPreviewTableModel  transferPrev = new DelegateTransferPreviewTableModel(failedBatches);
                        TableReportPlainPanel tabreport = new TableReportPlainPanel(transferPrev);
                        tabreport.setTableTitle("List of Items preventing this transfer from completing");
                        ops.viewDataBeforeContinue(tabreport, 900, 500);
                    }
                    this.setComplete(true);

                }
            }

            setMessage("Completed tracking new supplies.");
            // Onetime plugs stop after a successful lookup; a failed lookup falls through to the
            // pause and refresh even for onetime plugs.
            if (onetime) {
                this.setComplete(true);
                this.removeFromEventView(3);
                return;
            }

        } else {
            setMessage("Unable to connect with remote stock server at the moment...");
        }

        // Waits with pausePlugSignal(1800L), then refreshes the plug so the lookup runs again.
        this.pausePlugSignal(1800L);
        this.refreshEventPlug();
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
