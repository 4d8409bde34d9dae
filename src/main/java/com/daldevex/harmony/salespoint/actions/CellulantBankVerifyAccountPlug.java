/*
 * Verifies a bank-transfer payment for an invoice through the API connector and, on success, posts
 * the sale and prints receipts. computeUpdate skips invoices already marked treated; otherwise it
 * sends the store licence id and the transfer request. In both outcomes it builds a
 * ReceiptPrintingJobInfo from the item list and prints either a transfer-confirm or a
 * transfer-failed docket on the default thermal printer. On success, the TX JSON from the response
 * becomes a BankTransferResponse, and onBankTransferResponse saves it, builds one
 * electronic-transfer PaymentTrack and posts the sale before printing the final receipt. Each path
 * through computeUpdate that does not throw marks the plug complete and removes it from the event
 * view.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonySyncAPIConnector;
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

public class CellulantBankVerifyAccountPlug extends AbstractSpikeActivityPlug{
    /**
     * Transfer details sent for verification; its receipt number also goes to the superclass
     * constructor, and it is marked confirmed once the transfer is verified.
     */
    private BankTransferRequest requestInfo;
    /**
     * Staff member shown as staff and attendant on the dockets, whose staff id is also stored on
     * the payment track.
     */
    private UserKeys cashier;
    /**
     * Invoice whose treated flag decides whether verification runs at all, and whose reference
     * labels the receipts and the payment track.
     */
    private CustomerInvoice currentInvoice; 
    private Customer customer;
    /**
     * Sold items, used both for the receipt's sales totals and for posting the sale.
     */
    private List<SalesPackBean> viewList;
    private PostSalesListener postSales;
    
    public CellulantBankVerifyAccountPlug(Customer customer,BankTransferRequest requestInfo,UserKeys cashier,CustomerInvoice currentInvoice,List<SalesPackBean> viewList,PostSalesListener postSales){
        // The plug is keyed by the request's receipt number, so a null requestInfo throws here
        // before any field is set.
        super(false,requestInfo.getReceiptNo());
        this.requestInfo=requestInfo;
        this.cashier=cashier;
        this.currentInvoice=currentInvoice;
        this.viewList=viewList;
        this.customer = customer;
        this.postSales= postSales;
    }
    
   @Override
   public String getPlugName(){
       return "Bank Transfer Payment. Verification";
   }
   
   @Override
   public String getEventName(){
       return "Bank Transfer Payment. Verification";
   }
    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel,int someCheckFrequency,int i) throws Exception{
       this.setStarted(true);
       String storeId =UIContext.get().getLicenseId();
       // An already treated invoice ends the plug at once, so the same payment is not verified or
       // posted twice.
       if(this.currentInvoice.getTreated()){
           setMessage(L.say("This invoice is treated and payment has already been verified","")); 
              setComplete(true);
            this.removeFromEventView(1);
           return;
       }
           HarmonySyncAPIConnector web = UIContext.get().getApiConnect();	
           setMessage(L.say("StoreHarmony is verifying this payment and settling your merchant account...",""));
       // The request goes out with the store's licence id, and the response's boolean status picks
       // the success or the failure branch.
       SpikeResponseMap resp= web.verifyBankTransferAccount(storeId, this.requestInfo);
	 
        System.out.println("Payment verification resp: " + resp);
        
	if(resp.getBoolStatus()){
             // The TX entry holds the verified transaction as JSON, which Gson maps onto
             // BankTransferResponse; its session id, references and amount feed the payment track
             // later.
             String tx =  resp.get("TX");
             BankTransferResponse respobj = new Gson().fromJson(tx, BankTransferResponse.class);
	     setMessage("PAYMENT SUCCESS!!! Bank Transfer Verified");
           BankTransferInfo tinfo = new BankTransferInfo();
            tinfo.setAccountBank(this.requestInfo.getBankName());
               tinfo.setAccountNo(this.requestInfo.getAccountNo());
               tinfo.setAccountTitle(this.requestInfo.getAccountName());
         FinalSalesBean salesInfo = new FinalSalesBean(this.viewList);
           PostSalesOuput pos = new PostSalesOuput(salesInfo);
      // Both branches build the same receipt job from a fresh FinalSalesBean over viewList, with
      // the current time for both dates and an empty extra list; only the bank fields, the post
      // output and the docket mode differ.
      ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(this.currentInvoice.getInvoiceReference(),viewList,pos, new Date(), new Date(), this.customer,new ArrayList());
          
               receiptJob.setStaff(this.cashier);
               receiptJob.setTransferInfo(tinfo);
               receiptJob.setCouponCode("");
               receiptJob.setAttendantStaff(this.cashier);
               receiptJob.setShipping(null);
               receiptJob.setLoyaltyValueEarned(0L);
               receiptJob.setBankResponse(respobj);
               receiptJob.setPostOutput(PostSalesOuput.SUCCESS);
	       this.printBankTicketWithNewThermal(receiptJob,ThermalReceiptPrinting.DocketMode.TRANSFER_CONFIRM,cashier);
	       // The confirmation docket prints before the sale is posted and its final receipt is
	       // printed.
	       this.onBankTransferResponse(respobj.getSessionid(),respobj);
	     
	     this.setComplete(true);
         this.removeFromEventView(1);
	   
	}else{
            BankTransferInfo tinfo = new BankTransferInfo();
            tinfo.setAccountBank(this.requestInfo.getBankName());
               tinfo.setAccountNo(this.requestInfo.getAccountNo());
               tinfo.setAccountTitle(this.requestInfo.getAccountName());
            // On failure the gateway's message appears on the docket as gateway comments, and no
            // bank response is attached to the job.
            tinfo.setGatewayComments(resp.getMessage());
         FinalSalesBean salesInfo = new FinalSalesBean(this.viewList);
           PostSalesOuput pos = new PostSalesOuput(salesInfo);
      ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(this.currentInvoice.getInvoiceReference(),viewList,pos, new Date(), new Date(), this.customer,new ArrayList());
          
               receiptJob.setStaff(this.cashier);
               receiptJob.setTransferInfo(tinfo);
               receiptJob.setCouponCode("");
               receiptJob.setAttendantStaff(this.cashier);
               receiptJob.setShipping(null);
               receiptJob.setLoyaltyValueEarned(0L);
               receiptJob.setPostOutput(PostSalesOuput.ERROR);
            this.printBankTicketWithNewThermal(receiptJob,ThermalReceiptPrinting.DocketMode.TRANSFER_FAILED,this.cashier);
        setMessage("Unable to verify this transfer payment at the moment...pls try again");
	    this.pausePlugSignal(3L); 
	     this.setComplete(true);
         this.removeFromEventView(1);
	}
     
        
    }
   
    /**
     * Called from the success branch with the parsed gateway response; turns it into the payment
     * record that pays for the sale.
     */
    public void onBankTransferResponse(String requestId,BankTransferResponse payresp){
	//sales is paid for here. So you need to post it
	 DefaultSaveDataOperation daop = new DefaultSaveDataOperation(payresp);
         daop.operate();
         System.out.println("posting sales...." +payresp);
         List<PaymentTrack> paymentsTrackList = new ArrayList();
	 
	
                    this.requestInfo.setPaymentConfirmed(Boolean.TRUE);
		   this.requestInfo.setDateConfirmed(new Date());
                         PaymentTrack  t1 = new PaymentTrack();
                          // The gateway's amount string is converted by cashStringAsLong, and that
                          // value, not the cart total, becomes the valid amount of the single
                          // track.
                          Long cashPaid = CommonMathsUtil.cashStringAsLong(payresp.getAmount());
                          t1.setAmountValid(cashPaid);
                          // The invoice reference becomes the tracking code, the gateway session
                          // id the type info, the payment reference the type id, and the credited
                          // account the lodgement bank.
                          t1.setPaymentType(PaymentMethod.ETRANSFER);
                          t1.setTrackingCode(currentInvoice.getInvoiceReference());
                          t1.setPaymentTypeInfo(payresp.getSessionid());
                          t1.setPaymentTypeId(payresp.getPaymentreference());
                          t1.setLodgmentBankId(payresp.getCraccount());
                          Map<String,String> dataMap = new HashMap();
                          dataMap.put("SENDER", payresp.getOriginatorname());
                          dataMap.put("SENDER_ACC_NO",payresp.getOriginatoraccountnumber());
                          // Sender name and sender account number are stored as the remarks,
                          // serialised from a two-entry map.
                          t1.setRemarks(MadexParserUtils.hashTableToString(dataMap));
                          // Every date is the current time and the track is confirmed with no wait
                          // for validity, since the gateway has already verified the transfer.
                          t1.setValidityDate(new Date());
                          t1.setInvoiceTime(new Date());
                          t1.setConfirmed(true);
                          t1.setLodgementDate(new Date());
                          t1.setLodgementTime(new Date());
                          t1.setWaitForValidity(false);
                          t1.setCashierId(this.cashier.getStaffId());
                         paymentsTrackList.add(t1);
                 
		    System.out.println(this.currentInvoice + "" + this.cashier + "" +this.customer + "" + this.viewList);
          // sellItems posts the sale with the single track and returns the receipt job, to which
          // the bank response is attached before printing.
          SalesTransactionPostingAction sa = new SalesTransactionPostingAction(this.currentInvoice, this.cashier, this.customer, this.viewList,null);
                   ReceiptPrintingJobInfo print = sa.sellItems(this.postSales, paymentsTrackList); 
		   		   print.setBankResponse(payresp);
                  print.printReceipt();
    
    }
    
    /**
     * Prints the model's sales pack on the default receipt printer from hardware settings; the
     * layout offsets come from thermal.printer.adjustment, falling back to five comma-separated
     * values.
     */
    public void printBankTicketWithNewThermal(ReceiptPrintingJobInfo model,ThermalReceiptPrinting.DocketMode docketMode,UserKeys user){
		 ReceiptPrintingServiceManager recManager = new ReceiptPrintingServiceManager();
	    HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
	    String defPrinter=hsettings.getDefaultReceiptPrinterName();//default receipt printer
	   String pointDisplace=HADataBinder.get("thermal.printer.adjustment", "5,35,190,230,280");
	     recManager.printBankTicketWithNewThermal(model.getSalesPack(), model, docketMode, defPrinter, user, pointDisplace);
    }
    
     @Override
	public ImageIcon getIcon(){
		return ImageResources.get().findImageIcon("pos32.png");
	}
    
}
