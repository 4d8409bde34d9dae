/*
 * Startup plug that logs into the Harmony network and then, based on the login result and
 * configuration flags, queues background plugs into the executor model given at construction. On
 * success it loads database settings and queues device, Bluetooth and bank-logo plugs. It then
 * adds either the plus-one account set or the standard set of sync and listener plugs, stamps the
 * server time for server points, and marks itself complete. On failure it still queues the device
 * plugs, raises subscription-due and cloud-down notices to UI listeners, then pauses and refreshes
 * instead of completing.
 */
package com.daldevex.harmony;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.devices.COMDevicesPortPreloaderPlug;
import com.daldevex.harmony.devices.bluetooth.BluetoothStockerServer;
import com.daldevex.harmony.plugin.customer.various.CloudCustomerDataImportPlug;
import com.daldevex.harmony.processplugs.DelayedOutboundSMSPushPlug;
import com.daldevex.harmony.processplugs.DownloadHarmonyUpdatePlug;
import com.daldevex.harmony.processplugs.datasync.CustomerDataSyncPlug;
import com.daldevex.harmony.processplugs.datasync.RemoteCommandExecutorPlug;
import com.daldevex.harmony.processplugs.datasync.SalesAutomaticPostOnlineSyncCallPlug;
import com.daldevex.harmony.processplugs.datasync.SupplyDataSyncOnlinePlug;
import com.daldevex.harmony.processplugs.hamarketplace.RealtimeMobileOrderTrackingPlug;
import com.daldevex.harmony.processplugs.hamarketplace.TrackWebPayInvoiceServicePlug;
import com.daldevex.harmony.salespoint.actions.SellFromCloudAction;
import com.daldevex.harmony.spike.SpikeAccountDetailsPlug;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions.QueryServerForNewStockIncomingPlug;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.Calendar;
import java.util.Date;

import javax.swing.ImageIcon;

public class HarmonyBASICPOSOnlyRegistrationPlug extends AbstractSpikeActivityPlug {

    /**
     * All queuing goes through this model; the model passed to computeUpdate is not used.
     */
    private final SpikeActivityPlugExecutorModel emodel;

    public HarmonyBASICPOSOnlyRegistrationPlug(SpikeActivityPlugExecutorModel emodel) {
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
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
        setStarted(true);
        System.out.println("Opening>>>>> ");

        setMessage("Starting harmony services...");
        System.out.println("Opening>>>>> ");
        UIContext.get().getLicense();
        SpikeResponseMap loginResp = null;
        loginResp = UIContext.get().loginToHarmonyNetwork();

        setMessage("Logged in the Storeharmony network");
        // Queued at the top before the branch, so the update download is added whether or not
        // login succeeded.
        emodel.addEventPlugAtTop(new DownloadHarmonyUpdatePlug());
        
        // The login status alone chooses between the full service startup and the disconnected
        // path below.
        if (loginResp.getBoolStatus()) {

            setMessage("Sending daily reports...");
            UIContext.get().getDatabaseSettings(this);
            emodel.addEventPlugAtBottom(COMDevicesPortPreloaderPlug.getCOMDevicesPlug());

            // A failure to create the Bluetooth server is only logged, so startup continues
            // without it; the failure path does the same.
            try {
                emodel.addEventPlugAtBottom(new BluetoothStockerServer(UIContext.get().getBTServerAddress()));
            } catch (Exception unknownHostException) {
                Global.log(this, "Unable to start bluetooth terminal");
            }

            emodel.addEventPlugAtBottom(new GetBanksAndLogoCloudImagePlug());
            // Plus-one accounts get the SMS plugs and, under the point-license flag, the
            // local-system views. Every other account gets the remote-command, transfer, supplier,
            // customer, sales and omnichannel plugs, each behind its own flag.
            if (UIContext.get().isPlusOneAccount()) {

                Boolean enableSMS = HADataBinder.getBool("enable.sms.spike.service", Boolean.TRUE);
                if (enableSMS) {
                    // The SMS push plug goes to the top of the queue while the account-details
                    // plug goes to the bottom, as in the standard branch.
                    emodel.addEventPlugAtTop(new DelayedOutboundSMSPushPlug());
                    emodel.addEventPlugAtBottom(new SpikeAccountDetailsPlug(this.getClass().getName()));

                }

                // Read through getBoolByPointLicense, unlike the other flags. The four plugs
                // inside are added with the inherited addNewEventView, not through emodel.
                Boolean localsys = HADataBinder.getBoolByPointLicense("sales.sync.process.local.sys", Boolean.FALSE);
                if (localsys) {
                    addNewEventView(new RealtimeMobileOrderTrackingPlug());
                    addNewEventView(new SellFromCloudAction());
                    addNewEventView(new TrackWebPayInvoiceServicePlug());

                    addNewEventView(new RemoteCommandExecutorPlug());

                    Boolean  realtimesales = HADataBinder.getBool("sales.report.sync.enabled", Boolean.FALSE);
                    System.out.println("Track eCart Auto: " + realtimesales);
                    if (realtimesales) {
                        // For plus-one accounts the sales sync plug is only reachable when the
                        // local-system flag is also on.
                        emodel.addEventPlugAtBottom(new SalesAutomaticPostOnlineSyncCallPlug());
                    }

                }

            } else {
                //permanent listeners---
                Boolean acceptStockUpdates = HADataBinder.getBool("enable.inventory.remote.price.change", Boolean.TRUE);
                if (acceptStockUpdates) {
                    emodel.addEventPlugAtBottom(new RemoteCommandExecutorPlug());
                }

                /**
                 * Do you auto accept foreign sales request. This will kick a
                 * processing thread that checks server for auto selling to you
                 */
                Boolean autotrack = HADataBinder.getBool("policy.transfers.online.accept.auto", Boolean.TRUE);
                if (autotrack) {
                    setMessage("Starting transfers tracker...");
                    emodel.addEventPlugAtBottom(new QueryServerForNewStockIncomingPlug());

                }
                Boolean supplier = HADataBinder.getBool("enable.inventory.background.supplier.sync", Boolean.FALSE);
                if (supplier) {
                    emodel.addEventPlugAtBottom(new SupplyDataSyncOnlinePlug());
                }
                Boolean customer = HADataBinder.getBool("enable.inventory.background.customer.sync", Boolean.FALSE);
                if (customer) {
                    emodel.addEventPlugAtBottom(new CustomerDataSyncPlug());
                }

                // In the standard branch the sales sync flag is checked on its own, with no
                // local-system condition.
                Boolean  realtimesales = HADataBinder.getBool("sales.report.sync.enabled", Boolean.FALSE);
                System.out.println("Track eCart Auto: " + realtimesales);
                if (realtimesales) {
                    emodel.addEventPlugAtBottom(new SalesAutomaticPostOnlineSyncCallPlug());
                }

                //add customer sync here that monitors omnichannel asills
                Boolean  customersycn = HADataBinder.getBool("customer.omnichannel.sync.enabled", Boolean.TRUE);
                System.out.println("Track eCart Auto: " + customersycn);
                if (customersycn) {
                    emodel.addEventPlugAtBottom(new CloudCustomerDataImportPlug(true, false));
                }

                Boolean enableSMS = HADataBinder.getBool("enable.sms.spike.service", Boolean.TRUE);
                if (enableSMS) {
                    emodel.addEventPlugAtTop(new DelayedOutboundSMSPushPlug());
                    emodel.addEventPlugAtBottom(new SpikeAccountDetailsPlug(this.getClass().getName()));

                }

            }

            // Server points whose subscription has not passed get the current time set on the
            // loaded shop info and stored under "server.time"; the failure path repeats this step.
            if (UIContext.get().isServerPoint()) {
                if (!UIContext.get().hasSubscriptionPassed()) {
                    final ShopInfo shop = UIContext.get().loadShopInfo();
                    shop.setLastServerTime(new Date());
                    HADataBinder.set("server.time", new Date());
                }

            }
            // Only the success path marks the plug complete; the failure path below ends by
            // refreshing instead.
            setComplete(true);
            removeFromEventView(3);
        } else {

            //connect to com devices
            emodel.addEventPlugAtBottom(COMDevicesPortPreloaderPlug.getCOMDevicesPlug());
            try {
                emodel.addEventPlugAtBottom(new BluetoothStockerServer(UIContext.get().getBTServerAddress()));
            } catch (Exception unknownHostException) {
                Global.log(this, "Unable to start bluetooth terminal");
            }

            System.out.println("Problem Acessing Cred....>>>>>>>>>>>>>>>");
            // If the license renewal date has passed, listeners receive that date with the
            // subscription-due mode before the cloud-down notice.
            Date nextSubDate = UIContext.get().getLicense().getNextLicenseRenewalDate();
            if (CommonDateUtils.hasDatePassed(nextSubDate)) {
                UIContext.get().propagateToUIListeners(nextSubDate, UIPropagationMode.SUBSCRIPTION_DUE);
            }
            if (UIContext.get().isServerPoint()) {
                if (!UIContext.get().hasSubscriptionPassed()) {
                    final ShopInfo shop = UIContext.get().loadShopInfo();
                    shop.setLastServerTime(new Date());
                    HADataBinder.set("server.time", new Date());

                }
            }
            setMessage("Could not connect....waiting to restart");
            UIContext.get().propagateToUIListeners("Disconnected From Harmony Business Network", UIPropagationMode.CLOUD_DOWN);

            // Instead of completing, the plug pauses and calls refreshEventPlug, which matches the
            // "waiting to restart" message set above.
            pausePlugSignal(10L);
            refreshEventPlug();

        }
    }

    /**
     * Compares today's day of month with the calendar's smallest day value. For the Gregorian
     * calendar that value is 1, so the method is true on the 1st (1 == 1) and false on, say, the
     * 15th. The variable named totalMonthDay holds this minimum, not the month's length.
     */
    public static boolean isMonthBegin() {
        Calendar timeToSendCalendar = Calendar.getInstance();
        int date = timeToSendCalendar.get(Calendar.DATE);
        int totalMonthDay = timeToSendCalendar.getActualMinimum(Calendar.DATE);
        System.out.println("Date: " + date + ", Total: " + totalMonthDay);
        return totalMonthDay == date;

    }

    @Override
    public ImageIcon getIcon() {
        // No icon is supplied for this plug.
        return null;
    }

}
