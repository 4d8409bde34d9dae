/*
 * Starts the store's online background services after logging into the Harmony network, or
 * schedules a retry when login fails. computeUpdate gets the license and a login response from
 * UIContext. On a true status it broadcasts CLOUD_UP and queues follow-up plugs through
 * addNewEventView; most are switched by boolean settings read from HADataBinder, each with its own
 * default. It then queues the daily report dispatch and, on some days, monthly and weekly ones. On
 * a false status it stores the local host address, raises a subscription-due notice if the renewal
 * date has passed, broadcasts CLOUD_DOWN, pauses and calls refreshEventPlug.
 */
package com.daldevex.harmony;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.database.BackgroundDataBackupToCloudPlug;
import com.daldevex.harmony.devices.bluetooth.BluetoothStockerServer;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.accounts.statements.ReportModuleEmailDispatcherPlug;
import com.daldevex.harmony.plugin.accounts.statements.ReportSingleModuleEmailDispatcherPlug;
import com.daldevex.harmony.plugin.accounts.statements.SalesDueInvoiceReportModule;
import com.daldevex.harmony.plugin.customer.various.CloudCustomerDataImportPlug;
import com.daldevex.harmony.plugin.services.ServicesSyncWithOnlineServicePlug;
import com.daldevex.harmony.processplugs.DelayedOutboundSMSPushPlug;
import com.daldevex.harmony.processplugs.automanager.ReorderProductsAlertPlug;
import com.daldevex.harmony.processplugs.automanager.ShopClosingReportForAdminPlug;
import com.daldevex.harmony.processplugs.datasync.CustomerDataSyncPlug;
import com.daldevex.harmony.processplugs.datasync.InventoryAuditCorrectionPlug;
import com.daldevex.harmony.processplugs.datasync.InventorySyncToCloudViaBackgroundServicePlug;
import com.daldevex.harmony.processplugs.datasync.RemoteCommandExecutorPlug;
import com.daldevex.harmony.processplugs.datasync.SalesAutomaticPostOnlineSyncCallPlug;
import com.daldevex.harmony.processplugs.datasync.StaffDataSyncPlug;
import com.daldevex.harmony.processplugs.datasync.StoreExpenseTypeDataSyncPlug;
import com.daldevex.harmony.processplugs.datasync.SupplyDataSyncOnlinePlug;
import com.daldevex.harmony.processplugs.hamarketplace.RealtimeMobileOrderTrackingPlug;
import com.daldevex.harmony.processplugs.hamarketplace.TrackWebPayInvoiceServicePlug;
import com.daldevex.harmony.salespoint.actions.SellFromCloudAction;
import com.daldevex.harmony.spike.SpikeAccountDetailsPlug;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.ConnectRemoteStoresPlug;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions.QueryServerForNewStockIncomingPlug;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.net.InetAddress;
import java.util.Calendar;
import java.util.Date;

import javax.swing.ImageIcon;

/**
 * Activity plug driven by an executor through computeUpdate; it reports progress with setMessage
 * and marks its lifecycle with setStarted and setComplete.
 */
public class HarmonyServicesNetworkRegistrationPlug extends AbstractSpikeActivityPlug {

    private final SpikeActivityPlugExecutorModel emodel;
    private final boolean testmode;

    public HarmonyServicesNetworkRegistrationPlug(SpikeActivityPlugExecutorModel emodel, boolean testmode) {
        super(false);
        this.emodel = emodel;
        this.testmode = testmode;
    }

    @Override
    public String getPlugName() {
        // The same label serves as both plug name and event name, so the two read identically
        // wherever they are shown.
        return "Network Registeration Agent";
    }

    @Override
    public String getEventName() {
        return "Network Registeration Agent";
    }

    @Override
    public ImageIcon getIcon() {
        // No icon is supplied, so callers of getIcon receive null from this plug.
        return null;
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        // Marked as started before the login call is made, so the plug shows as running while the
        // network work is in progress.
        setStarted(true);
        setMessage("Starting harmony services...");
        // The license is read before login because the remote-stores plug further down needs its
        // license code.
        LINT lin = UIContext.get().getLicense();
        // Every branch below depends on this response: getBoolStatus chooses between starting the
        // online services and the disconnected path.
        SpikeResponseMap loginResp = UIContext.get().loginToHarmonyNetwork();
        // Set before the status is checked, so this text appears even when login failed until a
        // later setMessage replaces it.
        setMessage("Logged in the Storeharmony network");

        if (loginResp.getBoolStatus()) {
            //all has been logged in

            this.addNewEventView(new InventoryAuditCorrectionPlug("current"));

            if (loginResp.getBoolStatus()) {
                // Listeners receive the CLOUD_UP mode before any service plug is queued.
                UIContext.get().propagateToUIListeners("Connected To Harmony Business Network", UIPropagationMode.CLOUD_UP);
                setMessage("Sending daily reports...");

                // Each optional service follows one pattern: read a boolean setting with a default
                // and queue the plug only when the value is true. Out-of-stock reorder alerts
                // default to off.
                boolean popupalert = HADataBinder.getBool("enable.inventory.outofstock.emailalerts", Boolean.FALSE);
                if (popupalert) {
                    this.addNewEventView(new ReorderProductsAlertPlug());
                }

                // SMS pushing and Spike account details share one switch that defaults to on; the
                // account plug receives this class's name as its argument.
                Boolean enableSMS = HADataBinder.getBool("enable.sms.spike.service", Boolean.TRUE);
                if (enableSMS) {
                    this.addNewEventView(new DelayedOutboundSMSPushPlug());
                    this.addNewEventView(new SpikeAccountDetailsPlug(this.getClass().getName()));

                }

                // Staff credential sync defaults to on.
                Boolean enableStaff = HADataBinder.getBool("enable.staff.credential.sync", Boolean.TRUE);
                if (enableStaff) {
                    this.addNewEventView(new StaffDataSyncPlug());
                }
                // Inventory sync to the cloud is queued unconditionally once online.
                this.addNewEventView(new InventorySyncToCloudViaBackgroundServicePlug());

                // Creating the Bluetooth server is wrapped so that any exception is only logged
                // and the remaining services are still queued.
                try {
                    this.addNewEventView(new BluetoothStockerServer(UIContext.get().getBTServerAddress()));
                } catch (Exception ex) {
                    Global.log(this, "Unable to start bluetooth terminal");
                }

                // Polling the server for incoming stock transfers is opt-in, off by default.
                Boolean autotrack = HADataBinder.getBool("policy.transfers.online.accept.auto", Boolean.FALSE);
                if (autotrack) {
                    setMessage("Starting transfers tracker...");
                    this.addNewEventView(new QueryServerForNewStockIncomingPlug());
                }
                Boolean fxtrack = HADataBinder.getBool("fx.track.rates", Boolean.FALSE);
                if (fxtrack) {
                }

                // Remote command execution is tied to the remote price change setting, which
                // defaults to on.
                Boolean acceptStockUpdates = HADataBinder.getBool("enable.inventory.remote.price.change", Boolean.TRUE);
                if (acceptStockUpdates) {
                    this.addNewEventView(new RemoteCommandExecutorPlug());
                }

                // Mobile e-cart order tracking defaults to off.
                Boolean enableCart = HADataBinder.getBool("sales.ecart.sync.enabled", Boolean.FALSE);
                if (enableCart) {
                    this.addNewEventView(new RealtimeMobileOrderTrackingPlug());
                }

                // Web-pay invoice tracking and cloud selling are queued in this branch without any
                // setting check.
                this.addNewEventView(new TrackWebPayInvoiceServicePlug());
                this.addNewEventView(new SellFromCloudAction());

                if (UIContext.get().isClassicParentAccount()) {

                }

                // Online services sync is queued without any setting check.
                this.addNewEventView(new ServicesSyncWithOnlineServicePlug());

                // Automatic posting of sales online defaults to on.
                Boolean realtimesales = HADataBinder.getBool("sales.report.autosync.enabled", Boolean.TRUE);
                System.out.println("Track eCart Auto: " + realtimesales);
                if (realtimesales) {
                    this.addNewEventView(new SalesAutomaticPostOnlineSyncCallPlug());
                }
                // Omnichannel customer import defaults to off.
                Boolean customersycn = HADataBinder.getBool("customer.omnichannel.sync.enabled", Boolean.FALSE);
                System.out.println("Track eCart Auto: " + customersycn);
                if (customersycn) {
                    this.addNewEventView(new CloudCustomerDataImportPlug(true, false));
                }
                // The admin user is loaded once here and may be null; the due-invoice report below
                // is queued only when both its setting is on and an admin exists.
                final UserKeys admin = new LoadAdminUserOperation().operate();

                Boolean notifyduejobs = HADataBinder.getBool("enable.sales.report.due.jobs", Boolean.FALSE);
                if (notifyduejobs && admin != null) {
                    // Start and end are both set to the current moment.
                    this.addNewEventView(new ReportSingleModuleEmailDispatcherPlug(admin, new SalesDueInvoiceReportModule(), new Date(), new Date()));
                }
                // Supply data and store expense type syncs are queued without any setting check.
                this.addNewEventView(new SupplyDataSyncOnlinePlug());
                this.addNewEventView(new StoreExpenseTypeDataSyncPlug());

                // Background customer sync defaults to off.
                Boolean customer = HADataBinder.getBool("enable.inventory.background.customer.sync", Boolean.FALSE);
                if (customer) {
                    this.addNewEventView(new CustomerDataSyncPlug());
                }
                Boolean incomestate = HADataBinder.getBool("enable.report.income.statement", Boolean.TRUE);
                if (incomestate) {
                }
                // The shop closing report for the admin is queued without any setting check.
                this.addNewEventView(new ShopClosingReportForAdminPlug());
                // Report for yesterday
                Date start = CommonDateUtils.beginningOfTheDayFromMidnight(CommonDateUtils.nextNDays(-1));
                Date end = CommonDateUtils.endOfThisDateAtMidnight(CommonDateUtils.nextNDays(-1));
                this.addNewEventView(new ReportModuleEmailDispatcherPlug(false, start, end));

                setMessage("Starting SMS pusher...");

                // Calendar.getInstance reflects the local time at startup, so which extra period
                // reports are queued depends on the day this plug runs.
                Calendar timeToSendCalendar = Calendar.getInstance();
                int dayOfMonth = timeToSendCalendar.get(Calendar.DATE);
                int dayOfWeek = timeToSendCalendar.get(Calendar.DAY_OF_WEEK);
                // A startup on the first of a month adds a report spanning the whole previous
                // month alongside the daily one; start and end are reused for it.
                if (dayOfMonth == 1) {
                    start = CommonDateUtils.getFirstDateForMonthOfDate(CommonDateUtils.nextNMonths(-1));
                    end = CommonDateUtils.getLastDateForMonth(CommonDateUtils.nextNMonths(-1));
                    this.addNewEventView(new ReportModuleEmailDispatcherPlug(false, start, end));
                }

                // Calendar.DAY_OF_WEEK numbers SUNDAY as 1, so 2 means Monday, and a Monday
                // startup also queues a report for the previous week.
                if (dayOfWeek == 2) {
                    start = CommonDateUtils.getFirstDateoftheWeek(CommonDateUtils.lastOneWeek());
                    end = CommonDateUtils.getLastDateForWeek(CommonDateUtils.lastOneWeek());
                    this.addNewEventView(new ReportModuleEmailDispatcherPlug(false, start, end));
                }
                // Cloud backup at closing hour defaults to off.
                boolean autoCloudBackup = HADataBinder.getBool("auto.cloud.at.closing.hour", Boolean.FALSE);
                if (autoCloudBackup) {
                    this.addNewEventView(new BackgroundDataBackupToCloudPlug());
                }
                // Store logo sync defaults to off.
                boolean autologo = HADataBinder.getBool("auto.sync.store.logos", Boolean.FALSE);
                if (autologo) {
                    this.addNewEventView(new GetBanksAndLogoCloudImagePlug());
                }
                // Syncing other connected stores defaults to off and uses the license code read at
                // the start of the method.
                boolean enableRemoteAuto = HADataBinder.getBool("auto.sync.other.connected.stores", Boolean.FALSE);
                if (enableRemoteAuto) {
                    this.addNewEventView(new ConnectRemoteStoresPlug(lin.getLicenseCode()));
                }

                // The local host address is stored under engine.enable.embedded.container.ip; if
                // the lookup throws, the trace is printed and startup continues without updating
                // that setting.
                try {
                    InetAddress address;
                    address = InetAddress.getLocalHost();
                    String ip = address.getHostAddress();
                    HADataBinder.set("engine.enable.embedded.container.ip", ip);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Completion is flagged only after every plug for this branch has been queued.
                setMessage("Services started");
                setComplete(true);
                this.removeFromEventView(4);
            } else {

                try {
                    InetAddress address;
                    address = InetAddress.getLocalHost();
                    String ip = address.getHostAddress();
                    HADataBinder.set("engine.enable.embedded.container.ip", ip);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    this.addNewEventView(new BluetoothStockerServer(UIContext.get().getBTServerAddress()));
                } catch (Exception ex) {
                    Global.log(this, "Unable to start bluetooth terminal");
                }
                final Date nextSubDate = UIContext.get().getLicense().getNextLicenseRenewalDate();
                if (CommonDateUtils.hasDatePassed(nextSubDate)) {
                    UIContext.get().propagateToUIListeners(nextSubDate, UIPropagationMode.SUBSCRIPTION_DUE);
                }
                setMessage("Could not connect....waiting to restart");
                UIContext.get().propagateToUIListeners("Disconnected From Harmony Business Network", UIPropagationMode.CLOUD_DOWN);
                this.pausePlugSignal(10);
                this.refreshEventPlug();

            }

        } else {
            if (UIContext.get().isClassicParentAccount()) {
            }

            // The local address is recorded even when offline, so the setting holds a value on
            // this path as well.
            try {
                InetAddress address;
                address = InetAddress.getLocalHost();
                String ip = address.getHostAddress();
                HADataBinder.set("engine.enable.embedded.container.ip", ip);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // When the renewal date has passed, listeners receive the date itself under
            // SUBSCRIPTION_DUE.
            final Date nextSubDate = UIContext.get().getLicense().getNextLicenseRenewalDate();
            if (CommonDateUtils.hasDatePassed(nextSubDate)) {
                UIContext.get().propagateToUIListeners(nextSubDate, UIPropagationMode.SUBSCRIPTION_DUE);
            }
            // Only a server point stores the renewal time and the current time as server time, and
            // stamps the loaded shop info with a last server time.
            if (UIContext.get().isServerPoint()) {
                HADataBinder.set("next.renewaltime", nextSubDate);
                ShopInfo shop = UIContext.get().loadShopInfo();
                shop.setLastServerTime(new Date());
                HADataBinder.set("server.time", new Date());
            }
            setMessage("Could not connect....waiting to restart");
            // The disconnected state is broadcast after the subscription check, so a due notice
            // reaches listeners first.
            UIContext.get().propagateToUIListeners("Disconnected From Harmony Business Network", UIPropagationMode.CLOUD_DOWN);
            // Pauses with a value of 60 before calling refreshEventPlug.
            this.pausePlugSignal(60);
            this.refreshEventPlug();

        }

    }

    /**
     * Compares today's day of month with the calendar's actual minimum for DATE, which is 1 in the
     * Gregorian calendar, so it returns true only on the first of a month; both values are
     * printed.
     */
    public static boolean isMonthBegin() {
        Calendar timeToSendCalendar = Calendar.getInstance();
        int date = timeToSendCalendar.get(Calendar.DATE);
        int totalMonthDay = timeToSendCalendar.getActualMinimum(Calendar.DATE);
        System.out.println("Date: " + date + ", Total: " + totalMonthDay);
        return totalMonthDay == date;
    }
}
