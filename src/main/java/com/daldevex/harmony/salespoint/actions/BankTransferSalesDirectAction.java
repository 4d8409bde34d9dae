/*
 * Drives a bank-transfer sale from the point-of-sale dialog. It makes sure an invoice exists, then
 * finds or creates the transfer request stored under the invoice number. When a new account is
 * needed it runs a BankTransferCellulantPaymentPlug in GENERATE mode. It then asks the cashier
 * whether to verify, and runs a VERIFY plug if they agree. An earlier request that already holds
 * account details can be reused, which reprints its docket instead of asking the gateway for a new
 * account. Sales are refused while the audit lockdown setting is on.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultLoadByMemberDataOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.devices.printers.ReceiptPrintingServiceManager;
import com.daldevex.harmony.devices.printers.ThermalReceiptPrinting;
import com.daldevex.harmony.salespoint.BankTransferInfo;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.salespoint.entities.BankTransferRequest;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.invoicing.CreateInvoiceForCustomerUpdateExistingOperation;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 *   Bank Transfer Payment Allowed Through Cellulant Gateway 
 *   
 * 
 */
public class BankTransferSalesDirectAction extends HAExtendedUIPluginAction { 
    
    /**
     * A new list holding the caller's lines, so adding or removing lines in the caller's list
     * afterwards does not change this sale.
     */
    private final List<SalesPackBean> viewList;
    private final Customer customer;
    private final String invoiceNo;
    private final PostSalesListener invoiceProcessor;
    private final String invoiceTag;
    /**
     * True only for the constructor without an invoice; createInvoiceForRequest then always builds
     * a fresh invoice instead of looking one up by number.
     */
    private final boolean newInvoice;
    /**
     * Null after the second constructor until performAction fills it through
     * createInvoiceForRequest; later runs of the same action reuse it.
     */
    private CustomerInvoice currentInvoice;
    
    /**
     * Holds the most recent plug; performAction replaces it for each GENERATE and VERIFY step.
     */
    private BankTransferCellulantPaymentPlug terminalInterface;
    
    
    
    /**
     * Starts from an existing invoice, so performAction skips invoice creation while it is
     * non-null.
     */
    public BankTransferSalesDirectAction(CustomerInvoice oldInvoice, List<SalesPackBean> viewList,  
            Customer customer,  String invoiceNo,
            PostSalesListener invoiceProcessor, String itag) {
        super("BANK Pay",""); 
        
        this.currentInvoice = oldInvoice;
        this.newInvoice = false;
        this.viewList = new ArrayList(viewList);  
        this.customer = customer;
        this.invoiceNo = invoiceNo;
        this.invoiceTag = itag;
        this.invoiceProcessor = invoiceProcessor;
          
    }
    /**
     * For a sale with no invoice yet; newInvoice makes creation build a brand-new invoice under
     * invoiceNo.
     */
    public BankTransferSalesDirectAction(List<SalesPackBean> viewList,  
            Customer customer, String invoiceNo, 
            PostSalesListener invoiceProcessor, String itag) {
        super("BANK Pay",""); 
        
        this.newInvoice = true;
        
        this.viewList = new ArrayList(viewList);  
        this.customer = customer;
        this.invoiceNo = invoiceNo;
        this.invoiceTag = itag;
        this.invoiceProcessor = invoiceProcessor;
          
    }

    @Override
    public void performAction(final NiceDialogInteractionManager ops) {
      
         // The cashier is the user who triggered the action and is passed to every plug, docket
         // and saved payment.
         final UserKeys cashier = this.getActionExecutedBy(); 
            
         // When the audit lockdown flag is on, the dialog closes with a notice before any invoice
         // or request is created or changed.
         boolean lockDown = HADataBinder.getBool("audit.progress.lockdown", false);
          if(lockDown){ 
             ops.notifyBeforeClosing(L.say("General Admin Sales Lockdown in Progress. Please wait or consult admin",""));
             return;
          }  
        
        if(currentInvoice==null){
        
            // Creation returns null when there is no customer or the save reports failure; the
            // dialog then closes without creating a transfer request.
            currentInvoice = createInvoiceForRequest(cashier, ops);
            
            if(currentInvoice==null){
                
                 ops.notifyBeforeClosing("Error: Unable to create this invoice payment request. Please try again or confirm network connection");
                  return;
            }
        
        } 
        
        UIContext.get().getLicense();
        
        // The invoice total, summed from unit balance times quantity at creation, becomes the long
        // amount on the request.
        Long totalPrice = currentInvoice.getTotalCostofItems();
        
        
        
        
         
        
        //check if a previous request transaction is underway, 
        
        BankTransferRequest req;
         
        // Requests are keyed by receiptNo equal to the invoice number, so a retried sale finds the
        // request saved by an earlier attempt.
        DefaultLoadByMemberDataOperation lriq = new DefaultLoadByMemberDataOperation(BankTransferRequest.class, "receiptNo", invoiceNo);
        req = (BankTransferRequest) lriq.operate(); 
        System.out.println("Found Invoice: "+req); 
        
         if(req==null){ 
             req = new BankTransferRequest();
             req.setReceiptNo(invoiceNo);
             req.setAmount(totalPrice); 
             
             // The amount string is the long total divided by 100 as a double: 12345 gives 123.45
             // and "123.45", while 1000 gives 10.0 and "10.0".
             Double money = totalPrice/100.0; 
             req.setAmountStr(money+""); 
             //save
                new DefaultSaveDataOperation(req).operate();
                  
         
              terminalInterface =  new BankTransferCellulantPaymentPlug("GENERATE", 
                      req, 
                      cashier, 
                      invoiceNo,
                      currentInvoice,
                      customer, 
                      viewList, 
                      invoiceProcessor 
                     );
              
               // The request is saved before the plug runs, so a failed generation still leaves a
               // record without account details for the next attempt.
               ops.runProcessAndClose(terminalInterface, true);
             
             
         }else{
             
             //this is an update transaction
             if(req.getAccountName()!=null){
              //ask continue using the old account info, if yes, print ticket and continue
              
              boolean reuse = ops.askBeforeContinue(
                              L.say("An ongoing payment was found for this transaction. Account Details: #1, #2, #3 Continue with it?",
                              req.getAccountNo(), req.getBankName(), req.getAccountName()),
                              "Yes Continue", "No Create New Payment");
              
              // Reuse reprints the stored account as a BANK_TRANSFER docket without calling the
              // gateway, then falls through to the verify prompt.
              if(reuse){
                  
                  
                  BankTransferInfo tinfo = new BankTransferInfo();
                  tinfo.setAccountBank(req.getBankName());
                  tinfo.setAccountNo(req.getAccountNo());
                  tinfo.setAccountTitle(req.getAccountName());
                  
                
                    FinalSalesBean salesInfo = new FinalSalesBean(viewList);
                    PostSalesOuput pos = new PostSalesOuput(salesInfo); 
    
                    ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(currentInvoice.getInvoiceReference(),
                    viewList, pos, new Date(), new Date(), customer, new ArrayList());
                    receiptJob.setStaff(cashier);
                    
                    
                    
                     receiptJob.setTransferInfo(tinfo);
                    //further information
                    receiptJob.setCouponCode(""); 
                    receiptJob.setAttendantStaff(cashier);
                    
                    receiptJob.setShipping(null);
                    receiptJob.setLoyaltyValueEarned(0l);
                    receiptJob.setPostOutput(PostSalesOuput.ERROR); 
                    
                 printBankTicketWithNewThermal(receiptJob, ThermalReceiptPrinting.DocketMode.BANK_TRANSFER, cashier);
                  
                  
                  
                   
              }else{
                  //rebuild record info with that of this 
                  //no to old transaction, create a new one and updates
                         
                   req.setReceiptNo(invoiceNo);
                   // Declining keeps the same record but refreshes its amount to the current total
                   // before a new account is generated; the old account fields stay unless
                   // generation succeeds and overwrites them.
                   req.setAmount(totalPrice); 
             
                     Double money = totalPrice/100.0; 
                     req.setAmountStr(money+""); 
                     //save
                       new DefaultUpdateDataOperation(req).operate();
                  
                  //new invoice
                  terminalInterface =  new BankTransferCellulantPaymentPlug("GENERATE", 
                          req, 
                          cashier, 
                          invoiceNo,
                          currentInvoice,
                          customer, 
                          viewList, 
                          invoiceProcessor 
                      );

                  ops.runProcessAndClose(terminalInterface, true);
                  
                  
              }
                  
              
             }else{
                 
                 
                 // A request saved without an account name, such as one left by a failed
                 // generation, gets the current total and a new generation attempt without asking
                 // the cashier.
                 req.setAmount(totalPrice);
                 Double money = totalPrice/100.0;
                 req.setAmountStr(money+"");
                 new DefaultUpdateDataOperation(req).operate();
                 terminalInterface =  new BankTransferCellulantPaymentPlug("GENERATE", 
                          req, 
                          cashier, 
                          invoiceNo,
                          currentInvoice,
                          customer, 
                          viewList, 
                          invoiceProcessor 
                      );

                  ops.runProcessAndClose(terminalInterface, true);
                  
                 
                 
             }
              
              
         }
        
        
         // Every branch above falls through to this prompt, which shows the account fields stored
         // on req; if generation failed these can still be empty.
         boolean checkPay = ops.askBeforeContinue(
            L.say("Account Details: #1, #2, #3: Amount: #4 <br/> Verify Bank Transfer & Sell",
         req.getAccountNo(), req.getBankName(), req.getAccountName(), CommonMathsUtil.formatToOrdinaryViewable(totalPrice)),
                    L.say("VERIFY NOW",""), L.say("CANCEL TRANSACTION",""));
         
              
                  // Cancelling leaves the invoice and request saved, so the next attempt for this
                  // invoice number finds them again.
                  if(checkPay){
                      //allow verify
                      
                       terminalInterface =  new BankTransferCellulantPaymentPlug("VERIFY", 
                               req, 
                               cashier, 
                               invoiceNo, 
                               currentInvoice,
                               customer,
                               viewList, 
                               invoiceProcessor
                               );

                       ops.runProcessAndClose(terminalInterface, true);
                      
                  }
        
    
    }
    
    
      //Print Ticket for Transfer Payment
       
        public void printBankTicketWithNewThermal(ReceiptPrintingJobInfo model, ThermalReceiptPrinting.DocketMode docketMode, UserKeys user) {
        // Uses the same printer lookup as the plug: the default receipt printer from hardware
        // settings and the offset string from thermal.printer.adjustment or its default.
        ReceiptPrintingServiceManager recManager = new ReceiptPrintingServiceManager();
        
        HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting(); 
                
                 String defPrinter = hsettings.getDefaultReceiptPrinterName();
                 String pointDisplace = HADataBinder.get("thermal.printer.adjustment", "5,35,190,230,280");
                 
                 
        recManager.printBankTicketWithNewThermal(model.getSalesPack(), model, docketMode, defPrinter, user, pointDisplace);
        
    }

  
     //======================================================================================= 

    
    public CustomerInvoice createInvoiceForRequest(UserKeys uk, final NiceDialogInteractionManager ops) {
        // Totals the sale lines, then builds a new invoice, reloads the one with this number, or
        // creates one under it. It saves the result with the lines and cashier through
        // CreateInvoiceForCustomerUpdateExistingOperation.
        int index = 1;
        Global.log(this, "Staff Selection@: " + uk);
        Map<String, String> itemMap = new HashMap<>();

        long totalCost = 0l;
        long totalDiscount = 0l;

        Double totalCount = 0D;
        Double totalItems = 0D;

        //to be saved
        final List<SalesPackBean> invoicePacks
                = new ArrayList();

        for (SalesPackBean lineItem : viewList) {

            Global.log(this, "lineItem : " + lineItem.getAuditTraceId());

            // totalCount counts lines while totalItems sums quantities: lines with quantities 2
            // and 3 give 2 and 5.
            totalCount++;

            totalItems += lineItem.getQuantity();
            // Line cost is unit balance times quantity, so a unit balance of 500 and quantity 3
            // add 1500 to totalCost; discounts are summed the same way.
            Long tvalue = CommonMathsUtil.multiply(lineItem.getUnitBalance(), lineItem.getQuantity());
            totalCost += tvalue;

            Long tdiscount = CommonMathsUtil.multiply(lineItem.getUnitDiscount(), lineItem.getQuantity());
            totalDiscount += tdiscount;

            // Keyed by item id, so two lines for the same item leave only the later one in the
            // map, though both are still totalled and saved.
            itemMap.put(lineItem.getItem().getItemId() + "",
                    lineItem.getQuantity() + "," + lineItem.getUnitBalance());

            index++;

            invoicePacks.add(lineItem);

        }

        // The item map is serialized with ':' and ';' as separators and stored as the invoice
        // data.
        String madexDump = MadexParserUtils.hashTableToString(itemMap, ":", ";");

        CustomerInvoice invoice = null;
        // Without a customer nothing is built or saved and null is returned, which performAction
        // reports as an error.
        if (customer != null) {

           
            // A new-invoice sale never looks up an existing invoice with this number; it always
            // builds a fresh one.
            if (newInvoice) {
                invoice = new CustomerInvoice();
                invoice.setDurationMetric("Days");
                invoice.setDurationValue(1);

                invoice.setInvoiceTag(invoiceTag);
                invoice.setInvoiceDate(new Date());
                invoice.setInvoiceTime(new Date());
                invoice.setTotalItems(totalCount);
                invoice.setTreated(Boolean.FALSE);

                invoice.setTotalItemsUnitCount(totalItems);
                invoice.setTotalCostofItems(totalCost);
                invoice.setTotalDiscount(totalDiscount);
                invoice.setTotalDeliveryInDays(1);
                invoice.setEstimatedDeliveryDate(new Date());
                invoice.setInvoiceDueDate(new Date());
                invoice.setQuickInvoice(Boolean.TRUE);

                invoice.setInvoiceData(madexDump);

                invoice.setInvoiceClosed(Boolean.FALSE);

                invoice.setDiscountPercent(0.0f);
                invoice.setDeliveryCost(0l);

                // The caller's invoice number becomes the reference that dockets print and the
                // transfer request is keyed by.
                invoice.setInvoiceReference(invoiceNo);

            }else{
                //check if it is already logged
                InvoiceOperations.LoadInvoiceByReferenceNoOperation iref = 
                new InvoiceOperations.LoadInvoiceByReferenceNoOperation(invoiceNo);
                // For a sale started from an existing invoice, the invoice stored under this
                // reference is reloaded if present.
                invoice = iref.operate();
                
                if(invoice==null){
                    //then create it, with this number
                invoice = new CustomerInvoice();
                invoice.setDurationMetric("Days");
                invoice.setDurationValue(1);

                invoice.setInvoiceTag(invoiceTag);
                invoice.setInvoiceDate(new Date());
                invoice.setInvoiceTime(new Date());
                invoice.setTotalItems(totalCount);
               
                invoice.setTotalItemsUnitCount(totalItems);
                invoice.setTotalCostofItems(totalCost);
                invoice.setTotalDiscount(totalDiscount);
                invoice.setTotalDeliveryInDays(1);
                invoice.setEstimatedDeliveryDate(new Date());
                invoice.setInvoiceDueDate(new Date());
                invoice.setQuickInvoice(Boolean.TRUE);

                invoice.setInvoiceData(madexDump);

                invoice.setInvoiceClosed(Boolean.FALSE);

                invoice.setDiscountPercent(0.0f);
                invoice.setDeliveryCost(0l);

                invoice.setInvoiceReference(invoiceNo);  
                
                }else{
                    //update the new data
                    invoice.setTotalItems(totalCount);
                    // A reloaded invoice keeps its dates, tag and flags; only its line data and
                    // totals are replaced with the current lines.
                    invoice.setInvoiceData(madexDump);
                     invoice.setTotalItemsUnitCount(totalItems);
                     invoice.setTotalCostofItems(totalCost);
                     invoice.setTotalDiscount(totalDiscount);
                    
                    
                }
                
            }

            // The same operation saves both new and reloaded invoices together with the current
            // lines and the cashier.
            CreateInvoiceForCustomerUpdateExistingOperation createInv
                    = new CreateInvoiceForCustomerUpdateExistingOperation(invoice, customer, invoicePacks, uk);

            boolean success = createInv.operate();

            // Only a successful save returns the invoice; a failed save falls through to null just
            // like a missing customer.
            if (success) {

                return invoice;

            }
            

        } //end if

 return null;

    } 
     
    
    
}
