/*
 * Moves the local licence off this machine. After a confirmation dialog and a reachability check,
 * it exports the user preferences subtree under the ShopInfo package node and uploads that export
 * to the cloud, labelled with the licence code. When the upload succeeds it deletes the local
 * preferences node, shows the returned file id, texts that id to the account mobile number, then
 * exits the JVM. The class is annotated as needing a full licence and the admin key role, and it
 * is flagged as a long-running process.
 */
package com.daldevex.harmony.licensing;

import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.prefs.Preferences;

@UIRole(requiresFullLicense = true, roleName = KeyType.ADMIN_KEY)
public final class TransferLicenseAction extends HAExtendedUIPluginAction {

    public TransferLicenseAction() {
        super(L.say("Transfer License To Another System", ""), "settings32.png");
        setLongRunningProcess(true);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        boolean ok = ops.askBeforeContinue(L.say("WARNING: This Action Will Invalidate Your Store Harmony License "
                + " On This Computer. You will require a re-installation. Are You Sure You Want To Continue", ""),
                L.say("Yes, I Am Sure", ""), L.say("No, Cancel", ""));
        if (ok) {
            HarmonyWebService web = UIContext.get().getHarmonyService();
            // Checked before any export, so nothing is removed when the server cannot be reached.
            if (web.serviceReachable()) {
                LINT l = UIContext.get().getLicense();
                try {
                    ByteArrayOutputStream outbyte = new ByteArrayOutputStream();
                    Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);
                    // exportSubtree writes this node and all its children as preferences XML into
                    // the in-memory buffer, which then becomes the upload stream.
                    myprefs.exportSubtree(outbyte);
                    ByteArrayInputStream ftIn = new ByteArrayInputStream(outbyte.toByteArray());
                    SpikeResponseMap resp = web.storeFileInCloud(ftIn, L.say("License_Key_#1", l.getLicenseCode()));
                    // Only a successful upload lets the local preferences be removed; otherwise
                    // they stay as they are and the user is told to connect.
                    if (resp.getBoolStatus()) {
                        // Deletes the exported subtree from this computer; it runs only after the
                        // upload succeeded, so the data remains in the cloud copy.
                        myprefs.removeNode();
                        // The cloud file id is the number the user must keep; it is both shown in
                        // a dialog and sent as a message to the licence's account mobile.
                        String fileId = resp.getFileCloudId();
                        ops.notifyBeforeClosing(L.say("Please Write Down This Number #1", fileId));
                        web.sendBasicMessageNow(L.say("Please Write Down This Number #1", fileId),
                                l.getAccountMobile(), "ST.HARMONY");
                        outbyte.close();
                        // Ends the whole JVM with status 1 right after the message is sent, so
                        // nothing after this call runs.
                        System.exit(1);
                    } else {
                        ops.notifyBeforeClosing(L.say("Unable To Transfer License Now, You Must Be Connected To The Internet To Transfer Your License", ""));
                    }
                } catch (Exception iOException) {
                    iOException.printStackTrace();
                }
            } else {
                ops.notifyBeforeClosing(L.say("Unable To Complete This Process Due To Inability to Connect To The Online Server", ""));
            }
        }
    }
}
