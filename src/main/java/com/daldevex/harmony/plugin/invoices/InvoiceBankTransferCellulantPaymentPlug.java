/*
 * Gets bank account details that a customer can transfer an invoice payment to, and records them.
 * The plug looks up a BankTransferRequest saved under the invoice number. If there is none, it
 * creates and saves one and asks the web service for an account. If the saved request already has
 * an account name, it asks the user whether to reuse those details or request new ones. Otherwise
 * it requests new details for the existing record. Every path that obtains details goes through
 * onBankAccountReceived, which copies them onto both the request and the invoice and updates both
 * records. A failed request shows a message and calls pausePlugSignal with 4.
 */
package com.daldevex.harmony.plugin.invoices;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.DefaultLoadByMemberDataOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.salespoint.BankTransferInfo;
import com.daldevex.salespoint.entities.BankTransferRequest;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import javax.swing.ImageIcon;

public class InvoiceBankTransferCellulantPaymentPlug extends AbstractSpikeActivityPlug {
    
    /**
     * The invoice number doubles as the request's receipt number and is the key for finding the
     * request again.
     */
    private  String invoiceNo;
    private CustomerInvoice currentInvoice;

    public InvoiceBankTransferCellulantPaymentPlug(String invoiceNo, CustomerInvoice currentInvoice) {
        this.invoiceNo=invoiceNo;
        this.currentInvoice=currentInvoice;
    }
    
    

    @Override
    public String getPlugName() {
        return "Automated Bank Transfer Payment";
    }

    @Override
    public String getEventName() {
        return "Automated Bank Transfer Payment";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);
       
        
        HarmonyWebService web=UIContext.get().getHarmonyService();
        String storeId=UIContext.get().getLicenseId();
        // The total is kept as a long, and the string form is that total divided by 100. For
        // example, 125050 becomes the text "1250.5".
        Long totalPrice = currentInvoice.getTotalCostofItems();
        
        // Looks the request up by its receiptNo member. The result is null when no request has
        // ever been saved for this invoice.
        BankTransferRequest req = (BankTransferRequest) new DefaultLoadByMemberDataOperation(BankTransferRequest.class, "receiptNo", invoiceNo).operate();
        
        if(req==null){
            // create one
            req= new BankTransferRequest();
            req.setReceiptNo(invoiceNo);
            req.setAmount(totalPrice);
            Double money=((double)totalPrice)/100;
            req.setAmountStr(""+money); 
            // The record is saved before the service call, so a later run finds it by receipt
            // number even if this call fails.
            new DefaultSaveDataOperation(req).operate();
            
            setMessage(L.say("StoreHarmony is generating an account no for instant transfer...", ""));
            SpikeResponseMap resp = web.createBankTransferAccount(storeId, req);
            System.out.println("BANK DETAILS: "+resp);
            // The outcome depends on getBoolStatus. The account details are read from the
            // BANK_NAME, BANK_ACCOUNT_NO and BANK_ACCOUNT_NAME keys.
            if(resp.getBoolStatus()){
                BankTransferInfo payresp = new BankTransferInfo();
                payresp.setAccountBank(resp.get("BANK_NAME"));
                payresp.setAccountNo(resp.get("BANK_ACCOUNT_NO"));
                payresp.setAccountTitle(resp.get("BANK_ACCOUNT_NAME"));
                payresp.setInvoiceNo(req.getReceiptNo());

                onBankAccountReceived(req, payresp);
            }else{
                setMessage("Unable to create virtual account no at this moment...pls try again");
                pausePlugSignal(4L);
            }
           
        }
        else if(req.getAccountName()!=null){// first option is contibe with existing one
          // Returns true when the user chooses the first button, which reuses the saved account.
          boolean reuse  =NiceDialogInteractionManager.askQuestion(L.say("An ongoing payment was found for this transaction. Account Details: #1, #2, #3 Continue with it?", req.getAccountNo(), req.getBankName(), req.getAccountName()), "Yes Continue", "No Create New Payment");
          if(reuse){
               // No service call is made here. The invoice number is left unset because
               // onBankAccountReceived reads only the bank, the title and the account number.
               BankTransferInfo tinfo = new BankTransferInfo();
               tinfo.setAccountBank(req.getBankName());
               tinfo.setAccountNo(req.getAccountNo());
               tinfo.setAccountTitle(req.getAccountName());
               onBankAccountReceived(req, tinfo);
              
          }else{
               // The amount is refreshed from the current invoice total before the new request, so
               // a changed total is the one sent. These changes reach the database only through
               // onBankAccountReceived on success.
               req.setReceiptNo(invoiceNo);
                req.setAmount(totalPrice);
                Double money=((double)totalPrice)/100;
                req.setAmountStr(""+money); 
                SpikeResponseMap resp = web.createBankTransferAccount(storeId, req);
            if(resp.getBoolStatus()){
                BankTransferInfo payresp = new BankTransferInfo();
                payresp.setAccountBank(resp.get("BANK_NAME"));
                payresp.setAccountNo(resp.get("BANK_ACCOUNT_NO"));
                payresp.setAccountTitle(resp.get("BANK_ACCOUNT_NAME"));
                payresp.setInvoiceNo(req.getReceiptNo());

                onBankAccountReceived(req, payresp);
            }else{
                setMessage("Unable to create virtual account no at this moment...pls try again");
                pausePlugSignal(4L);
            }
              
          }
        }else {
            // A saved request without an account name is sent again with the current total.
            req.setReceiptNo(invoiceNo);
                req.setAmount(totalPrice);
                Double money=((double)totalPrice)/100;
                req.setAmountStr(""+money); 
                 SpikeResponseMap resp = web.createBankTransferAccount(storeId, req);
            if(resp.getBoolStatus()){
                BankTransferInfo payresp = new BankTransferInfo();
                payresp.setAccountBank(resp.get("BANK_NAME"));
                payresp.setAccountNo(resp.get("BANK_ACCOUNT_NO"));
                payresp.setAccountTitle(resp.get("BANK_ACCOUNT_NAME"));
                payresp.setInvoiceNo(req.getReceiptNo());

                onBankAccountReceived(req, payresp);
            }else{
                setMessage("Unable to create virtual account no at this moment...pls try again");
                pausePlugSignal(4L);
            }
            
        }
      
        
       // Completion is set on every path, including after a failed request and pause.
       setComplete(true);
    
    
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("pos32.png");
    }
    
    
     /**
      * Copies the same three details onto the invoice and the request, then updates the invoice
      * first and the request second. Both objects must already be stored, because only update
      * operations are used here.
      */
     public void onBankAccountReceived(BankTransferRequest req, BankTransferInfo info){
            req.setBankName(info.getAccountBank());
            req.setAccountName(info.getAccountTitle());
            req.setAccountNo(info.getAccountNo());
            
           
           currentInvoice.setBankAccountName(info.getAccountTitle());
           currentInvoice.setBankName(info.getAccountBank());
           currentInvoice.setBankAccountNo(info.getAccountNo());
           new DefaultUpdateDataOperation(currentInvoice).operate();
           
           new DefaultUpdateDataOperation(req).operate();
          
    }
   
    
    
}
