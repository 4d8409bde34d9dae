/*
 * Records a point-of-sale sale, or a later payment against an existing sale, inside one
 * EntityManager unit of work. performBusiness creates or loads the Sales row and closes any
 * invoice that shares its cart number. It stores each PaymentTrack and routes it by payment type
 * to wallet, gift card, loyalty or ledger postings. New sales then pass through createNewSales,
 * which totals the cart, settles change, overpay credit and IOU balances, posts journals and
 * deducts stock line by line, and then applies promotions, gift cards, loyalty points and staff
 * commission. Updates pass through createNewSalesUpdate instead. Instance fields carry state
 * between these steps and are not reset, apart from loyaltyValueEarned, so an instance is set up
 * for a single call.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.harmony.data.orders.JobProcessingStatus;
import com.daldevex.harmony.data.orders.OrderStatus;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.users.UserDiscountPolicy;
import com.daldevex.salespoint.audit.AuditMode;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.MobileMoney;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Promotion;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.SalesPackProcessing;
import com.daldevex.salespoint.entities.SalesShippingInfo;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.StoreGiftCard;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.SupplierPayable;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.StockReductionOperation;
import com.daldevex.salespoint.inventory.promo.GiftCardOperations;
import com.daldevex.salespoint.inventory.promo.PromoDiscountType;
import com.daldevex.salespoint.inventory.promo.PromoOperationManager;
import com.daldevex.salespoint.inventory.promo.PromoUsageType;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.AccountsPostingOperation;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.bonus.AddBonusToCustomerOperation;
import com.daldevex.salespoint.operations.customer.bonus.LoyaltyPointsManager;
import com.daldevex.salespoint.operations.customer.bonus.SumPointsForCustomer;
import com.daldevex.salespoint.operations.inventory.CompositionBuilderOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.CountPendingStockOperation;
import com.daldevex.salespoint.operations.store.ListNextPendingStockOperation;
import com.daldevex.salespoint.operations.store.ReleaseBufferStockOperation;

import ha.lang.L;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;

import static com.daldevex.data.utils.CommonMathsUtil.formatToOrdinaryViewable;
import static com.daldevex.data.utils.CommonMathsUtil.formatToViewable;

/**
 * Posts the creation or update of Sales
 *
 */
public class PostSalesOperation extends AbstractReadDataOperation<PostSalesOuput> {

    /**
     * Salesperson who owns the sale. On the update path performBusiness replaces it with the
     * salesperson stored on the existing sale before any lookup uses it.
     */
    private Long staffSellingId;
    private Long salesAttendantStaffId;
    /**
     * Staff member performing this posting. Their staff id is stamped on every payment as cashier
     * id, and they become the sale's lastUpdatedBy.
     */
    private final Long updatingStaffId;
    private Long customerId;
    /**
     * Cart lines. For a new sale each line becomes a SalesPack with stock, journal and promotion
     * effects. On the update path the lines only feed the FinalSalesBean and the loyalty bonus.
     */
    private final List<SalesPackBean> itemsInCart;
    private final Date salesDate;
    /**
     * Holds the caller's own list. Change, IOU, repayment and change-credit tracks are appended to
     * it during the call, so it must be mutable, and the caller sees the additions.
     */
    private final List<PaymentTrack> paymentsMade;
    /**
     * Payments whose type code is 1. Only this subset is handed to AddBonusToCustomerOperation
     * when loyalty points are awarded.
     */
    private final List<PaymentTrack> actualCashPayMade;
    /**
     * Cart number of the sale. It is also the reference used to match invoices, tag payments and
     * label every ledger posting. On updates it is reloaded from the stored sale.
     */
    private String transactionCode;
    /**
     * Decides what happens to overpayment beyond the change handed out. Credit, gift card and
     * credit note handling can switch it to CREDIT_GIVEN_ON_OVERPAY partway through the call, so
     * the excess is then credited to the customer's wallet. It must be non-null whenever there is
     * excess to settle.
     */
    private CustomerRefundStrategy decisionOnChange;
    private String storeId;
    private String channelId;
    /**
     * Settings source queried by key throughout the call. Each flag is read at the point of use,
     * not cached.
     */
    private final HarmonySettings salesSettings;
    /**
     * Stored as the sale's delivery due time. Constructors that take no explicit delivery date set
     * it to the sale date.
     */
    private final Date orderDeliveryDate;

    /**
     * Plain cart sale. channel keeps its "DIRECT" default, so the sales type becomes the device
     * name, and remarks and status keep their defaults "OK" and "PENDING".
     */
    public PostSalesOperation(HarmonySettings settings, Long staffSellingId, Long salesAttendantStaffId,
            Long customerId, List<SalesPackBean> itemsInCart, Date salesDate, List<PaymentTrack> paymentsMade,
            String transactionCode, CustomerRefundStrategy overPayStrategy, Long changeGiven, String storeId, String channelId) {
        this.staffSellingId = staffSellingId;
        this.salesAttendantStaffId = salesAttendantStaffId;
        this.updatingStaffId = staffSellingId;
        this.customerId = customerId;
        this.itemsInCart = itemsInCart;
        this.salesDate = salesDate;
        this.paymentsMade = paymentsMade;
        this.transactionCode = transactionCode;
        this.decisionOnChange = overPayStrategy;
        this.storeId = storeId;
        this.changeGiven = changeGiven;
        this.channelId = channelId;
        productWithIssuesList = new ArrayList<>();
        actualCashPayMade = new ArrayList<>();
        salesSettings = settings;
        orderDeliveryDate = salesDate;
    }
    
    /**
     * Cart sale with an explicit delivery date and channel. channelId is stored as the sales
     * device id, while channel decides whether the sale is typed as CLOUD.
     */
    public PostSalesOperation(HarmonySettings settings, Long staffSellingId, Long salesAttendantStaffId,
            Long customerId, 
            List<SalesPackBean> itemsInCart, 
            Date salesDate, List<PaymentTrack> paymentsMade,
            String transactionCode, CustomerRefundStrategy overPayStrategy, Long changeGiven,
            String storeId, String channelId, Date orderDeliveryDate, String channel) {
        this.staffSellingId = staffSellingId;
        this.salesAttendantStaffId = salesAttendantStaffId;
        this.updatingStaffId = staffSellingId;
        this.customerId = customerId;
        this.channel = channel;
        this.itemsInCart = itemsInCart;
        this.salesDate = salesDate;
        this.paymentsMade = paymentsMade;
        this.transactionCode = transactionCode;
        this.decisionOnChange = overPayStrategy;
        this.storeId = storeId;
        this.changeGiven = changeGiven;
        this.channelId = channelId;
        productWithIssuesList = new ArrayList<>();
        actualCashPayMade = new ArrayList<>();
        salesSettings = settings;
        this.orderDeliveryDate = orderDeliveryDate;
    }
    
    /**
     * Written to the sale as its remarks. Overwritten by constructors that take a FinalSalesBean.
     */
    private String remarks = "OK";
    /**
     * Only the value "PROCESSING" (case-insensitive) has an effect: performBusiness then creates a
     * SalesPackProcessing job record for the cart.
     */
    private String status = "PENDING";
    /**
     * When non-empty it replaces the customer's stored delivery address during performBusiness.
     */
    private String deliveryAddress;
    /**
     * Any value other than "DIRECT" (ignoring case) makes createNewSales mark the sale type as
     * "CLOUD". Otherwise salesDevice is used as the type.
     */
    private String channel = "DIRECT";
    private String salesDevice = "DESKTOP";
    /**
     * Shipping details captured by the shipping constructors.
     */
    private SalesShippingInfo sinfo;
    /**
     * Deposit order this sale fulfils. When present, createNewSales links the sale to it and moves
     * the order to PROCESSING.
     */
    private SalesDeposit order;
    /**
     * Change the cashier reports handing back. It is clamped to the computed excess, so it can
     * never exceed what was actually overpaid. It must be non-null for both the new-sale and
     * update paths.
     */
    private Long changeGiven;
    /**
     * Selects the update path in performBusiness. Only the two salesId-based constructors set it.
     */
    private boolean salesUpdating;
    /**
     * Id of the sale. It is read right after persist for new sales and is used as the entity
     * reference in most ledger postings that follow.
     */
    private Long salesId;
    
    /**
     * Builds a sale from a FinalSalesBean, taking the cart lines, remarks, status and delivery
     * address from the bean together with an explicit sales device.
     */
    public PostSalesOperation(HarmonySettings settings, Long staffSellingId, Long salesAttendantStaffId,
            Long customerId, 
            FinalSalesBean salesbean, 
            Date salesDate, List<PaymentTrack> paymentsMade,
            String transactionCode, CustomerRefundStrategy overPayStrategy, Long changeGiven,
            String storeId, String channelId, Date orderDeliveryDate, String channel,String salesDevice) {
        this.staffSellingId = staffSellingId;
        this.salesAttendantStaffId = salesAttendantStaffId;
        this.updatingStaffId = staffSellingId;
        this.customerId = customerId;
        this.itemsInCart = salesbean.getOutgoingItemsList();
        this.salesDate = salesDate;
        this.paymentsMade = paymentsMade;
        this.transactionCode = transactionCode;
        this.decisionOnChange = overPayStrategy;
        this.storeId = storeId;
        this.channel = channel;
        this.salesDevice = salesDevice;
        this.changeGiven = changeGiven;
        this.channelId = channelId;
        this.remarks = salesbean.getRemarks();
        this.status = salesbean.getStatus();
        this.deliveryAddress = salesbean.getDeliveryAddress();
        productWithIssuesList = new ArrayList<>();
        actualCashPayMade = new ArrayList<>();
        salesSettings = settings;
        this.orderDeliveryDate = orderDeliveryDate;
    }
    
    /**
     * Same as the bean-based constructor with a device, except that the sales device is fixed to
     * "DESKTOP".
     */
    public PostSalesOperation(HarmonySettings settings, Long staffSellingId, Long salesAttendantStaffId,
            Long customerId, 
            FinalSalesBean salesbean, 
            Date salesDate, List<PaymentTrack> paymentsMade,
            String transactionCode, CustomerRefundStrategy overPayStrategy, Long changeGiven,
            String storeId, String channelId, Date orderDeliveryDate, String channel) {
        this.staffSellingId = staffSellingId;
        this.salesAttendantStaffId = salesAttendantStaffId;
        this.updatingStaffId = staffSellingId;
        this.customerId = customerId;
        this.itemsInCart = salesbean.getOutgoingItemsList();
        this.salesDate = salesDate;
        this.paymentsMade = paymentsMade;
        this.transactionCode = transactionCode;
        this.decisionOnChange = overPayStrategy;
        this.storeId = storeId;
        this.channel = channel;
        this.salesDevice = "DESKTOP";
        this.changeGiven = changeGiven;
        this.channelId = channelId;
        this.remarks = salesbean.getRemarks();
        this.status = salesbean.getStatus();
        this.deliveryAddress = salesbean.getDeliveryAddress();
        productWithIssuesList = new ArrayList<>();
        actualCashPayMade = new ArrayList<>();
        salesSettings = settings;
        this.orderDeliveryDate = orderDeliveryDate;
    }


    /**
     * Cart sale with shipping info. The salesDeviceId argument is stored as channelId and the
     * device type is fixed to "DESKTOP". The delivery date equals the sale date.
     */
    public PostSalesOperation(HarmonySettings settings, Long staffSellingId, Long salesAttendantStaffId,
            Long customerId, List<SalesPackBean> itemsInCart, Date salesDate, 
            List<PaymentTrack> paymentsMade, String transactionCode, CustomerRefundStrategy overPayStrategy,
            Long changeGiven, String storeId, SalesShippingInfo sinfo, String salesDeviceId, String channel) {
        this.staffSellingId = staffSellingId;
        this.updatingStaffId = staffSellingId;
        this.salesAttendantStaffId = salesAttendantStaffId;
        this.customerId = customerId;
        this.itemsInCart = itemsInCart;
        this.salesDate = salesDate;
        this.paymentsMade = paymentsMade;
        this.transactionCode = transactionCode;
        this.decisionOnChange = overPayStrategy;
        this.storeId = storeId;
        this.salesDevice = "DESKTOP";
        this.channel = channel;
        this.changeGiven = changeGiven;
        this.sinfo = sinfo;
        this.channelId = salesDeviceId;
        productWithIssuesList = new ArrayList<>();
        actualCashPayMade = new ArrayList<>();
        salesSettings = settings;
        orderDeliveryDate = salesDate;
    }
    
    /**
     * Shipping variant with the sales device given explicitly instead of defaulting to "DESKTOP".
     */
    public PostSalesOperation(HarmonySettings settings, Long staffSellingId, Long salesAttendantStaffId,
            Long customerId, List<SalesPackBean> itemsInCart, Date salesDate, 
            List<PaymentTrack> paymentsMade, String transactionCode, CustomerRefundStrategy overPayStrategy,
            Long changeGiven, String storeId, SalesShippingInfo sinfo, String salesDeviceId, String channel, String salesDevice) {
        this.staffSellingId = staffSellingId;
        this.updatingStaffId = staffSellingId;
        this.salesAttendantStaffId = salesAttendantStaffId;
        this.customerId = customerId;
        this.itemsInCart = itemsInCart;
        this.salesDate = salesDate;
        this.paymentsMade = paymentsMade;
        this.transactionCode = transactionCode;
        this.decisionOnChange = overPayStrategy;
        this.storeId = storeId;
        this.channel = channel;
        this.salesDevice = salesDevice;
        this.changeGiven = changeGiven;
        this.sinfo = sinfo;
        this.channelId = salesDeviceId;
        productWithIssuesList = new ArrayList<>();
        actualCashPayMade = new ArrayList<>();
        salesSettings = settings;
        orderDeliveryDate = salesDate;
    }


    /**
     * Sale that fulfils a deposit order. changeGiven is fixed at 0, so any overpayment is settled
     * entirely by the refund strategy. channel stays "DIRECT" and channelId is left null.
     */
    public PostSalesOperation(HarmonySettings settings, Long staffSellingId, Long salesAttendantStaffId,
            Long customerId, List<SalesPackBean> itemsInCart, Date salesDate,
            List<PaymentTrack> paymentsMade, String transactionCode, CustomerRefundStrategy overPayStrategy,
            String storeId, SalesDeposit order, SalesShippingInfo sinfo) {
        this.staffSellingId = staffSellingId;
        this.updatingStaffId = staffSellingId;
        this.salesAttendantStaffId = salesAttendantStaffId;
        this.customerId = customerId;
        this.itemsInCart = itemsInCart;
        this.salesDate = salesDate;
        this.paymentsMade = paymentsMade;
        this.transactionCode = transactionCode;
        this.decisionOnChange = overPayStrategy;
        this.storeId = storeId;
        this.order = order;
        this.sinfo = sinfo;
        this.changeGiven = 0L;
        productWithIssuesList = new ArrayList<>();
        actualCashPayMade = new ArrayList<>();
        salesSettings = settings;
        orderDeliveryDate = salesDate;
    }


    /**
     * Update constructor for paying toward an existing sale. staffSellingId, customerId and
     * transactionCode are left unset here because performBusiness copies them from the stored
     * sale. salesCashierStaffId becomes the attendant.
     */
    public PostSalesOperation(HarmonySettings settings, 
                                      Long salesId,
                                      Long salesCashierStaffId,
                                      List<PaymentTrack> paymentUpdates, 
                                      List<SalesPackBean> itemsInCart, 
                                      Long updatingStaffId, Date salesUpdateTime,
                                      CustomerRefundStrategy overPayStrategy,
                                      Long changeGiven) {
        this.updatingStaffId = updatingStaffId;
        this.salesAttendantStaffId = salesCashierStaffId;
        this.salesDate = salesUpdateTime;
        this.paymentsMade = paymentUpdates;
        this.decisionOnChange = overPayStrategy;
        this.salesId = salesId;
        this.salesUpdating = true;
        this.itemsInCart = itemsInCart;
        this.changeGiven = changeGiven;
        productWithIssuesList = new ArrayList<>();
        actualCashPayMade = new ArrayList<>();
        salesSettings = settings;
        orderDeliveryDate = salesDate;
    }

    /**
     * Update constructor in which the updating staff member also serves as the attendant.
     */
    public PostSalesOperation(HarmonySettings settings, Long salesId,
                                      List<PaymentTrack> paymentUpdates, 
                                      List<SalesPackBean> itemsInCart, 
                                      Long updatingStaffId, Date salesUpdateTime,
                                      CustomerRefundStrategy overPayStrategy,
                                      Long changeGiven) {
        this.updatingStaffId = updatingStaffId;
        this.salesAttendantStaffId = updatingStaffId;
        this.salesDate = salesUpdateTime;
        this.paymentsMade = paymentUpdates;
        this.decisionOnChange = overPayStrategy;
        this.salesId = salesId;
        this.salesUpdating = true;
        this.itemsInCart = itemsInCart;
        this.changeGiven = changeGiven;
        productWithIssuesList = new ArrayList<>();
        actualCashPayMade = new ArrayList<>();
        salesSettings = settings;
        orderDeliveryDate = salesDate;
    }
    
    /**
     * Starts true and is ANDed over all cart lines in performBusiness. It stays true only if every
     * line uses a promo code, or if the cart is empty. Being true lets a sale bypass the staff
     * discount limit.
     */
    private boolean usesPromo = true;
    /**
     * Loyalty value awarded in this call. It is reset at the start of performBusiness and copied
     * into the FinalSalesBean.
     */
    private Long loyaltyValueEarned;
    /**
     * Items short of stock. createOrLoadOutgoingCartItem adds to it under strict mode, and the
     * same list is passed to StockReductionOperation. A non-empty list turns a new sale into an
     * error result.
     */
    private List<ShopItemView> productWithIssuesList;
    
    /**
     * True only when the promotion exists, its active flag is set and true, it is current, and it
     * has not passed.
     */
    private boolean isPromoObjectApplicable(Promotion promo) {
        System.out.println("");
        return !(promo == null || promo.getActive() == null 
                || !promo.getActive() || !promo.isCurrent() || !promo.hasNotPassed());
    }

    /**
     * Runs the whole posting and returns its result. Early returns with an ERROR or ACCESS_DENIAL
     * feedback happen when loyalty rules or the discount policy reject the sale, or when stock is
     * short.
     */
    @Override
    public PostSalesOuput performBusiness(EntityManager em) throws Exception {
        // Reset first, because the bonus steps overwrite it and the output reads it.
        loyaltyValueEarned = 0L;

        Sales sales;

        // A new sale is persisted before any payments so that its id and cart number exist for the
        // payment links and ledger postings that follow.
        if (!isSalesUpdating()) {
            sales = new Sales();
            sales.setCartNumber(transactionCode);
            sales.setDeliveryDueTime(orderDeliveryDate);
            em.persist(sales);
            salesId = sales.getId();
            Global.log(this, "transactionCode: " + this.transactionCode + " " + salesId);
        } else {
            // The stored sale must exist. Salesperson, customer and cart number are taken from it
            // so the update posts against the original parties and reference.
            sales = em.find(Sales.class, salesId);
            sales.setLastUpdatedTime(salesDate);
            sales.setSynchedOnline(false);
            staffSellingId = sales.getSalesPerson().getId();
            customerId = sales.getCustomer().getId();
            transactionCode = sales.getCartNumber();
        }

        // Lookups depend on the ids settled above. On updates staffSellingId and customerId come
        // from the stored sale, so this must follow that branch.
        UserKeys salesOwnerStaff = em.find(UserKeys.class, staffSellingId);
        UserKeys salesUpdateStaff = em.find(UserKeys.class, updatingStaffId);
        UserKeys salesAttendantStaff = em.find(UserKeys.class, salesAttendantStaffId);
        Customer customer = em.find(Customer.class, customerId);
        
        // Finds invoices whose reference equals the cart number. Only the first match is closed,
        // approved and linked to this sale.
        List<CustomerInvoice> connectedInvoiceList = getQuery(em, "SELECT c FROM CustomerInvoice c WHERE c.invoiceReference=:mob")
                .setParameter("mob", transactionCode).getResultList();
        
        System.out.println("Connected Invoices....." + connectedInvoiceList);

        if (!connectedInvoiceList.isEmpty()) {
            CustomerInvoice connectedInvoiceById = connectedInvoiceList.get(0);
            connectedInvoiceById.setConnectedSales(transactionCode);
            connectedInvoiceById.setTreated(true);
            connectedInvoiceById.setLastUpdatedTime(new Date());
            connectedInvoiceById.setInvoiceClosed(true);
            connectedInvoiceById.setApproved(true);
            em.merge(connectedInvoiceById);
        }

        // The customer is marked unsynced with a fresh update time and last purchase date on every
        // posting.
        customer.setLastUpdatedTime(new Date());
        customer.setLastPurchaseDate(salesDate);
        customer.setSynchedOnline(false);

        if (deliveryAddress != null && !deliveryAddress.isEmpty()) {
            customer.setDeliveryAddress(deliveryAddress);
        }
        System.out.println("Writing out for customer ref: " + customer.getReferenceNo());

        //calculate actual payment.
        Long amountReceived = 0L;
        System.out.println("Payments TAKEN: " + paymentsMade);
        
        // When enabled, card payments are debited to the POS account rather than the bank account
        // in the journal routine.
        boolean useReconcilePOS = salesSettings
                .getBoolSettingsUnitByKey(em, "admin.policy.enable.posaccounts", false);

        // Each payment is tagged, saved and posted. amountReceived sums the confirmed values that
        // later drive balance, change and overpay handling.
        for (PaymentTrack payment : paymentsMade) {
            // type 1 is a cash payment
            if (payment.getPaymentType().getType() == 1) {
                actualCashPayMade.add(payment);
            }

            // Payments made on an update are labelled "IOU" and those on a new sale "SALE".
            if (isSalesUpdating()) {
                payment.setPaymentMode("IOU");
            } else {
                payment.setPaymentMode("SALE");
            }

            // A payment that already has an id is merged. It counts toward amountReceived only if
            // it is confirmed and positive, whereas a new payment counts whenever it is confirmed,
            // negative values included.
            if (payment.getId() != null) {
                if (payment.isConfirmed() && payment.getAmountValid() > 0L) {
                    amountReceived += payment.getAmountValid();
                }
                payment.setInvoiceTime(salesDate);
                payment.setLastUpdatedTime(new Date());
                payment.setCustomerId(customer.getReferenceNo());
                payment.setTrackingCode(transactionCode);
                payment.setStoreId(storeId);
                payment.setCashierId(salesUpdateStaff.getStaffId());
                em.merge(payment);
                payment.setStaff(salesUpdateStaff);
                payment.setSales(sales);

                // In this branch an ECARD payment only updates the customer's card details and
                // gets no ledger posting. Credit, gift card, credit note and loyalty payments go
                // to their wallet or points handlers, and every other type goes to the journal.
                switch (payment.getPaymentType()) {
                    case ECARD:
                        if (payment.getPaymentTypeInfo().equalsIgnoreCase("UP_CARD_PAY")) {
                            // The payment remarks are parsed into key/value pairs, and the card
                            // number and expiry stored on the customer come from the "CARD_PAN"
                            // and "CARD_EXP" entries.
                            Map<String, String> cardinfo = MadexParserUtils.stringToHashTable(payment.getRemarks());
                            String cardNo = cardinfo.get("CARD_PAN");
                            String cardExp = cardinfo.get("CARD_EXP");
                            customer.setBankCardPan(cardNo);
                            customer.setBankCardExpiry(cardExp);
                        }

                        break;
                    case CREDIT:
                        postCustomerDebitDueToCreditPay(em, payment, customer, salesOwnerStaff);
                        break;
                    case GIFT_CARD:
                        postCustomerDebitDueToCreditNotePay(em, payment, salesOwnerStaff);
                        break;
                    case CREDIT_NOTE:
                        postCustomerDebitDueToCreditNotePay(em, payment, salesOwnerStaff);
                        break;
                    // Paying with points is refused when the reward algorithm is "visits", which
                    // is also the default. Otherwise the customer's point total must reach the
                    // minimum cumulative setting and strictly exceed the amount requested.
                    // Example: total 5000 with a minimum of 2000 lets 3000 be debited, but a
                    // request of 5000 is refused.
                    case LOYALTY:
                        String algorithmCode = salesSettings.getSettingsUnitByKey(em, "admin.policy.reward.algorithm", "visits");
                        boolean visitsonly = false;
                        if(algorithmCode != null) {
                            visitsonly = algorithmCode.equalsIgnoreCase("visits");
                        }
                        if(visitsonly) {
                            SalesPostFeedback feedback = SalesPostFeedback.ERROR;
                            feedback.setComments("Your loyalty settings does not support using acquired points to checkout");
                            PostSalesOuput postSales = new PostSalesOuput(feedback.getComments(), feedback, false);
                            // Sets the rollback flag and returns at once, so no later payment,
                            // stock or journal step runs for this sale.
                            setRollback(true);
                            return postSales;
                        }
                        // Remembered so that postCustomerBonusEvent can withhold new points when
                        // nested rewards are disabled.
                        containsLoyaltyReward = true;
                        Long totalPreviousBonusValue = new SumPointsForCustomer.SumTotalCreditDueForCustomer(customerId).performBusiness(em);
                        //check for allowance from settings
                        Long minPurchaseCummulativeSum = salesSettings.getLongSettingsUnitByKey(em, "admin.policy.reward.min.purchase.cummulative", 0L);
                        if(minPurchaseCummulativeSum > totalPreviousBonusValue) {
                            SalesPostFeedback feedback = SalesPostFeedback.ERROR;
                            feedback.setComments(L.say("Not reached minimum threshold for loyalty reward #1", formatToOrdinaryViewable(minPurchaseCummulativeSum)));
                            PostSalesOuput postSales = new PostSalesOuput(feedback.getComments(), feedback, false);
                            setRollback(true);
                            return postSales;
                        } else {
                            if (totalPreviousBonusValue > payment.getAmountValid()) {
                                new LoyaltyPointsManager.DebitPointsForSale(sales, salesDate, payment.getAmountValid(), payment, customerId, salesOwnerStaff)
                                        .performBusiness(em);
                            } else {
                                SalesPostFeedback feedback = SalesPostFeedback.ERROR;
                                feedback.setComments("Not enough loyalty points to carry loyalty value requested");
                                PostSalesOuput postSales = new PostSalesOuput(feedback.getComments(), feedback, false);
                                setRollback(true);
                                return postSales;
                            }
                        }   break;
                    // Cash, card-like, transfer, mobile money, forex and similar types are routed
                    // to ledger accounts. Unconfirmed payments are skipped inside that routine.
                    default:
                        postPostPaymentTrackItemToJournalOperation(em, payment, sales, salesOwnerStaff, useReconcilePOS);
                        break;
                }

                // Skips the new-payment handling below, which would otherwise persist the same
                // payment a second time.
                continue;
            }    
            System.out.println("Confirmed Pay: " + payment.isConfirmed());

            // New payments count toward the amount received whenever they are confirmed.
            if (payment.isConfirmed()) {
                amountReceived += payment.getAmountValid();
            }
            payment.setInvoiceTime(salesDate);
            payment.setLastUpdatedTime(new Date());
            // Updates date new payments from the sale's origin time. New sales give the sale date
            // only to confirmed payments and leave the validity date of unconfirmed ones unset.
            if (isSalesUpdating()) {
                payment.setValidityDate(sales.getSalesOriginTime());
            } else {
                if (payment.isConfirmed()) {
                    payment.setValidityDate(salesDate);
                }
            }
            payment.setCustomerId(customer.getReferenceNo());
            payment.setTrackingCode(transactionCode);
            payment.setCashierId(salesUpdateStaff.getStaffId());
            em.persist(payment);
            payment.setStaff(salesUpdateStaff);
            payment.setSales(sales);
            
            // Unlike the existing-payment switch there is no ECARD case, so new card payments fall
            // through to the default and are posted to the POS or bank account.
            switch (payment.getPaymentType()) {
                case CREDIT:
                    postCustomerDebitDueToCreditPay(em, payment, customer, salesOwnerStaff);
                    break;
                case GIFT_CARD:
                    postCustomerDebitDueToCreditNotePay(em, payment, salesOwnerStaff);
                    break;
                case CREDIT_NOTE:
                    postCustomerDebitDueToCreditNotePay(em, payment, salesOwnerStaff);
                    break;
                // Applies the same loyalty checks as for existing payments, because points can be
                // spent on new payment lines as well.
                case LOYALTY:
                    String algorithmCode = salesSettings.getSettingsUnitByKey(em, "admin.policy.reward.algorithm", "visits");
                    boolean visitsonly = false;
                    if(algorithmCode != null) {
                        visitsonly = algorithmCode.equalsIgnoreCase("visits");
                    }
                    if(visitsonly) {
                        SalesPostFeedback feedback = SalesPostFeedback.ERROR;
                        feedback.setComments("Your loyalty settings does not support using acquired points to checkout");
                        PostSalesOuput postSales = new PostSalesOuput(feedback.getComments(), feedback, false);
                        setRollback(true);
                        return postSales;
                    }
                    containsLoyaltyReward = true;
                    Long totalPreviousBonusValue = new SumPointsForCustomer.SumTotalCreditDueForCustomer(customerId).performBusiness(em);
                    //check for allowance from settings
                    Long minPurchaseCummulativeSum = salesSettings.getLongSettingsUnitByKey(em, "admin.policy.reward.min.purchase.cummulative", 0L);
                    if(minPurchaseCummulativeSum > totalPreviousBonusValue) {
                        SalesPostFeedback feedback = SalesPostFeedback.ERROR;
                        feedback.setComments(L.say("Not reached minimum threshold for loyalty reward #1", formatToOrdinaryViewable(minPurchaseCummulativeSum)));
                        PostSalesOuput postSales = new PostSalesOuput(feedback.getComments(), feedback, false);
                        setRollback(true);
                        return postSales;
                    } else {
                        if (totalPreviousBonusValue > payment.getAmountValid()) {
                            new LoyaltyPointsManager.DebitPointsForSale(sales, salesDate, payment.getAmountValid(), payment, customerId, salesOwnerStaff)
                                    .performBusiness(em);
                        } else {
                            SalesPostFeedback feedback = SalesPostFeedback.ERROR;
                            feedback.setComments("Not enough loyalty points to carry loyalty value requested");
                            PostSalesOuput postSales = new PostSalesOuput(feedback.getComments(), feedback, false);
                            setRollback(true);
                            return postSales;
                        }
                    }   break;
                default:
                    postPostPaymentTrackItemToJournalOperation(em, payment, sales, salesOwnerStaff, useReconcilePOS);
                    break;
            }

        }

        // Builds the result summary from the cart lines and the total confirmed amount received.
        FinalSalesBean salesInfo = new FinalSalesBean(itemsInCart, amountReceived, em);

        salesInfo.setLoyaltyValueEarned(loyaltyValueEarned);

        // The update path stops here: balance, repayment, change, journals, loyalty and commission
        // are handled by createNewSalesUpdate, and there is no stock deduction and no discount
        // policy check.
        if (isSalesUpdating()) {
            createNewSalesUpdate(em, sales, amountReceived, customer, salesOwnerStaff);
            sales.setLastUpdatedBy(salesUpdateStaff);
            salesInfo.setLoyaltyValueEarned(loyaltyValueEarned);
            PostSalesOuput postOut = new PostSalesOuput(salesInfo, sales, SalesPostFeedback.SUCCESS, true, paymentsMade, giftcardlist);

            salesInfo.setAmountReceived(amountReceived);
            em.flush();
            return postOut;
        }

        // If any line lacks a promo code, usesPromo becomes false for the whole sale.
        for (SalesPackBean salesPackBean : itemsInCart) {
            usesPromo = usesPromo && salesPackBean.isUsesPromoCode();
        }

        // For non-admin staff, an over-limit discount is refused only when the sale does not rely
        // fully on promo codes. This branch rolls back the EntityManager's transaction directly
        // instead of setting the rollback flag.
        if (salesOwnerStaff.getRoleName() != KeyType.ADMIN_KEY) {
            UserDiscountPolicy discountPolicy = new UserDiscountPolicy(salesOwnerStaff, salesInfo);
            if (!discountPolicy.isDiscountPermitted() && !usesPromo) {
                PostSalesOuput fail = new PostSalesOuput(
                        L.say("You Are Not Permitted To Give Discount above #1 for this sale",
                                formatToViewable(discountPolicy.getDiscountLimit())),
                        SalesPostFeedback.ACCESS_DENIAL, salesUpdating);
                em.getTransaction().rollback();
                return fail;
            }
        }

        // Performs every write for a new sale, including stock deduction, which also fills
        // productWithIssuesList.
        createNewSales(em, sales, amountReceived, customer, salesOwnerStaff);
        
        // A "PROCESSING" status opens a job-tracking record keyed by the cart number, with a
        // random 5-character unit tag and the customer's contact details. The status text is
        // converted to JobProcessingStatus by name.
        if (status != null && status.equalsIgnoreCase("PROCESSING")) {
            SalesPackProcessing statusproc = new SalesPackProcessing();
            statusproc.setJobProcTrackId(transactionCode);
            statusproc.setUnitTag(CommonRandomNoUtils.generateKey(5));
            statusproc.setProcessingStatus(JobProcessingStatus.valueOf(status));
            statusproc.setStartTime(salesDate);
            statusproc.setEstReadyTime(salesInfo.getExpectedPickupdate());
            statusproc.setCustomerAddress(salesInfo.getDeliveryAddress());
            statusproc.setCustomerMobile(customer.getMobilePhone());
            statusproc.setCustomerName(customer.getFirstname());

            em.persist(statusproc);
        }

        // Attendant and updating staff are attached after createNewSales, which sets only the
        // salesperson.
        sales.setAttendantStaff(salesAttendantStaff);
        sales.setLastUpdatedBy(salesUpdateStaff);
        salesInfo.setLoyaltyValueEarned(loyaltyValueEarned);
        salesInfo.setAmountReceived(amountReceived);
        
        // Stock shortages are checked only after all postings, so the rollback flag is what keeps
        // those writes from standing. The result then carries the list of short items.
        if (!productWithIssuesList.isEmpty()) {
            SalesPostFeedback feedback = SalesPostFeedback.ERROR;
            feedback.setComments("Not enough inventory to complete transaction. Disable strict mode or check inventory");
            PostSalesOuput postSales = new PostSalesOuput(feedback.getComments(), feedback, false);
            postSales.setProductWithIssuesList(productWithIssuesList);
            setRollback(true);
            return postSales;
        }

        // The update flag is false here, and the result includes every gift card created during
        // stock deduction.
        PostSalesOuput postOut = new PostSalesOuput(salesInfo, sales, SalesPostFeedback.SUCCESS, false, paymentsMade, giftcardlist);

        // Flushing now makes any database constraint error surface inside this call rather than
        // later.
        em.flush();
        
        return postOut;
    }


    /**
     * Applies a further payment to an existing sale. The amount received is capped at the
     * outstanding balance. Example: aggregate 10000, discount 0, paid 7000, balance 3000, received
     * 5000, change 500. That gives excess 2000, applied 3000, leftover excess 1500, total paid
     * 10000 and a new balance of 0.
     */
    protected void createNewSalesUpdate(EntityManager em, Sales sales, Long amountUpdateReceived,
                                        Customer customer, UserKeys salesOwnerStaff) throws Exception {
        long totalAmountAggregate = sales.getSalesAggregate();
        long totalAmountBalanceDue = sales.getBalance();
        long amountReceivedBefore = sales.getTotalAmountPaid();
        long totalDiscount = sales.getTotalDiscount();
        
        boolean useReconcilePOS = salesSettings
                .getBoolSettingsUnitByKey(em, "admin.policy.enable.posaccounts", false);

        long totalexcess = 0;
        // Only the part that clears the outstanding balance is applied. The rest is excess,
        // settled by change handed out or by the refund strategy.
        if (amountUpdateReceived > totalAmountBalanceDue) {
            sales.setTotalPaidPlusChange(amountReceivedBefore + amountUpdateReceived);
            totalexcess = amountUpdateReceived - (totalAmountBalanceDue);
            amountUpdateReceived = totalAmountBalanceDue;

        } else {
            sales.setTotalPaidPlusChange(amountReceivedBefore + amountUpdateReceived);
        }

        // Change can never exceed the excess, so excess ends up at 0 or more.
        if (changeGiven > totalexcess) {
            changeGiven = totalexcess;
        }
        long excess = totalexcess - changeGiven;

        long totalReceivedPayment = amountReceivedBefore + amountUpdateReceived;

        long total = totalAmountAggregate - totalDiscount;
        long balance = total - totalReceivedPayment;

        // A remaining balance of 10 or less is stored as 0.
        if (balance > 10) {
            sales.setBalance(balance);
        } else {
            sales.setBalance(new Long(0));
        }

        // Records the repayment as a confirmed DEBIT_NOTE with a negative amountValid equal to the
        // applied amount. Its customer id is the omni-channel id, and its descriptive text quotes
        // the remaining balance.
        PaymentTrack creditTrack = new PaymentTrack();
        creditTrack.setAmountValid(-amountUpdateReceived);
        creditTrack.setActualValue(amountUpdateReceived);
        creditTrack.setPaymentType(PaymentMethod.DEBIT_NOTE);
        creditTrack.setRemarks("Customer Repaids");
        creditTrack.setValidityDate(salesDate);
        creditTrack.setPaymentMode("IOU");
        creditTrack.setCustomerId(customer.getOmniChannelId());
        creditTrack.setConfirmed(true);
        creditTrack.setWaitForValidity(true);
        creditTrack.setLodgementDate(salesDate);
        creditTrack.setLodgementTime(salesDate);
        creditTrack.setTrackingCode(sales.getCartNumber());
        creditTrack.setStoreId(storeId);
        creditTrack.setPurposeOfPayment(L.say("Customer repaid #1", formatToOrdinaryViewable(Long.valueOf(balance))));
        creditTrack.setPaymentTypeInfo(L.say("Customer repaid #2", formatToOrdinaryViewable(Long.valueOf(balance))));

        em.persist(creditTrack);
        creditTrack.setStaff(salesOwnerStaff);
        // Added to the caller's payment list so the output reports it.
        paymentsMade.add(creditTrack);

        // totalAmountPaid becomes cumulative, meaning earlier payments plus the applied part of
        // this one. Commission below is computed only on the applied part of this payment, since
        // earlier payments already earned theirs.
        sales.setTotalAmountPaid(totalReceivedPayment);
        // Remarks, last update time and last event "BAL" mark the sale as updated by a balance
        // payment.
        sales.setSalesRemarks(remarks);
        sales.setLastUpdatedTime(new Date());
        sales.setLastEvent("BAL");
        
        // Cash change handed back becomes a CHANGE track with a negative amountValid. The journal
        // routine turns that into a petty cash credit.
        if(changeGiven > 0L) {
            PaymentTrack changeTrack = new PaymentTrack();
                    changeTrack.setAmountValid(-changeGiven);
                    changeTrack.setActualValue(changeGiven);
                    changeTrack.setPaymentType(PaymentMethod.CHANGE);
                    changeTrack.setRemarks("Change Given");
                    changeTrack.setValidityDate(salesDate);
            changeTrack.setStoreId(storeId);
                    changeTrack.setConfirmed(true);
                    changeTrack.setWaitForValidity(false);
                    changeTrack.setLodgementDate(salesDate);
                    changeTrack.setLodgementTime(salesDate);
                    changeTrack.setTrackingCode(sales.getCartNumber());
                    changeTrack.setPurposeOfPayment(L.say("Sales Change of #1", formatToOrdinaryViewable(changeGiven)));
                    changeTrack.setPaymentTypeInfo("CHANGE");

                    em.persist(changeTrack);
                    changeTrack.setStaff(salesOwnerStaff);
                    changeTrack.setSales(sales);
                    postPostPaymentTrackItemToJournalOperation(em, changeTrack, sales, salesOwnerStaff, useReconcilePOS);
                    paymentsMade.add(changeTrack);
        }
        
        // Excess left after the change has two outcomes. CHANGE_GIVEN_ON_OVERPAY records it as a
        // further change track posted to petty cash. CREDIT_GIVEN_ON_OVERPAY credits the
        // customer's wallet instead, with no extra track on this path.
        if (excess > 0L) {
            //opening up change as a payment track of its own.
            boolean convertChangeToCredit = false;
            switch (decisionOnChange) {
                case CHANGE_GIVEN_ON_OVERPAY:
                    convertChangeToCredit = false;

                    PaymentTrack changeTrack = new PaymentTrack();
                    changeTrack.setAmountValid(-excess);
                    changeTrack.setActualValue(excess);
                    changeTrack.setPaymentType(PaymentMethod.CHANGE);
                    changeTrack.setRemarks("Change Given");
                    changeTrack.setValidityDate(salesDate);
                    changeTrack.setConfirmed(true);
                    changeTrack.setWaitForValidity(false);
                    changeTrack.setLodgementDate(salesDate);
                    changeTrack.setLodgementTime(salesDate);
                    changeTrack.setTrackingCode(sales.getCartNumber());
                    changeTrack.setPurposeOfPayment(L.say("Sales Change of #1", formatToOrdinaryViewable(Long.valueOf(excess))));
                    changeTrack.setPaymentTypeInfo("CHANGE");


                    em.persist(changeTrack);
                    changeTrack.setStaff(salesOwnerStaff);
                    changeTrack.setSales(sales);
                    postPostPaymentTrackItemToJournalOperation(em, changeTrack, sales, salesOwnerStaff, useReconcilePOS);
                    paymentsMade.add(changeTrack);

                    break;
                case CREDIT_GIVEN_ON_OVERPAY:
                convertChangeToCredit = true;
                    break;
            }
            
            if (convertChangeToCredit) {
            
                postCustomerOverPayCredit(em, customer, salesOwnerStaff, excess);

            }
            
        }

        // Credits receivables with the applied amount, then awards loyalty with the update flag
        // set, then pays commission on the applied amount only.
        postSalesUpdatesToJournal(em, sales, amountUpdateReceived, customer, salesOwnerStaff);
        loyaltyValueEarned = postCustomerBonusEvent(em, itemsInCart, salesOwnerStaff, sales, paymentsMade, customerId, true);
        postStaffCommissions(em, salesOwnerStaff, sales, amountUpdateReceived);

    }

    public Long getLoyaltyValueEarned() {
        return loyaltyValueEarned;
    }

    private boolean isSalesUpdating() {
        return salesUpdating;
    }

    /**
     * Totals the cart onto the new sale, settles change and overpay, records any IOU, copies
     * customer details, and then runs journals, stock, loyalty and commission in that order.
     */
    protected void createNewSales(EntityManager em, Sales sales, Long amountReceived,
                                  Customer customer, UserKeys salesOwnerStaff) throws Exception {
        Double totalAmountAggregate = 0.0D;
        Double totalAmountBalanceDue = 0.0D;
        Double totalDiscount = 0.0D;
        Double totalVat = 0.0D;
        Double totalexcess = 0.0D;
        
        // totalUnits counts cart lines, while totalVolume sums their quantities. Example: 3 of one
        // item and 2 of another gives 2 units and a volume of 5.0.
        int totalUnits = 0;
        double totalVolume = 0.0;
        
        boolean useReconcilePOS = salesSettings
                .getBoolSettingsUnitByKey(em, "admin.policy.enable.posaccounts", false);

        // Each line is attached to the sale. Balance due sums the lines' exact balance values, and
        // that sum is what received money is compared against.
        for (SalesPackBean salesPackBean : itemsInCart) {
            salesPackBean.appendToSales(sales);
            totalUnits++;
            totalVolume += salesPackBean.getQuantity();
            totalAmountAggregate += salesPackBean.getTotalShelfTagUnitPricePlusVAT().longValue();
            totalAmountBalanceDue += salesPackBean.getTotalBalanceValue().doubleValue();
            totalDiscount += salesPackBean.getTotalDiscount().longValue();
            totalVat += salesPackBean.getTotalVatAmountExact().doubleValue();
        }
        // The sale starts with an empty payment-track list.
        sales.setPaymentTracks(new ArrayList<PaymentTrack>());
        
        sales.setUnitsSold(totalUnits);
        sales.setVolumeSold(totalVolume);

        if (usesPromo) {
            sales.setUsedPromoCode(true);
        } else {
            sales.setUsedPromoCode(false);
        }
        
        sales.setSalesDeviceId(channelId);
        sales.setChannel(channel);
        
        // Any channel other than DIRECT marks the sale as CLOUD. Direct sales use the device name,
        // which defaults to "DESKTOP".
        if(!"DIRECT".equalsIgnoreCase(channel)) {
            sales.setSalesType("CLOUD");
        } else {
          sales.setSalesType(this.salesDevice);  
        }

        // A negative total, for example from refund-like payment lines, is treated as nothing
        // received.
        if (amountReceived < 0) {
            amountReceived = 0L;
        }

        // Received money is capped at the balance due and the rest becomes excess. Example: due
        // 9500.0, received 10000 and change 300 give excess 500, applied 9500 and leftover excess
        // 200.
        if (amountReceived > totalAmountBalanceDue) {
            sales.setTotalPaidPlusChange(amountReceived);
            totalexcess = amountReceived - (totalAmountBalanceDue);
            amountReceived = totalAmountBalanceDue.longValue();
        } else {
            sales.setTotalPaidPlusChange(amountReceived);
        }
        
        if(changeGiven > totalexcess) {
            changeGiven = totalexcess.longValue();
        }

        Double excess = totalexcess - changeGiven;
        
        // Change the cashier actually handed back is recorded as a CHANGE track and posted to
        // petty cash as a credit.
        if(changeGiven > 0L) {
            PaymentTrack changeTrack = new PaymentTrack();
                    changeTrack.setAmountValid(-changeGiven);
                    changeTrack.setActualValue(changeGiven);
                    changeTrack.setPaymentType(PaymentMethod.CHANGE);
                    changeTrack.setRemarks("Change Given");
                    changeTrack.setValidityDate(salesDate);
                    changeTrack.setConfirmed(true);
                    changeTrack.setWaitForValidity(false);
                    changeTrack.setLodgementDate(salesDate);
                    changeTrack.setTrackingCode(sales.getCartNumber());
                    changeTrack.setLodgementTime(salesDate);
                    changeTrack.setPurposeOfPayment(L.say("Sales Change of #1", formatToOrdinaryViewable(changeGiven)));
                    changeTrack.setPaymentTypeInfo("CHANGE");
                    em.persist(changeTrack);
                    changeTrack.setStaff(salesOwnerStaff);
                    changeTrack.setSales(sales);
                    postPostPaymentTrackItemToJournalOperation(em, changeTrack, sales, salesOwnerStaff, useReconcilePOS);
                    paymentsMade.add(changeTrack);
        }
        

        //Credit Due to Customer when overpay
        if (excess > 0D) {
            boolean convertChangeToCredit = false;
            // Leftover excess is either recorded as further cash change or marked for conversion
            // into wallet credit.
            switch (decisionOnChange) {
                case CHANGE_GIVEN_ON_OVERPAY:
                convertChangeToCredit = false;
                PaymentTrack changeTrack = new PaymentTrack();
                    changeTrack.setAmountValid(-excess.longValue());
                    changeTrack.setActualValue(excess.longValue());
                    changeTrack.setPaymentType(PaymentMethod.CHANGE);
                    changeTrack.setRemarks("Change Given");
                    changeTrack.setValidityDate(salesDate);
                    changeTrack.setConfirmed(true);
                    changeTrack.setTrackingCode(sales.getCartNumber());
                    changeTrack.setWaitForValidity(false);
                    changeTrack.setLodgementDate(salesDate);
                    changeTrack.setLodgementTime(salesDate);
                    changeTrack.setPurposeOfPayment(L.say("Sales Change of #1", formatToOrdinaryViewable(excess)));
                    changeTrack.setPaymentTypeInfo("CHANGE");
                    em.persist(changeTrack);
                    changeTrack.setStaff(salesOwnerStaff);
                    changeTrack.setSales(sales);
                    postPostPaymentTrackItemToJournalOperation(em, changeTrack, sales, salesOwnerStaff, useReconcilePOS);
                    paymentsMade.add(changeTrack);
                    break;
                    
                case CREDIT_GIVEN_ON_OVERPAY:
                    convertChangeToCredit = true;
                    break;
            }
            
            // Wallet credit is skipped inside postCustomerOverPayCredit for proxy customers. A
            // WALLET_CHANGE track is still saved against the sale, but it is not added to
            // paymentsMade and has no journal posting.
            if(convertChangeToCredit) {
                postCustomerOverPayCredit(em, customer, salesOwnerStaff, excess.longValue());
                if (excess > 0D) {
                    PaymentTrack changeTrack = new PaymentTrack();
                    changeTrack.setAmountValid(-excess.longValue());
                    changeTrack.setActualValue(excess.longValue());
                    changeTrack.setPaymentType(PaymentMethod.WALLET_CHANGE);
                    changeTrack.setRemarks("Wallet change deposits");
                    changeTrack.setValidityDate(salesDate);
                    changeTrack.setConfirmed(true);
                    changeTrack.setCustomerId(customer.getReferenceNo());
                    changeTrack.setTrackingCode(sales.getCartNumber());
                    changeTrack.setWaitForValidity(false);
                    changeTrack.setLodgementDate(salesDate);
                    changeTrack.setLodgementTime(salesDate);
                    changeTrack.setPurposeOfPayment(L.say("Sales Change of #1", formatToOrdinaryViewable(excess)));
                    changeTrack.setPaymentTypeInfo(L.say("Change #2", formatToOrdinaryViewable(excess)));
                    em.persist(changeTrack);
                    changeTrack.setStaff(salesOwnerStaff);
                    changeTrack.setSales(sales);
                }
            }
            
        }

        // totalAmountPaid holds only the applied amount, never the change or the excess.
        sales.setTotalAmountPaid(amountReceived);
        sales.setCanInitiateReturn(true);
        sales.setSalesRemarks(remarks);

        // Uses the aggregate and discount stored on the Sales entity rather than the local sums. A
        // balance above 10 is recorded as an unconfirmed DEBIT_NOTE IOU valid for 30 days.
        // Example: total 10000 and received 6000 create an IOU of 4000.
        long total = sales.getSalesAggregate() - sales.getTotalDiscount();
        long balance = total - amountReceived;
        if (balance > 10) {
            sales.setBalance(balance);

            PaymentTrack creditTrack = new PaymentTrack();
            creditTrack.setAmountValid(balance);
            creditTrack.setActualValue(balance);
            creditTrack.setPaymentType(PaymentMethod.DEBIT_NOTE);
            creditTrack.setPaymentMode("SALE");
            creditTrack.setRemarks("Customer IOU");
            creditTrack.setValidityDate(CommonDateUtils.nextNDays(30));
            creditTrack.setCustomerId(customer.getOmniChannelId());
            creditTrack.setConfirmed(false);
            creditTrack.setWaitForValidity(true);
            creditTrack.setLodgementDate(salesDate);
            creditTrack.setLodgementTime(salesDate);
            creditTrack.setTrackingCode(sales.getCartNumber());
            creditTrack.setPurposeOfPayment(L.say("Customer Owing #1", formatToOrdinaryViewable(Long.valueOf(balance))));
            creditTrack.setPaymentTypeInfo(L.say("Customer Owing #2", formatToOrdinaryViewable(Long.valueOf(balance))));

            em.persist(creditTrack);
            creditTrack.setStaff(salesOwnerStaff);
            paymentsMade.add(creditTrack);

        } else {
            sales.setBalance(new Long(0));
        }

        // Copies a snapshot of the customer's contact details onto the sale. Later changes to the
        // customer do not alter it, and the zip code is always blank.
        sales.setCustomer(customer);

        sales.setSalesPerson(salesOwnerStaff);
        sales.setSalesDate(salesDate);
        sales.setLastUpdatedTime(new Date());
        sales.setLastEvent("SALE");
        sales.setSalesOriginTime(salesDate);
        sales.setCustomerInfo(customer.getCustomerName() + "," + customer.getMobilePhone());

        sales.setCustomerEmail(customer.getEmailAddress());
        sales.setCustomerAddress(customer.getContactAddress());
        sales.setCustomerMobile(customer.getMobilePhone());
        sales.setCustomerState(customer.getStateOfbase());
        sales.setCustomerCountry(customer.getCountry());
        sales.setCustomerZip("");
        sales.setDormant(Boolean.FALSE);
        
        // Without an explicit store id, the salesperson's store is used.
        if (storeId != null) {
            sales.setShopId(storeId);
        } else {
            sales.setShopId(salesOwnerStaff.getStoreId());
        }

        // The deposit order is reloaded by id, so the order passed in must have one. The sale
        // records the order's deposit id.
        if (order != null) {
            SalesDeposit depositOrder = em.find(SalesDeposit.class, order.getId());
            sales.setConnectedOrderId(order.getDepositId());
            depositOrder.setOrderStatus(OrderStatus.PROCESSING);
            depositOrder.setTreated(true);
        }

        // Journals come before stock deduction, and stock deduction also builds gift cards and
        // flags shortages. Loyalty and commission follow and use the final amount paid.
        postSalesToJournals(em, sales, amountReceived, balance, customer, salesOwnerStaff);
        debitInventoryStockBalance(em, sales, itemsInCart, customer, salesOwnerStaff);

        loyaltyValueEarned = postCustomerBonusEvent(em, itemsInCart, salesOwnerStaff, sales, paymentsMade, customerId, false);
        postStaffCommissions(em, salesOwnerStaff, sales, sales.getTotalAmountPaid());
    }

    /**
     * Returns a copy, so the caller can change it without affecting the stored list. It includes
     * the tracks appended during the call.
     */
    public List<PaymentTrack> getPaymentsMade() {
        return new ArrayList<PaymentTrack>(paymentsMade);
    }

    /**
     * Credits sales with total minus discount. When payment is partial, receivables are debited
     * with the full net amount and credited with the amount received, leaving the unpaid part
     * open. Example: net 10000 and received 6000 leave 4000 receivable.
     */
    protected void postSalesToJournals(EntityManager em, Sales salesObj,
                                       Long amountReceived, long balance,
                                       Customer customer,
                                       UserKeys salesPerson) throws Exception {

        long totalWithTax = salesObj.getSalesAggregate();
        long totalDiscount = salesObj.getTotalDiscount();
        long amountTotalMinusDiscount = totalWithTax - totalDiscount;

        // Credit the sales account
        String remarks = L.say("Sales Worth #1 Posted. Receipt No: #2", formatToOrdinaryViewable(salesObj.getTotalSubTotalAmount()), salesObj.getCartNumber());
        AccountsPostingOperation salesCredit = new AccountsPostingOperation(ShopAccountType.SALES_ACCOUNT,
                amountTotalMinusDiscount, AccountsManager.AccountMode.CREDIT,
                remarks, Sales.class, salesId, transactionCode, salesDate, salesPerson, transactionCode);
        salesCredit.performBusiness(em);

        String remarks2 = L.say("Pending Sales Balance", "");
        // A fully paid sale needs no receivable entries.
        if (amountTotalMinusDiscount == amountReceived) {

        } else {
            AccountsPostingOperation receivableDebit = new AccountsPostingOperation(ShopAccountType.ACCOUNT_RECEIVABLE,
                    amountTotalMinusDiscount, AccountsManager.AccountMode.DEBIT,
                    remarks2, Customer.class, customer.getId(), customer.getMobilePhone(), salesDate, salesPerson, transactionCode);
            receivableDebit.performBusiness(em);
            AccountsPostingOperation receivableCredit = new AccountsPostingOperation(ShopAccountType.ACCOUNT_RECEIVABLE,
                    amountReceived, AccountsManager.AccountMode.CREDIT,
                    remarks2, Customer.class, customer.getId(), customer.getMobilePhone(), salesDate, salesPerson, transactionCode);
            receivableCredit.performBusiness(em);
        }
    }

    /**
     * A later payment only reduces receivables. The sales account was already credited when the
     * sale was first posted.
     */
    protected void postSalesUpdatesToJournal(EntityManager em, Sales salesObj, Long amountUpdateReceived,
                                             Customer customer, UserKeys salesPerson) throws Exception {

        String remarks2 = L.say("Balance Updated On Receivables", "");
        AccountsPostingOperation receivableCredit = new AccountsPostingOperation(ShopAccountType.ACCOUNT_RECEIVABLE,
                amountUpdateReceived, AccountsManager.AccountMode.CREDIT,
                remarks2, Customer.class, customer.getId(), customer.getMobilePhone(), salesDate, salesPerson, transactionCode);
        receivableCredit.performBusiness(em);

    }

    /**
     * Posts VAT and cost-of-goods entries for one sold line. The VAT payable account is credited
     * with the line's VAT and debited with the VAT contained in cost, and VAT expense takes the
     * difference. Example: VAT 750 with 500 in cost gives a credit of 750, a rebate debit of 500
     * and an expense debit of 250.
     */
    private void postSalesPackItemsToJournal(EntityManager em, SalesPack salesPack) throws Exception {

        ShopItem item = salesPack.getItem();

        UnitPrice price = item.getPrice();
        Double itemQty = salesPack.getQuantity();

        Long costPrice = price.getCostPrice();
        Long inventoryDebit = CommonMathsUtil.multiply(costPrice, itemQty);

        AuditTypes atype = AuditTypes.valueOfStr(salesPack.getType());
        // Postings carry the pack's approver. createOrLoadOutgoingCartItem sets that approver to
        // the sales attendant before this runs.
        UserKeys ukey = salesPack.getApprovedBy();
        Long vatAmount = salesPack.getTotalItemVatAmount();
        Float costVat = price.getCostPriceVAT();
        // VAT contained in the unit cost price, which is then scaled by quantity to give
        // totalVatInCost.
        Long vatInCost = CommonMathsUtil.calculateIncludedPercent(costPrice, costVat);
        
        Long totalVatInCost = CommonMathsUtil.multiply(vatInCost, itemQty);
        // Services post VAT only when the VAT amount is positive, and they relieve the raw
        // material account rather than inventory.
        if (item.getServices()) {
            if (vatAmount > 0L) {
                String rebate = "rebates";
                String comment = L.say("VAT on Services", "");
                AccountsPostingOperation vatCredit = new AccountsPostingOperation(ShopAccountType.VAT_PAYABLE,
                        vatAmount, AccountsManager.AccountMode.CREDIT,
                        comment, ShopItem.class, item.getId(), String.valueOf(itemQty), salesDate, ukey, transactionCode);
                vatCredit.performBusiness(em);

                AccountsPostingOperation vatRebateDebit = new AccountsPostingOperation(ShopAccountType.VAT_PAYABLE,
                        totalVatInCost, AccountsManager.AccountMode.DEBIT,
                        rebate, ShopItem.class, item.getId(), String.valueOf(itemQty), salesDate, ukey, transactionCode);
                vatRebateDebit.performBusiness(em);
                
                String comment2 = L.say("VAT Exp on service", "");
                AccountsPostingOperation vatExpenseDebit = new AccountsPostingOperation(ShopAccountType.VAT_EXPENSE,
                        vatAmount - totalVatInCost, AccountsManager.AccountMode.DEBIT,
                        comment2, ShopItem.class, item.getId(), String.valueOf(itemQty), salesDate, ukey, transactionCode);
                vatExpenseDebit.performBusiness(em);
            }

            String outEx = L.say("#1 units of #2 #3", itemQty, item.getItemDescription(), atype.getSimpleDisplayName());

            // Debit the cost of goods account
            Long totalcostPrice = CommonMathsUtil.multiply(costPrice, itemQty);
            AccountsPostingOperation cogsDebit = new AccountsPostingOperation(ShopAccountType.COST_OF_GOODS_ACCOUNT,
                    totalcostPrice, AccountsManager.AccountMode.DEBIT,
                    outEx, ShopItem.class, item.getId(), item.getBarCode() + " : " + String.valueOf(itemQty), salesDate, ukey, transactionCode);
            cogsDebit.performBusiness(em);

            AccountsPostingOperation rawMaterialCredit = new AccountsPostingOperation(ShopAccountType.RAW_MATERIAL,
                    totalcostPrice, AccountsManager.AccountMode.CREDIT,
                    outEx, ShopItem.class, item.getId(), item.getBarCode() + " : " + String.valueOf(itemQty), salesDate, ukey, transactionCode);
            rawMaterialCredit.performBusiness(em);
        } else {
            // Goods always post the three VAT entries, even at zero, and then move cost from
            // inventory into cost of goods.
            String comment = "VAT on Sale " + item.getItemDescription() + item.getBarCode();
            String rebate = "COG Rebate " + item.getItemDescription() + item.getBarCode();
            String expense = "VAT Expense " + item.getItemDescription() + item.getBarCode();

            AccountsPostingOperation vatCredit = new AccountsPostingOperation(ShopAccountType.VAT_PAYABLE,
                    vatAmount, AccountsManager.AccountMode.CREDIT,
                    comment, ShopItem.class, item.getId(), String.valueOf(itemQty), salesDate, ukey, transactionCode);
            vatCredit.performBusiness(em);

            AccountsPostingOperation vatRebateDebit = new AccountsPostingOperation(ShopAccountType.VAT_PAYABLE,
                    totalVatInCost, AccountsManager.AccountMode.DEBIT,
                    rebate, ShopItem.class, item.getId(), String.valueOf(itemQty), salesDate, ukey, transactionCode);
            vatRebateDebit.performBusiness(em);

            AccountsPostingOperation vatExpenseDebit = new AccountsPostingOperation(ShopAccountType.VAT_EXPENSE,
                    vatAmount - totalVatInCost, AccountsManager.AccountMode.DEBIT,
                    expense, ShopItem.class, item.getId(), String.valueOf(itemQty), salesDate, ukey, transactionCode);
            vatExpenseDebit.performBusiness(em);

            String outEx = atype.getSimpleDisplayName() + " " + itemQty + " of " + item.getBarCode();

            // Debit the cost of goods account
            Long totalcostPrice = CommonMathsUtil.multiply(costPrice, itemQty);
            AccountsPostingOperation cogsDebit = new AccountsPostingOperation(ShopAccountType.COST_OF_GOODS_ACCOUNT,
                    totalcostPrice, AccountsManager.AccountMode.DEBIT,
                    outEx, ShopItem.class, item.getId(), item.getBarCode() + " : " + String.valueOf(itemQty), salesDate, ukey, transactionCode);
            cogsDebit.performBusiness(em);

            AccountsPostingOperation inventoryCredit = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT,
                    inventoryDebit, AccountsManager.AccountMode.CREDIT,
                    outEx, ShopItem.class, item.getId(), item.getBarCode() + " : " + String.valueOf(itemQty), salesDate, ukey, transactionCode);
            inventoryCredit.performBusiness(em);
        }

    }

    /**
     * Debits the ledger account that matches the payment method. Unconfirmed payments post
     * nothing. Change is credited back out of petty cash.
     */
    private void postPostPaymentTrackItemToJournalOperation(EntityManager em, PaymentTrack paymentTrack, Sales salesObj,
                                                            UserKeys salesPerson, Boolean useReconcileAccount) throws Exception {

        String transactionId = salesObj.getCartNumber();

        String remarks = L.say("#1 #2 For Sale #3", formatToOrdinaryViewable(
                paymentTrack.getAmountValid()), paymentTrack.getPaymentType(), salesObj.getCartNumber());

        //Here, since it is a sales scenerio, card is debited.
        if (!paymentTrack.isConfirmed()) {
            return;
        }

        switch (paymentTrack.getPaymentType()) {
            case ECARD:

                // With POS reconciliation on, card money goes to the POS account. Otherwise it
                // goes to the bank account under the lodgment bank id.
                if (useReconcileAccount) {
                    AccountsPostingOperation acard = new AccountsPostingOperation(
                            ShopAccountType.POS_ACCOUNT,
                            paymentTrack.getAmountValid(),
                            AccountsManager.AccountMode.DEBIT,
                            remarks, Sales.class, salesId,
                            paymentTrack.getLodgmentBankId(), salesDate, salesPerson, transactionCode);
                    acard.performBusiness(em);

                    break;
                }

                AccountsPostingOperation acard = new AccountsPostingOperation(
                        ShopAccountType.BANK_ACCOUNT,
                        paymentTrack.getAmountValid(),
                        AccountsManager.AccountMode.DEBIT,
                        remarks, Sales.class, salesId,
                        paymentTrack.getLodgmentBankId(), salesDate, salesPerson, transactionCode);
                acard.performBusiness(em);
                break;

            // Points spent at checkout are debited to rewards expense.
            case LOYALTY:
                //add to the reward expense as a debit upon reward you give out.
                AccountsPostingOperation rewardsExpense = new AccountsPostingOperation(
                        ShopAccountType.REWARDS_EXPENSE,
                        paymentTrack.getAmountValid(),
                        AccountsManager.AccountMode.DEBIT,
                        remarks, Sales.class, salesId, transactionCode, salesDate, salesPerson, transactionCode);
                rewardsExpense.performBusiness(em);
                break;

            case BANK_CHECK:
                AccountsPostingOperation abank = new AccountsPostingOperation(
                        ShopAccountType.BANK_ACCOUNT,
                        paymentTrack.getAmountValid(),
                        AccountsManager.AccountMode.DEBIT,
                        remarks, Sales.class, salesId,
                        paymentTrack.getLodgmentBankId(), salesDate, salesPerson, transactionCode);
                abank.performBusiness(em);
                break;
            case ETRANSFER:
                AccountsPostingOperation eabank = new AccountsPostingOperation(
                        ShopAccountType.BANK_ACCOUNT,
                        paymentTrack.getAmountValid(),
                        AccountsManager.AccountMode.DEBIT,
                        remarks, Sales.class, salesId,
                        paymentTrack.getLodgmentBankId(), salesDate, salesPerson, transactionCode);
                eabank.performBusiness(em);
                break;
            // Mobile money also gets its own row linking amount, date, cart number and provider,
            // where the provider id is taken from the payment type info.
            case MM:

                //Also record in the table, mobile money transactions
                MobileMoney mm = new MobileMoney();

                mm.setAmount(paymentTrack.getAmountValid());
                mm.setTransactionDate(salesDate);
                mm.setSalesInvoiceId(transactionId);
                mm.setProviderId(paymentTrack.getPaymentTypeInfo());

                em.persist(mm);

                AccountsPostingOperation mmeabank = new AccountsPostingOperation(
                        ShopAccountType.BANK_ACCOUNT,
                        paymentTrack.getAmountValid(),
                        AccountsManager.AccountMode.DEBIT,
                        remarks, Sales.class, salesId,
                        paymentTrack.getLodgmentBankId(), salesDate, salesPerson, transactionCode);
                mmeabank.performBusiness(em);

                break;
            case WEB_PAY:
                AccountsPostingOperation awebpaybank = new AccountsPostingOperation(
                        ShopAccountType.BANK_ACCOUNT,
                        paymentTrack.getAmountValid(),
                        AccountsManager.AccountMode.DEBIT,
                        remarks, Sales.class, salesId,
                        paymentTrack.getLodgmentBankId(), salesDate, salesPerson, transactionCode);
                awebpaybank.performBusiness(em);

                break;
            // Cash and excess cash both debit petty cash.
            case CASH:
            case EXCESS_CASH:
                AccountsPostingOperation acash = new AccountsPostingOperation(
                        ShopAccountType.PETTY_CASH_ACCOUNT,
                        paymentTrack.getAmountValid(),
                        AccountsManager.AccountMode.DEBIT,
                        remarks, Sales.class, salesId, transactionId, salesDate, salesPerson, transactionCode);
                acash.performBusiness(em);
                break;
            // Change tracks carry a negative amountValid, so it is negated into a positive credit.
            // Example: amountValid -500 credits petty cash with 500.
            case CHANGE:
                AccountsPostingOperation achange = new AccountsPostingOperation(
                        ShopAccountType.PETTY_CASH_ACCOUNT,
                        -paymentTrack.getAmountValid(),
                        AccountsManager.AccountMode.CREDIT,
                        paymentTrack.getRemarks(), Sales.class, salesId, transactionId, salesDate, salesPerson, transactionCode);
                achange.performBusiness(em);
                break;
            case FOREX:

                AccountsPostingOperation adollar = new AccountsPostingOperation(
                        ShopAccountType.DOLLAR_ACCOUNT,
                        paymentTrack.getAmountValid(),
                        AccountsManager.AccountMode.DEBIT,
                        remarks, Sales.class, salesId, transactionId, salesDate, salesPerson, transactionCode);
                adollar.performBusiness(em);

                break;
            // These wallet and app providers are all debited to the POS account.
            case OPAY:
            case MONEYPOINT:
            case PIGGYVEST:
            case FAIRMONEY:
            case KUDA:
                AccountsPostingOperation acard1 = new AccountsPostingOperation(
                        ShopAccountType.POS_ACCOUNT,
                        paymentTrack.getAmountValid(),
                        AccountsManager.AccountMode.DEBIT,
                        remarks, Sales.class, salesId,
                        paymentTrack.getLodgmentBankId(), salesDate, salesPerson, transactionCode);
                acard1.performBusiness(em);
                
            default:
                break;
        }

    }

    /**
     * Only a positive excess is credited, and never for a proxy sales customer. The wallet credit
     * is referenced by the cart number.
     */
    protected void postCustomerOverPayCredit(EntityManager em, Customer customer, UserKeys staff, long excess) throws Exception {
        if(excess > 0 && !customer.getSalesCustProxy()){
        String log = "Customer Overpaid";
        CustomerCreditOperation.CreditCustomer creditCustomer = new CustomerCreditOperation.CreditCustomer(excess,
                transactionCode, customerId, log, staff, salesDate);
        creditCustomer.performBusiness(em);
        }
    }

    /**
     * A negative credit amount does not debit the wallet. It only switches overpay handling to
     * wallet credit. Otherwise the wallet must cover the amount, or an exception aborts the whole
     * call. Example: a wallet of 2000 against a 2500 payment throws.
     */
    protected void postCustomerDebitDueToCreditPay(EntityManager em, PaymentTrack customerCreditTrack, Customer customer, UserKeys staff) throws Exception {
        long amount = customerCreditTrack.getAmountValid();
        CustomerCreditOperation.CalculateCustomerWalletBalanceOperation balanceOp = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer);
        Long codebalance = balanceOp.performBusiness(em);
        if (amount < 0D) {
            decisionOnChange = CustomerRefundStrategy.CREDIT_GIVEN_ON_OVERPAY;
            return;
        }

        if (codebalance >= amount) {
            CustomerCreditOperation.DebitCustomer debitCus = new CustomerCreditOperation.DebitCustomer(amount,
                    transactionCode, customer.getId(), "Debit FRM BAL " + amount, staff, salesDate);
            debitCus.performBusiness(em);
        } else {
            throw new Exception("Unable to transact due to invalid credit note amount specified");
        }

    }

    /**
     * Gift card and credit note payments always force overpay into wallet credit. The payment must
     * carry a code. A code balance at or below zero deactivates the card first, and the balance
     * must still cover the amount. Example: balance 5000 and amount 3000 debit 3000 against the
     * code.
     */
    protected void postCustomerDebitDueToCreditNotePay(EntityManager em, PaymentTrack customerCreditTrack, UserKeys staff) throws Exception {
        long amount = customerCreditTrack.getAmountValid();
        this.decisionOnChange = CustomerRefundStrategy.CREDIT_GIVEN_ON_OVERPAY;
        String code = customerCreditTrack.getPaymentTypeId();
        System.out.println("Checking code: " + code + " for " + customerCreditTrack);
        if (code == null || code.isEmpty()) {
            throw new Exception("Unable to transact due to invalid credit note code specified");
        }

        CustomerCreditOperation.CalculateCodeWalletBalanceOperation balanceOp = new CustomerCreditOperation.CalculateCodeWalletBalanceOperation(code);
        Long codebalance = balanceOp.performBusiness(em);
        
        if(codebalance <=0 ){
            GiftCardOperations.DeactivateGiftCardValid deactivation = new GiftCardOperations.DeactivateGiftCardValid(code);
            deactivation.performBusiness(em);
        }

        if (codebalance >= amount) {
            CustomerCreditOperation.DebitCustomer debitCus = new CustomerCreditOperation.DebitCustomer(customerCreditTrack.getAmountValid(),
                    transactionCode, code, "Credit FRM BAL " + amount, staff, salesDate);
            debitCus.performBusiness(em);
        } else {

            throw new Exception("Unable to transact due to invalid credit note amount specified");
        }
    }

    /**
     * Debits the customer's wallet with the unpaid balance. The log text quotes both the balance
     * and the total.
     */
    protected void postCustomerOwningDebit(EntityManager em, Customer customer, UserKeys staff,
                                           long total, long balance) throws Exception {
        String log = L.say("IOU #1 RFM #2 ", formatToOrdinaryViewable(Long.valueOf(balance)), formatToOrdinaryViewable(Long.valueOf(total)));
        CustomerCreditOperation.DebitCustomer debitCus = new CustomerCreditOperation.DebitCustomer(balance,
                transactionCode, customer.getId(), log, staff, salesDate);
        debitCus.performBusiness(em);
    }

    /**
     * Credits the customer's wallet with a repayment. The log text quotes the payment and the
     * purchase total.
     */
    protected void postCustomerRepayCredit(EntityManager em, Customer customer, UserKeys staff,
                                           long total, long updatePay) throws Exception {
        String log = L.say("PAY #1 FOR #2 PUR", 
                formatToOrdinaryViewable(Long.valueOf(updatePay)), formatToOrdinaryViewable(Long.valueOf(total)));
        CustomerCreditOperation.CreditCustomer debitCus = new CustomerCreditOperation.CreditCustomer(updatePay,
                transactionCode, customer.getId(), log, staff, salesDate);
        debitCus.performBusiness(em);
    }
    

    /**
     * Handles each cart line in order: create or load its SalesPack, post its journals, then
     * update its promotions. Card lines accumulate into the combined gift-card totals while their
     * packs are built, so the combined card is created only after every line.
     */
    protected void debitInventoryStockBalance(EntityManager em, Sales sales, List<SalesPackBean> items,
                                              Customer customer, UserKeys staff) throws Exception {
        for (SalesPackBean salesPackBean : items) {
            SalesPack sPack = createOrLoadOutgoingCartItem(em, sales, customer, salesPackBean, staff, AuditTypes.SOLD);
            sPack.setStoreCode(storeId);
            postSalesPackItemsToJournal(em, sPack);
            adjustPromotionElements(em, sales, sPack, salesPackBean, staff);
        }
        // if all seems okay and combine requested
        if (salesSettings.isCombineGiftCards() 
                && !(totalGiftCardsValue < 0  
                || totalGiftCardsValue.longValue() <= 0)) {
            // Barcodes of all card lines are concatenated without a separator to form the combined
            // card's barcode. Its own code is a random 12-character key.
            String code = barcodesgifts.toString();
            String giftcardrandomId = CommonRandomNoUtils.generateKey(12);
            StoreGiftCard giftCard = new StoreGiftCard();

            giftCard.setBarcode(code);
            giftCard.setGiftCardCode(giftcardrandomId);
            giftCard.setSalesActivateCode(transactionCode);

            giftCard.setCustomerEmail(customer.getEmailAddress());
            giftCard.setCustomerMobile(customer.getMobilePhone());
            giftCard.setSentOut(false);
            giftCard.setGiftCardActive(true);

            giftCard.setCardShelfValue(totalGiftShelfValue);
            giftCard.setCardWalletValue(totalGiftCardsValue);
            giftCard.setGenerateDate(salesDate);
            giftCard.setGenerateTime(salesDate);
            giftCard.setTotalToGenerate(totalCardQty);

            giftCard.setCardCost(totalGiftCardsCost);
            giftCard.setStartDate(salesDate);

            giftCard.setEndDate(expireDateGiftCards);
            giftCard.setPromoTitle("Multiple cards");

            em.persist(giftCard);
            giftCard.setSalesOwnerStaff(staff);
            giftcardlist.add(giftCard);

            // The customer's wallet is credited with the total wallet value under the new card
            // code, which is also what later credit-note payments look up.
            CustomerCreditOperation.CreditCustomer creditCust = new CustomerCreditOperation.CreditCustomer(totalGiftCardsValue, customer,
                    transactionCode, giftcardrandomId, L.say("Gift card credit: #1", giftcardrandomId), staff, salesDate);
            creditCust.performBusiness(em);

            // Debit the sales account for the gift card value
            AccountsPostingOperation salesCredit = new AccountsPostingOperation(ShopAccountType.SALES_ACCOUNT,
                    totalGiftCardsValue, AccountsManager.AccountMode.DEBIT,
                    L.say("Gift card counter sale: #1", giftcardrandomId), Sales.class, salesId, transactionCode, salesDate, staff, transactionCode);
            salesCredit.performBusiness(em);
        }
        
        
    }

    /**
     * Records what is owed to the item's supplier for this sale, copying unit prices and discount
     * from the outgoing pack. An item without a supplier yields no record and returns null.
     */
    private SupplierPayable createVendorPayable(EntityManager em, ShopItem item, Sales sales, Double volume, SalesPack outgoing,
                                                UserKeys uk, Long unitCostOfGoods) throws Exception {
        Supplier csupplier = item.getSupplier();
        if (csupplier == null) {
            return null;
        }

        SupplierPayable payable = new SupplierPayable();
        payable.setBarcode(item.getBarCode());
        payable.setBatchCode(item.getBatchNo());
        payable.setItemDescription(item.getItemDescription());
        payable.setParentbarCode(item.getParentBarCode());
        payable.setSalesInvoiceNo(sales.getCartNumber());
        payable.setQuantity(volume);

        payable.setUnitCostPrice(unitCostOfGoods);
        payable.setUnitItemBalanceExlVat(outgoing.getUnitItemBalanceExlVat());
        payable.setUnitItemBalanceSalePlusVat(outgoing.getUnitItemBalanceSalePlusVat());
        payable.setUnitItemDiscount(outgoing.getUnitItemDiscount());
        payable.setUnitItemPrice(outgoing.getUnitItemPrice());
        payable.setUnitItemVatAmount(outgoing.getUnitItemVatAmount());
        payable.setUnitShelfPrice(outgoing.getUnitShelfPrice());
        payable.setStoreCode(item.getStoreCode());

        payable.setSalesDate(sales.getSalesOriginTime());
        payable.setSalesTime(sales.getSalesOriginTime());
        payable.setLastUpdatedTime(new Date());
        payable.setEventType(AuditTypes.SOLD);
        payable.setStaffName(uk.getFullname());
        payable.setRemarks("Sold");
        em.persist(payable);

        payable.setItem(item);
        payable.setSupplier(csupplier);
        payable.setSales(sales);
        payable.setUser(uk);
        System.out.println("Supplier payable: " + payable);

        return payable;

    }

    /**
     * Creates or reloads the SalesPack for one cart line. Along the way it may post a vendor
     * payable, release buffer stock or plant a reorder notice. Strict mode stops short-stock lines
     * before any stock flow. Otherwise it writes the flow, deducts raw materials, activates gift
     * cards and refreshes the item's stock counts.
     */
    private SalesPack createOrLoadOutgoingCartItem(EntityManager em, Sales sales, Customer customer,
                                                   SalesPackBean salesPackBean,
                                                   UserKeys uk, AuditTypes aType) throws Exception {
        ShopItemView item = salesPackBean.getItem();

        ShopItem sitem = em.find(ShopItem.class, item.getItemId());
        // The item row is locked for writing before stock is counted, so concurrent sales of the
        // same item cannot both read the same balance.
        em.lock(sitem, LockModeType.PESSIMISTIC_WRITE);

        Long outGoingAuditRefId = salesPackBean.getAuditTraceId();
        SalesPack outGoing;
        // A line without an audit trace id builds a fresh pack. One with an id reloads the stored
        // pack, refreshes it from the line, and merges it instead of persisting it.
        if (outGoingAuditRefId == null) {
            outGoing = salesPackBean.getAsSalesPack();
        } else {
            outGoing = em.find(SalesPack.class, outGoingAuditRefId);
            outGoing = salesPackBean.getAsSalesPack(outGoing);
            Global.log(this, "Loading item from outgoing..." + outGoingAuditRefId + ", OK!");
        }
        outGoing.setDaysOfDelivery(item.getDeliveryPeriodInDays());

        UnitPrice price = sitem.getPrice();

        // Cleared here and set to the attendant further down, after the pack is saved.
        outGoing.setApprovedBy(null);

        outGoing.setQuantity(salesPackBean.getQuantity());
        Double qtyToDeduct = outGoing.getQuantity();
        Double qtyD = salesPackBean.getQuantity();
        Global.log(this, "Quantity from Outgoing: " + qtyD);
        
        sitem.setLastUpdatedTime(new Date());
        sitem.setLastModifiedBy(uk);

        // Available stock is the flow-report count plus the pending buffer count.
        Double pending = new CountPendingStockOperation(item).performBusiness(em);
        Double currentCount = item.getVolumeBasedOnFlowReport(em);
        Double totalAvailable = currentCount + pending;

        boolean enablestrict = salesSettings
                .getBoolSettingsUnitByKey(em, "admin.policy.enable.strict.inventory", true);
        System.out.println("Enabled Strict Stock...." + enablestrict);

        boolean postvendorpayable = salesSettings
                .getBoolSettingsUnitByKey(em, "admin.policy.enable.postvendor.payable", false);
        // The vendor payable is written before the strict stock check, so it is recorded even for
        // a line that is then flagged as short.
        if (postvendorpayable) {
            createVendorPayable(em, sitem, sales, qtyToDeduct, outGoing, uk, price.getCostPrice());
        }
        boolean autobufferrelease = salesSettings
                .getBoolSettingsUnitByKey(em, "admin.policy.enable.inventory.buffer.autorelease", false);
        // When the sale would use up the on-hand count and auto-release is on, the first pending
        // stock batch is released into stock.
        if (qtyToDeduct >= currentCount && autobufferrelease) {
            List<NewStockPack> npewlist = new ListNextPendingStockOperation(item).performBusiness(em);
            if (!npewlist.isEmpty()) {
                NewStockPack nextp = npewlist.get(0);
                System.out.println("Releasing the next batch: " + nextp.getQuantity() + ", " + nextp.getItemDescription());
                new ReleaseBufferStockOperation(nextp, sitem, uk).performBusiness(em);
            }
        }

        Double reorderThreshold = sitem.getAlertVolume();

        // A reorder notice is planted when stock after the sale would reach the alert volume.
        // Example: current 8, pending 2, sold 5 and alert 6 give 5, which triggers a reorder.
        if ((totalAvailable - qtyToDeduct) <= reorderThreshold) {
            reOrderFinishedItems1(em, sitem, uk);
        }

        outGoing.setExitDate(salesDate);
        outGoing.setExitTime(salesDate);
        outGoing.setLastUpdatedTime(new Date());
        outGoing.setShipped(Boolean.FALSE);
        outGoing.setUnitCostPrice(price.getCostPrice());
        outGoing.setItemDescription(item.getItemDescription());

        String fullName = uk.getFullname();
        if (fullName == null) {
            fullName = "";
        }
        // The remark reads as the audit type's display name followed by " BY " and the staff name,
        // with a missing name written as empty.
        outGoing.setRemarks(aType.getSimpleDisplayName() + " BY " + fullName);
        outGoing.setAuditType(aType);
        outGoing.setProcessingStatus(JobProcessingStatus.COMPLETED);
        outGoing.setCacheDesc(sitem.getCacheDesc());
        outGoing.setDelegateId(sales.getCartNumber());

        outGoing.setBarcode(sitem.getBarCode());
        outGoing.setBatchCode(sitem.getBatchNo());
        outGoing.setParentbarCode(sitem.getParentBarCode());
        outGoing.setCategoryTagId(sitem.getCategoryTagId());

        if (outGoingAuditRefId == null) {
            em.persist(outGoing);
        } else {
            em.merge(outGoing);
        }

        outGoing.setItem(sitem);
        outGoing.setCustomer(customer);

        UserKeys salesAttendantStaff = em.find(UserKeys.class, salesAttendantStaffId);
        outGoing.setAssignedTo(uk);
        outGoing.setApprovedBy(salesAttendantStaff);
        // The customer reference is stored as the destination code, and postFlow later records it
        // as the buyer.
        outGoing.setDestStoreCode(customer.getReferenceNo());
        outGoing.setSales(sales);
        outGoing.setStoreCode(storeId);

        Supplier defSupplier = sitem.getSupplier();

        if (defSupplier != null) {
            outGoing.setSuppliedBy(defSupplier);
        }
        
        outGoing.setStoreCode(storeId);

        if (outGoing.getId() == null) {
            em.persist(outGoing);
        } else {
            em.merge(outGoing);
        }

        // Under strict mode, a non-service line with too little stock is listed with the requested
        // volume and returned early. It gets no flow, no raw material deduction and no gift card.
        if ((totalAvailable < qtyToDeduct) && enablestrict && !item.isServices()) {
            System.out.println("Enabled Strict Stock....");
            item.setAddedVolume(qtyToDeduct);
            productWithIssuesList.add(item);
            return outGoing;
        }

        postFlow(em, outGoing, sitem, uk, salesAttendantStaff);
        
        deductRawMaterials(outGoing, salesPackBean, uk, sitem, item, em);
        
        activateGiftCard(outGoing, salesAttendantStaff, customer, sitem, item, em);
        
        // Counts are re-read after the flow is written. Shelf quantity takes the pending count,
        // and store volume takes the new flow count, or 0 for services.
        Double currentCountafter = item.getVolumeBasedOnFlowReport(em);

        Double pending2 = new CountPendingStockOperation(item).performBusiness(em);

        sitem.setQtyOnShelf(pending2);
        if (!sitem.isServices()) {
            sitem.setVolumeInStore(currentCountafter);
        } else {
            sitem.setVolumeInStore(0.0);
        }

        return outGoing;
    }

    /**
     * Plants an unprocessed stock supply order for a finished item. Services are skipped. The
     * order copies the item's category, colour, size, label and carton size, so those must be set,
     * and all its prices are zero.
     */
    protected void reOrderFinishedItems1(EntityManager em, ShopItem item, UserKeys staff) throws Exception {
        System.out.println("Planting a reorder notice item...for " + item.getItemDescription());
        Supplier supplier = item.getSupplier();

        if (item.isServices()) {
            return;
        }

        NewStockPack reorderpack = new NewStockPack();
        reorderpack.setCategory(item.getHumanType().getHumanType());
        reorderpack.setVariant(item.getItemColor().getColorName());
        reorderpack.setItemsize(item.getItemSize().getMoreInfo());
        reorderpack.setBrand(item.getItemLabel().getLabelName());
        reorderpack.setClassType(item.getClassType());

        reorderpack.setPostedQuantity(0.0);
        reorderpack.setType(AuditTypes.STOCK_SUPPLY_ORDER);

        // Quantity is the current store volume, and the ordered quantity is the item's stock
        // volume.
        reorderpack.setQuantity(item.getVolumeInStore());
        reorderpack.setOrderedQty(item.getVolumeAtStock());
        reorderpack.setUnitOfMeasure(item.getUnitOfMeasure());
        reorderpack.setProcessed(false);
        reorderpack.setItemDescription(item.getItemDescription());
        reorderpack.setItemTag(item.getBarCode());
        reorderpack.setBarcode(item.getBarCode());

        reorderpack.setNewStockDate(new Date());
        reorderpack.setNewStockTime(new Date());
        reorderpack.setItemTag(item.getBarCode());
        reorderpack.setBatchUniqueTag(item.getBatchNo());
        reorderpack.setCartonQty(item.getQtyPerCarton());
        reorderpack.setUnitPurchasedPrice(0L);
        reorderpack.setUnitPurchasedPriceExact(BigDecimal.ZERO);
        reorderpack.setUnitCartonPrice(0L);
        reorderpack.setUnitSellingPrice(0L);
        reorderpack.setPostedQuantity(0.0);
        em.persist(reorderpack);
        reorderpack.setAddedBy(staff);
        reorderpack.setApprovedBy(staff);
        reorderpack.setItem(item);
        reorderpack.setSupplier(supplier);
    }

    /**
     * Gift cards created in this call, returned with a successful result.
     */
    private final List<StoreGiftCard> giftcardlist = new ArrayList<>();
    /**
     * Accumulators for the combined gift card. They build up across every card line of the sale
     * and are read once by debitInventoryStockBalance.
     */
    private Long totalGiftShelfValue = 0L;
    private Long totalGiftCardsValue = 0L;
    private Long totalGiftCardsCost = 0L;
    private Double totalCardQty = 0.0D;
    private Date expireDateGiftCards;
    private StringBuilder barcodesgifts = new StringBuilder();
    /**
     * Set when any payment spends loyalty points. It is never cleared inside the class.
     */
    private boolean containsLoyaltyReward;
    /**
     * Acts only on items whose class type is "CARDS". The wallet value uses the carton price and
     * the shelf value uses the unit price, each times the quantity. Example: a carton price of
     * 5000 with 2 sold credits a wallet value of 10000.
     */
    private void activateGiftCard(SalesPack outGoing, UserKeys salesOwnerStaff, Customer customer, ShopItem it, ShopItemView item, EntityManager em) throws Exception {
        if (it.getClassType().equalsIgnoreCase("CARDS")) {
            boolean combine = salesSettings.isCombineGiftCards();

            // When cards are combined, this line only adds to the totals. The expiry date kept is
            // that of the last card line processed.
            if (combine) {
                totalGiftShelfValue += CommonMathsUtil.multiply(item.getUnitPrice(), outGoing.getQuantity());
                totalGiftCardsValue += CommonMathsUtil.multiply(item.getCartonPrice(), outGoing.getQuantity());
                totalGiftCardsCost += CommonMathsUtil.multiply(outGoing.getUnitCostPrice(), outGoing.getQuantity());
                barcodesgifts.append(it.getBarCode());
                totalCardQty += outGoing.getQuantity();
                this.expireDateGiftCards = it.getExpireDate();

            } else {
                // Without combining, each card line gets its own card with a random 12-character
                // code, a wallet credit, and a sales-account debit for its value.
                String code = it.getBarCode();
                Long totalvalue = CommonMathsUtil.multiply(item.getCartonPrice(), outGoing.getQuantity());
                String giftcardrandomId = CommonRandomNoUtils.generateKey(12);
                StoreGiftCard giftCard = new StoreGiftCard();

                giftCard.setBarcode(code);
                giftCard.setGiftCardCode(giftcardrandomId);
                giftCard.setSalesActivateCode(transactionCode);
                giftCard.setCustomerEmail(customer.getEmailAddress());
                giftCard.setCustomerMobile(customer.getMobilePhone());
                giftCard.setSentOut(false);
                giftCard.setGiftCardActive(true);
                
                giftCard.setCardShelfValue(CommonMathsUtil.multiply(item.getUnitPrice(), outGoing.getQuantity()));
                giftCard.setCardWalletValue(totalvalue);
                giftCard.setGenerateDate(salesDate);
                giftCard.setTotalToGenerate(outGoing.getQuantity());

                giftCard.setCardCost(CommonMathsUtil.multiply(outGoing.getUnitCostPrice(), outGoing.getQuantity()));
                giftCard.setStartDate(salesDate);

                giftCard.setEndDate(it.getExpireDate());
                giftCard.setPromoTitle(it.getItemDescription());

                em.persist(giftCard);
                giftCard.setSalesOwnerStaff(salesOwnerStaff);

                giftcardlist.add(giftCard);

                CustomerCreditOperation.CreditCustomer creditCust = new CustomerCreditOperation.CreditCustomer(totalvalue, customer,
                        transactionCode, giftcardrandomId, L.say("Gift card credit: #1", giftcardrandomId), salesOwnerStaff, salesDate);
                creditCust.performBusiness(em);

                // Debit the sales account for the gift card value
                AccountsPostingOperation salesCredit = new AccountsPostingOperation(ShopAccountType.SALES_ACCOUNT,
                        totalvalue, AccountsManager.AccountMode.DEBIT,
                        L.say("Gift card counter sale: #1", giftcardrandomId), Sales.class, salesId, transactionCode, salesDate, salesOwnerStaff, transactionCode);
                salesCredit.performBusiness(em);
            }
        }
    }

    /**
     * Deducts component stock for items that manage raw materials automatically. A custom
     * composition on the cart line and the item's stored recipe are handled independently, so both
     * can run for the same sale line.
     */
    private void deductRawMaterials(SalesPack outGoing, SalesPackBean salesPackBean, UserKeys salesOwnerStaff, ShopItem it, ShopItemView item, EntityManager em) throws Exception {
        if (!it.getAutoManageRawMaterials()) {
            return;
        }
        List<ShopItemView> customCompose;
        if (it.getBundlePackParent()) {
            
        }
           
             customCompose = salesPackBean.getCustomComposition(); 
            
            String rawManaType = it.getRawMaterialManType();
            System.out.println("Custom composition...." + customCompose);
// Each component of a custom composition is reduced by units sold times its used processing
// volume. Example: 3 sold with 0.25 per unit reduces that component by 0.75. Shortages are
// reported through the shared issues list.
if (customCompose != null && !customCompose.isEmpty()) {
                //deduct the items
                final Double unitsSold = outGoing.getQuantity();
                IStockDataReducer stockReducer = new IStockDataReducer() {

                    @Override
                    public AuditTypes getReductionType(int index, ShopItemView item) {
                        return AuditTypes.RAW_PROCESSING;
                    }

                    @Override
                    public UserKeys getOfficerInCharge(ShopItemView item) {
                        return null;
                    }

                    @Override
                    public Double getQtyReduced(int index, ShopItemView item) {
                        return CommonMathsUtil.multiply(unitsSold, item.getActualUsedProcessingVolume());
                    }

                    @Override
                    public Date getReductionDate(int index, ShopItemView item) {
                        return salesDate;
                    }

                    @Override
                    public List<ShopItemView> getItemsReduced() {
                        return customCompose;
                    }

                    @Override
                    public String getRemarks(int index, ShopItemView item) {
                        return item.getTypeName() + " production";
                    }

                };
                StockReductionOperation reduction = new StockReductionOperation(salesOwnerStaff, stockReducer, transactionCode,
                        salesDate, salesOwnerStaff, productWithIssuesList, null);
                reduction.setRawMaterialModel("ON_SOLD");
                reduction.performBusiness(em);
            } 

            // By operator precedence this runs when the raw management type is "ON_SOLD", or for
            // any service item whatever its type.
            if (rawManaType != null && rawManaType.equalsIgnoreCase("ON_SOLD") || item.isServices()) {
                String rawMatDescSet = it.getDescriptionTagSet();
                Global.log(this, "Posting raw details: " + rawMatDescSet);
                if (rawMatDescSet == null) {
                    return;
                }

                if (rawMatDescSet.isEmpty()) {
                    return;
                }

                // The stored recipe text is parsed into a map and built into component items. A
                // missing, empty or unparsable recipe deducts nothing.
                Map<String, String> rawMatMap = MadexParserUtils.stringToHashTable(rawMatDescSet);

                if (rawMatMap.isEmpty()) {
                    return;
                }

                //deduct the items
                final Double unitsSold = outGoing.getQuantity();
                
                List<ShopItemView> items = compose(em, rawMatMap);
                IStockDataReducer stockReducer = new IStockDataReducer() {

                    @Override
                    public AuditTypes getReductionType(int index, ShopItemView item) {
                        return AuditTypes.RAW_PROCESSING;
                    }

                    @Override
                    public UserKeys getOfficerInCharge(ShopItemView item) {
                        return null;
                    }

                    @Override
                    public Double getQtyReduced(int index, ShopItemView item) {
                        return CommonMathsUtil.multiply(unitsSold, item.getActualUsedProcessingVolume());
                    }

                    @Override
                    public Date getReductionDate(int index, ShopItemView item) {
                        return salesDate;
                    }

                    @Override
                    public List<ShopItemView> getItemsReduced() {
                        return items;
                    }

                    @Override
                    public String getRemarks(int index, ShopItemView item) {
                        return item.getTypeName() + " production";
                    }

                };
                StockReductionOperation reduction = new StockReductionOperation(salesOwnerStaff, stockReducer, transactionCode,
                        salesDate, salesOwnerStaff, productWithIssuesList, null);
                // The reduction uses the item's own raw management type rather than the fixed
                // "ON_SOLD" used for custom compositions.
                reduction.setRawMaterialModel(rawManaType);
                reduction.performBusiness(em);
            }
        }
    

    /**
     * Builds the component item list for a parsed recipe map.
     */
    private List<ShopItemView> compose(EntityManager em, Map<String, String> rawMatMap) throws Exception {
        return new CompositionBuilderOperation(rawMatMap).compose(em);
    }

    /**
     * Writes an OUT stock movement for the sold pack. The quantity is kept positive and the
     * cardinal is negative. The sold price is the unit balance including VAT, and the buyer is the
     * customer reference set on the pack.
     */
    protected void postFlow(EntityManager em, SalesPack salesPack, ShopItem item, UserKeys uk,
                            UserKeys salesAttendantStaff) throws Exception {
        ShopItemFlow flow = new ShopItemFlow();
        flow.setFlowDate(salesDate);
        flow.setQtyFlow(salesPack.getQuantity());
        flow.setCardinal(-salesPack.getQuantity());
        flow.setLastUpdatedTime(new Date());

        flow.setMode(AuditMode.OUT);
        flow.setBatchCode(salesPack.getBatchCode());
        flow.setSoldPrice(salesPack.getUnitItemBalanceSalePlusVat());
        flow.setSoldTo(salesPack.getDestStoreCode());
        flow.setSalesRef(transactionCode);
        flow.setTransactionRef(transactionCode);
        flow.setCostPrice(salesPack.getUnitCostPrice());
        flow.setExpireDate(item.getExpireDate());

        flow.setItembarcode(item.getBarCode());

        flow.setGroupId(salesPack.getBatchCode());
        System.out.println("Flow Type >>>>>>>>>>>>>: " + salesPack.getType());
        System.out.println("Flow Type >>>>>>>>>>>>>: " + AuditTypes.valueOfStr(salesPack.getType()));
        
        // The movement type is derived from the pack's type string.
        flow.setType(AuditTypes.valueOfStr(salesPack.getType()));
        
        flow.setRemarks(salesPack.getRemarks());
        flow.setShopId(storeId);

        em.persist(flow);
        
        flow.setItem(item);
        flow.setPostedBy(uk);
        flow.setApprovedBy(salesAttendantStaff);
        flow.setStaff(uk.getFullname());
    }

    /**
     * Removes a component's processing volume straight from the raw item's store volume and logs a
     * RAW_PROCESSING OUT movement against the pack's exit time and delegate id.
     */
    protected void postRawFlow2(EntityManager em, SalesPack salesPack, ShopItemView item, UserKeys uk) throws Exception {
        ShopItemFlow flow = new ShopItemFlow();
        ShopItem itemobj = item.loadFreshItemObject(em);
        itemobj.setVolumeInStore(itemobj.getVolumeInStore() - item.getProcessingVolume());
        flow.setFlowDate(salesPack.getExitTime());
        flow.setQtyFlow(item.getProcessingVolume());
        flow.setCardinal(-item.getProcessingVolume());
        flow.setLastUpdatedTime(new Date());

        flow.setMode(AuditMode.OUT);
        flow.setBatchCode(item.getBatchCode());
        flow.setSoldPrice(item.getCostPrice());
        flow.setSoldTo(salesPack.getDestStoreCode());
        flow.setSalesRef(salesPack.getDelegateId());
        flow.setCostPrice(item.getCostPrice());
        flow.setExpireDate(item.getExpireDate());

        flow.setItembarcode(item.getBarcode());

        flow.setGroupId(item.getBatchCode());
        flow.setType(AuditTypes.RAW_PROCESSING);
        flow.setRemarks("Composition Product");
        flow.setShopId(storeId);

        em.persist(flow);
        
        flow.setItem(itemobj);
        flow.setPostedBy(uk);
        flow.setStaff(uk.getFullname());
    }

    /**
     * Moves a component's cost into cost of goods. The credit goes to the raw material account for
     * raw-material-form components and to inventory otherwise. A zero quantity posts nothing.
     */
    protected void postRawMaterialAccounts2(ShopItemView iview, SalesPack salesPack, Double itemQty, EntityManager em) throws Exception {

        if (itemQty == 0) {
            return;
        }

        ShopItem rawMaterialItem = iview.loadItemObject(em);
        UnitPrice price = rawMaterialItem.getPrice();

        Long costPrice = price.getCostPrice();

        UserKeys ukey = salesPack.getApprovedBy();

        String outEx = L.say("#1 raw materials of #2 #3", itemQty, rawMaterialItem.getItemDescription(), " used");

        // Debit the cost of goods account
        Long totalcostPrice = CommonMathsUtil.multiply(costPrice, itemQty);
        AccountsPostingOperation cogsDebit = new AccountsPostingOperation(ShopAccountType.COST_OF_GOODS_ACCOUNT,
                totalcostPrice, AccountsManager.AccountMode.DEBIT,
                outEx, ShopItem.class, rawMaterialItem.getId(), rawMaterialItem.getBarCode() + " : "
                + String.valueOf(itemQty), salesDate, ukey, transactionCode);
        cogsDebit.performBusiness(em);

        if (iview.isRawMaterialForm()) {
            AccountsPostingOperation rawMaterialCredit = new AccountsPostingOperation(ShopAccountType.RAW_MATERIAL,
                    totalcostPrice, AccountsManager.AccountMode.CREDIT,
                    outEx, ShopItem.class, rawMaterialItem.getId(), rawMaterialItem.getBarCode() + " : "
                    + String.valueOf(itemQty), salesDate, ukey, transactionCode);
            rawMaterialCredit.performBusiness(em);
        } else {
            AccountsPostingOperation inventoryCredit = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT,
                    totalcostPrice, AccountsManager.AccountMode.CREDIT,
                    outEx, ShopItem.class, rawMaterialItem.getId(), rawMaterialItem.getBarCode() + " : "
                    + String.valueOf(itemQty), salesDate, ukey, transactionCode);
            inventoryCredit.performBusiness(em);
        }
    }


    /**
     * Updates every promotion applied to the line. ANYTIME only stamps usage. ONCE deactivates and
     * locks. ONE_PER_CUSTOMER removes the customer from the promotion. The sale keeps the coupon
     * code of the last promotion processed.
     */
    protected void adjustPromotionElements(EntityManager em, Sales sales, SalesPack pack, SalesPackBean salesPackBean, UserKeys uk) throws Exception {
        List<Long> usedPromos = salesPackBean.getPromoCodes();
        StringBuilder promoCodeBuilder = new StringBuilder();
        for (Long promotionId : usedPromos) {
            Promotion promotion = em.find(Promotion.class, promotionId);
            promoCodeBuilder.append(promotion.getCouponCode()).append(";");
            PromoUsageType pUsage = promotion.getPromoUsageType();

            sales.setCouponCode(promotion.getCouponCode());

            switch (pUsage) {
                case ANYTIME:
                    promotion.setLastUsedTime(salesDate);
                    promotion.setLastUsedBy(sales.getCartNumber());
                    break;
                case ONCE:
                    promotion.setActive(Boolean.FALSE);
                    promotion.setEndDate(new Date());
                    promotion.setLockedFromUse(true);
                    promotion.setLastUsedTime(salesDate);
                    promotion.setLastUsedBy(sales.getCartNumber());
                    break;
                // A value-type promotion with more than 1000 left is reduced by this line's
                // discount, and at 1000 or less it is closed. Example: 5000 with a 1200 discount
                // leaves 3800, while 800 is deactivated.
                case TILL_CREDIT_FINISH:
                    PromoDiscountType pDiscountType = promotion.getPromoDiscountType();
                    if (pDiscountType == PromoDiscountType.VALUE) {
                        Long discountOnitem = salesPackBean.getTotalDiscount();
                        Long promoValue = promotion.getDeductionOnPrice();

                        if (promoValue > 1000L) {
                            promotion.setDeductionOnPrice(promoValue - discountOnitem);
                        } else {
                            promotion.setActive(Boolean.FALSE);
                            promotion.setEndDate(new Date());
                            promotion.setLockedFromUse(true);
                        }

                    }
                    promotion.setLastUsedTime(salesDate);
                    promotion.setLastUsedBy(sales.getCartNumber());
                    break;
                case ONE_PER_CUSTOMER:
                    //remove the customer from the promotion
                    new PromoOperationManager.RemoveCustomerFromPromotion(promotionId, customerId).performBusiness(em);
                    promotion.setLastUsedTime(salesDate);
                    promotion.setLastUsedBy(sales.getCartNumber());
                    break;
            }

        }

        // The pack records all coupon codes with a ";" after each, for example "A;B;".
        pack.setPromotion(promoCodeBuilder.toString());
    }

    /**
     * Awards loyalty only when rewards are permitted. The awarded value, the points and the bonus
     * coupon code are written to the sale, which overwrites any promo coupon code. Points are
     * withheld, with the sale left untouched, when points were spent and nested rewards are
     * disabled.
     */
    protected Long postCustomerBonusEvent(EntityManager em, List<SalesPackBean> items, UserKeys staff, Sales sales,
                                         List<PaymentTrack> tracks, Long customerId, boolean updating) throws Exception {
        System.out.println("Posting loyalty points...");
        boolean reward = salesSettings.getBoolSettingsUnitByKey(em, "admin.policy.permit.reward", false);
        System.out.println("Posting loyalty points..." + reward);
        boolean rewardInLoyalty = salesSettings.getBoolSettingsUnitByKey(em, "admin.policy.permit.nested.reward", true);
        
        if(containsLoyaltyReward && !rewardInLoyalty) {
            System.out.println("This thing contains reward before....");
            return 0L;
        }
             
        if (reward) {
            // The bonus is based on the cart lines and on cash payments alone.
            AddBonusToCustomerOperation addBonus = new AddBonusToCustomerOperation(
                    sales, items, actualCashPayMade, staff, customerId, updating);
            addBonus.performBusiness(em);

            System.out.println("Earning Bonus: " + addBonus.getValueEarned());
            Global.log(this, "Earning Bonus: " + addBonus.getValueEarned());
            Long valueearned = addBonus.getValueEarned();
            sales.setLoyaltyReward(valueearned);
            sales.setLoyaltyPoints(addBonus.getLoyaltyPoints());
            sales.setCouponCode(addBonus.getCouponCode());
            
            return valueearned;
        } else {
            sales.setLoyaltyReward(0L);
            sales.setLoyaltyPoints(0);
            System.out.println("No Loyalty enabled...");
        }
        return 0L;
    }

    /**
     * Commission applies only when the staff opts in and the subtotal reaches their minimum. It is
     * computed on the amount paid that is passed in, not on the subtotal. The cap applies only
     * when it is positive. Example: 1500 earned with a cap of 1000 posts 1000, while a cap of 0
     * posts the full 1500.
     */
    protected void postStaffCommissions(EntityManager em, UserKeys staff, Sales sales, Long totalPurchase) throws Exception {
        // Only staff who opt in earn commission, and the sale's subtotal must reach their minimum.
        // totalPurchase is the applied payment amount, not the subtotal.
        if (staff.getPostPercentageCut()) {
            Long totalSales = sales.getTotalSubTotalAmount();
            
            Long minimumForPost = staff.getMinimumSalesToEarnCut();
            
            if(totalSales < minimumForPost) {
                return;
            }
            
            double bonusRate = staff.getPercentCutOnSales().doubleValue();
            Long maxCommissions = staff.getCommissionsCutCap();
            
            Long valueEarned = CommonMathsUtil.calculateXPercentageOfValueY(bonusRate, totalPurchase);
            
            Long realCommision = valueEarned;
            //The cap limit for commissions.
            if(maxCommissions > 0L && valueEarned > maxCommissions){
                realCommision = maxCommissions;
            } 
            
            if(realCommision > 0D) {
                // The commission is posted twice: as a credit to the staff account and as a
                // matching debit to rewards expense.
                String remarks = L.say("Sales Commissions for staff: #2", staff.getUsername());
                //The staff gets rewarded
                AccountsPostingOperation staffCredit = new AccountsPostingOperation(ShopAccountType.STAFF_ACCOUNT,
                        realCommision, AccountsManager.AccountMode.CREDIT,
                        remarks, Sales.class, salesId, transactionCode, salesDate, staff, transactionCode);
                staffCredit.performBusiness(em);

                //it basically turns to an expense
                AccountsPostingOperation rewardsDebit = new AccountsPostingOperation(ShopAccountType.REWARDS_EXPENSE,
                        realCommision, AccountsManager.AccountMode.DEBIT,
                        remarks, Sales.class, salesId, transactionCode, salesDate, staff, transactionCode);
                rewardsDebit.performBusiness(em);
            }
        }
    }

}
