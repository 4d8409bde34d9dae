/*
 * Confirms a sale's outstanding online payments and then reposts the sale. performAction loads the
 * sale's unconfirmed payment tracks. If there are any, it totals them, marks them confirmed and
 * rebuilds one bean per sales pack from its shop item. It then shows a receipt preview table and
 * asks the user. Only if the user agrees does the prepared post operation run. On success a
 * receipt print job is built from the post output; on failure the user is told to retry.
 */
package com.daldevex.harmony.plugin.accounts.sales;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.salespoint.models.ReceiptTableModel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.CustomerRefundStrategy;
import com.daldevex.salespoint.operations.sales.ListSalesPackForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadCustomerForSalesOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.sales.SumPaymentsForSaleForDateOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @description The Action responsible for confirming unconfirmed payments on a sales transaction
 *
 */
public class ConfirmPaymentForBalanceAction extends HAExtendedUIPluginAction {
	/**
	 * This is the sale whose unconfirmed payments the action loads and reposts.
	 */
	private final Sales unbalanceSales;
	/**
	 * @description The Action responsible for clearing a balance on a sales transaction
	 * 
	 */
	public ConfirmPaymentForBalanceAction(final Sales unbalanceSales, AbstractDataManagementTableModel<Sales> model) {
		super("Confirm sales...", model);
		this.unbalanceSales = unbalanceSales;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		// Only tracks that are still unconfirmed are loaded, so running the action a second time
		// finds nothing.
		List<PaymentTrack> salesPaymentTrackList = new SumPaymentsForSaleForDateOperation.ListUnconfirmedPaymentsForSale(this.unbalanceSales).operate();
		if (salesPaymentTrackList.isEmpty()) {
			ops.notifyAndContinue(L.say("No unconfirmed payments exists currently for this invoice", ""));
		}else{
			long total=0L;
			// The flags are set on the loaded objects before the question is asked. These same
			// objects feed the preview, the post operation and the message total. For example,
			// tracks of 1500 and 2500 give a total of 4000.
			for(PaymentTrack paymentTrack:salesPaymentTrackList){
				total+=paymentTrack.getActualValue();
				paymentTrack.setConfirmed(true);
			}
			HarmonySettings settings=new HarmonySettings();
			List<SalesPack> packs=new ListSalesPackForSalesOperation(this.unbalanceSales).operate();
			List<SalesPackBean> packsList=new ArrayList<>();
			Map<Long,SalesPackBean> outgoingSalesMap=new HashMap<>();
			Long totalReceivedAmount = unbalanceSales.getTotalAmountPaid();
			for(SalesPack salesPack:packs){
				ShopItemView item=new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();
				SalesPackBean bean=new SalesPackBean(item, salesPack);
				// Each bean is marked as an update, so the post works on the existing sale and not
				// a new one.
				bean.setUpdating(true);
				packsList.add(bean);
				// The map is keyed by item id, so two packs with the same item keep one map entry
				// while the list keeps both.
				outgoingSalesMap.put(item.getItemId(), bean);
            }
			UserKeys ukey=this.getActionExecutedBy();
			Date transactionDate=new Date();
        	Customer customer = new LoadCustomerForSalesOperation(this.unbalanceSales.getId()).operate();
        	//now other sales configurations
        	ReceiptTableModel rmodel=new ReceiptTableModel(outgoingSalesMap,
					 this.unbalanceSales.getCartNumber(), customer, this.unbalanceSales.getSalesTime(),totalReceivedAmount,salesPaymentTrackList);
       		// Overpayment is credited to the customer and no change is handed out, because
       		// confirming an online payment involves no cash.
       		CustomerRefundStrategy decisionOnChange=CustomerRefundStrategy.CREDIT_GIVEN_ON_OVERPAY;
       		Long changeGiven=0L;
			// The operation is only built here; nothing is posted until it is run after the user
			// agrees.
			PostSalesOperation salesOps=new PostSalesOperation(settings, unbalanceSales.getId(),
				ukey.getId(), salesPaymentTrackList,
				packsList,
				ukey.getId(),
				transactionDate, decisionOnChange,changeGiven);
			// The #1 and #2 placeholders receive the track count and the formatted total.
			Boolean confirmed=ops.askWithTableBeforeContinue(L.say("#1 unconfirmed payment(s) of #2 found for invoice. Confirm payment made online for this transaction now?",
					salesPaymentTrackList.size(),CommonMathsUtil.formatToOrdinaryViewable(total)), "Yes, confirm", "No, Cancel", rmodel);
			if(confirmed){
				PostSalesOuput postSales=salesOps.operate();
				if(postSales.getSuccess()){
					String transactionNo=unbalanceSales.getCartNumber();
					FinalSalesBean salesInfo=postSales.getSalesBean();
		        	PostSalesOuput pos= new PostSalesOuput(salesInfo);
		   		 	// Both the print dates are the moment of confirmation, not the original sales
		   		 	// time.
		   		 	ReceiptPrintingJobInfo receiptJob=new ReceiptPrintingJobInfo(transactionNo,packsList,pos,transactionDate,transactionDate,customer,postSales.getPaymentsMade());	   		 	
		   		 	receiptJob.setLoyaltyValueEarned(postSales.getLoyaltyValueEarned());
		   		 	receiptJob.setPostOutput(postSales);
					receiptJob.setStaff(ukey);
		   		 	receiptJob.printReceiptShowOptions();
				}else{
					ops.notifyAndContinue("Unfortunately, this transaction has failed to complete...please try again");
				}
			}
		}
	}

}
