/*
 * Runs a point-of-sale checkout. It resolves the paying customer and, when an invoice is attached,
 * writes the cart's lines into it. It then applies promotions and shows a payment form again and
 * again until a payment posts successfully or the cashier leaves the form with no payment tracks.
 * Each submitted set of payment tracks goes to a new SalesTransactionPostingAction, whose result
 * decides whether the loop ends. The cart model, customer loader and invoice are fields read
 * throughout performAction, so the cart model must be set, by constructor or setSalesModel, before
 * the action runs.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.SalesCustomerLoader;
import com.daldevex.harmony.salespoint.forms.BasicKobobitPaymentReceivedTrackingForm;
import com.daldevex.harmony.salespoint.forms.IFastCheckoutPaymentForm;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.operations.invoicing.CreateInvoiceForCustomerUpdateExistingOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY}, roleKeys = {
    "SALES_can_sell_items"
})

public class KobobitCheckOutSalesAction extends HAExtendedUIPluginAction implements PostSalesListener {

    // Cart whose outgoing items are totalled, promoted and sold; the single-argument constructor
    // leaves it null, and both updateInvoices and performAction dereference it.
    private SalesShoppingCartPackTableModel salesModel;
    // Source of the active customer; when it is null, or reports no last active customer, the
    // staff member running the action is used as the customer.
    private SalesCustomerLoader cloader;
    private PostSalesListener postListener;
    // Optional invoice; when set, updateInvoices fills and saves it from the cart, and it is
    // passed to both the payment form and the posting action.
    private CustomerInvoice invoice;
    private JFrame fatherFrame;
    // Replaced for each submitted payment, so it holds only the latest attempt and
    // getFastSalesAction returns null until a payment has been submitted.
    private SalesTransactionPostingAction fastSalesAction;

    public KobobitCheckOutSalesAction(SalesShoppingCartPackTableModel model, SalesCustomerLoader loader, PostSalesListener postListener) {
        super("Accept Payment");
        salesModel = model;
        cloader = loader;
        this.postListener = postListener;
    }

    public KobobitCheckOutSalesAction(SalesShoppingCartPackTableModel model, SalesCustomerLoader loader, PostSalesListener postListener, CustomerInvoice invoice) {
        super("Sell Invoice");
        salesModel = model;
        cloader = loader;
        this.postListener = postListener;
        this.invoice = invoice;
    }

    // Leaves the cart model and customer loader null, so setSalesModel must be called before
    // performAction.
    public KobobitCheckOutSalesAction(PostSalesListener postListener) {
        super("Sell Out...");
        this.postListener = postListener;
    }

    public SalesCustomerLoader getCloader() {
        return cloader;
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

    // Copies the outgoing cart into the attached invoice and saves it through
    // CreateInvoiceForCustomerUpdateExistingOperation, returning that operation's result; it
    // returns false without changes when the cart is empty or no invoice is attached.
    public final boolean updateInvoices(Customer customer) {
        List<SalesPackBean> beansItems = salesModel.getListOfAllItemsInOutGoingCart();
        if (beansItems.isEmpty()) {
            return false; //if there is no items, no reason to continue...
        }
        if (invoice != null) {
            
            List<SalesPackBean> invoicePacks = new ArrayList<>();
            Map<String, String> itemMap = new HashMap<>();
            Long totalCost = 0L;
            Double totalCount = 0.0;
            Long totalDiscount = 0L;
            Double totalItems = 0.00;

            for (SalesPackBean lineItem : beansItems) {
                Global.log(this, "lineItem : " + lineItem.getAuditTraceId());
                // totalCount counts cart lines while totalItems sums their quantities: lines of
                // quantity 2 and 3 give totalCount 2.0 and totalItems 5.0.
                totalCount++;
                totalItems += lineItem.getQuantity();
                // Line value and line discount are each the unit amount times the quantity via
                // CommonMathsUtil.multiply, summed into the invoice's cost and discount totals.
                Long tvalue = CommonMathsUtil.multiply(lineItem.getUnitBalance(), lineItem.getQuantity());
                totalCost += tvalue;

                Long tdiscount = CommonMathsUtil.multiply(lineItem.getUnitDiscount(), lineItem.getQuantity());
                totalDiscount += tdiscount;

                itemMap.put("" + lineItem.getItem().getItemId(), "" + lineItem.getQuantity() + "," + lineItem.getUnitBalance());
                invoicePacks.add(lineItem);
            }
            //Populate Invoice
            //# of items
            invoice.setTotalItems(totalCount);
            
            invoice.setTotalItemsUnitCount(totalItems);

            // The staff name comes from the acting user and the customer info from the customer's
            // name, so customer must be non-null when an invoice is attached.
            invoice.setStaffName(getActionExecutedBy().getFullname());

            invoice.setTotalCostofItems(totalCost);

            invoice.setTotalDiscount(totalDiscount);

            invoice.setCustomerInfo(customer.getCustomerName());

            // Every cart line is passed as an invoice pack, together with the customer and the
            // acting user.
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
        
        Customer customer = null;
        
        // The staff member running the action stands in as customer when no loader is set or the
        // loader reports no active customer.
        if (getCloader() == null) {
            customer = new StaffAsCustomerOperation(getActionExecutedBy()).operate();
        } else {

            customer = getCloader().getLastActiveCustomer();

            if (customer == null) {
                customer = new StaffAsCustomerOperation(getActionExecutedBy()).operate();
            }
        }

        // Runs before the empty-cart check, and its boolean result does not change the flow below.
        updateInvoices(customer);

        //next... if en empty list, stop here and trigger an advising pop up window.
        //First, compute promo where necessary before presenting checkout options
        getSalesModel().computePromoProducts(UIContext.get().getGeneralSalesSettings());

        if (getSalesModel().getListOfAllItemsInOutGoingCart().isEmpty()) {
            ops.notifyBeforeClosing("There are not items waiting to be sold, Please Restart Sales now");
            return;
        }

        //Do a live processing date and time compliance
        if (!UIContext.get().isClosingTimeCompliant()) {
            ops.notifyBeforeClosing(L.say("Sales are not suspended due to closing or opening time policy. Contact admin", new String[]{""}));
            return;
        }

        //close the checkout transaction UI...
        ops.complete(); //finish off this screen
        // Defaults to singleclick when the setting is absent; the value sizes both the payment
        // form here and the receipt view after posting.
        String fastcheckouttype = HADataBinder.get("sales.fast.checkout.ui.type", "singleclick");

        // One form instance is reused across retries; the customer and cart details are set on it
        // again at the top of each loop pass.
        IFastCheckoutPaymentForm fastTrackPay = new BasicKobobitPaymentReceivedTrackingForm();
        
        if(invoice != null){
            fastTrackPay.setInvoice(invoice);
        }
        boolean transactSuccess = false;
        //fast sales is done separately as a separate action. that is why a dialog frame is passed, to enable all the blocking calls be possible.
        ReceiptPrintingJobInfo printPack = null;
        List<PaymentTrack> trackList = new ArrayList<>();
        // The loop ends only on a successful post or when the form returns null or no tracks, so a
        // failed post reopens the payment form with the same cart.
        while (!transactSuccess) {
            fastTrackPay.setCustomer(customer);
            Long finalPaymentSummary = getSalesModel().getTotalAmountReceivableInCart();
            fastTrackPay.configureParameters(customer, getSalesModel().getMapOfAllItemsByBarcodeInOutGoingCart(), getSalesModel().getCurrentSalesSessionId());
            String message = "Total: " + CommonMathsUtil.formatToViewable(finalPaymentSummary);
            // Sends the formatted cart total to attached COM display devices before the form
            // opens.
            UIContext.get().propagateToUIListeners("com-device-plug", message, UIPropagationMode.COM_DEVICES_DISPLAY);   
            
            //show the payment form sized for the configured checkout UI type
            if (fastcheckouttype.equalsIgnoreCase("singleclick")) {
                // Form sizes per type: singleclick 750 by 530, touchdirect 610 by 610, any other
                // value 500 by 620.
                trackList = (List<PaymentTrack>) ops.takeInputBeforeContinue(fastTrackPay.getForm(), 750, 530, true);
            } else if (fastcheckouttype.equalsIgnoreCase("touchdirect")) {
                trackList = (List<PaymentTrack>) ops.takeInputBeforeContinue(fastTrackPay.getForm(), 610, 610, true);
            } else {
                trackList = (List<PaymentTrack>) ops.takeInputBeforeContinue(fastTrackPay.getForm(), 500, 620, true);
            }

            //when you take a break, check the status of posting
            if (trackList != null && !trackList.isEmpty()) {
                // The form can return a different customer from the one passed in; that customer
                // is kept for the receipt view after the loop.
                customer = fastTrackPay.harmonyGetCustomer();
                
                Global.log(this, "Tracks: " + trackList);
                fastSalesAction = new SalesTransactionPostingAction(fastTrackPay.harmonyGetCustomer(), fastTrackPay.getOutgoingPack(), getSalesModel().getCurrentSalesSessionId(), invoice, ops);

                PaymentTrack customerBalancePayment = null;
                
                customerBalancePayment = fastTrackPay.harmonyGetCustomerBalanceTrack();
                // The store id defaults to the context's data-exchange id and is replaced by the
                // cart's default store virtual id when one is set.
                StoreCell defStore = getSalesModel().getDefaultStore();
                String storeId = UIContext.get().getStoreDataExchangeId();

                if (defStore != null) {
                    storeId = defStore.getStoreVirtualId();
                }

                // When the form produced a customer balance track, the overload taking that track
                // is used; otherwise only the payment tracks are posted.
                if (customerBalancePayment != null) {
                    printPack = fastSalesAction.sellItems(postListener, trackList, customerBalancePayment, fastTrackPay.getSellingStaff(), storeId);
                } else {
                    printPack = fastSalesAction.sellItems(postListener, trackList, fastTrackPay.getSellingStaff(), storeId);
                }

                //for the fastTrack implementation, the other transaction post issue is over... 
                transactSuccess = fastSalesAction.isSalesSuccessful();
                setActionSucceeded(transactSuccess);

            } else {
                //payment cancelled: clear any applied discounts
                for (SalesPackBean bean : this.getSalesModel().getListOfAllItemsInOutGoingCart()) {
                    bean.resetDiscount();
                }
                // Leaves the loop with trackList null or empty, so no receipt is shown below.
                break;
            }
        }

        //Print here...
        Global.log(this, "Again: " + trackList);
        // A non-empty track list here means a successful post, since the empty-list break is the
        // loop's only other exit.
        if (trackList != null && !trackList.isEmpty()) {
            Global.log(this, "Then Again: " + trackList);
            if (fastcheckouttype.equalsIgnoreCase("singleclick")) {
                // A new form built from the returned print job is shown read-only as the receipt;
                // for touchdirect the view is 610 by 700, taller than its payment form.
                fastTrackPay = new BasicKobobitPaymentReceivedTrackingForm(printPack);
                fastTrackPay.setCustomer(customer);
                ops.viewDataBeforeContinue(fastTrackPay.getFormAsView(), 750, 530, false);
            } else if (fastcheckouttype.equalsIgnoreCase("touchdirect")) {
                fastTrackPay = new BasicKobobitPaymentReceivedTrackingForm(printPack);
                fastTrackPay.setCustomer(customer);
                ops.viewDataBeforeContinue(fastTrackPay.getFormAsView(), 610, 700, false);
            } else {
                fastTrackPay = new BasicKobobitPaymentReceivedTrackingForm(printPack);
                fastTrackPay.setCustomer(customer);
                ops.viewDataBeforeContinue(fastTrackPay.getFormAsView(), 500, 620, false);
            }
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
