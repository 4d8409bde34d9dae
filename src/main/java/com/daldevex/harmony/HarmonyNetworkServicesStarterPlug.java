/*
 * Queues the background sync, tracking and report plugs once the network login has succeeded.
 * computeUpdate pauses, then adds plugs in sequence; most are gated by a boolean HADataBinder
 * setting with its own default, and the rest are added every time. It then queues email report
 * dispatchers for the previous day, for the previous month on the first of a month, and for the
 * previous week on Mondays. It does no work of its own beyond queuing and marks itself complete
 * after a single pass.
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
import com.daldevex.harmony.processplugs.datasync.InvoiceAutoOnlineSyncCallPlug;
import com.daldevex.harmony.processplugs.datasync.RemoteCommandExecutorPlug;
import com.daldevex.harmony.processplugs.datasync.SalesAutomaticPostOnlineSyncCallPlug;
import com.daldevex.harmony.processplugs.datasync.StaffDataSyncPlug;
import com.daldevex.harmony.processplugs.datasync.StockDeletionSyncPlug;
import com.daldevex.harmony.processplugs.datasync.SupplyDataSyncOnlinePlug;
import com.daldevex.harmony.processplugs.hamarketplace.RealtimeMobileOrderTrackingPlug;
import com.daldevex.harmony.processplugs.hamarketplace.TrackWebPayInvoiceServicePlug;
import com.daldevex.harmony.salespoint.actions.SellFromCloudAction;
import com.daldevex.harmony.spike.SpikeAccountDetailsPlug;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.ConnectRemoteStoresPlug;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions.QueryServerForNewStockIncomingPlug;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;

import java.util.Calendar;
import java.util.Date;

import javax.swing.ImageIcon;

public class HarmonyNetworkServicesStarterPlug extends AbstractSpikeActivityPlug {

    public HarmonyNetworkServicesStarterPlug() {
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
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);
        setMessage("Starting harmony services...");
        LINT lin = UIContext.get().getLicense();

        // Pauses with pausePlugSignal(10) before any plug is queued.
        pausePlugSignal(10);

        // The inventory audit for "current" is queued on every run, before any setting is read.
        addNewEventView(new InventoryAuditCorrectionPlug("current"));
        // Defaults differ per setting: out-of-stock email alerts stay off unless the setting is
        // stored as true.
        boolean popupalert = HADataBinder.getBool("enable.inventory.outofstock.emailalerts", Boolean.FALSE);
        if (popupalert) {
            addNewEventView(new ReorderProductsAlertPlug());
        }
        // SMS is on by default and brings two plugs, the outbound SMS pusher and the account
        // details plug, which is given this class's name.
        Boolean enableSMS = HADataBinder.getBool("enable.sms.spike.service", Boolean.TRUE);
        if (enableSMS) {
            addNewEventView(new DelayedOutboundSMSPushPlug());
            addNewEventView(new SpikeAccountDetailsPlug(this.getClass().getName()));
        }
        Boolean enableStaff = HADataBinder.getBool("enable.staff.credential.sync", Boolean.TRUE);
        if (enableStaff) {
        }

        // Staff, inventory and stock deletion syncs are queued on every run.
        addNewEventView(new StaffDataSyncPlug());
        addNewEventView(new InventorySyncToCloudViaBackgroundServicePlug());
        addNewEventView(new StockDeletionSyncPlug());
        // A bluetooth startup failure here is logged and the remaining plugs are still queued.
        try {
            addNewEventView(new BluetoothStockerServer(UIContext.get().getBTServerAddress()));
        } catch (Exception unknownHostException) {
            Global.log(this, "Unable to start bluetooth terminal");
        }
        // The incoming stock transfer tracker runs only under the automatic transfer acceptance
        // policy, which is off by default.
        Boolean autotrack = HADataBinder.getBool("policy.transfers.online.accept.auto", Boolean.FALSE);
        if (autotrack) {
            setMessage("Starting transfers tracker...");
            addNewEventView(new QueryServerForNewStockIncomingPlug());

        }
        Boolean fxtrack = HADataBinder.getBool("fx.track.rates", Boolean.FALSE);
        if (fxtrack) {

        }
        // Remote command execution is tied to the remote price change setting, which defaults to
        // on.
        Boolean acceptStockUpdates = HADataBinder.getBool("enable.inventory.remote.price.change", Boolean.TRUE);
        if (acceptStockUpdates) {
            addNewEventView(new RemoteCommandExecutorPlug());
        }
        // The cart setting gates three plugs together: mobile order tracking, selling from cloud
        // and invoice auto sync.
        Boolean enableCart = HADataBinder.getBool("sales.ecart.sync.enabled", Boolean.TRUE);
        if (enableCart) {
            addNewEventView(new RealtimeMobileOrderTrackingPlug());
            addNewEventView(new SellFromCloudAction());
            addNewEventView(new InvoiceAutoOnlineSyncCallPlug());
        }
        // Web payment tracking and the online services sync are queued on every run.
        addNewEventView(new TrackWebPayInvoiceServicePlug());

        if (UIContext.get().isClassicParentAccount()) {
        }
        addNewEventView(new ServicesSyncWithOnlineServicePlug());

        Boolean realtimesales = HADataBinder.getBool("sales.report.autosync.enabled", Boolean.TRUE);
        System.out.println("Track eCart Auto: " + realtimesales);
        if (realtimesales) {
            addNewEventView(new SalesAutomaticPostOnlineSyncCallPlug());
        }

        Boolean customersycn = HADataBinder.getBool("customer.omnichannel.sync.enabled", Boolean.FALSE);
        System.out.println("Track eCart Auto: " + customersycn);
        if (customersycn) {
            addNewEventView(new CloudCustomerDataImportPlug(true, false));
        }

        // The due-invoice report needs both the setting and an existing admin user; with no admin
        // it is skipped even when enabled, and its date range is the current moment at both ends.
        Boolean notifyduejobs = HADataBinder.getBool("enable.sales.report.due.jobs", Boolean.FALSE);
        UserKeys admin = new LoadAdminUserOperation().operate();
        if (notifyduejobs && admin != null) {
            addNewEventView(new ReportSingleModuleEmailDispatcherPlug(admin, new SalesDueInvoiceReportModule(), new Date(), new Date()));
        }
        Boolean supplier = HADataBinder.getBool("enable.inventory.background.supplier.sync", Boolean.FALSE);
        if (supplier) {
        }

        // Supplier sync is queued on every run; the customer sync below defaults to off.
        addNewEventView(new SupplyDataSyncOnlinePlug());

        Boolean customer = HADataBinder.getBool("enable.inventory.background.customer.sync", Boolean.FALSE);
        if (customer) {
            addNewEventView(new CustomerDataSyncPlug());
        }
        Boolean incomestate = HADataBinder.getBool("enable.report.income.statement", Boolean.TRUE);
        if (incomestate) {

        }
        addNewEventView(new ShopClosingReportForAdminPlug());

        // nextNDays(-1) selects the day before today, and the two helpers give the start and end
        // bounds of that day for the daily report.
        Date start = CommonDateUtils.beginningOfTheDayFromMidnight(CommonDateUtils.nextNDays(-1));
        Date end = CommonDateUtils.endOfThisDateAtMidnight(CommonDateUtils.nextNDays(-1));
        addNewEventView(new ReportModuleEmailDispatcherPlug(false, start, end));
        setMessage("Starting SMS pusher...");

        Calendar timeToSendCalendar = Calendar.getInstance();

        // The start and end variables are reused, so each dispatcher receives its own range at the
        // moment it is constructed.
        int date = timeToSendCalendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONDAY is 2, so the weekly block runs only on Mondays; on a Monday that is also
        // the 1st, three dispatchers are queued: daily, monthly and weekly.
        int dateweek = timeToSendCalendar.get(Calendar.DAY_OF_WEEK); //1=Sunday
        if (date == 1) {
            start = CommonDateUtils.getFirstDateForMonthOfDate(CommonDateUtils.nextNMonths(-1));
            end = CommonDateUtils.getLastDateForMonth(CommonDateUtils.nextNMonths(-1));
            addNewEventView(new ReportModuleEmailDispatcherPlug(false, start, end));
        }
        if (dateweek == 2) {
            start = CommonDateUtils.getFirstDateoftheWeek(CommonDateUtils.lastOneWeek());
            end = CommonDateUtils.getLastDateForWeek(CommonDateUtils.lastOneWeek());
            addNewEventView(new ReportModuleEmailDispatcherPlug(false, start, end));
        }

        // Cloud backup, logo sync and remote store connection default to off; the remote store
        // plug is given the license code.
        boolean autoCloudBackup = HADataBinder.getBool("auto.cloud.at.closing.hour", Boolean.FALSE);
        if (autoCloudBackup) {
            addNewEventView(new BackgroundDataBackupToCloudPlug());
        }

        boolean autologo = HADataBinder.getBool("auto.sync.store.logos", Boolean.FALSE);
        if (autologo) {
            addNewEventView(new GetBanksAndLogoCloudImagePlug());
        }

        boolean enableRemoteAuto = HADataBinder.getBool("auto.sync.other.connected.stores", Boolean.FALSE);
        if (enableRemoteAuto) {
            addNewEventView(new ConnectRemoteStoresPlug(lin.getLicenseCode()));
        }
        setComplete(true);
    }

    /**
     * Returns true only on the first day of the month, because the Gregorian actual minimum of
     * DAY_OF_MONTH is 1.
     */
    public static boolean isMonthBegin() {
        Calendar timeToSendCalendar = Calendar.getInstance();
        int date = timeToSendCalendar.get(Calendar.DAY_OF_MONTH);
        int totalMonthDay = timeToSendCalendar.getActualMinimum(Calendar.DAY_OF_MONTH);
        System.out.println("Date: " + date + ", Total: " + totalMonthDay);
        if (totalMonthDay == date) {
            return true;
        }
        return false;
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }

}
