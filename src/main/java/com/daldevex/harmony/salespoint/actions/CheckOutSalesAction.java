/*
 * Takes the items in a shopping cart model through checkout. It first blocks lapsed subscriptions
 * and a wrong system clock, applies promotions, and rewrites any bound invoice from the cart
 * lines. It then shows a payment form and posts the sale through a new
 * SalesTransactionPostingAction, repeating until a post succeeds or the form returns no payments.
 * The cart, customer loader, settings and listener come in through the constructors and are shared
 * with subclasses through getters. After a successful post, a receipt view built from the print
 * job is shown; after a cancel, the user is told no payment was validated.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.SalesCustomerLoader;
import com.daldevex.harmony.salespoint.forms.BasicPaymentReceivedTrackingForm;
import com.daldevex.harmony.salespoint.forms.IFastCheckoutPaymentAsyncForm;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.operations.invoicing.CreateInvoiceForCustomerUpdateExistingOperation;
import com.daldevex.salespoint.operations.sales.CustomerRefundStrategy;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;

/**
 * A checkout action that coordinates invoice updating and sales posting.
 * The action flows through these steps:
 * <ol>
 * <li>Updates the invoice (if any) bound to this transaction.</li>
 * <li>Opens a fast checkout payment form for the customer to pick payment methods and change handling.</li>
 * <li>Posts the sale with the provided payments until it succeeds or the form is cancelled.</li>
 * <li>Finally the receipt view is shown where payments were provided.</li>
 * </ol>
 * <p/>
 * @see UIContext
 * @see SalesShoppingCartPackTableModel
 * @see SalesCustomerLoader
 * @see PostSalesListener
 * @see CustomerInvoice
 * @see NiceDialogInteractionManager
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY}, roleKeys = "SALES_can_sell_items")
public class CheckOutSalesAction extends HAExtendedUIPluginAction implements PostSalesListener {
    // Source of the cart lines, the receivable total, the sales session id and the default store;
    // performAction reads it without a null check.
    private SalesShoppingCartPackTableModel salesModel;
    // May be null, since the single-listener constructor never sets it; every read in this class
    // checks for null first.
    private SalesCustomerLoader cloader;
    // Passed to each sellItems call and exposed to subclasses through getPostListener.
    private PostSalesListener postListener;
    private SalesSettings generalSalesSettings;
    
    // Null unless the invoice constructor or setInvoice supplied one; while null, updateInvoices
    // does nothing and the payment form gets no invoice.
    private CustomerInvoice invoice;
    // Given to the dialog manager as the parent window at the start of performAction.
    private JFrame fatherFrame;
    
    // Replaced on every posting attempt, so after performAction it holds the last attempt.
    private SalesTransactionPostingAction fastSalesAction;

    // Plain checkout with no invoice bound.
    public CheckOutSalesAction(SalesShoppingCartPackTableModel sp, SalesCustomerLoader c, PostSalesListener postListener, SalesSettings f) {
        super("Accept Pay...");
        generalSalesSettings = f;
        salesModel = sp;
        cloader = c;
        this.postListener = postListener;
    }

    // Binds an invoice, so updateInvoices rewrites it from the cart and the payment form receives
    // it.
    public CheckOutSalesAction(SalesShoppingCartPackTableModel sp, SalesCustomerLoader c, PostSalesListener postListener, CustomerInvoice invoice, SalesSettings f) {
        super("Sell Invoice");
        salesModel = sp;
        generalSalesSettings = f;
        cloader = c;
        this.postListener = postListener;
        this.invoice = invoice;
    }

    // Leaves the cart model and customer loader null, so setSalesModel must be called before
    // performAction or updateInvoices.
    public CheckOutSalesAction(PostSalesListener postListener, SalesSettings f) {
        super("Sell Out...");
        this.postListener = postListener;
        generalSalesSettings = f;
    }

    public SalesCustomerLoader getCloader() {
        return cloader;
    }

    public SalesSettings getGeneralSalesSettings() {
        return generalSalesSettings;
    }

    public PostSalesListener getPostListener() {
        return postListener;
    }

    public SalesShoppingCartPackTableModel getSalesModel() {
        return salesModel;
    }

    public CustomerInvoice getInvoice() {
        return invoice;
    }

    public void setInvoice(CustomerInvoice invoice) {
        this.invoice = invoice;
    }

    public void setSalesModel(SalesShoppingCartPackTableModel salesModel) {
        this.salesModel = salesModel;
    }

    // Returns false for an empty cart or when no invoice is bound, and otherwise returns the
    // result of the update operation. It is final, so subclasses such as DetailSalesAction run
    // this exact logic.
    public final boolean updateInvoices() {
        List<SalesPackBean> beansItems = salesModel.getListOfAllItemsInOutGoingCart();
        if (beansItems.isEmpty()) {
            return false;
        }
        
        if (invoice != null) {            
            Customer customer = null;

            // fall back to the acting staff as customer when none is loaded
            if (getCloader() == null) {
                customer = (new StaffAsCustomerOperation(getActionExecutedBy())).operate();
            } else {
                customer = getCloader().getLastActiveCustomer();
                if (customer == null) {
                    customer = (new StaffAsCustomerOperation(getActionExecutedBy())).operate();
                }
            }
            
            List<SalesPackBean> invoicePacks = new ArrayList<SalesPackBean>();
            Map<String, String> itemMap = new HashMap<String, String>();
            // Money totals are longs, while the line count and unit count are Doubles because
            // quantities can be fractional.
            long totalCost = 0l;
            long totalDiscount = 0l;
            Double totalCount = (double) 0;
            Double totalItems = (double) 0;

            for (SalesPackBean lineItem : beansItems) {
                Global.log(this,"lineItem : " + lineItem.getAuditTraceId());
                totalCount++;
                totalItems += lineItem.getQuantity();
                // Each line adds unit balance times quantity; for example, lines of 500 x 2 and
                // 200 x 3 give totalCost 1000 + 600 = 1600 and totalItems 5, with totalCount 2.
                Long tvalue = (CommonMathsUtil.multiply(lineItem.getUnitBalance(), lineItem.getQuantity()));
                totalCost += tvalue;
                // The discount is totalled the same way, from the per-unit discount times
                // quantity.
                Long tdiscount = (CommonMathsUtil.multiply(lineItem.getUnitDiscount(), lineItem.getQuantity()));
                totalDiscount += tdiscount;
                itemMap.put("" + lineItem.getItem().getItemId(), "" + lineItem.getQuantity() + "," + lineItem.getUnitBalance());
                invoicePacks.add(lineItem);
            }

            // totalCount is the number of cart lines, not the number of units; the units go into
            // setTotalItemsUnitCount.
            invoice.setTotalItems(totalCount);
            invoice.setTotalItemsUnitCount(totalItems);
            invoice.setStaffName(getActionExecutedBy().getFullname());
            invoice.setTotalCostofItems(totalCost);
            invoice.setTotalDiscount(totalDiscount);
            invoice.setCustomerInfo(customer.getCustomerName());

            // The operation receives every cart line together with the resolved customer and the
            // acting staff, and its boolean becomes the method's result.
            CreateInvoiceForCustomerUpdateExistingOperation createInv = new CreateInvoiceForCustomerUpdateExistingOperation(invoice, customer, invoicePacks, getActionExecutedBy());
            boolean ok = createInv.operate();

            return ok;
        }

        return false;
    }

    public SalesTransactionPostingAction getFastSalesAction() {
        return fastSalesAction;
    }

    @Override
    public JFrame getFatherFrame() {
        return fatherFrame;
    }

    @Override
    public void setFatherFrame(JFrame fatherFrame) {
        this.fatherFrame = fatherFrame;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ops.setFatherFrame(fatherFrame);
	    
        // A license date later than now is treated as a sign of a wrong system clock, and posting
        // is refused.
        Date licenseDate = getLicense().getLicenseDate();
        
        Date nextAct = UIContext.get().getNextRenewalFromServer();
        
        // The renewal date only blocks posting for subscription accounts.
        if (CommonDateUtils.hasDatePassed(nextAct) && UIContext.get().isSubcriptionAccount()) {
            ops.notifyBeforeClosing(L.say("Your subscription has passed on #1 and the sales cannot be posted. License Type: #2",CommonDateUtils.formatDateNTime(nextAct), UIContext.get().getAccountType()));
            return;
        }
        
        if (CommonDateUtils.isDateInTheFuture(licenseDate)) {
            ops.notifyBeforeClosing(L.say("Your date settings is wrong and should be corrected",""));
            return;
        }
        
        // Promotions are applied to the cart before the invoice is rewritten from its lines, and
        // the empty-cart check comes after both.
        getSalesModel().computePromoProducts(getGeneralSalesSettings());
        updateInvoices();
        
        if (getSalesModel().getListOfAllItemsInOutGoingCart().isEmpty()) {
            ops.notifyBeforeClosing("There are not items waiting to be sold, Please Restart Sales now");
            return;
        }

        // One form instance is reused across retries and reconfigured on each pass of the loop.
        IFastCheckoutPaymentAsyncForm fastTrackPay = new BasicPaymentReceivedTrackingForm(generalSalesSettings);

        if (this.invoice != null) {
            fastTrackPay.setInvoice(invoice);
        }

        boolean transactSuccess = false;
        
        ReceiptPrintingJobInfo printPack = null;
        List<PaymentTrack> trackList = new ArrayList<PaymentTrack>();
        
        // Each pass reads the current total, refreshes the form, waits for payments and posts; a
        // failed post returns here with the same cart, and a cancel breaks out.
        while (! transactSuccess) {
            
            // The total is read fresh on each pass and sent to the customer-facing display.
            Long finalPaymentSummary = getSalesModel().getTotalAmountReceivableInCart();

            // When there is no loader, the form is configured with a null customer.
            Customer lastActiveCustomer = (cloader == null) ? null : cloader.getLastActiveCustomer();
            System.out.println("cloader.getLastActiveCustomer(): " + lastActiveCustomer);
            
            fastTrackPay.configureParameters(lastActiveCustomer, getSalesModel().getMapOfAllItemsByBarcodeInOutGoingCart(), getSalesModel().getCurrentSalesSessionId());
            
            String message = "Total: " + CommonMathsUtil.formatToViewable(finalPaymentSummary);
            UIContext.get().propagateToUIListeners("com-device-plug", message, UIPropagationMode.COM_DEVICES_DISPLAY);

            // A null or empty result from the 500x620 dialog counts as a cancel.
            trackList = (List<PaymentTrack>) ops.takeInputBeforeContinueAsync(fastTrackPay.getForm(),500,620, true);
              
            if (trackList!=null && !trackList.isEmpty()){
            	  Global.log(this,"Tracks: " + trackList);
            }else{
            	  // payment form cancelled: undo the discounts applied to the cart
            	  for (SalesPackBean bean : getSalesModel().getListOfAllItemsInOutGoingCart()) {
            	  	 bean.resetDiscount();
                }
            	  break;
            }
            
            // The form decides how any change or overpayment is returned to the customer.
            CustomerRefundStrategy changestrategy = fastTrackPay.getRefundMethod();
         
            // The posting action is built from the form's customer and outgoing pack, not directly
            // from the cart model.
            fastSalesAction = new SalesTransactionPostingAction(fastTrackPay.harmonyGetCustomer(), fastTrackPay.getOutgoingPack(), getSalesModel().getCurrentSalesSessionId(),
                    invoice,changestrategy,ops);
            
	     fastSalesAction.setChannel(fastTrackPay.getReferralChannel());
            
            PaymentTrack customerBalancePayment = null;
            // When the form reports a customer balance payment, the overload that takes this extra
            // track is used.
            customerBalancePayment = fastTrackPay.harmonyGetCustomerBalanceTrack();

            // prefer the cart's default store over the exchange store id
            StoreCell defStore = getSalesModel().getDefaultStore();
            String storeId = UIContext.get().getStoreDataExchangeId();
            if (defStore != null) {
              storeId = defStore.getStoreVirtualId();
            }
            if (customerBalancePayment != null) {
                printPack = fastSalesAction.sellItems(postListener, trackList, customerBalancePayment, fastTrackPay.getSellingStaff(), storeId);
            } else {
                printPack = fastSalesAction.sellItems(postListener, trackList, fastTrackPay.getSellingStaff(), storeId);
            }
            // Success ends the loop and marks the action succeeded; a failure leaves it false and
            // reopens the payment form.
            transactSuccess = fastSalesAction.isSalesSuccessful();
            this.setActionSucceeded(transactSuccess);
        }
        
		Global.log(this, "Again: " + trackList);
        // The loop only exits with a non-empty list after a successful post, so printPack here
        // comes from that final sellItems call.
        if (trackList!=null && !trackList.isEmpty()){ 
		  	 Global.log(this, "Then Again: " + trackList);
            System.out.println("Customer: " + printPack.getCustomer());
            // A new form is built from the print job and shown read-only as the receipt, at
            // 571x662.
            fastTrackPay = new BasicPaymentReceivedTrackingForm(printPack);
            ops.viewDataBeforeContinue(fastTrackPay.getFormAsView(), 571,662, false);
        } else {
            // Reached only after the payment form was cancelled or returned no payments.
            ops.notifyBeforeClosing(L.say("No payment methods provided could be successfully validated. If you are using wallet, ensure the balance can carry the transaction amount", ""));
        }
    }

    @Override
    public void onSalesSuccessful(TransactionType salesObject, PostSalesOuput feedback, String transactId, Date transactionTime, Long amountReceived) {
        // Called for failed posts too; only those are reported here.
        if (!feedback.getSuccess()) {
            NiceDialogInteractionManager.alertInfo("Transaction failed to post. Please try again: " + feedback.getMessage());
        }
    }
}
