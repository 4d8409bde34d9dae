/*
 * Polls the cloud for remote commands, stores them locally, runs each one through a handler from
 * RemoteCommandExecRegistry, and reports the outcome back. computeUpdate fetches a
 * RemoteCommandPacket, merges each CloudCommand into the local store by its webId, confirms the
 * download with updateDownloadStatus, then calls processCommandsList. processCommandsList reloads
 * the pending commands from the local store, checks the licence and the user's authorization, runs
 * each command and records a status on it. Executed and failed commands are then sent back through
 * updateStatusAndDiscard and updateStatusErrAndDiscard. Items touched by successful commands are
 * saved and shown in tables that can print barcodes, and the once flag decides whether the plug
 * completes after one pass or pauses and polls again.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.DefaultLoadByMemberDataOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.actions.PrintBarCodeForAllItems;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.MinimalRegularInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.TransferRequestInventoryModelEngine;
import com.daldevex.salespoint.inventory.delegation.CloudCommandOperations;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.salespoint.operations.users.LoadUserByStafIdOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class RemoteCommandExecutorPlug extends AbstractSpikeActivityPlug {

    /**
     * When true, computeUpdate marks the plug complete after one polling pass; when false it
     * pauses and refreshes instead. Only the boolean constructor can set it to true.
     */
    private final boolean once;// flag to run continuously or run once

    /**
     * Handler lookup used by processCommandsList, filled by init with one handler per supported
     * command type.
     */
    private final RemoteCommandExecRegistry registry;

    /**
     * Default constructor: the plug keeps polling.
     */
    public RemoteCommandExecutorPlug() {
        once = false;
        registry = RemoteCommandExecRegistry.get();
        init();
    }

    /**
     * Registers one handler instance per command type; processCommandsList marks any command with
     * no matching handler as ERROR with response COMMAND MISSING.
     */
    private void init() {
        registry.addCommand(new AuditUpCommand());
        registry.addCommand(new AuditDownCommand());
        registry.addCommand(new AuditDelegateDownCommand());
        registry.addCommand(new AuditPriceAdjustCommand());
        registry.addCommand(new AuditItemDetailsCommand());
        registry.addCommand(new AuditPictureUpdateCommand());
        registry.addCommand(new AuditPictureOtherUpdateCommand());
        // The picture-slot variants are nested classes of AuditPictureUpdateCommand and are
        // registered as separate handlers.
        registry.addCommand(new AuditPictureUpdateCommand.AuditPicture2UpdateCommand());
        registry.addCommand(new AuditPictureUpdateCommand.AuditPicture3UpdateCommand());
        registry.addCommand(new AuditStaffUpdateCommand());
        registry.addCommand(new AuditInvoiceApprovalCommand());
        registry.addCommand(new AuditSalesPriceAdjustCommand());
        registry.addCommand(new AuditStockDeleteCommand());
        registry.addCommand(new AuditDiscountUpdateCommand());
        registry.addCommand(new AuditLocationUpdateCommand());
        registry.addCommand(new AuditStaffCreateCommand());
        registry.addCommand(new AuditRoleUpdateCommand());
        registry.addCommand(new AuditTransferApprovalCommand());
        registry.addCommand(new AuditStockDirectCreateCommand());
        registry.addCommand(new AuditStockSyncRequestCommand());
        registry.addCommand(new AuditQtyStockSyncRequestCommand());
        registry.addCommand(new AuditSalesBalanceCommand());
        registry.addCommand(new AuditSalesReturnBalanceCommand());
        registry.addCommand(new AuditRunExtendedReportCommand());
        registry.addCommand(new AuditItemComposeDetailsCommand());
        registry.addCommand(new AuditBankAccountCreateCommand());
        registry.addCommand(new AuditCreateVoucherCardCommand());
        registry.addCommand(new CreateInvoiceAuditCommand());
        registry.addCommand(new ForexPriceUpdateCommand());
        registry.addCommand(new AuditItemDiscountPromoCommand());
        registry.addCommand(new AuditInternetProductItemCommand());
        registry.addCommand(new AuditCategoryDiscountPromoCommand());

    }

    /**
     * Pass true to poll once and then complete; false behaves like the default constructor.
     */
    public RemoteCommandExecutorPlug(boolean once) {
        this.once = once;
        registry = RemoteCommandExecRegistry.get();
        init();
    }

    @Override
    public String getPlugName() {
        return "Inventory Cloud Change Manager";
    }

    @Override
    public String getEventName() {
        return "Inventory Cloud Change Manager";
    }

    /**
     * One polling pass: ask the cloud for change requests, merge them into the local CloudCommand
     * table, acknowledge the download and execute what is pending. Exceptions from the service or
     * from the data operations propagate to the caller.
     */
    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);
        setMessage("Waiting for next online request...");
        HarmonySyncAPIConnector webService = UIContext.get().getApiConnect();
        setMessage("Tracking new requests...");
        // A null packet, or a packet with a null list, means there is nothing to do; an empty list
        // still reaches the acknowledgement step but skips processing.
        RemoteCommandPacket stp = webService.getStoreChangeRequest();

        if ((stp == null) || (stp.pr == null)) {
            // no messages,..
        } else {
            setMessage("New Requests received...processing...");
            List<CloudCommand> commandPoolList = stp.pr;
            // save the commands to db
            if (commandPoolList.isEmpty() == false) {
                System.out.println("Changes detected from cloud...." + stp);
            }
            for (CloudCommand cloudCommand : commandPoolList) {
                // Matches on webId, the cloud-side key, not on the local id. Example: a command
                // whose webId is already stored as EXECUTED is saved again as a new row, while one
                // stored under any other status is reused and reset to PENDING so it runs again.
                CloudCommand ccexist = new DefaultLoadByMemberDataOperation<CloudCommand>(CloudCommand.class, "webId", cloudCommand.getWebId()).operate();
                if ((ccexist == null) || ccexist.getCommandStatus().equalsIgnoreCase("EXECUTED")) {
                    // this is a new record,.. no previous record
                    cloudCommand.setId(null);
                    // The id was cleared just above, so the save does not carry the id from the
                    // cloud payload into the local table.
                    new DefaultSaveDataOperation<CloudCommand>(cloudCommand).operate();;
                } else {
                    // has previous status.. just change the status.
                    ccexist.setCommandStatus("PENDING");
                    // Wipes the response from the earlier run so that only the new outcome is
                    // recorded.
                    ccexist.setCommandResponse("");
                    new DefaultUpdateDataOperation<CloudCommand>(ccexist).operate();
                }

            }
            // send confirmation back... to update the download status
            updateDownloadStatus(commandPoolList);
            // processCommandsList is called only from here, so commands left pending locally from
            // earlier passes are retried only when a packet brings new commands.
            if (!commandPoolList.isEmpty()) {
                processCommandsList(executorModel, row, col);
            }

        }
        setMessage("Tracking change requests..." + CommonDateUtils.nextNMinutes(5));

        // once decides the lifecycle: either complete now, or wait through pausePlugSignal(10) and
        // call refreshEventPlug for the next pass.
        if (once) {
            setComplete(true);
        } else {
            pausePlugSignal(10);
            refreshEventPlug();
        }
    }

    /**
     * Sends the whole received list back through updateCommandDownloadStatus. The response is only
     * logged, so a failed acknowledgement does not stop processing.
     */
    private void updateDownloadStatus(List<CloudCommand> executedCommandsList) throws Exception {
        // flag that the commands are downloaded from cloud.
        RemoteCommandPacket packresp = new RemoteCommandPacket();
        packresp.setPr(executedCommandsList);
        HarmonySyncAPIConnector serv = UIContext.get().getApiConnect();
        SpikeResponseMap resp = serv.updateCommandDownloadStatus(packresp);
        System.out.println("Updating download status: " + resp);

    }

    /**
     * Reports the commands returned by ListAllExecutedCloudCommandsOperations to the cloud, then
     * marks them COMPLETED locally only if the cloud call succeeds. On failure this method changes
     * no local record.
     */
    private void updateStatusAndDiscard(List<CloudCommand> executedCommandsList) throws Exception {
        // clear the metadata before sending back to cloud
        for (CloudCommand cloudCommand : executedCommandsList) {
            // The metadata is blanked in memory before sending; it is stored blank only on the
            // success path, where each command is updated.
            cloudCommand.setCommandMetaData("");
        }

        RemoteCommandPacket packresp = new RemoteCommandPacket();
        packresp.setPr(executedCommandsList);
        HarmonySyncAPIConnector serv = UIContext.get().getApiConnect();
        SpikeResponseMap resp = serv.updateCommandExecStatus(packresp);
        System.out.println("Updating command status: " + resp);
        if (resp.isSuccess()) {
            // update the local records.
            for (CloudCommand cloudCommand : executedCommandsList) {
                cloudCommand.setCommandStatus("COMPLETED");
                new DefaultUpdateDataOperation<CloudCommand>(cloudCommand).operate();
            }
        }
    }

    /**
     * Same flow as updateStatusAndDiscard, applied to the commands from
     * ListAllExecutedErrorCloudCommandsOperations, except that success marks them COMPLETED-ERROR.
     */
    private void updateStatusErrAndDiscard(List<CloudCommand> executedCommandsList) throws Exception {
        // clear the metadata before sending back to cloud
        for (CloudCommand cloudCommand : executedCommandsList) {
            cloudCommand.setCommandMetaData("");
        }

        RemoteCommandPacket packresp = new RemoteCommandPacket();
        packresp.setPr(executedCommandsList);
        HarmonySyncAPIConnector serv = UIContext.get().getApiConnect();
        SpikeResponseMap resp = serv.updateCommandExecStatus(packresp);
        System.out.println("Updating command status: " + resp);
        if (resp.isSuccess()) {
            // update the local records.
            for (CloudCommand cloudCommand : executedCommandsList) {
                cloudCommand.setCommandStatus("COMPLETED-ERROR");
                new DefaultUpdateDataOperation<CloudCommand>(cloudCommand).operate();
            }
        }
    }

    /**
     * Runs every command returned by ListAllPendingCloudCommandsOperations in list order. Each
     * command ends with a status: EXECUTED on success, or ERROR with COMMAND MISSING,
     * UNAUTHORIZED, GENERAL PROCESSING ERR or the handler's error text. Items from successful
     * commands are collected during the loop and saved and displayed after it.
     */
    private void processCommandsList(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        // One dialog manager is shared by every handler and by the two result tables shown at the
        // end.
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        // fetch the commands,..
        // then process the commands.
        List<CloudCommand> commandPoolList = new CloudCommandOperations.ListAllPendingCloudCommandsOperations().operate();

        // The admin user stands in when the initiator cannot be found, and is also passed to every
        // handler.
        UserKeys admin = new LoadAdminUserOperation().operate();

        List<ShopItemView> changedItems = new ArrayList<>();
        List<ShopItemView> transferList = new ArrayList<>();

        // Progress is reported from 1: with 3 commands the current index goes 1, 2, 3 out of a
        // total of 3.
        setProcessTotalIndex(commandPoolList.size());
        setProcessStartIndex(0);
        setMessage("Prcessing new requests for " + commandPoolList.size() + " items...");
        int i = 0;
        System.out.println("Command: Found " + commandPoolList.size() + " commands");
        // The licence is read once and passed to isAuthorized for every command.
        LINT lint = UIContext.get().getLicense();
        List<CloudCommand> executedCommandsList = new ArrayList<>();
        for (CloudCommand pr1 : commandPoolList) {
            i++;
            setProcessCurrentIndex(i);
            // do command execution
            RemoteCommand command = registry.getCommand(pr1);
            System.out.println("Executing..." + command + " - " + pr1);
            // A missing handler is recorded as ERROR without raising the execution counter.
            if (command == null) {
                pr1.setCommandStatus("ERROR");
                pr1.setCommandResponse("COMMAND MISSING");
                new DefaultUpdateDataOperation<CloudCommand>(pr1).operate();
                executedCommandsList.add(pr1);
                continue;
            }

            String userId = pr1.getInitiatorStaffId();
            UserKeys actualUser = new LoadUserByStafIdOperation(userId).operate();
            System.out.println("Actual user info: " + actualUser);
            // An unknown staff id falls back to the admin user, so authorization is then checked
            // for admin.
            if (actualUser == null) {
                actualUser = admin;
            }

            // check if licensed and allowed
            if (command.isAuthorized(lint, actualUser)) {
                // execute the command
                try {
                    System.out.println("Started Execution: " + actualUser);
                    CloudCommandResponse resp = command.handleCommand(ops, actualUser, admin, pr1);
                    System.out.println("Completed Execution: " + resp.getErrorStatus());
                    // A response may set several flags; an item flagged as both inventory and
                    // transfer lands in both lists. The casts expect ShopItemView objects; any
                    // other type throws ClassCastException, which the catch below records as a
                    // general processing error.
                    if (resp.isSuccessful()) {// command execution completed.
                        if (resp.isInventoryItem()) {
                            // add item to list
                            changedItems.add((ShopItemView) resp.getResponseObject());
                        }
                        if (resp.isMultipleItems()) {
                            List<?> l = resp.getAffectedObjects();
                            for (Object object : l) {
                                changedItems.add((ShopItemView) object);
                            }

                        }

                        if (resp.isTransferItem()) {
                            // add item to list
                            transferList.add((ShopItemView) resp.getResponseObject());
                        }
                        pr1.setCommandStatus("EXECUTED");
                        new DefaultUpdateDataOperation<CloudCommand>(pr1).operate();
                        executedCommandsList.add(pr1);

                    } else {
                        // command failed... update with the error message received.
                        pr1.setCommandStatus("ERROR");
                        // A failed handler result keeps the handler's error text and counts one
                        // more execution attempt.
                        pr1.setCommandResponse(resp.getErrorStatus());
                        pr1.setCommandExecTimes(pr1.getCommandExecTimes() + 1);
                        new DefaultUpdateDataOperation<CloudCommand>(pr1).operate();
                        executedCommandsList.add(pr1);
                    }
                } catch (Exception remoteCommandException) {
                    remoteCommandException.printStackTrace();
                    // record the failure of the command execution.
                    pr1.setCommandStatus("ERROR");
                    pr1.setCommandResponse("GENERAL PROCESSING ERR");
                    // Handler exceptions are logged and recorded with a fixed response; the loop
                    // then continues with the next command.
                    pr1.setCommandExecTimes(pr1.getCommandExecTimes() + 1);
                    new DefaultUpdateDataOperation<CloudCommand>(pr1).operate();
                    executedCommandsList.add(pr1);
                }
            } else {
                System.out.println("Noth Authorized!...");
                // An unauthorized command is marked ERROR without counting an execution attempt.
                pr1.setCommandStatus("ERROR");
                pr1.setCommandResponse("UNAUTHORIZED");
                new DefaultUpdateDataOperation<CloudCommand>(pr1).operate();
                executedCommandsList.add(pr1);
            }
        }

        // report the executed commands back to cloud and mark them completed locally.
        List<CloudCommand> execList = new CloudCommandOperations.ListAllExecutedCloudCommandsOperations().operate();
        // Reporting happens after the whole loop and reloads the commands from the local store,
        // rather than reusing the in-memory objects changed above.
        updateStatusAndDiscard(execList);

        List<CloudCommand> execerrList = new CloudCommandOperations.ListAllExecutedErrorCloudCommandsOperations().operate();
        updateStatusErrAndDiscard(execerrList);

        // display the inventory transfer list
        if (!transferList.isEmpty()) {
            // save the items and also display for printing
            new InventorySyncManagerCustomListPlug(transferList, "save")
                    .computeUpdate(executorModel, row, col);
            // Runs after InventorySyncManagerCustomListPlug has saved the transfer items on the
            // same executor row and column. The table stays editable and prints barcode labels for
            // all rows.
            GenericInventoryTableModel tmodel = new GenericInventoryTableModel();
            tmodel.setDisableEdit(false);
            tmodel.setInventoryModelEngine(new TransferRequestInventoryModelEngine());
            tmodel.addItemsToList(transferList);
            TableReportPlainPanel tabreport = new TableReportPlainPanel(tmodel) {
                @Override
                public HAExtendedUIPluginAction getDefaultPrintAction(ContextTableModel f) {
                    // Replaces the panel's default print action with printing barcode labels for
                    // every item in the model.
                    return new PrintBarCodeForAllItems((GenericInventoryTableModel) f);
                }
            };
            tabreport.setTableTitle("Transfer of the following items to another store location has been approved from central cloud.");
            tabreport.setPrintLabel("Print All Barcode Labels");
            ops.viewDataBeforeContinue(tabreport, 900, 500, false);
        }

        // display the inventory update list
        if (HADataBinder.getBool("enable.inventory.alertoneverychange", Boolean.TRUE) && !changedItems.isEmpty()) {
            // Both the save and the display sit behind the enable.inventory.alertoneverychange
            // setting, which defaults to true, so turning it off also skips saving the changed
            // items here.
            new InventorySyncManagerCustomListPlug(changedItems, "save").computeUpdate(executorModel, row, col);
            GenericInventoryTableModel tmodel = new GenericInventoryTableModel();
            tmodel.setDisableEdit(false);
            tmodel.setInventoryModelEngine(new MinimalRegularInventoryModelEngine());
            tmodel.addItemsToList(changedItems);
            TableReportPlainPanel tabreport = new TableReportPlainPanel(tmodel) {
                @Override
                public HAExtendedUIPluginAction getDefaultPrintAction(ContextTableModel f) {
                    return new PrintBarCodeForAllItems((GenericInventoryTableModel) f);
                }
            };
            tabreport.setTableTitle("Changes have been made to the following items from the cloud store admin.");
            tabreport.setPrintLabel("Print All Barcode Labels");
            ops.viewDataBeforeContinue(tabreport, 900, 500, false);
        }

    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("customer32.png");
    }

}
