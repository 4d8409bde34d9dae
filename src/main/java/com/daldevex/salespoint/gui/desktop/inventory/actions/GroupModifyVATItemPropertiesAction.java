/*
 * Sets the VAT settings on every item in the selection basket. It switches the table model to the
 * VAT view engine and shows the VAT form. If the user approves it, a confirmation naming the item
 * count follows. Once confirmed, an activity plug run by the dialog manager updates each item's
 * unit price (taxable flag, tax percent and cost VAT) through UpdateShopItemOperation and reports
 * progress indices. The table is refreshed with the basket items whenever the form is approved,
 * whether or not the confirmation is accepted.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.forms.GroupModifyItemVATPropertiesFormPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.InventoryVATViewModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;

import ha.lang.L;

import java.util.List;

import javax.swing.ImageIcon;

public class GroupModifyVATItemPropertiesAction extends HAExtendedUIPluginAction {
    private TableContextManager<ShopItemView> control;
    private GenericInventoryTableModel model;

    public GroupModifyVATItemPropertiesAction(GenericInventoryTableModel model, TableContextManager<ShopItemView> control) {
        super(L.say("Modify VAT For Selected Items...", ""));
        this.control = control;
        this.model = model;
        // Makes performAction run on the AWT thread; the per-item work is handed to the activity
        // plug instead.
        setRunInAwtThread(true);
    }

    @Override
    public String getIconRes() {
        return "modify_details_inventory32.png";
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        List<ShopItemView> items = model.getCurrentItemsInBasket();
        if (items.isEmpty()) {
            // With an empty basket the action ends here, before the VAT view engine is installed.
            ops.notifyBeforeClosing(L.say("You have not selected any items to modify VAT properties for", ""));
            return;
        }
        // The VAT engine is set before the form appears, so it stays in place even if the user
        // cancels the form.
        model.setInventoryModelEngine(new InventoryVATViewModel());
        final GroupModifyItemVATPropertiesFormPanel updateGrid = new GroupModifyItemVATPropertiesFormPanel();
        Boolean approved = (Boolean) ops.takeInputBeforeContinue(updateGrid, 430, 500);
        if (approved != null && approved) {

            if (approved) {
                // #1 in the message is replaced with the basket size, so the user sees how many
                // items will change.
                boolean update = ops.askBeforeContinue(
                        L.say(
                                "This will update VAT settings for #1 selected items. "
                                        + "This could take some time for large items. Are you sure?", items.size()), L.say("Yes, Update", ""),
                        L.say("No,Cancel", ""));
                if (update) {
                    ops.runProcessAndClose(
                            new AbstractSpikeActivityPlug(false) {

                                @Override
                                public String getEventName() {
                                    return "Inventory Data Manager";
                                }

                                @Override
                                public ImageIcon getIcon() {
                                    return ImageResources.get().findImageIcon("settings32.png");
                                }

                                @Override
                                public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col)
                                        throws Exception {
                                    // The row and column arguments are not used; the loop works on
                                    // the captured basket list.
                                    setStarted(true);
                                    boolean okAdd = true;
                                    long total = items.size();
                                    int start = 0;
                                    // The total and start index frame the progress; the current
                                    // index then runs 1..n as each item begins.
                                    setProcessTotalIndex(total);
                                    setProcessStartIndex(0L);
                                    // The current user is loaded once and shared by every item's
                                    // operation.
                                    UserKeys changeUser = UIContext.get().loadCurrentUser();
                                    for (final ShopItemView shopItemView : items) {
                                        start++;
                                        setProcessCurrentIndex(start);
                                        setMessage("Updating..." + shopItemView.getItemDescription());
                                        UpdateShopItemOperation updateOperation = new UpdateShopItemOperation(shopItemView, changeUser,
                                                "VAT property update") {
                                            @Override
                                            public void updateManagedShopItem(ShopItem item, UnitPrice price) {
                                                price.setTaxable(updateGrid.getTaxable());
                                                // Both rates are parsed with Float.parseFloat, e.g.
                                                // "7.5" becomes 7.5f; text that is not a number
                                                // throws NumberFormatException out of the override.
                                                price.setPercentTax(Float.parseFloat(updateGrid.getVATRate()));
                                                price.setCostPriceVAT(Float.parseFloat(updateGrid.getCostVATRate()));
                                                setUpdatingPrice(true);
                                            }
                                        };
                                        // Because && short-circuits, once any operation returns
                                        // false, operate() is not called for the remaining items;
                                        // if item 2 of 5 fails, items 3 to 5 are left unchanged.
                                        okAdd = okAdd && updateOperation.operate();
                                    }
                                    // Marks the plug complete after the loop, however many items
                                    // succeeded.
                                    setComplete(true);
                                }
                            }, true);
                }
            }
            // Runs after the confirmation step for any approved form, even when the user answered
            // No.
            model.refreshWithItems(items);
        }
    }
}
