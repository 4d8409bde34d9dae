/*
 * Background activity that downloads online orders from the last seven days through the sync API.
 * When any orders arrive, it alerts the user with a notification icon count, a ring sound, a
 * broadcast to UI listeners and a dialog table of the orders. The table's print action opens the
 * products of the selected order. The completion flag is set whether or not any orders were found.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.sound.SoundWavePlayer;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.orders.DepositOperations;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.spikeservice.connect.ParamUnit;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

public class ManualTrackMobileOrderTrackingPlug extends AbstractSpikeActivityPlug implements  PostSalesListener{

    private Map<Long, SalesPackBean> orderSetMap;
    private Customer customer;
    private String transactionid;
    private boolean success;

    public ManualTrackMobileOrderTrackingPlug() {
        super(false);
        setMessage("Connecting to your webstore and tracking orders...");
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
     * Number of orders in the most recent download. It is kept on the instance and overwritten on
     * each run.
     */
    private int addedOrders=0;

    @Override
    public void onSalesSuccessful(TransactionType salesObject, PostSalesOuput feedback, String transactId, Date transactionTime, Long amountReceived) {
        UIContext.get().getHarmonyService();
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
        setStarted(true);
        LINT lin = UIContext.get().getLicense();
        // The window runs from seven days back to the end of today, matching the dialog title
        // below.
        Date startDate = CommonDateUtils.nextNDays(-7);
        Date endDate = CommonDateUtils.endOfTheDayFromMidnight();
        
        setMessage("Connecting to Online Store....Tracking Incoming Orders");
        String linCode  = lin.getLicenseCode();
        String sessionKey = UIContext.get().getSessionKey();
        HarmonySyncAPIConnector webService = UIContext.get().getApiConnect();
       
        // The same request is built in LoadOnlineOrdersProcess: license code, the two dates and
        // the session key.
        OnlineCartOrderGroup orderGroup = webService.downloadRemoteOrders(new ParamUnit("cy", linCode), new ParamUnit("date1", startDate), new ParamUnit("date2", endDate),new ParamUnit("sk", sessionKey));
       
        // A null group skips every alert and goes straight to completion.
        if (orderGroup != null) {
            setMessage("Processing New Web Transactions...");
            List<OnlineCartOrder> orderSet = orderGroup.orderSet;
            
            int totalReceived = orderSet.size();
            System.out.println("totalReceived: "+totalReceived);
            // The icon gets the count even when it is zero. The sound, broadcast and dialog happen
            // only for one or more orders.
            UIContext.get().getApplicationWindow().placeNotificationIcon(totalReceived);
            addedOrders=totalReceived;

            if (totalReceived >0) {
                new SoundWavePlayer("ring.wav").playSound();
                OnlineOrdersTableModel oorders = new OnlineOrdersTableModel(orderSet);
                NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

                // The count is sent to UI listeners as a string in ONLINE_ORDERS_ALERT mode.
                UIContext.get().propagateToUIListeners(""+addedOrders, UIPropagationMode.ONLINE_ORDERS_ALERT);
                TableReportPlainPanel tabreport = new TableReportPlainPanel(oorders) {

                    @Override
                    public HAExtendedUIPluginAction getDefaultPrintAction(ContextTableModel table) {
                        // Reads whichever row is selected when the action is requested. The cast
                        // relies on every row in oorders being an OnlineCartOrder.
                        OnlineCartOrder cart = (OnlineCartOrder) getSelectManager().getPresentObject();
                        return new OnlineOrdersTableModel.ViewProductsOrderAction(cart, oorders);
                    }

                };

                tabreport.setTableTitle("There are a total of " + orderSet.size() + " orders in your PENDNG online store order list in the last 7 days");
                tabreport.setPrintLabel("Process Selected Order Now...", ImageResources.get().findImageIcon("cart32.png"));

                ops.viewDataBeforeContinue(tabreport, 1024, 500, false);
            }
        }
        // Reached on every path that doesn't throw, including a null group and an empty order
        // list.
        setComplete(true);
    }

    
    /**
     * Loads a deposit by the cart reference and returns true when one is found. The lookup result
     * is logged on every call.
     */
    private boolean orderExists(StoreMobileCart iOrder) {
        String orderId = iOrder.getCartRef();
        DepositOperations.LoadDepositSalesByIDOperation loadOp = new DepositOperations.LoadDepositSalesByIDOperation(orderId);
        SalesDeposit orderExists = loadOp.operate();
        Global.log(this, "Order ;" + orderExists + "; " + iOrder.getCartRef());

        return orderExists != null;
    }

    public List<PaymentTrack> queryPaymentGateways(String orderId) {
        List<PaymentTrack> payments = new ArrayList();

        return payments;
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
