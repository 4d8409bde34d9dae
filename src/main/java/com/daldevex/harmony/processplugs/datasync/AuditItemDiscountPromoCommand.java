/*
 * Applies or cancels a discount promotion across many shop items in one batch. Gson parses the
 * command metadata, which is JSON, into a discount pack listing affected barcodes, a rate, start
 * and end dates and a cancelled flag. The barcodes are loaded as item views, each view's unit
 * price is adjusted, and one price-modify write per item is collected. All writes then go through
 * a single batch bridge, and only when the whole batch reports success is the packet stamped
 * EXECUTED and the full item list returned.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.data.operations.bridge.AbstractBridgeOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.ModifyItemPriceNoChangesOperation;
import com.daldevex.salespoint.operations.barcode.ListAllShopItemViewInBarcodeArrayOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AuditItemDiscountPromoCommand extends AbstractCloudCommandProcessor {

    @Override
    public String getCommandHandle() {
        return "DISCOUNT_PROMO_ITEM";
    }

    @Override
    public Boolean isAuthorized(LINT licence, UserKeys user) {
        return super.isAuthorized(licence, user);
    }

    @Override
    public CloudCommandResponse handleCommand(NiceDialogInteractionManager ops, UserKeys user, UserKeys approvals,
            CloudCommand commandPacket) throws RemoteCommandException {
        String dpakstr = commandPacket.getCommandMetaData();
        // Dates in the JSON must match the pattern yyyy-MM-dd'T'HH:mm:ssZ, a date and time
        // followed by a numeric zone offset.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();

        ChannelsDiscountPromoPack dpack = gson.fromJson(dpakstr, ChannelsDiscountPromoPack.class);
        System.out.println("Data: " + dpack);

        // Gson returns null for a null or empty JSON string, and that case ends up here as a
        // no-data response.
        if (dpack == null) {
            return new CloudCommandResponse(false,
                    "NO DISCOUNT DATA FOUND", commandPacket);
        } else {

            List<String> affectedItems = dpack.affectedItems;

            // An empty barcode list returns EMPTY LIST before any load or write happens.
            if (!affectedItems.isEmpty()) {
                ListAllShopItemViewInBarcodeArrayOperation lb = new ListAllShopItemViewInBarcodeArrayOperation(affectedItems);
                List<ShopItemView> sviews = (List) lb.operate();
                System.out.println("Loaded: " + sviews);

                List<AbstractWriteDataOperation> writes = new ArrayList<>();

                for (ShopItemView sview : sviews) {
                    UnitPrice uprice = sview.loadUnitPriceObject();

                    Long itemPriceShelf = uprice.getPriceSum();
                    Long itemBulkPrice = uprice.getBulkUnitPrice();

                    // Cancelling resets the promo unit and bulk prices to the current shelf and
                    // bulk prices, zeroes the high discount range, turns off automatic discounting
                    // and sets the cancel date through nextNDays with an offset of -1.
                    if (dpack.cancelled) {
                        uprice.setDiscountRangeHigh(0l);
                        uprice.setDiscountCancelDate(CommonDateUtils.nextNDays(-1));
                        uprice.setAppliDiscountAuto(false);
                        uprice.setPromoUnitPrice(uprice.getPriceSum());
                        uprice.setBulkUnitPromoPrice(itemBulkPrice);
                        writes.add(new ModifyItemPriceNoChangesOperation(
                                UIContext.get().loadCurrentUser(),
                                sview, uprice, "Automatic report promo cancel"));
                    } else {
                        Long nPrice = CommonMathsUtil.calculateXPercentageOfValueNegative(dpack.rate.floatValue(), itemPriceShelf);
                        System.out.println("Normal price: " + itemPriceShelf + ", Cut: " + nPrice);
                        Long nBulkPrice = CommonMathsUtil.calculateXPercentageOfValueNegative(dpack.rate.floatValue(), itemBulkPrice);

                        // Each promo price is the shelf price minus the cut computed from the
                        // rate, for example a cut of 150 on a shelf price of 1000 gives a promo
                        // price of 850. Bulk prices follow the same rule, and the promo runs
                        // between the pack's start and end dates with auto-cancel enabled.
                        uprice.setPromoUnitPrice(itemPriceShelf - nPrice);
                        uprice.setBulkUnitPromoPrice(itemBulkPrice - nBulkPrice);
                        uprice.setDiscountCancelDate(dpack.endDate);
                        uprice.setDiscountStartDate(dpack.startDate);
                        uprice.setAutoCancelDiscountPromo(true);
                        uprice.setAppliDiscountAuto(true);

                        writes.add(new ModifyItemPriceNoChangesOperation(
                                UIContext.get().loadCurrentUser(),
                                sview, uprice, "Automatic report promo enabled"));
                    }
                }

                AbstractBridgeOperation br = new AbstractBridgeOperation();
                br.setBatchMode(true);
                // The batch is closed after writeAll whatever its result. The response flags
                // multiple items because it carries the whole list of views rather than a single
                // one.
                boolean doneall = br.writeAll(writes);
                br.closeBatch();

                if (doneall) {
                    commandPacket.setExecuteDate(new Date());
                    commandPacket.setCommandStatus("EXECUTED");
                    CloudCommandResponse ccr = new CloudCommandResponse(true, "OK", sviews, commandPacket);
                    ccr.setMultipleItems(true);
                    return ccr;
                } else {
                    System.out.println("ERROR....");
                    return new CloudCommandResponse(false,
                            "SYSTEM_DB_ERROR", commandPacket);
                }

            } else {
                return new CloudCommandResponse(false,
                        "EMPTY LIST", commandPacket);
            }

        }

    }
}
