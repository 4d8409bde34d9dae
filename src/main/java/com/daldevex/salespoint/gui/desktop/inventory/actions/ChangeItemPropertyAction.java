/*
 * Applies one chosen property change to a list of inventory items and writes all the changes in a
 * single batch. A subclass supplies the items through getListOfItems and the new value through
 * getObjectInput. performAction walks the items, asks the user to confirm once, and queues one
 * UpdateShopItemOperation per item into a shared BatchWriter; each operation's anonymous
 * updateManagedShopItem sets the chosen field. The batch is written only after the loop ends, so
 * any early return leaves every queued change unwritten. The ItemProperties enum picks the branch
 * and also supplies the action's label.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.suppliers.AddSupplierToItemEntryOperation;
import com.daldevex.salespoint.inventory.suppliers.LoadOrCreateSupplierByEmailOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;

import ha.lang.L;

import java.util.Date;
import java.util.List;

@UIRole(roleName = KeyType.INVENTORY_KEY, roleKeys = "INVENTORY_can_manage_stock")
public abstract class ChangeItemPropertyAction extends HAExtendedUIPluginAction {

    /**
     * The property's description, passed through L.say, becomes the action's label. For constants
     * built without a description, such as SELL_PERMISSION, that label is the constant's name. The
     * property is fixed for the instance and decides which switch branch performAction runs.
     */
    public ChangeItemPropertyAction(ItemProperties propertyName) {
        super(L.say(propertyName.getDescribeInfo(), ""));
        this.propertyName = propertyName;
        setIconRes("edit24.png");
        setLongRunningProcess(true);
    }

    /**
     * Which property every run of this instance changes; it selects the branch in performAction's
     * switch.
     */
    private ItemProperties propertyName;
    /**
     * Set once the user confirms, so later items in the same run skip the question; it is reset to
     * false at the start of each run.
     */
    private boolean yesToAll;

    /**
     * Items to change; performAction visits them in list order and uses the list size in its
     * progress and confirmation messages.
     */
    public abstract List<ShopItemView> getListOfItems();

    /**
     * Must return the new value typed to match the property, because each branch casts it: Boolean
     * for END_PROMO, TAXABLE, BARCODE_TYPE, EXPIRE_ABILITY, CARTON_STATUS and SELL_PERMISSION,
     * Date for EXPIRY_DATE, Integer for FINISH_ALERT_QTY and String for SUPPLIER_EMAIL. Any other
     * type throws ClassCastException. Returning null cancels the whole run.
     */
    public abstract Object getObjectInput(List<ShopItemView> views, NiceDialogInteractionManager ops);

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ops.putMessage("Processing...Please Wait..");
        // The item list and the updating user are fetched once and shared by every queued
        // operation.
        List<ShopItemView> views = getListOfItems();
        UserKeys updater = UIContext.get().loadCurrentUser();
        // Collects every per-item operation so that operate() after the loop writes them together.
        AbstractWriteDataOperation.BatchWriter batchWriter = new AbstractWriteDataOperation.BatchWriter();

        Object value = getObjectInput(views, ops);
        if (value != null) {
            boolean ok = true;
            // The field outlives a run, so it is reset here; a stale true would skip the
            // confirmation on the next run.
            yesToAll = false;
            int start = 0;
            for (ShopItemView shopItemView : views) {
                // The counter is pre-incremented, so for three items the messages read 1 of 3, 2
                // of 3 and 3 of 3.
                ops.putMessage(L.say("Processing Item #1 of #2", ++start, views.size()));
                // Each branch follows the same pattern: ask once, queue an update, then set
                // yesToAll. Properties without a case here, such as ARRIVAL_DATE, queue nothing
                // for the item.
                switch (propertyName) {
                    case END_PROMO:
                        Boolean disablePromo = (Boolean) value;
                        // Declining leads to a second question. Continue skips only this item, and
                        // because yesToAll stays false the same question is asked again for the
                        // next item. Cancel All returns at once, so nothing queued so far is
                        // written and no closing notice is shown.
                        if (!yesToAll && !ops.askBeforeContinue(L.say("Are You Sure You Want To End Promo For #1 Item(s)?", views.size()), L.say("Yes", ""), L.say("No", ""))) {
                            boolean cont = ops.askBeforeContinue(L.say("Continue With The Rest Or Stop All", ""), L.say("Continue", ""), L.say("Cancel All", ""));
                            if (cont) {
                                continue;
                            } else {
                                return;
                            }
                        }

                        // The anonymous subclass captures disablePromo and stores it as the
                        // price's auto-discount flag. setUpdatingPrice(true) is called only in the
                        // two branches that change the UnitPrice.
                        UpdateShopItemOperation updateOperation = new UpdateShopItemOperation(shopItemView, updater, "Item property update") {

                            @Override
                            public void updateManagedShopItem(ShopItem item, UnitPrice price) {
                                price.setAppliDiscountAuto(disablePromo);

                                setUpdatingPrice(true);
                            }
                        };
                        batchWriter.cascadeBatch(updateOperation);

                        // After the first confirmation, no further item is asked about.
                        yesToAll = true;
                        break;
                    case TAXABLE:
                        final Boolean taxableObj = (Boolean) value;
                        if (!yesToAll && !ops.askBeforeContinue(L.say("Are You Sure You Want To Mark The Listed #1 Item(s) as #2 ?", views.size(), (taxableObj) ? "Taxable" : "Not-Taxable"), L.say("Yes", ""), L.say("No", ""))) {
                            boolean cont = ops.askBeforeContinue(L.say("Continue With The Rest Or Stop All", ""), L.say("Continue", ""), L.say("Cancel All", ""));
                            if (cont) {
                                continue;
                            } else {
                                return;
                            }
                        }

                        UpdateShopItemOperation itsupte1 = new UpdateShopItemOperation(shopItemView, updater, "Tax rate update") {

                            @Override
                            public void updateManagedShopItem(ShopItem item, UnitPrice price) {
                                // The tax rate follows the flag in this update: a taxable item
                                // gets percent tax and cost-price VAT both set to 5.0, and a
                                // non-taxable one gets both set to 0.0.
                                price.setTaxable(taxableObj);
                                if (!taxableObj) {
                                    price.setPercentTax(0.0f);
                                    price.setCostPriceVAT(0.0f);
                                } else {
                                    price.setCostPriceVAT(5.0f);
                                    price.setPercentTax(5.0f);
                                }
                                setUpdatingPrice(true);
                            }
                        };
                        batchWriter.cascadeBatch(itsupte1);

                        yesToAll = true;
                        break;
                    case BARCODE_TYPE:
                        final Boolean manufacturer = (Boolean) value;
                        if (!yesToAll && !ops.askBeforeContinue(L.say("Are You Sure You Want To Change The Barcodes To #1 for #2 item(s)", ((manufacturer) ? "Manufacturer Barcodes" : "Internally Generated Barcodes"), views.size()), L.say("Yes", ""), L.say("No", ""))) {
                            boolean cont = ops.askBeforeContinue(L.say("Continue With The Rest Or Stop All", ""), L.say("Continue", ""), L.say("Cancel All", ""));
                            if (cont) {
                                continue;
                            } else {
                                return;
                            }
                        }
                        yesToAll = true;

                        UpdateShopItemOperation itsupte2 = new UpdateShopItemOperation(shopItemView, updater) {

                            @Override
                            public void updateManagedShopItem(ShopItem item, UnitPrice price) {
                                // The active barcode is copied from either the manufacturer code
                                // or the internal code, and neither source field is cleared. The
                                // price is untouched, so setUpdatingPrice is not called.
                                if (manufacturer) {
                                    String manuCode = item.getManuBarCode();
                                    item.setBarCode(manuCode);
                                } else {
                                    String internal = item.getInternalBarcode();
                                    item.setBarCode(internal);
                                }
                            }
                        };
                        batchWriter.cascadeBatch(itsupte2);
                        break;
                    case EXPIRE_ABILITY:
                        final Boolean expireAble = (Boolean) value;
                        if (!yesToAll && !ops.askBeforeContinue(L.say("Are You Sure You Want To Mark The Listed #1 Item(s) as #2 ?", views.size(), (expireAble) ? "Expire-Able (They Expire)" : "Not Expire-Able (Never Expires)"), L.say("Yes", ""), L.say("No", ""))) {
                            boolean cont = ops.askBeforeContinue(L.say("Continue With The Rest Or Stop All", ""), L.say("Continue", ""), L.say("Cancel All", ""));
                            if (cont) {
                                continue;
                            } else {
                                return;
                            }
                        }
                        yesToAll = true;

                        UpdateShopItemOperation itsupte3 = new UpdateShopItemOperation(shopItemView, updater) {

                            @Override
                            public void updateManagedShopItem(ShopItem item, UnitPrice price) {

                                // A non-expiring item still receives an expiry date, set 80 years
                                // ahead; an expire-able item keeps its current date.
                                item.setNeverExpire(!expireAble.booleanValue());
                                if (!expireAble.booleanValue()) {
                                    item.setExpireDate(CommonDateUtils.nextNYears(80));
                                }
                            }
                        };
                        batchWriter.cascadeBatch(itsupte3);

                        break;
                    case EXPIRY_DATE:
                        final Date expiryDate = (Date) value;
                        if (!yesToAll && !ops.askBeforeContinue(L.say("Are You Sure You Want To Set The Expiry Date Of The Listed #1 Item(s) to #2 ?", views.size(), expiryDate), L.say("Yes", ""), L.say("No", ""))) {
                            boolean cont = ops.askBeforeContinue(L.say("Continue With The Rest Or Stop All", ""), L.say("Continue", ""), L.say("Cancel All", ""));
                            if (cont) {
                                continue;
                            } else {
                                return;
                            }
                        }
                        yesToAll = true;

                        UpdateShopItemOperation itsupte4 = new UpdateShopItemOperation(shopItemView, updater) {

                            @Override
                            public void updateManagedShopItem(ShopItem item, UnitPrice price) {

                                // The same captured date is applied to every item in the run.
                                item.setExpireDate(expiryDate);
                            }
                        };
                        batchWriter.cascadeBatch(itsupte4);

                        break;
                    case FINISH_ALERT_QTY:
                        final Integer alertQty = (Integer) value;
                        if (!yesToAll && !ops.askBeforeContinue(L.say("Are You Sure You Want To Set The Stock Volume Reduction Notification Point For Listed #1 Items To #2 ?", views.size(), alertQty), L.say("Yes", ""), L.say("No", ""))) {
                            boolean cont = ops.askBeforeContinue(L.say("Continue With The Rest Or Stop All", ""), L.say("Continue", ""), L.say("Cancel All", ""));
                            if (cont) {
                                continue;
                            } else {
                                return;
                            }
                        }
                        yesToAll = true;

                        UpdateShopItemOperation itsupte5 = new UpdateShopItemOperation(shopItemView, updater) {

                            @Override
                            public void updateManagedShopItem(ShopItem item, UnitPrice price) {

                                // Every listed item gets the same alert volume.
                                item.setAlertVolume(alertQty.intValue());
                            }
                        };
                        batchWriter.cascadeBatch(itsupte5);

                        break;
                    case SUPPLIER_EMAIL:
                        final String email = (String) value;
                        if (!yesToAll && !ops.askBeforeContinue(L.say("Are You Sure You Want To Set The Supplier of the Listed #1 Items To Use The Email: #2 ?", views.size(), email), L.say("Yes", ""), L.say("No", ""))) {
                            boolean cont = ops.askBeforeContinue(L.say("Continue With The Rest Or Stop All", ""), L.say("Continue", ""), L.say("Cancel All", ""));
                            if (cont) {
                                continue;
                            } else {
                                return;
                            }
                        }

                        UpdateShopItemOperation itsupte6 = new UpdateShopItemOperation(shopItemView, updater, "Item property update") {

                            @Override
                            public void updateManagedShopItem(ShopItem item, UnitPrice price) {
                                item.setSupplierEmail(email);
                            }
                        };
                        batchWriter.cascadeBatch(itsupte6);

                        yesToAll = true;
                        // The supplier lookup or creation runs immediately for each item rather
                        // than through the batch, because its id is needed to build the link
                        // operation queued next.
                        Supplier sup = (new LoadOrCreateSupplierByEmailOperation(email)).operate();
                        AddSupplierToItemEntryOperation addToItem = new AddSupplierToItemEntryOperation(sup.getId(), shopItemView.getItemId());
                        batchWriter.cascadeBatch(addToItem);

                        break;
                    case CARTON_STATUS:
                        // Only turning carton sales on is confirmed and checked; turning them off
                        // queues the update without a question.
                        Boolean cartonSells = (Boolean) value;
                        if (cartonSells) {
                            if (!yesToAll && !ops.askBeforeContinue(L.say((cartonSells) ? "Are You Sure You Want To Refer To The Following #1 Item(s) To Cartons In The Inventory ?" : "Are You Sure You Want To Refer To The Following Cartons As Items In The Inventory ?", views.size()), L.say("Yes", ""), L.say("No", ""))) {
                                boolean cont = ops.askBeforeContinue(L.say("Continue With The Rest Or Stop All", ""), L.say("Continue", ""), L.say("Cancel All", ""));
                                if (cont) {
                                    continue;
                                } else {
                                    return;
                                }
                            }
                            yesToAll = true;

                            // The current volume must be a whole number of cartons. With 12 per
                            // carton, a volume of 24 leaves remainder 0 and the item proceeds. A
                            // volume of 25 leaves 1, so the notice is shown and the method
                            // returns, which also drops the updates queued for earlier items.
                            if ((shopItemView.getVolume().doubleValue() % shopItemView.getQtyPerCarton().doubleValue()) != 0.0) {
                                ops.notifyBeforeClosing(L.say("Harmony Will Be Unable To Set This Item As Carton Because The Current Count and The Quantity Per Carton Cannot Resolve To A New Volume Without Decimal Places. Please Revisit Items", ""));
                                return;
                            }
                        }

                        UpdateShopItemOperation itsupte7 = new UpdateShopItemOperation(shopItemView, updater) {

                            @Override
                            public void updateManagedShopItem(ShopItem item, UnitPrice price) {
                                item.setComesInCartons(cartonSells);
                            }
                        };
                        batchWriter.cascadeBatch(itsupte7);

                        break;

                    case SELL_PERMISSION:
                        final Boolean sellable = (Boolean) value;
                        if (!yesToAll && !ops.askBeforeContinue(L.say("Are You Sure You Want To #1 The Listed Item(s) To Be Sold At Point-Of-Sales Terminal?", (sellable) ? "Allow" : "Dis-Allow", views.size()), L.say("Yes", ""), L.say("No", ""))) {
                            boolean cont = ops.askBeforeContinue(L.say("Continue With The Rest Or Stop All", ""), L.say("Continue", ""), L.say("Cancel All", ""));
                            if (cont) {
                                continue;
                            } else {
                                return;
                            }
                        }
                        yesToAll = true;

                        UpdateShopItemOperation itsupte8 = new UpdateShopItemOperation(shopItemView, updater) {

                            @Override
                            public void updateManagedShopItem(ShopItem item, UnitPrice price) {

                                // The stored flag is the inverse of the choice: allowing sale
                                // clears doNotSellYet.
                                item.setDoNotSellYet(!sellable);
                            }
                        };
                        batchWriter.cascadeBatch(itsupte8);

                        break;


                }
            }

            // A single write covers all queued operations, and its boolean result picks the
            // success or failure notice.
            ok = batchWriter.operate();
            if (ok) {
                ops.notifyBeforeClosing(L.say("Item Property Modification Successful", ""));
            } else {
                ops.notifyBeforeClosing(L.say("Could Not Modify Item Property", ""));
            }
        } else {
            // Reached when getObjectInput returns null, with nothing queued.
            ops.notifyBeforeClosing(L.say("Cancelled Property Modification", ""));
        }


    }

    /**
     * Properties an instance can change; where a description is given, it labels the action.
     */
    public enum ItemProperties {
        TAXABLE("Change Taxable Attributes..."), EXPIRY_DATE("Change Expire Date..."), EXPIRE_ABILITY(
                "Change Expiration Attributes..."), FINISH_ALERT_QTY("Change Finishing Alert Level..."), ARRIVAL_DATE(
                "Change Arrival Date..."), CLEAR_FROM_STORE("Clear From Store..."), SUPPLIER_EMAIL(
                "Add A Supplier Email Address To Listed Items..."), CARTON_PRICE, CARTON_STATUS, SELL_PERMISSION, BARCODE_TYPE(
                "Switch Barcode Type..."), END_PROMO("End Item Promo");


        private String describeName;

        /**
         * Used by CARTON_PRICE, CARTON_STATUS and SELL_PERMISSION, which have no description.
         */
        ItemProperties() {
        }

        ItemProperties(String describeName) {
            this.describeName = describeName;
        }

        /**
         * Falls back to the constant's name when no description was given, so CARTON_STATUS labels
         * its action "CARTON_STATUS".
         */
        public String getDescribeInfo() {
            if (describeName == null)
                return name();
            return describeName;
        }
    }

}
