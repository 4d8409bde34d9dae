/*
 * Posts one finished sale or order to the server as a single request. The constructor records the
 * sale's details and takes the transaction code from the deposit id. computeUpdate builds one
 * header wrapper and one item wrapper per SalesPackBean, and all of them share the same code,
 * time, deposit, license, customer, staff and type. It puts them into a StoreOrderItemPack and
 * invokes the "setPurchasedDocument" activity. Nothing is caught, so a failure propagates out of
 * computeUpdate before setComplete is reached.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.processplugs.automanager.wrappers.StoreOrderItemPack;
import com.daldevex.harmony.processplugs.automanager.wrappers.StoreOrderItemWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.StoreOrderWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class PostOrderToServerPlug extends AbstractSpikeActivityPlug {

    /**
     * This code is read from orderObject in the constructor, so a null orderObject throws a
     * NullPointerException at construction.
     */
    private final String transactionCode;
    private final FinalSalesBean salesInfo;
    private final Date transactionTime;
    private final SalesDeposit orderObject;
    private final Customer customer;
    private final UserKeys staff;
    /**
     * The caller's list reference is kept as it is, so any changes the caller makes before
     * computeUpdate runs show up in what gets posted.
     */
    private final List<SalesPackBean> salesPack;
    private final PostSalesListener.TransactionType tType;

    public PostOrderToServerPlug(FinalSalesBean salesInfo, Date transactionTime, SalesDeposit orderObject, Customer customer, UserKeys staff, List<SalesPackBean> salesPack, PostSalesListener.TransactionType tType) {
        super();
        this.salesInfo = salesInfo;
        this.transactionTime = transactionTime;
        this.orderObject = orderObject;
        this.customer = customer;
        this.staff = staff;
        this.salesPack = salesPack;
        this.transactionCode = orderObject.getDepositId();
        this.tType = tType;
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
        setStarted(true);                   //mark as started
        HarmonySyncAPIConnector web = UIContext.get().getApiConnect();
        LINT license = UIContext.get().getLicense();
        // The header wrapper receives the whole salesPack list as well as the shared transaction
        // fields.
        StoreOrderWrapper salesPost = new StoreOrderWrapper(transactionCode,salesInfo, transactionTime, orderObject, license, customer, staff, tType, salesPack);
        Global.log(this, "Pushing: " + salesPost);
        final List<SalesPackBean> itemso = salesPack;
            List<StoreOrderItemWrapper> ordeitems = new ArrayList<>();
            // One item wrapper is created per bean, in list order. An empty list still posts the
            // order with no items, while a null list throws here.
            for (SalesPackBean salesPackBean : itemso) {
                StoreOrderItemWrapper itemPost = new StoreOrderItemWrapper(transactionCode, transactionTime, orderObject, license, customer, staff, tType, salesPackBean);
                ordeitems.add(itemPost);
            }
        StoreOrderItemPack spack = new StoreOrderItemPack();
        spack.setOrder(salesPost);
        spack.setItems(ordeitems);
        Global.log(this, "Pushing: " + spack);
        // The response is not inspected. Only an exception prevents the plug from being marked
        // complete.
        web.invokeJsonObjectActivity("setPurchasedDocument", spack);
        setComplete(true);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("cartn32.png");
    }

}
