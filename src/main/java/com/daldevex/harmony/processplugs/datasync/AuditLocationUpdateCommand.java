/*
 * Approves a store connection named by a LOCATION_UPDATE command. The store id comes from the
 * packet's item description field, while the metadata is parsed into a key-value map that supplies
 * the short name. The connection is loaded, given that short name, marked approved and
 * non-virtual, and saved with a full update, and the response reports whether the save succeeded.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionViaPushOperation;

import java.util.Map;

public class AuditLocationUpdateCommand extends AbstractCloudCommandProcessor {

    @Override
    public String getCommandHandle() {
        return "LOCATION_UPDATE";
    }

    @Override
    public CloudCommandResponse handleCommand(NiceDialogInteractionManager ops, UserKeys user, UserKeys approvals,
            CloudCommand commandPacket) {

        String storeId = commandPacket.getItemDescribe();
        String admindetails = commandPacket.getCommandMetaData();
        Map<String, String> cred = MadexParserUtils.stringToHashTable(admindetails);
        // A missing SHORTNAME key yields null, which is then stored as the connection's short
        // name; a missing ACTIVE key defaults to TRUE.
        String shortname = cred.get("SHORTNAME");
        String activated = cred.get("ACTIVE");
        if (activated == null) {
            activated = "TRUE";
        }

        LoadShopConnectionViaPushOperation ds = new LoadShopConnectionViaPushOperation(storeId);
        ShopConnection connect = ds.operate();

        // Unlike the audit commands, this path leaves the packet's status and execute date
        // untouched on every outcome.
        if (connect == null) {
            return new CloudCommandResponse(false,
                    "STORE NOT FOUND", commandPacket);
        }

        connect.setShopShortName(shortname);
        connect.setApproved(true);
        connect.setVirtualPoint(false);
        boolean updated = new DefaultUpdateDataOperation(connect).operate();

        if (updated) {
            return new CloudCommandResponse(true, "OK", commandPacket);
        } else {
            return new CloudCommandResponse(false,
                    "UNABLE TO UPDATE USER", commandPacket);
        }

    }
}
