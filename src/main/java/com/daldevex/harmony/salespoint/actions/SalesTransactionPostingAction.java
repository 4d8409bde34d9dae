/*
 * Posts a checkout to the sales backend and turns the outcome into a receipt job. Constructors
 * capture the customer, a copy of the cart lines, the transaction code, an optional invoice and
 * the cashier. The many sellItems overloads fill in the current date, the current user and a
 * licence-derived store id, and all end in the seven-argument form. That form picks invoice-based
 * or cart-based posting, runs it, and on success prints, notifies the PostSalesListener and starts
 * online sync and WooCommerce publishing; on failure it returns a zero-value receipt and still
 * notifies the listener. updateSales adds payments to an existing sale, and printSales rebuilds
 * the receipt of a sale already posted.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.processplugs.datasync.SalesItemPostOnlineSyncCallPlug;
import com.daldevex.harmony.processplugs.datasync.SalesItemPostOnlineSyncCallPlug.SalesSyncOptions;
import com.daldevex.harmony.processplugs.hamarketplace.PublishISalesProductsUpdatesToWooCommercePlug;
import com.daldevex.harmony.salespoint.PaymentFeedbackHelper;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.PostSalesListener.TransactionType;
import com.daldevex.harmony.salespoint.SalesTransactionInfo;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.SalesShippingInfo;
import com.daldevex.salespoint.entities.StoreGiftCard;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.promo.GiftCardOperations;
import com.daldevex.salespoint.operations.sales.CustomerRefundStrategy;
import com.daldevex.salespoint.operations.sales.ListSalesPackForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadCustomerForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadUserWhoAttendedSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadUserWhoMadeSaleOperation;
import com.daldevex.salespoint.operations.sales.NotEnoughStockException;
import com.daldevex.salespoint.operations.sales.PostSalesOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOperationViaInvoice;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.sales.SalesPostFeedback;
import com.daldevex.salespoint.operations.sales.SumPaymentsForSaleForDateOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SalesTransactionPostingAction implements PaymentFeedbackHelper {

    private Customer customer;
    /**
     * Read by configurePrintingSettings for the minimum-print check and returned by
     * getTotalOfSalesAmount; every constructor that sets it sets it to zero.
     */
    private Long totalSalesAmountRecievable = new Long(0);
    /**
     * Passed to the posting operation and used as the receipt's cart number; the invoice-based
     * constructor takes it from the invoice reference.
     */
    private String transactionCode;
    /**
     * Suppresses the receipt print after a successful post or update; set by
     * configurePrintingSettings or its setter, and false until one of them runs.
     */
    private boolean doNotPrintReceipt = false;
    /**
     * Set by each sellItems or updateSales run from the post result; getFinalSalesObjectReference
     * depends on it.
     */
    private boolean salesSuccessful = false;
    /**
     * A copy of the cart lines taken at construction, in the order the source map or list yields
     * them; later changes to the caller's map do not reach it.
     */
    private LinkedList<SalesPackBean> listOfOutgoingCartItems;
    /**
     * When non-null, sellItems posts through the invoice instead of the cart lines.
     */
    private CustomerInvoice invoice;
    private final UserKeys cashierStaff;
    /**
     * May be null; when set, WooCommerce publishing runs through it instead of as a background
     * event.
     */
    private final NiceDialogInteractionManager ops;
    /**
     * Set only by the constructors that take a SalesTransactionInfo; the no-argument sellItems
     * reads it.
     */
    private SalesTransactionInfo salesInfo;
    private ISalesObjectProcessor selling;

    public SalesTransactionPostingAction(Customer customer, Map<Long, SalesPackBean> mapOfOutgoingCartItems, String tCode,
            CustomerInvoice invoice, UserKeys cashierStaff, NiceDialogInteractionManager ops) {
        // Uses the default refund strategy of giving change on overpayment.
        this(customer, mapOfOutgoingCartItems, tCode, invoice, CustomerRefundStrategy.CHANGE_GIVEN_ON_OVERPAY, cashierStaff, ops);
    }

    public SalesTransactionPostingAction(Customer customer, Map<Long, SalesPackBean> mapOfOutgoingCartItems, String tCode,
            CustomerInvoice invoice, NiceDialogInteractionManager ops) {
        // The cashier is whoever is logged in when the action is built, not when it posts.
        this(customer, mapOfOutgoingCartItems, tCode, invoice, CustomerRefundStrategy.CHANGE_GIVEN_ON_OVERPAY, UIContext.get()
                .loadCurrentUser(), ops);
    }

    public SalesTransactionPostingAction(Customer customer, Map<Long, SalesPackBean> mapOfOutgoingCartItems, String tCode,
            CustomerInvoice invoice, CustomerRefundStrategy change, NiceDialogInteractionManager ops) {
        this(customer, mapOfOutgoingCartItems, tCode, invoice, change, UIContext.get().loadCurrentUser(), ops);
    }

    public SalesTransactionPostingAction(Customer customer, Map<Long, SalesPackBean> mapOfOutgoingCartItems, String tCode,
            CustomerInvoice invoice, CustomerRefundStrategy change, UserKeys cashierStaff, NiceDialogInteractionManager ops) {
        this.customer = customer;
        this.ops = ops;
        this.transactionCode = tCode;
        this.cashierStaff = cashierStaff;
        listOfOutgoingCartItems = new LinkedList<SalesPackBean>();
        // Only the map values are kept; the keys are dropped.
        listOfOutgoingCartItems.addAll(mapOfOutgoingCartItems.values());
        this.invoice = invoice;
        totalSalesAmountRecievable = new Long(0);
        this.changeInteraction = change;
    }

    public SalesTransactionPostingAction(SalesTransactionInfo salesInfo, CustomerInvoice invoice, UserKeys cashierStaff,
            NiceDialogInteractionManager ops) {
        this.salesInfo = salesInfo;
        this.ops = ops;
        listOfOutgoingCartItems = new LinkedList<SalesPackBean>();
        this.customer = salesInfo.getCustomer();
        this.invoice = invoice;
        this.cashierStaff = cashierStaff;
        this.transactionCode = salesInfo.getTransactionId();
        listOfOutgoingCartItems.addAll(salesInfo.getCartItems().values());
        totalSalesAmountRecievable = new Long(0);
        this.changeInteraction = CustomerRefundStrategy.CHANGE_GIVEN_ON_OVERPAY;
    }

    public SalesTransactionPostingAction(CustomerInvoice invoice, UserKeys cashierStaff, Customer customer,
            List<SalesPackBean> items, NiceDialogInteractionManager ops) {
        this.ops = ops;
        // The cashier may differ from the logged-in user because it is passed in explicitly.
        this.listOfOutgoingCartItems = new LinkedList<SalesPackBean>(items);
        this.customer = customer;
        this.invoice = invoice;
        this.cashierStaff = cashierStaff;
        // An invoice-based sale reuses the invoice reference as its transaction code, so the
        // invoice must be non-null here.
        this.transactionCode = invoice.getInvoiceReference();
        totalSalesAmountRecievable = new Long(0);
        this.changeInteraction = CustomerRefundStrategy.CHANGE_GIVEN_ON_OVERPAY;
    }

    public SalesTransactionPostingAction(SalesTransactionInfo salesInfo, CustomerInvoice invoice, NiceDialogInteractionManager ops) {
        this.salesInfo = salesInfo;
        this.ops = ops;
        listOfOutgoingCartItems = new LinkedList<SalesPackBean>();
        this.customer = salesInfo.getCustomer();
        this.invoice = invoice;
        this.cashierStaff = UIContext.get().loadCurrentUser();
        this.transactionCode = salesInfo.getTransactionId();
        listOfOutgoingCartItems.addAll(salesInfo.getCartItems().values());
        totalSalesAmountRecievable = new Long(0);
        this.changeInteraction = CustomerRefundStrategy.CHANGE_GIVEN_ON_OVERPAY;
    }

    /**
     * Holds only a previously posted sale for printSales; the cart, customer and invoice stay
     * null, so this form is meant for reprinting, not for sellItems.
     */
    public SalesTransactionPostingAction(Sales sales, NiceDialogInteractionManager ops) {
        this.prevSales = sales;
        this.ops = ops;
        this.changeInteraction = CustomerRefundStrategy.CHANGE_GIVEN_ON_OVERPAY;
        this.cashierStaff = UIContext.get().loadCurrentUser();

    }

    /**
     * Must run before sellItems or updateSales for its settings to affect printing. The per-user
     * flag is read first, and the minimum-amount rule can only turn printing off, never back on.
     * Example: with the rule enabled, a receivable of 0 against a minimum of 500 sets
     * doNotPrintReceipt to true.
     */
    public void configurePrintingSettings() {
        SalesSettings salesSettings = HASettingsRegistry.loadSalesSettings();

        this.doNotPrintReceipt = HADataBinder.getBoolByUser("receipt.cancel.print.afterpost", false);
        if (salesSettings.getUseMinimumAmountInReceiptPrint()) {
            Long minimumPrint = salesSettings.getMinimumAmountToPrintReceipt();
            if (totalSalesAmountRecievable < minimumPrint) {
                this.doNotPrintReceipt = true;
            }
        }
    }

    public String getTransactionCode() {
        return transactionCode;
    }

    public void setTransactionCode(String transactionCode) {
        this.transactionCode = transactionCode;
    }

    public void sendSMSReceipt() {

    }

    /**
     * The transaction code of the sale this action last posted or updated successfully, else
     * null.
     */
    public String getFinalSalesObjectReference() {
        // For example, after a failed post this returns null even though transactionCode is still
        // set.
        return salesSuccessful ? transactionCode : null;
    }

    /**
     * Passed to both posting operations to tag where the sale came from.
     */
    private String channel = "Direct";

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Passed only to the cart-based PostSalesOperation; invoice posting does not receive it.
     */
    private String salesDevice = "DESKTOP";

    public String getSalesDevice() {
        return salesDevice;
    }

    public void setSalesDevice(String salesDevice) {
        this.salesDevice = salesDevice;
    }

    public ReceiptPrintingJobInfo sellItems(PostSalesListener salesListen, List<PaymentTrack> payTracks) {
        // Resolves to the Date, listener, tracks, credit-track overload, which then supplies the
        // current user as attendant.
        return sellItems(new Date(), salesListen, payTracks, null);
    }

    public ReceiptPrintingJobInfo sellItems(PostSalesListener salesListen, List<PaymentTrack> payTracks, UserKeys ukey) {
        // The null credit track and the UserKeys argument resolve to the overload that adds the
        // licence store id.
        return sellItems(new Date(), salesListen, payTracks, null, ukey);
    }

    public ReceiptPrintingJobInfo sellItems(PostSalesListener salesListen, List<PaymentTrack> payTracks, UserKeys ukey,
            String storeId) {
        // Resolves to the overload that swaps the store id and attendant into the order the main
        // form expects.
        return sellItems(new Date(), salesListen, payTracks, null, ukey, storeId);
    }

    public ReceiptPrintingJobInfo sellItems(PostSalesListener salesListen, List<PaymentTrack> payTracks, UserKeys ukey,
            SalesShippingInfo shipping) {
        // Goes through the shipping overload, which supplies the licence store id before reaching
        // the main form.
        return sellItems(new Date(), salesListen, payTracks, null, ukey, shipping);
    }

    public ReceiptPrintingJobInfo sellItems(Date transacDate, PostSalesListener salesListen, List<PaymentTrack> payTracks,
            UserKeys ukey, SalesShippingInfo shipping) {
        return sellItems(transacDate, salesListen, payTracks, null, ukey, shipping);
    }

    public ReceiptPrintingJobInfo sellItems(PostSalesListener salesListen, List<PaymentTrack> payTracks,
            PaymentTrack customerCreditTracks) {
        return sellItems(new Date(), salesListen, payTracks, customerCreditTracks);
    }

    public ReceiptPrintingJobInfo sellItems() {
        // Needs a constructor that set salesInfo; the same object acts as listener and supplies
        // date, payments, credit payment, shop and staff.
        return sellItems(salesInfo.getTransactionDate(), salesInfo, salesInfo.getStandardPaymentMethods(),
                salesInfo.getCreditBasedPayment(), salesInfo.getShopId(), salesInfo.getStaff());
    }

    public ReceiptPrintingJobInfo sellItems(PostSalesListener salesListen, List<PaymentTrack> payTracks,
            PaymentTrack customerCreditTracks, UserKeys attendantStaff) {
        return sellItems(new Date(), salesListen, payTracks, customerCreditTracks, attendantStaff);
    }

    public ReceiptPrintingJobInfo sellItems(PostSalesListener salesListen, List<PaymentTrack> payTracks,
            PaymentTrack customerCreditTracks, UserKeys attendantStaff, String storeId) {
        return sellItems(new Date(), salesListen, payTracks, customerCreditTracks, attendantStaff, storeId);
    }

    /**
     * Final and set by every constructor; the cart-based post and updateSales use it to decide how
     * overpayment is handled.
     */
    private final CustomerRefundStrategy changeInteraction;

    public CustomerRefundStrategy getChangeInteraction() {
        return changeInteraction;
    }

    public ReceiptPrintingJobInfo sellItems(Date sellDate, PostSalesListener salesListen, List<PaymentTrack> payTracks,
            PaymentTrack customerCreditTracks) {
        return sellItems(sellDate, salesListen, payTracks, customerCreditTracks, UIContext.get().loadCurrentUser());
    }

    public ReceiptPrintingJobInfo sellItems(Date sellDate, PostSalesListener salesListen, List<PaymentTrack> payTracks,
            PaymentTrack customerCreditTracks, UserKeys attendantStaff) {
        // The licence's data-exchange id stands in as the store id whenever the caller gives none.
        return sellItems(sellDate, salesListen, payTracks, customerCreditTracks, UIContext.get().getLicense().getDataExId(),
                attendantStaff);
    }

    public ReceiptPrintingJobInfo sellItems(Date sellDate, PostSalesListener salesListen, List<PaymentTrack> payTracks,
            PaymentTrack customerCreditTracks, UserKeys attendantStaff, String storeId) {
        // Reorders the arguments only: storeId moves ahead of the attendant to match the main
        // form.
        return sellItems(sellDate, salesListen, payTracks, customerCreditTracks, storeId, attendantStaff);
    }

    public ReceiptPrintingJobInfo sellItems(Date sellDate, PostSalesListener salesListen, List<PaymentTrack> payTracks,
            PaymentTrack customerCreditTracks, UserKeys ukey, SalesShippingInfo shipping) {
        // Resolves to the seven-argument main form with the licence id as store id.
        return sellItems(sellDate, salesListen, payTracks, customerCreditTracks, UIContext.get().getLicense().getDataExId(), ukey,
                shipping);
    }

    /**
     * When true, receipts are never printed after posting or updating, whatever doNotPrintReceipt
     * says.
     */
    private boolean automatedPost;

    public boolean isAutomatedPost() {
        return automatedPost;
    }

    public void setAutomatedPost(boolean automatedPost) {
        this.automatedPost = automatedPost;
    }

    public ReceiptPrintingJobInfo sellItems(Date sellDate, PostSalesListener salesListen, List<PaymentTrack> payTracks,
            PaymentTrack customerCreditTracks, String storeId, UserKeys attendantStaff) {
        // Shipping is left null, so the receipt carries no shipping details.
        return sellItems(sellDate, salesListen, payTracks, customerCreditTracks, storeId, attendantStaff, null);
    }

    private Sales prevSales;

    /**
     * Needs the constructor that takes a Sales. Each part of the receipt is loaded again from the
     * stored sale: attendant, cashier, customer, gift cards, packs and payments. Nothing is
     * printed here; the caller receives the job.
     */
    public ReceiptPrintingJobInfo printSales() {
        Sales sales = prevSales;
        Date salesDate = sales.getSalesDate();
        UserKeys attendantStaff = new LoadUserWhoAttendedSalesOperation(sales).operate();
        UserKeys preSalesCashier = new LoadUserWhoMadeSaleOperation(sales).operate();
        Customer salesCustomer = new LoadCustomerForSalesOperation(sales.getId()).operate();
        List<StoreGiftCard> giftpacks = new GiftCardOperations.LoadGiftCardForSale(sales).operate();
        List<SalesPack> packs = new ListSalesPackForSalesOperation(sales).operate();
        List<PaymentTrack> payments = new SumPaymentsForSaleForDateOperation.ListPaymentsForSale(sales).operate();

        List<SalesPackBean> outgoingitems = new ArrayList<SalesPackBean>();
        for (SalesPack salesPack : packs) {
            ShopItemView item = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId())
                    .operate();
            // Each stored pack is joined with its shop item view so the receipt can show item
            // details.
            SalesPackBean bean = new SalesPackBean(item, salesPack, false);
            bean.setUpdating(true);// Posting is already closed
            outgoingitems.add(bean);
        }

        // The total is the amount already recorded as paid, not a fresh sum of the packs.
        FinalSalesBean salesInfo = new FinalSalesBean(outgoingitems, sales.getTotalAmountPaid());
        // Marked as a success because the sale was already posted; no posting operation runs here.
        PostSalesOuput postOutput = new PostSalesOuput(salesInfo, sales, SalesPostFeedback.SUCCESS, false, payments, giftpacks);
        ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(sales.getCartNumber(), outgoingitems, postOutput, salesDate,
                salesDate, salesCustomer, payments);
        receiptJob.setStaff(preSalesCashier);
        receiptJob.setCouponCode(sales.getCouponCode());
        receiptJob.setAttendantStaff(attendantStaff);
        // Shipping is not reloaded for a reprint.
        receiptJob.setShipping(null);
        receiptJob.setLoyaltyValueEarned(postOutput.getLoyaltyValueEarned());
        receiptJob.setPostOutput(postOutput);
        return receiptJob;
    }

    public ReceiptPrintingJobInfo sellItems(Date sellDate, PostSalesListener salesListen, List<PaymentTrack> payTracks,
            PaymentTrack customerCreditTracks, String storeId, UserKeys attendantStaff, SalesShippingInfo shipping) {
        System.out.println("LoadedProducts 3a: " + sellDate);

        // Without a licence nothing is posted, no listener is called and the caller gets null.
        if (UIContext.get().getLicense() == null) {
            return null;
        }
        // The attendant, customer and cashier must all be non-null; their ids feed the cart-based
        // operation.
        Long attendantStaffId = attendantStaff.getId();
        Long customerId = customer.getId();

        Long cashierId = cashierStaff.getId();

        HarmonySettings settings = new HarmonySettings();
        double giftCardCount = 0;
        boolean askCombine = false;
        System.out.println("LoadedProducts 3e: " + this.listOfOutgoingCartItems.size());

        // Counts cart lines that carry a gift card; a second one makes combining a question.
        // Example: three gift-card lines give a count of 3, so the cashier is asked and the count
        // appears in the message.
        for (SalesPackBean cartBean : listOfOutgoingCartItems) {
            if (cartBean.hasGiftCard())
                giftCardCount++;
            if (giftCardCount > 1) {
                askCombine = true;//we must intervene here
            }
        }
        if (askCombine) {
            boolean combine = NiceDialogInteractionManager.askQuestion(
                    L.say("The checkout contains #1 or more gift card types, do you want to combine them to give one person or separate them", giftCardCount),
                    L.say("Yes, combine them", ""), L.say("No, make separate", ""));
            // The answer travels to the posting operation through the settings object built for
            // this post.
            settings.setCombineGiftCards(combine);
        }
        System.out.println("LoadedProducts 3f: " + UIContext.get().getHomeLicense().getLicenseCode());
        // The home licence code identifies the terminal for the cart-based post.
        String terminalId = UIContext.get().getHomeLicense().getLicenseCode();

        Object operation = null;
        System.out.println("Attempgint to sell...>>>>>>>>>>>>>>>>>> " + terminalId);

        // An invoice, when present, wins over the cart lines and customer id, which the invoice
        // operation does not receive.
        if (invoice != null) {
            System.out.println("Posting Invoice:...." + invoice.getInvoiceReference());
            operation = new PostSalesOperationViaInvoice(settings, invoice, payTracks, sellDate, transactionCode, storeId,
                    cashierStaff, attendantStaff, channel);
        } else {
            // The zero Long is passed as a fixed argument to the operation for every cart-based
            // post.
            operation = new PostSalesOperation(settings, cashierId, attendantStaffId, customerId, listOfOutgoingCartItems, sellDate,
                    payTracks, transactionCode, changeInteraction, new Long(0), storeId, shipping, terminalId, channel, salesDevice);
        }
        // Starts as the error result so that a thrown exception other than a stock shortage still
        // ends on the failure branch.
        PostSalesOuput postOutput = PostSalesOuput.ERROR;
        try {
            postOutput = (PostSalesOuput) ((AbstractReadDataOperation) operation).operate();
        } catch (Exception e) {
            // Only a stock shortage carries its message into the result; other exceptions keep the
            // preset error result without detail.
            if (e instanceof NotEnoughStockException) {
                SalesPostFeedback spg = SalesPostFeedback.ERROR;
                spg.setComments(e.getMessage());

                postOutput = new PostSalesOuput(e.getMessage(), spg, false);
            }
        }
        Global.log(this, "Status: " + postOutput);

        // A null result from the operation becomes an error with a generic message so the code
        // below can always read the result.
        if (postOutput == null) {
            SalesPostFeedback spg = SalesPostFeedback.ERROR;
            spg.setComments("The sales transaction could not be completed. Ensure your inventory is consistent and server is connected");

            postOutput = new PostSalesOuput(spg.getComments(), spg, false);

        }

        if (postOutput.getSuccess()) {
            salesSuccessful = true;
            // On success the receipt is built from this action's own cart copy, the code and the
            // given payments, with the sale's coupon and loyalty value taken from the result.
            ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(transactionCode, this.listOfOutgoingCartItems,
                    postOutput, sellDate, sellDate, customer, payTracks);
            receiptJob.setStaff(cashierStaff);
            receiptJob.setCouponCode(postOutput.getSales().getCouponCode());
            receiptJob.setAttendantStaff(attendantStaff);
            receiptJob.setShipping(shipping);
            receiptJob.setLoyaltyValueEarned(postOutput.getLoyaltyValueEarned());
            receiptJob.setPostOutput(postOutput);
            // Printing is skipped when suppressed by settings or when the post is automated; the
            // listener is notified either way.
            if (!doNotPrintReceipt && !this.automatedPost)
                receiptJob.printReceipt();
            salesListen.onSalesSuccessful(TransactionType.SALES, postOutput, transactionCode, sellDate,
                    receiptJob.getTotalPaid());

            // Online sync runs by default unless the setting turns it off; it emails the receipt
            // but sends no SMS and no admin copy.
            Boolean syncInstant = HADataBinder.getBool("sales.invoice.instant.sync", true);
            if (syncInstant) {

                SalesSyncOptions options = new SalesSyncOptions();
                options.setSendAdminReceipt(false);
                options.setSendReceiptEmail(true);
                options.setSendReceiptSMS(false);

                SalesItemPostOnlineSyncCallPlug syncPlug = new SalesItemPostOnlineSyncCallPlug(postOutput.getSales(), options);
                // Started as a background event so the sync does not hold up the return of the
                // receipt.
                UIContext.get().startEvent(syncPlug);
            }
            Boolean wooEnabled = HADataBinder.getBool("settings.woocommerce.enabled", false);

            System.out.println("Running woo: " + wooEnabled);
            // Disabled by default; when on, the sale's product changes are published either
            // through the dialog manager or as a background event.
            if (wooEnabled) {
                if (ops != null)
                    ops.runProcessAndClose(new PublishISalesProductsUpdatesToWooCommercePlug(postOutput.getSales()), false);
                else
                    UIContext.get().startEvent(new PublishISalesProductsUpdatesToWooCommercePlug(postOutput.getSales()));
            }
            return receiptJob;
        } else {

            // The failure receipt uses an empty output with a zero amount, so it holds the cart
            // lines but no posted sale.
            salesSuccessful = false;
            FinalSalesBean finalSalesBean = new FinalSalesBean(listOfOutgoingCartItems, new Long(0));
            PostSalesOuput emptyOutput = new PostSalesOuput(finalSalesBean);

            ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(transactionCode, this.listOfOutgoingCartItems,
                    emptyOutput, sellDate, sellDate, customer, payTracks);
            receiptJob.setStaff(cashierStaff);
            receiptJob.setAttendantStaff(attendantStaff);
            // Loyalty value still comes from the failed result, which may carry whatever the
            // operation set.
            receiptJob.setLoyaltyValueEarned(postOutput.getLoyaltyValueEarned());

            SalesPostFeedback feedback = postOutput.getFeedback();
            System.out.println("nFeedback: " + feedback);

            // The listener hears of a failure through the same callback with a paid amount of
            // zero, so it must check the result's success flag.
            salesListen.onSalesSuccessful(TransactionType.SALES, postOutput, transactionCode, sellDate, 0l);
            return receiptJob;
        }
    }

    /**
     * True only when a customer is set and is not the given staff member, or the logged-in user
     * when staff is null. Example: a sale to the cashier's own staff customer record returns
     * false.
     */
    public boolean isRealCustomer(UserKeys staff) {
        if (customer != null) {
            if (staff != null) {
                if (!customer.isStaff(staff))
                    return true;
            } else {
                if (!customer.isStaff(UIContext.get().loadCurrentUser()))
                    return true;
            }
        }
        return false;
    }

    /**
     * Posts additional payments and cart lines against an existing sale, identified only by
     * lastSales' id. The receipt lists only the newly added tracks and names ukey as staff, with
     * no attendant. The listener is notified on success and failure alike, with zero paid on
     * failure.
     */
    public ReceiptPrintingJobInfo updateSales(Date sellDate, Sales lastSales, Long newlyReceivedAmount,
            PostSalesListener salesListen, List<PaymentTrack> allTracks, List<PaymentTrack> newAddedTracks,
            List<SalesPackBean> cartitems, PaymentTrack customerCreditTracks, UserKeys ukey) {
        Long staffUpdatingId = ukey.getId();

        HarmonySettings settings = new HarmonySettings();

        Long salesId = lastSales.getId();
        // Uses the update form of the operation, keyed by the sale id rather than by customer and
        // cashier.
        PostSalesOperation postSalesOps = new PostSalesOperation(settings, salesId, newAddedTracks, cartitems, staffUpdatingId,
                sellDate, changeInteraction, new Long(0));
        PostSalesOuput postOutput = postSalesOps.operate();
        if (postOutput.getSuccess()) {
            salesSuccessful = true;
            ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(transactionCode, this.listOfOutgoingCartItems,
                    postOutput, sellDate, sellDate, customer, newAddedTracks);
            receiptJob.setStaff(ukey);
            receiptJob.setLoyaltyValueEarned(postOutput.getLoyaltyValueEarned());

            // Same print rule as a new sale: suppressed by settings or by an automated post.
            if (!doNotPrintReceipt && !this.automatedPost)
                receiptJob.printReceipt();
            salesListen.onSalesSuccessful(TransactionType.SALES, postOutput, transactionCode, sellDate,
                    receiptJob.getTotalPaid());

            return receiptJob;
        } else {

            // Mirrors the sellItems failure path: an empty zero-amount output on the receipt while
            // the listener gets the real result.
            salesSuccessful = false;
            FinalSalesBean finalSalesBean = new FinalSalesBean(listOfOutgoingCartItems, new Long(0));
            PostSalesOuput emptyOutput = new PostSalesOuput(finalSalesBean);

            ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(transactionCode, this.listOfOutgoingCartItems,
                    emptyOutput, sellDate, sellDate, customer, newAddedTracks);
            receiptJob.setStaff(ukey);

            postOutput.getFeedback();

            salesListen.onSalesSuccessful(TransactionType.SALES, postOutput, transactionCode, sellDate, 0l);
            return receiptJob;
        }
    }

    public boolean isDoNotPrintReceipt() {
        return doNotPrintReceipt;
    }

    public boolean isSalesSuccessful() {
        return salesSuccessful;
    }

    public void setDoNotPrintReceipt(boolean doNotPrintReceipt) {
        this.doNotPrintReceipt = doNotPrintReceipt;
    }

    @Override
    public void onTransactionElementsModified(Map<Long, SalesPackBean> modifiedMapOfOutGoingItems, Long salesInfoBean) {
        //Updates not useful in posting stage
        Global.log(this, "should never be called");
    }

    @Override
    public Long getTotalOfSalesAmount() {
        return this.totalSalesAmountRecievable;
    }
}
