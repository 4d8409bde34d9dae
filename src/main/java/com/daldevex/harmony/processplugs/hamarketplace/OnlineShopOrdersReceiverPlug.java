/*
 * Polls a remote service for online shop orders within a fixed date window, and turns each new
 * order into a local pending web deposit order. computeUpdate downloads the order group and skips
 * any cart whose reference already exists as a deposit. It hands the rest to addNewOrderSet, which
 * resolves a staff user and a customer, matches each cart line to a local or cloud-created stock
 * item, and places the order with its items. After each step, the application window's
 * notification icon shows the received total minus skipped and added orders. Successfully placed
 * orders are also pushed into the optional deposit model.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.ResponseBundle;
import com.daldevex.data.utils.sound.SoundWavePlayer;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.orders.CreateOrderWithItemsWithPaymentsOperation;
import com.daldevex.harmony.data.orders.DepositOperations;
import com.daldevex.harmony.data.orders.OrderStatus;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.salespoint.deposit.DepositManagementModel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving.online.CreateStockFromOnlineRecord;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.customer.CreateNewCustomerOperation;
import com.daldevex.salespoint.operations.customer.LoadCustomerByMobilePhoneOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.spikeservice.connect.ParamUnit;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class OnlineShopOrdersReceiverPlug extends AbstractSpikeActivityPlug {

    /**
     * Start and end of the window sent with every download. Both are fixed at construction, so
     * every poll asks for the same range.
     */
    private final Date startDate;
    private final Date endDate;
    /**
     * Deposit view model that receives each newly placed order. It may be null, in which case
     * orders are only stored.
     */
    private final DepositManagementModel demodel;

    public OnlineShopOrdersReceiverPlug(Date startDate, Date endDate, DepositManagementModel demodel) {
        this.setMessage("Opening order monitoring service");
        this.startDate = startDate;
        this.endDate = endDate;
        this.demodel = demodel;
    }

    @Override
    public String getEventName() {
        return "Remote order monitor";
    }
    /**
     * Count of orders placed during the current poll. It is reset only when a download returns a
     * group, and is used with the received total to compute the pending count on the notification
     * icon.
     */
    private int addedOrders = 0;

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel model, final int row, final int col) throws Exception {
        this.setStarted(true);
        LINT license = UIContext.get().getLicense();
        this.setMessage("Monitoring Online Requests For Store Products");
        String linCode = license.getLicenseCode();
        String sessionKey = UIContext.get().getSessionKey();
        HarmonySyncAPIConnector webService = UIContext.get().getApiConnect();
        // The request carries the license code, the window dates and the session key. A null group
        // means there is nothing to process, and the method goes straight to marking the pass
        // complete.
        OnlineCartOrderGroup orderGroup = webService.downloadRemoteOrders(new ParamUnit("cy", linCode), new ParamUnit("date1", this.startDate), new ParamUnit("date2", endDate), new ParamUnit("sk", sessionKey));
        if (orderGroup != null) {
            // The ring sound and the first icon count happen for any non-null group, even one
            // whose orders all turn out to be already stored.
            new SoundWavePlayer("ring.wav").playSound();
            List<OnlineCartOrder> orderSet = orderGroup.getOrderSet();
            int totalReceived = orderSet.size();
            UIContext.get().getApplicationWindow().placeNotificationIcon(totalReceived);
            addedOrders = 0;
            for (OnlineCartOrder cartOrder : orderSet) {
                StoreMobileCart cart = cartOrder.order;
                List<StoreMobileCartItem> orderItemsObj = cartOrder.getItems();
                // Already stored orders shrink the received total, so the icon counts only orders
                // still waiting. Example: with 3 received, a first order already stored gives
                // 3-1-0 = 2, a second one placed gives 2-1 = 1, and a third that fails to place
                // leaves the icon at 1.
                if (orderExists(cart)) {
                    totalReceived--;
                    UIContext.get().getApplicationWindow().placeNotificationIcon(totalReceived-addedOrders);
                    continue;
                }
                boolean added = addNewOrderSet(cart, orderItemsObj);
                if(added) {
                    addedOrders++;
                    UIContext.get().getApplicationWindow().placeNotificationIcon(totalReceived-addedOrders);
                    Global.log(this, "Order Pushed Into Record Queue..." + added);
                }
            }
        }
        // Reached after every poll, whether or not any orders came back.
        this.setComplete(true);
        this.pausePlugSignal(60L);
        refreshEventPlug();
    }

    /**
     * Treats an order as already stored when a deposit exists whose ID equals the cart reference.
     * This matches because addNewOrderSet stores that same reference as the deposit ID.
     */
    private boolean orderExists(StoreMobileCart iOrder) {
        String orderId = iOrder.getCartRef();
        DepositOperations.LoadDepositSalesByIDOperation loadOperation = new DepositOperations.LoadDepositSalesByIDOperation(orderId);
        SalesDeposit orderExists = loadOperation.operate();
        Global.log(this, "Order ;" + orderExists + "; " + iOrder.getCartRef());
        return orderExists != null;
    }

    /**
     * Returns false for an order with no item found locally or online, or when creating the order
     * fails. The caller has already skipped duplicate orders.
     */
    private boolean addNewOrderSet(StoreMobileCart iOrder, List<StoreMobileCartItem> orderItemsObjs) {
        Date orderDate = iOrder.getCartTime();
        Global.log(this, "orderDate Found: " + orderDate);
        // Job completion time is also the cart time, so both dates passed to the order operation
        // are equal.
        Date jobCompletion = iOrder.getCartTime();
        String torderId = iOrder.getCartRef();
        Global.log(this, "orderId Found: " + torderId);
        String remarks = "";
        // Orders created here get the tracking ID "WEB", which matches the deposit type set below
        // and the referrer on newly created customers.
        String jobTrackingId = "WEB";
        List<Customer> customers = (List) new LoadCustomerByMobilePhoneOperation.ListCustomersWithMobileOperation(iOrder.getUserMobileNo()).operate();
        Global.log(this, "Customer Found: " + customers);
        Customer customerInfo = null;
        Global.log(this, "Customer Found: " + customerInfo);
        // This staff user records the new customer, any cloud-created stock and the order, where
        // it is passed as both staff arguments. The web user is preferred and the admin user is
        // the fallback.
        UserKeys staff = new LoadAdminUserOperation.LoadWebUserOperation().operate();
        if (staff == null) {
            staff = new LoadAdminUserOperation().operate();
        }
        // Customer lookup tries the mobile number first, then the email, taking the first match of
        // each. Only when both find nobody is a new customer built from the cart details and
        // stored.
        if (!customers.isEmpty()) {
            customerInfo = customers.get(0);
        } else {
            customers = (List) new LoadCustomerByMobilePhoneOperation.ListCustomersWithEmailOperation(iOrder.getUserEmail()).operate();
            if (!customers.isEmpty()) {
                customerInfo = customers.get(0);
            } else {
                //create new customer object
                customerInfo = new Customer();
                customerInfo.setCustomerName(iOrder.getFirstName());
                customerInfo.setMobilePhone(iOrder.getUserMobileNo());
                customerInfo.setEmailAddress(iOrder.getUserEmail());
                customerInfo.setContactAddress(iOrder.getAddressLine());
                customerInfo.setStateOfbase(iOrder.getAddressState());
                customerInfo.setLastUpdatedTime(new Date());
                customerInfo.setRegisterDate(new Date());
                customerInfo.setReferrerName("WEB");
                customerInfo.setRelevance(2);
                customerInfo.setAge(1);
                String customerRef = UIContext.get().createCustomerRef();
                customerInfo.setReferenceNo(customerRef);
                // New customers get fixed profile values (birth day 1, birth month -1, age 1,
                // relevance 2) and are marked trusted.
                customerInfo.setBirthDate(1);
                customerInfo.setBirthMonth(-1);
                customerInfo.setTrustLevel(Customer.TrustLevel.TRUSTED);
                //push customer object into storage
                new CreateNewCustomerOperation(customerInfo, staff).operate();
            }
        }
        // queryPaymentGateways returns a new empty list, so orders are placed with no payment
        // tracks. The cart's payment provider, reference and type are still copied onto the order
        // below.
        List<PaymentTrack> payments = this.queryPaymentGateways(iOrder.getCartRef());
        List<SalesPackBean> itemsBeingOrdered = new ArrayList<>();

        for (StoreMobileCartItem item : orderItemsObjs) {
            Global.log(this, "Web Order item: " + item);
            String itemCode = item.getItemBarcode();
            List<ShopItemView> itemsViewList = (List) new LocateShopItemViewByBarCodeOperation(itemCode).operate();
            ShopItemView shopItem = null;
            // An item with no local barcode match is created from the cloud record. If that
            // returns null, the line is dropped from the order without failing it.
            if (itemsViewList.isEmpty()) {
                shopItem = new CreateStockFromOnlineRecord(itemCode).processStockFromCloud(staff);
                Global.log(this, "Cannot Find the product locally, finding it online:..." + shopItem);
                if (shopItem == null) {
                    continue;
                }
                SalesPackBean packBean = new SalesPackBean(shopItem);
                packBean.setItem(shopItem, item.getItemQty());
                itemsBeingOrdered.add(packBean);
                continue;
            }
            // Among local matches, the first view with positive volume wins, otherwise the first
            // view. Example: volumes 0, 5, 3 pick the second view, and volumes 0, 0 pick the
            // first.
            for (ShopItemView view : itemsViewList) {
                if (view.getVolume() > 0) {
                    shopItem = view;
                    break;
                }
            }
            if (shopItem == null) {
                shopItem = itemsViewList.get(0);
            }
            SalesPackBean packBean = new SalesPackBean(shopItem);
            packBean.setItem(shopItem, item.getItemQty());
            itemsBeingOrdered.add(packBean);
        }
        // Reached when every line was dropped, and also for an order with no lines at all.
        if (itemsBeingOrdered.isEmpty()) {
            Global.log(this, "No Items In Store Matches the requested Order");
            return false;
        }
        //order details
        SalesDeposit order = new SalesDeposit();
        order.setDepositId(iOrder.getCartRef());
        // Amounts are stored scaled by 100, so a total price of 25 becomes 2500. Shipping cost is
        // scaled the same way.
        order.setTotalAmountOfOrder(iOrder.getTotalOrderPrice() * 100L);
        order.setShippingAddress(iOrder.getDeliveryAddress());
        order.setMobileTrackingId(iOrder.getCartRef());
        order.setDropPointAddress(iOrder.getDropPointCode());
        order.setOrderStatus(OrderStatus.PENDING);
        order.setCostOfShipping(iOrder.getLogisticsCost() * 100L);
        order.setOrderDate(iOrder.getCartTime());
        order.setTreated(Boolean.FALSE);
        order.setExpectedDeliveryDate(iOrder.getDueDate());

        order.setPaymentProvider(iOrder.getPaymentProvider());
        order.setPaymentReference(iOrder.getPaymentReference());
        order.setPaymentType(iOrder.getPaymentType());
        order.setDepositType("WEB");
        // The cart reference is passed as the order key and was also set as the deposit ID above,
        // which is the value orderExists later looks up.
        CreateOrderWithItemsWithPaymentsOperation placeOrder = new CreateOrderWithItemsWithPaymentsOperation(iOrder.getCartRef(), order, orderDate, staff, staff, itemsBeingOrdered, customerInfo, remarks, payments, jobTrackingId, jobCompletion);
        ResponseBundle resp = placeOrder.operate();
        Global.log(this, "ResponseBundle Found: " + resp);
        // The deposit model is updated only on success, and a null response counts as failure.
        if (resp != null && resp.getOperationSuccess()) {
            if (demodel != null) {
                demodel.addNewOrder(placeOrder.getDepositOrderObject());
            }
        }
        return resp != null && resp.getOperationSuccess();
    }

    /**
     * Returns a new empty list, whatever the order ID.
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
