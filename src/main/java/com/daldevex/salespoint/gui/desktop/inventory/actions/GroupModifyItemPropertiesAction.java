/*
 * Applies one bulk edit to every item in the inventory model's selection basket. It shows a form
 * panel, and only if the user approves it runs an UpdateShopItemOperation per item. Each
 * operation's updateManagedShopItem override reads the same captured form and copies onto the item
 * and its unit price only the fields the user actually filled in or switched on. Progress is
 * reported item by item through the dialog manager. Items that update successfully are marked
 * touched, the model is marked dirty, and the row is redrawn. At the end the progress display
 * closes and all basket rows are refreshed again.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.forms.GroupModifyItemPropertiesFormPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;

import ha.lang.L;

import java.util.Date;
import java.util.List;

public class GroupModifyItemPropertiesAction extends HAExtendedUIPluginAction {
    private TableContextManager<ShopItemView> control;
    private GenericInventoryTableModel model;

    public GroupModifyItemPropertiesAction(GenericInventoryTableModel model, TableContextManager<ShopItemView> control) {
        super(L.say("Bulk Modify Properties...", ""));
        this.control = control;
        this.model = model;
    }

    @Override
    public String getIconRes() {
        return "modify_details_inventory32.png";
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // The basket is checked before the form is built, so an empty basket only produces a
        // notice and the form never appears.
        List<ShopItemView> items = model.getCurrentItemsInBasket();
        if (items.isEmpty()) {
            ops.notifyAndContinue("You have not added any item into the selection basket. Go to Lists >  Add Items to selection basket");
            return;
        }
        final GroupModifyItemPropertiesFormPanel updateGrid = new GroupModifyItemPropertiesFormPanel();
        // The panel result is read as a Boolean; null (dialog dismissed) and false both skip the
        // whole update loop. 420 and 600 are the dialog size passed to the manager.
        Boolean approved = (Boolean) ops.takeInputBeforeContinue(updateGrid, 420, 600);
        boolean okAdd = true;
        // total is kept as a long but cast to int wherever it is handed to the progress calls.
        long total = items.size();
        int start = 0;
        if (approved != null && approved) {

            for (final ShopItemView shopItemView : items) {
                start++;
                // start is incremented before reporting, so progress runs 1..total; with three
                // items it shows 1/3, 2/3, 3/3.
                ops.progressOps("Updating..." + shopItemView.getItemDescription(), (int) total, start);
                System.out.println("Adding...start: " + start + ", total: " + total);
                UserKeys updater = UIContext.get().loadCurrentUser();
                // The override only decides which fields change; any field whose form input is
                // blank, unset or unchecked keeps the item's current value.
                UpdateShopItemOperation updateOperation = new UpdateShopItemOperation(shopItemView, updater, "Item property update") {
                    @Override
                    public void updateManagedShopItem(ShopItem item, UnitPrice price) {
                        // This can only turn the flag on; an unchecked box never clears an
                        // existing manufacturer-barcode setting.
                        if (updateGrid.getUsesManuBarcode()) {
                            item.setUsesManuBarCode(true);
                        }
                        if (!updateGrid.getPreferredSupplierEmail().isEmpty()) {
                            item.setSupplierEmail(updateGrid.getPreferredSupplierEmail());
                        }
                        // String.replace swaps every literal, case-sensitive occurrence; replacing
                        // "Red" with "Blue" turns "Red Cup Red" into "Blue Cup Blue" but leaves
                        // "red cup" alone.
                        if (!updateGrid.getWordToReplace().isEmpty()) {
                            item.setItemDescription(item.getItemDescription().replace(updateGrid.getWordToReplace(),
                                    updateGrid.getReplacement()));
                        }
                        String units = updateGrid.getUnitOfMeasure();

                        // The literal text "null" from the form is treated the same as no
                        // selection.
                        if (units != null && !units.equalsIgnoreCase("null")) {
                            item.setUnitOfMeasure(units);
                        }
                        String stockType = updateGrid.getStockType();
                        if (stockType != null) {

                            // Each recognised stock type maps to a class type; any other value
                            // leaves the class type unchanged. SCALE also turns pre-order support
                            // on.
                            if (stockType.equalsIgnoreCase("RAW STOCK")) {
                                item.setClassType("RAW");
                            }

                            if (stockType.equalsIgnoreCase("FINISHED STOCK")) {
                                item.setClassType("STOCK");
                            }

                            if (stockType.equalsIgnoreCase("SCALE")) {
                                item.setClassType("SCALE");
                                item.setSupportPreOrder(Boolean.TRUE);
                            }
                        }

                        boolean ignorePreOrder = updateGrid.getIgnoreAdjustPreOrder();
                        // This can override the pre-order value set by SCALE above.
                        if (!ignorePreOrder) {
                            boolean enablepre = updateGrid.getIsEnablePreOrder();
                            item.setSupportPreOrder(enablepre);
                        }

                        String shelf = updateGrid.getShelfLabel();
                        if (shelf != null) {
                            item.setShelfLocation(shelf);
                        }

                        String groupcode = updateGrid.getStyleNos();
                        if (groupcode != null && !groupcode.isEmpty() && !groupcode.equalsIgnoreCase("null")) {
                            item.setParentBarCode(groupcode);
                        }

                        Double cartQtyh = updateGrid.getCartonQty();

                        // Only a carton quantity above 1 is applied; for example 12 sets both the
                        // bulk volume and the quantity per carton to 12, while 1 or 0 changes
                        // nothing.
                        if (cartQtyh > 1) {

                            price.setBulkVolumeBasic(cartQtyh);
                            item.setQtyPerCarton(cartQtyh);
                            // Flags the operation that the unit price was modified as well as the
                            // item.
                            setUpdatingPrice(true);
                        }
                        Boolean enabledBulkMulitple = updateGrid.getBulkMultiplesEnabled();
                        // Like the barcode box, this only ever enables exact-volume bulk pricing
                        // and never clears it.
                        if (enabledBulkMulitple) {
                            price.setBulkApplicableAtExactVol(enabledBulkMulitple);
                            setUpdatingPrice(true);
                        }
                        Boolean enableExpireAlert = updateGrid.isExpiringAlertEnabled();
                        if (enableExpireAlert) {
                            item.setExpireAlertRatio(updateGrid.getNumberOfDaysForExpiringAlert());
                        }
                        Boolean dormant = updateGrid.isDormancyEnabled();
                        // This runs after the stock-type mapping, so a dormant item ends up STALE
                        // even if RAW, STOCK or SCALE was chosen.
                        if (dormant) {
                            item.setClassType("STALE");
                        }
                        String reorder = updateGrid.getReorderLevel();
                        // The reorder text is parsed as a double; text that is not a number leaves
                        // the alert volume as it was.
                        if (reorder != null && !reorder.isEmpty() && !reorder.equalsIgnoreCase("null")) {
                            try {
                                Double alertVol = Double.parseDouble(reorder);
                                item.setAlertVolume(alertVol);
                            } catch (NumberFormatException e) {

                            }
                        }

                        if (updateGrid.isAdjustExpiryDate()) {
                            // A never-expire item gets both its expiry date and its alert date
                            // pushed 80 years ahead.
                            if (updateGrid.isNeverExpire()) {
                                item.setNeverExpire(true);
                                item.setExpireDate(CommonDateUtils.nextNYears(80));
                                item.setExpireDateAlert(CommonDateUtils.nextNYears(80));
                            } else {
                                Date ex = updateGrid.getExpireDate();
                                item.setExpireDate(ex);
                                // The alert date is 14 days before the chosen expiry, e.g. an
                                // expiry on the 30th gives an alert on the 16th.
                                item.setExpireDateAlert(CommonDateUtils.nextNDaysFromDate(ex, -14));
                            }
                        }
                    }
                };
                // Each item is attempted and its own result decides how it is reported.
                okAdd = updateOperation.operate();
                // A failure is shown in its own dialog, but the loop still goes on to the next
                // item.
                if (!okAdd) {
                    ops.notifyBeforeContinue(L.say("Unable To update properties for #1 With Barcode #2",
                            shopItemView.getItemDescription(), shopItemView.getBarcode()));
                } else {
                    ops.progressOpsLabel("Updated..." + shopItemView.getItemDescription(), (int) total, start);
                }
                // Only successful items are marked touched and redrawn, so failed rows keep their
                // old view.
                if (okAdd) {
                    shopItemView.setTouched(true);
                    model.setDirty(true);
                    model.refreshRowView(shopItemView);
                }
            }
            ops.closeProgress();
            ops.notifyBeforeClosing("Completed!");
            // After the per-row refreshes, every basket row is refreshed once more, including
            // failed ones.
            model.refreshRowViews(items);
        }
    }
}
