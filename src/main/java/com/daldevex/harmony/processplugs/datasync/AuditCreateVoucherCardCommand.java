/*
 * Handles ADD_VOUCHER cloud commands by passing the whole packet and the performing user to the
 * cloud gift card activation operation. On success the packet is stamped with the current time and
 * EXECUTED status before an OK response. Otherwise the packet is returned unchanged with CANNOT
 * ADD GIFT.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.promo.GiftCardOperations;

import java.util.Date;

public class AuditCreateVoucherCardCommand extends AbstractCloudCommandProcessor {

    @Override
    public String getCommandHandle() {
        return "ADD_VOUCHER";
    }

    @Override
    public CloudCommandResponse handleCommand(NiceDialogInteractionManager ops, UserKeys performedBy, UserKeys approvedBy, CloudCommand commandPacket) {
            boolean created = new GiftCardOperations.ActivateGiftCardViaCloud(commandPacket, performedBy).operate();
            if (created) {
                commandPacket.setExecuteDate(new Date());
                commandPacket.setCommandStatus("EXECUTED");
                return new CloudCommandResponse(true, "OK", commandPacket);
            }
            return new CloudCommandResponse(false, "CANNOT ADD GIFT", commandPacket);
    }
    
    

}
