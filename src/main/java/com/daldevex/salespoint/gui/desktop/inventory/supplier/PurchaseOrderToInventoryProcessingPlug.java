/*
 * Posts a received purchase order into inventory as a background activity. Each order entry with a
 * nonzero quantity is saved through one reused SaveItemsIntoStoreAction, fed a fresh provider per
 * entry. Committed entries have their NewStockPack records filled with the entry's prices,
 * quantity and categories. After the loop, an order with no failed entries is marked POSTED and
 * posted in full; otherwise only the committed packs are posted partially. A successful post
 * reloads the order table and emails the order model to the license account address.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.spike.mobileweb.SendEmailActionPlug;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.StoreOrder;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.forms.SaveItemsIntoStoreAction;
import com.daldevex.salespoint.inventory.delegation.InventoryEntry;
import com.daldevex.salespoint.inventory.suppliers.SupplyOrderManagementFlow;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class PurchaseOrderToInventoryProcessingPlug extends AbstractSpikeActivityPlug {
    /**
     * Source of the entry list for the first constructor, and of the model and title used in the
     * confirmation email.
     */
    private final PurchaseOrderInventoryDataConvertibleModel suporder;
    private final NiceDialogInteractionManager ops;
    private final UserKeys approvedBy;
    private final StoreOrder selected;
    private final AbstractDataManagementTableModel<StoreOrder> model;
    /**
     * Entries processed in list order by computeUpdate.
     */
    private final List<InventoryEntry> itemsentry;
    /**
     * Passed to every provider; null in the first two constructors.
     */
    private final ShopConnection store;

    public PurchaseOrderToInventoryProcessingPlug(NiceDialogInteractionManager ops,
                                                  PurchaseOrderInventoryDataConvertibleModel suporder,
                                                  UserKeys approvedBy,
                                                  StoreOrder selected,
                                                  AbstractDataManagementTableModel<StoreOrder> model) {
        this.ops = ops;
        this.suporder = suporder;
        this.approvedBy = approvedBy;
        this.selected = selected;
        this.model = model;
        this.store = null;
        // Builds the entry list by converting the selected order through the convertible model.
        this.itemsentry = suporder.getAsInventoryEntryList(selected);
    }

    public PurchaseOrderToInventoryProcessingPlug(NiceDialogInteractionManager ops,
                                                  List<InventoryEntry> entries,
                                                  PurchaseOrderInventoryDataConvertibleModel suporder,
                                                  UserKeys approvedBy,
                                                  StoreOrder selected,
                                                  AbstractDataManagementTableModel<StoreOrder> model) {
        this.ops = ops;
        this.suporder = suporder;
        this.approvedBy = approvedBy;
        this.selected = selected;
        this.model = model;
        this.store = null;
        this.itemsentry = entries;
    }

    public PurchaseOrderToInventoryProcessingPlug(NiceDialogInteractionManager ops,
                                                  List<InventoryEntry> entries,
                                                  PurchaseOrderInventoryDataConvertibleModel suporder,
                                                  UserKeys approvedBy,
                                                  StoreOrder selected,
                                                  AbstractDataManagementTableModel<StoreOrder> model,
                                                  ShopConnection store) {
        this.ops = ops;
        this.suporder = suporder;
        this.approvedBy = approvedBy;
        this.selected = selected;
        this.model = model;
        this.itemsentry = entries;
        this.store = store;
    }


    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        // Marks the activity started; setComplete at the end is reached only if nothing throws.
        setStarted(true);
        List<InventoryEntry> errorEntries = new ArrayList<>();

        // One save action serves all entries, and its provider is replaced on each pass of the
        // loop.
        SaveItemsIntoStoreAction saveStock = new SaveItemsIntoStoreAction("", true);
        List<NewStockPack> itemsqlist = new ArrayList<>();

        // Progress runs from 0 to the entry count; current is bumped before the quantity check, so
        // with 3 entries and the second at zero the indices still go 1, 2, 3.
        int current = 0;
        int total = itemsentry.size();
        int start = 0;

        setProcessStartIndex(start);
        setProcessTotalIndex(total);

        for (InventoryEntry inventoryEntry : itemsentry) {
            current++;

            setMessage("Processing " + inventoryEntry.getItemDescription() + " to inventory...");
            setProcessCurrentIndex(current);

            // Zero-quantity entries get feedback and are skipped without joining either list, so
            // they do not stop a full post.
            if (inventoryEntry.getQuantity() == 0) {
                inventoryEntry.setErrorFeedback("Empty Quantity Confirmed");
                continue;
            }

            // A new provider per entry increments the item sequence and stamps the order batch
            // code on that entry.
            PurchaseOrderToInventoryProcessingDateProvider entryProvider
                    = new PurchaseOrderToInventoryProcessingDateProvider(selected, inventoryEntry, store);
            saveStock.setProvider(entryProvider);

            Global.log(this, entryProvider.getItemDescriptionStr());

            saveStock.performAction(ops);

            saveStock.getConflictOption();
            // Only committed entries have their stock pack filled and queued for posting.
            if (saveStock.isSuccessfullyCommitted()) {
                NewStockPack nstock = inventoryEntry.getInternalRef();
                nstock.setProcessed(Boolean.TRUE);
                nstock.setUnitPurchasedPrice(inventoryEntry.getCostPriceLong());
                // Total purchase price combines unit cost and entered quantity through
                // CommonMathsUtil.multiply.
                nstock.setTotalPurchasedPrice(CommonMathsUtil.multiply(inventoryEntry.getCostPriceLong(), inventoryEntry.getQuantity()));
                nstock.setQuantity(inventoryEntry.getQuantity());
                nstock.setUnitForexCostPrice(inventoryEntry.getCostAtForexLong());
                nstock.setExpireDate(inventoryEntry.getExpireDate());

                nstock.setItemDescription(inventoryEntry.getItemDescription());
                nstock.setCacheDesc(inventoryEntry.getItemDescription());
                // Category tag is cleared, and the names map cat1 to category, cat3 to brand, cat4
                // to variant and cat5 to size.
                nstock.setCategoryTagId("");
                nstock.setCategory(inventoryEntry.getCat1());
                nstock.setVariant(inventoryEntry.getCat4());
                nstock.setItemsize(inventoryEntry.getCat5());
                nstock.setBrand(inventoryEntry.getCat3());
                nstock.setClassType("STOCK");

                // Nothing is counted as posted yet, and the selling, carton and retail prices all
                // take the unit selling price.
                nstock.setPostedQuantity(0D);
                nstock.setUnitSellingPrice(inventoryEntry.getSellingPriceLong());
                nstock.setUnitCartonPrice(inventoryEntry.getSellingPriceLong());
                nstock.setUnitRetailPrice(inventoryEntry.getSellingPriceLong());

                itemsqlist.add(nstock);
                inventoryEntry.setProcessed(true);
            } else {
                // The commit status name becomes the entry's feedback, and the entry counts as a
                // failure.
                inventoryEntry.setErrorFeedback(saveStock.getCommitStatus().name());
                errorEntries.add(inventoryEntry);
                continue;
            }
        }

        // Any failed entry turns the post into a partial one; zero-quantity skips alone still
        // allow a full post.
        if (errorEntries.isEmpty()) {
            // The stage is set before the post runs, so it stays POSTED on the order object even
            // when operate returns false.
            selected.setOrderStage("POSTED");
            SupplyOrderManagementFlow.PostSupplyOrderOperation approveAction
                    = new SupplyOrderManagementFlow.PostSupplyOrderOperation(approvedBy, selected, itemsqlist);
            boolean ok = approveAction.operate();
            if (ok) {
                // On success the user is notified, the order table reloads, and an email goes to
                // the license's account address.
                ops.notifyBeforeClosing(L.say("Purchase order posted to inventory", ""));
                model.reloadModel();

                String emailAddress = UIContext.get().getLicense().getAccountEmail();
                ops.runProcessAndClose(new SendEmailActionPlug(suporder.getInternalModel(),
                                L.say("RECEIVED PO: " + suporder.getTableHeadingTitle(), ""),
                                emailAddress, true),
                        false);
            } else {
                // A failed full post only shows this message.
                ops.notifyBeforeClosing(L.say("Not all items could be created at inventory. manually resolve for now", ""));
            }
        } else {
            // if partial update partially posted instead
            SupplyOrderManagementFlow.PostPartialSupplyOrderOperation approveAction
                    = new SupplyOrderManagementFlow.PostPartialSupplyOrderOperation(approvedBy, selected, itemsqlist);
            boolean ok = approveAction.operate();

            if (ok) {
                // The count shown covers failed commits only, not zero-quantity skips.
                ops.notifyBeforeClosing(L.say("Purchase order partially posted to inventory but could not complete due to errors during processing. Could not process #1 items", errorEntries.size()));
                model.reloadModel();

                String emailAddress = UIContext.get().getLicense().getAccountEmail();
                // Unlike the full-post email, this subject also carries the order reference.
                ops.runProcessAndClose(new SendEmailActionPlug(suporder.getInternalModel(),
                                L.say("RECEIVED PO: #1 #2", suporder.getTableHeadingTitle(), selected.getOrderRef()),
                                emailAddress, true),
                        false);
            } else {
                ops.notifyBeforeClosing(L.say("Not all items could be created at inventory. manually resolve for now", ""));
            }
        }

        setComplete(true);
    }



    @Override
    public String getPlugName() {
        // Plug name and event name share the same fixed string.
        return "Purchase Order Processing";
    }

    @Override
    public String getEventName() {
        return "Purchase Order Processing";
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("delegate32.png");
    }
}
