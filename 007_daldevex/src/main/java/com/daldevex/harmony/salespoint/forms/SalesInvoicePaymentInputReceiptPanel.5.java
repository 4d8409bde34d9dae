package com.daldevex.harmony.salespoint.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.harmony.salespoint.CustomerSelectionListener;
import com.daldevex.harmony.salespoint.PaymentFeedbackHelper;
import com.daldevex.harmony.salespoint.PaymentInformationListener;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.models.ReceiptTableModel;
import com.daldevex.harmony.salespoint.paymentmethods.CashPaymentAction;
import com.daldevex.harmony.salespoint.paymentmethods.CheckPaymentAction;
import com.daldevex.harmony.salespoint.paymentmethods.CustomerCreditPaymentAction;
import com.daldevex.harmony.salespoint.paymentmethods.ECardPaymentTrackAction;
import com.daldevex.harmony.salespoint.paymentmethods.MobilePaymentTrackAction;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleDateTimeInputField;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.sales.SalesPostFeedback;

import ha.lang.L;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

/**
 * This panel shows the amount of an invoice together with the confirmed outgoing
 * items and takes the payment inputs for it.
 * 
 * It also presents options to the cashier to cancel the invoice.
 *
 */
public class SalesInvoicePaymentInputReceiptPanel extends Theme_282828_HarmonyPanel  implements 
		PaymentFeedbackHelper, DataViewingComponent, CustomerSelectionListener,
		ActionListener, PaymentInformationListener, FadeDecimalTextField.CashInputFieldListener, PostSalesListener {

	private ReceiptTableModel model;
	private PostSalesListener postListener;
	private Date salesTransactionDate;
	private String transactionNo;
	private CashPaymentAction cashPayAction;
	private CheckPaymentAction checkPayAction;
	private ECardPaymentTrackAction ecardPayAction;
	private CustomerCreditPaymentAction creditPayAction;
	private MobilePaymentTrackAction mmPayAction;
	private CashPaymentAction.ForexPaymentAction forexPayAction;
	private Window parentUI;
	private final FinalSalesBean salesInfo;
	private SalesPostFeedback postFeedback;
	private UserKeys ukey;
	private boolean dateUpdated;
	private List<PaymentTrack> salesPaymentTrackList;
	
	private List<PaymentTrack> checkPayTracks;
	private List<PaymentTrack> eCardPayTracks;
	private List<PaymentTrack> cashPayTracks;
	private List<PaymentTrack> creditPayTracks;
	private List<PaymentTrack> forexPayTracks;
	
	private FadeDecimalTextField discountValueField;
	private JLabel lastDateLabel;
	private FadeDecimalTextField paymentValueField;
	private JLabel postingStaffLabel;
	private JCheckBox usePercentageDiscountCheck;
	private boolean salesSuccessful;
	private Customer customer;

	/**
	 * Resets the payment inputs, recreates all track actions
	 * and recalculates the payment tracks
	 */
	private void resetPayButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// Fresh actions and track lists are made, so tracks recorded before the reset are no
		// longer referenced by this panel.
		cashPayAction = null; checkPayAction = null; ecardPayAction = null;
		creditPayAction = null; mmPayAction = null; forexPayAction = null;
		
		cashPayTracks = new ArrayList<>(); checkPayTracks = new ArrayList<>(); eCardPayTracks = new ArrayList<>();
		creditPayTracks = new ArrayList<>(); forexPayTracks = new ArrayList<>();
		
		cashPayAction = new CashPaymentAction(); checkPayAction = new CheckPaymentAction(); 
		ecardPayAction = new ECardPaymentTrackAction();
		creditPayAction = new CustomerCreditPaymentAction(); mmPayAction = new MobilePaymentTrackAction();
		forexPayAction = new CashPaymentAction.ForexPaymentAction();
		
		// Every action reports to this panel as its tracker. A newly made action that skips this
		// step would not feed its payments back here.
		cashPayAction.setTracker(this); checkPayAction.setTracker(this); ecardPayAction.setTracker(this); 
		creditPayAction.setTracker(this); forexPayAction.setTracker(this); mmPayAction.setTracker(this);
		
		// The field and the invoice are both zeroed before the tracks are recomputed, so the
		// recomputation starts from nothing received.
		paymentValueField.setCashValue(0L);
		salesInfo.setAmountReceived(0L);
	
		resetDirectEnablePaymentInputs();
		
		// The combined list is cleared before computeTracks() so old entries are not counted
		// again.
		salesPaymentTrackList.clear();
		computeTracks();
	
		paymentValueField.setEnabled(false);
	}

	
	
	/*
	 * (non-Java-doc)
	 * @see com.daldevex.harmony.salespoint.PaymentFeedbackHelper#getPostSalesFeedback()
	 */
	@Override
	public SalesPostFeedback getPostSalesFeedback() {
		return postFeedback;
	}

	/**
	 * Closes the receipt dialog. If the sales was not successful, all discounts
	 * are reset and the post listener is notified with a RESET feedback
	 */
	private void cancelSalesButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// Only an unsuccessful sale clears discounts and notifies the listener, with a RESET
		// feedback and an amount of 0. The window is hidden in either case.
		if (salesSuccessful) {
			this.postFeedback = SalesPostFeedback.SUCCESS;
		} else {
			for (SalesPackBean salesPackBean : salesInfo.getOutgoingItemsList()) {
				salesPackBean.resetDiscount();
				salesPackBean.clearDiscounts();
			}
			this.postFeedback = SalesPostFeedback.RESET;
			
			PostSalesOuput po = new PostSalesOuput("OK", this.postFeedback, Boolean.FALSE);
			if (postListener != null) {
				postListener.onSalesSuccessful(TransactionType.SALES, po, transactionNo,
						salesTransactionDate, 0L);
			}
			
		}
		if (parentUI != null) {
			parentUI.setVisible(false);
		}
	}
	
	/**
	 * Simply resets all discounts
	 * on the edit version of the invoice
	 */
	public void resetDiscounts() {
		for (SalesPackBean salesPackBean : salesInfo.getOutgoingItemsList()) {
			salesPackBean.resetDiscount();
			salesPackBean.clearDiscounts();
		}
	}

	/**
	 * This method sets MAIN FORM Visibility to false
	 */
	private void redoButtonActionPerformed(java.awt.event.ActionEvent evt) {
		if (parentUI != null) {
			parentUI.setVisible(false);
		}
	}

	/**
	 * This method is called to display a dialog popup where a new sales date
	 * can be specified. This is especially useful to backdate a sales transaction
	 */
	@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "MANAGER_can_backdate_sales")
	private final class ChangeSalesDateAction extends HAExtendedUIPluginAction {

		public ChangeSalesDateAction() {
			// This runs on the AWT thread because it shows a dialog and updates Swing labels.
			setRunInAwtThread(true);
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			SimpleDateTimeInputField dateIn;

			dateIn = new SimpleDateTimeInputField();
			dateIn.setQuestion(L.say("Choose A Date For Sales", ""));

			Date date = (Date) ops.takeInputBeforeContinue(dateIn, 300, 400);

			// A null date (no input) and any date not before now are ignored, so the transaction
			// date can only move into the past. The label and the model are updated together with
			// it.
			if (date != null) {
				if (date.before(new Date())) {
					setTransactionDate(date);
					lastDateLabel.setText(L.say("Transaction Date: #1", CommonDataUtils.formatDate(salesTransactionDate,
							"yyyy/MM/dd HH:mm:ss")));

					model.setTransDate(date);
				}
			}
		}
		
	}
	
	/**
	 * This action enables the discount TextField only if the appropriate roles have been 
	 * allocated
	 */
	@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "MANAGER_can_give_special_discount")
	private final class AllowSpecialDiscountAcction extends HAExtendedUIPluginAction {

		public AllowSpecialDiscountAcction() {
			setRunInAwtThread(true);
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			// Turning off auto-discount cancellation lets the manual discount stand. Registering
			// this panel as the cash listener passes entered values back to it.
			salesInfo.setCancelAutoDiscount(false);
			
			discountValueField.setEnabled(true);
			discountValueField.setEditable(true);
			discountValueField.setCashInputListener(SalesInvoicePaymentInputReceiptPanel.this);
			usePercentageDiscountCheck.setEnabled(true);
		}
		
	}
	
	/**
	 * This action clears the discount TextField, resets all discounts and
	 * refreshes the summary, only if the appropriate roles have been allocated
	 */
	@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "MANAGER_can_give_special_discount")
	private final class ResetAllDiscountAcction extends HAExtendedUIPluginAction {

		public ResetAllDiscountAcction() {
			setRunInAwtThread(true);
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			// Both the shown text and the held cash value are set to zero so the two agree. The
			// summary is redrawn last so it reflects the cleared discounts.
			discountValueField.setText("0");
			discountValueField.setCashValue(0L);
			
			resetDiscounts();
			enableAllDiscountTriggers();
			
			displaySummary();
		}
	}
	
	private void giveDiscountButtonActionPerformed(java.awt.event.ActionEvent evt) {
	
	}
	
	public void setSalesStaff(UserKeys ukey) {
		// A null key is ignored and the previous staff stays set. The staff id is later compared
		// with the customer reference in verifyTransactionDetails.
		if (ukey != null) {
			this.ukey = ukey;
			postingStaffLabel.setText(L.say("Staff/Dept.: #1", ukey.getFullname()));
		}
	}
	
	private void setTransactionDate(Date nDate) {
		this.salesTransactionDate = nDate;
		// Marks that the date was chosen by hand rather than left at its default.
		dateUpdated = true;
	}
	
	/**
	 * This method makes necessary checks to ensure that the data being entered make logical
	 * sense for the purpose of a sales transaction
	 * @return true if the transaction may be posted
	 */
	private boolean verifyTransactionDetails(NiceDialogInteractionManager ops) {
		
		// Both amounts are boxed Longs, so the comparisons below unbox them. When paid equals due,
		// neither the part-payment branch nor the change branch runs.
		Long totalBalanceDue = salesInfo.getBalanceAfterDiscount();
		Long amountPaidValue = salesInfo.getAmountReceived();
		
		Boolean permitPartPay = HADataBinder.getBool("admin.policy.permit.partpayment", true);
		Boolean vatIncluded = HADataBinder.getBool("accounting.sales.vatincluded", true);
		Global.log(this, "amountPaidValue: " + amountPaidValue);
		Global.log(this, "totalBalanceDue: " + totalBalanceDue);
		
		//check if this is part payment,
		
		//check if policy permits this
		if (amountPaidValue < totalBalanceDue) {
			if (permitPartPay || UIContext.get().isAdmin()) {
				Global.log(this, "VAT Included Enabled: "+vatIncluded);
				// With VAT excluded, the cashier must confirm once more before the debit question
				// is asked.
				if (vatIncluded == false) {
					boolean itsfine = ops.askBeforeContinue(L.say(
						"Part Payment Not when you exclude VAT could alter your returns refund process. Are you sure you want to continue", ""));
					if (itsfine == false) {
						return false;
					}
				}
				
				boolean sell = ops.askBeforeContinue(L.say(
							"Your sales invoice is not balance, a debit will be posted to customer account. Are you sure?", ""), "Continue", "Cancel");

				// Cancelling closes the dialog through complete() rather than a notice.
				if (!sell) {
					ops.complete();
					return false;
				} else {
					// A debtor must be a saved customer (non-null id) whose reference number is
					// not the posting staff's id. Returning true here skips the closing-time and
					// change checks below.
					if (this.customer.getId() != null && 
							!this.customer.getReferenceNo().equalsIgnoreCase(this.ukey.getStaffId())) {
						return true;
					}
					ops.notifyBeforeClosing(L.say("Only Fully Registered Customers May Become Debtors. Go To Customer Section And Provide Details of Customer Before You Continue", ""));
					return false;
				}
			} else {
				// This branch is only reached when part payment is not permitted and the user is
				// not an admin, so this test always holds here.
				if (!UIContext.get().isAdmin()) {
					ops.notifyBeforeClosing(L.say("Part Payments Are Not Permitted By Shop Policy. Please To Allow This, Consult Your Admin To Alter Policy Settings", ""));
					return false;
				}
			}
		}

		if (!UIContext.get().isClosingTimeCompliant()) {
			ops.notifyBeforeClosing(L.say("Sales are not suspended due to closing or opening time policy. Contact admin", ""));
			return false;
		}
		
		if (amountPaidValue > totalBalanceDue) {
			long changee = amountPaidValue - totalBalanceDue;
			// Change above 100000 in stored amount units needs confirmation. For example, paid
			// 250000 against 120000 due gives 130000 change, which asks; paid 150000 gives 30000,
			// which passes silently.
			if (changee > 100000) {
				boolean sell = ops.askBeforeContinue(
						L.sayInPlainHTML("<b>Change</b> returned is <b>#1</b>, are you sure?", 
								CommonMathsUtil.formatToFinanceStandard(changee)), "Continue", "Cancel");

				if (!sell) {
					ops.complete();
					return false;
				}
			}
		}
		
		return true;
	}

}
