/*
 * Stores a composition string on a shop item, as one of the item-audit commands registered under
 * the COMPOSE handle passed to the base class. The raw command metadata is written unchanged into
 * the item's descriptionTagSet property through a single property update. The outcome is recorded
 * on the command packet as PROCESSED or ERROR, together with an execute date.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

public class AuditItemComposeDetailsCommand extends AbstractShopItemAuditCommand {

    public AuditItemComposeDetailsCommand() {
        super("COMPOSE");
    }

    @Override
    public CloudCommandResponse handleAuditCommand(ShopItemView view,
            NiceDialogInteractionManager ops,
            UserKeys user,
            UserKeys approvals,
            String command, CloudCommand commandPacket, List<ShopItemView> relatedItems) {

        System.out.println("Executing...");

        String composeStr = commandPacket.getCommandMetaData();
        // A null metadata string skips the update entirely and is reported as an invalid
        // composition; an empty string is not rejected here and is written as is.
        if (composeStr != null) {
            ShopItem item = view.loadItemObject();
            DefaultPropertyUpdateOperation ds = new DefaultPropertyUpdateOperation(item, view. getItemId(),
                    "descriptionTagSet", composeStr);
            Integer updated = (Integer) ds.operate();
            System.out.println("Updated: " + updated);

            // The update result is read as a count of changed rows; only a count above zero is a
            // success, so zero marks the packet ERROR with a response text.
            if (updated > 0) {
                view.setComment("SUCCESS");
                commandPacket.setExecuteDate(new Date());
                commandPacket.setCommandStatus("PROCESSED");
                return new CloudCommandResponse(true, "OK",
                        view, commandPacket);
            } else {
                commandPacket.setExecuteDate(new Date());
                commandPacket.setCommandStatus("ERROR");
                commandPacket.setCommandResponse("Unable to update composition");
                return new CloudCommandResponse(false,
                        "SYSTEM_ERROR", view, commandPacket);
            }
        } else {
            commandPacket.setExecuteDate(new Date());
            commandPacket.setCommandStatus("ERROR");
            commandPacket.setCommandResponse("Invalid Composition");
            return new CloudCommandResponse(false,
                    "INVALID COMPOSITION", view, commandPacket);
        }

    }
}
