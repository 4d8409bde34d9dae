/*
 * Applies or cancels a percentage discount promo across whole categories for a
 * DISCOUNT_PROMO_CATEGORY command. The metadata is JSON parsed into ChannelsDiscountPromoPack, and
 * each named category is loaded. Every shop item in those categories then gets its unit price
 * rewritten. All price writes are collected and committed together in one batch. The packet is
 * marked EXECUTED and returned with the list of touched items only when that batch succeeds.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.data.operations.bridge.AbstractBridgeOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.ModifyItemPriceNoChangesOperation;
import com.daldevex.salespoint.operations.humantype.LoadHumanTypeByNameOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemViewWithHumanTypeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AuditCategoryDiscountPromoCommand extends AbstractCloudCommandProcessor {

    @Override
    public String getCommandHandle() {
        return "DISCOUNT_PROMO_CATEGORY";
    }

    @Override
    public CloudCommandResponse handleCommand(NiceDialogInteractionManager ops, UserKeys performedBy, UserKeys approvedBy, CloudCommand commandPacket) throws RemoteCommandException {
        String dpakstr = commandPacket.getCommandMetaData();

        // Dates in the JSON are parsed with this pattern, which ends in a numeric zone offset.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
         ChannelsDiscountPromoPack dpack = gson.fromJson(dpakstr, ChannelsDiscountPromoPack.class);
        System.out.println("Data: " + dpack);
        // Gson returns null for null or empty input, and that case ends here with NO DISCOUNT DATA
        // FOUND.
        if (dpack == null) {
            return new CloudCommandResponse(false, "NO DISCOUNT DATA FOUND", commandPacket);
        }

        //load the humantypes
        List<String> affectedItems = dpack.affectedItems;
        // An empty category list returns EMPTY LIST without touching any price.
        if (!affectedItems.isEmpty()) {
            List<HumanType> categories = new ArrayList<>();
            // Every category is resolved before any price changes, so one unknown name stops the
            // whole command with nothing written.
            for (String affectedItem : affectedItems) {
                //load each category by name
                HumanType type = new LoadHumanTypeByNameOperation(affectedItem).operate();
                if (type == null) {
                    return new CloudCommandResponse(false, "MISSING CATEGORY:" + affectedItem, commandPacket);
                }
                categories.add(type);
            }

            List<ShopItemView> sviewslist = new ArrayList<>();
            List<AbstractWriteDataOperation> writes = new ArrayList<>();
            for (HumanType category : categories) {
                ListShopItemViewWithHumanTypeOperation ds = new ListShopItemViewWithHumanTypeOperation(category);
                List<ShopItemView> sviews = ds.operate();
                // Items are collected category by category for the response list.
                sviewslist.addAll(sviews);
                for (ShopItemView sview : sviews) {
                    //get and calculate the percentage add it to the  unit price
                    UnitPrice uprice = sview.loadUnitPriceObject();
                    Long itemPriceShelf = uprice.getPriceSum();
                    Long itemBulkPrice = uprice.getBulkUnitPrice();
                    // Cancelling clears the discount range, sets the cancel date to one day back,
                    // turns off auto-apply, and makes the promo prices equal to the shelf and bulk
                    // prices.
                    if (dpack.cancelled) {
                        uprice.setDiscountRangeHigh(0L);
                        uprice.setDiscountCancelDate(CommonDateUtils.nextNDays(-1));
                        uprice.setAppliDiscountAuto(false);
                        uprice.setPromoUnitPrice(uprice.getPriceSum());
                        uprice.setBulkUnitPromoPrice(itemBulkPrice);
                        writes.add(new ModifyItemPriceNoChangesOperation(UIContext.get().loadCurrentUser(), sview, uprice, "Automatic report promo cancel"));
                    } else //calc percentage on
                    {
                        // The rate is narrowed to float, and the helper's result is subtracted
                        // from the shelf and bulk prices to give the promo prices.
                        Long nPrice = CommonMathsUtil.calculateXPercentageOfValueNegative(dpack.rate.floatValue(), itemPriceShelf);
                        Long nBulkPrice = CommonMathsUtil.calculateXPercentageOfValueNegative(dpack.rate.floatValue(), itemBulkPrice);
                        uprice.setPromoUnitPrice(itemPriceShelf - nPrice);
                        uprice.setBulkUnitPromoPrice(itemBulkPrice - nBulkPrice);
                        // Start and end dates come straight from the pack, and both the
                        // auto-cancel and auto-apply flags are set.
                        uprice.setDiscountCancelDate(dpack.endDate);
                        uprice.setDiscountStartDate(dpack.startDate);
                        uprice.setAutoCancelDiscountPromo(Boolean.TRUE);
                        uprice.setAppliDiscountAuto(Boolean.TRUE);

                        writes.add(new ModifyItemPriceNoChangesOperation(UIContext.get().loadCurrentUser(), sview, uprice, "Automatic report promo enabled"));
                    }

                }
            }

            // Batch mode groups all the writes, and closeBatch runs after writeAll whatever its
            // result.
            AbstractBridgeOperation br = new AbstractBridgeOperation();
            br.setBatchMode(true);
            boolean doneall = br.writeAll(writes);
            br.closeBatch();
            // A failed batch leaves the packet status unchanged and returns SYSTEM_DB_ERROR.
            if (doneall) {
                commandPacket.setExecuteDate(new Date());
                commandPacket.setCommandStatus("EXECUTED");
                // setMultipleItems marks the response as carrying a list of items rather than a
                // single one.
                CloudCommandResponse ccr = new CloudCommandResponse(true, "OK", sviewslist, commandPacket);
                ccr.setMultipleItems(true);
                return  ccr;

            }
            
            System.out.println("ERROR....");
            return new CloudCommandResponse(false, "SYSTEM_DB_ERROR", commandPacket);

        }
        return new CloudCommandResponse(false, "EMPTY LIST", commandPacket);
    }

}
