/*
 * Adds new stock to the inventory for one shop item, or returns sold goods to it, and hands that
 * item's details to the stock-entry code through the IStockDataProvider methods. performAction
 * first finds the item view from a sales pack, a table control or the view given at construction.
 * It then caches the item's price, item object and barcode data in fields. Next it either builds a
 * NewStockPack straight from the view (no-dialog mode) or collects one through an input form. The
 * pack is committed by AddNewStockPackOperation, PostNewInvoiceEntryAndHoldOperation or
 * SaveItemsIntoStoreAction, and the last of these receives this object itself. The provider
 * getters read fields filled in by performAction and prefer values from the entered pack over
 * stored item values, so most of them depend on performAction having found a view.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemIdSequence;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.InventoryDataEntryActionListener;
import com.daldevex.salespoint.gui.desktop.inventory.utils.ItemCategoryCodeBuilder;
import com.daldevex.salespoint.inventory.DecideTagNumber;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.daldevex.salespoint.inventory.suppliers.LoadOrCreateSupplierByEmailOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AddNewStockPackOperation;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;
import com.daldevex.salespoint.operations.store.PostNewInvoiceEntryAndHoldOperation;

import ha.lang.L;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The action is tied to the admin and inventory key types and to the "INVENTORY_can_manage_stock"
 * role key, so the UI framework can limit who may run it.
 */
@UIRole(roleName = {
        KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY
        }, roleKeys = { "INVENTORY_can_manage_stock" }
)
public class GenericStockDataProviderAction extends HAExtendedUIPluginAction<NewStockPack> implements IStockDataProvider {

    // The item being stocked. It may start null and be found later in performAction, and it is set
    // back to null after a commit from the dialog path so the next run looks it up again.
    private ShopItemView view;
    private InventoryDataEntryActionListener entryListener;
    // The quantity passed in at construction. In dialog mode it is replaced by the quantity the
    // operator enters on the form, and getQtyEntered reports it.
    private Double qtyToAddOrReturn;
    private String remark;
    private SalesPack salesPack;
    private AuditTypes entryAuditType;
    private Long cartonPrice;
    // Price record of the view, loaded in performAction. The VAT, tax, discount and forex getters
    // read it, so they need performAction to have run first.
    private UnitPrice price;
    private ShopItem item;
    private DefaultHATableContextManager<ShopItemView> control;
    private GenericInventoryTableModel model;
    // The pack being committed. It is built from the view in no-dialog mode or returned by the
    // input form otherwise. While it is non-null, the price, cost, expiry, arrival and forex
    // getters take its values instead of the item's stored ones.
    private NewStockPack npack;
    private boolean usesManuBarcode;
    private String manufacturerCode;
    // Internal barcode the item had before this entry. It is returned as the barcode label for
    // recovered items so they keep their old code.
    private String formerInternalCode;
    private boolean printAfterCommit;
    // Defaults to the moment the action is built. It feeds the transaction id and the new-stock
    // date and time, and it is the arrival date when useToday is set.
    private Date dateOfSupplies;
    private boolean useToday;
    private boolean directModification;
    private boolean noDialogAddition;
    private boolean silentNewBatchEntry;
    private Supplier supplier;
    // Tag last reported through setLastOperationTag. getLastOperationTag returns it for every
    // audit type except UPDATE_STOCK.
    private Long lastEnteredTag;

    public GenericStockDataProviderAction(SalesPack salesPack,
            Double quantityToReturn, AuditTypes returnType, String remark) {
        // Return-to-inventory constructor. It passes a null view on purpose, so performAction
        // loads the view from the sales pack's id.
        this(L.say("Return To Inventory", new String[]{""}), (ShopItemView) null, salesPack, quantityToReturn, returnType, remark);
    }

    // Plain stock-update constructor. It sets no sales pack or control, so performAction uses this
    // view directly, with an empty remark and the UPDATE_STOCK audit type.
    public GenericStockDataProviderAction(String title, ShopItemView view, Double quantityToReturn) {
        super(title);
        this.dateOfSupplies = new Date();
        this.qtyToAddOrReturn = quantityToReturn;
        this.view = view;
        this.remark = "";
        this.entryAuditType = AuditTypes.UPDATE_STOCK;
    }

    public GenericStockDataProviderAction(String name, ShopItemView view, SalesPack pack, Double qtyToAddOrReturn, AuditTypes returnType, String remark) {
        super(name);
        this.salesPack = pack;
        this.dateOfSupplies = new Date();
        this.qtyToAddOrReturn = qtyToAddOrReturn;
        this.view = view;
        this.remark = remark;
        this.entryAuditType = returnType;
    }

    // Table-driven constructor. The view is taken from the control's present object when
    // performAction runs, not here, so the row selected at that moment is the one stocked.
    public GenericStockDataProviderAction(String name, DefaultHATableContextManager<ShopItemView> control, Double qtyToAddOrReturn, AuditTypes returnType, String remark) {
        super(name);
        this.salesPack = null;
        this.dateOfSupplies = new Date();
        this.qtyToAddOrReturn = qtyToAddOrReturn;
        this.control = control;
        this.remark = remark;
        this.entryAuditType = returnType;
    }

    public GenericInventoryTableModel getModel() {
        return model;
    }

    public final void setModel(GenericInventoryTableModel model) {
        this.model = model;
    }

    public boolean isUseToday() {
        return useToday;
    }

    // When true, getArrivalDate returns dateOfSupplies before looking at the pack or the item's
    // creation date.
    public final void setUseToday(boolean useToday) {
        this.useToday = useToday;
    }

    public final boolean isDirectModification() {
        return directModification;
    }

    // Passed to both input forms. When true it also stops the held-batch path in performAction, so
    // the pack goes through AddNewStockPackOperation.
    public final void setDirectModification(boolean directModification) {
        this.directModification = directModification;
    }

    public Date getDateOfSupplies() {
        return dateOfSupplies;
    }

    public void setDateOfSupplies(Date dateOfSupplies) {
        this.dateOfSupplies = dateOfSupplies;
    }

    // Copies the current view's identity, classification, prices and carton data into a new pack,
    // so it needs a non-null view. The new-stock date and time both take dateOfSupplies, while the
    // arrival date is the current moment. The pack type is the audit type set at construction, and
    // the posted quantity starts at zero.
    public NewStockPack getItemAsNewStock() {
        NewStockPack newInventoryPack = new NewStockPack();
        //Store Stock Item Details
        newInventoryPack.setBatchUniqueTag(view.getUniqueBatchCode());
        newInventoryPack.setExpireDate(view.loadItemObject().getExpireDate());
        newInventoryPack.setItemDescription(view.getItemDescription());
        newInventoryPack.setItemTag(view.getBarcode());
        newInventoryPack.setNewStockDate(this.dateOfSupplies);
        newInventoryPack.setArrivalDate(new Date());
        newInventoryPack.setNewStockTime(this.dateOfSupplies);

        Double purchasedQty = qtyToAddOrReturn;
        boolean mustAudit = false;
        Global.log(this, "Requires Audit..." + mustAudit);
        newInventoryPack.setRequiresAudit(mustAudit);
        if (mustAudit) {
            newInventoryPack.setApproved(Boolean.FALSE);
            newInventoryPack.setQuantity(0.0);
        } else {
            newInventoryPack.setApproved(Boolean.TRUE);
            newInventoryPack.setQuantity(purchasedQty);
        }
        newInventoryPack.setCategory(view.getHumanName());
        newInventoryPack.setVariant(view.getColorName());
        newInventoryPack.setItemsize(view.getSizeName());
        newInventoryPack.setBrand(view.getLabelName());
        newInventoryPack.setClassType(view.getClassType());
        newInventoryPack.setPostedQuantity(0.0);
        newInventoryPack.setComesInCarton(view.getComesInCarton());
        newInventoryPack.setUnitSellingPrice(view.getUnitPrice());
        newInventoryPack.setCartonQty(view.getQtyPerCarton());
        newInventoryPack.setUnitPurchasedPrice(view.getCostPrice());
        newInventoryPack.setType(this.entryAuditType);
        newInventoryPack.setPictureUrl(view.loadItemObject().getPictureFileLink());
        newInventoryPack.setSupplierEmail(view.loadItemObject().getSupplierEmail());
        return newInventoryPack;
    }

    public boolean isNoDialogAddition() {
        return noDialogAddition;
    }

    // Enables the no-dialog path of performAction. There the pack is built by getItemAsNewStock
    // and committed without showing a form.
    public void setQuietNoDialogAdditionToInventory(boolean silentReturn) {
        this.noDialogAddition = silentReturn;
    }

    public InventoryDataEntryActionListener getEntryListener() {
        return entryListener;
    }

    public boolean isPrintAfterCommit() {
        return printAfterCommit;
    }

    @Override
    public void additionSettings(ShopItem newItem, NewStockPack auditInfo, ShopItemWebInfo webInfoObj) {

    }

    // Builds a reducer that deducts raw materials used to make this item. It returns null when
    // there is no view, when the item does not manage raw materials automatically, or when its
    // description tag set is null, empty or parses to an empty map. It relies on item having been
    // loaded by performAction.
    public IStockDataReducer getRawMaterialReducer() {
        if (view == null) {
            return null;
        }

        if (!item.getAutoManageRawMaterials()) {
            return null;
        }

        String rawMatDescSet = item.getDescriptionTagSet();

        if (rawMatDescSet == null) {
            return null;
        }

        if (rawMatDescSet.isEmpty()) {
            return null;
        }

        // The tag set is parsed into a key/value map. RawMaterialComposeModel turns that map into
        // the list of material views to reduce.
        Map<String, String> rawMatMap = MadexParserUtils.stringToHashTable(rawMatDescSet);
        if (rawMatMap.isEmpty()) {
            return null;
        }

        RawMaterialComposeModel rmodel = new RawMaterialComposeModel(rawMatMap);
        // The list is computed once, here, so every call to getItemsReduced on the returned
        // reducer sees the same items.
        final List<ShopItemView> items = rmodel.getUpdatedItems();
        Global.log(this, "Deducting raw materials : " + items);
        // Each material is reduced by its own processing volume under the RAW_PROCESSING type,
        // dated now, credited to the logged-in user, with a remark naming the produced item's
        // type.
        return new IStockDataReducer() {

            @Override
            public AuditTypes getReductionType(int index, ShopItemView item) {
                return AuditTypes.RAW_PROCESSING;
            }

            @Override
            public UserKeys getOfficerInCharge(ShopItemView item) {
                return UIContext.get().loadCurrentUser();
            }

            @Override
            public Double getQtyReduced(int index, ShopItemView item) {
                return item.getProcessingVolume();
            }

            @Override
            public Date getReductionDate(int index, ShopItemView item) {
                return new Date();
            }

            @Override
            public List<ShopItemView> getItemsReduced() {
                return items;
            }

            @Override
            public String getRemarks(int index, ShopItemView item) {
                return "Used for " + view.getTypeName() + " production";
            }
        };
    }

    public void setPrintAfterCommit(boolean printAfterCommit) {
        this.printAfterCommit = printAfterCommit;
    }

    public void setEntryListener(InventoryDataEntryActionListener entryListener) {
        this.entryListener = entryListener;
    }

    public boolean isSilentNewBatchEntry() {
        return silentNewBatchEntry;
    }

    // Used only when no-dialog addition is also on. The pack is then saved through
    // SaveItemsIntoStoreAction, which is given this object, instead of through
    // AddNewStockPackOperation.
    public void setSilentNewBatchEntry(boolean silentNewBatchEntry) {
        this.silentNewBatchEntry = silentNewBatchEntry;
    }

    // Loads or creates the supplier by email. The pack's supplier email is used when a pack is
    // given, otherwise the cached item's email, so the second branch needs item to be loaded.
    private Supplier createSupplier(NewStockPack pack) {
        if (pack != null) {
            LoadOrCreateSupplierByEmailOperation locre = new LoadOrCreateSupplierByEmailOperation(pack.getSupplierEmail());
            return locre.operate();
        }
        LoadOrCreateSupplierByEmailOperation locre = new LoadOrCreateSupplierByEmailOperation(item.getSupplierEmail());
        return locre.operate();
    }

    @Override
    public void performAction(NiceDialogInteractionManager<NewStockPack> ops) {
        boolean confirmReturn = true;
        // A view is found in priority order: the view already held, then the one loaded by the
        // sales pack's id, then the control's present row.
        if (view == null && this.salesPack != null) {
            view = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(this.salesPack.getId()).operate();
        }
        if (control != null && view == null) {
            view = control.getPresentObject();
        }

        if (view == null) {
            ops.notifyBeforeClosing("Fatal error accessing this inventory item. Please try again");
            return;
        }

        // These cached values back the provider getters. The form path may later overwrite carton
        // price, manufacturer code and the manufacturer-barcode flag.
        this.price = view.loadUnitPriceObject();
        this.item = view.loadItemObject();
        this.usesManuBarcode = view.loadItemObject().getUsesManuBarCode();
        this.manufacturerCode = view.loadItemObject().getManuBarCode();
        this.formerInternalCode = view.loadItemObject().getInternalBarcode();
        this.cartonPrice = view.loadUnitPriceObject().getCartonSellingPrice();
        if (view == null) {
            ops.notifyBeforeContinue(L.say("Unable to perform this update. Item not found: #1", new Object[]{this.entryAuditType}));
            return;
        }
        this.price = view.loadUnitPriceObject();
        this.item = view.loadItemObject();
        this.usesManuBarcode = view.loadItemObject().getUsesManuBarCode();
        this.manufacturerCode = view.loadItemObject().getManuBarCode();
        this.formerInternalCode = view.loadItemObject().getInternalBarcode();
        this.cartonPrice = view.loadUnitPriceObject().getCartonSellingPrice();

        // One id, derived from dateOfSupplies, is stamped on the pack in both paths and passed to
        // the no-dialog add operation.
        final String transactionId = CommonDateUtils.formatDate2(dateOfSupplies);
        if (noDialogAddition) {
            npack = this.getItemAsNewStock();
            npack.setArrivalTransactionId(transactionId);
            // In no-dialog mode the supplier comes from the email on the pack, which
            // getItemAsNewStock copied from the item.
            supplier = createSupplier(npack);
            if (silentNewBatchEntry) {
                SaveItemsIntoStoreAction saveNewBatch = new SaveItemsIntoStoreAction(true, this);
                saveNewBatch.performAction(ops);
                boolean createdOk = saveNewBatch.isSuccessfullyCommitted();
                this.setActionSucceeded(createdOk);
            } else {
                UserKeys userkey = UIContext.get().loadCurrentUser();
                UserKeys approvedBy = getActionExecutedBy();
                AddNewStockPackOperation addNewStock = new AddNewStockPackOperation(userkey, approvedBy, supplier, npack, this.entryAuditType, view, this.remark, new Date(), transactionId);
                this.setActionSucceeded(addNewStock.operate());
            }
        } else {
            // Raw materials need an extra "INVENTORY_can_manage_raw_material" check. If it fails,
            // the dialog closes with a message and the table model is not refreshed.
            if (view.isRaw()) {
                if (!ops.authenticateBeforeContinue("Special permission needed to update raw materials", new String[]{"INVENTORY_can_manage_raw_material"})) {
                    ops.notifyBeforeClosing(L.say("Cannot update. Special permissions needed", new String[]{""}));
                    return;
                }
            }
            // Only UPDATE_STOCK skips the confirmation question. Returns and other types must be
            // confirmed with "Yes" before any form is shown.
            if (this.entryAuditType != AuditTypes.UPDATE_STOCK) {
                String question = L.say("Are You Sure You Want To Return #1 unit of #2 to Store Now?", new Object[]{qtyToAddOrReturn, view.getItemDescription()});
                confirmReturn = ops.askBeforeContinue(question, "Yes", "No");
            }
            if (confirmReturn) {
                IInventoryUpdateForm inform;
                Boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode", Boolean.FALSE);
                // Java binds && before ||, so this reads (!sellInRawMode && !isRaw) || isServices.
                // Example: with the raw-mode sales setting on and a normal, non-service item, the
                // left side is false and the raw stock form is used. A service item always gets
                // InventoryPackInputForm.
                if (!sellInRawMode && !view.isRaw() || view.isServices()) {
                    inform = new InventoryPackInputForm(this.view, directModification, qtyToAddOrReturn, entryAuditType);
                } else {
                    inform = new InventoryRawStockUpdatenputForm(this.view, directModification, qtyToAddOrReturn, entryAuditType);
                }
                // The form returns the entered pack, and afterwards its other settings (supplier,
                // printing, carton price, barcode, quantity, separate batch) are read back into
                // this action's fields.
                npack = ops.takeInputBeforeContinue(inform, 450, 770);

                boolean changeprice = inform.isChangeSalesPriceImmediately();
                supplier = inform.getSupplier();

                printAfterCommit = inform.isPrintAfterCommit();

                cartonPrice = inform.getCartonPrice();
                manufacturerCode = inform.getManufacturerBarcode();
                usesManuBarcode = inform.isUsingManubarcode();
                qtyToAddOrReturn = inform.getQtyAdded(1, view);
                final boolean waitForStockOut = inform.isSeperateBatchEntry();

                // When the form yields no pack, nothing is committed and the success flag is left
                // as it was.
                if (npack != null) {
                    npack.setArrivalTransactionId(transactionId);
                    Global.log(this, "Qty Added " + qtyToAddOrReturn);
                    // A separate batch that is not a direct modification is posted and held,
                    // taking the audit type chosen on the form. The operator is told it will
                    // release once current stock runs out.
                    if (waitForStockOut && !directModification) {
                        UserKeys userkey = UIContext.get().loadCurrentUser();
                        UserKeys approvedBy = getActionExecutedBy();
                        AuditTypes audittype = inform.getAuditType();
                        npack.setType(audittype);
                        PostNewInvoiceEntryAndHoldOperation addbatch = new PostNewInvoiceEntryAndHoldOperation(view, supplier, npack, userkey, approvedBy, changeprice);
                        boolean createdOk = addbatch.operate();
                        this.setActionSucceeded(createdOk);
                        // Clearing the view makes the next performAction look the item up again
                        // rather than reuse stale data.
                        view = null;
                        if (getActionSucceeded()) {
                            ops.notifyBeforeClosing(L.say("New batch saved for item. Batch will release after current levels are depleted!", new String[]{""}));
                        } else {
                            ops.notifyBeforeClosing(L.say("Could Not Complete the Adjustment Transaction Due to Unknown Errors From Your Database", new String[]{""}));
                        }
                    } else {
                        UserKeys userkey = UIContext.get().loadCurrentUser();
                        UserKeys approvedBy = getActionExecutedBy();
                        // The immediate path always records UPDATE_STOCK with an empty remark,
                        // whatever audit type the action was built with.
                        AddNewStockPackOperation addNewStock = new AddNewStockPackOperation(userkey, approvedBy, supplier, npack, AuditTypes.UPDATE_STOCK, view, "", new Date(), view.getBarcode());
                        boolean createdOk = addNewStock.operate();
                        this.setActionSucceeded(createdOk);
                        view = null;
                        if (getActionSucceeded()) {
                            ops.notifyBeforeClosing(L.say("New items added successfully!", new String[]{""}));
                        } else {
                            ops.notifyBeforeClosing(L.say("Could Not Complete the Adjustment Transaction Due to Unknown Errors From Your Database", new String[]{""}));
                        }
                    }
                }
            } else {
                // A declined confirmation drops the view and records the action as not succeeded,
                // because confirmReturn is false here.
                this.view = null;
                this.setActionSucceeded(confirmReturn);
            }
        }
        // The table is refreshed after every branch that reaches this point. The early returns
        // above skip the refresh.
        if (model != null) {
            model.fireTableDataChanged();
        }
    }

    // The five level definitions read straight from the view, so they need a found view and fail
    // after a dialog commit has cleared it.
    @Override
    public String getHumanLevelDefinition() {
        return this.view.getHumanName();
    }

    @Override
    public String getTypeLevelDefinition() {
        return this.view.getTypeName();
    }

    @Override
    public String getLabelLevelDefinition() {
        return this.view.getLabelName();
    }

    @Override
    public String getColorLevelDefinition() {
        return this.view.getColorName();
    }

    @Override
    public String getSizeLevelDefinition() {
        return this.view.getSizeName();
    }

    @Override
    public StockImportConflictOption getStockImportConflictPolicy() {
        // Import conflicts are never settled automatically here; the ASK policy is always
        // returned.
        return StockImportConflictOption.ASK;
    }

    @Override
    public String getItemDescriptionStr() {
        return this.view.getItemDescription();
    }

    @Override
    public String getItemParentBarcode() {
        return this.view.getBarcode();
    }

    @Override
    public String getShelfLocation() {
        return this.view.getShelf();
    }

    @Override
    public Float getCostPriceVATRate() {
        return this.price.getCostPriceVAT();
    }

    @Override
    public boolean shouldIncludeCostVAT() {
        // Cost VAT is left out only for returned and recovered goods. For example, RETURN_ITEMS
        // gives false and UPDATE_STOCK gives true.
        switch (this.entryAuditType) {
            case RETURN_ITEMS:
                return false;
            case RECOVERED_ITEMS:
                return false;
            default:
                return true;
        }
    }

    @Override
    public Long getSellingPrice() {
        // A price entered on the form takes precedence over the item's stored selling price.
        if (npack != null) {
            return npack.getUnitSellingPrice();
        }
        return this.view.getUnitPrice();
    }

    @Override
    public String get5LevelCommaSeperatedDefinitionTagSchema() {
        return null;
    }

    @Override
    public Long getCartonSellingPrice() {
        return this.cartonPrice;
    }

    @Override
    public Long getCostPrice() {
        if (npack != null) {
            return npack.getUnitPurchasedPrice();
        }
        return this.view.getCostPrice();
    }

    @Override
    public Long getDiscountVariance() {
        return this.view.getDiscountRangeHigh();
    }

    @Override
    public Date getArrivalDate() {
        // Three sources are tried in order. With useToday set, the result is dateOfSupplies even
        // when a pack exists. Otherwise the pack's arrival date is used, and with no pack the
        // item's creation date.
        if (useToday) {
            return this.dateOfSupplies;
        }
        if (npack != null) {
            return npack.getArrivalDate();
        }
        return this.view.loadItemObject().getCreationDate();
    }

    @Override
    public boolean getComesInCartons() {
        return this.view.getComesInCarton();
    }

    @Override
    public boolean getSellsInCartons() {
        // Reads the cached item, so it needs performAction to have loaded it.
        return this.item.getSellsInCartons();
    }

    @Override
    public double getQtyPerCarton() {
        return this.view.getQtyPerCarton();
    }

    @Override
    public boolean isAutoDiscount() {
        return false;
    }

    @Override
    public boolean isRestrictDiscountMarginExceed() {
        return price.getDiscountEnforced();
    }

    @Override
    public boolean isTaxable() {
        return this.price.getTaxable();
    }

    @Override
    public Float getVATRate() {
        return price.getPercentTax();
    }

    @Override
    public boolean isNeverSellIfExpire() {
        return this.item.getDontSellOnExpire();
    }

    @Override
    public Double getQtyEntered() {
        return this.qtyToAddOrReturn;
    }

    @Override
    public Double getAlertQuantity() {
        return this.view.getAlertVolume();
    }

    public AuditTypes getArrivalType() {
        return this.entryAuditType;
    }

    @Override
    public String getItemPicture() {
        return this.item.getPictureFileLink();
    }

    @Override
    public boolean isManufacturerCode() {
        return this.usesManuBarcode;
    }

    // Always the opposite of isManufacturerCode, so exactly one barcode kind is reported.
    @Override
    public boolean isInternalCode() {
        return !this.usesManuBarcode;
    }

    @Override
    public boolean isPrintLabelAfterCommit() {
        return this.printAfterCommit;
    }

    // Tag numbers are joined with no separator in the order human, type, label, color, size. For
    // example, 1, 23, 4, 7, 5 gives "123475". Because there is no separator, different tag sets can
    // produce the same string.
    public String createItemCategoryCode(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
        return new StringBuilder().append(human.getTagNumber()).append(type.getTagNumber()).append(label.getTagNumber()).append(color.getTagNumber()).append(size.getTagNumber()).toString();
    }

    @Override
    public String createItemBarcodeLabel(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
        // Recovered items reuse the internal barcode captured in performAction. Every other type
        // gets a newly built label from the UI context.
        if (entryAuditType == AuditTypes.RECOVERED_ITEMS) {
            return formerInternalCode;
        }
        return UIContext.get().createItemBarcodeLabel(human, type, label, color, size);
    }

    @Override
    public Date getExpiryDate() {
        if (npack != null) {
            return npack.getExpireDate();
        }
        return view.getExpireDate();
    }

    @Override
    public boolean isNeverExpire() {
        return this.item.getNeverExpire();
    }

    @Override
    public String getRemark() {
        return this.remark;
    }

    @Override
    public void setLastOperationTag(Long barcodeTag) {
        // The listener is told before the tag is stored, so while onNewItemAdded runs,
        // getLastOperationTag still returns the previous tag for non-UPDATE_STOCK entries.
        if (entryListener != null) {
            entryListener.onNewItemAdded(barcodeTag, this);
        }
        lastEnteredTag = barcodeTag;
    }

    @Override
    public Long getLastOperationTag() {
        // Stock updates report the existing item's id rather than a new tag, because an update
        // adds no new item.
        if (this.entryAuditType == AuditTypes.UPDATE_STOCK) {
            return view.getItemId();
        }
        return lastEnteredTag;
    }

    @Override
    public Supplier getSupplierInfo() {
        return this.supplier;
    }

    @Override
    public String getAgeGroup() {
        return this.item.getAgeGroup();
    }

    @Override
    public String getSourceStoreId() {
        return UIContext.get().loadShopInfo().getDataExchangeId();
    }

    @Override
    public Float getCostExchRate() {
        // Forex rate, currency and forex cost come from the entered pack when there is one,
        // otherwise from the stored price record.
        if (npack != null) {
            return npack.getExchangeRate();
        }
        return this.price.getExchangeRate();
    }

    @Override
    public String getCurrencyCode() {
        if (npack != null) {
            return npack.getCurrency();
        }
        return this.price.getCurrency().getCcCode();
    }

    @Override
    public Long getCostInForex() {
        if (npack != null) {
            return npack.getUnitForexCostPrice();
        }
        return this.price.getCostAtForex();
    }

    @Override
    public ItemIdSequence getItemSequence() {
        // The sequence is advanced before it is returned, so each call uses up one sequence
        // number.
        ItemIdSequence seq = DecideTagNumber.findSeqTagForItem();
        DecideTagNumber.incrementSequence(seq);
        return seq;
    }

    @Override
    public String getParentBatchNo() {
        return this.view.getUniqueBatchCode();
    }

    @Override
    public String getUniqueBatchCode() {
        return generateEntryBatchUniqueCode();
    }

    private String generateEntryBatchUniqueCode() {
        // The batch code follows the inventory batch-coding style from settings and uses an empty
        // group code.
        String invType = HASettingsRegistry.getInvSetting().loadInventoryBatchCodingStyle();
        ItemCategoryCodeBuilder itemCodeBuilder = new ItemCategoryCodeBuilder();
        String groupCode = "";
        itemCodeBuilder.createUniqueBatchCode(getItemSequence(), invType, groupCode);
        return itemCodeBuilder.createUniqueBatchCode(getItemSequence(), invType, groupCode);
    }

    @Override
    public String getManuBarCodeValue() {
        return this.manufacturerCode;
    }

    @Override
    public void resetAfterCommit() {
    }

    public void resetAfterCancel() {
    }
}
