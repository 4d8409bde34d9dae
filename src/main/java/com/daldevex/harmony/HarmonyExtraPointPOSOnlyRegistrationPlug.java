/*
 * Runs at startup as an activity plug that logs into the Harmony network and then queues the
 * follow-on service plugs. Those go either into the executor model given at construction or into
 * this plug's own event view. A successful login adds software updates, bank and logo images, a
 * Bluetooth server and, for local sync, cloud order and command plugs; the plug then marks itself
 * complete. A failed login checks whether the subscription is due and announces that the cloud is
 * down. It then pauses and refreshes so the plug can try again. isMonthBegin is a standalone date
 * helper.
 */
package com.daldevex.harmony;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.devices.COMDevicesPortPreloaderPlug;
import com.daldevex.harmony.devices.bluetooth.BluetoothStockerServer;
import com.daldevex.harmony.processplugs.PlusOnePointsSoftwareUpdatesPlug;
import com.daldevex.harmony.processplugs.datasync.RemoteCommandExecutorPlug;
import com.daldevex.harmony.processplugs.datasync.SalesAutomaticPostOnlineSyncCallPlug;
import com.daldevex.harmony.processplugs.hamarketplace.RealtimeMobileOrderTrackingPlug;
import com.daldevex.harmony.processplugs.hamarketplace.TrackWebPayInvoiceServicePlug;
import com.daldevex.harmony.salespoint.actions.SellFromCloudAction;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.Calendar;
import java.util.Date;

import javax.swing.ImageIcon;

public class HarmonyExtraPointPOSOnlyRegistrationPlug extends AbstractSpikeActivityPlug {
    
    /**
     * The plugs queued at the top or bottom go into this model, not into the model argument of
     * computeUpdate.
     */
    private final SpikeActivityPlugExecutorModel emodel;

    public HarmonyExtraPointPOSOnlyRegistrationPlug(SpikeActivityPlugExecutorModel emodel) {
        super(false);
        this.emodel = emodel;
    }

    @Override
    public String getPlugName() {
        return "POS Registeration Agent";
    }

    @Override
    public String getEventName() {
        return "POS Registeration Agent";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
        setStarted(true);
        setMessage("Starting harmony services...");
        UIContext.get().getLicense();
        SpikeResponseMap loginResp = UIContext.get().loginToHarmonyNetwork();
        setMessage("Logged in the Storeharmony network");
        DatabaseConnectSettings s = UIContext.get().getDatabaseSettings(this);
        // Queued before the login result is known. The failure branch queues it again, so it is
        // present whichever way the login goes.
        emodel.addEventPlugAtBottom(COMDevicesPortPreloaderPlug.getCOMDevicesPlug());
        if (loginResp.getBoolStatus()) {
            setMessage("Sending daily reports...");
            if (UIContext.get().isPlusOneAccount()) {
            }
            // Read per point license and false by default. When true, four cloud and order plugs
            // join this plug's event view. The online sales post plug is queued only if sales
            // report sync is also enabled.
            Boolean localsys = HADataBinder.getBoolByPointLicense("sales.sync.process.local.sys", Boolean.FALSE);
            if (localsys) {
                addNewEventView(new RealtimeMobileOrderTrackingPlug());
                addNewEventView(new SellFromCloudAction());
                addNewEventView(new TrackWebPayInvoiceServicePlug());
                addNewEventView(new RemoteCommandExecutorPlug());
                Boolean realtimesales = HADataBinder.getBool("sales.report.sync.enabled", Boolean.FALSE);
                System.out.println("Track eCart Auto: " + realtimesales);
                if (realtimesales) {
                    emodel.addEventPlugAtBottom(new SalesAutomaticPostOnlineSyncCallPlug());
                }
            }

            // Placed at the top of the executor, using the server name from the database settings.
            emodel.addEventPlugAtTop(new PlusOnePointsSoftwareUpdatesPlug(s.getServerName()));
            emodel.addEventPlugAtBottom(new GetBanksAndLogoCloudImagePlug());
            // A Bluetooth server that cannot be created is logged, and the rest of startup
            // continues.
            try {
                emodel.addEventPlugAtBottom(new BluetoothStockerServer(UIContext.get().getBTServerAddress()));
            } catch (Exception unknownHostException) {
                Global.log(this, "Unable to start bluetooth terminal");
            }
            // Completion is set only after a successful login. The failure branch never sets it
            // and instead pauses and refreshes.
            setComplete(true);
            removeFromEventView(3);
        } else {
            emodel.addEventPlugAtBottom(COMDevicesPortPreloaderPlug.getCOMDevicesPlug());
            try {
                emodel.addEventPlugAtBottom(new BluetoothStockerServer(UIContext.get().getBTServerAddress()));
            } catch (Exception unknownHostException) {
                Global.log(this, "Unable to start bluetooth terminal");
            }
            System.out.println("Problem Acessing Cred....>>>>>>>>>>>>>>>");
            // Listeners are told that the subscription is due only once the renewal date has
            // passed, and they receive that date.
            Date nextSubDate = UIContext.get().getLicense().getNextLicenseRenewalDate();
            if (CommonDateUtils.hasDatePassed(nextSubDate)) {
                UIContext.get().propagateToUIListeners(nextSubDate, UIPropagationMode.SUBSCRIPTION_DUE);
            }
            setMessage("Could not connect....waiting to restart");
            UIContext.get().propagateToUIListeners("Disconnected From Harmony Business Network", UIPropagationMode.CLOUD_DOWN);
            // Waits through pausePlugSignal(60) before asking for a refresh.
            pausePlugSignal(60);
            refreshEventPlug();
        }
    }

    /**
     * Compares today's day of the month with the calendar's smallest day, which is 1 in a
     * Gregorian calendar. On the 1st, date=1 and min=1, so it returns true; on the 15th it returns
     * false. Both values are printed.
     */
    public static boolean isMonthBegin() {
        Calendar timeToSendCalendar = Calendar.getInstance();
        int date = timeToSendCalendar.get(Calendar.DATE);
        int totalMonthDay = timeToSendCalendar.getActualMinimum(Calendar.DATE);
        System.out.println("Date: " + date + ", Total: " + totalMonthDay);

        if (totalMonthDay == date) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
