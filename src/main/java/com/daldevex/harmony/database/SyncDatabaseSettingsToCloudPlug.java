/*
 * Interactive version of the cloud settings sync. It reads the current database settings from
 * UIContext, asks the user to confirm the server name, and sends the settings with that name to
 * the online Harmony service. Results appear both in the activity row's message and in a dialog.
 * The row is marked complete whenever computeUpdate returns normally, including when there are no
 * settings, the user cancels or the name is rejected.
 */
package com.daldevex.harmony.database;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleInputField;
import com.daldevex.spikeservice.SpikeResponseParser;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

public class SyncDatabaseSettingsToCloudPlug extends AbstractSpikeActivityPlug {

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
        setStarted(true);
        setMessage("Synchronizing Database Settings With Online Server...");
        model.fireTableCellUpdated(row, col);
        DatabaseConnectSettings settings = UIContext.get().getDatabaseSettings(this);
        // Null settings skip every prompt and send nothing.
        if (settings != null) {
            String serverAddress = InetAddress.getLocalHost().getHostAddress();
            String serverHostName = InetAddress.getLocalHost().getHostName();

            // The prompt is prefilled with the local host name and shown at 350 by 240.
            SimpleInputField input = new SimpleInputField();
            input.setQuestion("Update Store Harmony Server Name To...");
            input.setInitial(serverHostName);
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
            String serverIp = (String) ops.takeInputBeforeContinue(input, 350, 240, true);

            // A null answer, such as a cancelled prompt, sends nothing and shows no message.
            if (serverIp != null) {
                if (!serverIp.equalsIgnoreCase(serverAddress)
                        && !serverIp.equalsIgnoreCase(serverHostName)) {
                    ops.notifyBeforeClosing(L.say("Server Name or IP Does not match local machine", ""));
                } else {
                    HarmonyWebService hc = UIContext.get().getHarmonyService();
                    LINT license = UIContext.get().getLicense();

                    Map<String, String> dbMap = new HashMap<String, String>();
                    // The value the user typed is sent, so the server may be registered as either
                    // an IP address or a host name.
                    dbMap.put("SERVER", serverIp);
                    dbMap.put("DATABASE", settings.getDatabaseName());
                    dbMap.put("USERNAME", settings.getUsername());
                    dbMap.put("PASSWORD", settings.getPassword());
                    dbMap.put("DBTYPE", settings.getDbType().name());
                    try {
                        // Uses the same brace-wrapped key:value;... format as the non-interactive
                        // sync.
                        String madexExpre = SpikeResponseParser.hashTableToString(dbMap, ":", ";");
                        String dbHash = "{" + madexExpre + "}";
                        // If this call throws, the failure is set as the message and shown in a
                        // dialog.
                        SpikeResponseMap dbUpdateResp = hc.saveDbInfo(dbHash, license.getLicenseCode());

                        if (dbUpdateResp.getBoolStatus()) {
                            setMessage("Synch Complete Successfully");
                            ops.notifyBeforeClosing(L.say("Sync Complete Successfully", ""));
                        } else {
                            setMessage("Unable To Synchronize Database Settings. You need to connect online to be able to perform this operation");
                            // The stored message is passed through L.say before it is shown.
                            ops.notifyBeforeClosing(L.say(getMessage(), ""));
                        }
                    } catch (Exception e) {
                        setMessage("Unable To Synchronize Database Settings: " + e.getMessage());
                        ops.notifyBeforeClosing(L.say(getMessage(), ""));
                    }
                }
            }
        }
        setComplete(true);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("database32.png");
    }
}
