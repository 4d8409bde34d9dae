/*
 * Polls a remote service for store commands and applies them to local inventory: stock increases
 * and write-offs, transfers to another store, price changes, admin credential changes and item
 * description edits. computeUpdate fetches the command list as JSON, or falls back to pending
 * commands held locally when the call fails, and hands it to processCommandsList. That method
 * stamps new commands as received, may show an approval table of the affected items, then routes
 * each command through handleCommand once per item matched by its barcode. handleCommand marks
 * each completed or failed command EXECUTED or ERROR and fills two lists that are synced online
 * and shown to the user afterwards.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.AtomicRecordCounter;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTableDataWithApprovalButtonPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.ReportInfoPack;
import com.daldevex.salespoint.gui.desktop.inventory.actions.PrintBarCodeForAllItems;
import com.daldevex.salespoint.gui.desktop.inventory.forms.ModifyItemsDescriptionIntoStoreAction;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.CloudCommandInfoInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.MinimalRegularInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.TransferRequestInventoryModelEngine;
import com.daldevex.salespoint.inventory.DecideTagNumber;
import com.daldevex.salespoint.inventory.StockReductionOperation;
import com.daldevex.salespoint.inventory.UpdateShopitemSellingPriceOperation;
import com.daldevex.salespoint.inventory.delegation.CloudCommandOperations;
import com.daldevex.salespoint.inventory.delegation.DelegateItemsToOtherStoreOperation;
import com.daldevex.salespoint.inventory.delegation.LoadDelegateInvoiceByIdOperation;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionViaPushOperation;
import com.daldevex.salespoint.inventory.suppliers.LoadDefaultSupplierForItemOperation;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.humantype.LoadHumanTypeByNameOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AddNewStockPackOperation;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.spikeservice.connect.ParamUnit;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

public class StorePricesDirectSyncPlug extends AbstractSpikeActivityPlug {

    public StorePricesDirectSyncPlug() {
        super(false);
    }

    @Override
    public String getPlugName() {
        // The plug name and the event name return the same label.
        return "Inventory Cloud Change Manager";
    }

    @Override
    public String getEventName() {
        return "Inventory Cloud Change Manager";
    }

    /**
     * Command names are compared with equalsIgnoreCase against CloudCommand.getCommand(), so
     * "price_adjust" and "PRICE_ADJUST" select the same branch.
     */
    static final String COMMAND_AUDIT_UP = "AUDIT_UP";
    static final String COMMAND_ADJUST = "PRICE_ADJUST";
    static final String COMMAND_AUDIT_DOWN = "AUDIT_DOWN";
    static final String COMMAND_DELEGATE_DOWN = "DELEGATE_DOWN";
    static final String COMMAND_ADMIN_UPDATE = "ADMIN_UPDATE";
    static final String COMMAND_USER_UPDATE = "USER_UPDATE";
    static final String COMMAND_SUPPLIER_REQUEST = "SUPPLIER_REQUEST";
    static final String COMMAND_STAFF_ENROLL_REQUEST = "STAFF_ENROLL_REQUEST";
    /**
     * DETAIL is routed like the other commands in handleCommand, but it is not among the item
     * commands previewed for approval, so it never shows up in the confirmation table.
     */
    static final String SUBCOMMAND_DETAIL = "DETAIL";

    /**
     * Return type of RemoteSubCommand.handleSubCommand, holding a status flag, a result text and
     * an arbitrary payload.
     */
    public static class RemoteCommandResult {

        private Boolean status;
        private String result;
        private Object data;
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        // Marks the plug as running before the remote call, so the status text below is shown
        // while the request is in flight.
        setStarted(true);
        setMessage("Waiting for next online request...");
        LINT lint = UIContext.get().getLicense();
        //---------------------------------------REMOTE PRICE DATA------------------------------------------------------
        HarmonyWebService serv = UIContext.get().getHarmonyService();
        setMessage("Tracking new requests...");
        // The request is tied to this installation by passing the license code as the "cy"
        // parameter; "bc" is sent empty.
        SpikeResponseMap resp = serv.invokeActivity("getLatestPricesForStore", new ParamUnit[]{new ParamUnit("bc", ""), new ParamUnit("cy", lint.getLicenseCode())});
        System.out.println("Changes detected from cloud...." + resp);

        // On success the "OBJ" entry carries the JSON for StorePricesList, whose single field pr
        // holds the commands.
        if (resp.isSuccess()) {//pack data from the cloud
            setMessage("Prcessing new requests...");
            String obj = resp.get("OBJ");
            Gson gson = new Gson();
            StorePricesList stp = gson.fromJson(obj, StorePricesList.class);

            // A null parse result, such as from a missing "OBJ" entry, skips processing for this
            // cycle but still falls through to the pause and refresh below.
            if (stp == null) {//nothing to process
            } else {
                List<CloudCommand> commandPoolList = stp.pr;
                processCommandsList(commandPoolList, executorModel, row, col);
            }

        } else {

            // When the remote call fails, previously received commands that are still pending in
            // the local store are processed instead, so work continues offline.
            List<CloudCommand> commandPoolList = (List) new CloudCommandOperations.ListAllPendingCloudCommandsOperations().operate();
            System.out.println("Changes detected from cloud...." + resp + ", Cached: " + commandPoolList.size());
            processCommandsList(commandPoolList, executorModel, row, col);

        }

        setMessage("Tracking change requests..." + CommonDateUtils.nextNMinutes(5));

        // The pause and refresh run on both branches and are what schedule the next polling cycle.
        pausePlugSignal(60L);
        refreshEventPlug();
    }

    /**
     * Runs in two passes over the same list: a preview pass that stamps and previews commands,
     * then an execution pass that only runs if the batch was confirmed. The confirmation covers
     * the whole batch, so a rejected dialog skips every command, including those not shown in the
     * table.
     */
    private void processCommandsList(List<CloudCommand> commandPoolList, SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        UserKeys user = UIContext.get().loadCurrentUser(); //the current staff assigned to process this command
        // The admin account is passed to handleCommand as the approving user for stock, price and
        // transfer operations, and it is the record that ADMIN_UPDATE and USER_UPDATE modify.
        UserKeys admin = new LoadAdminUserOperation().operate();

        //------------------------------------------------------------------------------------------------------------------------
        List<ShopItemView> changedItems = new ArrayList<>();
        List<ShopItemView> transferList = new ArrayList<>();
        // Progress runs from 0 to the command count; the execution pass advances it by one per
        // command.
        setProcessTotalIndex(commandPoolList.size());
        setProcessStartIndex(0L);

        setMessage("Prcessing new requests for " + commandPoolList.size() + " items...");
        int i = 0;
        // Tells the executor's table to repaint this plug's cell so the new message and progress
        // become visible.
        executorModel.fireTableCellUpdated(row, col);
        System.out.println("Command: Found " + commandPoolList.size() + " commands");
        
        // The setting is negated, so approval is skipped unless it is explicitly true; with the
        // default FALSE every batch is auto-accepted.
        Boolean autoAcceptUpdates = ! HADataBinder.getBool("enable.inventory.remote.price.change.approve", Boolean.FALSE);
        
        boolean confirmed;
        if(autoAcceptUpdates){
            confirmed = true;
            // On auto-accept the acting user becomes the admin too, so both user and approvals
            // passed to handleCommand are the admin record.
            user = new LoadAdminUserOperation().operate();
        } else{
            confirmed = false;
        }

        // With no current user nothing is stamped, previewed or executed, but the end-of-run
        // reports still run on the empty lists.
        if (user != null) {
            List<ShopItemView> toConfirmList = new ArrayList<>();
            for (CloudCommand pr1 : commandPoolList) { //commands to process
                // A null download date means the command is seen for the first time; stamping and
                // persisting it here keeps later runs, including the local fallback, from
                // re-stamping it.
                if (pr1.getDownloadDate() == null) {
                    pr1.setCommandStatus("RECEIVED");
                    pr1.setDownloadDate(new Date());
                    new DefaultUpdateDataOperation(pr1).operate();
                }
                //---------------------------------------- Item specific update
                if (pr1.getCommand().equalsIgnoreCase(COMMAND_AUDIT_UP)
                        || pr1.getCommand().equalsIgnoreCase(COMMAND_AUDIT_DOWN)
                        || pr1.getCommand().equalsIgnoreCase(COMMAND_DELEGATE_DOWN)
                        || pr1.getCommand().equalsIgnoreCase(COMMAND_ADJUST)
                        ) {
                    // Only the four item commands are previewed; each item found by the command's
                    // barcode gets the command attached and the change it will receive, so the
                    // approval table can show it.
                    String barcode = pr1.getItemBarcode();
                    List<ShopItemView> itemsbar = (List) new LocateShopItemViewByBarCodeOperation(barcode).operate();
                    for (ShopItemView shopItemView : itemsbar) {
                        shopItemView.setChangeCmd(pr1);
                        shopItemView.setComment("Pending");
                        if (pr1.getCommand().equalsIgnoreCase(COMMAND_AUDIT_UP)) {
                            shopItemView.setAuditAction(AuditTypes.UPDATE_STOCK);
                            shopItemView.setAddedVolume(pr1.getAdjustVol());
                        }
                        if (pr1.getCommand().equalsIgnoreCase(COMMAND_AUDIT_DOWN)) {
                            shopItemView.setAuditAction(AuditTypes.WRONG_INVENTORY);
                            // The missing volume is the negated adjust volume, for example an
                            // adjustment of 3 previews as -3, while the write-off itself uses the
                            // raw 3.
                            shopItemView.setMissingVolume(-pr1.getAdjustVol());
                        }
                        if (pr1.getCommand().equalsIgnoreCase(COMMAND_ADJUST)) { //price adjustment
                            shopItemView.setAuditAction(AuditTypes.PRICE_CHANGE);
                            shopItemView.setUnitPrice(pr1.getUnitSellingPrice());
                            shopItemView.setUnitBulkPrice(pr1.getUnitCartonPrice());
                            shopItemView.setUnitPromoPrice(pr1.getUnitPromoPrice());
                            shopItemView.setQtyPerCarton(pr1.getCartonVolume());
                        }
                        if (pr1.getCommand().equalsIgnoreCase(COMMAND_DELEGATE_DOWN)) {
                            shopItemView.setAuditAction(AuditTypes.DELEGATED);
                        }
                    }
                    toConfirmList.addAll(itemsbar);
                }
            }
            // The dialog appears only when approval is required and at least one item was found; a
            // batch with no matching items is confirmed without asking.
            if (!toConfirmList.isEmpty() && !confirmed) {
                GenericInventoryTableModel tmodel = new GenericInventoryTableModel();
                tmodel.setDisableEdit(false);
                tmodel.setInventoryModelEngine(new CloudCommandInfoInventoryModelEngine());
                tmodel.addItemsToList(toConfirmList);
                SimpleTableDataWithApprovalButtonPanel tabreport = new SimpleTableDataWithApprovalButtonPanel(tmodel);
                tabreport.setQuestion("Changes are to be made to the following items from the cloud store admin. Confirm and Approve to continue");
                // The dialog returns a Boolean; a null answer, as when it is closed without a
                // choice, counts as rejection.
                Boolean ok = (Boolean) ops.takeInputBeforeContinue(tabreport, 900, 500);
                if (ok != null) {
                    confirmed = ok;
                } else {
                    confirmed = false;
                }
            }else{
                confirmed = true;
            }

        } else {
            confirmed = false;
        }
        if (confirmed) {
            for (CloudCommand pr1 : commandPoolList) { //commands to process
                // The counter feeds setProcessCurrentIndex and is never reset, so after the last
                // command it equals the list size.
                i++;
                setProcessCurrentIndex(i);
                
                //---------------------------------------- Item specific update
                String barcode = pr1.getItemBarcode();
                List<ShopItemView> selItems = new ArrayList<>();
                // Items are looked up by barcode again instead of reusing the preview list, so
                // commands that were not previewed are also matched here.
                List<ShopItemView> itemsbar = (List) new LocateShopItemViewByBarCodeOperation(barcode).operate();
                // Only ADMIN_UPDATE, SUPPLIER_REQUEST and STAFF_ENROLL_REQUEST run when no item
                // matches, and then with null view and price. Every other command, including
                // USER_UPDATE and DETAIL, runs only through the per-item loop below, and an
                // unmatched barcode leaves it unexecuted.
                if (itemsbar.isEmpty() && (pr1.getCommand().equalsIgnoreCase(COMMAND_ADMIN_UPDATE)
                        || pr1.getCommand().equalsIgnoreCase(COMMAND_SUPPLIER_REQUEST)
                        || pr1.getCommand().equalsIgnoreCase(COMMAND_STAFF_ENROLL_REQUEST))) {
                    handleCommand(user, admin, pr1.getCommand(), pr1, null, null, transferList, changedItems);
                }
                // A command runs once per matching view; a barcode shared by two items applies the
                // adjustment to both, and an ADMIN_UPDATE whose barcode matches items runs once
                // per item.
                for (ShopItemView view : itemsbar) {
                    // A freshly loaded price object is needed because PRICE_ADJUST edits it
                    // directly and then posts it.
                    UnitPrice price = view.loadFreshUnitPriceObjectX();
                    setMessage("Updating prices for " + view.getItemDescription());
                    boolean updated = true;
                    String command = pr1.getCommand();
                    handleCommand(user, admin, command, pr1, view, price, transferList, changedItems);
                }
            }
        }

        if (transferList.isEmpty() == false) {
            // The transferred items are pushed through a partial online sync before the packing
            // report is shown, using the current time for both date arguments.
            new PartialInventorySyncOnlinePlug(transferList, new Date(), new Date()).computeUpdate(executorModel, row, col);
            GenericInventoryTableModel tmodel = new GenericInventoryTableModel();
            tmodel.setDisableEdit(false);
            tmodel.setInventoryModelEngine(new TransferRequestInventoryModelEngine());
            tmodel.addItemsToList(transferList);
            // The anonymous subclass swaps the report's default print action for one that prints
            // barcode labels for every row in the model.
            TableReportPlainPanel tabreport = new TableReportPlainPanel(tmodel) {
                @Override
                public HAExtendedUIPluginAction getDefaultPrintAction(ContextTableModel model) {
                    return new PrintBarCodeForAllItems((GenericInventoryTableModel) model);
                }

            };
            tabreport.setTableTitle("A transfer of the following items has been requested from via cloud admin. Please package them.");
            tabreport.setPrintLabel("Print All Barcode Labels");
            ops.viewDataBeforeContinue(tabreport, 900, 500, false);
        }
        if (changedItems.isEmpty() == false) {
            //            Let system sync
            new PartialInventorySyncOnlinePlug(changedItems, new Date(), new Date()).computeUpdate(executorModel, row, col);
            //            ______________________________________________________________________________________________________________
            GenericInventoryTableModel tmodel = new GenericInventoryTableModel();
            tmodel.setDisableEdit(false);
            tmodel.setInventoryModelEngine(new MinimalRegularInventoryModelEngine());
            tmodel.addItemsToList(changedItems);
            TableReportPlainPanel tabreport = new TableReportPlainPanel(tmodel) {
                @Override
                public HAExtendedUIPluginAction getDefaultPrintAction(ContextTableModel model) {
                    return new PrintBarCodeForAllItems((GenericInventoryTableModel) model);
                }

            };
            tabreport.setTableTitle("Changes have been made to the following items from the cloud store admin.");
            tabreport.setPrintLabel("Print All Barcode Labels");
            ops.viewDataBeforeContinue(tabreport, 900, 500, false);
        }

    }

    /**
     * Each if below is independent, so exactly one branch matches a given command name; branches
     * that need an item dereference view, so they assume the per-item call from
     * processCommandsList. The two lists are the caller's shared result lists and are only
     * appended to. The approvals parameter is the admin account.
     */
    private void handleCommand(UserKeys user, UserKeys approvals, String command, CloudCommand commandPacket, ShopItemView view, UnitPrice price, List<ShopItemView> transferList, List<ShopItemView> cdhangedItems) {
        setMessage("Executing request" + (view == null ? "" : " for " + view.getItemDescription()));
        if (command.equalsIgnoreCase(COMMAND_AUDIT_UP)) {
            // A null or zero volume returns early without touching the command status, so the
            // command stays in whatever status it was stamped with.
            if (commandPacket.getAdjustVol() == null) {
                return;
            }
            if (commandPacket.getAdjustVol() == 0) {
                return;
            }
            ShopItem item = view.loadFreshItemObjectX();
            // The batch tag comes from the formatted current date, so stock packs created from
            // cloud commands on the same date share a tag, assuming that format has no time part.
            String groupId = CommonDateUtils.formatDate2(new Date());
            NewStockPack newInventoryPack = new NewStockPack();
            newInventoryPack.setBatchUniqueTag(groupId);
            newInventoryPack.setPostedQuantity(commandPacket.getAdjustVol());
            newInventoryPack.setExpireDate(view.getExpireDate());
            newInventoryPack.setItemDescription(view.getItemDescription());
            newInventoryPack.setItemTag(view.getBarcode());
            newInventoryPack.setNewStockDate(new Date());
            newInventoryPack.setNewStockTime(new Date());
            newInventoryPack.setArrivalDate(new Date());
            newInventoryPack.setAutoAdjustInvoice(false);
            newInventoryPack.setRawMaterial(Boolean.FALSE);
            newInventoryPack.setManuBarcode(item.getManuBarCode());
            newInventoryPack.setUsesManuCode(item.getUsesManuBarCode());
            // The pack is booked in a fixed currency at an exchange rate of 1, while the cost and
            // selling prices are copied from the item view.
            newInventoryPack.setCurrency("NGN");
            newInventoryPack.setExchangeRate(1f);
            // Both the posted quantity and the quantity are the cloud's adjust volume; for example
            // an AUDIT_UP of 12 adds a pack of 12 units.
            newInventoryPack.setQuantity(commandPacket.getAdjustVol());
            // This overrides the arrival date set a few lines above with the item's added date,
            // since the later call wins.
            newInventoryPack.setArrivalDate(view.getAddedDate());
            newInventoryPack.setUnitSellingPrice(view.getUnitPrice());
            newInventoryPack.setUnitForexCostPrice(view.getCostAtForex());
            newInventoryPack.setUnitPurchasedPrice(view.getCostPrice());
            newInventoryPack.setUnitCartonPrice(view.getCartonPrice());
            newInventoryPack.setType(AuditTypes.UPDATE_STOCK);
            newInventoryPack.setPictureUrl(view.loadItemObject().getPictureFileLink());
            newInventoryPack.setRemarks("Changes from cloud");
            // The item's default supplier is loaded so the new stock is recorded against it.
            Supplier supp = new LoadDefaultSupplierForItemOperation(view.getItemId()).operate();

            System.out.println("Logged in as: " + user);
            System.out.println("Approved by: " + approvals);

            // The logged-in user posts the stock and the admin is recorded as approver.
            AddNewStockPackOperation addNewStock = new AddNewStockPackOperation(user, approvals, supp, newInventoryPack, AuditTypes.UPDATE_STOCK, view, newInventoryPack.getRemarks(), new Date(), view.getBarcode());
            boolean createdOk = (boolean) addNewStock.operate();
            if (createdOk == true) {
                // The view's caches are reset and its records reloaded so the report and UI
                // listeners see the new stock level, not the values loaded before the change.
                view.resetCaches();
                view.refreshRecords();
                view.setComment("OK");
                cdhangedItems.add(view);
                UIContext.get().propagateToUIListeners(view, UIPropagationMode.OBJECT_UPDATE);
                commandPacket.setExecuteDate(new Date());
                commandPacket.setCommandStatus("EXECUTED");
                // The EXECUTED status is persisted after the stock change, so a failure in between
                // leaves the command eligible to run again.
                new DefaultUpdateDataOperation(commandPacket).operate();
                Global.log(this, "Completed cloud triggered audit of item: " + view);
            } else {
                view.setComment("ERROR");
                commandPacket.setExecuteDate(new Date());
                commandPacket.setCommandStatus("ERROR");
                new DefaultUpdateDataOperation(commandPacket).operate();
                Global.logError(this, "Could not complete cloud triggered audit of item: " + view);
            }

        }

        if (command.equalsIgnoreCase(COMMAND_AUDIT_DOWN)) {

            if (commandPacket.getAdjustVol() == null) {
                return;
            }
            if (commandPacket.getAdjustVol() == 0) {
                return;
            }
            final ReportInfoPack rpack = new ReportInfoPack();
            rpack.setDefaulItem(view);
            // The write-off count is the raw adjust volume, for example 3 removes 3 units under
            // the WRONG_INVENTORY audit type.
            rpack.setNoOfItems(commandPacket.getAdjustVol());
            rpack.setComments("Adjusted from cloud");
            rpack.setApprovalStaff(approvals);
            rpack.setSupplier(null);
            rpack.setAuditType(AuditTypes.WRONG_INVENTORY);
            rpack.setAuditTime(new Date());
            rpack.setUseInventoryDefaults(ReportInfoPack.AuditVolumeType.AUDITED);
            // The STOCK_OUT counter gives each write-off its own sequence number.
            AtomicDataCounterOperation atom = new AtomicDataCounterOperation("STOCK_OUT");
            AtomicRecordCounter arc = atom.operate();
            Long count = arc.getCountSequence();
            //-------------------------
            String padded = CommonDataUtils.padNumWithZeroBefore(count.intValue(), 5);
            LINT l = UIContext.get().getLicense();
            String storeId = l.getShopId();
            String stockOutTransactionNo = storeId + padded;
            //-------------------------
            rpack.setTransactionNo(stockOutTransactionNo);

            // The reduction runs as the current user with the admin as approving staff.
            StockReductionOperation reduceOperation = new StockReductionOperation(user, rpack, stockOutTransactionNo, new Date(), approvals, null);
            boolean reducedUp = (boolean) reduceOperation.operate();
            if (reducedUp == true) {
                view.resetCaches();
                view.refreshRecords();
                cdhangedItems.add(view);
                UIContext.get().propagateToUIListeners(view, UIPropagationMode.OBJECT_UPDATE);
                Global.log(this, "Completed cloud triggered audit of item: " + view);
                commandPacket.setExecuteDate(new Date());
                commandPacket.setCommandStatus("EXECUTED");
                view.setComment("OK");
                new DefaultUpdateDataOperation(commandPacket).operate();
            } else {
                commandPacket.setExecuteDate(new Date());
                commandPacket.setCommandStatus("ERROR");
                view.setComment("ERROR");
                new DefaultUpdateDataOperation(commandPacket).operate();
                Global.logError(this, "Could not complete cloud triggered audit of item: " + view);
            }

        }

        if (command.equalsIgnoreCase(COMMAND_DELEGATE_DOWN)) {

            // For transfers the command id doubles as the delegate invoice id, and the metadata
            // names the destination store.
            String delegateId = commandPacket.getCommandId();
            String deststoreId = commandPacket.getCommandMetaData();
            DelegateOps delops = new LoadDelegateInvoiceByIdOperation(delegateId).operate();
            ShopConnection connect = new LoadShopConnectionViaPushOperation(deststoreId).operate();

            // An unknown destination store aborts before any stock moves and leaves the command
            // status unchanged, so the command stays unexecuted.
            if (connect == null) {
                System.out.println("Destination store not seen locally");
                Global.log(this, "Dest store not registered locally. Stock has not moved");
                return;
            }

            // When no local invoice exists yet, a new one is created whose freight number is the
            // cloud's delegate id, linking both sides to the same transfer.
            if (delops == null) {
                delops = new DelegateOps();
                delops.setFreightNo(delegateId);
            }

            List<ShopItemView> delegates = new ArrayList<>();
            // The transfer volume is the adjust volume, for example 5 moves 5 units from this
            // store to the destination.
            view.setInvoiceVolume(commandPacket.getAdjustVol());
            delegates.add(view); //the stock is delegated from the cloud already and simply shoud be audited down

            String sourceAddress = UIContext.get().getStoreDataExchangeId();
            DelegateItemsToOtherStoreOperation reduceOperation = new DelegateItemsToOtherStoreOperation(connect, delops, delegates, approvals, new Date(), sourceAddress);
            boolean reducedUp = (boolean) reduceOperation.operate();
            if (reducedUp == true) {
                view.setDelegateId(delegateId);
                view.setDeststoreId(deststoreId);
                view.setInvoiceVolume(commandPacket.getAdjustVol());
                // Transferred items go to transferList rather than the changed list, so they
                // appear in the packing report with barcode printing.
                transferList.add(view); //for alerting the shelfers
                UIContext.get().propagateToUIListeners(view, UIPropagationMode.OBJECT_UPDATE);
                Global.log(this, "Completed cloud triggered audit of item: " + view);
                commandPacket.setExecuteDate(new Date());
                commandPacket.setCommandStatus("EXECUTED");
                new DefaultUpdateDataOperation(commandPacket).operate();

            } else {
                commandPacket.setExecuteDate(new Date());
                commandPacket.setCommandStatus("ERROR");
                new DefaultUpdateDataOperation(commandPacket).operate();
                Global.logError(this, "Could not complete cloud triggered audit of item: " + view);
            }

        }
        if (command.equalsIgnoreCase(COMMAND_ADMIN_UPDATE)) {
            String admindetails = commandPacket.getCommandMetaData();
            // The metadata is parsed into a key-value map; USER and PASS are optional, and an
            // empty value leaves that field alone.
            Map<String, String> cred = MadexParserUtils.stringToHashTable(admindetails);
            String username = cred.get("USER");
            String password = cred.get("PASS");
            if (username != null && !username.isEmpty()) {
                // The username is changed in memory only; it is persisted only when a password is
                // also supplied, through the update below.
                approvals.setUsername(username);
            }
            if (password != null && !password.isEmpty()) {
                approvals.setPassword(password);
                // Clearing the secure pass and SltHs alongside the new plain password keeps the
                // old stored credentials from applying to the changed account.
                approvals.setSecurePass(null);
                approvals.setSltHs(null);
                boolean ok = new DefaultUpdateDataOperation(approvals).operate();
                if (ok) {
                    LINT lic = UIContext.get().getLicense();
                    // The license keeps its own copy of the admin password, so it is updated and
                    // saved only after the user record was stored.
                    lic.setAdminPassword(password.toCharArray());
                    UIContext.get().saveLicense(lic);
                    commandPacket.setExecuteDate(new Date());
                    commandPacket.setCommandStatus("EXECUTED");
                    new DefaultUpdateDataOperation(commandPacket).operate();
                }
            }
        }
        // Same flow as ADMIN_UPDATE, with the ACTIVE and USER_ID keys also read; the changes apply
        // to the admin record passed in as approvals and to the license's admin password.
        if (command.equalsIgnoreCase(COMMAND_USER_UPDATE)) {
            String admindetails = commandPacket.getCommandMetaData();
            Map<String, String> cred = MadexParserUtils.stringToHashTable(admindetails);
            String username = cred.get("USER");
            String password = cred.get("PASS");
            String activated = cred.get("ACTIVE");
            String staffId = cred.get("USER_ID");
            if (username != null && !username.isEmpty()) {
                approvals.setUsername(username);
            }
            if (password != null && !password.isEmpty()) {
                approvals.setPassword(password);
                approvals.setSecurePass(null);
                approvals.setSltHs(null);
                boolean ok = new DefaultUpdateDataOperation(approvals).operate();
                if (ok) {
                    LINT lic = UIContext.get().getLicense();
                    lic.setAdminPassword(password.toCharArray());
                    UIContext.get().saveLicense(lic);
                    commandPacket.setExecuteDate(new Date());
                    commandPacket.setCommandStatus("EXECUTED");
                    new DefaultUpdateDataOperation(commandPacket).operate();
                }
            }
        }

        if (command.equalsIgnoreCase(COMMAND_ADJUST)) {
            //COST PRICE UPDATE
            //SELLING UNIT PRICE
            //CARTON VOLUME AND CARTON PRICE
            if (!price.getCostPrice().equals(commandPacket.getUnitCostPrice())) {
                double oldprice = price.getCostPrice();
                price.setCostPrice(commandPacket.getUnitCostPrice());
                price.setCostAtForex(commandPacket.getUnitCostPrice());
                // The currency is resolved from the command's code through Money, while the view
                // keeps the raw code string.
                price.setCurrency(Money.findByCode(commandPacket.getCurrency()));
                price.setExchangeRate(commandPacket.getExchRates());
                view.setCostPrice(commandPacket.getUnitCostPrice());
                view.setCostAtForex(commandPacket.getUnitCostPrice());
                view.setCurrency(commandPacket.getCurrency());
                view.setExchRates(commandPacket.getExchRates());
            }
            // A selling price of zero or less leaves every selling-side field untouched, so a
            // command carrying only a new cost price changes the cost alone.
            if (commandPacket.getUnitSellingPrice() > 0) {
                price.setPriceSum(commandPacket.getUnitSellingPrice());
                price.setBulkUnitPrice(commandPacket.getUnitCartonPrice());
                price.setPromoUnitPrice(commandPacket.getUnitPromoPrice());
                price.setLoyaltyPrice(commandPacket.getUnitMemberPrice());
                // The loyalty bulk price reuses the carton price, since the command carries no
                // separate member carton price.
                price.setLoyaltyBulkPrice(commandPacket.getUnitCartonPrice());
                price.setBulkVolumeBasic(commandPacket.getCartonVolume());
                view.setCartonPrice(commandPacket.getUnitCartonPrice());
                view.setQtyPerCarton(commandPacket.getCartonVolume());
                view.setUnitPrice(commandPacket.getUnitSellingPrice());
            }

            // The price is posted even when neither branch above changed anything, and in that
            // case it stores the freshly loaded values.
            boolean updated = new UpdateShopitemSellingPriceOperation(approvals, view, price, false).operate();
            if (updated) {
                view.setComment("OK");
                cdhangedItems.add(view);
                setMessage("Item Prices Updated");
                commandPacket.setExecuteDate(new Date());
                commandPacket.setCommandStatus("EXECUTED");
                new DefaultUpdateDataOperation(commandPacket).operate();
                // Unlike the other branches, listeners are notified with the item id instead of
                // the view.
                UIContext.get().propagateToUIListeners(view.getItemId(), UIPropagationMode.OBJECT_UPDATE);
            } else {
                setMessage("Unable To Post New Price Updates");
                commandPacket.setExecuteDate(new Date());
                commandPacket.setCommandStatus("ERROR");
                new DefaultUpdateDataOperation(commandPacket).operate();
                Global.logError(this, "Could Not Post New Price Updates: " + view.getItemDescription());
            }

        }
        if (command.equalsIgnoreCase(COMMAND_SUPPLIER_REQUEST)) {
            String supplierid = commandPacket.getCommandMetaData();

        }
        if (command.equalsIgnoreCase(COMMAND_STAFF_ENROLL_REQUEST)) {
            String staffid = commandPacket.getCommandMetaData();

        }

        if (command.equalsIgnoreCase(SUBCOMMAND_DETAIL)) {
            //handle the options...
            Map<String, String> itemsMap = new HashMap<>();
            String category = commandPacket.getTopCategory();
            String namecat = commandPacket.getProductName();
            String brand = commandPacket.getBrandName();
            String color = commandPacket.getStyle();
            String more = commandPacket.getDetails();
            if (category != null) {
                HumanType hum1 = new LoadHumanTypeByNameOperation(category).operate();
                // A category that does not exist locally is created on the fly, with the category
                // name as both type and top category and its lower-case form as id, so the
                // description action can refer to it.
                if (hum1 == null) //if no category yet, we create automatically
                {
                    HumanType hi = new HumanType();
                    hi.setHumanType(category);
                    hi.setStartDate(new Date());
                    hi.setTopCategory(category);
                    hi.setCategoryId(category.toLowerCase());
                    // The tag number comes from DecideTagNumber so the new category gets its own
                    // tag.
                    Integer humanTagNo = DecideTagNumber.findATagNumberForHuman();
                    hi.setTagNumber(humanTagNo);
                    new DefaultSaveDataOperation(hi).operate();
                }
                itemsMap.put("1", category.toUpperCase());
            }
            if (namecat != null) {
                itemsMap.put("2", namecat.toUpperCase());
            }
            if (brand != null) {
                itemsMap.put("3", brand.toUpperCase());
            }
            if (color != null) {
                itemsMap.put("4", color.toUpperCase());
            }
            if (more != null) {
                itemsMap.put("5", more.toUpperCase());
            }
            if (commandPacket.getItemDescribe() != null) {
                itemsMap.put("d", commandPacket.getItemDescribe());
            }
            itemsMap.put("q", "false");
            itemsMap.put("b", "false");
            itemsMap.put("c", "false");
            HarmonyActionExecutor exec = new HarmonyActionExecutor(true);
            ModifyItemsDescriptionIntoStoreAction modifyAction = new ModifyItemsDescriptionIntoStoreAction(view, itemsMap, null);
            // The description change runs through the action executor; the command is marked
            // EXECUTED right after it, without checking an outcome.
            exec.executeAction(modifyAction);
            cdhangedItems.add(view);
            commandPacket.setExecuteDate(new Date());
            commandPacket.setCommandStatus("EXECUTED");
            new DefaultUpdateDataOperation(commandPacket).operate();
        }
    }

    /**
     * Gson fills this through reflection on the private field, so the field name pr must match the
     * key in the remote JSON.
     */
    public static final class StorePricesList implements Serializable {
        private List<CloudCommand> pr;
    }

    @Override
    public ImageIcon getIcon() {
        // The icon is looked up by file name from the shared image resources.
        return ImageResources.get().findImageIcon("customer32.png");
    }

    /**
     * A pluggable handler keyed by getSubCommandId; handleRawCommand has the same parameters as
     * handleCommand, and handleSubCommand answers a named sub-command with a RemoteCommandResult.
     */
    public static interface RemoteSubCommand {

        public String getSubCommandId();

        public void handleRawCommand(UserKeys user, UserKeys approvals, String command, CloudCommand commandPacket, ShopItemView view, UnitPrice price, List<ShopItemView> transferList, List<ShopItemView> cdhangedItems);

        public RemoteCommandResult handleSubCommand(String subCommand, CloudCommand command);
    }

}
