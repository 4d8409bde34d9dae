package com.daldevex.harmony.salespoint.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.plugin.basicmodels.DataSummingLayoutModel;
import com.daldevex.harmony.processplugs.datasync.DirectLiveSalesSyncPlug;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.harmony.salespoint.CustomerSelectionListener;
import com.daldevex.harmony.salespoint.PaymentFeedbackHelper;
import com.daldevex.harmony.salespoint.PaymentInformationListener;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.models.ReceiptTableModel;
import com.daldevex.harmony.salespoint.models.SalesToReceiptModelPlug;
import com.daldevex.harmony.salespoint.paymentmethods.MobilePaymentTrackAction;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.sales.SalesPostFeedback;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;

/**
 * Panel that takes the payments of a sales invoice, applies discounts and prints the receipt.
 */
public class SalesInvoicePaymentInputReceiptPanel extends Theme_282828_HarmonyPanel implements 
					PaymentFeedbackHelper,DataViewingComponent, CustomerSelectionListener,
					ActionListener, PaymentInformationListener,
					FadeDecimalTextField.CashInputFieldListener,PostSalesListener{

	private ReceiptTableModel model;
	private SalesCompletionTransactionWrapperAction sellitems;
        private List<PaymentTrack> salesPaymentTrackList;
	private Long newlyReceivedAmount;
	private FadeDecimalTextField changeGivenField;
	private JComboBox currencyChoice;
        private Date salesTransactionDate;
	private JCheckBox excessAsCreditCheck;
	private FadeDecimalTextField paymentValueField;
	private JButton sellButton1;
	private FadeDecimalTextField totalCashField;
        private PaymentTrack cashPayTrack;
        private PaymentTrack customerCreditTrack;
	private List<PaymentTrack> checkPayTracks;
	private List<PaymentTrack> eCardPayTracks;
	private List<PaymentTrack> mmPayTracks;
	private List<PaymentTrack> cashPayTracks;
	private List<PaymentTrack> creditPayTracks;
        private List<PaymentTrack> forexPayTracks;
	
	private FadeDecimalTextField totalCheckField;
        private FadeDecimalTextField totalForexValueField;
	private FadeDecimalTextField totalDebitCardField;
	private FadeDecimalTextField totalMobileMoneyField;
	private FadeDecimalTextField totalCustomerCreditField;
	private Long previousReceivedAmount;
	private String transactionNo;
	private final FinalSalesBean salesInfo;
	private MobilePaymentTrackAction mmPayAction;
	private Sales lastSalesTransaction;
	private SalesPostFeedback postFeedback;
	private UserKeys ukey;
	private final List<PaymentTrack> prevSalesPayTracks;
	private PlainWhiteEditableTablePanel paymentTrackTable;
	private boolean salesSuccessful;
        
	/**
	 * Acts only after a sale has been posted. A missing cart number is filled with this
	 * transaction number before sending.
	 */
	private void sendEmailButtonActionPerformed(ActionEvent evt) {
		if(lastSalesTransaction!=null){
                    if(lastSalesTransaction.getCartNumber()==null)
                        {
                        lastSalesTransaction.setCartNumber(transactionNo);
                        }
                    updateCustomer();
                    // The receipt is sent only when the customer is not the current user treated
                    // as staff.
                    if(!customer.isStaff(UIContext.get().loadCurrentUser()))
                        {
                        UIContext.get().getLicense();
                        SalesToReceiptModelPlug sendrec = new SalesToReceiptModelPlug(lastSalesTransaction, customer);
                        
                        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();                    
                        ops.runProcessAndClose(sendrec, false);
                        }
                    }    
	}

        private void publishToWebButtonActionPerformed(ActionEvent evt) {
        DirectLiveSalesSyncPlug syncInv=new DirectLiveSalesSyncPlug(this.lastSalesTransaction);
        UIContext.get().startEvent(syncInv);
        }
	
	
	private void tGrayThemeSimplePanel1MouseClicked(MouseEvent evt) {
	}
	
	private void mmPayButtonActionPerformed(ActionEvent evt) {
		// The mobile money total is cleared before the mobile payment action runs, which then
		// supplies the new amount.
		totalMobileMoneyField.setCashValue(0L);
		HarmonyActionExecutor action = new HarmonyActionExecutor<>();
		action.executeAction(mmPayAction);
	}
	
	private void bankCheckLodgeComboActionPerformed(ActionEvent evt) {
	}
	
	private void mobileMoneyOptionComboActionPerformed(ActionEvent evt) {
	}
	
	private void posBankComboActionPerformed(ActionEvent evt) {
	}
	
	/**
	 * A selected currency that is not the sales currency instance enables the forex field. The
	 * field is then prefilled with the unpaid balance, including change, converted to that
	 * currency. Otherwise the field is disabled and zeroed.
	 */
	private void currencyChoiceItemStateChanged(ItemEvent evt) {
		Money newMoney= (Money) currencyChoice.getSelectedItem();
		Money money = UIContext.get().getSalesCurrency();
		if(newMoney!=null && newMoney!=money){
			totalForexValueField.setEnabled(true);
			long bal = salesInfo.getBalanceUnpaidWithChange();
			totalForexValueField.setText(""+getConvertInfo(bal));
		}else{
			totalForexValueField.setEnabled(false);
			totalForexValueField.setCashValue(0L);
		}
	}
	
	/**
	 * Converts an amount in the sales currency to the selected currency. The amount is divided by
	 * the rate times 100. For example, 150000 at a rate of 500 gives 150000 / 50000 = 3. The
	 * "#.##" pattern drops trailing zeros, so this shows "3", not "3.00".
	 */
	private String getConvertInfo(Long balanceAmount) {
		try {
			Money newMoney= (Money) currencyChoice.getSelectedItem();
			// The rate is read from the setting "<currency code>.exchange.rates" and defaults to
			// 1.0 when unset.
			Double rate = HADataBinder.getDouble(newMoney.getCcCode()+".exchange.rates", 1.0);
			// A zero rate would make the BigDecimal division throw, so it short-circuits to
			// "0.00".
			if(rate == 0) return "0.00";
			DecimalFormat twoDForm = new DecimalFormat("#.##");
			BigDecimal ddVal = new BigDecimal(balanceAmount).divide(new BigDecimal(rate).multiply(BigDecimal.valueOf(100)),12,RoundingMode.HALF_EVEN);
			return twoDForm.format(ddVal.setScale(2, RoundingMode.HALF_UP));
		} catch (Exception numberFormatException) {
			Global.log(this, numberFormatException);
			return "0.00";
		}
	}
	
	private void addForexValueButtonActionPerformed(ActionEvent evt) {
	}
	
	private void currencyChoiceActionPerformed(ActionEvent evt) {
		// The item handler does not read its event, so passing null is fine.
		currencyChoiceItemStateChanged(null);
	}
	
	
	/**
	 * Printing follows a fixed priority. A completed sale reprints its own receipt job. Otherwise
	 * the previous sale's tracks are used, and failing that the current tracks. When none exist,
	 * nothing is printed.
	 */
	private void receiptButton1ActionPerformed(ActionEvent evt) {
		if(sellitems!=null){
			sellitems.getReceiptJob().printReceipt();
                    return;
		}
		// Object holding final payment info
                PostSalesOuput pos = new PostSalesOuput(salesInfo);
                
                if(prevSalesPayTracks!=null){

                        ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo (transactionNo,
                                                                            salesInfo.getOutgoingItemsList(),
                                                                            pos, salesTransactionDate, customer, prevSalesPayTracks);
                        receiptJob.setStaff(ukey);

                        receiptJob.printReceiptShowOptions();
                        
                    return;
		}

                if(salesPaymentTrackList!=null){
      
			ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo (transactionNo,
                                                                    salesInfo.getOutgoingItemsList(), 
                                                                    pos, salesTransactionDate, customer, salesPaymentTrackList);
			receiptJob.setStaff(ukey);
			receiptJob.printReceiptShowOptions();

                    return;
		}
		
		
	}
	
	private void fiveOffButtonActionPerformed(ActionEvent evt) {
		giveBulkPromoDiscount(5f);
	}
	
	private void tenOffButtonActionPerformed(ActionEvent evt) {
		giveBulkPromoDiscount(10f);
	}
	
	
	
	private void customOffButtonActionPerformed(ActionEvent evt) {
		// Uses the "promo.bulk.discount" setting, default 50, truncated to a whole number: 12.7
		// becomes 12.
		double promoDiscount = HADataBinder.getDouble("promo.bulk.discount", 50.0);
		int ddsic = (int) promoDiscount;
		giveBulkPromoDiscount((int)ddsic);
	}
	
	private void jobAssignedToComboItemStateChanged(ItemEvent evt) {
	}
	
	private void resetDiscountsButtonActionPerformed(ActionEvent evt) {
		resetDiscounts();
	}
	
	private void changeGivenFieldFocusGained(FocusEvent evt) {
		// The change field reports input to this panel only while it has focus.
		changeGivenField.setCashInputListener(SalesInvoicePaymentInputReceiptPanel.this);
	}
	
	private void excessAsCreditCheckItemStateChanged(ItemEvent evt) {
		// Excess can only be kept as credit on a customer account, so the tick is undone for a
		// staff customer. This assumes a customer is set.
		if(excessAsCreditCheck.isSelected() && getCustomer().isStaff(ukey)){
			NiceDialogInteractionManager.alertInfo("Please Choose A Customer Acccount!");
			excessAsCreditCheck.setSelected(false);
		}
	}
	
	private void changeGivenFieldFocusLost(FocusEvent evt) {
		changeGivenField.setCashInputListener(null);
	}
	
	private void triggerRealtimeSearchButtonActionPerformed(ActionEvent evt) {
	}
	

        
        private final class UpdateForexSettings extends HAExtendedUIPluginAction {
		
		public UpdateForexSettings() {
			super("","more16.png");
			this.setIconRes("more16.png");
		}
		
		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			FXSalesSettingsPanel fxpanel = new FXSalesSettingsPanel();
			ops.viewDataBeforeContinue(fxpanel, 460, 536, true);
			// The forex amount is cleared after the settings dialog, so it has to be entered again
			// under the rates now saved.
			totalForexValueField.setCashValue(0L);
		}
		
	}
	
	@Override
	public Long getUnpaidBalance() {
		return salesInfo.getUnpaidBalance();
	}
	
	@Override
	public Customer getCustomer() {
		return customer;
	}
	
	/**
	 * Listeners are detached while every field is zeroed and attached again afterwards, so the
	 * zeroing runs with no listener set. Keep the detach before the zeroing.
	 */
	private void resetDirectEnablePaymentInputs() {
		totalCashField.setCashInputListener(null);
		totalCheckField.setCashInputListener(null);
		totalDebitCardField.setCashInputListener(null);
                totalMobileMoneyField.setCashInputListener(null);
                totalCustomerCreditField.setCashInputListener(null);
                totalForexValueField.setCashInputListener(null);
		changeGivenField.setCashInputListener(null);

		totalCashField.setCashValue(0L);
		totalCheckField.setCashValue(0L);
                totalForexValueField.setCashValue(0L);
		totalDebitCardField.setCashValue(0L);
		totalMobileMoneyField.setCashValue(0L);
		totalCustomerCreditField.setCashValue(0L);
		changeGivenField.setCashValue(0L);
		
		totalCashField.setCashInputListener(this);
		totalCheckField.setCashInputListener(this);
		totalForexValueField.setCashInputListener(this);
		totalDebitCardField.setCashInputListener(this);
                totalMobileMoneyField.setCashInputListener(this);
                totalCustomerCreditField.setCashInputListener(this);
                changeGivenField.setCashInputListener(this);
		
		totalCashField.setEnabled(true);
		totalCheckField.setEnabled(true);
                totalForexValueField.setEnabled(true);
		totalDebitCardField.setEnabled(true);
                totalMobileMoneyField.setEnabled(true);
		changeGivenField.setEnabled(true);
                totalCustomerCreditField.setEnabled(true);
	}
        
// Disable All
private void resetDirectDisablePaymentInputs() {
		totalCashField.setCashInputListener(null);
		totalCheckField.setCashInputListener(null);
		totalDebitCardField.setCashInputListener(null);
                totalMobileMoneyField.setCashInputListener(null);
                totalCustomerCreditField.setCashInputListener(null);
                totalCustomerCreditField.setCashInputListener(null);
		changeGivenField.setCashInputListener(null);

		totalCashField.setCashValue(0L);
		totalCheckField.setCashValue(0L);
		totalDebitCardField.setCashValue(0L);
		totalMobileMoneyField.setCashValue(0L);
		totalCustomerCreditField.setCashValue(0L);
                totalForexValueField.setCashValue(0L);
		changeGivenField.setCashValue(0L);
		
		totalCashField.setCashInputListener(this);
		totalCheckField.setCashInputListener(this);
		totalDebitCardField.setCashInputListener(this);
                totalMobileMoneyField.setCashInputListener(this);
                totalCustomerCreditField.setCashInputListener(this);
                totalForexValueField.setCashInputListener(this);
                changeGivenField.setCashInputListener(this);
		
		totalCashField.setEnabled(false);
		totalCheckField.setEnabled(false);
		totalDebitCardField.setEnabled(false);
                totalMobileMoneyField.setEnabled(false);
                totalCustomerCreditField.setEnabled(false);
                totalForexValueField.setEnabled(false);
		changeGivenField.setEnabled(false);
	}
	
        
	/**
	 * Replaces every track of one payment method with the given list, then re-totals. The old
	 * tracks of the method are removed from the combined list first, so entering a method again
	 * does not count it twice.
	 */
	@Override
	public void onPaymentTrackInfo(PaymentMethod method, List<PaymentTrack> tracks) {
		
		// Direct input fields are disabled and zeroed once any track-based payment is entered.
		resetDirectDisablePaymentInputs();
		
                List<PaymentTrack> toRemove = new ArrayList<>();
            // salesPaymentTrackList must be non-null here.
            for (PaymentTrack pTrack : salesPaymentTrackList) {
                if(pTrack.getPaymentType()==method){
                    toRemove.add(pTrack);
                }
            }
            if(!toRemove.isEmpty()){
                salesPaymentTrackList.removeAll(toRemove);
                computeTracks();
		}
            
		// The per-method list must already exist. It is created lazily in
		// getPreviousTracksForMethod, and clear() on a list that was never created throws.
		switch(method){
			case BANK_CHECK:
				checkPayTracks.clear();
				checkPayTracks.addAll(tracks);
                                salesPaymentTrackList.addAll(checkPayTracks);
				break;
			case ECARD:
				eCardPayTracks.clear();
				eCardPayTracks.addAll(tracks);
                                salesPaymentTrackList.addAll(eCardPayTracks);
				break;
			case MM:
				mmPayTracks.clear();
				mmPayTracks.addAll(tracks);
                                salesPaymentTrackList.addAll(mmPayTracks);
				break;
			case CASH:
				cashPayTracks.clear();
				cashPayTracks.addAll(tracks);
                                // CASH needs a non-empty list. Its first track is kept as the
                                // single cash track that getPreviousTracksForMethod hands back.
                                cashPayTrack = tracks.get(0);
                                salesPaymentTrackList.addAll(cashPayTracks);
				break;
                    case FOREX:
                        forexPayTracks.clear();
                        forexPayTracks.addAll(tracks);
                        salesPaymentTrackList.addAll(forexPayTracks);
                        break;
			case CREDIT:
				creditPayTracks.clear();
				creditPayTracks.addAll(tracks);
                                Global.log(this, "Tracks 5: " +tracks);
                                // CREDIT needs a non-empty list. Only this first track counts
                                // toward the credit total in getTotalAmountPaidForPaymentMethod.
                                customerCreditTrack = tracks.get(0);
                                salesPaymentTrackList.addAll(creditPayTracks);
				break;
		}
		computeTracks();
	}
	
	@Override
	public List<PaymentTrack> getPreviousTracksForMethod(PaymentMethod method) {
		// Creates missing lists on demand, because onPaymentTrackInfo later writes into the same
		// list instances.
		switch(method){
			case BANK_CHECK:
                            if(checkPayTracks==null) checkPayTracks = new ArrayList<>();
                            return checkPayTracks;
			case ECARD:
                            if(eCardPayTracks==null) eCardPayTracks = new ArrayList<>();
                            return eCardPayTracks;
			case MM:
                            if(mmPayTracks==null) mmPayTracks = new ArrayList<>();
                            return mmPayTracks;
			case CASH:
                            if(cashPayTracks==null) cashPayTracks = new ArrayList<>();
                            // The remembered single cash track is appended to the list returned
                            // for CASH.
                            if(cashPayTrack!=null) cashPayTracks.add(cashPayTrack);
                            return cashPayTracks;
                    case FOREX:
                        if(forexPayTracks==null) forexPayTracks = new ArrayList<>();
                        return forexPayTracks;
			case CREDIT:
                            if(creditPayTracks==null) creditPayTracks = new ArrayList<>();
                            // The remembered credit track is appended to the list returned for
                            // CREDIT.
                            if(customerCreditTrack!=null) creditPayTracks.add(customerCreditTrack);
                            return creditPayTracks;
		}
		return new ArrayList<>();
	}	
        
        /**
         * Returns the total in the same units the tracks hold, or 0 when a method has no tracks.
         */
        public Long getTotalAmountPaidForPaymentMethod(PaymentMethod method){
            
            long totalAmountTracked = 0L;
            switch(method){
			case BANK_CHECK:
                            if(checkPayTracks!=null) {
                                for (PaymentTrack t : checkPayTracks) {
                                    // Bank checks count only once confirmed. Every other method
                                    // counts its tracks as soon as they are added.
                                    if(t.isConfirmed()) totalAmountTracked+=t.getAmountValid();
                                }
                            }
                            break;
			case ECARD:
                            if(eCardPayTracks!=null) {
                                for (PaymentTrack t : eCardPayTracks) {
                                    totalAmountTracked+=t.getAmountValid();
                                }
                            }
                        break;
			case MM:
                            if(mmPayTracks!=null) {
                                for (PaymentTrack t : mmPayTracks) {
                                    totalAmountTracked+=t.getAmountValid();
                                }
                            }
                            break;
			case CASH:
                            if(cashPayTracks!=null) {
                                for (PaymentTrack t : cashPayTracks) {
                                    totalAmountTracked+=t.getAmountValid();
                                }
                            }
                            break;
                    case FOREX:
                        if(forexPayTracks!=null) {
                            for (PaymentTrack t : forexPayTracks) {
                                totalAmountTracked+=t.getAmountValid();
                            }
                        }
                            break;
			case CREDIT:
                            if(customerCreditTrack!=null) {
                                // Credit is taken from the single customer credit track alone, not
                                // summed over creditPayTracks.
                                totalAmountTracked = customerCreditTrack.getAmountValid();
                            }
                        break;
            
        }
        return totalAmountTracked;
    }
	/**
	 * Recomputes the amount received across all payment methods and rebuilds the summary table.
	 * Methods with a zero total are left out of the summary.
	 */
	private void computeTracks() {

		// The payment value is derived from the tracks, so it is not editable.
		paymentValueField.setEnabled(false);
		// How much do customers want to pay
		newlyReceivedAmount =0L;
		PaymentMethod[] method = PaymentMethod.values();
                    DataSummingLayoutModel summModel = new DataSummingLayoutModel();
                    for (final PaymentMethod method1 : method) {
                        long amountValidForTrack = getTotalAmountPaidForPaymentMethod(method1);
                        if (amountValidForTrack>0){
                            newlyReceivedAmount+=amountValidForTrack;
                            summModel.addLabelInfo(method1.getTypeName(), amountValidForTrack);
                            model.setComments(method1 +" Payment Confirmed");
                        }
                    }
                    paymentTrackTable.resetConfigure();
		paymentTrackTable.configureTable(false, true, summModel);
		// When the total is 0, the payment field and salesInfo keep their previous amount
		// received.
		if(newlyReceivedAmount>0){
			paymentValueField.setCashValue(newlyReceivedAmount);
			salesInfo.setAmountReceived(newlyReceivedAmount);		
		}
	}
	
	@Override
	public void onNameAdded(String name) {
		model.setName(name);
	}	
	
	@Override
	public void onMobileAdded(String mobile) {
		model.setMobile(mobile);
	}	
	
	@Override
	public void onCustomerChanged(Customer c) {
		this.customer = c;
		model.setCustomer(c);
	}
	
	public static final class ReceiptPrintingAction{
	}	
        
private Customer customer;
	
	@Override
	public void onSalesSuccessful(TransactionType salesObject,
			PostSalesOuput nFeedback, String transactId, Date transactionTime,Long amountReceived)	{
		postFeedback = nFeedback.getFeedback();
		switch (postFeedback) {
		// A reset only clears the success flag and leaves the inputs as they are.
		case RESET:
			salesSuccessful = false;
			break;
		case SUCCESS:
			lastSalesTransaction = nFeedback.getSales();
                        salesSuccessful = true;
                        disableAfterSalesWithoutFields();
                        showCustomerInfo(customer);
                        // A null setting would throw on unboxing here.
                        Boolean autoClose = HASettingsRegistry.loadSalesSettings().getAutoCloseDetailDialogOnSalesComplete();
			if(autoClose){
				close();
			}else{
				// previousReceivedAmount must be non-null. A value of 0 means a first posting, and
				// anything else means a balance update on an earlier sale.
				NiceDialogInteractionManager.alertInfo(((previousReceivedAmount)==0?"Sales Successfully Posted":"Sales Balance Updated Successfully Posted"));
			}
			break;
			// After an error or an access denial the sell button is enabled again so the sale can
			// be retried.
			case ERROR:
				sellButton1.setEnabled(true);
				salesSuccessful = false;
			break;
			case ACCESS_DENIAL:
				sellButton1.setEnabled(true);
				salesSuccessful = false;
			break;
		}
	}
}
