package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.harmony.data.orders.JobProcessingStatus;
import com.daldevex.harmony.data.orders.OrderStatus;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.users.UserDiscountPolicy;
import com.daldevex.salespoint.audit.AuditMode;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.MobileMoney;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Promotion;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.SalesShippingInfo;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.SupplierPayable;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.StockReductionOperation;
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

/**
 * The constructor used picks the mode: the first three build a new sale (salesUpdating stays
 * false), the last two build an update of an existing sale identified by salesId. performBusiness
 * returns a PostSalesOuput in both modes. On success it holds the FinalSalesBean, the Sales entity
 * and the payment list. On a business rejection it holds a message and a SalesPostFeedback code.
 * Persistence or helper failures are not turned into an output; they propagate as exceptions.
 */
public class PostSalesWithoutInventoryAdjustOperation extends AbstractReadDataOperation<PostSalesOuput> {

    /**
     * Owner of the sale, used for journal postings, change tracks and commission. New-sale
     * constructors set it; in update mode performBusiness overwrites it with the stored sale's
     * sales person, because the update constructors never set it.
     */
    private Long staffSellingId;
    /**
     * Staff attending the customer. createOrLoadOutgoingCartItem looks this id up again for every
     * cart line to stamp the approver on each pack and flow, so it has to resolve to a UserKeys
     * row whenever items are sold.
     */
    private Long salesAttendantStaffId;
    /**
     * Staff recorded as cashier on each payment and as lastUpdatedBy on the sale. New-sale
     * constructors make it equal to staffSellingId; update constructors take it as a separate
     * argument.
     */
    private final Long updatingStaffId;
    private Long customerId;
    /**
     * Cart lines. In new-sale mode they are appended to the sale, totalled, stock-reduced and
     * promotion-checked. In update mode they reach only FinalSalesBean and the loyalty bonus
     * calculation.
     */
    private final List<SalesPackBean> itemsInCart;
    private final Date salesDate;
    /**
     * The list passed in by the caller, held by reference. The class appends generated change,
     * debit-note and repayment tracks to it, so the caller's list grows during the run and the
     * success output carries the additions.
     */
    private final List<PaymentTrack> paymentsMade;
    /**
     * Payments whose type code is 1, gathered in the payment loop whether or not they are
     * confirmed. postCustomerBonusEvent hands this list to AddBonusToCustomerOperation as the base
     * for earning a bonus.
     */
    private final List<PaymentTrack> actualCashPayMade;
    /**
     * Cart number used as the reference on payments, journal postings, flows and customer credit
     * entries. For a new sale it is written onto the new Sales row; for an update it is read back
     * from the stored row.
     */
    private String transactionCode;
    /**
     * Decides what happens to overpayment left after change. CHANGE_GIVEN_ON_OVERPAY writes a
     * further CHANGE track, and CREDIT_GIVEN_ON_OVERPAY credits the customer instead. Any other
     * value leaves the excess with no posting at all.
     */
    private final CustomerRefundStrategy decisionOnChange;
    /**
     * Store stamped on payments, packs, flows and debit notes. It is null in update mode.
     * createNewSales falls back to the seller's store for the sale's shop id when it is null.
     */
    private String storeId;
    private String channelId;
    /**
     * Source of policy values read by key through the entity manager, such as the reward
     * algorithm, the reward permission and the nested-reward permission.
     */
    private final HarmonySettings salesSettings;
    /**
     * Optional shipping details. When present, createNewSales persists them and marks the sale as
     * CLOUD; otherwise the sale is marked DESKTOP.
     */
    private SalesShippingInfo sinfo;
    /**
     * Optional deposit or order being checked out. When set, createNewSales links its deposit id
     * to the sale and moves the stored order to PROCESSING and treated.
     */
    private SalesDeposit order;
    /**
     * Change the cashier reports having handed back. createNewSales and createNewSalesUpdate lower
     * it to the actual excess over the balance, so after a run it holds the change that was
     * recorded.
     */
    private Long changeGiven;
    /**
     * True only when an update constructor was used. It switches performBusiness to loading the
     * stored sale and to the createNewSalesUpdate path.
     */
    private boolean salesUpdating;
    /**
     * Id of the sale being updated, set only by the update constructors. It is also passed as the
     * record id on several journal postings.
     */
    private Long salesId;

    /**
     * new sales posting operations
     *
     * @param staffSellingId
     * @param salesAttendantStaffId
     * @param customerId
     * @param itemsInCart
     * @param salesDate
     * @param paymentsMade
     * @param transactionCode
     * @param overPayStrategy
     * @param changeGiven
     * @param storeId
     * @param channelId
     *
     */
    public PostSalesWithoutInventoryAdjustOperation(Long staffSellingId, Long salesAttendantStaffId,
            Long customerId, List<SalesPackBean> itemsInCart, Date salesDate,
            List<PaymentTrack> paymentsMade, String transactionCode, CustomerRefundStrategy overPayStrategy, Long changeGiven,
            String storeId, String channelId) {
        // New-sale mode without shipping info or an order: sinfo and order stay null, so the sale
        // is marked DESKTOP and no deposit is linked.
        this.staffSellingId = staffSellingId;
        this.salesAttendantStaffId = salesAttendantStaffId;
        // For a new sale the seller is also the staff recorded as updating it.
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
        // The working lists and the settings reader are created in every constructor rather than
        // at declaration. Each mode therefore starts with empty issue and cash-payment lists.
        productWithIssuesList = new ArrayList<ShopItemView>();
        actualCashPayMade = new ArrayList<PaymentTrack>();
        salesSettings = new HarmonySettings();
    }

    /**
     * new sales posting operations
     *
     * @param staffSellingId
     * @param salesAttendantStaffId
     * @param customerId
     * @param itemsInCart
     * @param salesDate
     * @param paymentsMade
     * @param transactionCode
     * @param overPayStrategy
     * @param changeGiven
     * @param storeId
     * @param sinfo
     * @param channelId
     *
     */
    public PostSalesWithoutInventoryAdjustOperation(Long staffSellingId, Long salesAttendantStaffId,
            Long customerId, List<SalesPackBean> itemsInCart, Date salesDate,
            List<PaymentTrack> paymentsMade, String transactionCode, CustomerRefundStrategy overPayStrategy, Long changeGiven,
            String storeId, SalesShippingInfo sinfo, String channelId) {
        // Same as the previous constructor plus shipping info. Passing sinfo makes createNewSales
        // persist it and mark the sale CLOUD.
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
        this.changeGiven = changeGiven;
        this.sinfo = sinfo;
        this.channelId = channelId;
        productWithIssuesList = new ArrayList<ShopItemView>();
        actualCashPayMade = new ArrayList<PaymentTrack>();
        salesSettings = new HarmonySettings();
    }

    /**
     * new sales posting operations
     *
     * @param staffSellingId
     * @param salesAttendantStaffId
     * @param customerId
     * @param itemsInCart
     * @param salesDate
     * @param paymentsMade
     * @param transactionCode
     * @param overPayStrategy
     * @param storeId
     * @param order
     * @param sinfo
     *
     */
    public PostSalesWithoutInventoryAdjustOperation(Long staffSellingId, Long salesAttendantStaffId,
            Long customerId, List<SalesPackBean> itemsInCart, Date salesDate,
            List<PaymentTrack> paymentsMade, String transactionCode, CustomerRefundStrategy overPayStrategy,
            String storeId, SalesDeposit order, SalesShippingInfo sinfo) {
        // Order checkout mode. channelId is not set here, and changeGiven starts at 0, so any
        // excess over the balance goes entirely through the overpay strategy rather than being
        // netted against reported change.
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
        productWithIssuesList = new ArrayList<ShopItemView>();
        actualCashPayMade = new ArrayList<PaymentTrack>();
        salesSettings = new HarmonySettings();
    }

    /**
     * update sales posting operation
     *
     * @param salesId
     * @param salesCashierStaffId
     * @param paymentUpdates
     * @param itemsInCart
     * @param updatingStaffId
     * @param salesUpdateTime
     * @param overPayStrategy
     * @param changeGiven
     */
    public PostSalesWithoutInventoryAdjustOperation(Long salesId, Long salesCashierStaffId,
            List<PaymentTrack> paymentUpdates, List<SalesPackBean> itemsInCart,
            Long updatingStaffId, Date salesUpdateTime,
            CustomerRefundStrategy overPayStrategy, Long changeGiven) {
        // Update mode. salesUpdating makes performBusiness load the stored sale, and
        // staffSellingId, customerId and transactionCode are filled from it there. storeId, sinfo
        // and order stay null, and the explicit cashier id becomes the attendant.
        this.updatingStaffId = updatingStaffId;
        this.salesAttendantStaffId = salesCashierStaffId;
        this.salesDate = salesUpdateTime;
        this.paymentsMade = paymentUpdates;
        this.decisionOnChange = overPayStrategy;
        this.salesId = salesId;
        this.salesUpdating = true;
        this.itemsInCart = itemsInCart;
        this.changeGiven = changeGiven;
        productWithIssuesList = new ArrayList<ShopItemView>();
        actualCashPayMade = new ArrayList<PaymentTrack>();
        salesSettings = new HarmonySettings();
    }

    /**
     * simplified alt constructor for updating a sales transaction. Paying debtor
     *
     * @param salesId
     * @param paymentUpdates
     * @param itemsInCart
     * @param updatingStaffId
     * @param salesUpdateTime
     * @param overPayStrategy
     * @param changeGiven
     */
    public PostSalesWithoutInventoryAdjustOperation(Long salesId,
            List<PaymentTrack> paymentUpdates, List<SalesPackBean> itemsInCart,
            Long updatingStaffId, Date salesUpdateTime,
            CustomerRefundStrategy overPayStrategy, Long changeGiven) {
        // Update mode in which the updating staff also stands in as the attendant, for repayments
        // without a separate cashier.
        this.updatingStaffId = updatingStaffId;
        this.salesAttendantStaffId = updatingStaffId;
        this.salesDate = salesUpdateTime;
        this.paymentsMade = paymentUpdates;
        this.decisionOnChange = overPayStrategy;
        this.salesId = salesId;
        this.salesUpdating = true;
        this.itemsInCart = itemsInCart;
        this.changeGiven = changeGiven;
        productWithIssuesList = new ArrayList<ShopItemView>();
        actualCashPayMade = new ArrayList<PaymentTrack>();
        salesSettings = new HarmonySettings();
    }
    /**
     * Starts true and is ANDed with each cart line's promo flag, both in performBusiness and again
     * in createNewSales. It stays true only when every line used a promo code, and also for an
     * empty cart. A true value lets a non-admin seller pass the discount check, and it sets the
     * sale's usedPromoCode flag.
     */
    private boolean usesPromo = true;
    /**
     * Bonus value earned by the customer on the last run. It is set from postCustomerBonusEvent
     * and copied into the FinalSalesBean of the output.
     */
    private Long loyaltyValueEarned;
    /**
     * Items that could not be sold. Strict-mode stock checks in createOrLoadOutgoingCartItem add
     * to it, and it is handed to StockReductionOperation for raw materials. A non-empty list after
     * createNewSales turns the result into an error.
     */
    private List<ShopItemView> productWithIssuesList;
    /**
     * Set when any payment uses loyalty points. postCustomerBonusEvent then earns no new bonus
     * unless the nested-reward setting allows it.
     */
    private boolean containsLoyaltyReward;

    private boolean isPromoObjectApplicable(Promotion promo) {
        System.out.println("");
        if (promo != null && promo.getActive() != null && promo.getActive() && promo.isCurrent() && promo.hasNotPassed()) {
            return true;
        }
        return false;
    }

    /**
     * Payments are handled before the sale head is built, so that amountReceived is known when the
     * cart is totalled. Each business rejection returns an error output instead of throwing. Gift
     * card, loyalty and stock problems set the rollback flag; the discount denial rolls back the
     * transaction directly.
     */
    @Override
    public PostSalesOuput performBusiness(EntityManager em) throws Exception {

        // Reset on every call so that an early error return does not report a bonus from a
        // previous run.
        loyaltyValueEarned = 0L;
        Sales sales;
        // A new sale is persisted before any payment is stored, so payments, packs and flows can
        // be linked to a managed Sales entity.
        if (!isSalesUpdating()) {
            sales = new Sales();
            sales.setCartNumber(transactionCode);
            em.persist(sales);
            Global.log(this, "transactionCode: " + transactionCode);
        } else {
            // Update path. The stored sale supplies the seller, the customer and the cart number,
            // because the update constructors do not pass them; salesId must name an existing row
            // for the next lines to work.
            sales = em.find(Sales.class, salesId);
            sales.setLastUpdatedTime(salesDate);
            staffSellingId = sales.getSalesPerson().getId();
            customerId = sales.getCustomer().getId();
            transactionCode = sales.getCartNumber();
        }

        // Staff rows are looked up once per run. The owner is used for postings and commission,
        // the updater as cashier and lastUpdatedBy, and the attendant is stamped on the sale.
        UserKeys salesOwnerStaff = em.find(UserKeys.class, staffSellingId);

        UserKeys salesUpdateStaff
                = em.find(UserKeys.class, updatingStaffId);

        //the sales person that is attending to the customer
        UserKeys salesAttendantStaff = em.find(UserKeys.class, salesAttendantStaffId);

        //for this transaction, which customer, the customer id is sent from user interface
        Customer customer = em.find(Customer.class, customerId);
        // The customer row is managed, so these changes are written at flush. The customer is
        // marked as not synced and given this sale's date as the last purchase. customerId has to
        // resolve to a row here, since the customer is used throughout.
        customer.setLastUpdatedTime(new Date());
        customer.setLastPurchaseDate(salesDate);
        customer.setSynchedOnline(Boolean.FALSE);
        System.out.println("Writing out for customer ref: " + customer.getReferenceNo());

        //step 1: get all the payments made, and only apply the supported ones
        long amountReceived = 0;

        System.out.println("Payments TAKEN: " + paymentsMade);

        // Payments are split by whether they already have an id (a deposit taken earlier) or are
        // new. Only confirmed payments add to amountReceived, but unconfirmed ones are still
        // stored and linked to the sale.
        for (PaymentTrack pay : paymentsMade) {

            //pull out cash type...
            if (pay.getPaymentType().getType() == 1) {
                // Collected before the confirmed check, so unconfirmed payments with this type
                // code also reach the bonus base.
                actualCashPayMade.add(pay);
            }
            //deposit was made earlier
            if (pay.getId() != null) {
                //simply the payment types
                if (pay.isConfirmed()) {
                    // Example: a confirmed 3000 and an unconfirmed 2000 give amountReceived 3000,
                    // and the other 2000 is left for the balance and debit-note logic.
                    amountReceived += pay.getAmountValid();
                }

                // An earlier deposit is re-stamped with this sale's invoice time, customer
                // reference, cart number, store and cashier before it is merged.
                pay.setInvoiceTime(salesDate);
                pay.setLastUpdatedTime(new Date()); //the time at which it was paid
                pay.setCustomerId(customer.getReferenceNo());
                pay.setTrackingCode(transactionCode);// the supposed transaction reference for this payment
                pay.setStoreId(storeId); //the store where the sales was posted
                pay.setCashierId(salesUpdateStaff.getStaffId());
                em.merge(pay);
                pay.setStaff(salesUpdateStaff);
                pay.setSales(sales);

                // Credit, card, gift card and loyalty payments handle their own side effects in
                // their cases. Only the default branch posts to the cash or bank ledgers through
                // postPostPaymentTrackItemToJournalOperation.
                switch (pay.getPaymentType()) {
                    case CREDIT:
                        // Paying from store credit reduces the customer's credit balance by the
                        // payment amount.
                        postCustomerDebitDueToCreditPay(em, pay, customer, salesOwnerStaff);
                        break;

                    case ECARD:
                        // Only the UP_CARD_PAY variant carries card details. They are read from
                        // the remarks text, which MadexParserUtils parses into a key-value map,
                        // and are saved on the customer.
                        if (pay.getPaymentTypeInfo().equalsIgnoreCase("UP_CARD_PAY")) {
                            Map<String, String> cardinfo
                                    = MadexParserUtils.stringToHashTable(pay.getRemarks());
                            String cardNo = cardinfo.get("CARD_PAN");
                            String cardExp = cardinfo.get("CARD_EXP");
                            customer.setBankCardPan(cardNo);
                            customer.setBankCardExpiry(cardExp);
                        }
                        break;

                    case GIFT_CARD:
                        String cardId = pay.getPaymentTypeId();
                        // A gift card payment without a card id rejects the whole sale, including
                        // anything persisted earlier in this loop.
                        if (cardId == null) {
                            SalesPostFeedback spg = SalesPostFeedback.ERROR;
                            spg.setComments("The applied Gift card is invalid or inapplicable.");
                            PostSalesOuput postSales = new PostSalesOuput(spg.getComments(), spg, Boolean.FALSE);
                            setRollback(true);
                            return postSales;
                        }
                        break;

                    case LOYALTY: {
                        // Points may be spent only when the reward algorithm setting is not
                        // "visits". "visits" is also passed as the fallback value, so spending
                        // points stays refused unless another algorithm is configured.
                        String algorithmCode
                                = salesSettings.getSettingsUnitByKey(em, "admin.policy.reward.algorithm", "visits");
                        boolean visitsonly = false;
                        if (algorithmCode != null) {
                            visitsonly = algorithmCode.equalsIgnoreCase("visits");
                        }
                        if (visitsonly) {
                            SalesPostFeedback spg = SalesPostFeedback.ERROR;
                            spg.setComments("Your loyalty settings does not support using acquired points to checkout");
                            PostSalesOuput postSales = new PostSalesOuput(spg.getComments(), spg, Boolean.FALSE);
                            setRollback(true);
                            return postSales;
                        }
                        containsLoyaltyReward = true;
                        //check if this availableBalance points due to this customer is enough...
                        SumPointsForCustomer.SumTotalCreditDueForCustomer loyaltyOp
                                = new SumPointsForCustomer.SumTotalCreditDueForCustomer(customerId);

                        // The point balance must be strictly greater than the amount spent. A
                        // balance of 500 cannot pay 500 in points, while a balance of 501 can.
                        Long totalPreviousBonusValue
                                = loyaltyOp.performBusiness(em);
                        if (totalPreviousBonusValue > pay.getAmountValid()) {
                            //apply it..when available
                            LoyaltyPointsManager.DebitPointsForSale debitBonus
                                    = new LoyaltyPointsManager.DebitPointsForSale(sales, salesDate, //sales date..
                                            pay.getAmountValid(), pay, customerId, salesOwnerStaff);
                            // Points are debited against this sale for the payment amount before
                            // the sale head exists, so a later rejection relies on the rollback
                            // flag to undo the debit.
                            debitBonus.performBusiness(em);
                        } else {
                            SalesPostFeedback spg = SalesPostFeedback.ERROR;
                            spg.setComments("Not enough loyalty points to carry loyalty value requested");
                            PostSalesOuput postSales = new PostSalesOuput(spg.getComments(), spg, Boolean.FALSE);
                            setRollback(true);
                            return postSales;
                        }

                        break;
                    }
                    default:
                        //post to relevant journals
                        postPostPaymentTrackItemToJournalOperation(em, pay, sales, salesOwnerStaff);
                        break;
                }

            } else {    //deposit made now
                //simply the payment types

                System.out.println("Confirmed Pay: " + pay.isConfirmed());
                // A new payment counts toward amountReceived only if it is confirmed, exactly as
                // in the earlier-deposit branch.
                if (pay.isConfirmed()) {
                    amountReceived += pay.getAmountValid();
                }

                // Validity date rule: repayments in update mode take the sale's origin time,
                // confirmed payments on a new sale take salesDate, and unconfirmed payments on a
                // new sale keep whatever validity date they arrived with.
                pay.setInvoiceTime(salesDate);
                pay.setLastUpdatedTime(new Date()); //the time at which it was paid

                //the thing here is wait for validity...
                if (isSalesUpdating()) {
                    //release the day the sales was made.
                    pay.setValidityDate(sales.getSalesOriginTime());
                } else if (pay.isConfirmed()) {
                    pay.setValidityDate(salesDate);
                }

                pay.setCustomerId(customer.getReferenceNo());
                pay.setTrackingCode(transactionCode);// the supposed transaction reference for this payment
                pay.setCashierId(salesUpdateStaff.getStaffId());
                // Persist makes this instance managed, so the staff and sale links set right after
                // it are written at flush.
                em.persist(pay);
                pay.setStaff(salesUpdateStaff);
                pay.setSales(sales);

                // Unlike the earlier-deposit branch, ECARD and GIFT_CARD have no case here, so new
                // card and gift card payments fall to the default journal posting.
                switch (pay.getPaymentType()) {
                    case CREDIT:
                        postCustomerDebitDueToCreditPay(em, pay, customer, salesOwnerStaff);
                        break;

                    case LOYALTY: {
                        // The same loyalty rules apply as for an earlier deposit. The payment is
                        // refused when the algorithm is "visits" or when the point balance is not
                        // strictly greater than the amount.
                        String algorithmCode
                                = salesSettings.getSettingsUnitByKey(em, "admin.policy.reward.algorithm", "visits");
                        boolean visitsonly = false;
                        if (algorithmCode != null) {
                            visitsonly = algorithmCode.equalsIgnoreCase("visits");
                        }
                        if (visitsonly) {
                            SalesPostFeedback spg = SalesPostFeedback.ERROR;
                            spg.setComments("Your loyalty settings does not support using acquired points to checkout");
                            PostSalesOuput postSales = new PostSalesOuput(spg.getComments(), spg, Boolean.FALSE);
                            setRollback(true);
                            return postSales;
                        }
                        containsLoyaltyReward = true;
                        //check if this availableBalance points due to this customer is enough...
                        SumPointsForCustomer.SumTotalCreditDueForCustomer loyaltyOp
                                = new SumPointsForCustomer.SumTotalCreditDueForCustomer(customerId);

                        Long totalPreviousBonusValue
                                = loyaltyOp.performBusiness(em);
                        if (totalPreviousBonusValue > pay.getAmountValid()) {
                            //apply it..when available
                            LoyaltyPointsManager.DebitPointsForSale debitBonus
                                    = new LoyaltyPointsManager.DebitPointsForSale(sales, salesDate, //sales date..
                                            pay.getAmountValid(), pay, customerId, salesOwnerStaff);
                            debitBonus.performBusiness(em);
                        } else {
                            SalesPostFeedback spg = SalesPostFeedback.ERROR;
                            spg.setComments("Not enough loyalty points to carry loyalty value requested");
                            PostSalesOuput postSales = new PostSalesOuput(spg.getComments(), spg, Boolean.FALSE);
                            setRollback(true);
                            return postSales;
                        }

                        break;
                    }

                    default:
                        // Cash, bank, mobile money and similar new payments are posted to their
                        // ledgers; unconfirmed ones are skipped inside that method.
                        postPostPaymentTrackItemToJournalOperation(em, pay, sales, salesOwnerStaff);
                        break;
                }
            }
        }

        //step 2: create the sales head
        FinalSalesBean salesInfo = new FinalSalesBean(itemsInCart, amountReceived, em);
        salesInfo.setLoyaltyValueEarned(loyaltyValueEarned);
        // Update path: no discount check, stock reduction, promotion handling or shortage check
        // happens. The Boolean argument of the output is TRUE here and FALSE on the new-sale path.
        if (isSalesUpdating()) {
            createNewSalesUpdate(em, sales, amountReceived, customer, salesOwnerStaff);
            sales.setLastUpdatedBy(salesUpdateStaff);
            salesInfo.setLoyaltyValueEarned(loyaltyValueEarned);
            PostSalesOuput postOut
                    = new PostSalesOuput(salesInfo, sales, SalesPostFeedback.SUCCESS, Boolean.TRUE, paymentsMade, new ArrayList<>());
            salesInfo.setAmountReceived(amountReceived);
            // Flushing here makes database constraint errors surface as exceptions from this call,
            // before the output reaches the caller.
            em.flush();
            return postOut;
        } else {
            // usesPromo ends true only if every cart line used a promo code.
            for (SalesPackBean salesPackBean : itemsInCart) {
                usesPromo = usesPromo && salesPackBean.isUsesPromoCode();
            }
            // Admin keys skip the discount policy. Other sellers pass only when UserDiscountPolicy
            // permits the cart's discount or every line used a promo code.
            if (salesOwnerStaff.getRoleName() != KeyType.ADMIN_KEY) {
                UserDiscountPolicy discountPolicy = new UserDiscountPolicy(salesOwnerStaff, salesInfo);
                if (discountPolicy.isDiscountPermitted() || usesPromo) {
                    // record and proceed

                } else {
                    // This rejection rolls back the transaction through the entity manager, which
                    // also discards the payments and postings made in the loop above. The message
                    // reports the seller's discount limit.
                    PostSalesOuput fail
                            = new PostSalesOuput(L.say("You Are Not Permitted To Give Discount above #1 for this sale",
                                            new String[]{
                                                CommonMathsUtil.formatToViewable(discountPolicy.getDiscountLimit())
                                            }),
                                    SalesPostFeedback.ACCESS_DENIAL, salesUpdating);
                    //!!! very Critical
                    em.getTransaction().rollback();
                    return fail;
                }
            }
            // createNewSales posts journals, reduces stock and may add to productWithIssuesList,
            // so the shortage check has to come after it.
            createNewSales(em, sales, amountReceived, customer, salesOwnerStaff);
            sales.setAttendantStaff(salesAttendantStaff);
            sales.setLastUpdatedBy(salesUpdateStaff);
            salesInfo.setLoyaltyValueEarned(loyaltyValueEarned);
            salesInfo.setAmountReceived(amountReceived);
            // Shortages are found only after createNewSales has written payments, journals and
            // stock changes. The error return therefore relies on the rollback flag to undo that
            // work, and it lists the affected items.
            if (!productWithIssuesList.isEmpty()) {
                SalesPostFeedback spg = SalesPostFeedback.ERROR;
                spg.setComments("Not enough inventory to complete transaction. Disable strict mode or check inventory");
                PostSalesOuput postSales = new PostSalesOuput(spg.getComments(), spg, Boolean.FALSE);
                postSales.setProductWithIssuesList(productWithIssuesList);
                setRollback(true);
                return postSales;
            } else {
                // Success for a new sale. paymentsMade now also contains any change, wallet or
                // debit-note tracks generated above.
                PostSalesOuput postOut
                        = new PostSalesOuput(salesInfo, sales, SalesPostFeedback.SUCCESS, Boolean.FALSE, paymentsMade, new ArrayList<>());
                em.flush();
                return postOut;
            }
        }
    }

    // we want the update process to be simplified
    // Get the sales container obj to retrack unpaid sales 
    protected void createNewSalesUpdate(EntityManager em, Sales sales, Long amountUpdateReceived, Customer customer, UserKeys salesOwnerStaff) throws Exception {
        // Totals read from the stored sale. The balance is what was still owed before this update,
        // and the discount is subtracted again below to get the net total.
        long totalAmountAggregate = sales.getSalesAggregate();
        long totalAmountBalanceDue = sales.getBalance();
        long amountReceivedBefore = sales.getTotalAmountPaid();
        long totalDiscount = sales.getTotalDiscount();
        long totalexcess = 0L;
        // Example: aggregate 10000, discount 1000, paid before 6000, stored balance 3000.
        // Receiving 3500 records 9500 as paid-plus-change, gives an excess of 500, and caps this
        // update's applied amount at 3000.
        if (amountUpdateReceived > totalAmountBalanceDue) {
            sales.setTotalPaidPlusChange(amountReceivedBefore + amountUpdateReceived);
            totalexcess = amountUpdateReceived - totalAmountBalanceDue;
            amountUpdateReceived = totalAmountBalanceDue;
        } else {
            sales.setTotalPaidPlusChange(amountReceivedBefore + amountUpdateReceived);
        }

        // reduce excess with change
        if (changeGiven > totalexcess) {
            changeGiven = totalexcess;
        }
        long excess = totalexcess - changeGiven;
        long totalReceivedPayment = amountReceivedBefore + amountUpdateReceived;
        long total = totalAmountAggregate - totalDiscount;
        // Continuing the example: total 9000, received 9000, balance 0. Any balance of 10 or less
        // is stored as 0.
        long balance = total - totalReceivedPayment;
        if (balance > 10L) {
            sales.setBalance(balance);
        } else {
            sales.setBalance(0L);
        }
        // here we do debt recovery...
        PaymentTrack creditTrack = new PaymentTrack();
        creditTrack.setAmountValid(-amountUpdateReceived);
        creditTrack.setActualValue(amountUpdateReceived);
        creditTrack.setPaymentType(PaymentMethod.DEBIT_NOTE);
        creditTrack.setRemarks("Customer Repaids");
        creditTrack.setValidityDate(salesDate);
        creditTrack.setCustomerId(customer.getOmniChannelId());
        creditTrack.setConfirmed(true);   //! Post the credit
        creditTrack.setWaitForValidity(true);   //wait for actual days till the validity date is due.
        creditTrack.setLodgementDate(salesDate);
        creditTrack.setLodgementTime(salesDate);
        creditTrack.setTrackingCode(sales.getCartNumber());
        creditTrack.setStoreId(storeId);
        creditTrack.setPurposeOfPayment(L.say("Customer repaid #1",
                new String[]{
                    CommonMathsUtil.formatToOrdinaryViewable(balance)
                }));
        creditTrack.setPaymentTypeInfo(L.say("Customer repaid #2",
                new String[]{
                    CommonMathsUtil.formatToOrdinaryViewable(balance)
                }));

        // Persisted and added to paymentsMade so the caller sees the repayment. It is not passed
        // to the payment journal method; the receivable is credited in postSalesUpdatesToJournal
        // instead.
        em.persist(creditTrack);
        creditTrack.setStaff(salesOwnerStaff);
        paymentsMade.add(creditTrack);

        // The stored paid total is earlier payments plus the applied part of this update;
        // lastEvent BAL marks a balance update, where createNewSales writes SALE.
        sales.setTotalAmountPaid(totalReceivedPayment);
        sales.setSalesRemarks("OK");
        sales.setLastUpdatedTime(new Date());
        sales.setLastEvent("BAL");
        //we treat this as a log. Trail of others will be needed to recognize what was done.

        if (changeGiven > 0) {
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
            changeTrack.setPurposeOfPayment(L.say("Sales Change of #1", new String[]{CommonMathsUtil.formatToOrdinaryViewable(changeGiven)}));
            changeTrack.setPaymentTypeInfo("CHANGE");

            em.persist(changeTrack);
            changeTrack.setStaff(salesOwnerStaff);
            changeTrack.setSales(sales);

            //post to relevant journals
            postPostPaymentTrackItemToJournalOperation(em, changeTrack, sales, salesOwnerStaff);
            paymentsMade.add(changeTrack);
        }

        // Excess left after change follows decisionOnChange. Unlike createNewSales, crediting the
        // customer here writes no WALLET_CHANGE track.
        if (excess > 0) {// something to credit the customer with
            boolean convertChangeToCredit = false;
            switch (decisionOnChange) {
                case CREDIT_GIVEN_ON_OVERPAY:
                    //have the customer take credit instead.
                    //you can only do so if this is not a buying power proxy for poorer customers.
                    convertChangeToCredit = true;
                    break;

                case CHANGE_GIVEN_ON_OVERPAY:

                    convertChangeToCredit = false;
                    // A second CHANGE track carries the remaining excess, so the customer receives
                    // it as change on top of the change already reported.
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
                    changeTrack.setPurposeOfPayment(L.say("Sales Change of #1",
                            new String[]{CommonMathsUtil.formatToOrdinaryViewable(excess)}));
                    changeTrack.setPaymentTypeInfo("CHANGE");

                    em.persist(changeTrack);
                    changeTrack.setStaff(salesOwnerStaff);
                    changeTrack.setSales(sales);

                    //post to relevant journals
                    postPostPaymentTrackItemToJournalOperation(em, changeTrack, sales, salesOwnerStaff);
                    paymentsMade.add(changeTrack);
            }

            if (convertChangeToCredit) {
                // Customer credit is skipped inside this call for sales-proxy customers.
                postCustomerOverPayCredit(em, customer, salesOwnerStaff, excess);
            }

        }

        //NOW POST TO RESPECTIVE JOURNALS
        //post customers topup / credit
        postSalesUpdatesToJournal(em, sales, amountUpdateReceived, customer, salesOwnerStaff);

        // Bonus and commission run again on every update. Commission is computed only on the
        // applied part of this update, since earlier payments already earned theirs.
        loyaltyValueEarned = postCustomerBonusEvent(em, itemsInCart, salesOwnerStaff, sales, paymentsMade, customerId);
        postStaffCommissions(em, salesOwnerStaff, sales, amountUpdateReceived);
    }

    /**
     * Null before the first performBusiness call. Afterwards it holds the last run's bonus, or 0
     * after an early error return.
     */
    public Long getLoyaltyValueEarned() {
        return loyaltyValueEarned;
    }

    private boolean isSalesUpdating() {
        return salesUpdating;
    }

    /**
     * Creates the sale from the cart. Totals and the received cap come first, then change, overpay
     * and debit-note tracks, then sale fields, journals, stock and promotions. Bonus and
     * commission come last, after the amount paid is stored.
     */
    protected void createNewSales(EntityManager em, Sales sales, Long amountReceived, Customer customer, UserKeys salesOwnerStaff) throws Exception {
        //aggregate the cart totals and attach each item to the sales
        long totalAmountAggregate = 0;
        long totalAmountBalanceDue = 0;
        long totalDiscount = 0;
        long totalVat = 0;
        long totalexcess = 0L;
        int totalUnits = 0;
        double totalVolume = 0;
        // totalUnits counts cart lines, not quantities, while totalVolume sums quantities. Two
        // lines of 3 and 1.5 give 2 units and a volume of 4.5.
        for (SalesPackBean salesPackBean : itemsInCart) {
            salesPackBean.appendToSales(sales);     //add each sold item to the sales
            totalUnits++;
            totalVolume = totalVolume + salesPackBean.getQuantity();
            usesPromo = usesPromo && salesPackBean.isUsesPromoCode();

            // totalAmountBalanceDue becomes the cap on the amount received below. The outstanding
            // balance itself is computed later from the Sales entity's own aggregate and discount.
            totalAmountAggregate += salesPackBean.getTotalShelfTagUnitPricePlusVAT();
            totalAmountBalanceDue += salesPackBean.getTotalBalance();
            totalDiscount += salesPackBean.getTotalDiscount();
            totalVat += salesPackBean.getTotalVatAmount();
        }

        // The sale starts with an empty payment-track list; payments point to the sale through
        // their own sale link.
        sales.setPaymentTracks(new ArrayList<PaymentTrack>());
        sales.setUnitsSold(totalUnits);
        sales.setVolumeSold(totalVolume);

        //flag the sale as promo-coded only when every item used a promo code
        if (usesPromo) {
            sales.setUsedPromoCode(Boolean.TRUE);
        } else {
            sales.setUsedPromoCode(Boolean.FALSE);
        }
        if (sinfo != null) {
            //indicates that this came online
            sales.setSalesType("CLOUD");
            em.persist(sinfo);
        } else {
            sales.setSalesType("DESKTOP");
        }
        sales.setChannel(channelId);
        // Payments that net below zero count as nothing received rather than a negative payment.
        if (amountReceived < 0) {
            amountReceived = 0L;
        }

        // Example: balance due 5000, received 6000, change reported 800. Paid-plus-change is 6000
        // and the excess 1000; the applied amount becomes 5000, and 200 is left as excess after
        // change.
        if (amountReceived > totalAmountBalanceDue) {
            sales.setTotalPaidPlusChange(amountReceived);
            totalexcess = amountReceived - totalAmountBalanceDue;
            amountReceived = totalAmountBalanceDue;
        } else {
            sales.setTotalPaidPlusChange(amountReceived);
        }

        //cap the change given at the actual excess
        if (changeGiven > totalexcess) {
            long cashbackExcess = changeGiven - totalexcess;
            changeGiven = totalexcess;
        }

        // reduce excess with change
        long excess = totalexcess - changeGiven;

        // Only positive change is recorded, as a CHANGE track with negative amountValid; its
        // journal posting credits petty cash with the positive figure.
        if (changeGiven > 0) {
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
            changeTrack.setPurposeOfPayment(L.say("Sales Change of #1", new String[]{CommonMathsUtil.formatToOrdinaryViewable(changeGiven)}));
            changeTrack.setPaymentTypeInfo("CHANGE");

            em.persist(changeTrack);
            changeTrack.setStaff(salesOwnerStaff);
            changeTrack.setSales(sales);

            //post to relevant journals
            postPostPaymentTrackItemToJournalOperation(em, changeTrack, sales, salesOwnerStaff);
            paymentsMade.add(changeTrack);
        }

        // Excess left after change follows decisionOnChange; a strategy other than the two cases
        // leaves it unrecorded.
        if (excess > 0) {// something to credit the customer with
            boolean convertChangeToCredit = false;
            switch (decisionOnChange) {
                case CREDIT_GIVEN_ON_OVERPAY:
                    //have the customer take credit instead.
                    //you can only do so if this is not a buying power proxy for poorer customers.
                    convertChangeToCredit = true;
                    break;

                case CHANGE_GIVEN_ON_OVERPAY:

                    convertChangeToCredit = false;
                    // The remaining excess is handed out as extra change in its own CHANGE track,
                    // posted to petty cash and added to paymentsMade.
                    PaymentTrack changeTrack = new PaymentTrack();
                    changeTrack.setAmountValid(-excess);
                    changeTrack.setActualValue(excess);
                    changeTrack.setPaymentType(PaymentMethod.CHANGE);
                    changeTrack.setRemarks("Change Given");
                    changeTrack.setValidityDate(salesDate);
                    changeTrack.setConfirmed(true);
                    changeTrack.setTrackingCode(sales.getCartNumber());
                    changeTrack.setWaitForValidity(false);
                    changeTrack.setLodgementDate(salesDate);
                    changeTrack.setLodgementTime(salesDate);
                    changeTrack.setPurposeOfPayment(L.say("Sales Change of #1",
                            new String[]{CommonMathsUtil.formatToOrdinaryViewable(excess)}));
                    changeTrack.setPaymentTypeInfo("CHANGE");

                    em.persist(changeTrack);
                    changeTrack.setStaff(salesOwnerStaff);
                    changeTrack.setSales(sales);

                    //post to relevant journals
                    postPostPaymentTrackItemToJournalOperation(em, changeTrack, sales, salesOwnerStaff);
                    paymentsMade.add(changeTrack);
            }

            // Credit strategy: postCustomerOverPayCredit credits the customer, except sales
            // proxies. A WALLET_CHANGE track is written either way, but it is neither posted to a
            // journal nor added to paymentsMade.
            if (convertChangeToCredit) {
                postCustomerOverPayCredit(em, customer, salesOwnerStaff, excess);
                if (excess > 0) {
                    PaymentTrack changeTrack = new PaymentTrack();
                    changeTrack.setAmountValid(-excess);
                    changeTrack.setActualValue(excess);
                    changeTrack.setPaymentType(PaymentMethod.WALLET_CHANGE);
                    changeTrack.setRemarks("Wallet change deposits");
                    changeTrack.setValidityDate(salesDate);
                    changeTrack.setConfirmed(true);
                    changeTrack.setCustomerId(customer.getReferenceNo());
                    changeTrack.setTrackingCode(sales.getCartNumber());
                    changeTrack.setWaitForValidity(false);
                    changeTrack.setLodgementDate(salesDate);
                    changeTrack.setLodgementTime(salesDate);
                    changeTrack.setPurposeOfPayment(L.say("Sales Change of #1",
                            new String[]{CommonMathsUtil.formatToOrdinaryViewable(excess)}));
                    changeTrack.setPaymentTypeInfo(L.say("Change #2",
                            new String[]{CommonMathsUtil.formatToOrdinaryViewable(excess)}));

                    em.persist(changeTrack);
                    changeTrack.setStaff(salesOwnerStaff);
                    changeTrack.setSales(sales);

                }
            }

        }

        // The stored amount paid is the capped figure, 5000 in the example, not the 6000 handed
        // over. It is later used as the commission base.
        sales.setTotalAmountPaid(amountReceived);
        sales.setCanInitiateReturn(Boolean.TRUE);
        sales.setSalesRemarks("");
        // Net total from the entity's aggregate minus its discount. A balance over 10 opens a
        // debit note; otherwise the balance is stored as 0. Example: total 8000, received 5000
        // gives a 3000 IOU.
        long total = sales.getSalesAggregate() - sales.getTotalDiscount();

        long balance = total - amountReceived;

        if (balance > 10L) { //there is still debtor

            sales.setBalance(balance);

            //It's given that the customer placed this debit note based on trust: That the staff had authorized it.
            PaymentTrack creditTrack = new PaymentTrack();
            creditTrack.setAmountValid(balance);
            creditTrack.setActualValue(balance);
            creditTrack.setPaymentType(PaymentMethod.DEBIT_NOTE);
            creditTrack.setRemarks("Customer IOU");
            //the debit note is due in 30 days
            creditTrack.setValidityDate(CommonDateUtils.nextNDays(30));
            creditTrack.setCustomerId(customer.getOmniChannelId());    //refer to the customer object (physical id)
            creditTrack.setConfirmed(false);
            creditTrack.setWaitForValidity(true);   //wait for actual days till the validity date is due.
            creditTrack.setLodgementDate(salesDate);
            creditTrack.setLodgementTime(salesDate);
            creditTrack.setTrackingCode(sales.getCartNumber());
            creditTrack.setPurposeOfPayment(L.say("Customer Owing #1",
                    new String[]{CommonMathsUtil.formatToOrdinaryViewable(balance)}));
            creditTrack.setPaymentTypeInfo(L.say("Customer Owing #2",
                    new String[]{CommonMathsUtil.formatToOrdinaryViewable(balance)}));

            em.persist(creditTrack);
            creditTrack.setStaff(salesOwnerStaff);
            paymentsMade.add(creditTrack);
        } else {
            sales.setBalance(new Long(0));
        }

        sales.setCustomer(customer);
        sales.setSalesPerson(salesOwnerStaff);
        sales.setSalesDate(salesDate);
        sales.setLastUpdatedTime(new Date());
        sales.setLastEvent("SALE");
        sales.setSalesOriginTime(salesDate); //mark the origin of this transaction on this day
        // The cached customer info is the name and mobile phone joined by a comma.
        sales.setCustomerInfo(customer.getCustomerName() + "," + customer.getMobilePhone());

        sales.setDormant(Boolean.FALSE);
        // The shop falls back to the seller's own store when no store was passed to the
        // constructor.
        if (storeId != null) {
            sales.setShopId(storeId);
        } else {
            sales.setShopId(salesOwnerStaff.getStoreId());
        }
        // The order is fetched again by id so that the status change is made on the managed copy,
        // not on the object passed to the constructor.
        if (order != null) {
            //link the order to this transaction
            SalesDeposit morder = em.find(SalesDeposit.class, order.getId());
            sales.setConnectedOrderId(order.getDepositId());

            morder.setOrderStatus(OrderStatus.PROCESSING);   //after checkout,
            //let office agent revise, and then launch
            morder.setTreated(Boolean.TRUE);
        }

        //NOW POST TO RESPECTIVE JOURNALS
        //post customers topup / credit
        postSalesToJournals(em, sales, amountReceived, balance, customer, salesOwnerStaff);

        //perform inventory adjustments
        debitInventoryStockBalance(em, sales, itemsInCart, customer, salesOwnerStaff);

        loyaltyValueEarned = postCustomerBonusEvent(em, itemsInCart, salesOwnerStaff, sales, paymentsMade, customerId);

        // The commission base for a new sale is the capped amount paid, 5000 in the example.
        postStaffCommissions(em, salesOwnerStaff, sales, sales.getTotalAmountPaid());
    }

    /**
     * Returns a copy, so callers cannot add or remove entries in the internal list; the
     * PaymentTrack objects themselves are shared.
     */
    public List<PaymentTrack> getPaymentsMade() {
        return new ArrayList<PaymentTrack>(paymentsMade);
    }

    /**
     * post to the accounting tree..
     *
     * @param em
     * @param salesObj
     * @param amountReceived
     * @param balance
     * @param customer
     * @param salesPerson
     */
    protected void postSalesToJournals(EntityManager em, Sales salesObj, Long amountReceived, long balance, Customer customer, UserKeys salesPerson) throws Exception {
        //post sales to journals.
        long amountTotalMinusDiscount = salesObj.getSalesAggregate() - salesObj.getTotalDiscount();

        // Three postings: sales credited with the net-of-discount total, receivable debited with
        // the same, then receivable credited with the amount received. The receivable is left
        // holding the unpaid part; net 8000 and received 5000 leave 3000.
        String remarks = L.say("Sales Worth #1 Posted. Receipt No: #2",
                new String[]{
                    CommonMathsUtil.formatToOrdinaryViewable(salesObj.getTotalSubTotalAmount()),
                    salesObj.getCartNumber()
                });
        //post with the respective sales net of discount
        AccountsPostingOperation salesCreditPosting
                = new AccountsPostingOperation(
                        ShopAccountType.SALES_ACCOUNT,
                        amountTotalMinusDiscount, //we have net of discount
                        AccountsManager.AccountMode.CREDIT,
                        remarks,
                        Sales.class,
                        salesId,
                        transactionCode,
                        salesDate,
                        salesPerson,
                        transactionCode);
        // Sales revenue is recognised at checkout for the whole net total, whether or not it was
        // paid.
        salesCreditPosting.performBusiness(em);

        String remarks2 = L.say("Pending Sales Balance",
                new String[]{
                    ""
                });

        AccountsPostingOperation receivableDebitPosting
                = new AccountsPostingOperation(
                        ShopAccountType.ACCOUNT_RECEIVABLE,
                        amountTotalMinusDiscount,
                        AccountsManager.AccountMode.DEBIT,
                        remarks2,
                        Customer.class, customer.getId(), customer.getMobilePhone(),
                        salesDate,
                        salesPerson,
                        transactionCode);
        receivableDebitPosting.performBusiness(em);

        AccountsPostingOperation receivableCreditPosting
                = new AccountsPostingOperation(
                        ShopAccountType.ACCOUNT_RECEIVABLE,
                        amountReceived,     //net of cash paid at checkout...
                        AccountsManager.AccountMode.CREDIT,
                        remarks2,
                        Customer.class, customer.getId(), customer.getMobilePhone(),
                        salesDate, salesPerson,
                        transactionCode);
        // With a fully paid sale, the debit and credit on the receivable cancel out.
        receivableCreditPosting.performBusiness(em);

    }

    /**
     * post the updated balance to the accounting tree for respective customer
     *
     * @param em
     * @param salesObj
     * @param amountUpdateReceived
     * @param customer
     * @param salesPerson
     */
    protected void postSalesUpdatesToJournal(EntityManager em, Sales salesObj, Long amountUpdateReceived, Customer customer, UserKeys salesPerson) throws Exception {

        // A repayment only credits the receivable with the applied amount; sales revenue was
        // posted when the sale was created.
        String remarks2 = L.say("Balance Updated On Receivables",
                new String[]{
                    ""
                });

        AccountsPostingOperation receivablePosting
                = new AccountsPostingOperation(
                        ShopAccountType.ACCOUNT_RECEIVABLE,
                        amountUpdateReceived,     //net of cash paid at checkout...
                        AccountsManager.AccountMode.CREDIT,
                        remarks2,
                        Customer.class, customer.getId(), customer.getMobilePhone(),
                        salesDate, salesPerson,
                        transactionCode);
        receivablePosting.performBusiness(em);

    }

    /**
     * Posts the VAT and cost entries of one sold pack. It is called per item
     * from debitInventoryStockBalance, because VAT may not be the same for
     * each item that is exchanged.
     *
     * @param em
     * @param salesPack
     * @throws Exception
     */
    private void postSalesPackItemsToJournal(EntityManager em, SalesPack salesPack) throws Exception {
        //for the items sold, by whom...
        ShopItem item = salesPack.getItem();
        // Cost figures come from the item's current UnitPrice and the pack quantity.
        UnitPrice price = item.getPrice();
        Double itemQty = salesPack.getQuantity();

        Long costPrice = price.getCostPrice();
        // Inventory leaves at cost times quantity; for example, a cost of 400 and a quantity of
        // 2.5 give 1000.
        Long inventoryDebit = CommonMathsUtil.multiply(costPrice, itemQty);

        AuditTypes atype = AuditTypes.valueOfStr(salesPack.getType());
        //add the vat payable amounts.
        UserKeys ukey = salesPack.getApprovedBy();
        // Output VAT on this line, as computed by the pack.
        Long vatAmount = salesPack.getTotalItemVatAmount();

        Float costVat = price.getCostPriceVAT();
        //its assumed that cost vat and sales vat are the same here
        Long vatInCost = CommonMathsUtil.calculateIncludedPercent(costPrice, costVat);

        //so for the itemQty, the amount to be debited against VAT Payable acc
        Long totalVatInCost = CommonMathsUtil.multiply(vatInCost, itemQty);
        // Services post VAT only when output VAT is positive. Their cost moves out of RAW_MATERIAL
        // instead of INVENTORY, and the method returns before the goods postings.
        if (item.getServices()) {
            if (vatAmount > 0) {
                String rebate
                        = "rebates";
                String comment = L.say("VAT on Services",
                        new String[]{
                            ""
                        });

                // VAT payable is credited with output VAT and debited with the VAT in cost, and
                // the difference goes to VAT expense. Output VAT 150 and VAT in cost 90 leave a
                // net payable of 60 and an expense of 60.
                AccountsPostingOperation serviceVatPosting
                        = new AccountsPostingOperation(
                                ShopAccountType.VAT_PAYABLE,
                                vatAmount,
                                AccountsManager.AccountMode.CREDIT,
                                comment,
                                ShopItem.class,
                                item.getId(),
                                String.valueOf(itemQty),
                                salesDate, //sales date..
                                ukey,
                                transactionCode
                        );
                serviceVatPosting.performBusiness(em);
                AccountsPostingOperation vatRebatePosting
                        = new AccountsPostingOperation(
                                ShopAccountType.VAT_PAYABLE,
                                totalVatInCost,
                                AccountsManager.AccountMode.DEBIT,
                                rebate,
                                ShopItem.class,
                                item.getId(),
                                String.valueOf(itemQty),
                                salesDate, //sales date..
                                ukey,
                                transactionCode
                        );
                vatRebatePosting.performBusiness(em);
                //calculate expense payable

                String comment2
                        = L.say("VAT Expense incurred on Services",
                                new String[]{
                                    ""
                                });
                // the difference  between..
                AccountsPostingOperation serviceVatExpensePosting
                        = new AccountsPostingOperation(
                                ShopAccountType.VAT_EXPENSE,
                                Long.valueOf("" + (vatAmount - totalVatInCost)),
                                AccountsManager.AccountMode.DEBIT,
                                comment2,
                                ShopItem.class,
                                item.getId(),
                                String.valueOf(itemQty),
                                salesDate, //sales date..
                                ukey,
                                transactionCode
                        );
                serviceVatExpensePosting.performBusiness(em);
            }

            String outEx
                    = L.say("#1 units of #2 #3",
                            new Object[]{
                                itemQty,
                                item.getItemDescription(),
                                atype.getSimpleDisplayName()
                            });

            Long totalcostPrice = CommonMathsUtil.multiply(costPrice, itemQty);

            // Cost of goods is debited at cost times quantity, and the same amount is credited to
            // raw material below, so the pair balances.
            AccountsPostingOperation cogsPosting
                    = new AccountsPostingOperation(
                            ShopAccountType.COST_OF_GOODS_ACCOUNT,
                            totalcostPrice,
                            AccountsManager.AccountMode.DEBIT,
                            outEx,
                            ShopItem.class, item.getId(),
                            item.getBarCode() + " : " + String.valueOf(itemQty), //itemRef
                            salesDate, ukey, //sales date..
                            transactionCode
                    );
            cogsPosting.performBusiness(em);

            //services consume raw materials instead of inventory
            AccountsPostingOperation rawMaterialPosting
                    = new AccountsPostingOperation(
                            ShopAccountType.RAW_MATERIAL,
                            totalcostPrice,
                            AccountsManager.AccountMode.CREDIT,
                            outEx,
                            ShopItem.class,
                            item.getId(),
                            item.getBarCode() + " : " + String.valueOf(itemQty), //itemRef
                            salesDate, ukey, //sales date..
                            transactionCode
                    );
            rawMaterialPosting.performBusiness(em);

            return;
        }
        // Goods run the same three VAT postings unconditionally, even with zero VAT. Then cost of
        // goods is debited and inventory credited at cost times quantity.
        String comment = L.say("VAT #1 on Sales of #2(#3)",
                new String[]{
                    " Payable ",
                    item.getItemDescription(),
                    item.getBarCode()
                });
        String rebate = L.say("VAT #1 of #2(#3)",
                new String[]{
                    " Payable ",
                    "Rebate on COG",
                    item.getItemDescription(),
                    item.getBarCode()
                });

        String expense = L.say("VAT #1 of #2(#3)",
                new String[]{
                    " Payable ",
                    "Expense Incurred",
                    item.getItemDescription(),
                    item.getBarCode()
                });

        AccountsPostingOperation vatPayablePosting
                = new AccountsPostingOperation(
                        ShopAccountType.VAT_PAYABLE,
                        vatAmount,
                        AccountsManager.AccountMode.CREDIT,
                        comment,
                        ShopItem.class,
                        item.getId(),
                        String.valueOf(itemQty),
                        salesDate, //sales date..
                        ukey,
                        transactionCode
                );

        vatPayablePosting.performBusiness(em);

        AccountsPostingOperation vatRebatePosting
                = new AccountsPostingOperation(
                        ShopAccountType.VAT_PAYABLE,
                        totalVatInCost,
                        AccountsManager.AccountMode.DEBIT,
                        rebate,
                        ShopItem.class,
                        item.getId(),
                        String.valueOf(itemQty),
                        salesDate, //sales date..
                        ukey,
                        transactionCode
                );
        vatRebatePosting.performBusiness(em);

        AccountsPostingOperation vatExpensePosting
                = new AccountsPostingOperation(
                        ShopAccountType.VAT_EXPENSE,
                        Long.valueOf("" + (vatAmount - totalVatInCost)),
                        AccountsManager.AccountMode.DEBIT,
                        expense,
                        ShopItem.class,
                        item.getId(),
                        String.valueOf(itemQty),
                        salesDate, //sales date..
                        ukey,
                        transactionCode
                );
        vatExpensePosting.performBusiness(em);

        String outEx
                = L.say("#1 units of #2 #3",
                        new Object[]{
                            itemQty,
                            item.getItemDescription(),
                            atype.getSimpleDisplayName()
                        });

        Long totalcostPrice = CommonMathsUtil.multiply(costPrice, itemQty);

        // Cost of goods and the inventory credit are both cost times quantity, so each sold line
        // balances.
        AccountsPostingOperation cogsPosting
                = new AccountsPostingOperation(
                        ShopAccountType.COST_OF_GOODS_ACCOUNT,
                        totalcostPrice,
                        AccountsManager.AccountMode.DEBIT,
                        outEx,
                        ShopItem.class, item.getId(),
                        item.getBarCode() + " : " + String.valueOf(itemQty), //itemRef
                        salesDate, ukey, //sales date..
                        transactionCode
                );
        cogsPosting.performBusiness(em);
        AccountsPostingOperation inventoryPosting
                = new AccountsPostingOperation(
                        ShopAccountType.INVENTORY_ACCOUNT,
                        inventoryDebit,
                        AccountsManager.AccountMode.CREDIT,
                        outEx,
                        ShopItem.class,
                        item.getId(),
                        item.getBarCode() + " : " + String.valueOf(itemQty), //itemRef
                        salesDate, ukey, //sales date..
                        transactionCode
                );
        inventoryPosting.performBusiness(em);

    }

    /**
     * Posts a confirmed payment to the ledger that matches its payment type.
     *
     * @param em
     * @param paymentTrack
     * @param salesObj
     * @param salesPerson
     * @throws Exception
     */
    private void postPostPaymentTrackItemToJournalOperation(EntityManager em, PaymentTrack paymentTrack, Sales salesObj, UserKeys salesPerson) throws Exception {
        // The reference for cash, dollar and change postings is the cart number; bank-type
        // postings use the lodgement bank id instead.
        String transactionId = salesObj.getCartNumber();
        String remarks
                = L.say("#1 #2 For Sale #3",
                        new Object[]{
                            CommonMathsUtil.formatToOrdinaryViewable(paymentTrack.getAmountValid()),
                            paymentTrack.getPaymentType(),
                            salesObj.getCartNumber()
                        });

        // Unconfirmed payments post nothing. Types with no case below, such as CREDIT, GIFT_CARD,
        // DEBIT_NOTE and WALLET_CHANGE, also post nothing here.
        if (!paymentTrack.isConfirmed()) {
            return; //cannot confirm payment
        }
        // bank payments are referenced by the lodgment bank id as settlement id
        switch (paymentTrack.getPaymentType()) {
            // Cheques, transfers, cards, mobile money and web pay all debit the bank account with
            // the payment amount and use the lodgement bank id as the settlement reference.
            case BANK_CHECK:
                AccountsPostingOperation abank
                        = new AccountsPostingOperation(
                                ShopAccountType.BANK_ACCOUNT,
                                paymentTrack.getAmountValid(),
                                AccountsManager.AccountMode.DEBIT,
                                remarks,
                                Sales.class, salesId, paymentTrack.getLodgmentBankId(), //settlementId
                                salesDate, salesPerson,
                                transactionCode);
                abank.performBusiness(em);
                break;

            case ETRANSFER:
                AccountsPostingOperation eabank
                        = new AccountsPostingOperation(
                                ShopAccountType.BANK_ACCOUNT,
                                paymentTrack.getAmountValid(),
                                AccountsManager.AccountMode.DEBIT,
                                remarks,
                                Sales.class, salesId, paymentTrack.getLodgmentBankId(), //settlementId
                                salesDate, salesPerson,
                                transactionCode);
                eabank.performBusiness(em);
                break;

            case ECARD:
                AccountsPostingOperation acard
                        = new AccountsPostingOperation(
                                ShopAccountType.BANK_ACCOUNT,
                                paymentTrack.getAmountValid(),
                                AccountsManager.AccountMode.DEBIT,
                                remarks,
                                Sales.class, salesId, paymentTrack.getLodgmentBankId(), //settlementId
                                salesDate,
                                salesPerson,
                                transactionCode
                        );
                acard.performBusiness(em);

                break;

            // Cash and excess cash debit the cash account with the payment amount.
            case CASH:
            case EXCESS_CASH:
                AccountsPostingOperation acash
                        = new AccountsPostingOperation(
                                ShopAccountType.CASH_ACCOUNT,
                                paymentTrack.getAmountValid(),
                                AccountsManager.AccountMode.DEBIT,
                                remarks,
                                Sales.class,
                                salesId,
                                transactionId,
                                salesDate, salesPerson,
                                transactionCode);
                acash.performBusiness(em);
                break;

            case FOREX:
                AccountsPostingOperation adollar
                        = new AccountsPostingOperation(
                                ShopAccountType.DOLLAR_ACCOUNT,
                                paymentTrack.getAmountValid(),
                                AccountsManager.AccountMode.DEBIT,
                                remarks,
                                Sales.class, salesId, transactionId,
                                salesDate, salesPerson,
                                transactionCode);
                adollar.performBusiness(em);
                break;

            case LOYALTY:
                AccountsPostingOperation rewardsExpensePosting
                        = new AccountsPostingOperation(
                                ShopAccountType.REWARDS_EXPENSE,
                                paymentTrack.getAmountValid(),
                                AccountsManager.AccountMode.DEBIT,
                                remarks,
                                Sales.class, salesId, transactionCode,
                                salesDate, salesPerson,
                                transactionCode);
                rewardsExpensePosting.performBusiness(em);
                break;

            case MM:
                // Mobile money also writes a MobileMoney record carrying the amount, the sale
                // date, the cart number and the provider taken from paymentTypeInfo.
                MobileMoney mm = new MobileMoney();
                mm.setAmount(paymentTrack.getAmountValid());
                mm.setTransactionDate(salesDate);
                mm.setSalesInvoiceId(transactionId);
                mm.setProviderId(paymentTrack.getPaymentTypeInfo());
                em.persist(mm);
                AccountsPostingOperation mmeabank
                        = new AccountsPostingOperation(
                                ShopAccountType.BANK_ACCOUNT,
                                paymentTrack.getAmountValid(),
                                AccountsManager.AccountMode.DEBIT,
                                remarks,
                                Sales.class, salesId, paymentTrack.getLodgmentBankId(), //settlementId
                                salesDate, salesPerson,
                                transactionCode);
                mmeabank.performBusiness(em);

                break;

            case WEB_PAY:
                AccountsPostingOperation awebpaybank
                        = new AccountsPostingOperation(
                                ShopAccountType.BANK_ACCOUNT,
                                paymentTrack.getAmountValid(),
                                AccountsManager.AccountMode.DEBIT,
                                remarks,
                                Sales.class, salesId, paymentTrack.getLodgmentBankId(), //settlementId
                                salesDate, salesPerson,
                                transactionCode);
                awebpaybank.performBusiness(em);

                break;

            case CHANGE:
                // CHANGE tracks store negative amounts, so negating gives a positive credit to
                // petty cash: change stored as -800 posts 800.
                AccountsPostingOperation achange
                        = new AccountsPostingOperation(
                                ShopAccountType.PETTY_CASH_ACCOUNT,
                                -paymentTrack.getAmountValid(), //give change
                                AccountsManager.AccountMode.CREDIT,
                                paymentTrack.getRemarks(),
                                Sales.class,
                                salesId,
                                transactionId,
                                salesDate,
                                salesPerson,
                                transactionCode
                        );
                achange.performBusiness(em);
                break;

        }
    }

    /**
     * when the customer pays more, the excess is credited to the customer,
     * unless the customer is a sales proxy
     *
     * @param em
     * @param customer
     * @param staff
     * @param excess
     * @throws Exception
     */
    protected void postCustomerOverPayCredit(EntityManager em, Customer customer, UserKeys staff, long excess) throws Exception {
        // Sales-proxy customers receive no credit, and nothing at all is posted for a zero or
        // negative excess. The credit entry references the cart number and this run's sale date.
        if (excess > 0 && !customer.getSalesCustProxy()) {
            String log = L.say("Customer Overpaid",
                    new String[]{
                        ""
                    });
            CustomerCreditOperation.CreditCustomer creditCus
                    = new CustomerCreditOperation.CreditCustomer(
                            excess,
                            transactionCode,
                            customerId,
                            log, staff,
                            salesDate);
            creditCus.performBusiness(em);
        }
    }

    /**
     * debits the customer for the amount paid from the customer's credit
     *
     * @param em
     * @param customerCreditTrack
     * @param customer
     * @param staff
     * @throws Exception
     */
    protected void postCustomerDebitDueToCreditPay(EntityManager em, PaymentTrack customerCreditTrack, Customer customer, UserKeys staff) throws Exception {
        // The customer's credit is debited by the payment amount, and the log text records that
        // amount.
        long amount = customerCreditTrack.getAmountValid();
        CustomerCreditOperation.DebitCustomer debitCus
                = new CustomerCreditOperation.DebitCustomer(
                        customerCreditTrack.getAmountValid(),
                        transactionCode,
                        customer.getId(),
                        "Credit FRM BAL " + amount,
                        staff,
                        salesDate);
        debitCus.performBusiness(em);
    }

    /**
     * debit customer Owing: due to partial payment
     *
     * @param em
     * @param customer
     * @param staff
     * @param total
     * @param balance
     * @throws Exception
     */
    protected void postCustomerOwningDebit(EntityManager em, Customer customer, UserKeys staff, long total, long balance) throws Exception {
        //Debit Customer
        String log = L.say("IOU #1 RFM #2 ",
                new String[]{
                    CommonMathsUtil.formatToOrdinaryViewable(balance),
                    CommonMathsUtil.formatToOrdinaryViewable(total)
                });
        // Debits the customer with the unpaid balance; the log text shows the balance against the
        // purchase total.
        CustomerCreditOperation.DebitCustomer debitCus
                = new CustomerCreditOperation.DebitCustomer(
                        balance,
                        transactionCode,
                        customer.getId(),
                        log,
                        staff,
                        salesDate);
        debitCus.performBusiness(em);
    }

    protected void postCustomerRepayCredit(EntityManager em, Customer customer, UserKeys staff, long total, long updatePay) throws Exception {
        //Credit Customer
        String log = L.say("PAY #1 FOR #2 PUR",
                new String[]{
                    CommonMathsUtil.formatToOrdinaryViewable(updatePay),
                    CommonMathsUtil.formatToOrdinaryViewable(total)
                });
        // Credits the customer with a repayment amount; the log text shows the payment against the
        // purchase total.
        CustomerCreditOperation.CreditCustomer debitCus
                = new CustomerCreditOperation.CreditCustomer(
                        updatePay,
                        transactionCode,
                        customer.getId(),
                        log,
                        staff,
                        salesDate);
        debitCus.performBusiness(em);
    }

    /**
     * perform stock adjustments
     *
     * @param em
     * @param sales
     * @param items
     * @param customer
     * @param staff
     * @throws Exception
     */
    protected void debitInventoryStockBalance(EntityManager em, Sales sales, List<SalesPackBean> items, Customer customer, UserKeys staff) throws Exception {
        // Each cart line is handled in order. The pack is created or loaded and its stock reduced,
        // then its VAT and cost journals are posted, then its promotions are applied.
        for (SalesPackBean salesPackBean : items) {

            SalesPack sPack = createOrLoadOutgoingCartItem(em, sales, customer, salesPackBean, staff, AuditTypes.SOLD);
            sPack.setStoreCode(storeId);
            postSalesPackItemsToJournal(em, sPack);
            adjustPromotionElements(em, sales, sPack, salesPackBean, staff);
        }
    }

    private SupplierPayable createVendorPayable(EntityManager em, ShopItem item, Sales sales, Double volume, SalesPack outgoing, UserKeys uk, Long unitCostOfGoods) throws Exception {
        // Items without a supplier produce no payable, and null is returned. Unit prices are
        // copied from the outgoing pack, while quantity and unit cost come from the caller,
        // because stock split across batches is paid at each batch's cost.
        Supplier csupplier = item.getSupplier();
        if (csupplier == null) {
            return null;
        }
        //if null.... NO VENDOR payable record

        SupplierPayable sp1 = new SupplierPayable();
        sp1.setBarcode(item.getBarCode());
        sp1.setBatchCode(item.getBatchNo());
        sp1.setItemDescription(item.getItemDescription());
        sp1.setParentbarCode(item.getParentBarCode());
        sp1.setSalesInvoiceNo(sales.getCartNumber());
        sp1.setQuantity(volume);
        sp1.setUnitCostPrice(unitCostOfGoods);
        sp1.setUnitItemBalanceExlVat(outgoing.getUnitItemBalanceExlVat());
        sp1.setUnitItemBalanceSalePlusVat(outgoing.getUnitItemBalanceSalePlusVat());
        sp1.setUnitItemDiscount(outgoing.getUnitItemDiscount());
        sp1.setUnitItemPrice(outgoing.getUnitItemPrice());
        sp1.setUnitItemVatAmount(outgoing.getUnitItemVatAmount());
        sp1.setUnitShelfPrice(outgoing.getUnitShelfPrice());
        sp1.setStoreCode(item.getStoreCode());
        sp1.setSalesDate(sales.getSalesOriginTime());
        sp1.setSalesTime(sales.getSalesOriginTime());
        sp1.setLastUpdatedTime(new Date());
        sp1.setEventType(AuditTypes.SOLD);
        sp1.setStaffName(uk.getFullname());
        sp1.setRemarks("Sold");
        em.persist(sp1);
        sp1.setItem(item);
        sp1.setSupplier(csupplier);
        sp1.setSales(sales);
        sp1.setUser(uk);

        System.out.println("Supplier payable: " + sp1);
        return sp1;
    }

    private SalesPack createOrLoadOutgoingCartItem(EntityManager em, Sales sales, Customer customer, SalesPackBean salesPackBean, UserKeys uk, AuditTypes aType) throws Exception {

        HarmonySettings salesSettings = new HarmonySettings();

        ShopItemView item = salesPackBean.getItem();

        Long outGoingAuditRefId = salesPackBean.getAuditTraceId();

        SalesPack outGoing;

        // A line without an audit trace id becomes a new pack. A line with one reloads that
        // SalesPack and applies the bean's values to it, so the existing row is updated rather
        // than a second one created.
        if (outGoingAuditRefId == null) {
            outGoing = salesPackBean.getAsSalesPack();
        } else {
            outGoing = em.find(SalesPack.class, outGoingAuditRefId);
            outGoing = salesPackBean.getAsSalesPack(outGoing);
            Global.log(this, "Loading item from outgoing..." + outGoingAuditRefId + ", OK!");
        }
        outGoing.setDaysOfDelivery(item.getDeliveryPeriodInDays());  //load the delivery period in days

        ShopItem sitem = item.loadFreshItemObject(em);
        // A pessimistic write lock keeps other transactions off this item row until this one ends,
        // so two concurrent sales cannot both deduct from the same starting volume.
        em.lock(sitem, LockModeType.PESSIMISTIC_WRITE);
        UnitPrice price = sitem.getPrice();

        // The approver is cleared now and set to the attendant once the pack is stored.
        outGoing.setApprovedBy(null);  //prepare for outgoing, by synchronizing
        //get the remaining available quantity...
        outGoing.setQuantity(salesPackBean.getQuantity());
        Double qtyToDeduct = outGoing.getQuantity();
        Double qtyD = salesPackBean.getQuantity();
        Global.log(this, "Quantity from Outgoing: " + qtyD);
        sitem.setLastUpdatedTime(new Date());

        //does this item have values in the buffer list ready to be released for sale.
        Double pending = new CountPendingStockOperation(item).performBusiness(em);

        // Services deduct no stock and write no vendor payable; their raw materials are handled
        // later in deductRawMaterials.
        if (item.isServices()) {

            Double currentCount = sitem.getVolumeInStore();
        } else {
            //in strict mode, an item with insufficient qty is not sold
            boolean enablestrict = salesSettings.getBoolSettingsUnitByKey(em, "admin.policy.enable.strict.inventory", Boolean.TRUE);

            boolean postvendorpayable = salesSettings.getBoolSettingsUnitByKey(em, "admin.policy.enable.postvendor.payable", Boolean.FALSE);

            //whether buffered stock is released automatically once the current stock runs out
            boolean autobufferrelease
                    = salesSettings.getBoolSettingsUnitByKey(em, "admin.policy.enable.inventory.buffer.autorelease", Boolean.FALSE);

            // Lenient path (strict mode off, or the item supports pre-order): it works on the
            // stored volume. If neither the stock nor the stock plus the buffer covers the
            // quantity, the volume is left unchanged and the item is not flagged.
            if (!enablestrict || sitem.getSupportPreOrder()) { //if it support pre-order
                //meaning you can sell even if nothing is in the system -> backorder
                Double currentCount = sitem.getVolumeInStore();
                // With stock 10 and 4 sold, the volume becomes 6 and, if enabled, one payable for
                // 4 at the current cost is written.
                if (currentCount >= qtyToDeduct) {
                    sitem.setVolumeInStore(currentCount - qtyToDeduct);

                    //create a supplier payable event
                    if (postvendorpayable) {
                        createVendorPayable(em, sitem, sales, qtyToDeduct, outGoing, uk, price.getCostPrice());
                    }

                } else if (pending > 0 && (currentCount + pending >= qtyToDeduct)) {
                    // Buffer covers the shortfall. With stock 3, buffer 10 and 5 sold, the volume
                    // becomes -2. Then 3 are payable to the current supplier at current cost, and
                    // 2 to the next pending batch at its purchase price, but only when
                    // auto-release is on and a batch exists.
                    sitem.setVolumeInStore(currentCount - qtyToDeduct);
                    //calculate the cut over..
                    Double cutOverForLastSupplier = currentCount;
                    if (postvendorpayable) {
                        createVendorPayable(em, sitem, sales, cutOverForLastSupplier, outGoing, uk, price.getCostPrice());
                    }
                    //what the last supplier left will be subtracted
                    Double toNewSupplier = qtyToDeduct - currentCount;

                    List<NewStockPack> nextPendingList = new ListNextPendingStockOperation(item).performBusiness(em);
                    if (!nextPendingList.isEmpty() && autobufferrelease) {
                        NewStockPack nextPack = nextPendingList.get(0);
                        System.out.println("Releasing the next batch: " + nextPack.getQuantity() + ", " + nextPack.getItemDescription());
                        new ReleaseBufferStockOperation(nextPack, sitem, uk).performBusiness(em);

                        //create supplierpayable
                        if (postvendorpayable) {
                            createVendorPayable(em, sitem, sales, toNewSupplier, outGoing, uk, nextPack.getUnitPurchasedPrice());
                        }
                    }
                }

                // On this path a reorder notice is planted only when stock reaches exactly 0 and
                // vendor payables are on.
                if (currentCount - qtyToDeduct == 0 && postvendorpayable) {
                    reOrderFinishedItems1(em, sitem, uk);
                }

            } else {
                //strictly following real levels
                Double currentCount = item.getVolumeBasedOnFlowReport(em);

                // The strict path counts from the flow report and writes that count minus the sold
                // quantity back into volumeInStore, replacing whatever was stored.
                if (currentCount >= qtyToDeduct) {
                    sitem.setVolumeInStore(currentCount - qtyToDeduct);

                    //SUPPLIER PAYABLE HERE
                    if (postvendorpayable) {
                        createVendorPayable(em, sitem, sales, qtyToDeduct, outGoing, uk, price.getCostPrice());
                    }
                    //if the stock is used up and the buffer has values, then release it....
                    if (currentCount - qtyToDeduct == 0 && autobufferrelease) {
                        // Here the buffer is released automatically only when the sale empties
                        // stock exactly.
                        List<NewStockPack> nextPendingList = new ListNextPendingStockOperation(item).performBusiness(em);
                        if (!nextPendingList.isEmpty()) {
                            NewStockPack nextPack = nextPendingList.get(0);
                            System.out.println("Releasing the next batch: " + nextPack.getQuantity() + ", " + nextPack.getItemDescription());
                            new ReleaseBufferStockOperation(nextPack, sitem, uk).performBusiness(em);
                        }
                    }
                } //select a buffer to release from...
                else if (pending > 0 && (currentCount + pending >= qtyToDeduct)) {
                    //means there is more than enough to deduct
                    //It is now that partial supplier payable is done..
                    //division is done on requirement.. to check how much is needed for each supplier

                    sitem.setVolumeInStore(currentCount - qtyToDeduct);
                    //calculate the cut over..
                    Double cutOverForLastSupplier = currentCount;
                    // The split works as on the lenient path: current stock is payable at the
                    // current cost and the remainder at the next batch's purchase price.
                    if (postvendorpayable) {
                        createVendorPayable(em, sitem, sales, cutOverForLastSupplier, outGoing, uk, price.getCostPrice());
                    }
                    //what the last supplier left will be subtracted
                    Double toNewSupplier = qtyToDeduct - currentCount;

                    List<NewStockPack> nextPendingList = new ListNextPendingStockOperation(item).performBusiness(em);
                    if (!nextPendingList.isEmpty() && autobufferrelease) {
                        NewStockPack nextPack = nextPendingList.get(0);
                        System.out.println("Releasing the next batch: " + nextPack.getQuantity() + ", " + nextPack.getItemDescription());
                        new ReleaseBufferStockOperation(nextPack, sitem, uk).performBusiness(em);

                        //create supplierpayable
                        if (postvendorpayable) {
                            createVendorPayable(em, sitem, sales, toNewSupplier, outGoing, uk, nextPack.getUnitPurchasedPrice());
                        }
                    }

                } else {
                    //If not sufficient, and strict mode activated.
                    item.setAddedVolume(qtyToDeduct);
                    // Short in strict mode: stock is left untouched and the item is recorded with
                    // the requested quantity as its added volume. The pack is still stored below;
                    // performBusiness turns a non-empty list into an error.
                    productWithIssuesList.add(item);

                }

                //here we know if to re-order..Hence,
                if (currentCount - qtyToDeduct == 0) {
                    // In strict mode a sale that empties stock exactly always plants a reorder
                    // notice, whatever the vendor payable setting.
                    reOrderFinishedItems1(em, sitem, uk);
                }

            }
        }

        outGoing.setExitDate(salesDate);
        outGoing.setExitTime(salesDate);
        outGoing.setLastUpdatedTime(new Date());
        outGoing.setShipped(Boolean.FALSE);
        // The pack stores the unit cost at the time of sale; postFlow copies it onto the flow
        // record.
        outGoing.setUnitCostPrice(price.getCostPrice());
        //set the cached desc. to reflect the Item description.
        outGoing.setItemDescription(item.getItemDescription());
        // A staff member without a full name gives remarks such as "Sold BY " rather than
        // containing the text null.
        String fullName = uk.getFullname();
        if (fullName == null) {
            fullName = "";
        }
        outGoing.setRemarks(aType.getSimpleDisplayName() + " BY " + fullName);
        outGoing.setAuditType(aType);
        outGoing.setProcessingStatus(JobProcessingStatus.COMPLETED);
        outGoing.setCacheDesc(sitem.getCacheDesc());
        outGoing.setDelegateId(sales.getCartNumber());
        outGoing.setBarcode(sitem.getBarCode());
        outGoing.setBatchCode(sitem.getBatchNo());
        outGoing.setParentbarCode(sitem.getParentBarCode());
        outGoing.setCategoryTagId(sitem.getCategoryTagId());

        // Packs loaded by audit id are merged, new ones persisted, before the relations below are
        // attached.
        if (outGoingAuditRefId == null) {
            em.persist(outGoing);
        } else {
            em.merge(outGoing);
        }
        outGoing.setItem(sitem);  // set the new item, the item you have 
        outGoing.setCustomer(customer);
        //what if i am the one selling to the customer? Everything remains the same

        UserKeys salesAttendantStaff = em.find(UserKeys.class, salesAttendantStaffId);

        // The acting staff is recorded as assigned, and the attendant as approver.
        outGoing.setAssignedTo(uk); // set whichever staff is here.
        outGoing.setApprovedBy(salesAttendantStaff);
        // The destination store code holds the customer's reference number; postFlow copies it as
        // the flow's soldTo.
        outGoing.setDestStoreCode(customer.getReferenceNo());
        outGoing.setSales(sales);

        //indicate that the item was supplied by the enablingParent...
        outGoing.setStoreCode(storeId);
        Supplier defSupplier = sitem.getSupplier();   //this is the supplier 
        if (defSupplier != null) {
            outGoing.setSuppliedBy(defSupplier);
        }

        outGoing.setStoreCode(storeId);
        if (outGoing.getId() == null) {
            em.persist(outGoing);
        } else {
            em.merge(outGoing);
        }
        // The flow and raw-material deduction run after the pack is stored, so both use its final
        // quantity and references.
        postFlow(em, outGoing, sitem, uk, salesAttendantStaff);

        // if the item is a composite type, deduct it's elements from raw materials
        deductRawMaterials(outGoing, uk, sitem, item, em);

        return outGoing;
    }

    protected void reOrderFinishedItems1(EntityManager em, ShopItem item, UserKeys staff) throws Exception {
        // Services never get a reorder notice. The notice is an unprocessed STOCK_SUPPLY_ORDER
        // stock pack with zero prices, its quantity taken from the current volume and its ordered
        // quantity from the item's stock level, linked to the item's supplier.
        System.out.println("Planting a reorder notice item..." + "for " + item.getItemDescription());

        if (item.isServices()) {
            return;
        }

        Supplier supplier = item.getSupplier();
        NewStockPack reorderpack = new NewStockPack();
        reorderpack.setType(AuditTypes.STOCK_SUPPLY_ORDER);
        reorderpack.setQuantity(item.getVolumeInStore());
        reorderpack.setOrderedQty(item.getVolumeAtStock());
        reorderpack.setCategory(item.getHumanType().getHumanType());
        reorderpack.setVariant(item.getItemColor().getColorName());
        reorderpack.setItemsize(item.getItemSize().getMoreInfo());
        reorderpack.setBrand(item.getItemLabel().getLabelName());
        reorderpack.setClassType(item.getClassType());
        reorderpack.setCartonQty(item.getQtyPerCarton());
        reorderpack.setPostedQuantity(0D);
        reorderpack.setProcessed(Boolean.FALSE);
        reorderpack.setItemDescription(item.getItemDescription());
        reorderpack.setItemTag(item.getBarCode());
        reorderpack.setBarcode(item.getBarCode());
        reorderpack.setNewStockDate(new Date());
        reorderpack.setNewStockTime(new Date());
        reorderpack.setItemTag(item.getBarCode());
        reorderpack.setBatchUniqueTag(item.getBatchNo());
        reorderpack.setUnitPurchasedPrice(0L);
        reorderpack.setUnitPurchasedPriceExact(BigDecimal.ZERO);
        reorderpack.setUnitCartonPrice(0L);
        reorderpack.setUnitSellingPrice(0L);
        em.persist(reorderpack);
        reorderpack.setAddedBy(staff);
        reorderpack.setApprovedBy(staff);
        reorderpack.setItem(item);
        reorderpack.setSupplier(supplier);

    }

    /**
     * records the outgoing flow of the sold item
     *
     * @param em
     * @param salesPack
     * @param item
     * @param uk
     * @param salesAttendantStaff
     * @throws Exception
     */
    protected void postFlow(EntityManager em, SalesPack salesPack, ShopItem item, UserKeys uk, UserKeys salesAttendantStaff) throws Exception {
        // One OUT flow per pack. qtyFlow is the positive quantity and cardinal the signed one, so
        // selling 2 records qtyFlow 2 and cardinal -2.
        ShopItemFlow flow = new ShopItemFlow();
        flow.setFlowDate(salesDate); //the date flows
        flow.setQtyFlow(salesPack.getQuantity());
        //for out: cardinal is negative.
        flow.setCardinal(-salesPack.getQuantity());

        flow.setLastUpdatedTime(new Date());
        flow.setMode(AuditMode.OUT);
        flow.setBatchCode(salesPack.getBatchCode());
        //what we filled here matters...
        flow.setSoldPrice(salesPack.getUnitItemBalanceSalePlusVat());
        //by recording the store that is taking from us.

        flow.setSoldTo(salesPack.getDestStoreCode());
        flow.setSalesRef(transactionCode);
        flow.setTransactionRef(transactionCode);
        flow.setCostPrice(salesPack.getUnitCostPrice());
        flow.setExpireDate(item.getExpireDate());
        flow.setItembarcode(item.getBarCode());
        flow.setGroupId(salesPack.getBatchCode());
        flow.setType(AuditTypes.valueOfStr(salesPack.getType()));
        flow.setRemarks(salesPack.getRemarks());
        flow.setShopId(storeId);  //the shop who held the item
        em.persist(flow);
        flow.setItem(item);
        flow.setPostedBy(uk);  //who carried out the transaction
        flow.setApprovedBy(salesAttendantStaff); //who approved the transaction (approval only)
        flow.setStaff(uk.getFullname());
    }

    protected void postRawFlow2(EntityManager em, SalesPack salesPack, ShopItemView item, UserKeys uk) throws Exception {

        ShopItemFlow flow = new ShopItemFlow();

        // The raw material's stored volume drops by its processing volume, and a RAW_PROCESSING
        // OUT flow is written that references the pack's delegate id, which is the cart number.
        ShopItem itemobj = item.loadFreshItemObject(em);
        //also reduce the raw material volume
        itemobj.setVolumeInStore(itemobj.getVolumeInStore() - item.getProcessingVolume());

        flow.setFlowDate(salesPack.getExitTime()); //the date flows
        flow.setQtyFlow(item.getProcessingVolume());
        //for out: cardinal is negative.
        flow.setCardinal(-item.getProcessingVolume());

        flow.setLastUpdatedTime(new Date());
        flow.setMode(AuditMode.OUT);
        flow.setBatchCode(item.getBatchCode());
        //what we filled here matters...
        flow.setSoldPrice(item.getCostPrice());
        //by recording the store that is taking from us.
        flow.setSoldTo(salesPack.getDestStoreCode());
        flow.setSalesRef(salesPack.getDelegateId());
        flow.setCostPrice(item.getCostPrice());
        flow.setExpireDate(item.getExpireDate());
        flow.setItembarcode(item.getBarcode());
        flow.setGroupId(item.getBatchCode());
        flow.setType(AuditTypes.RAW_PROCESSING);
        flow.setRemarks("Composition Product");
        flow.setShopId(storeId);  //the shop who held the item
        em.persist(flow);
        flow.setItem(itemobj);
        flow.setPostedBy(uk);  //who carried out the transaction

        flow.setStaff(uk.getFullname());
    }

    /**
     * posts the cost of the used raw material against raw material or inventory
     *
     * @param iview
     * @param salesPack
     * @param itemQty
     * @param em
     * @throws Exception
     */
    protected void postRawMaterialAccounts2(ShopItemView iview, SalesPack salesPack, Double itemQty, EntityManager em) throws Exception {
        // A zero quantity posts nothing. Cost of goods is debited with cost times quantity, and
        // the credit goes to RAW_MATERIAL for raw-material items and to INVENTORY otherwise.
        if (itemQty == 0) {
            return;
        }
        ShopItem rawMaterialItem = iview.loadItemObject(em);
        UnitPrice price = rawMaterialItem.getPrice();
        Long costPrice = price.getCostPrice();
        UserKeys ukey = salesPack.getApprovedBy();

        String outEx
                = L.say("#1 raw materials of #2 #3",
                        new Object[]{
                            itemQty,
                            rawMaterialItem.getItemDescription(),
                            " used"
                        });

        Long totalcostPrice = CommonMathsUtil.multiply(costPrice, itemQty);

        AccountsPostingOperation cogsPosting
                = new AccountsPostingOperation(
                        ShopAccountType.COST_OF_GOODS_ACCOUNT,
                        totalcostPrice,
                        AccountsManager.AccountMode.DEBIT,
                        outEx,
                        ShopItem.class, rawMaterialItem.getId(),
                        rawMaterialItem.getBarCode() + " : " + String.valueOf(itemQty), //itemRef
                        salesDate, ukey,
                        transactionCode
                );
        cogsPosting.performBusiness(em);

        if (iview.isRawMaterialForm()) {
            AccountsPostingOperation rawMaterialPosting
                    = new AccountsPostingOperation(
                            ShopAccountType.RAW_MATERIAL,
                            totalcostPrice,
                            AccountsManager.AccountMode.CREDIT,
                            outEx,
                            ShopItem.class, rawMaterialItem.getId(),
                            rawMaterialItem.getBarCode() + " : " + String.valueOf(itemQty), //itemRef
                            salesDate, ukey,
                            transactionCode
                    );
            rawMaterialPosting.performBusiness(em);
        } else {
            AccountsPostingOperation inventoryPosting
                    = new AccountsPostingOperation(
                            ShopAccountType.INVENTORY_ACCOUNT,
                            totalcostPrice,
                            AccountsManager.AccountMode.CREDIT,
                            outEx,
                            ShopItem.class, rawMaterialItem.getId(),
                            rawMaterialItem.getBarCode() + " : " + String.valueOf(itemQty), //itemRef
                            salesDate, ukey,
                            transactionCode
                    );
            inventoryPosting.performBusiness(em);
        }
    }

    /**
     * whenever items are delegated for sales/irrespective of the course. The
     * system automatically calls this
     *
     * @param outGoing
     * @param salesOwnerStaff
     * @param it
     * @param item
     * @param em
     */
    private void deductRawMaterials(SalesPack outGoing, UserKeys salesOwnerStaff, ShopItem it, ShopItemView item, EntityManager em) throws Exception {
        // Only items whose raw materials are managed automatically are handled. Components are
        // used up when the management type is ON_SOLD or the sold item is a service.
        if (!it.getAutoManageRawMaterials()) {
            return; //do nothing
        }
        if ((it.getBundlePackParent())) {
        }

        String rawManaType = it.getRawMaterialManType();

        //if this item is a sold item, get the description elements:
        if ((rawManaType != null && rawManaType.equalsIgnoreCase("ON_SOLD")) || item.isServices()) {
            String rawMatDescSet = it.getDescriptionTagSet();
            Global.log(this, "Posting raw details: " + rawMatDescSet);

            if (rawMatDescSet == null) {
                return;
            }

            if (rawMatDescSet.isEmpty()) {
                return;
            }

            // The item's description tag set is parsed into a map of components, which
            // CompositionBuilderOperation turns into item views; an empty set or map means no
            // components.
            Map<String, String> rawMatMap = MadexParserUtils.stringToHashTable(rawMatDescSet);

            if (rawMatMap.isEmpty()) {
                return; //no raw materials
            }
            // Declared final so the anonymous reducer below can read the quantity sold.
            final Double unitsSold = outGoing.getQuantity();

            List<ShopItemView> items = compose(em, rawMatMap);

            // The reducer tells StockReductionOperation to remove units sold times each
            // component's processing volume, dated salesDate and typed RAW_PROCESSING. For
            // example, 3 units sold at 0.25 per unit removes 0.75.
            IStockDataReducer reducer = new IStockDataReducer() {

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
                    return CommonMathsUtil.multiply(unitsSold, item.getProcessingVolume());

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

            // productWithIssuesList is handed over by reference; it is the same list
            // performBusiness checks after createNewSales.
            StockReductionOperation stockReduction
                    = new StockReductionOperation(salesOwnerStaff, reducer, transactionCode,
                            salesDate, salesOwnerStaff, productWithIssuesList, null);
            stockReduction.setRawMaterialModel(rawManaType);
            stockReduction.performBusiness(em);
        }
    }

    private List<ShopItemView> compose(EntityManager em, Map<String, String> rawMatMap) throws Exception {
        CompositionBuilderOperation cop = new CompositionBuilderOperation(rawMatMap);
        return cop.compose(em);
    }

    protected void adjustPromotionElements(EntityManager em, Sales sales, SalesPack pack, SalesPackBean salesPackBean, UserKeys uk) throws Exception {
        //Get all the promo codes for this sales pack and treat it
        List<Long> usedPromos = salesPackBean.getPromoCodes();
        StringBuilder promoCodeBuilder = new StringBuilder();

        // Each promo id is loaded, and its coupon code is appended to the pack's promotion text
        // and to the sale's remarks. Codes A and B give "A;B;" on the pack, and ";PROMO CODE A"
        // and so on are appended to the remarks.
        for (Long promotionId : usedPromos) {
            Promotion promotion = em.find(Promotion.class, promotionId);
            promoCodeBuilder.append(promotion.getCouponCode());
            promoCodeBuilder.append(";");
            PromoUsageType pUsage = promotion.getPromoUsageType();
            sales.setSalesRemarks(
                    sales.getSalesRemarks() + ";" + L.say("PROMO CODE #1", new String[]{promotion.getCouponCode()}));
            switch (pUsage) {
                // Unlimited promotions only record when they were last used and by which cart
                // number.
                case ANYTIME:
                    promotion.setLastUsedTime(salesDate);
                    promotion.setLastUsedBy(sales.getCartNumber());

                    break;

                // Single-use promotions are deactivated, ended now and locked after this sale.
                case ONCE:
                    promotion.setActive(Boolean.FALSE);
                    promotion.setEndDate(new Date());
                    promotion.setLockedFromUse(Boolean.TRUE);
                    promotion.setLastUsedTime(salesDate);
                    promotion.setLastUsedBy(sales.getCartNumber());

                    break;

                // Value promotions are drawn down by the line's discount while above 1000. A value
                // of 1500 with a 400 discount leaves 1100; a value of 900 deactivates and locks
                // the promotion without any deduction.
                case TILL_CREDIT_FINISH:
                    PromoDiscountType pDiscountType = promotion.getPromoDiscountType();
                    if (pDiscountType == PromoDiscountType.VALUE) {
                        Long discountOnitem = salesPackBean.getTotalDiscount();
                        Long promoValue = promotion.getDeductionOnPrice();

                        if (promoValue > 1000) { //not below 1000
                            promotion.setDeductionOnPrice(promoValue - discountOnitem);
                        } else {
                            promotion.setActive(Boolean.FALSE);
                            promotion.setEndDate(new Date());
                            promotion.setLockedFromUse(Boolean.TRUE);
                        }
                    }

                    promotion.setLastUsedTime(salesDate);
                    promotion.setLastUsedBy(sales.getCartNumber());

                    break;

                case ONE_PER_CUSTOMER: {
                    // The customer is removed from the promotion through PromoOperationManager, so
                    // the same customer cannot use it again.
                    new PromoOperationManager.RemoveCustomerFromPromotion(promotionId, customerId).performBusiness(em);
                    promotion.setLastUsedTime(salesDate);
                    promotion.setLastUsedBy(sales.getCartNumber());
                    break;
                }
            }
        }

        //record the used coupon codes on the pack
        pack.setPromotion(promoCodeBuilder.toString());
    }

    /**
     * posts the customer's loyalty bonus for this sale
     *
     * @param em
     * @param items
     * @param staff
     * @param sales
     * @param tracks
     * @param customerId
     */
    protected Long postCustomerBonusEvent(EntityManager em, List<SalesPackBean> items, UserKeys staff, Sales sales, List<PaymentTrack> tracks, Long customerId) throws Exception {
        // The reward permission falls back to off and nested rewards to on. A sale paid partly
        // with points returns 0 when nested rewards are off, and it leaves the sale's reward
        // fields as they are.
        System.out.println("Posting loyalty points...");
        boolean reward = salesSettings.getBoolSettingsUnitByKey(em, "admin.policy.permit.reward", Boolean.FALSE);
        System.out.println("Posting loyalty points..." + reward);
        boolean rewardInLoyalty = salesSettings.getBoolSettingsUnitByKey(em, "admin.policy.permit.nested.reward", Boolean.TRUE);
        if (containsLoyaltyReward && !rewardInLoyalty) {
            System.out.println("This thing contains reward before....");
            return 0L;
        }

        if (reward) {
            // AddBonusToCustomerOperation computes the bonus from the cart lines and the cash-type
            // payments. The value, points and coupon code are copied onto the sale, and the value
            // is returned.
            AddBonusToCustomerOperation addBonus
                    = new AddBonusToCustomerOperation(sales, items, actualCashPayMade, staff, customerId, false);
            addBonus.performBusiness(em);
            System.out.println("Earning Bonus: " + addBonus.getValueEarned());
            Global.log(this, "Earning Bonus: " + addBonus.getValueEarned());
            Long valueearned = addBonus.getValueEarned(); //value earned here

            sales.setLoyaltyReward(valueearned);
            sales.setLoyaltyPoints(addBonus.getLoyaltyPoints());
            sales.setCouponCode(addBonus.getCouponCode());
            return valueearned;
        } else {
            // With rewards disabled, the sale's stored reward and points are set to zero and its
            // coupon code is left as it was.
            sales.setLoyaltyReward(0L);
            sales.setLoyaltyPoints(0);
            System.out.println("No Loyalty enabled...");
        }
        return 0L;
    }

    /**
     * call the staff commission module
     *
     * @param em
     * @param staff
     * @param sales
     * @param totalPurchase the amount paid that the commission is computed on
     */
    protected void postStaffCommissions(EntityManager em, UserKeys staff, Sales sales, Long totalPurchase) throws Exception {

        // Only staff set to take a percentage cut earn commission, and only when the sale's
        // subtotal reaches their minimum. The base is the amount passed in, not the subtotal: the
        // capped amount paid for a new sale, or the applied repayment for an update.
        if (staff.getPostPercentageCut()) {
            Long totalSales = sales.getTotalSubTotalAmount();
            Long minimumForPost = staff.getMinimumSalesToEarnCut();

            if (totalSales >= minimumForPost) {
                //take...commissions
                double bonusRate = staff.getPercentCutOnSales().doubleValue();
                //maximum
                Long maxCommissions = staff.getCommissionsCutCap();
                Long valueEarned = CommonMathsUtil.calculateXPercentageOfValueY(bonusRate, totalPurchase);
                Long realCommision = valueEarned;
                // A cap of 0 or less means no cap. Earning 1500 with a cap of 1000 gives 1000,
                // while with a cap of 0 it stays 1500.
                if (maxCommissions > 0 && realCommision > maxCommissions) {
                    realCommision = maxCommissions;
                }
                //here the percentage does apply
                if (realCommision > 0L) {

                    String remarks = L.say("Sales Commissions for staff: #2",
                            new String[]{
                                staff.getUsername()
                            });

                    AccountsPostingOperation staffAccountPosting
                            = new AccountsPostingOperation(
                                    ShopAccountType.STAFF_ACCOUNT,
                                    realCommision,
                                    AccountsManager.AccountMode.CREDIT,
                                    remarks,
                                    Sales.class,
                                    salesId,
                                    transactionCode,
                                    salesDate,
                                    staff,
                                    transactionCode);
                    staffAccountPosting.performBusiness(em);

                    AccountsPostingOperation rewardsExpensePosting
                            = new AccountsPostingOperation(
                                    ShopAccountType.REWARDS_EXPENSE,
                                    realCommision,
                                    AccountsManager.AccountMode.DEBIT,
                                    remarks,
                                    Sales.class,
                                    salesId,
                                    transactionCode,
                                    salesDate,
                                    staff,
                                    transactionCode);
                    rewardsExpensePosting.performBusiness(em);
                }

            }
        }

    }

}
