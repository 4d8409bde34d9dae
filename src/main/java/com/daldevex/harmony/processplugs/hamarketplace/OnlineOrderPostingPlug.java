/*
 * Posts one online store order into local sales as a background activity plug, then marks it SOLD
 * on the cloud service. The constructor captures the order, the selling user, a sales listener, an
 * optional payment claim code and the orders table model. computeUpdate does the work when the
 * executor runs it. SellOnlineOrdersPlug first checks for an existing invoice, and the order is
 * sold with built shipping details only when none is found. A SOLD status update and a table
 * refresh follow.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.salespoint.entities.SalesShippingInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.Date;

import javax.swing.ImageIcon;

public class OnlineOrderPostingPlug extends AbstractSpikeActivityPlug{

    private final OnlineCartOrder onlineCartOrder;
    private final UserKeys seller;
    private final PostSalesListener listener;
    /**
     * Payment claim code typed by the user; ProcessOnlineOrderAction passes null after a
     * manual-payment confirmation. It is forwarded unchanged to the shipping record and the cloud
     * update.
     */
    private final String paymentCode;
    /**
     * Model whose retrackOrders reloads the displayed orders after a status update.
     */
    private final OnlineOrdersTableModel oorders;
    
    
    public OnlineOrderPostingPlug(UserKeys seller,
                                  OnlineCartOrder order,PostSalesListener listener,String paymentCode, OnlineOrdersTableModel model) {
        // order.getOrder() must be non-null here, because its cart reference is handed to the base
        // plug together with false.
        super(false, order.getOrder().getCartRef());
        this.onlineCartOrder = order;
        this.seller = seller;
        this.listener = listener;
        this.paymentCode =  paymentCode;
        
        this.oorders = model;
        
    }

    @Override
    public void computeUpdate(
            SpikeActivityPlugExecutorModel executorModel, int row, int col
            ) throws Exception {

        setStarted(true);
        setMessage("Posting Online Order for Order: "
                   +onlineCartOrder.getOrder().getCartRef()+" Customer: "+onlineCartOrder.getCustomer().getName()
                   +"...Please wait...");
        HarmonySyncAPIConnector webService = UIContext.get().getApiConnect();
        Global.log(this, onlineCartOrder);
        LINT license = UIContext.get().getLicense();
        String licenseCode = license.getLicenseCode();
        SellOnlineOrdersPlug sellPlug = new SellOnlineOrdersPlug(onlineCartOrder,seller);
        
        // The sale runs only when onlineInvoiceExists finds no invoice, so running the plug again
        // for a posted order does not sell it twice.
        if(!sellPlug.onlineInvoiceExists()){
                // Company fields are blank, the order starts unshipped with status PENDING dated
                // now, and the shipping option fills both channel and delivery type.
                SalesShippingInfo shipping = new SalesShippingInfo();
                shipping.setArea(onlineCartOrder.getOrder().getAddressLine());
                shipping.setCartRef(onlineCartOrder.order.getCartRef());
                shipping.setCompanyEmail("");
                shipping.setCompanyMobile("");
                shipping.setCompanyName("");
                shipping.setCountry(onlineCartOrder.getOrder().getAddressCountry());
                shipping.setDeliveryBookingId(onlineCartOrder.getOrder().getShippingBookingRef());
                shipping.setPstate(onlineCartOrder.getOrder().getAddressState());
                shipping.setShippedOut(Boolean.FALSE);
                shipping.setChannel(onlineCartOrder.getOrder().getShippingOption());      
                shipping.setShippingStatus("PENDING");
                shipping.setOrderDate(new Date());
                shipping.setDroppointId(onlineCartOrder.getOrder().getDropPointCode());
                shipping.setDeliveryType(onlineCartOrder.getOrder().getShippingOption());
                shipping.setFullAddress(onlineCartOrder.getOrder().getDeliveryAddress());
                shipping.setLga(onlineCartOrder.getOrder().getAddressLga());
                shipping.setPaymentCode(paymentCode);

                OnlineCartOrder.ChannelUser staffUser = onlineCartOrder.getUser();
                System.out.println(staffUser);


                boolean added = sellPlug.sellOutOrderNow(listener, shipping, seller);
                System.out.println("Is Added: "+added);
                if(added){
                    // The local status becomes TREATED before the cloud call, so it stays TREATED
                    // even if that call fails.
                    onlineCartOrder.getOrder().setOrderStatus("TREATED");
                    setMessage("Successfully posted...Updating Cloud Records...");



                    // The cloud record is marked SOLD by license code, cart reference and payment
                    // code; the table reloads either way and only the message differs.
                    SpikeResponseMap updateState = webService.updateOrderStatus(licenseCode, onlineCartOrder.order.getCartRef(), "SOLD",paymentCode);

                    System.out.println("Updating Status: "+updateState);
                    if(updateState.isSuccess()){
                        oorders.retrackOrders();
                        setMessage("Order Posted Successfully and Order status has been updated online Successfully. ");
                        System.out.println("Order posted "+onlineCartOrder);
                    }else{
                        oorders.retrackOrders();
                        setMessage("Order updated successfully. Payment movement may have failed. pls retry ");
                        System.out.println("Order Posted Successfully but not yet synced online "+onlineCartOrder);
                    }

                }else{
                    // A failed sale sends no cloud update and leaves the table unchanged.
                    setMessage("Remote sales could not be posted due to general errors while attempting to post");
                    System.out.println("Unable to process remote sales due to unknown errors: "+onlineCartOrder);
                }

        }else{
                // An already-invoiced order is still marked SOLD online, so an earlier run whose
                // cloud update failed gets completed; here the table reloads only on success.
                setMessage("Ths order has been posted before");
                SpikeResponseMap updateState = webService.updateOrderStatus(licenseCode, onlineCartOrder.order.getCartRef(), "SOLD",paymentCode);
                System.out.println("Updating Status: "+updateState);
                if(updateState.isSuccess()){
                    oorders.retrackOrders();
                }
        }
        
        // Every branch reaches this pause before the plug is flagged complete.
        pausePlugSignal(5);
        
        setComplete(true);  
        
        
        
        
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("cartn32.png");
    }

    
    
    
    
}
