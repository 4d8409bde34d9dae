/*
 * Asks the user to confirm, collects cloud credentials for a remote store, and then runs a
 * download plug that merges that store's inventory into the local one. It finishes by reporting
 * how many items came down. Nothing runs if the user declines or if the credential dialog returns
 * null.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving.online.DownloadInventoryFromOtherStorePlug;

import java.util.Map;

public class DownloadInventoryForAnotherStoreAction extends HAExtendedUIPluginAction {

    public DownloadInventoryForAnotherStoreAction() {
        super("Add From Other Stores...", "cloudon32.png");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        boolean ask = ops.askBeforeContinue("Are you sure you want to download and sync inventory of a remote store and merge with this local store?",
                "Yes Download", "No, Cancel");
        if (ask) {
            Map<String, String> creds = NiceDialogInteractionManager.getCloudAuthTokenForCloudStore(ops,
                    "Download Inventory");
            if (creds != null) {
                String username = creds.get("username");
                String password = creds.get("password");
                String storeid = creds.get("storeid");
                String cloudtoken = "";
                // The token becomes "username:password" only when both values are present and at
                // least one is non-blank. Otherwise an empty token is passed: a null password, or
                // both fields blank, leaves it empty.
                if (username != null && password != null && (!(username.equalsIgnoreCase(""))
                        || !(password.equalsIgnoreCase(""))))
                    cloudtoken = username + ":" + password;
                DownloadInventoryFromOtherStorePlug downloadPlug = new DownloadInventoryFromOtherStorePlug(storeid,
                        cloudtoken);
                // The process runs to completion before the total is read. A total of zero shows
                // the "all recorded" message, and any other number is reported as the count added.
                ops.runProcessAndClose(downloadPlug, true);
                if (downloadPlug.getTotalSyncedDown() == 0) {
                    ops.notifyAndContinue("All items recorded online are also recorded locally here");
                } else {
                    ops.notifyAndContinue(downloadPlug.getTotalSyncedDown() + " items, were added");
                }
            }
        }
    }
}
