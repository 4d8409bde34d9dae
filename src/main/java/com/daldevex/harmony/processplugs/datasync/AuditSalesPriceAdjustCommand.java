/*
 * Handles the "SALES_PRICE_ADJUST" audit command by writing new prices from the command onto a
 * shop item and saving them. The handle is passed to AbstractShopItemAuditCommand, whose
 * handleAuditCommand receives the item's view. On success the packet is marked executed and UI
 * listeners get an object update for the item. On failure the packet is marked ERROR and saved on
 * its own, and an error is logged.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.UpdateShopitemSellingPriceOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

public class AuditSalesPriceAdjustCommand extends AbstractShopItemAuditCommand
{
    public AuditSalesPriceAdjustCommand() {
        super("SALES_PRICE_ADJUST");
    }

    @Override
    public CloudCommandResponse handleAuditCommand(ShopItemView view, NiceDialogInteractionManager ops,
                                                   UserKeys user, UserKeys approvals, String command, CloudCommand commandPacket,
                                                   List<ShopItemView> relatedItems) {
        UnitPrice price = view.loadUnitPriceObject();
        // The carton price from the packet feeds both the bulk price and the loyalty bulk price.
        price.setPriceSum(commandPacket.getUnitSellingPrice());
        price.setBulkUnitPrice(commandPacket.getUnitCartonPrice());
        price.setPromoUnitPrice(commandPacket.getUnitPromoPrice());
        price.setLoyaltyPrice(commandPacket.getUnitMemberPrice());
        price.setLoyaltyBulkPrice(commandPacket.getUnitCartonPrice());
        // The view's own unit price is kept in step with the new selling price, so the returned
        // view shows it.
        view.setUnitPrice(commandPacket.getUnitSellingPrice());
        // The update runs as the approving user, not the executing one.
        boolean updated = new UpdateShopitemSellingPriceOperation(approvals, view, price, false).operate();
        if (updated) {
            view.setComment("OK");
            commandPacket.setExecuteDate(new Date());
            commandPacket.setCommandStatus("EXECUTED");
            UIContext.get().propagateToUIListeners(view.getItemId(), UIPropagationMode.OBJECT_UPDATE);
            return new CloudCommandResponse(true, "OK", view, commandPacket);
        } else {
            commandPacket.setExecuteDate(new Date());
            commandPacket.setCommandStatus("ERROR");
            // Only the failure path saves the packet itself here, so the ERROR status is stored
            // even though the price was not.
            boolean updatectx = new DefaultUpdateDataOperation(commandPacket).operate();
            Global.logError(this, "Could Not Post New Price Updates: " + view.getItemDescription());
            return new CloudCommandResponse(false, "SYSTEM_ERROR", view, commandPacket);
        }
    }
}
