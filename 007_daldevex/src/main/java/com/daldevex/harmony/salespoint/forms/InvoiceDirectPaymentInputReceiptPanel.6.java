package com.daldevex.harmony.salespoint.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.harmony.salespoint.CustomerSelectionListener;
import com.daldevex.harmony.salespoint.PaymentFeedbackHelper;
import com.daldevex.harmony.salespoint.PaymentInformationListener;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;

import ha.lang.L;
import java.awt.event.ActionListener;
import java.util.Date;

public class InvoiceDirectPaymentInputReceiptPanel extends
		Theme_282828_HarmonyPanel implements PaymentFeedbackHelper,
		DataViewingComponent, CustomerSelectionListener, ActionListener,
		PaymentInformationListener, FadeDecimalTextField.CashInputFieldListener,
		PostSalesListener {

	private UserKeys cashierStaffAcc;
	private final FinalSalesBean salesInfo;

	private Date paymentsDate = new Date();
	private FadeDecimalTextField totalCustomerCreditField;
	private Customer customer;

	private void setPaymentsDate(Date nDate) {
		this.paymentsDate = nDate;
	}

	/**
	 * Decides whether the sale may be posted. It returns false to stop the checkout and true to go
	 * on. Checks run in this order: part payment, then customer wallet, then large change.
	 */
	private boolean verifyTransactionDetails(NiceDialogInteractionManager ops) {
		Long totalBalanceDue = salesInfo.getBalanceAfterDiscount();
		Long amountPaidValue = salesInfo.getAmountReceived();

		Boolean permitPartPay = HADataBinder.getBool(
				"admin.policy.permit.partpayment", true);
		Boolean vatIncluded = HADataBinder.getBool(
				"accounting.sales.vatincluded", true);

		Global.log(this, "amountPaidValue: " + amountPaidValue);
		Global.log(this, "totalBalanceDue: " + totalBalanceDue);

		// For example, 5000 due and 4995 paid gives 5, which is within the tolerance, so the sale
		// is treated as fully paid.
		Long balanceV = totalBalanceDue - amountPaidValue;
		Global.log(this, "balanceV: " + balanceV);
		// an outstanding balance above the tolerance counts as a part payment
		if (balanceV > 10) {
			// An admin gets past the part-payment policy even when it is switched off.
			if (permitPartPay || UIContext.get().isAdmin()) {

				Global.log(this, "VAT Included Enabled: " + vatIncluded);

				if (!vatIncluded) {
					boolean itsfine = ops
							.askBeforeContinue(L
									.say("Part Payment Not when you exclude VAT could alter your returns refund process. Are you sure you want to continue",
											new String[] { "" }));

					if (!itsfine)
						return false;
				}

				// customer credit
				boolean sell = ops
						.askBeforeContinue(
								L.say("Your sales invoice is not balance, a debit will be posted to customer account. Are you sure?",
										new String[] { "" }), "Continue", "Cancel");

				// Declining closes the dialog flow through complete() before the sale is refused.
				if (!sell) {
					ops.complete();
					return false;
				}

				// A part payment is accepted only for a saved customer whose reference is not the
				// cashier's own staff id. Returning here skips the wallet and change checks.
				// customer must be non-null at this point.
				if (customer.getId() != null
						&& !(customer.getReferenceNo().equalsIgnoreCase(cashierStaffAcc
								.getStaffId()))) {

					return true;
				}

				ops.notifyBeforeClosing(L
						.say("Only Fully Registered Customers May Become Debtors. Go To Customer Section And Provide Details of Customer Before You Continue",
								new String[] { "" }));
				return false;
			} else if (!UIContext.get().isAdmin()) {
				ops.notifyBeforeClosing(L
						.say("Part Payments Are Not Permitted By Shop Policy. Please To Allow This, Consult Your Admin To Alter Policy Settings",
								new String[] { "" }));
				return false;
			}
		}

		// Any wallet credit used needs fresh authorization with the checkout-with-balance
		// permission.
		if (totalCustomerCreditField.getCashValue() > 0) {
			boolean cando = UIContext
					.get()
					.authenticateBeforeContinue(
							"Authorize use of customer wallet",
							new String[] { "ADMIN_checkout_sale_with_balance" });

			if (!cando) {
				ops.notifyBeforeClosing(L
						.say("You are not authorized to debit customers wallet. Consult admin to enable you",
								new String[] { "" }));
				return false;
			}
		}

		if (amountPaidValue > totalBalanceDue) {
			long changee = amountPaidValue - totalBalanceDue;
			// For example, 250000 paid against 100000 due gives 150000 change, which needs
			// confirmation.
			if (changee > 100000) {

				boolean sell = ops.askBeforeContinue(L.sayInPlainHTML(
						"<b>Change</b> returned is <b>#1</b>, are you sure?",
						new Object[] { CommonMathsUtil
								.formatToFinanceStandard(changee) }),
						"Continue", "Cancel");

				if (!sell) {
					ops.complete();
					return false;
				}
			}
		}

		return true;
	}

}
