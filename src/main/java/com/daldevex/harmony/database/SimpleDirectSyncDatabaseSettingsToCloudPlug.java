/*
 * Sends the given database connection settings to the online Harmony service as a background
 * activity row, registering this machine's host name as the server without asking the user.
 * computeUpdate marks the row started and redraws it. It then sends the settings along with the
 * license code and leaves the outcome in the row's message.
 */
package com.daldevex.harmony.database;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.spikeservice.SpikeResponseParser;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

public class SimpleDirectSyncDatabaseSettingsToCloudPlug extends AbstractSpikeActivityPlug {

    /**
     * Supplied by the caller; its database name, username, password and type are all sent.
     */
    private DatabaseConnectSettings settings;

    public SimpleDirectSyncDatabaseSettingsToCloudPlug(DatabaseConnectSettings settings) {
        this.settings = settings;
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
        setStarted(true);
        setMessage("Synchronizing Database Settings With Online Server...");
        model.fireTableCellUpdated(row, col);
        // getLocalHost runs before the try, so a lookup failure leaves computeUpdate with an
        // exception and the row is never marked complete.
        String serverAddress = InetAddress.getLocalHost().getHostAddress();
        String serverHostName = InetAddress.getLocalHost().getHostName();

        // The local host name is registered as the database server
        HarmonyWebService hc = UIContext.get().getHarmonyService();
        LINT license = UIContext.get().getLicense();

        Map<String, String> dbMap = new HashMap<String, String>();
        dbMap.put("SERVER", serverHostName);
        dbMap.put("DATABASE", settings.getDatabaseName());
        dbMap.put("USERNAME", settings.getUsername());
        dbMap.put("PASSWORD", settings.getPassword());
        dbMap.put("DBTYPE", settings.getDbType().name());
        try {
            // Entries are joined as key:value pairs separated by ; and then wrapped in braces, for
            // example {SERVER:POS1;DATABASE:store;...}; HashMap gives no fixed entry order.
            String madexExpre = SpikeResponseParser.hashTableToString(dbMap, ":", ";");
            String dbHash = "{" + madexExpre + "}";
            SpikeResponseMap dbUpdateResp = hc.saveDbInfo(dbHash, license.getLicenseCode());

            // A false status is reported to the user as needing an online connection.
            if (dbUpdateResp.getBoolStatus()) {
                setMessage("Synch Complete Successfully");
            } else {
                setMessage("Unable To Synchronize Database Settings. You need to connect online to be able to perform this operation");
            }
        } catch (Exception e) {
            setMessage("Unable To Synchronize Database Settings: " + e.getMessage());
        }
        // Reached even when the request threw, in which case the message reports the failure.
        setComplete(true);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("database32.png");
    }
}
