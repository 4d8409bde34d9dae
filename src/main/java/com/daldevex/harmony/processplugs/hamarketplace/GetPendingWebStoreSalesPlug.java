/*
 * Asks the Harmony web service for the store's orders from the last seven days up to the end of
 * today. It sends the license code, both dates and the session key. It also holds accessors for an
 * order map, ordering customer, transaction id and success flag. It has a helper that tests
 * whether an order already exists locally as a deposit sale, looked up by its cart reference.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.orders.DepositOperations;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.spikeservice.connect.ParamUnit;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

public class GetPendingWebStoreSalesPlug extends AbstractSpikeActivityPlug implements PostSalesListener {

    private Map<Long, SalesPackBean> orderSetMap;
    private Customer customer;
    private String transactionid;
    private boolean success;

    /**
     * The message is set at construction, so a status is in place before computeUpdate runs.
     */
    public GetPendingWebStoreSalesPlug() {
        setMessage("Connecting To Web Store...");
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

    private int addedOrders = 0;

    @Override
    public void onSalesSuccessful(TransactionType salesObject, PostSalesOuput feedback, String transactId, Date transactionTime, Long amountReceived) {
        UIContext.get().getHarmonyService();
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel contextTableModel, int row, int col) throws Exception {
        setStarted(true);


        LINT license = UIContext.get().getLicense();

        //orders from the last 7 days up to the end of today
        Date startDate = CommonDateUtils.nextNDays(-7);
        Date endDate = CommonDateUtils.endOfTheDayFromMidnight();

        setMessage("Connecting to Online Store....Tracking Incoming Orders From Last 7 Days");

        String linCode = license.getLicenseCode();
        // The license code goes as "cy" and the session key as "sk". Both are read from UIContext
        // on every run, so a session renewed between runs is picked up.
        String sessionKey = UIContext.get().getSessionKey();

        HarmonyWebService webService = UIContext.get().getHarmonyService();
        webService.invokeActivity("downloadMyOrders",
                new ParamUnit[]{
                        new ParamUnit("cy", linCode),
                        new ParamUnit("date1", startDate),
                        new ParamUnit("date2", endDate),
                        new ParamUnit("sk", sessionKey)
                });

        // setComplete follows the call without checking any result; if invokeActivity throws, the
        // exception propagates and this line is skipped.
        setComplete(true);
    }

    /**
     * The cart reference is used as the deposit id. Any non-null SalesDeposit counts as existing,
     * and the loaded value and reference are logged either way.
     */
    private boolean orderExists(StoreMobileCart order) {
        String orderId = order.getCartRef();
        DepositOperations.LoadDepositSalesByIDOperation loadOperation = new DepositOperations.LoadDepositSalesByIDOperation(orderId);
        SalesDeposit existing = loadOperation.operate();
        Global.log(this,  "Order ;" + existing + "; " + order.getCartRef());
        return existing != null;
    }

    public List<PaymentTrack> queryPaymentGateways(String orderId) {
        return new ArrayList<>();
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("cartn24.png");
    }

    @Override
    public String getPlugName() {
        // This returns the same text as getEventName.
        return "Web Store Manager";
    }
}
