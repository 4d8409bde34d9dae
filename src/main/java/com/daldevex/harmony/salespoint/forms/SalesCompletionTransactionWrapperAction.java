/*
 * Wraps a sales-posting operation as a UI plugin action annotated with UIRole for admin and sales
 * keys holding the sell permission. performAction runs the operation and turns a thrown
 * NotEnoughStockException or a null result into an error output. On success it starts the online
 * and marketplace syncs, sends an optional thank-you SMS and prints a receipt whose staff and
 * bank-transfer details come from HADataBinder settings. Registered listeners are called through
 * onSalesSuccessful on both success and failure. Listeners and setUpdatingBalance must be set
 * before performAction runs, and getReceiptJob returns the receipt job afterwards.
 */
package com.daldevex.harmony.salespoint.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.processplugs.datasync.SalesItemPostOnlineSyncCallPlug;
import com.daldevex.harmony.processplugs.hamarketplace.ShopifyBridgeSalesInventorySyncPlug;
import com.daldevex.harmony.salespoint.BankTransferInfo;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.SMSGreetingManager;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.sales.NotEnoughStockException;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.sales.SalesPostFeedback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;

@UIRole(roleName = {KeyType.ADMIN_KEY,KeyType.SALES_KEY}, roleKeys = "SALES_can_sell_items")
public final class SalesCompletionTransactionWrapperAction extends HAExtendedUIPluginAction{

    private final FinalSalesBean salesInfo;
    private final UserKeys cashierAcc;
    private final Customer customer;
    private final Date transactDate;

    private final String transactionNo;
    private final List<PostSalesListener> salesListenersList;
    // Starts false and is replaced by the posting result in performAction.
    private Boolean salesSuccessful;
    private final AbstractReadDataOperation<PostSalesOuput> transactionAction;
    private final JButton sellPushButton;
    private final List<SalesPackBean> cartItems;
    // Holds prevPayments followed by newpayments, in that order.
    private List<PaymentTrack> previousPayments;
    // When true, the receipt goes through printReceiptShowOptions unless the disabling setting is
    // on.
    private boolean updatingBalance;
    
    
    // Null until a successful performAction builds it.
    private ReceiptPrintingJobInfo receiptJob;
    private final UserKeys attendantAcc;


    // The cart and payment lists are copied into new lists, so all three must be non-null. Later
    // changes to the caller's lists do not alter what is printed.
    public SalesCompletionTransactionWrapperAction(FinalSalesBean salesInfo, UserKeys cashier,Customer customer,Date transactDate, String transactionNo,
                                     List<SalesPackBean> listedItems,
                                     AbstractReadDataOperation<PostSalesOuput> transactionAction, JButton sellPushButton,List<PaymentTrack> newpayments, List<PaymentTrack> prevPayments, UserKeys attendant) {
        
        super();

        this.salesInfo = salesInfo;
        this.cashierAcc = cashier;
        this.attendantAcc = attendant;
        this.customer = customer;
        this.transactDate = transactDate;
        this.transactionNo = transactionNo;
        this.cartItems = new LinkedList<>(listedItems);
        this.salesListenersList = new ArrayList<>();
        this.salesSuccessful = false;
        this.transactionAction = transactionAction;

        this.sellPushButton = sellPushButton;
        this.previousPayments = new ArrayList<>(prevPayments);
        this.previousPayments.addAll(newpayments);
    }
    
      // Uses the cashier as the attendant, so every receipt staff setting names the same person.
      public SalesCompletionTransactionWrapperAction(FinalSalesBean salesInfo, UserKeys cashier,Customer customer,Date transactDate, String transactionNo,
                                     List<SalesPackBean> listedItems,
                                     AbstractReadDataOperation<PostSalesOuput> transactionAction, JButton sellPushButton,List<PaymentTrack> newpayments, List<PaymentTrack> prevPayments) {
        
        super();

        this.salesInfo = salesInfo;
        this.cashierAcc = cashier;
        this.attendantAcc = cashier;
        this.customer = customer;
        this.transactDate = transactDate;
        this.transactionNo = transactionNo;
        this.cartItems = new LinkedList<>(listedItems);
        this.salesListenersList = new ArrayList<>();
        this.salesSuccessful = false;
        this.transactionAction = transactionAction;

        this.sellPushButton = sellPushButton;
        this.previousPayments = new ArrayList<>(prevPayments);
        this.previousPayments.addAll(newpayments);
    }
    
    

    public void addSalesTransactionEventListener(PostSalesListener l) {
        salesListenersList.add(l);
    }

    public Boolean getSalesSuccessful() {
        return salesSuccessful;
    }

    public boolean isUpdatingBalance() {
        return updatingBalance;
    }

    public void setUpdatingBalance(boolean updatingBalance) {
        this.updatingBalance = updatingBalance;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        Global.log(this, "Transaction Started 1");
        // Since we are removing the sold products from the current list
        // we need to extract the sold amount paid prior to this calls
        Long amountPaidValue = this.salesInfo.getAmountReceived();
          // Read before posting; when true, balance-update receipts are not printed at all.
          Boolean disableupdatebalancereceipt = HADataBinder.getBool("disable.receipt.printint.updatebalace", false);
     
            // Exceptions other than NotEnoughStockException are logged and leave this ERROR
            // default in place.
            PostSalesOuput postSales = PostSalesOuput.ERROR;
            try{
                // A thrown NotEnoughStockException becomes a failed output carrying its message,
                // so the stock error reaches listeners as a normal failure.
                postSales = this.transactionAction.operate();
            }catch(Exception e){
              if(((Object) e) instanceof NotEnoughStockException){
                  SalesPostFeedback spg = SalesPostFeedback.ERROR;
                  spg.setComments(e.getMessage());
                  postSales = new PostSalesOuput(e.getMessage(), spg, false);
              }else{
                  Global.logError(this, "Sales post failed", e);
              }
            }
            Global.log(this, "Status: " + postSales);
            // A null result is also treated as failure, with a fixed explanatory message.
            if (postSales == null) {
                SalesPostFeedback spg = SalesPostFeedback.ERROR;
                spg.setComments("The sales transaction could not be completed. Ensure your inventory is consistent and server is connected");
                
                postSales = new PostSalesOuput(spg.getComments(), spg, false);
            }
           salesSuccessful = postSales.getSuccess();
          if (salesSuccessful) {
            //immediate Sync
                Boolean syncinstant =  HADataBinder.getBool("sales.invoice.instant.sync", Boolean.TRUE);
                    if(syncinstant){
                        SalesItemPostOnlineSyncCallPlug.SalesSyncOptions options = new SalesItemPostOnlineSyncCallPlug.SalesSyncOptions();
                        options.setSendAdminReceipt(false);
                        options.setSendReceiptEmail(true);
                        options.setSendReceiptSMS(false);
                        SalesItemPostOnlineSyncCallPlug plugsales = new SalesItemPostOnlineSyncCallPlug(postSales.getSales(), options);
                       UIContext.get().startEvent(plugsales);
                    }
                    
                    // Marketplace inventory sync runs only when the credentials flag is set; it
                    // defaults to off.
                    Boolean gatewayAdded =  HADataBinder.getBool("settings.shopify.credentials.added", Boolean.FALSE);
                    if(gatewayAdded){
                        UIContext.get().startEvent(new ShopifyBridgeSalesInventorySyncPlug(postSales.getSales()));
                    }
                    String salesTransact = postSales.getSalesReference();
                    // send sms only when the customer is not a staff member
                    if (isRealCustomer(cashierAcc)) {
                    
                        // The SMS is sent immediately only when neither the ignore flag nor the
                        // daily-at-closing flag is set. The purchase summary is included by
                        // default.
                        Boolean ignoreSMSAlertCustomer = HADataBinder.getBool("use.sales.thankyou.sms.ignoresms", false);
                        Global.logError(this, "ignoreSMSFully: "+ignoreSMSAlertCustomer);
                        Boolean sendAtClosingOnly =  HADataBinder.getBool("use.sales.thankyou.sms.daily", false);
                        if(!ignoreSMSAlertCustomer && !sendAtClosingOnly){
                        SMSGreetingManager smsManager = new SMSGreetingManager(this.salesInfo, this.transactionNo, this.customer);
                        boolean includePurhaseSummary = HADataBinder.getBool("use.sales.summary.sms", true);
                        boolean sent = smsManager.sendThankYouSMS(includePurhaseSummary, "",false);
                        if (!sent) {

                            // A failed SMS is only logged; the sale still counts as successful and
                            // printing continues.
                            Global.logError(this, "SMS Un Queued For : " + this.customer.getMobilePhone());

                        }
                   }
                    }
                     
                    // Built from the constructor's copy of the cart items and the payments
                    // reported by the posting output.
                    receiptJob = new ReceiptPrintingJobInfo(this.transactionNo, cartItems, postSales, transactDate, transactDate, customer, postSales.getPaymentsMade());
                      receiptJob.setLoyaltyValueEarned(postSales.getLoyaltyValueEarned());
                      receiptJob.setPostOutput(postSales);
                    // The comparison ignores case. "cashier" prints the cashier, "attendant"
                    // prints the attendant, and any other value prints the cashier as staff plus
                    // the attendant separately.
                    String cashierInfoType = HADataBinder.get("use.sales.cashier.receipt.type", "cashier");
                     System.out.println("Print Type: "+cashierInfoType);
            if (cashierInfoType.equalsIgnoreCase("cashier")) {
                receiptJob.setStaff(cashierAcc);
            } else if (cashierInfoType.equalsIgnoreCase("attendant")) {
                receiptJob.setStaff(attendantAcc);
            } else {
                receiptJob.setStaff(cashierAcc);
                receiptJob.setAttendantStaff(attendantAcc);
            }
                    
                // Bank details are added only when a lodgement bank id is configured and the
                // unpaid balance is above zero. For example, a balance of 0 adds nothing even with
                // an id set.
                Long totalBalanceDue = this.salesInfo.getUnpaidBalance();
               
                String bankLodgementId = HADataBinder.get("def.pos.check.bankid", "");
                System.out.println("Bank ID: "+bankLodgementId);
                if(!bankLodgementId.isEmpty() && totalBalanceDue > 0){
                    BankAccount acc = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(bankLodgementId).operate();
                    // A lookup that finds no account leaves the receipt without payable account or
                    // transfer data.
                    if(acc!=null){
                        receiptJob.setPayableAccount(acc);
                    // Transfer capture is on by default; the BankTransferInfo is serialized to
                    // JSON and handed to the receipt as a single string.
                    Boolean enabledcapture = HADataBinder.getBool("sales.receipt.paybycapture", Boolean.TRUE);
                            if(enabledcapture){
                                BankTransferInfo binfo = new BankTransferInfo();
                                binfo.setAccountNo(acc.getAccountNo());
                                binfo.setAccountBank(acc.getBankName());
                                binfo.setAccountTitle(acc.getAccountName());
                                binfo.setMerchantId(UIContext.get().getLicense().getShopId());
                                binfo.setInvoiceNo(transactionNo);
                                String data = new Gson().toJson(binfo);
                                receiptJob.setPathForMastercard(data);
                            }
                    }
                    
                }
                    if(this.updatingBalance){
                        if(!disableupdatebalancereceipt)
                  receiptJob.printReceiptShowOptions();
                    }else{
                  receiptJob.printReceipt();
                    }
                    
             
                     
                    // Success listeners receive the sales reference and the amount received
                    // captured before posting.
                    for (PostSalesListener salesListen : salesListenersList) {
                        if (salesListen != null) {
                            salesListen.onSalesSuccessful(PostSalesListener.TransactionType.SALES, postSales, salesTransact, transactDate, amountPaidValue);
                        }
                    }
                

            
        } else {
      
           // Failure uses the same callback and type, with an empty reference and 0L, so listeners
           // must check the output's success flag. ops.complete is called only on this path.
           for (PostSalesListener salesListen : salesListenersList) {
                        if (salesListen != null) {
                           salesListen.onSalesSuccessful(PostSalesListener.TransactionType.SALES, postSales, "", transactDate, 0L);
                        }
                    }
     
            ops.complete();
        }

    }

    // Returns null unless a sale has posted successfully.
    public ReceiptPrintingJobInfo getReceiptJob() {
        return receiptJob;
    }

    // Returns true only when a customer exists and isStaff is false for the given staff member, or
    // for the current user when staff is null. With no customer it returns false, so no SMS is
    // sent.
    public boolean isRealCustomer(UserKeys staff) {
        if (this.customer != null) {
            if(staff!=null){
                 if(!this.customer.isStaff(staff))
               return true;
            }else{
                 if(!this.customer.isStaff(UIContext.get().loadCurrentUser()))
               return true;  
            }
          
        }
        return false;
    }
    
}
