/*
 * Turns one online cart order into a posted point-of-sale sale. sellOutOrderNow drives the work:
 * it maps each cart line to a local stock record (fetching it from the cloud or creating a
 * delivery service when needed), resolves or registers the customer, builds the payment tracks for
 * the order's channel, and hands all of it to SalesTransactionPostingAction, printing the receipt
 * only when posting succeeds. The cart reference is reused as the transaction number and as every
 * payment tracking code, and onlineInvoiceExists checks it so a caller can avoid posting the same
 * cart twice. The seller field is set only by sellOutOrderNow, so customer creation and the staff
 * check depend on that call having been made.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.SalesCustomerLoader;
import com.daldevex.harmony.salespoint.actions.SalesTransactionPostingAction;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesShippingInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving.online.CreateStockFromUniqueRecord;
import com.daldevex.salespoint.operations.barcode.LoadItemByUniqueWebIdOperation;
import com.daldevex.salespoint.operations.customer.CreateNewCustomerOperation;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.LoadCustomerWithReferenceOperation;
import com.daldevex.salespoint.operations.sales.CreateDynamicServiceOperation;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class processes all e-Orders from Online store so that it can be
 * sold out within the POS.
 *
 */
public class SellOnlineOrdersPlug implements SalesCustomerLoader {

    /**
     * The cart order as received; the three fields below are taken from it once in the constructor
     * and are never reassigned.
     */
    private OnlineCartOrder orderSet;
    private StoreMobileCart iOrder;
    private OnlineCartCustomerInfo iCust;
    private DeliveryDetails iDelivery;
    /**
     * User passed as the posting user for the automated sale and used when stock has to be pulled
     * from the cloud.
     */
    private UserKeys autoCashier;
    private SalesShippingInfo shipping;
    /**
     * Set only by sellOutOrderNow and null before then, yet getCustomer passes it to customer
     * creation and the credit check uses it for the staff test.
     */
    private UserKeys seller;

    /**
     * theOrder must be non-null, since its order, customer and delivery parts are read straight
     * away.
     */
    public SellOnlineOrdersPlug(OnlineCartOrder theOrder, UserKeys autoCashier) {
        this.orderSet = theOrder;
        this.iOrder = this.orderSet.getOrder();
        this.iCust = this.orderSet.getCustomer();
        this.iDelivery = this.orderSet.getDelivery();
        this.autoCashier = autoCashier;
    }

    /**
     * Determine if a Proforma Invoice Already Exists. This has come from an
     * online order and it shall be created once only, to avoid doing DOUBLE
     * possting.
     *
     * @return true if a sales invoice already exists for the cart reference.
     */
    public boolean onlineInvoiceExists() {
        // A non-null result for the cart reference is the whole test.
        Sales salesInvoice = new LoadSalesByCartNumber(iOrder.getCartRef()).operate();
        return salesInvoice != null;
    }

    /**
     * Returns false without posting when no cart line resolves to a sellable item, which also
     * covers an enforced stock check that rejected the order; otherwise returns the posting
     * action's own success flag. The shipping argument also gets its channel overwritten here.
     */
    public boolean sellOutOrderNow(PostSalesListener tracker, SalesShippingInfo shipping, UserKeys seller) {
        this.shipping = shipping;
        this.seller = seller;
        String transactionId = iOrder.getCartRef();
        Date confirmedDate = iOrder.getCartTime();
        // Do Quick Mapping from iOrder Items to Sales Pack beans...
        System.out.println("processing.." + this.iOrder);
        // Runs before the customer is resolved, so an empty map ends the call before any customer
        // lookup or creation happens.
        Map<Long, SalesPackBean> productsOrderMap = getOrderedProducts();
        //check
        if (productsOrderMap.isEmpty()) {
            System.out.println("Empty Order Pack...Ignoring Sales of Online Orders");
            return false;
        }
        //Do Determine the Customer here....
        Customer customer = getCustomer();
        System.out.println("Loaded Customer: " + customer);
        //Do the Payments Here
        String devicesTerm = iOrder.getPostedFrom();
        // Only a case-insensitive "APP" chooses per-method payments; "WEB", any other value and
        // null all fall to the single online-payment track.
        boolean devicesPost = false; //It can be APP, WEB
        if (devicesTerm != null && devicesTerm.equalsIgnoreCase("APP")) {
            devicesPost = true;
        }
        if (devicesTerm != null) {
            // The channel is stored in lower case, so a posted-from value of APP becomes app; a
            // null value leaves the shipping channel unchanged.
            shipping.setChannel(devicesTerm.toLowerCase());
        }
        List<PaymentTrack> trackList;
        if (devicesPost) {
            trackList = getPaymentTypeForDevices();
        } else {
            trackList = getWebSourcePaymentType(iOrder.getPaymentReference());
        }
        System.out.println("Loaded Payment Type: " + trackList);
        // The cart reference becomes the transaction id and autoCashier is passed as the posting
        // user.
        SalesTransactionPostingAction fastSalesAction = new SalesTransactionPostingAction(customer, productsOrderMap,
                transactionId, null, autoCashier, null);
        fastSalesAction.setDoNotPrintReceipt(false);
        fastSalesAction.setAutomatedPost(true);
        fastSalesAction.setChannel(iOrder.getOrderSource());
        // The order's cart time, not the current time, is used as the sale date.
        ReceiptPrintingJobInfo receiptJob = fastSalesAction.sellItems(confirmedDate, tracker, trackList, seller, shipping);
        boolean transactSuccess = fastSalesAction.isSalesSuccessful();
        System.out.println("Posting status: " + transactSuccess);
        // The receipt job is only used after a successful post.
        if (transactSuccess) {
            //do Print Now
            receiptJob.printeCommerceShowOptions();
        }
        return transactSuccess;
    }

    /**
     * Builds one confirmed track per payment amount greater than zero, in the fixed order cash,
     * check, mobile, card, credit; zero or negative amounts add nothing, so an order with no
     * positive amount gives an empty list. All tracks share the cart reference as tracking code
     * and the cart time as validity and lodgement dates.
     */
    private List<PaymentTrack> getPaymentTypeForDevices() {
        //Do the Payments Here
        long cashPayment = iOrder.getAmountPaidInCash();
        long cardPayment = iOrder.getAmountPaidInEPay();
        long ccheckPayment = iOrder.getAmountPaidInCheck();
        long creditPayment = iOrder.getAmountPaidInCredit();
        long kobobitPayment = iOrder.getAmountPaidInMPay();
        Date confirmedDate = iOrder.getCartTime();
        String transactionNo = iOrder.getCartRef();

        List<PaymentTrack> trackList = new ArrayList<PaymentTrack>();
        if (cashPayment > 0) {
            PaymentTrack ptrack = new PaymentTrack();
            ptrack.setPaymentType(PaymentMethod.CASH);
            ptrack.setPaymentTypeId("");
            ptrack.setPurposeOfPayment("");
            ptrack.setActualValue(cashPayment);
            ptrack.setAmountValid(cashPayment);
            ptrack.setTrackingCode(transactionNo);
            ptrack.setPaymentTypeInfo("Cash Payment");
            ptrack.setRemarks("Cash Paid to " + iOrder.getPostedBy());
            ptrack.setValidityDate(confirmedDate);
            ptrack.setConfirmed(true);
            ptrack.setLodgementDate(confirmedDate);
            ptrack.setLodgementTime(confirmedDate);
            ptrack.setWaitForValidity(false);
            trackList.add(ptrack);
        }

        if (ccheckPayment > 0) {
            PaymentTrack ptrack = new PaymentTrack();
            ptrack.setPaymentType(PaymentMethod.BANK_CHECK);
            ptrack.setPaymentTypeId("");
            ptrack.setPurposeOfPayment("");
            ptrack.setActualValue(ccheckPayment);
            ptrack.setAmountValid(ccheckPayment);
            ptrack.setTrackingCode(transactionNo);
            ptrack.setPaymentTypeInfo("Check Payment");
            ptrack.setRemarks("Check/Transfer Paid to " + iOrder.getPostedBy());
            ptrack.setValidityDate(confirmedDate);
            ptrack.setConfirmed(true);
            ptrack.setLodgementDate(confirmedDate);
            ptrack.setLodgementTime(confirmedDate);
            ptrack.setWaitForValidity(false);
            trackList.add(ptrack);
        }

        // The mobile amount is booked under the USSD payment method.
        if (kobobitPayment > 0) {
            PaymentTrack ptrack = new PaymentTrack();
            ptrack.setPaymentType(PaymentMethod.USSD);
            ptrack.setPaymentTypeId("");
            ptrack.setPurposeOfPayment("");
            ptrack.setActualValue(kobobitPayment);
            ptrack.setAmountValid(kobobitPayment);
            ptrack.setTrackingCode(transactionNo);
            ptrack.setPaymentTypeInfo("Mobile Payment");
            ptrack.setRemarks("Mobile Pay Paid to " + iOrder.getPostedBy());
            ptrack.setValidityDate(confirmedDate);
            ptrack.setConfirmed(true);
            ptrack.setLodgementDate(confirmedDate);
            ptrack.setLodgementTime(confirmedDate);
            ptrack.setWaitForValidity(false);
            trackList.add(ptrack);
        }

        if (cardPayment > 0) {
            PaymentTrack ptrack = new PaymentTrack();
            ptrack.setPaymentType(PaymentMethod.ECARD);
            ptrack.setPaymentTypeId("");
            ptrack.setPurposeOfPayment("");
            ptrack.setActualValue(cardPayment);
            ptrack.setAmountValid(cardPayment);
            ptrack.setTrackingCode(transactionNo);
            ptrack.setPaymentTypeInfo("Card Payment");
            ptrack.setRemarks("Card Paid to " + iOrder.getPostedBy());
            ptrack.setValidityDate(confirmedDate);
            ptrack.setConfirmed(true);
            ptrack.setLodgementDate(confirmedDate);
            ptrack.setLodgementTime(confirmedDate);
            ptrack.setWaitForValidity(false);
            trackList.add(ptrack);
        }

        // The credit track is added only when the customer is not staff for this seller and the
        // wallet balance covers the whole credit amount; otherwise the credit part is dropped, not
        // reduced, so with credit 5000 and balance 3000 no credit track is made and the list
        // totals 5000 less than the order's payments.
        if (creditPayment > 0) {
            //There can only be a credit if customer is KNOWN AND NOT A WALKIN.
            Customer customer = getCustomer();
            boolean isStaff = customer.isStaff(seller);
            if (!isStaff) {
                //Get Outstanding of this customer...
                Long totalCredit = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate();
                // A missing balance counts as zero, so any positive credit then fails the check
                // below.
                if (totalCredit == null) {
                    totalCredit = new Long(0);
                }
                if (totalCredit >= creditPayment) {
                    //Handle Credit payment...
                    PaymentTrack ptrack = new PaymentTrack();
                    ptrack.setActualValue(creditPayment);
                    ptrack.setAmountValid(creditPayment);
                    ptrack.setPaymentType(PaymentMethod.CREDIT);
                    ptrack.setTrackingCode(transactionNo);
                    ptrack.setPaymentTypeInfo(L.say("Customer Payment", ""));
                    ptrack.setRemarks("Customer Verified");
                    ptrack.setValidityDate(confirmedDate);
                    ptrack.setConfirmed(true);
                    ptrack.setLodgmentBankId("");
                    ptrack.setLodgementDate(confirmedDate);
                    ptrack.setLodgementTime(confirmedDate);
                    ptrack.setWaitForValidity(false);
                    trackList.add(ptrack);
                }
            }
        }
        return trackList;
    }

    /**
     * Non-app orders get a single confirmed WEB_PAY track for the order's total paid amount,
     * carrying the payment reference as its type id.
     */
    private List<PaymentTrack> getWebSourcePaymentType(String paymentCode) {
        Date confirmedDate = iOrder.getCartTime();
        String transactionNo = iOrder.getCartRef();
        List<PaymentTrack> trackList = new ArrayList<PaymentTrack>();

        PaymentTrack ptrack = new PaymentTrack();
        ptrack.setPaymentType(PaymentMethod.WEB_PAY);
        ptrack.setPaymentTypeId(paymentCode);
        ptrack.setPurposeOfPayment("");
        ptrack.setActualValue(iOrder.getTotalPaid());
        ptrack.setAmountValid(iOrder.getTotalPaid());
        ptrack.setTrackingCode(transactionNo);
        ptrack.setPaymentTypeInfo("Online Payment");
        ptrack.setRemarks("Ordered Online");
        ptrack.setValidityDate(confirmedDate);
        ptrack.setConfirmed(true);
        ptrack.setLodgementDate(confirmedDate);
        ptrack.setLodgementTime(confirmedDate);
        ptrack.setWaitForValidity(false);
        trackList.add(ptrack);

        return trackList;
    }

    private Long calcPaymentsFromItems() {
        List<StoreMobileCartItem> orderItemsObjs = orderSet.getItems();
        Double total = 0d;
        for (StoreMobileCartItem item : orderItemsObjs) {
            total += (item.getItemQty() * item.getItemUnitPrice().longValue());
        }
        return total.longValue();
    }

    /**
     * Builds the items to sell, keyed by local item id; two cart lines that resolve to the same
     * item leave only the later line in the map. Quantity and unit price come from the cart line,
     * not from the local record.
     */
    private Map<Long, SalesPackBean> getOrderedProducts() {
        Map<Long, SalesPackBean> mapsOfItems = new HashMap<Long, SalesPackBean>();
        // The store id, and the sales currency read per line, are used only when a delivery
        // service has to be created.
        final String storeId = UIContext.get().getStoreDataExchangeId();
        List<StoreMobileCartItem> orderItemsObjs = orderSet.getItems();

        // when enforced, an item without enough stock empties the list, so no part of the order is sold
        boolean enforceonlinecheck = HADataBinder.getBool("sales.ecart.enforce.central.checkout", false);
        for (StoreMobileCartItem item : orderItemsObjs) {
            Global.log(this, "Web Order item: " + item);
            String itemCode = item.getItemId();//unique web item id
            Money money = UIContext.get().getSalesCurrency();
            // When several local records share the web id, only the first is used.
            List<ShopItemView> itemsViewList = new LoadItemByUniqueWebIdOperation(itemCode).operate();
            if (itemsViewList.isEmpty()) {
                //this should not be right now, this item should be downloadedfrom cloud for this to exist in this store
                ShopItemView iView = new CreateStockFromUniqueRecord(itemCode).processStockFromCloud(autoCashier);
                Global.log(this, "Cannot Find the product locally, finding it online:..." + iView);
                if (iView != null) {
                    // With enforcement on, the cloud-created stock must hold at least the ordered
                    // quantity, e.g. a volume of 3 allows quantity 3 but not 4.
                    if (enforceonlinecheck && iView.getVolume() >= item.getItemQty()) {
                        SalesPackBean orderItemv = new SalesPackBean(iView);
                        orderItemv.setItem(iView, item.getItemQty(), item.getItemUnitPrice());
                        mapsOfItems.put(iView.getItemId(), orderItemv);
                    } else if (iView != null && !enforceonlinecheck) {
                        SalesPackBean orderItemv = new SalesPackBean(iView);
                        orderItemv.setItem(iView, item.getItemQty(), item.getItemUnitPrice());
                        mapsOfItems.put(iView.getItemId(), orderItemv);
                    } else {
                        System.out.println(">>>>>Stock level guaranteed and this will not go thru 2");
                        mapsOfItems.clear();
                        return mapsOfItems;
                    }
                } else {
                    System.out.println("Unable to find item...");
                    Global.logError(this, "Unable to find item: " + itemCode);
                    // A line whose barcode contains "delivery" is sold as a service made on the
                    // fly at the cart line's unit price; other unknown lines are skipped when
                    // enforcement is off, so the rest of the order still sells.
                    if (item.getItemBarcode().contains("delivery")) {
                        // we need to create the item here
                        String title = item.getItemName();
                        if (title == null) {
                            title = "Delivery Service";
                        }
                        iView = new CreateDynamicServiceOperation(title, itemCode, seller, item.getItemUnitPrice(), storeId, money).operate();
                        if (iView != null) {
                            SalesPackBean orderItemv = new SalesPackBean(iView);
                            orderItemv.setItem(iView, item.getItemQty(), item.getItemUnitPrice());
                            mapsOfItems.put(iView.getItemId(), orderItemv);
                        } else {
                            System.out.println("Error: Unable to create delivery service");
                        }
                    }
                    // With enforcement on, this branch ends the scan of further lines; when no
                    // service was made, the map is emptied so nothing is sold.
                    if (enforceonlinecheck) {
                        System.out.println("Stock level guaranteed and this will not go thru 1");
                        if (iView == null) {
                            mapsOfItems.clear();
                        }
                        return mapsOfItems;
                    }
                }
            } else {
                //Now Convert this to SaleBeanPack
                //Check if this Item Is not available in this store...
                //no need to check if the list is empty, .....it is not
                ShopItemView iView = itemsViewList.get(0);
                // Same stock rule as for cloud-fetched items: an enforced order needs local volume
                // at least equal to the ordered quantity, and one short line empties the whole
                // map.
                if (enforceonlinecheck && iView.getVolume() >= item.getItemQty()) {
                    SalesPackBean orderItemv = new SalesPackBean(iView);
                    orderItemv.setItem(iView, item.getItemQty(), item.getItemUnitPrice());
                    mapsOfItems.put(iView.getItemId(), orderItemv);
                } else if (iView != null && !enforceonlinecheck) {
                    SalesPackBean orderItemv = new SalesPackBean(iView);
                    orderItemv.setItem(iView, item.getItemQty(), item.getItemUnitPrice());
                    mapsOfItems.put(iView.getItemId(), orderItemv);
                } else {
                    System.out.println(">>>>>Stock level guaranteed and this will not go thru 3");
                    mapsOfItems.clear();
                    return mapsOfItems;
                }

            }
        }
        return mapsOfItems;
    }

    /**
     * Both loader callbacks do a fresh lookup through getCustomer instead of returning a kept
     * value.
     */
    @Override
    public Customer getLastActiveCustomer() {
        return getCustomer();
    }

    @Override
    public Customer reloadCustomer() {
        return getCustomer();
    }

    /**
     * Finds the customer by omni-channel id first, then by the cart customer's mobile, then by
     * email, and registers a new customer only when none matches. Nothing is cached, so each call
     * repeats the lookups.
     */
    public Customer getCustomer() {
        Customer icustomer = new LoadCustomerWithReferenceOperation.LoadCustomerWithOmniChannelIdOperation(iCust.getOnlineId()).operate();
        if (icustomer == null) {
            String userId = iCust.getUserMobile();
            //first check existence of the customer
            Customer customer = new LoadCustomerWithReferenceOperation(userId).operate();
            if (customer == null) {
                customer = new LoadCustomerWithReferenceOperation(iCust.getUserMobile()).operate();
                if (customer == null) {
                    customer = new LoadCustomerWithReferenceOperation(iCust.getUserEmail()).operate();
                }
            }
            if (customer == null) {
                //No Existenceof the customer, have to create one
                Customer customerInfo = new Customer();
                customerInfo.setCustomerName(iOrder.getFirstName());
                customerInfo.setFirstname(iOrder.getFirstName());
                customerInfo.setLastname(iOrder.getLastName());
                customerInfo.setMobilePhone(iOrder.getUserMobileNo());
                customerInfo.setEmailAddress(iOrder.getUserEmail());
                customerInfo.setContactAddress(iOrder.getAddressLine());
                customerInfo.setStateOfbase(iOrder.getAddressState());
                customerInfo.setOmniChannelId(iCust.getOnlineId());
                customerInfo.setLastUpdatedTime(new Date());
                // create rest      
                customerInfo.setRegisterDate(new Date());
                customerInfo.setReferrerName("WEB");
                customerInfo.setRelevance(2);
                customerInfo.setAge(-1);
                // A fresh reference number is drawn for each created customer.
                String cCode = UIContext.get().createCustomerRef();
                customerInfo.setReferenceNo(cCode);
                customerInfo.setBirthDate(-1);
                customerInfo.setBirthMonth(-1);
                customerInfo.setBirthYear(2000);
                customerInfo.setGender("");
                customerInfo.setTrustLevel(Customer.TrustLevel.TRUSTED);
                CreateNewCustomerOperation custCreate = new CreateNewCustomerOperation(customerInfo, this.seller);
                custCreate.operate();
                return customerInfo;
            } else {
                //Customer foud, likely to be known to the entity. Update the Omni Id and proceed
                if (customer.getOmniChannelId() == null) {
                    customer.setOmniChannelId(iCust.getOnlineId());
                    customer.setLastUpdatedTime(new Date());
                    DefaultUpdateDataOperation ops = new DefaultUpdateDataOperation(customer);
                    ops.operate();
                }
                return customer;
            }
        } else {
            return icustomer;
        }
    }
}
