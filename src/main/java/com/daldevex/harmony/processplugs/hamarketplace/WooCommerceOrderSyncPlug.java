/*
 * Polls a WooCommerce store for recent online orders on a repeating cycle and turns each one into
 * a local sale. Each run of computeUpdate checks the subscription and the enabled setting, builds
 * an API client from stored settings, lists orders in a date window and hands each order to
 * WooSalesProcessingManager with this plug as the sales listener. Sales that reach
 * onSalesSuccessful are collected in salesReportList, which the same run shows in a dialog once
 * all orders are handled. Any run that gets past the two early exits ends by pausing 60 and
 * calling refreshEventPlug, even when an Exception is thrown, so polling keeps going.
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

public class WooCommerceOrderSyncPlug extends AbstractSpikeActivityPlug implements PostSalesListener {

    private String URL;
    private String KEY;
    private String SECRET;
    private String ssldata;
    private StaffKeyWrapper staff;

    /**
     * Shared state: onSalesSuccessful appends to it, and computeUpdate clears it before reading
     * orders and reports it afterwards, so it holds only the current run's successful sales.
     */
    List<Sales> salesReportList = new ArrayList<Sales>();

    public WooCommerceOrderSyncPlug() {
        super(false);

    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {

        setStarted(true);
        // This exit and the disabled-setting exit below mark the plug complete without pausing or
        // calling refreshEventPlug, unlike the normal path and the error path.
        boolean subscried = UIContext.get().isCurrentlySubscribed();
                if(!subscried){
            setComplete(true);
            return;
        }

        Boolean enabled = HADataBinder.getBool("settings.woocommerce.enabled", false);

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

            // With the defaults, the window starts 7 Days back, as computed by
            // getBackDateFromToday from this metric and value.
            Integer dateStartValue = HADataBinder.getInt("settings.woocommerce.orderbegin.value", 7);
            String dateStartMetric = HADataBinder.get("settings.woocommerce.orderbegin.metric", "Days");

            // When no staff setting is stored, the admin user is used as the seller below.
            staff = (StaffKeyWrapper) HADataBinder.getObject("settings.online.staff.json");

            setMessage("Creating credentials....");
            if (URL == null) {
                setMessage("Creating credentials....no path found from settings");
            }
            // A null URL only changes the status message; building the client still goes ahead.
            BindingParameters params = new BindingParameters(URL, KEY, SECRET);
            CertificateManager cam = new BasicCertificateManager(ssldata);
            WooCommerceAPI api = new WooCommerceAPI(params, cam);

            Date dateStart = CommonDateUtils.getBackDateFromToday(dateStartMetric, dateStartValue);
            Date now = CommonDateUtils.endOfTheDayAtMidnight();

            // Clearing before the loop keeps sales from earlier runs out of this run's report
            // dialog.
            salesReportList.clear();

            UserKeys sellerUser;
            System.out.println("staff: "+staff);
            if (staff == null) {
                sellerUser = new LoadAdminUserOperation().operate();
            } else {
                sellerUser = new LoadUserByStafIdOperation(staff.getStaffId()).operate();
            }
                System.out.println("Reading orders as: " + sellerUser);
            setMessage("Reading orders...");
            System.out.println("Getting orders btw " + new QueryDate(dateStart) + " and " + new QueryDate(now));
            // Orders are selected only by date, through the after and before bounds of the window.
            List<Order> ordersToday = api.listOrders("after", new QueryDate(dateStart), "before", new QueryDate(now));

            setMessage("Retrieved orders " + ordersToday.size() + " orders found");
                System.out.println("Found..." + ordersToday.size() + " total orders today");

            for (Order order : ordersToday) {
                System.out.println("Processing..." + order);
                // This plug is passed in as the PostSalesListener, whose onSalesSuccessful fills
                // salesReportList.
                WooSalesProcessingManager manager = new WooSalesProcessingManager(order, sellerUser);
                boolean processed = manager.sellOutOrderNow(this);
                // For a failed order, the manager's feedback is shown and the plug pauses 5 before
                // the next order, and no update is sent to the store.
                if (!processed) {
                    setMessage(manager.getFeedbackMessage());
                    System.out.println("Website order sales...." + manager.getFeedbackMessage());
                    pausePlugSignal(5);
                } else {
                    new SoundWavePlayer("ring.wav").playSound();
                    // The update sent is a fresh Order that carries only the id and the status
                    // "processing".
                    Order norder = new Order(order.getId());
                    norder.setStatus("processing");
                    api.updateOrder(norder);
                }
            }

            // The count sent to UI listeners covers every order fetched in the window, not only
            // the ones sold successfully.
            UIContext.get().propagateToUIListeners("" + ordersToday.size(), UIPropagationMode.ONLINE_ORDERS_ALERT);

            // The dialog is 700 by 500 and lists this run's sales, and the model gets its own copy
            // of the list.
            if (!salesReportList.isEmpty()) {
                SalesAccountTableModel.SmallSalesReportModel salesReport = new SalesAccountTableModel.SmallSalesReportModel(new ArrayList(salesReportList));
                TableReportPlainPanel salesReportForUserTable = new TableReportPlainPanel(salesReport, true, false);
                salesReportForUserTable.setTableTitle("Online WooCommerce Webiste Orders Received");
                NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
                ops.viewDataBeforeContinue(salesReportForUserTable, 700, 500);
            }

            setMessage("processing woocommerce orders...");
            pausePlugSignal(60);
            refreshEventPlug();
        } catch (Exception exception) {
            exception.printStackTrace();
            setMessage("error processing woocommerce orders: " + exception.getMessage() + "...retrying...");
            pausePlugSignal(60);
            refreshEventPlug();
        }

    }

    /**
     * Only feedback that reports success adds its Sales to the report, and failed sales are
     * dropped here.
     */
    @Override
    public void onSalesSuccessful(TransactionType orderObject, PostSalesOuput feedback, String transactId, Date transactionTime, Long amountReceived) {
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
