/*
 * Sets a shop item's expiry date from an EXPIRE_DATE audit command. The metadata is parsed as a
 * web-form date and written straight to the item's expireDate property, looked up by item id.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

public class AuditItemExpireDateDetailsCommand extends AbstractShopItemAuditCommand {

    public AuditItemExpireDateDetailsCommand() {
        super("EXPIRE_DATE");
    }

    @Override
    public CloudCommandResponse handleAuditCommand(ShopItemView view,
            NiceDialogInteractionManager ops,
            UserKeys user,
            UserKeys approvals,
            String command, CloudCommand commandPacket, List<ShopItemView> relatedItems) {

        System.out.println("Executing...");

        String dateExpre = commandPacket.getCommandMetaData();
        Date nDate = CommonDateUtils.parseWebFormDate(dateExpre);

        // The write runs only when parsing yields a date and the metadata string is non-empty;
        // every other case, and an update that changes no rows, falls through to the shared ERROR
        // tail below.
        if (nDate != null && !dateExpre.isEmpty()) {
            DefaultPropertyUpdateOperation ds = new DefaultPropertyUpdateOperation(ShopItem.class,
                    view. getItemId(), "expireDate", nDate);
            Integer updated = (Integer) ds.operate();

            if (updated > 0) {

                commandPacket.setExecuteDate(new Date());
                commandPacket.setCommandStatus("EXECUTED");

                return new CloudCommandResponse(true, "OK",
                        view, commandPacket);
            }
        }

        // Each failure, whether the date did not parse or the update changed nothing, stamps the
        // packet ERROR and reports the same DATE FORMAT ERROR message.
        commandPacket.setExecuteDate(new Date());
        commandPacket.setCommandStatus("ERROR");

        return new CloudCommandResponse(false, "DATE FORMAT ERROR",
                view, commandPacket);
    }
}
