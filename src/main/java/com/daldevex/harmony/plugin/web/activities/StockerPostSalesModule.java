/*
 * Takes a posted order as a MobileOrderRequest and turns it into a completed sale, answering with
 * a JSON MobileOrderResponse. It first checks that the seller staff account exists and that the
 * cart number has not already been posted. It then builds shipping details, finds or creates the
 * customer, matches cart lines to shop items, applies group promotions, and builds payment tracks,
 * creating lodgement bank accounts as it goes. Finally it posts everything through
 * SalesTransactionPostingAction. The groupDiscounter field is shared across calls and is used only
 * by adjustForPromoProducts.
 */
package com.daldevex.harmony.plugin.web.activities;

import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.plugin.web.activities.json.MobileOrderRequest;
import com.daldevex.harmony.plugin.web.activities.json.MobileOrderResponse;
import com.daldevex.harmony.plugin.web.activities.json.MobilePaymentMethod;
import com.daldevex.harmony.plugin.web.activities.json.OrderItemRequest;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.actions.SalesTransactionPostingAction;
import com.daldevex.harmony.salespoint.models.GroupSalesManager;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.GroupSale;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesShippingInfo;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.promo.LoadGroupSaleForCodeOperation;
import com.daldevex.salespoint.operations.accounts.CreateBankAccountOperation;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.barcode.LoadItemByUniqueWebIdOperation;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.customer.CreateNewCustomerOperation;
import com.daldevex.salespoint.operations.customer.LoadCustomerWithReferenceOperation;
import com.daldevex.salespoint.operations.sales.CustomerRefundStrategy;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.shopitems.LoadHumanTypeCategoryPromoForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.users.LoadUserByStafIdOperation;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public class StockerPostSalesModule extends AbstractStockerCallModule{

    /**
     * Built once per module instance from the general sales settings read at construction, so
     * later changes to those settings do not reach this instance.
     */
    private GroupSalesManager groupDiscounter = new GroupSalesManager(UIContext.get().getGeneralSalesSettings());

    @Override
    public String getModuleId() {
        return "postsale";
    }

    /**
     * The client session id serves as the cart number, so any stored sale already carrying it
     * marks this order as a duplicate.
     */
    private boolean onlineOrderExists(com.daldevex.harmony.plugin.web.activities.json.MobileOrderRequest mo){
        Sales salesInvoice = new LoadSalesByCartNumber(mo.getClientSessionId()).operate();
        return salesInvoice!=null;
    }

    @Override
    public String getErrorResponse(Exception e){
        // Every failure comes back as a JSON response with status false and the exception message
        // appended, using the same date pattern as any dates inside the response.
        Gson gs = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        return gs.toJson(new MobileOrderResponse(false, "server error posting record. " +
                (e.getMessage())));
    }

    @Override
    public String executeModule(String moduleTemplate, ServletContext context, HttpServletRequest request,
                                BridgeSettings paramBridgeSettings) {
        String salesdata = getRequestValue("sales", request);
        System.out.println("Sales data: " + salesdata);
        // If the body cannot be read into a MobileOrderRequest, the result is null and the method
        // falls through to the "General Error" reply at the end.
        MobileOrderRequest mo = readPostObject(request, MobileOrderRequest.class);
        if(mo !=null){
            System.out.println(mo); //Load the sales person
            // The same client session id is used as the transaction id, the shipping cart
            // reference and the order id in the reply.
            String transactionId = mo.getClientSessionId();
            UserKeys sellerUser = new LoadUserByStafIdOperation(mo.getSalesStaffId()).operate();
            if(sellerUser == null){
                return writeJson(new MobileOrderResponse(Boolean.FALSE, "No staff account registered for sales from this device. See Admin"));
            }
            // This check runs before any customer or bank record is created, so a repeated post of
            // the same cart writes nothing.
            if(onlineOrderExists(mo)){
                return writeJson(new MobileOrderResponse(Boolean.FALSE, "transaction no already exists"));
            }

            SalesShippingInfo shipping = getShippingInfo(mo);

            Date confirmedDate = new Date();


            // Customer lookup or creation happens before the empty-product check, so a newly
            // created customer stays stored even when the order is then rejected for having no
            // products.
            Customer customer = getCustomer(mo, sellerUser);

            //get ordered products
            Map<Long, SalesPackBean> productsOrderMap = getOrderedProducts(mo, customer);
            // Empty here means that no cart line matched a shop item, either by barcode or by web
            // id.
            if(productsOrderMap.isEmpty()){
                return writeJson(new MobileOrderResponse(Boolean.FALSE, "No products listed in the order"));
            }
            // Must run after the product map is built, because it changes prices on the same
            // SalesPackBean objects that are then passed to the posting action.
            adjustForPromoProducts(productsOrderMap);

            System.out.println("Loaded Customer: " + customer);

            List<PaymentTrack> trackList = getPaymentType(mo, customer, sellerUser);
            System.out.println("Loaded Payment Type: "+ trackList);
            // CREDIT_GIVEN_ON_OVERPAY sets how an overpayment is handled; the transaction id
            // passed here is the client session id.
            SalesTransactionPostingAction  fastSalesAction = new SalesTransactionPostingAction(customer, productsOrderMap, transactionId, null, CustomerRefundStrategy.CREDIT_GIVEN_ON_OVERPAY, sellerUser, null);
            // No receipt is printed during posting; printing happens only after success, through
            // printeCommerceShowOptions.
            fastSalesAction.setDoNotPrintReceipt(true);

            ReceiptPrintingJobInfo receiptJob = fastSalesAction.sellItems(confirmedDate, new PostSalesListener() {
                @Override
                public void onSalesSuccessful(TransactionType salesObject, PostSalesOuput feedback, String transactId, Date transactionTime, Long amountReceived) {

                }
            }, trackList, sellerUser, shipping);
            receiptJob.setAttendantStaff(sellerUser);

            // Success is read from the action after sellItems returns, not through the listener;
            // on failure control drops to the "General Error" reply.
            boolean transactSuccess = fastSalesAction.isSalesSuccessful();
            if(transactSuccess){
                receiptJob.printeCommerceShowOptions();
                MobileOrderResponse mi = new MobileOrderResponse();
                mi.setOrderId(mo.getClientSessionId());
                mi.setComment("Sales posted successfully");
                mi.setClientSessionId(mo.getClientSessionId());
                mi.setCustomerId(customer.getOmniChannelId());
                mi.setStatus(Boolean.TRUE);
                return writeJson(mi);
            }

        }
        return writeJson(new MobileOrderResponse(false, "General Error"));
    }

    /**
     * Builds a web-channel delivery record marked PENDING and not shipped out, with a fresh random
     * UUID as the booking id and blank address fields.
     */
    private SalesShippingInfo getShippingInfo(MobileOrderRequest mo){
        SalesShippingInfo shipping = new SalesShippingInfo();
        shipping.setArea("");
        shipping.setCartRef(mo.getClientSessionId());
        shipping.setCompanyEmail("");
        shipping.setCompanyMobile("");
        shipping.setCompanyName("");
        // Latitude and longitude share one try block. If the latitude is null or unparsable,
        // neither value is set; if only the longitude fails, the latitude stays set. For example,
        // lat "6.5" and long "x" leaves only the latitude.
        try{
            shipping.setLatitude(Double.parseDouble(mo.getLocationLat()));
            shipping.setLongitude(Double.parseDouble(mo.getLocationLong()));

        }catch(NumberFormatException | NullPointerException e){}

        shipping.setCountry("");
        shipping.setDeliveryBookingId(CommonRandomNoUtils.getRandomUUID());
        shipping.setPstate("");
        shipping.setShippedOut(Boolean.FALSE);
        shipping.setChannel("web");
        shipping.setShippingStatus("PENDING");
        shipping.setOrderDate(new Date());
        shipping.setDroppointId("");
        shipping.setDeliveryType("DELIVERY");
        shipping.setFullAddress("");
        shipping.setLga("");

        return shipping;

    }
    /**
     * Finds the customer in this order: by mobile number as a reference (only when countGSMInDump
     * finds at least one number), then by customer id as a reference. If neither is found and a
     * mobile number was found, a new customer is created; otherwise the seller staff is used as
     * the customer.
     */
    private Customer getCustomer(MobileOrderRequest mo, UserKeys sellerUser){
        //Load the customer
        String customerId = mo.getCustomerId();
        String customerMobile = mo.getCustomerMobileNo();
        long totalMobile = CommonDataUtils.countGSMInDump(customerMobile);
        Customer customer = null;
        if(totalMobile>0)
            customer = new LoadCustomerWithReferenceOperation(customerMobile).operate();
        if(customer == null)
            customer = new LoadCustomerWithReferenceOperation(customerId).operate();

        // A new customer is created only when a mobile number is present; an order with only an
        // unknown customer id falls to the staff-as-customer path below.
        if(customer == null && (totalMobile > 0)){
            //Create new customer
            Customer customerInfo = new Customer();
            customerInfo.setCustomerName(mo.getCustomerName());
            customerInfo.setFirstname(mo.getCustomerName());
            customerInfo.setLastname("");
            customerInfo.setMobilePhone(customerMobile);
            customerInfo.setEmailAddress(mo.getCustomerEmail());
            customerInfo.setContactAddress("");
            customerInfo.setStateOfbase("");
            customerInfo.setLgaArea("");
            customerInfo.setCountry("");
            customerInfo.setOccupation("");
            customerInfo.setLastUpdatedTime(new Date());
            customerInfo.setRegisterDate(new Date());
            customerInfo.setReferrerName("WEB");
            customerInfo.setRelevance(2);
            customerInfo.setAge(-1);
            // A new reference number comes from UIContext, so the stored customer gets its own
            // reference rather than the request's customer id.
            String cCode = UIContext.get().createCustomerRef();
            customerInfo.setReferenceNo(cCode);
            customerInfo.setBirthDate(-1);
            customerInfo.setBirthMonth(-1);
            customerInfo.setBirthYear(2000); //any year

            customerInfo.setGender("");
            customerInfo.setTrustLevel(Customer.TrustLevel.TRUSTED);
            new CreateNewCustomerOperation(customerInfo, sellerUser).operate();

            // The local object passed to CreateNewCustomerOperation is returned as is, without
            // reloading it.
            return customerInfo;


        }
        if(customer == null)
            return new StaffAsCustomerOperation(sellerUser).operate();

        return customer;
    }




    /**
     * Matches each cart line by barcode first and then by its web item id. Lines with no match are
     * skipped, and only the first match is used. The map is keyed by shop item id, so two lines
     * resolving to the same item keep only the later one: lines for item 42 with quantities 2 and
     * then 3 leave quantity 3.
     */
    private Map<Long, SalesPackBean> getOrderedProducts(MobileOrderRequest mo, Customer customer){
        Map<Long, SalesPackBean> mapsOfItems = new HashMap<Long, SalesPackBean>();

        List<OrderItemRequest> liItems = mo.getCartItems();

        for(OrderItemRequest liItem: liItems){
            String productSku =  liItem.getBarcode();
            String productWebId = liItem.getItemId();
            List<ShopItemView> itemsViewList = new LocateShopItemViewByBarCodeOperation(productSku).operate();
            // The unit price comes from the request and is passed into setItem along with the
            // quantity.
            Long priceLng = liItem.getUnitprice();

            if(itemsViewList.isEmpty()){
                itemsViewList = new LoadItemByUniqueWebIdOperation(productWebId).operate();
                if(itemsViewList.isEmpty())
                    continue;
                ShopItemView iView = itemsViewList.get(0);
                SalesPackBean orderItemv = new SalesPackBean(iView);
                orderItemv.setItem(iView, liItem.getQuantity(), priceLng);
                mapsOfItems.put(iView.getItemId(), orderItemv);

            } else{
                ShopItemView iView = itemsViewList.get(0);
                SalesPackBean orderItemv = new SalesPackBean(iView);
                orderItemv.setItem(iView, liItem.getQuantity(), priceLng);
                mapsOfItems.put(iView.getItemId(), orderItemv);

            }
        }
        return mapsOfItems;
    }

    /**
     * Produces one PaymentTrack per payment method in the request. The method value is mapped
     * through PaymentMethod.forValue, the reference becomes the payment type id, and the amount
     * fills both the actual and the valid value. Each track starts unconfirmed and not waiting for
     * validity.
     */
    private List<PaymentTrack> getPaymentType(MobileOrderRequest mo, Customer customer, UserKeys staff){
        List<PaymentTrack> trackList = new ArrayList<PaymentTrack>();
        List<MobilePaymentMethod> paymethods = mo.getPaymentMethods();
        for(MobilePaymentMethod paymethod: paymethods){
            String paymentRef = paymethod.getReference();

            PaymentTrack ptrack = new PaymentTrack();
            ptrack.setPaymentType(PaymentMethod.forValue(paymethod.getMethod()));
            ptrack.setPaymentTypeId(paymentRef);
            ptrack.setPurposeOfPayment("");

            ptrack.setLodgmentBankId(paymethod.getMerchantBankAcc());
            ptrack.setPaymentTypeInfo(paymethod.getMerchantBank());

            //Prepare bank automatically here.
            BankAccount bba = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(paymethod.getMerchantBankAcc()).operate();
            if(bba == null){
                //create and save the bank
                BankAccount bba1 = new BankAccount();
                bba1.setAccountName(UIContext.get().getLicense().getAccountName());
                bba1.setAccountNo(paymethod.getMerchantBankAcc());
                bba1.setBankName(paymethod.getMerchantBank());
                bba1.setBankPOSRate(0.0);
                bba1.setLastTransaction(mo.getClientSessionId());
                bba1.setActive(Boolean.TRUE);
                bba1.setBranchAddress("");
                bba1.setBranchState("");
                bba1.setBranchCountry("");
                bba1.setCreationDate(new Date());
                bba1.setHasPOSPoint(Boolean.FALSE);
                bba1.setPublishOnline(Boolean.TRUE);
                CreateBankAccountOperation creatBank = new CreateBankAccountOperation(staff, bba1);
                creatBank.operate();

            }
            ptrack.setActualValue(paymethod.getAmount());
            ptrack.setAmountValid(paymethod.getAmount());
            ptrack.setConfirmed(false);
            ptrack.setWaitForValidity(false);
            trackList.add(ptrack);
        }
        return trackList;
    }

    /**
     * Groups the order's beans by promotion group code. The category promo code is tried first,
     * then the item's own promo group id; beans with neither are left untouched. Each group is
     * checked against its GroupSale and either receives the group benefit or has its prices reset
     * using four sales settings.
     */
    public void adjustForPromoProducts(Map<Long, SalesPackBean> mapsOfItems) {
        //reset the prices
        Collection<SalesPackBean> abean = mapsOfItems.values();

        // organize by groups
        Map<String, List<SalesPackBean>> groupped = new HashMap<String, List<SalesPackBean>>();
        // Keeps the group codes in first-seen order, since the HashMap itself has no order; groups
        // are then processed in the order their first item appeared.
        List<String>  llcode =  new ArrayList<String>();
        for(SalesPackBean salesPackBean: abean){
            ShopItemView view = salesPackBean.getItem();
            LoadHumanTypeCategoryPromoForItemOperation load = new LoadHumanTypeCategoryPromoForItemOperation(view.getItemId());
            String groupCode = load.operate();
            if(groupCode == null){
                ShopItem item = view.loadItemObject();
                groupCode = item.getPromoGroupId();
            }
            if(groupCode!=null){
                List<SalesPackBean> ll=groupped.get(groupCode);
                if(ll == null){
                    llcode.add(groupCode);
                    ll = new ArrayList<SalesPackBean>();
                    ll.add(salesPackBean);
                    groupped.put(groupCode, ll);
                }else{
                    ll.add(salesPackBean);
                }
            }
        }

        // The four pricing flags are read once per call, and each has a default used when the
        // setting is absent.
        SalesSettings f = new SalesSettings();
        boolean autoLoyal = f.getBoolSettingsUnitByKey("admin.policy.reward.discounted.price", Boolean.TRUE);
        boolean autoloyalty = f.getBoolSettingsUnitByKey("business.auto.prices.supported", Boolean.TRUE);
        boolean wholesaleOnly = f.getBoolSettingsUnitByKey("admin.policy.permit.bulkdiscount.wholesalers", Boolean.FALSE);
        boolean discount = f.getBoolSettingsUnitByKey("admin.policy.reward.discount.level", Boolean.FALSE);

        //determine if any group in the system would apply.
        for(String groupCode: llcode){
            GroupSale gs = new LoadGroupSaleForCodeOperation(groupCode).operate();
            // Groups with no GroupSale record are skipped and keep their prices. So are groups set
            // to auto-end whose expiry date has passed.
            if(gs == null || (gs.getAutoEndGroup() && CommonDateUtils.hasDatePassed(gs.getExpireDate())))
                continue;

            List<SalesPackBean> ll = groupped.get(groupCode);
            if(!ll.isEmpty()){
                // Sums the quantities of the group's lines and truncates the total to an integer.
                // For example, quantities 2.5 and 3.5 give 6.0, then 6; with a minimum of 3, 6 % 3
                // == 0, so the benefit applies.
                Double bulkVolume  = 0.0;
                for(SalesPackBean salesPackBean: ll){
                    bulkVolume+=salesPackBean.getQuantity();
                }
                Integer noUnique = bulkVolume.intValue();
                if(gs.getExactMultiplesOnly() && noUnique%gs.getGroupVolumeMin() == 0){
                    groupDiscounter.applyGroupSalesBenefit(gs, ll);

                } else if(!gs.getExactMultiplesOnly() && ll.size()>=gs.getGroupVolumeMin()){
                    groupDiscounter.applyGroupSalesBenefit(gs, ll);
                } else {
                    // A group that fails its test has each bean's prices recomputed from the flags
                    // read above.
                    for(SalesPackBean salesPackBean: ll){
                        salesPackBean.resetPrices(autoLoyal, autoloyalty, wholesaleOnly, discount);
                    }
                }
            }
        }
    }

}
