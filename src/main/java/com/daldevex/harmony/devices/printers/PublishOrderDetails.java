/*
 * Rebuilds a stored sale into an order pack and posts it to the sync API. publish loads the sale's
 * customer and staff and, for a sale tied to an order, its deposit. It turns each stored sales
 * pack into a SalesPackBean, wraps the order header and one wrapper per item into a
 * StoreOrderItemPack, and sends it as the "setPurchasedDocument" activity. The result is the
 * response's boolean status, or false before any call when a linked deposit cannot be loaded.
 */
package com.daldevex.harmony.devices.printers;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.orders.DepositOperations;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.processplugs.automanager.wrappers.StoreOrderItemPack;
import com.daldevex.harmony.processplugs.automanager.wrappers.StoreOrderItemWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.StoreOrderWrapper;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.ListSalesPackForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadCustomerForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadUserWhoMadeSaleOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PublishOrderDetails {
    private Sales sales;
    
    public PublishOrderDetails(Sales s){
        sales = s;
    }
    
    public boolean publish(){
        LINT l = UIContext.get().getLicense();
        String transactionCode = sales.getCartNumber();
        String connectedOrder = sales.getConnectedOrderId();        
        Date transactionTime = sales.getSalesOriginTime();
        Customer customer = new LoadCustomerForSalesOperation(sales.getId()).operate();
        UserKeys staff = new LoadUserWhoMadeSaleOperation(sales).operate();
        SalesDeposit orderObj = null;
        PostSalesListener.TransactionType tType;
        // No connected order id means a plain sale with a null deposit; any id makes it an order
        // deposit that must resolve to a deposit record.
        if(connectedOrder==null){
            tType = PostSalesListener.TransactionType.SALES;
        }else{
            tType = PostSalesListener.TransactionType.ORDER_DEPOSIT;  
            orderObj = new DepositOperations.LoadDepositSalesByIDOperation(connectedOrder).operate();
            if(orderObj==null)
                return false;
        }
        
        // Raw cast: the operation's result is taken as a list of SalesPack without a type check.
        List<SalesPack> items = (List)new ListSalesPackForSalesOperation(sales).operate();
        List<SalesPackBean> salesPacks = new ArrayList<>();
        for(SalesPack salesPack:items){
            ShopItemView item = new LoadShopItemForSalesPackOperation.
            LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();
            // The unit price is taken from the stored sales pack record.
            SalesPackBean sbean = new SalesPackBean(item,salesPack.getUnitItemPrice());         
            // The bean's audit reference id is the sales pack's own id.
            sbean.setOutGoingAuditRefId(salesPack.getId());
            sbean.setQuantity(salesPack.getQuantity());
            salesPacks.add(sbean);
        }
        // Totals are built from the rebuilt beans and the sale's recorded amount paid.
        FinalSalesBean salesInfo = new FinalSalesBean(salesPacks,sales.getTotalAmountPaid());
        
        StoreOrderWrapper salesPost = new StoreOrderWrapper(transactionCode,salesInfo, 
            transactionTime, orderObj, l, customer, staff, tType, salesPacks);
        
        // Same list reference as salesPacks, so the same beans feed both the order header and the
        // item wrappers.
        List<SalesPackBean> itemso = salesPacks;
    
        List<StoreOrderItemWrapper> ordeitems = new ArrayList<>();
        // Each item wrapper repeats the order's transaction code, time, deposit, license,
        // customer, staff and type alongside its own bean.
        for(SalesPackBean salesPackBean:itemso){
            StoreOrderItemWrapper itemPost = new StoreOrderItemWrapper(transactionCode, 
                    transactionTime, orderObj, l, customer, staff, tType, salesPackBean);
            ordeitems.add(itemPost);
        }
        StoreOrderItemPack spack = new StoreOrderItemPack();
        spack.setOrder(salesPost);
        spack.setItems(ordeitems);
        
        Global.log(this, "Pushing: " + spack);         
        
        HarmonySyncAPIConnector api = UIContext.get().getApiConnect();                   
        // One call with no retry; the response's status flag becomes publish's result.
        SpikeResponseMap recSent = api.invokeJsonObjectActivity("setPurchasedDocument", spack);
        
        Global.log(this, "Published Receipt State: " + recSent);          
        return recSent.getBoolStatus();
    }
}
