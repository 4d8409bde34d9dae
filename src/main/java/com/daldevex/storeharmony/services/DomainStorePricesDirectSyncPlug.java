/*
 * Polls the cloud for pending commands for this store, runs each one through its registered
 * handler and reports every attempted command's status back. computeUpdate fetches the packet and
 * passes a non-empty command list to processCommandsList. That method skips commands already
 * stored locally as EXECUTED, resolves the acting user (falling back to the admin), checks
 * authorization and executes. It then sends all statuses through updateStatusAndDiscard. Changed
 * items and items approved for transfer are saved through InventorySyncManagerCustomListPlug and
 * shown in dialogs that can print barcodes. Each poll ends with a pause and a plug refresh.
 */
package com.daldevex.storeharmony.services;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.DefaultLoadByMemberDataOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.DomainHADataBinder;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.processplugs.datasync.AuditBankAccountCreateCommand;
import com.daldevex.harmony.processplugs.datasync.AuditCategoryDiscountPromoCommand;
import com.daldevex.harmony.processplugs.datasync.AuditCreateVoucherCardCommand;
import com.daldevex.harmony.processplugs.datasync.AuditDelegateDownCommand;
import com.daldevex.harmony.processplugs.datasync.AuditDiscountUpdateCommand;
import com.daldevex.harmony.processplugs.datasync.AuditDownCommand;
import com.daldevex.harmony.processplugs.datasync.AuditInternetProductItemCommand;
import com.daldevex.harmony.processplugs.datasync.AuditInvoiceApprovalCommand;
import com.daldevex.harmony.processplugs.datasync.AuditItemComposeDetailsCommand;
import com.daldevex.harmony.processplugs.datasync.AuditItemDetailsCommand;
import com.daldevex.harmony.processplugs.datasync.AuditItemDiscountPromoCommand;
import com.daldevex.harmony.processplugs.datasync.AuditLocationUpdateCommand;
import com.daldevex.harmony.processplugs.datasync.AuditPictureOtherUpdateCommand;
import com.daldevex.harmony.processplugs.datasync.AuditPictureUpdateCommand;
import com.daldevex.harmony.processplugs.datasync.AuditPriceAdjustCommand;
import com.daldevex.harmony.processplugs.datasync.AuditQtyStockSyncRequestCommand;
import com.daldevex.harmony.processplugs.datasync.AuditRoleUpdateCommand;
import com.daldevex.harmony.processplugs.datasync.AuditRunExtendedReportCommand;
import com.daldevex.harmony.processplugs.datasync.AuditSalesBalanceCommand;
import com.daldevex.harmony.processplugs.datasync.AuditSalesPriceAdjustCommand;
import com.daldevex.harmony.processplugs.datasync.AuditSalesReturnBalanceCommand;
import com.daldevex.harmony.processplugs.datasync.AuditStaffCreateCommand;
import com.daldevex.harmony.processplugs.datasync.AuditStaffUpdateCommand;
import com.daldevex.harmony.processplugs.datasync.AuditStockDeleteCommand;
import com.daldevex.harmony.processplugs.datasync.AuditStockDirectCreateCommand;
import com.daldevex.harmony.processplugs.datasync.AuditStockSyncRequestCommand;
import com.daldevex.harmony.processplugs.datasync.AuditTransferApprovalCommand;
import com.daldevex.harmony.processplugs.datasync.AuditUpCommand;
import com.daldevex.harmony.processplugs.datasync.CloudCommandResponse;
import com.daldevex.harmony.processplugs.datasync.CreateInvoiceAuditCommand;
import com.daldevex.harmony.processplugs.datasync.ForexPriceUpdateCommand;
import com.daldevex.harmony.processplugs.datasync.InventorySyncManagerCustomListPlug;
import com.daldevex.harmony.processplugs.datasync.RemoteCommand;
import com.daldevex.harmony.processplugs.datasync.RemoteCommandExecRegistry;
import com.daldevex.harmony.processplugs.datasync.RemoteCommandPacket;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.actions.PrintBarCodeForAllItems;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.MinimalRegularInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.TransferRequestInventoryModelEngine;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.salespoint.operations.users.LoadUserByStafIdOperation;
import com.daldevex.spikeservice.connect.ParamUnit;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * Fetches change commands for this store from the cloud, executes them
 * and reports their status back.
 */
@SuppressWarnings({ "unused", "unchecked" })
public class DomainStorePricesDirectSyncPlug extends AbstractSpikeActivityPlug {

    private Date startDateMonth;
    private Date endDateMonth;
    private final DomainHADataBinder domainBinder;
    // Supplies the license and API connector to computeUpdate; processCommandsList and
    // updateStatusAndDiscard read the same kinds of data from UIContext.get() instead.
    private final UIContext domain;
    // Resolves each incoming CloudCommand to the RemoteCommand that handles it; a null result is
    // reported to the cloud as COMMAND MISSING.
    private final RemoteCommandExecRegistry registry;

    public DomainStorePricesDirectSyncPlug(DomainHADataBinder domainBinder, UIContext domain) {
        // The license id comes from domain, so domain must not be null: it is dereferenced before
        // any field is assigned.
        super(true, domain.getLicenseId());

        this.domainBinder = domainBinder;
        this.domain = domain;

        // Both bounds are computed from the current date at construction time, so they cover the
        // day the plug was created.
        startDateMonth = CommonDateUtils.beginningOfTheDayFromMidnight(new Date());
        endDateMonth = CommonDateUtils.endOfTheDayFromMidnight(new Date());

        // Every handler a cloud command may need must be registered here. A command type left off
        // this list ends up in the COMMAND MISSING branch and is never executed.
        registry = RemoteCommandExecRegistry.get();
        registry.addCommand(new AuditUpCommand());
        registry.addCommand(new AuditDownCommand());
        registry.addCommand(new AuditDelegateDownCommand());
        registry.addCommand(new AuditPriceAdjustCommand());
        registry.addCommand(new AuditItemDetailsCommand());
        registry.addCommand(new AuditPictureUpdateCommand());
        registry.addCommand(new AuditPictureOtherUpdateCommand());
        // The nested picture commands are separate handlers and must be registered one by one,
        // next to their outer class.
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

    @Override
    public String getPlugName() {
        return "Inventory Cloud Change Manager";
    }

    public String getEventName() {
        return "Inventory Cloud Change Manager";
    }

    // Runs one poll cycle. The executor, row and col are not used for polling; they are passed on
    // to the inventory save plugs that run after commands change items.
    public void computeUpdate(final SpikeActivityPlugExecutorModel executor, int row, int col)
            throws Exception {

        setStarted(true);
        setMessage("Waiting for next online request...");

        LINT lint = domain.getLicense();

        HarmonySyncAPIConnector webService = domain.getApiConnect();

        setMessage("Tracking new requests...");

        // A null packet means the store has no pending work.
        RemoteCommandPacket packet = webService.getStoreChangeRequest();
        System.out.println("Changes detected from cloud...." + packet);
        // Both a null packet and a packet with a null list skip processing but still reach the
        // status and pause steps below.
        if (packet == null) {
            //No command or work for the store
        } else if (packet.getPr() != null) {
            setMessage("New Requests received...processing...");

            List<CloudCommand> commandPoolList = packet.getPr();
            System.out.println("Commands Received: " + commandPoolList.size());

            if (!commandPoolList.isEmpty()) {
                processCommandsList(commandPoolList, executor, row, col);
            }
        }
        // This runs on every cycle, including empty ones, so the status line always shows the next
        // tracking time.
        setMessage("Tracking change requests..." + CommonDateUtils.nextNMinutes(5));

        // The pause comes before the refresh, so the next poll waits out the pause instead of
        // starting at once.
        pausePlugSignal(10);

        refreshEventPlug();
    }

    // Executes a batch in order and collects every command that was attempted into one status
    // report. Commands skipped as already executed are left out of that report. Inventory save and
    // the dialogs happen only after the report is sent.
    private void processCommandsList(List<CloudCommand> commandPoolList, final SpikeActivityPlugExecutorModel executor, int row, int col) throws Exception {

        // One interaction manager is shared by all handlers in the batch and by both result
        // dialogs.
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

        // The admin is loaded once per batch. It is the fallback actor for commands whose
        // initiator has no local user, and it is always passed to handlers as a second user.
        final UserKeys admin = new LoadAdminUserOperation().operate();

        List<ShopItemView> changedItems = new ArrayList<ShopItemView>();
        List<ShopItemView> transferList = new ArrayList<ShopItemView>();

        // The current index advances only for commands that are not skipped. With 5 commands of
        // which 2 were already executed, progress ends at 3 of 5.
        setProcessTotalIndex(commandPoolList.size());
        setProcessStartIndex(0);

        setMessage("Prcessing new requests for " + commandPoolList.size() + " items...");

        int i = 0;

        System.out.println("Command: Found " + commandPoolList.size() + " commands");

        LINT lint = UIContext.get().getLicense();

        // Holds commands whose result is sent back: successes, handler errors, exceptions, missing
        // handlers and unauthorized ones.
        List<CloudCommand> executedCommandsList = new ArrayList<CloudCommand>();

        System.out.println("Making updates now...." + commandPoolList);

        for (CloudCommand cloudCmd : commandPoolList) {

            // Duplicate check: a local record with the same webId and status EXECUTED means the
            // command already ran, so it is neither rerun nor reported again.
            CloudCommand ccexist
                    = new DefaultLoadByMemberDataOperation<CloudCommand>(
                            CloudCommand.class, "webId", cloudCmd.getWebId()).operate();

            if (ccexist != null && ccexist.getCommandStatus().equalsIgnoreCase("EXECUTED")) {
                System.out.println("Ignoring..." + ccexist.getCommandStatus());
                continue;
            }
            i++;
            setProcessCurrentIndex(i);

            //Lookup command
            RemoteCommand command = registry.getCommand(cloudCmd);

            System.out.println("Executing..." + command + " - " + cloudCmd);

            // No handler is registered for this command. The error is written to the local record
            // and still reported, so the cloud sees why it did not run.
            if (command == null) {
                cloudCmd.setCommandStatus("ERROR");
                cloudCmd.setCommandResponse("COMMAND MISSING");
                new DefaultUpdateDataOperation<CloudCommand>(cloudCmd).operate();
                executedCommandsList.add(cloudCmd);
                continue;
            }

            // The initiator's staff id decides whose rights are checked. If no local user matches,
            // the admin's rights are used instead.
            String userId = cloudCmd.getInitiatorStaffId();
            UserKeys actualUser
                    = new LoadUserByStafIdOperation(userId).operate();

            System.out.println("Actual user info: " + actualUser);

            if (actualUser == null) {
                actualUser = admin;
            }

            // Authorization depends on both the license and the resolved user. A refusal is
            // recorded as UNAUTHORIZED, and the handler is not called.
            if (command.isAuthorized(lint, actualUser)) {
                try {
                    System.out.println("Started Execution: " + actualUser);

                    //Execute
                    CloudCommandResponse resp = command.handleCommand(ops, actualUser, admin, cloudCmd);

                    System.out.println("Completed Execution: " + resp.getErrorStatus());

                    if (resp.isSuccessful()) {

                        // Each flag is checked on its own, so one response can add items to both
                        // changedItems and transferList. Handlers that set these flags must return
                        // ShopItemView objects, because both the single object and the affected
                        // list are cast to that type.
                        if (resp.isInventoryItem()) {
                            changedItems.add((ShopItemView) resp.getResponseObject());
                        }
                        if (resp.isMultipleItems()) {
                            List affected = resp.getAffectedObjects();
                            for (Object object : affected) {
                                changedItems.add((ShopItemView) object);
                            }
                        }
                        if (resp.isTransferItem()) {
                            transferList.add((ShopItemView) resp.getResponseObject());
                        }
                        cloudCmd.setCommandStatus("EXECUTED");

                        // Clearing the id makes the save below insert a new local row. Setting
                        // webId to the command id gives that row the key used for the EXECUTED
                        // lookup at the top of the loop.
                        cloudCmd.setId(null);
                        cloudCmd.setWebId(cloudCmd.getCommandId());

                        CloudCommand ccexists
                                = new DefaultLoadByMemberDataOperation<CloudCommand>(
                                        CloudCommand.class, "webId", cloudCmd.getWebId()).operate();
                        System.out.println("Command exists: " + ccexists);
                        // Inserts only if no row with that webId exists, so a rerun cannot create
                        // a second local record.
                        if (ccexists == null) {
                            new DefaultSaveDataOperation<CloudCommand>(cloudCmd).operate();
                        }
                        executedCommandsList.add(cloudCmd);
                    } else {
                        // A handler failure raises the execution count by one, for example from 2
                        // to 3. Unlike the missing and unauthorized branches, the local record is
                        // not updated here; the error only goes into the report.
                        cloudCmd.setCommandStatus("ERROR");
                        cloudCmd.setCommandResponse(resp.getErrorStatus());
                        cloudCmd.setCommandExecTimes(cloudCmd.getCommandExecTimes() + 1);
                        executedCommandsList.add(cloudCmd);
                    }
                } catch (Exception remoteCommandException) {
                    remoteCommandException.printStackTrace();
                    cloudCmd.setCommandStatus("ERROR");
                    cloudCmd.setCommandResponse("GENERAL PROCESSING ERR");
                    cloudCmd.setCommandExecTimes(cloudCmd.getCommandExecTimes() + 1);
                    executedCommandsList.add(cloudCmd);
                }
            } else {
                System.out.println("Noth Authorized!...");

                cloudCmd.setCommandStatus("ERROR");
                cloudCmd.setCommandResponse("UNAUTHORIZED");
                new DefaultUpdateDataOperation<CloudCommand>(cloudCmd).operate();
                executedCommandsList.add(cloudCmd);
            }
        }

        // Statuses are sent to the cloud before any inventory save or dialog runs, so the report
        // does not wait for the user.
        updateStatusAndDiscard(lint, executedCommandsList);
        if (!transferList.isEmpty()) {

            // Approved transfer items are saved locally first, then listed in a read-only barcode
            // dialog.
            new InventorySyncManagerCustomListPlug(transferList, "save").computeUpdate(executor, row, col);

            GenericInventoryTableModel tmodel = new GenericInventoryTableModel();
            tmodel.setDisableEdit(false);
            tmodel.setInventoryModelEngine(new TransferRequestInventoryModelEngine());
            tmodel.addItemsToList(transferList);

            // Overrides the panel's default print action so the print button prints barcode labels
            // for every item in the model.
            TableReportPlainPanel tabreport = new TableReportPlainPanel(tmodel) {
                public HAExtendedUIPluginAction getDefaultPrintAction(ContextTableModel model) {
                    return new PrintBarCodeForAllItems((GenericInventoryTableModel) model);
                }

            };

            tabreport.setTableTitle("Transfer of the following items to another store location has been approved from central cloud.");
            tabreport.setPrintLabel("Print All Barcode Labels");
            ops.viewDataBeforeContinue(tabreport, 900, 500, false);
        }

        // The alert is on unless the setting is explicitly false. When it is off, items changed by
        // the cloud are not saved through the sync plug here either.
        if ((HADataBinder.getBool("enable.inventory.alertoneverychange", true)) && !changedItems.isEmpty()) {

            // Saves the changed items the same way as transfers but lists them with the minimal
            // inventory engine.
            new InventorySyncManagerCustomListPlug(changedItems, "save").computeUpdate(executor, row, col);

            GenericInventoryTableModel tmodel = new GenericInventoryTableModel();
            tmodel.setDisableEdit(false);
            tmodel.setInventoryModelEngine(new MinimalRegularInventoryModelEngine());
            tmodel.addItemsToList(changedItems);

            TableReportPlainPanel tabreport = new TableReportPlainPanel(tmodel) {
                public HAExtendedUIPluginAction getDefaultPrintAction(ContextTableModel model) {
                    return new PrintBarCodeForAllItems((GenericInventoryTableModel) model);
                }

            };

            tabreport.setTableTitle("Changes have been made to the following items from the cloud store admin.");
            tabreport.setPrintLabel("Print All Barcode Labels");
            ops.viewDataBeforeContinue(tabreport, 900, 500, false);
        }
    }

    // Sends the result of every attempted command to the cloud in one packet, with the license
    // code.
    private void updateStatusAndDiscard(LINT lint, List<CloudCommand> executedCommandsList) {

        //Update only status while discarding the rest.
        for (CloudCommand cloudCommand : executedCommandsList) {
            // Blanking the metadata on these objects keeps the payload to status fields. It
            // changes the same instances held in the list passed in.
            cloudCommand.setCommandMetaData(""); //clean up the data
        }

        //Send back update
        RemoteCommandPacket packresp = new RemoteCommandPacket();
        packresp.setPr(executedCommandsList);

        // Dates are written with a numeric zone offset such as +0100, not a zone name, so the
        // receiving side must parse that pattern.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();

        String datastr = gson.toJson(packresp);

        HarmonySyncAPIConnector serv = UIContext.get().getApiConnect();
        // The JSON packet goes in the ccid parameter and the license code in cy. The response is
        // only printed, and nothing here checks it or resends on failure.
        SpikeResponseMap resp
                = serv.invokeRemoteMethod("updatePriceCommand", new ParamUnit[]{
                    new ParamUnit("ccid", datastr),
                    new ParamUnit("cy", lint.getLicenseCode())});
        System.out.println("Updating command status: " + resp);
    }

    // Icon shown for this plug in the activity list.
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("customer32.png");
    }
}
