/*
 * Runs at startup as an activity plug that queues an inventory audit correction and prints the
 * offset from the bound server time. It then logs into the Harmony network. On success it
 * announces that the cloud and the subscription are up, and adds bank and logo images, optional
 * local-sync plugs, a closing report, a Bluetooth server and software updates, all to its own
 * event view. It then marks itself complete. On failure it checks whether renewal is due,
 * announces that the subscription is down, pauses and refreshes. isMonthBegin is a standalone date
 * helper.
 */
package com.daldevex.harmony;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.devices.bluetooth.BluetoothStockerServer;
import com.daldevex.harmony.processplugs.PlusOnePointsSoftwareUpdatesPlug;
import com.daldevex.harmony.processplugs.automanager.ShopClosingPlusOneReportForAdminPlug;
import com.daldevex.harmony.processplugs.datasync.InventoryAuditCorrectionPlug;
import com.daldevex.harmony.processplugs.datasync.RemoteCommandExecutorPlug;
import com.daldevex.harmony.processplugs.hamarketplace.RealtimeMobileOrderTrackingPlug;
import com.daldevex.harmony.processplugs.hamarketplace.TrackWebPayInvoiceServicePlug;
import com.daldevex.harmony.salespoint.actions.SellFromCloudAction;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.Calendar;
import java.util.Date;

import javax.swing.ImageIcon;

public class HarmonyNetworkPlusOneRegistrationPlug extends AbstractSpikeActivityPlug {

    public HarmonyNetworkPlusOneRegistrationPlug() {
        super(false);
    }

    @Override
    public String getPlugName() {
        return "Network Registration Agent";
    }

    @Override
    public String getEventName() {
        return "Network Registration Agent";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
        setStarted(true);
        setMessage("Starting harmony services...");
        // Added before the login, so every run queues an audit correction, retries included.
        addNewEventView(new InventoryAuditCorrectionPlug("current"));
        setMessage("Services started");
        // When no server time is bound, the current time is used, so the printed minute difference
        // is about zero.
        Date servertime = HADataBinder.getDate("server.time", new Date());
        System.out.println("Server Time: " + servertime);
        int mins = CommonDateUtils.countMinutesBetweenDates(new Date(), servertime);
        System.out.println("Dur: " + mins);
        SpikeResponseMap loginResp = UIContext.get().loginToHarmonyNetwork();

        if (loginResp.getBoolStatus()) {

            // Both notifications carry the same message, one in CLOUD_UP mode and one in
            // SUBSCRIPTION_UP mode.
            UIContext.get().propagateToUIListeners("Connected To Harmony Business Network", UIPropagationMode.CLOUD_UP);
            UIContext.get().propagateToUIListeners("Connected To Harmony Business Network", UIPropagationMode.SUBSCRIPTION_UP);
            addNewEventView(new GetBanksAndLogoCloudImagePlug());
            // Local sync is decided per point license and is false by default. Only then are the
            // cloud order, invoice and remote command plugs added.
            Boolean localsys = HADataBinder.getBoolByPointLicense("sales.sync.process.local.sys", Boolean.FALSE);
            if (localsys) {
                addNewEventView(new RealtimeMobileOrderTrackingPlug());
                addNewEventView(new SellFromCloudAction());
                addNewEventView(new TrackWebPayInvoiceServicePlug());
                addNewEventView(new RemoteCommandExecutorPlug());
            }

            addNewEventView(new ShopClosingPlusOneReportForAdminPlug());
            // A Bluetooth server that cannot be created is logged without stopping the remaining
            // plugs.
            try {
                addNewEventView(new BluetoothStockerServer(UIContext.get().getBTServerAddress()));
            } catch (Exception unknownHostException) {
                Global.log(this, "Unable to start bluetooth terminal");
            }
            // The update plug is given an empty server name rather than a configured one.
            addNewEventView(new PlusOnePointsSoftwareUpdatesPlug(""));
            setComplete(true);
            removeFromEventView(4);
        } else {
            // A passed renewal date is sent to listeners as a due subscription.
            Date nextSubDate = UIContext.get().getLicense().getNextLicenseRenewalDate();
            if (CommonDateUtils.hasDatePassed(nextSubDate)) {
                UIContext.get().propagateToUIListeners(nextSubDate, UIPropagationMode.SUBSCRIPTION_DUE);
            }
            setMessage("Could not connect....waiting to restart");
            // Failure is announced in SUBSCRIPTION_DOWN mode. The plug waits through
            // pausePlugSignal(10) before asking for a refresh.
            UIContext.get().propagateToUIListeners("Disconnected From Harmony Business Network", UIPropagationMode.SUBSCRIPTION_DOWN);
            pausePlugSignal(10);
            refreshEventPlug();
        }
    }

    /**
     * True only when today's day of the month equals the calendar's smallest day, 1 in a Gregorian
     * calendar. For example, on the 1st it returns true and on the 20th false.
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
