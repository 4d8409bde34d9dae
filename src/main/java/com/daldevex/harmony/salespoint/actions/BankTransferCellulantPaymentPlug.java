/*
 * Runs one step of a bank-transfer payment as a background activity plug, and the mode string
 * given at construction picks the step. In GENERATE mode it asks the web service for a transfer
 * account. It then writes the returned bank details onto both the request and the current invoice,
 * saves both and prints a transfer docket. In VERIFY mode it asks the service to confirm the
 * transfer. On success it prints a confirmation docket, saves the gateway response, records an
 * electronic-transfer payment track and posts the sale; on failure it prints a failed docket
 * carrying the gateway message. Any other mode only marks the plug started and complete.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.devices.printers.ReceiptPrintingServiceManager;
import com.daldevex.harmony.devices.printers.ThermalReceiptPrinting;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.salespoint.BankTransferInfo;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.salespoint.entities.BankTransferRequest;
import com.daldevex.salespoint.entities.BankTransferResponse;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * Every field holds sale context passed in by the caller and is read in computeUpdate or the
 * callbacks it triggers; only the request object has its contents changed, by
 * onBankAccountReceived.
 */
public class BankTransferCellulantPaymentPlug extends AbstractSpikeActivityPlug {
    
    /**
     * Compared case-insensitively with GENERATE and VERIFY; because it is final, at most one of
     * the two branches in computeUpdate can ever run for a given plug.
     */
    private final String mode;
    /**
     * Shared with the caller: GENERATE writes the bank name, account name and account number into
     * this object and persists it, and the caller and VERIFY later read those same fields.
     */
    private BankTransferRequest requestInfo;
    private UserKeys cashier; 
    /**
     * Used as the tracking code of the payment track built once a transfer is confirmed.
     */
    private String invoiceNo;
    /**
     * Must be non-null, since every docket reads its invoice reference and GENERATE writes the
     * bank details onto it.
     */
    private CustomerInvoice currentInvoice;
    private Customer customer;
    private List<SalesPackBean> viewList;
    private PostSalesListener invoiceProcessor;
    
    public BankTransferCellulantPaymentPlug(String mode, BankTransferRequest requestInfo,
            UserKeys cashier, 
            String invoiceNo, 
            CustomerInvoice currentInvoice,
                Customer customer,
            List<SalesPackBean> viewList,
            PostSalesListener invoiceProcessor){
        this.mode = mode;
        this.requestInfo = requestInfo;
        this.cashier = cashier;
        this.invoiceNo = invoiceNo;
        this.currentInvoice = currentInvoice;
        this.customer = customer;
        this.viewList = viewList;
        this.invoiceProcessor = invoiceProcessor;
    }

    
    @Override
    public String getPlugName() {
       return "Automated Bank Transfer Payment. Verification";
    }

    @Override
    public String getEventName() {
        return "Automated Bank Transfer Payment. Verification";
    }
    
    private final Object lock = new Object();
    
    
    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
            // Started is flagged before any network call; the matching setComplete at the end is
            // reached on success and failure branches alike, but is skipped if a service call or
            // save throws.
            setStarted(true);
            
           
            
            // Both the generate and verify service calls identify the store by its license id.
            String storeId = UIContext.get().getLicenseId();
            HarmonyWebService web = UIContext.get().getHarmonyService();
        
            if("GENERATE".equalsIgnoreCase(mode)){
            
            setMessage(L.say("StoreHarmony is generating an account no for instant transfer...",""));
     
            
            // The reply is a keyed map; on success the bank name, account number and account name
            // are read from it by key below.
            SpikeResponseMap resp = web.createBankTransferAccount(storeId, requestInfo); 
            System.out.println("BANK DETAILS: "+resp);
            if(resp.getBoolStatus()){
                
                //create bank info
                BankTransferInfo payresp = new BankTransferInfo();
                payresp.setAccountBank(resp.get("BANK_NAME"));
                payresp.setAccountNo(resp.get("BANK_ACCOUNT_NO"));
                payresp.setAccountTitle(resp.get("BANK_ACCOUNT_NAME"));
                // The docket's invoice number comes from the request's receipt number, which the
                // calling action sets to the sale's invoice number.
                payresp.setInvoiceNo(requestInfo.getReceiptNo()); 
                
                // Persists the new account details and prints the docket before control returns
                // here and the plug completes.
                onBankAccountReceived(requestInfo,  payresp);
                
            }else{
                
                setMessage("Unable to create virtual account no at this moment...pls try again");
                // Passes 4 to the base class pause so the failure message stays visible before
                // completion is flagged; nothing is saved on this path.
                pausePlugSignal(4);
                
            }
            
        } //end for generating account
            
        // Verification reads the account fields already stored on the request, so it relies on an
        // earlier GENERATE run or a reused request having filled them.
        if("VERIFY".equalsIgnoreCase(mode)){
            
            //now verify transaction
            setMessage(L.say("StoreHarmony is verifying this payment and settling your merchant account...",""));
            
            SpikeResponseMap resp = web.verifyBankTransferAccount(storeId, requestInfo);
            
            if(resp.getBoolStatus()){
                
                // The confirmed transaction arrives as a JSON string under TX and is mapped onto
                // BankTransferResponse with Gson, so the JSON field names must match that class.
                String tx = resp.get("TX"); 
                BankTransferResponse respobj = new Gson().fromJson(tx, BankTransferResponse.class);   
                //now load generated account for printing
                 
                
                  BankTransferInfo tinfo = new BankTransferInfo();
                  // Bank details for the docket come from the request, not from the verify reply,
                  // so they are the ones stored when the account was generated.
                  tinfo.setAccountBank(requestInfo.getBankName());
                  tinfo.setAccountNo(requestInfo.getAccountNo());
                  tinfo.setAccountTitle(requestInfo.getAccountName());
                   
                
                    // The docket job is built the same way as for GENERATE: fresh dates, the
                    // cashier as staff and attendant, no shipping, zero loyalty and post output
                    // set to ERROR.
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
                    
                 // The confirmation docket is printed before the sale is posted, so it has already
                 // printed even if saving or posting below throws.
                 printBankTicketWithNewThermal(receiptJob, ThermalReceiptPrinting.DocketMode.TRANSFER_CONFIRM, cashier);
                
                   // Saves the gateway response, records the payment and posts the sale, ending
                   // with the final receipt.
                   onBankTransferResponse(respobj.getSessionid(), respobj);  
                
            
            }else{
                 
                 //now load generated account for printing
                 
                
                  BankTransferInfo tinfo = new BankTransferInfo();
                  tinfo.setAccountBank(requestInfo.getBankName());
                  tinfo.setAccountNo(requestInfo.getAccountNo());
                  tinfo.setAccountTitle(requestInfo.getAccountName());
                  // Only the failed docket carries a gateway comment, taken from the verify
                  // reply's message.
                  tinfo.setGatewayComments(resp.getMessage());
                   
                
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
                    
                 // After the TRANSFER_FAILED docket the retry message is shown; no payment track
                 // is written and the sale is not posted.
                 printBankTicketWithNewThermal(receiptJob, ThermalReceiptPrinting.DocketMode.TRANSFER_FAILED, cashier);
            
            
                setMessage("Unable to verify this transfer payment at the moment...pls try again");
                pausePlugSignal(4);
            
            }
            
        }
          
             //end if for VERIFY BANK Transfer
        
            setComplete(true);
    }

    @Override
    public ImageIcon getIcon() {
       return ImageResources.get().findImageIcon("pos32.png");
    }
    
    
    /**
     * Copies the generated account onto both the request and the invoice and updates both records
     * before printing. A later attempt then finds the account on the request by receipt number and
     * can offer to reuse it.
     */
    public void onBankAccountReceived(BankTransferRequest req, BankTransferInfo info){
    
           //save completed invoice details to db for this transaction, so it can be logged,         
           req.setBankName(info.getAccountBank());
           req.setAccountName(info.getAccountTitle());
           req.setAccountNo(info.getAccountNo());
           
           
          currentInvoice.setBankAccountName(info.getAccountTitle());
          currentInvoice.setBankName(info.getAccountBank());
          currentInvoice.setBankAccountNo(info.getAccountNo());
          
           // The invoice is updated before the request; if that first update throws, the request
           // update and the docket are both skipped.
           new DefaultUpdateDataOperation(currentInvoice).operate();  
           new DefaultUpdateDataOperation(req).operate(); 
           
           
           //now inform the user and print the ticket
            FinalSalesBean salesInfo = new FinalSalesBean(viewList);
            PostSalesOuput pos = new PostSalesOuput(salesInfo); 

            ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(currentInvoice.getInvoiceReference(),
            viewList, pos, new Date(), new Date(), customer, new ArrayList());
            receiptJob.setStaff(cashier);
            
          
             receiptJob.setTransferInfo(info);
            //further information
            receiptJob.setCouponCode("");
            receiptJob.setAttendantStaff(cashier);
            
            receiptJob.setShipping(null);
            receiptJob.setLoyaltyValueEarned(0l);
            receiptJob.setPostOutput(PostSalesOuput.ERROR);
           
           
         // Prints the account details the customer should pay into as a BANK_TRANSFER docket.
         printBankTicketWithNewThermal(receiptJob, ThermalReceiptPrinting.DocketMode.BANK_TRANSFER, cashier);
       
            
          
    }
    
    //on transfer confirmed
    public void onBankTransferResponse(String requestId, BankTransferResponse payresp){  
         // Persists the gateway response first, then builds exactly one confirmed payment track
         // and posts the sale through SalesTransactionPostingAction.
         new DefaultSaveDataOperation(payresp).operate();
         //then save payment track information
         
         List<PaymentTrack> paymentsTrackList = new ArrayList<>();
        
            PaymentTrack paymentTrack = new PaymentTrack();

            // The gateway amount is a string; cashStringAsLong turns it into the long amount the
            // payment track stores as the valid amount.
            Long cashPaid = CommonMathsUtil.cashStringAsLong(payresp.getAmount());
            paymentTrack.setAmountValid(cashPaid);

            paymentTrack.setPaymentType(PaymentMethod.ETRANSFER);
            // The invoice number links the payment to the sale, while the gateway session id and
            // payment reference go into the type info and type id fields.
            paymentTrack.setTrackingCode(invoiceNo);
            paymentTrack.setPaymentTypeInfo(payresp.getSessionid());  
            
            paymentTrack.setPaymentTypeId(payresp.getPaymentreference());
            // The lodgement bank id is the credited account reported by the gateway.
            paymentTrack.setLodgmentBankId(payresp.getCraccount());
            
            // Sender name and sender account number are packed into one remarks string by
            // MadexParserUtils.
            Map<String,String> dataMap = new HashMap<>();
            dataMap.put("SENDER", payresp.getOriginatorname()); 
            dataMap.put("SENDER_ACC_NO", payresp.getOriginatoraccountnumber());
          
            
            paymentTrack.setRemarks(MadexParserUtils.hashTableToString(dataMap));

            paymentTrack.setValidityDate(new Date());
            paymentTrack.setInvoiceTime(new Date());
            // Marked confirmed with no wait for validity, because this path only runs after the
            // service reported the transfer as verified.
            paymentTrack.setConfirmed(true);
            paymentTrack.setLodgementDate(new Date());
            paymentTrack.setLodgementTime(new Date());
            paymentTrack.setWaitForValidity(false);
            // Cashier must be non-null here; its staff id is stamped on the payment.
            paymentTrack.setCashierId(cashier.getStaffId());

            paymentsTrackList.add(paymentTrack);
         
         
         // Null is passed as the last constructor argument; sellItems posts the sale with the
         // payment list and returns the print job for the receipt.
         SalesTransactionPostingAction sa = new SalesTransactionPostingAction(currentInvoice, 
                 cashier, customer,viewList, null);

         // The returned job is used at once, so sellItems must return a non-null job for the
         // gateway response to be attached and printed.
         ReceiptPrintingJobInfo print = sa.sellItems(invoiceProcessor, paymentsTrackList);
         
         //now attach the print info to this and then print
         
        print.setBankResponse(payresp);
        print.printReceipt();
        
    }


    
     /**
      * Sends the job to the default receipt printer named in hardware settings. The print offsets
      * come from the thermal.printer.adjustment setting, or its built-in default string when the
      * setting is absent.
      */
     public void printBankTicketWithNewThermal(ReceiptPrintingJobInfo model, ThermalReceiptPrinting.DocketMode docketMode, UserKeys user) {
        ReceiptPrintingServiceManager recManager = new ReceiptPrintingServiceManager();
        
        HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();

                
                 String defPrinter = hsettings.getDefaultReceiptPrinterName();
                 String pointDisplace = HADataBinder.get("thermal.printer.adjustment", "5,35,190,230,280");
                 
                 
        recManager.printBankTicketWithNewThermal(model.getSalesPack(), model, docketMode, defPrinter, user, pointDisplace);
        
    }

    
     
}
