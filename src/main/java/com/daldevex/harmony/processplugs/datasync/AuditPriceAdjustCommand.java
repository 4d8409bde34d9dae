/*
 * Applies a "PRICE_ADJUST" cloud command to one shop item's stored price. Values from the packet
 * are copied onto the item view and onto its loaded UnitPrice, with the cost fields changed only
 * when the cost differs and the selling fields only when a positive selling price is sent. The
 * combined result goes to UpdateShopitemSellingPriceOperation. Success marks the packet EXECUTED
 * and notifies UI listeners; failure saves the packet with ERROR status.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.UpdateShopitemSellingPriceOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

public class AuditPriceAdjustCommand extends AbstractShopItemAuditCommand {
    public AuditPriceAdjustCommand() {
        super("PRICE_ADJUST");
    }

    @Override
    public CloudCommandResponse handleAuditCommand(ShopItemView view, NiceDialogInteractionManager ops, UserKeys user, UserKeys approvals, String command, CloudCommand commandPacket, List<ShopItemView> relatedItems) {
        // The price object is loaded before any change, so the cost comparison below sees the
        // stored value.
        UnitPrice price = view.loadUnitPriceObject();
        System.out.println("Working on updating prices...");
        view.setAuditAction(AuditTypes.PRICE_CHANGE);
        // These view fields are set unconditionally. A packet with a selling price of 0 still sets
        // the view's unit price to 0, even though the block below leaves the price object's
        // selling fields unchanged.
        view.setUnitPrice(commandPacket.getUnitSellingPrice());
        view.setUnitBulkPrice(commandPacket.getUnitCartonPrice());
        view.setUnitPromoPrice(commandPacket.getUnitPromoPrice());
        view.setQtyPerCarton(commandPacket.getCartonVolume());
        // Cost, foreign cost, currency and exchange rate are replaced together only when the
        // packet cost differs from the stored cost; an equal cost leaves all four as stored. The
        // cost at forex is set to the same packet cost.
        if (!price.getCostPrice().equals(commandPacket.getUnitCostPrice())) {
            price.setCostPrice(commandPacket.getUnitCostPrice());
            price.setCostAtForex(commandPacket.getUnitCostPrice());
            price.setCurrency(Money.findByCode(commandPacket.getCurrency()));
            price.setExchangeRate(commandPacket.getExchRates());
            view.setCostPrice(commandPacket.getUnitCostPrice());
            view.setCostAtForex(commandPacket.getUnitCostPrice());
            view.setCurrency(commandPacket.getCurrency());
            view.setExchRates(commandPacket.getExchRates());
        }
        // Selling prices are updated only for a positive value. The loyalty bulk price is taken
        // from the carton price, since the packet supplies no separate member carton price.
        if (commandPacket.getUnitSellingPrice() > 0L) {
            price.setPriceSum(commandPacket.getUnitSellingPrice());
            price.setBulkUnitPrice(commandPacket.getUnitCartonPrice());
            price.setPromoUnitPrice(commandPacket.getUnitPromoPrice());
            price.setLoyaltyPrice(commandPacket.getUnitMemberPrice());
            price.setLoyaltyBulkPrice(commandPacket.getUnitCartonPrice());
            price.setBulkVolumeBasic(commandPacket.getCartonVolume());
            view.setCartonPrice(commandPacket.getUnitCartonPrice());
            view.setQtyPerCarton(commandPacket.getCartonVolume());
            view.setUnitPrice(commandPacket.getUnitSellingPrice());
        }
        // Receives the approvals keys, the updated view and price, and false for its last
        // argument; its boolean result alone decides the outcome.
        boolean updated = new UpdateShopitemSellingPriceOperation(approvals, view, price, false).operate();
        if (updated) {
            view.setComment("OK");
            commandPacket.setExecuteDate(new Date());
            commandPacket.setCommandStatus("EXECUTED");
            // Listeners are notified by item id so that open screens reload the item.
            UIContext.get().propagateToUIListeners(view.getItemId(), UIPropagationMode.OBJECT_UPDATE);
            return new CloudCommandResponse(true, "OK", view, commandPacket);
        }
        commandPacket.setExecuteDate(new Date());
        commandPacket.setCommandStatus("ERROR");
        // Only the failure path saves the packet here. On success the EXECUTED status is only
        // returned in the response.
        new DefaultUpdateDataOperation(commandPacket).operate().booleanValue();
        Global.logError(this, "Could Not Post New Price Updates: " + view.getItemDescription());
        return new CloudCommandResponse(false, "SYSTEM_ERROR", view, commandPacket);
    }
}
