/*
 * Desktop inventory actions that record incoming stock for one shop item, taken either from an
 * inventory table's current selection or given when the action is built. Each action opens an
 * input form, chosen by the global raw-selling setting and the item's raw flag, and gets a
 * NewStockPack back. It then hands that pack to a store operation: an immediate stock add, a held
 * batch posted against an invoice, a variant conversion that also deducts a parent portion, or a
 * quantity change to a linked invoice entry. Results are reported through the dialog manager, and
 * successful changes start sync events and usually refresh the table model row.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.processplugs.datasync.InventorySyncManagerCustomListPlug;
import com.daldevex.harmony.processplugs.datasync.SupplySingeDataSyncOnlinePlug;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.inventory.forms.GenericStockDataProviderAction;
import com.daldevex.salespoint.gui.desktop.inventory.forms.IInventoryUpdateForm;
import com.daldevex.salespoint.gui.desktop.inventory.forms.InternalGroupItems;
import com.daldevex.salespoint.gui.desktop.inventory.forms.InventoryPackInputForm;
import com.daldevex.salespoint.gui.desktop.inventory.forms.InventoryRawStockUpdatenputForm;
import com.daldevex.salespoint.gui.desktop.inventory.forms.PortionRawMaterialsConversionAction;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.InventoryDataEntryActionListener;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.ReportInfoPack;
import com.daldevex.salespoint.inventory.StockReductionOperation;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AddNewStockPackOperation;
import com.daldevex.salespoint.operations.store.PostNewInvoiceEntryAndHoldOperation;

import ha.lang.L;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reuses the generic stock data provider dialog, passing 1.0 and UPDATE_STOCK auditing, then keeps
 * the table model in step after posting. It also listens for data-entry events so that newly
 * recorded items repaint the table.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY},
        roleKeys = {"INVENTORY_can_increase_stock"})
public class EditVolumeAction extends GenericStockDataProviderAction
        implements InventoryDataEntryActionListener {

    // Held here as well as passed to setModel, so the methods below can refresh rows and fire
    // table changes directly.
    private GenericInventoryTableModel model;
    // Table context whose present object is the item being edited; it is read after the superclass
    // dialog finishes.
    private final DefaultHATableContextManager<ShopItemView> control;

    public EditVolumeAction(DefaultHATableContextManager<ShopItemView> control, GenericInventoryTableModel model) {
        super("Post new item batch...", control, Double.valueOf(1), AuditTypes.UPDATE_STOCK, "New Arrivals");
        this.control = control;
        // Entries default to today's date and take the non-direct path; the
        // EditVolumeDirectlyAction subclass switches direct modification back on after this
        // constructor returns.
        setUseToday(true);
        setDirectModification(false);
        this.model = model;
        setModel(model);
    }

    @Override
    public void performAction(NiceDialogInteractionManager<NewStockPack> ops) {
        // The superclass runs the dialog and posting first, so the refresh shows the new level.
        // Selection is cleared only after refreshObject, because the refresh reads the present
        // object from the selection.
        super.performAction(ops);
        model.refreshObject(control.getPresentObject());
        control.clearSelections();
    }

    @Override
    public void updateVariantsItems(String barcode, List<InternalGroupItems> variantItems, IStockDataProvider dataProvider) {
    }

    @Override
    public void onItemTypeRecorded(String variation) {
    }

    @Override
    public void onNewItemAdded(Long recorded, IStockDataProvider provider) {
        // Repaints every row whenever the entry form reports a newly recorded item; the recorded
        // id and provider are not used.
        model.fireTableDataChanged();
    }

    // Posts stock bought on a supplier invoice for the selected item, either straight into current
    // stock or as a held batch, depending on the form's separate-batch choice. It is bound to F2
    // and set to run on the AWT thread.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY},
            roleKeys = {"INVENTORY_can_manage_stock"})
    public static class AddNewBatchStockInternalDatabaseAction extends HAExtendedUIPluginAction {

        private final DefaultHATableContextManager<ShopItemView> control;
        // Optional; when null, the row refresh after posting is skipped.
        private GenericInventoryTableModel ipanel;

        public AddNewBatchStockInternalDatabaseAction(DefaultHATableContextManager<ShopItemView> control, GenericInventoryTableModel ipanel) {
            super(L.say("Add from new purchase...(with invoice)",""), "add_stock24.png");
            this.control = control;
            this.ipanel = ipanel;
            setRunInAwtThread(true);
        }

        public int getKeyStrokesCode() {
            return KeyEvent.VK_F2;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ShopItemView view = control.getPresentObject();
            final IInventoryUpdateForm inputBatch;
            // The packed-item form is used only when raw selling is off globally and the item
            // itself is not raw. Either condition alone switches to the raw stock form, and both
            // forms get the same flags, so only the form class differs.
            Boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode", false);
            System.out.println("sellInRawMode: " + sellInRawMode);
            System.out.println("view.isRaw(): " + view.isRaw());
            System.out.println("sellInRawMode || view.isRaw(): " + (sellInRawMode || (view.isRaw())));
            if (!sellInRawMode && !view.isRaw()) {
                inputBatch = new InventoryPackInputForm(view, false, true);
            } else {
                inputBatch = new InventoryRawStockUpdatenputForm(view, false, true);
            }
            // Read from the form before the dialog opens, and later passed only to the held-batch
            // operation.
            boolean changeprice = inputBatch.isChangeSalesPriceImmediately();
            // Blocks on the 500 by 750 dialog. A null result means no pack was produced, and
            // nothing further happens, not even a row refresh.
            NewStockPack nexPack = (NewStockPack) ops.takeInputBeforeContinue(inputBatch, 500, 750);
            if (nexPack != null) {
                // Computed from the form but only logged in this action.
                final Double qtyToAddOrReturn = inputBatch.getQtyAdded(1, view);
                // When set, the entry is stored as a held batch instead of being added to current
                // stock.
                boolean waitfordepletion = inputBatch.isSeperateBatchEntry();
                Global.log(this, "Qty Added " + qtyToAddOrReturn);
                if (!waitfordepletion) {
                    Supplier supp = inputBatch.getSupplier();
                    UserKeys user = UIContext.get().loadCurrentUser();
                    UserKeys approvals = getActionExecutedBy();
                    // The signature built from the pack and supplier identifies the invoice entry.
                    // Two separate lookups then reject it if a product or a new stock pack with
                    // that signature already exists, returning before any write or refresh.
                    String entryId = nexPack.createSignature(supp, null);    
                    Boolean ss = (new StockFlowOperation.CheckProductExistsInInvoiceOperation(entryId).operate());
                    if (ss) {
                        ops.notifyBeforeClosing("An item with this same SKU number/barcode already exists" +
                                " in the selected invoice for same supplier."
                                + " To edit, visit Purchase Invoice."
                                + " To still include a duplicate, use a different invoice no");
                        return;
                    }
                    ss = (new StockFlowOperation.CheckNewStockPackExistsInInvoiceOperation(entryId)
                            .operate());
                    if (ss) {
                        ops.notifyBeforeClosing("An item with this same SKU number/barcode already exists" +
                                " in the selected invoice for same supplier."
                                + " To edit, visit Purchase Invoice."
                                + " To still include a duplicate, use a different invoice no");
                        return;
                    }
                    // The entry type is stamped on the pack as well as passed to the operation.
                    // The item barcode fills the argument where the increase action passes a
                    // generated transaction code.
                    nexPack.setEntryType(AuditTypes.ADDED_SUPPLIES);
                    AddNewStockPackOperation addNewStock = new AddNewStockPackOperation(user, approvals,
                            supp, nexPack, AuditTypes.ADDED_SUPPLIES, view,
                            "", new Date(), view.getBarcode());
                    boolean createdOk = addNewStock.operate();
                    setActionSucceeded(createdOk);
                    if (getActionSucceeded()) {
                        StoreSupply supplyinvoice = addNewStock.getSupplyOrder();
                        // Online sync for the supplier invoice starts only when the operation
                        // produced a supply order; the single-item inventory sync always follows a
                        // success.
                        if (supplyinvoice != null) {
                            UIContext.get().startEvent(new SupplySingeDataSyncOnlinePlug(supplyinvoice));
                        }
                        List<ShopItemView> changedItems = new ArrayList<>();
                        changedItems.add(view);
                        UIContext.get().startEvent(new InventorySyncManagerCustomListPlug(changedItems));
                        ops.notifyBeforeClosing(L.say("New items batch added to store successfully!",""));
                    } else {
                        ops.notifyBeforeClosing(L.say("Could Not Complete the Adjustment Transaction Due to Unknown Errors From Your Database",""));
                    }
                    // The row is refreshed whether or not the post succeeded, so the table
                    // reflects the stored state either way.
                    if (ipanel != null) {
                        ipanel.refreshObject(view);
                    }
                   
                    view = null;
                } else {
                    Supplier supp = inputBatch.getSupplier();
                    UserKeys user = UIContext.get().loadCurrentUser();
                    UserKeys approvals = getActionExecutedBy();
                    // The audit type comes from the form and is stamped on the pack before the
                    // signature is built, unlike AddNewDirectItemUpdateAction, which sets it only
                    // after the duplicate checks.
                    AuditTypes audittype = inputBatch.getAuditType();
                    System.out.println("Type chosen: " + audittype);
                    nexPack.setType(audittype);
                    String entryId = nexPack.createSignature(supp, null);    
                    Boolean ss = (new StockFlowOperation.CheckProductExistsInInvoiceOperation(entryId).operate());
                    if (ss) {
                        ops.notifyBeforeClosing("An item with this same SKU number/barcode already exists" +
                                " in the selected invoice for same supplier."
                                + " To edit, visit Purchase Invoice."
                                + " To still include a duplicate, use a different invoice no");
                        return;
                    }
                    ss = (new StockFlowOperation.CheckNewStockPackExistsInInvoiceOperation(entryId)
                            .operate());
                    if (ss) {
                        ops.notifyBeforeClosing("An item with this same SKU number/barcode already exists" +
                                " in the selected invoice for same supplier."
                                + " To edit, visit Purchase Invoice."
                                + " To still include a duplicate, use a different invoice no");
                        return;
                    }
                    // The held batch receives the sales-price flag captured before the dialog. The
                    // success message tells the user the batch releases once current levels run
                    // out, and no sync events start in this branch.
                    PostNewInvoiceEntryAndHoldOperation addbatch =
                            new PostNewInvoiceEntryAndHoldOperation(view, supp, nexPack, user, approvals, changeprice);
                    boolean createdOk = addbatch.operate();
                    setActionSucceeded(createdOk);
                    if (getActionSucceeded()) {
                        ops.notifyBeforeClosing(L.say("New batch saved for item. Batch will release after current levels are depleted!",""));
                    } else {
                        ops.notifyBeforeClosing(L.say("Unable to complete transaction due to conflicting entries!",""));
                    }
                    if (ipanel != null) {
                        ipanel.refreshObject(view);
                    }
                    
                    view = null;
                }
            }
        }
    }

    // Raises stock for the selected item without a new invoice, in one of three ways chosen by
    // what the form returns: a variant made from a parent portion, a change to a linked purchase
    // invoice entry, or a plain UPDATE_STOCK addition. No duplicate-in-invoice checks run here,
    // and unlike the batch action it does not ask for the AWT thread.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY},
            roleKeys = {"INVENTORY_can_increase_stock"})
    public static final class AddIncreaseStockInternalDatabaseAction extends HAExtendedUIPluginAction {

        private final DefaultHATableContextManager<ShopItemView> control;
        private GenericInventoryTableModel ipanel;

        public AddIncreaseStockInternalDatabaseAction(DefaultHATableContextManager<ShopItemView> control, GenericInventoryTableModel ipanel) {
            super(L.say("Increase stock level...(without invoice)",""), "add_stock24.png");
            this.control = control;
            this.ipanel = ipanel;
        }

        public int getKeyStrokesCode() {
            return KeyEvent.VK_F2;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ShopItemView view = control.getPresentObject();
            final IInventoryUpdateForm inputBatch;
            Boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode", false);
            System.out.println("sellInRawMode: " + sellInRawMode);
            System.out.println("view.isRaw(): " + view.isRaw());
            System.out.println("sellInRawMode || view.isRaw(): " + (sellInRawMode || (view.isRaw())));
            if (!sellInRawMode && !view.isRaw()) {
                // The form arguments differ from the invoice actions only in the first flag, which
                // is true here.
                inputBatch = new InventoryPackInputForm(view, true, true);
            } else {
                inputBatch = new InventoryRawStockUpdatenputForm(view, true, true);
            }
            // A null pack from the 500 by 700 dialog ends the action with no change.
            NewStockPack nexPack = (NewStockPack) ops.takeInputBeforeContinue(inputBatch, 500, 700);
            if (nexPack != null) {
                // Used as the deducted amount in the variant branch and as the item count in the
                // invoice-entry branch; the plain branch ignores it.
                final Double qtyToAddOrReturn = inputBatch.getQtyAdded(1, view);
                Supplier supp = inputBatch.getSupplier();
                UserKeys user = UIContext.get().loadCurrentUser();
                UserKeys approvals = getActionExecutedBy();
                System.out.println("Logged in as: " + user);
                System.out.println("Approved by: " + approvals);

                //First check if it is a raw item variation or simply raw item
                final ShopItemView parentItemViewd = inputBatch.getParentPortion();//This might not exist
                // With a parent present, the new variant stock is paired with a reduction of the
                // parent portion by the same quantity.
                if (parentItemViewd != null) {

                    final IStockDataReducer reducer = new PortionRawMaterialsConversionAction.IStockDataReducerImpl(parentItemViewd, qtyToAddOrReturn);

                    // The transaction code joins the pack's batch tag with a sequence number drawn
                    // for the parent barcode. The deduction and the VARIANT_IN entry therefore
                    // share one code.
                    String suffix = UIContext.get().createSequenceTransactionNo(parentItemViewd.getBarcode());
                    String tcodeid = nexPack.getBatchUniqueTag() + suffix;
                    UserKeys userkey = getActionExecutedBy();
                    // The executing user fills both user slots of the reduction, while the add
                    // operation below gets the logged-in user and the approver separately.
                    StockReductionOperation opsdeduct = new StockReductionOperation(userkey, reducer, tcodeid, new Date(), userkey);

                    AddNewStockPackOperation addNewStock = new AddNewStockPackOperation(user, approvals,
                            supp, nexPack, AuditTypes.VARIANT_IN, view,
                            nexPack.getRemarks(), new Date(), tcodeid);
                    // The reduction is handed to the add operation rather than run on its own, so
                    // this one result decides success.
                    boolean createdOk = addNewStock.operate(opsdeduct);
                    setActionSucceeded(createdOk);
                } else {
                    // With a linked invoice entry, its quantity is updated from a report pack
                    // stamped now with empty comments, and no new stock pack is written. This
                    // branch shows its own message, and the common tail below then shows a second
                    // one.
                    NewStockPack parentItem = inputBatch.getLinkedInvoiceEntry();
                    if (parentItem != null) {
                        ReportInfoPack adjustPack = new ReportInfoPack();
                        adjustPack.setNoOfItems(qtyToAddOrReturn);
                        adjustPack.setAuditTime(new Date());
                        adjustPack.setComments("");
                        boolean added = new ListAllItemsUnderPurchaseOrderOperation.UpdateNewStockQtyViaNewStockEntry(parentItem, user, adjustPack).operate();
                        if (added) {
                            ops.notifyBeforeClosing(L.say("Purchase invoice entry has been updated successfully!",""));
                        } else {
                            ops.notifyBeforeClosing(L.say("Unable to adjust the purchase invoice entry of the selection!",""));
                        }
                        setActionSucceeded(added);
                    } else {

                        // For a plain increase, the sequence number is drawn for the item's own
                        // barcode. Invoice sync starts whenever a supply order comes back, checked
                        // apart from createdOk.
                        String suffix = UIContext.get().createSequenceTransactionNo(view.getBarcode());
                        String tcodeid = nexPack.getBatchUniqueTag() + suffix;
                        AddNewStockPackOperation addNewStock = new AddNewStockPackOperation(user, approvals,
                                supp, nexPack, AuditTypes.UPDATE_STOCK, view,
                                nexPack.getRemarks(), new Date(), tcodeid);
                        boolean createdOk = addNewStock.operate();
                        setActionSucceeded(createdOk);
                        StoreSupply supplyinvoice = addNewStock.getSupplyOrder();
                        if (supplyinvoice != null) {
                            UIContext.get().startEvent(new SupplySingeDataSyncOnlinePlug(supplyinvoice));
                        }
                    }
                }

                // Common tail for all three branches. On success, the item sync runs through the
                // dialog manager instead of starting as a UI event; the table row is then
                // refreshed whatever the outcome.
                if (getActionSucceeded()) {
                    List<ShopItemView> changedItems = new ArrayList<>();
                    changedItems.add(view);
                    ops.runProcessAndClose(new InventorySyncManagerCustomListPlug(changedItems), false);
                    ops.notifyBeforeClosing(L.say("New items batch added to store successfully!",""));
                } else {
                    ops.notifyBeforeClosing(L.say("Unable to complete transaction due to conflicting entries!",""));
                }
                
                if (ipanel != null) {
                    ipanel.refreshObject(view);
                }
                view = null;
            }
        }
    }

    // Same dialog and posting as EditVolumeAction, but with direct modification on and its own
    // name, plus a broadcast of the updated item to inventory-table listeners.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY},
            roleKeys = {"INVENTORY_can_increase_stock"})
    public static final class EditVolumeDirectlyAction extends EditVolumeAction {

        // Own copies, because the parent's fields are private.
        private GenericInventoryTableModel model;
        private final DefaultHATableContextManager<ShopItemView> control;

        public EditVolumeDirectlyAction(DefaultHATableContextManager<ShopItemView> control, GenericInventoryTableModel model) {
            super(control, model);
            this.control = control;
            // Must come after super(...), whose constructor sets direct modification to false.
            setDirectModification(true);
            setActionName(L.say("Increase stock level (without invoice)...", ""));
            this.model = model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager<NewStockPack> ops) {
            // The item is captured before super runs, because the parent clears the table
            // selection at its end and the present object may not survive that.
            ShopItemView item = control.getPresentObject();
            System.out.println("Item: " + item);
            super.performAction(ops);
            model.refreshObject(item);
            // Refreshes this model's row, then propagates an OBJECT_UPDATE so other views bound to
            // inventory-table update as well.
            UIContext.get().propagateToUIListeners("inventory-table", (Object) item, UIPropagationMode.OBJECT_UPDATE);
        }
    }

    // Invoice posting for an item fixed at construction rather than taken from a table selection,
    // optionally with a supplier and invoice preset in the form. It mirrors
    // AddNewBatchStockInternalDatabaseAction but does not set the entry type on immediate posts,
    // starts no supply invoice sync and refreshes no table model.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY},
            roleKeys = {"INVENTORY_can_manage_stock"})
    public static final class AddNewDirectItemUpdateAction extends HAExtendedUIPluginAction {

        private final ShopItemView view;
        // Both stay null when built with the one-argument constructor, and are passed to the form
        // as they are.
        private Supplier supplier;
        private StoreSupply invoice;

        public AddNewDirectItemUpdateAction(ShopItemView view) {
            super(L.say("Add Qty from new purchase invoice...",""), "add_stock24.png");
            this.view = view;
        }

        public AddNewDirectItemUpdateAction(ShopItemView view, Supplier supplier, StoreSupply invoice) {
            super(L.say("Add Qty from new purchase invoice...",""), "add_stock24.png");
            this.view = view;
            this.supplier = supplier;
            this.invoice = invoice;
        }

        public int getKeyStrokesCode() {
            return KeyEvent.VK_F2;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            final IInventoryUpdateForm inputBatch;
            Boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode", false);
            System.out.println("sellInRawMode: " + sellInRawMode);
            System.out.println("view.isRaw(): " + view.isRaw());
            System.out.println("sellInRawMode || view.isRaw(): " + (sellInRawMode || (view.isRaw())));
            if (!sellInRawMode && !view.isRaw()) {
                inputBatch = new InventoryPackInputForm(view, false, true, supplier, invoice);
            } else {
                inputBatch = new InventoryRawStockUpdatenputForm(view, false, true, supplier, invoice);
            }
            boolean changeprice = inputBatch.isChangeSalesPriceImmediately();
            // The dialog is 650 tall here; a null result ends the action without any write.
            NewStockPack nexPack = (NewStockPack) ops.takeInputBeforeContinue(inputBatch, 500, 650);
            if (nexPack != null) {
                final Double qtyToAddOrReturn = inputBatch.getQtyAdded(1, view);
                boolean waitfordepletion = inputBatch.isSeperateBatchEntry();
                Global.log(this, "Qty Added " + qtyToAddOrReturn);
                if (!waitfordepletion) {
                    Supplier supp = inputBatch.getSupplier();
                    UserKeys user = UIContext.get().loadCurrentUser();
                    UserKeys approvals = getActionExecutedBy();
                    // Same two duplicate lookups as the batch action; a match returns before
                    // anything is stored.
                    String entryId = nexPack.createSignature(supp, null);    
                    Boolean ss = (new StockFlowOperation.CheckProductExistsInInvoiceOperation(entryId).operate());
                    if (ss) {
                        ops.notifyBeforeClosing("An item with this same SKU number/barcode already exists" +
                                " in the selected invoice for same supplier."
                                + " To edit, visit Purchase Invoice."
                                + " To still include a duplicate, use a different invoice no");
                        return;
                    }
                    ss = (new StockFlowOperation.CheckNewStockPackExistsInInvoiceOperation(entryId)
                            .operate());
                    if (ss) {
                        ops.notifyBeforeClosing("An item with this same SKU number/barcode already exists" +
                                " in the selected invoice for same supplier."
                                + " To edit, visit Purchase Invoice."
                                + " To still include a duplicate, use a different invoice no");
                        return;
                    }
                    // The same ADDED_SUPPLIES add as the batch action, with the barcode in the
                    // transaction-code slot.
                    AddNewStockPackOperation addNewStock = new AddNewStockPackOperation(user, approvals,
                            supp, nexPack, AuditTypes.ADDED_SUPPLIES, view,
                            "", new Date(), view.getBarcode());
                    boolean createdOk = addNewStock.operate();
                    setActionSucceeded(createdOk);
                    if (getActionSucceeded()) {
                        List<ShopItemView> changedItems = new ArrayList<>();
                        changedItems.add(view);
                        // The sync runs through the dialog manager, as in the increase action,
                        // rather than as a started UI event.
                        ops.runProcessAndClose(new InventorySyncManagerCustomListPlug(changedItems), false);
                        ops.notifyBeforeClosing(L.say("New items batch added to store successfully!",""));
                    } else {
                        ops.notifyBeforeClosing(L.say("Could Not Complete the Adjustment Transaction Due to Unknown Errors From Your Database",""));
                    }
                   
                } else {
                    Supplier supp = inputBatch.getSupplier();
                    UserKeys user = UIContext.get().loadCurrentUser();
                    UserKeys approvals = getActionExecutedBy();
                    AuditTypes audittype = inputBatch.getAuditType();
                    System.out.println("Type chosen: " + audittype);
                    String entryId = nexPack.createSignature(supp, null);    
                    Boolean ss = (new StockFlowOperation.CheckProductExistsInInvoiceOperation(entryId).operate());
                    if (ss) {
                        ops.notifyBeforeClosing("An item with this same SKU number/barcode already exists" +
                                " in the selected invoice for same supplier."
                                + " To edit, visit Purchase Invoice."
                                + " To still include a duplicate, use a different invoice no");
                        return;
                    }
                    ss = (new StockFlowOperation.CheckNewStockPackExistsInInvoiceOperation(entryId)
                            .operate());
                    if (ss) {
                        ops.notifyBeforeClosing("An item with this same SKU number/barcode already exists" +
                                " in the selected invoice for same supplier."
                                + " To edit, visit Purchase Invoice."
                                + " To still include a duplicate, use a different invoice no");
                        return;
                    }
                    // The audit type is set only after both duplicate checks pass, so a rejected
                    // entry leaves the pack untouched.
                    nexPack.setType(audittype);
                    PostNewInvoiceEntryAndHoldOperation addbatch =
                            new PostNewInvoiceEntryAndHoldOperation(view, supp, nexPack, user, approvals, changeprice);
                    // The change-price flag captured before the dialog goes with the held batch;
                    // either result is reported and nothing is refreshed.
                    boolean createdOk = addbatch.operate();
                    setActionSucceeded(createdOk);
                    if (getActionSucceeded()) {
                        ops.notifyBeforeClosing(L.say("New batch saved for item. Batch will release after current levels are depleted!",""));
                    } else {
                        ops.notifyBeforeClosing(L.say("Unable to complete transaction due to conflicting entries!",""));
                    }
                    
                }
                
                
            }
        }
    }
}
