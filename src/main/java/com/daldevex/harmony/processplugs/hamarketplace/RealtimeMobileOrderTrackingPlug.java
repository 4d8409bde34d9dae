/*
 * Pulls the online store's orders for the last seven days and either shows them for manual
 * approval or posts each paid order that has no invoice yet as a local sale. computeUpdate does
 * one full pass. It checks the sync setting, then downloads orders through the API connector using
 * the license code, a date range and the session key. It then branches on the approval setting. In
 * automatic mode each order goes through SellOnlineOrdersPlug, and the remote status is set to
 * SOLD whether the sale was just posted or an invoice already existed. Every pass, enabled or not,
 * ends by marking the plug complete, pausing and calling refreshEventPlug.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.sound.SoundWavePlayer;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.SalesShippingInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.spikeservice.connect.ParamUnit;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

public class RealtimeMobileOrderTrackingPlug extends AbstractSpikeActivityPlug implements PostSalesListener {

    private Map<Long, SalesPackBean> orderSetMap;
    private Customer customer;
    private String transactionid;
    private boolean success;
    /**
     * Table model shared between the constructor's report panel and the print action it creates.
     * It starts with an empty list.
     */
    private OnlineOrdersTableModel oorders;
    private TableReportPlainPanel tabreport;

    public RealtimeMobileOrderTrackingPlug() {
        setMessage("Starting Up Marketplace Requests Monitor");
        this.oorders = new OnlineOrdersTableModel(new ArrayList<OnlineCartOrder>());
        // The overridden default print action opens the products view for whichever row is
        // currently selected.
        this.tabreport = new TableReportPlainPanel(this.oorders) {
            @Override
            public HAExtendedUIPluginAction getDefaultPrintAction(ContextTableModel model) {
                // The cast assumes every row of the model is an OnlineCartOrder, which holds
                // because the model is built from a list of that type.
                OnlineCartOrder cart = (OnlineCartOrder) getSelectManager().getPresentObject();
                return new OnlineOrdersTableModel.ViewProductsOrderAction(cart, RealtimeMobileOrderTrackingPlug.this.oorders);
            }
        };

    }

    @Override
    public String getEventName() {
        return "Web Store Manager";
    }

    public Map<Long, SalesPackBean> getOrderSetMap() {
        return orderSetMap;
    }

    public Customer getOrderingCustomer() {
        return customer;
    }

    public String getTransactionId() {
        return transactionid;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Reset to zero at the start of each pass that gets a non-null download result.
     */
    private int addedOrders = 0;

    @Override
    public void onSalesSuccessful(TransactionType salesObject, PostSalesOuput feedback, String transactId, Date transactionTime, Long amountReceived) {

    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);
        // The default is FALSE, so syncing stays off until the setting is explicitly enabled.
        Boolean enableCart = HADataBinder.getBool("sales.ecart.sync.enabled", Boolean.FALSE);
        if (!enableCart) {

            setComplete(true);
            // A disabled pass pauses with 2000, a longer value than the 20 used at the end of a
            // normal pass, before refreshing.
            this.pausePlugSignal(2000);
            refreshEventPlug();
            return;
        }

        LINT lin = UIContext.get().getLicense();
        // The window runs from seven days before now to the end of today. If the pass runs at
        // noon, it covers the last seven days plus the rest of today.
        Date startDate = CommonDateUtils.nextNDays(-7);
        Date endDate = CommonDateUtils.endOfTheDayFromMidnight();
        setMessage("Connecting to Online Store....Tracking Incoming Orders");
        String linCode = lin.getLicenseCode();
        String sessionKey = UIContext.get().getSessionKey();
        HarmonySyncAPIConnector webService = UIContext.get().getApiConnect();
        // A null result skips all processing, and the pass goes straight to completion.
        OnlineCartOrderGroup stp = webService.downloadRemoteOrders(new ParamUnit("cy", linCode), new ParamUnit("date1", startDate), new ParamUnit("date2", endDate), new ParamUnit("sk", sessionKey));

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        if (stp != null) {
            setMessage("Processing New Web Transactions..." + stp);
            List<OnlineCartOrder> orderSet = stp.orderSet;
            // Counts every downloaded order, including unpaid ones and ones already invoiced. The
            // notification icon and alert therefore show this full number.
            int totalReceived = orderSet.size();

            UIContext.get().getApplicationWindow().placeNotificationIcon(totalReceived);
            addedOrders = 0;

            if (totalReceived > 0) {
                UIContext.get().propagateToUIListeners("" + totalReceived, UIPropagationMode.ONLINE_ORDERS_ALERT);
                // When approval is required, nothing is posted automatically. Orders are only
                // listed for the user to process one by one.
                Boolean getApprovalFirst = HADataBinder.getBool("remote.sales.require.approval", Boolean.FALSE);
                if (getApprovalFirst) {
                    // Builds a new model and panel on each pass, so the dialog shows exactly the
                    // orders from this download.
                    OnlineOrdersTableModel ioorders = new OnlineOrdersTableModel(orderSet);
                    TableReportPlainPanel tabreportx = new TableReportPlainPanel(ioorders) {
                        @Override
                        public HAExtendedUIPluginAction getDefaultPrintAction(ContextTableModel model) {
                            OnlineCartOrder cart = (OnlineCartOrder) getSelectManager().getPresentObject();
                            return new OnlineOrdersTableModel.ViewProductsOrderAction(cart, ioorders);
                        }
                    };
                    // If no user is logged in, the dialog is skipped and these orders are left
                    // untouched until a later pass.
                    if (UIContext.get().isLoggedIn()) {
                        tabreportx.setTableTitle("There are a total of " + orderSet.size() + " orders in your PENDNG online store order list in the last 7 days");
                        tabreportx.setPrintLabel("Process Selected Order Now...", ImageResources.get().findImageIcon("cart32.png"));
                        ops.viewDataBeforeContinue(tabreportx, 1024, 500, false);
                    }
                } else {
                    // The admin user is loaded once per pass and used as the cashier for every
                    // order posted in it.
                    UserKeys autoCashier = new LoadAdminUserOperation().operate();
                    for (OnlineCartOrder onlineCartOrder : orderSet) {
                        // The comparison ignores case, so "paid" and "Paid" also qualify. Any
                        // other status only prints a message.
                        if (onlineCartOrder.getOrder().getPaymentStatus().equalsIgnoreCase("PAID")) {
                            SellOnlineOrdersPlug sellObj = new SellOnlineOrdersPlug(onlineCartOrder, autoCashier);
                            // The same orders are downloaded again on every pass inside the
                            // seven-day window. This check is what stops an order from being
                            // invoiced twice.
                            if (!sellObj.onlineInvoiceExists()) {
                                // Shipping details come from the online order. The company fields
                                // are blank, the order is marked not shipped with status PENDING,
                                // and the order date is the posting time rather than the online
                                // order time.
                                SalesShippingInfo shipping = new SalesShippingInfo();
                                shipping.setArea(onlineCartOrder.getOrder().getAddressLine());
                                shipping.setCartRef(onlineCartOrder.getOrder().getCartRef());
                                shipping.setCompanyEmail("");
                                shipping.setCompanyMobile("");
                                shipping.setCompanyName("");
                                shipping.setCountry(onlineCartOrder.getOrder().getAddressCountry());
                                shipping.setDeliveryBookingId(onlineCartOrder.getOrder().getShippingBookingRef());
                                shipping.setPstate(onlineCartOrder.getOrder().getAddressState());
                                shipping.setShippedOut(Boolean.FALSE);
                                // Channel and delivery type both take the order's shipping option.
                                shipping.setChannel(onlineCartOrder.getOrder().getShippingOption());
                                shipping.setShippingStatus("PENDING");
                                shipping.setOrderDate(new Date());
                                shipping.setDroppointId(onlineCartOrder.getOrder().getDropPointCode());
                                shipping.setDeliveryType(onlineCartOrder.getOrder().getShippingOption());
                                shipping.setFullAddress(onlineCartOrder.getOrder().getDeliveryAddress());
                                shipping.setLga(onlineCartOrder.getOrder().getAddressLga());
                                OnlineCartOrder.ChannelUser staffuser = onlineCartOrder.getUser();
                                System.out.println(staffuser);
                                // This plug is passed as the first argument, and the admin user is
                                // passed as the cashier.
                                boolean added = sellObj.sellOutOrderNow(this, shipping, autoCashier);
                                System.out.println("Is Added: " + added);
                                if (added) {
                                    // The local status is set to TREATED before the remote update,
                                    // so it stays set even if the cloud update fails.
                                    onlineCartOrder.getOrder().setOrderStatus("TREATED");
                                    this.setMessage("Successfully posted...Updating Cloud Records...");
                                    // If this update fails, the invoice still exists locally. On
                                    // the next pass the order takes the already-posted branch,
                                    // which sends the SOLD update again.
                                    SpikeResponseMap updateState = webService.updateOrderStatus(linCode, onlineCartOrder.getOrder().getCartRef(), "SOLD", null);
                                    System.out.println("Updating Status: " + updateState);
                                    if (updateState.isSuccess()) {
                                        this.setMessage("Order Posted Successfully and Order status has been updated online Successfully. ");
                                        System.out.println("Order posted " + onlineCartOrder);
                                        // The sound plays in both branches because the sale was
                                        // posted locally either way.
                                        new SoundWavePlayer("coinswave.wav").playSound();
                                    } else {
                                        new SoundWavePlayer("coinswave.wav").playSound();
                                        this.setMessage("Order Posted Successfully but not yet synced online ");
                                        System.out.println("Order Posted Successfully but not yet synced online " + onlineCartOrder);
                                    }
                                } else {
                                    this.setMessage("Remote sales could not be posted due to general errors while attempting to post");
                                    System.out.println("Unable to process remote sales due to unknown errors: " + onlineCartOrder);
                                }
                            } else {
                                //Send that it has been sold ....
                                this.setMessage("Ths order has been posted before");
                                // Sends the SOLD update again for an order that already has an
                                // invoice. The outcome is printed but changes nothing else.
                                SpikeResponseMap updateState = webService.updateOrderStatus(linCode, onlineCartOrder.getOrder().getCartRef(), "SOLD", null);
                                System.out.println("Updating Status: " + updateState);
                                if (updateState.isSuccess()) {

                                }

                            }

                        } else {
                            System.out.println("Not paid...");
                        }

                    }

                }

            }
        }
        setComplete(true);
        // Ends every pass that reaches here, whether or not anything was downloaded or posted.
        this.pausePlugSignal(20);
        refreshEventPlug();
    }

    /**
     * Returns a new empty list for any orderId.
     */
    public List<PaymentTrack> queryPaymentGateways(String orderId) {
        return new ArrayList<>();
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("cartn24.png");
    }

    @Override
    public String getPlugName() {
        return "Online MarketPlace Booking Monitor";
    }
}
