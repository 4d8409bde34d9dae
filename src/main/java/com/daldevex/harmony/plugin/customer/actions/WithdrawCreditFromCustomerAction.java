/*
 * Holds admin-only actions on a customer's wallet. The main action collects payment tracks from a
 * debit form, totals their actual values and asks for confirmation. It then records the debit and
 * an account reconciliation in one operation. Two nested actions ask for confirmation about
 * clearing credit records and then run an admin check, and only the single-line one goes on to
 * remove its entry. Each action takes its target records at construction and works on them when
 * performAction runs.
 */
package com.daldevex.harmony.plugin.customer.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.customer.various.CustomerCreditReportModel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerCredit;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@UIRole(roleName=KeyType.ADMIN_KEY,roleKeys={"ADMIN_can_credit_customers"})
public  class WithdrawCreditFromCustomerAction extends HAExtendedUIPluginAction{
	private final Customer customer;
	private final CustomerCreditReportModel walletReport;

	public WithdrawCreditFromCustomerAction(Customer customer,CustomerCreditReportModel walletReport) {
		super(L.say("Debit Wallet", ""),"customer_wallet24.png");
		setIconRes("customer_wallet24.png");
		this.customer = customer;
		this.walletReport = walletReport;
	}
	
	public void performAction(NiceDialogInteractionManager ops) {
		DebitCustomerWalletForm withdrawInfo = new DebitCustomerWalletForm();
		withdrawInfo.setCustomer(customer);
		// A null result means the form gave no tracks, and in that case nothing is debited,
		// refreshed or logged.
		List<PaymentTrack> tracks = (List<PaymentTrack>)ops.takeInputBeforeContinue(withdrawInfo, 512, 516);
		
		if (tracks!=null){
			Long paidAmount=0L;
			Date paymentDate = withdrawInfo.getPaymentReceivedDate();
			List<PaymentTrack> confirmedTracks = new ArrayList<PaymentTrack>();
			// Adds up each track's actual value. For example, tracks of 500 and 250 give a
			// paidAmount of 750, and the prompts show that sum formatted for viewing.
			for (PaymentTrack paymentTrack : tracks) {
				paidAmount+=paymentTrack.getActualValue();
				confirmedTracks.add(paymentTrack);
			}

			String message ="";
			message = L.say("Debit #1 from Customer Wallet Now?", CommonMathsUtil.formatToViewable(paidAmount));
			String remarks = withdrawInfo.getRemarks();
			boolean ok = ops.askBeforeContinue(message, L.say("YES, Debit #1",CommonMathsUtil.formatToViewable(paidAmount)),"No, Cancel"); 
			String depositTransactionId = withdrawInfo.getTransactionNo();
			
			// A zero total is never written, even when confirmed. The refresh and the log below
			// still run whenever the form returned tracks.
			if (ok&&paidAmount>0){
				
				UserKeys staff = getActionExecutedBy();
				
				CustomerCreditOperation.DebitCustomer creditOps = new CustomerCreditOperation.DebitCustomer(paidAmount,depositTransactionId,customer.getId(),remarks,staff,paymentDate);
				AccountsManager.ReconcileCustomerAccountDebit withdrawCash = new AccountsManager.ReconcileCustomerAccountDebit(paidAmount, customer, paymentDate, staff, remarks, depositTransactionId, confirmedTracks);
				// The reconciliation is passed into the debit's operate call as an extra write.
				// This way the wallet debit and the account entry go through one call with the
				// same amount, date, staff, remarks and transaction number.
				creditOps.operate(new AbstractWriteDataOperation[]{withdrawCash});
			}
			if (walletReport!=null){
				walletReport.allRecords();
			}
			Global.log(this, "Paid Amount: "+paidAmount);
		}
		
	}
	
	@UIRole(roleName=KeyType.ADMIN_KEY,roleKeys={"ADMIN_can_credit_customers"})
	public static class DeleteCreditFromCustomerAction  extends HAExtendedUIPluginAction{
		private Customer customer;

		public DeleteCreditFromCustomerAction(Customer customer) {
			super(L.say("Delete/Erase Wallet Report", ""),"cancel32.png");
			setIconRes("cash32.png");
			this.customer = customer;
		}
		
		public void performAction(NiceDialogInteractionManager ops) {
            Boolean cont = ops.askBeforeContinue(L.say("This Transaction will clear all #1's Credit Records and This action is NOT reversible. Are you sure?", ""),L.say("Yes, Clear", ""), L.say("No, Cancel", ""));
            
			if (cont){
					NiceDialogInteractionManager.verifyAdmin("Delete All Customer Credit Report");
			
			}
			
		}
		
	}
	
	
	@UIRole(roleName=KeyType.ADMIN_KEY)
	public static class DeleteCreditItemFromCustomerAction  extends HAExtendedUIPluginAction{
		private CustomerCredit credit;
		private ContextTableModel<CustomerCredit> tablemodel;

		/**
		 * Keeps the table model so the view can be refreshed once the entry is removed.
		 */
		public DeleteCreditItemFromCustomerAction(ContextTableModel<CustomerCredit> model,CustomerCredit credit) {
			super(L.say("Remove Credit Line...",""),"cancel32.png");
			setIconRes("cash32.png");
			this.credit=credit;
			tablemodel=model;
		}
		
		public void performAction(NiceDialogInteractionManager ops) {
            Boolean cont = ops.askBeforeContinue(L.say("This Transaction will clear the selected transaction entry of value #1 and This action is NOT reversible. Are you sure?", CommonMathsUtil.formatToFinanceStandard(credit.getCreditAmount())),L.say("Yes, Clear", ""), L.say("No, Cancel", ""));
            
			if (cont){
					// Removal needs both the user's confirmation and a passing admin check.
					// Declining either one leaves the entry untouched and shows no message.
					boolean canDelete = NiceDialogInteractionManager.verifyAdmin("Remove this entry now....?");
					if (canDelete){
						CustomerCreditOperation.RemoveTransactionEntryForWallet remove = new CustomerCreditOperation.RemoveTransactionEntryForWallet(credit);
						boolean ok = remove.operate();
						// Only a successful removal refreshes the table and shows the notice. On
						// failure nothing is shown.
						if (ok){
							tablemodel.fireTableDataChanged();
							ops.notifyAndContinue("Credit entry removed from account!");
						}
					}
			
			}
			
		}
		
	}
	
}
