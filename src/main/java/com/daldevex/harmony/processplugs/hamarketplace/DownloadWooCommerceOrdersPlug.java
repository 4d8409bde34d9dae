/*
 * Recurring activity plug that pulls recent orders from the configured WooCommerce store and sells
 * each one locally through WooSalesProcessingManager. It stops at once unless the user is
 * subscribed and the WooCommerce setting is enabled. Orders are listed from a configurable back
 * date to the end of today. Each order sold successfully plays a sound and is pushed back to the
 * store with status processing. The plug passes itself as the sales listener, so onSalesSuccessful
 * collects each sale into salesReportList, which is shown after the run. Each run that passes both
 * checks ends with a pause and refreshEventPlug, whether it succeeds or fails.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.sound.SoundWavePlayer;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.SalesAccountTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.BasicCertificateManager;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.BindingParameters;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.CertificateManager;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.Order;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.QueryDate;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.WooCommerceAPI;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.salespoint.operations.store.StaffKeyWrapper;
import com.daldevex.salespoint.operations.users.LoadUserByStafIdOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class DownloadWooCommerceOrdersPlug extends AbstractSpikeActivityPlug implements PostSalesListener {

    /**
     * Connection settings are re-read on every run, so a change in the settings takes effect on
     * the next cycle.
     */
    private String URL;
    private String KEY;
    private String SECRET;
    private String ssldata;
    /**
     * Optional staff member used as the seller. When it is null, the admin user sells the orders.
     */
    private StaffKeyWrapper staff;

    /**
     * Shared between computeUpdate and onSalesSuccessful, and cleared at the start of each run so
     * the report covers only that run's sales.
     */
    List<Sales> salesReportList = new ArrayList<>();

    public DownloadWooCommerceOrdersPlug() {
        super(false);
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
        setStarted(true);

        boolean subscried = UIContext.get().isCurrentlySubscribed();
        // Both early exits mark the plug complete and return without pausing or calling
        // refreshEventPlug.
        if (!subscried) {
            setComplete(true);
            return;
        }

        // Treated as disabled when the setting is absent.
        Boolean enabled = HADataBinder.getBool("settings.woocommerce.enabled", Boolean.FALSE);
        if (!enabled) {
            System.out.println("Woo commerce plugin diabled");
            setComplete(true);
            return;
        }

        URL = HADataBinder.get("settings.woocommerce.webpath");
        setMessage("Processing online orders from " + URL);

        try {
            URL = HADataBinder.get("settings.woocommerce.webpath");
            KEY = HADataBinder.get("settings.woocommerce.key");
            SECRET = HADataBinder.get("settings.woocommerce.secret");

            ssldata = HADataBinder.get("settings.woocomemrce.ssldata");
            // With the defaults of 7 and "Days", the order window starts seven days back from
            // today, as computed by getBackDateFromToday.
            Integer dateStartValue = HADataBinder.getInt("settings.woocommerce.orderbegin.value", 7);
            String dateStartMetric = HADataBinder.get("settings.woocommerce.orderbegin.metric", "Days");
            staff = (StaffKeyWrapper) HADataBinder.getObject("settings.online.staff.json");
            setMessage("Creating credentials....");
            // A missing path only changes the message; the credentials and API are still built
            // with a null URL. Any exception that follows lands in the catch below.
            if (URL == null) {
                setMessage("Creating credentials....no path found from settings");
            }
            BindingParameters params = new BindingParameters(URL, KEY, SECRET);
            // Unlike the inventory import, a certificate manager is always built here, even when
            // no SSL data is stored.
            CertificateManager cam = new BasicCertificateManager(ssldata);
            WooCommerceAPI api = new WooCommerceAPI(params, cam);

            Date dateStart = CommonDateUtils.getBackDateFromToday(dateStartMetric, dateStartValue);
            // Using the end of today as the upper bound keeps orders placed later today inside the
            // window.
            Date now = CommonDateUtils.endOfTheDayAtMidnight();

            salesReportList.clear();

            System.out.println("staff: " + staff);
            UserKeys sellerUser;
            if (staff == null) {
                sellerUser = new LoadAdminUserOperation().operate();
            } else {
                sellerUser = new LoadUserByStafIdOperation(staff.getStaffId()).operate();
            }

            setMessage("Reading orders...");
            // The query pairs an "after" bound and a "before" bound, each wrapped in a QueryDate.
            List<Order> ordersToday = api.listOrders("after", new QueryDate(dateStart),
                    "before", new QueryDate(now));

            setMessage("Retrieved orders " + ordersToday.size() + " orders found");

            for (Order order : ordersToday) {
                // One manager is created per order. Passing this plug as the listener routes
                // successful sales into onSalesSuccessful.
                WooSalesProcessingManager manager = new WooSalesProcessingManager(order, sellerUser);

                boolean processed = manager.sellOutOrderNow(this);
                // An order that is not sold has its feedback shown and the plug pauses before the
                // next order. Its online status is left unchanged.
                if (!processed) {
                    setMessage(manager.getFeedbackMessage());
                    System.out.println("Website order sales...." + manager.getFeedbackMessage());
                    pausePlugSignal(5);
                } else {
                    SoundWavePlayer ddd = new SoundWavePlayer("ring.wav");
                    ddd.playSound();
                    // A new Order carrying only the id and the new status, so updateOrder sends
                    // just the status change.
                    Order norder = new Order(order.getId());
                    norder.setStatus("processing");
                    api.updateOrder(norder);
                }
            }

            // Propagates the count of all retrieved orders, not only the sold ones, as an
            // online-orders alert.
            UIContext.get().propagateToUIListeners(ordersToday.size() + "", UIPropagationMode.ONLINE_ORDERS_ALERT);

            if (!salesReportList.isEmpty()) {
                // The report receives a copy of the list, so its rows survive the clear at the
                // start of the next run.
                SalesAccountTableModel.SmallSalesReportModel salesReport = new SalesAccountTableModel.SmallSalesReportModel(new ArrayList<>(salesReportList));
                TableReportPlainPanel salesReportForUserTable = new TableReportPlainPanel(salesReport, true, false);
                salesReportForUserTable.setTableTitle("Online WooCommerce Webiste Orders Received");
                NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
                ops.viewDataBeforeContinue(salesReportForUserTable, 700, 500);

            }
            setMessage("processing woocommerce orders...");
            // The same pause of 60 followed by refreshEventPlug runs in the catch block, so an
            // error only delays the next attempt.
            pausePlugSignal(60);
            refreshEventPlug();
        } catch (Exception exception) {
            exception.printStackTrace();
            setMessage("error processing woocommerce orders: " + exception.getMessage() + "...retrying...");
            pausePlugSignal(60);
            refreshEventPlug();
        }

    }

    @Override
    public void onSalesSuccessful(TransactionType salesObject, PostSalesOuput feedback, String transactId, Date transactionTime, Long amountReceived) {
        // Only feedback that reports success adds a sale to the report list.
        if (feedback.getSuccess()) {
            salesReportList.add(feedback.getSales());
        }
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("web32.png");
    }

    @Override
    public String getPlugName() {
        return "Woocommerce Order Manager";
    }

    @Override
    public String getEventName() {
        return "Woocommerce Order Manager";
    }
}
