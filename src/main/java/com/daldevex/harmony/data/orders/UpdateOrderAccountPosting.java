/*
 * Records the payments for a deposit order and posts them to the shop's accounts.
 * createPaymentsForDeposit persists new payments or reloads stored ones, stamps each with the
 * order's tracking data, and posts it by payment type through postAccounts. It also sums the
 * confirmed amounts, credits that total to the customer's cash account and through
 * CustomerCreditOperation, and returns it. The order, staff, customer, date and payments are fixed
 * at construction and shared by both methods.
 */
package com.daldevex.harmony.data.orders;

import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.AccountsPostingOperation;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;

import ha.lang.L;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class UpdateOrderAccountPosting {
	
	private final SalesDeposit order ;
	private final String depositId;
	private final UserKeys mstaff;
	private final Customer customer;
	private final Date orderDate;
	private final List<PaymentTrack> payments;

	public UpdateOrderAccountPosting(List<PaymentTrack> payments, SalesDeposit order, UserKeys mstaff, Customer customer,
			Date orderDate) {
		super();
		this.payments = payments;
		this.order = order;
		// The deposit id is read once here and stays that of the order at construction; it is used
		// as the tracking code and the posting reference.
		this.depositId = order.getDepositId();
		this.customer = customer;
		this.orderDate = orderDate;
		this.mstaff = mstaff; 
	
	}
	
	
	
	/**
	 * Chooses the account posting by payment type. Confirmed bank checks and confirmed e-card
	 * payments debit the bank account, with the lodgment bank id as reference. Cash debits the
	 * cash account, with the customer id as text. Any other type posts nothing, and a null payment
	 * type makes the switch throw NullPointerException.
	 */
	private void postAccounts(EntityManager em, PaymentTrack paymentTrack) throws Exception{
		
		final PaymentMethod pm = paymentTrack.getPaymentType();
		Long customerId = customer.getId();
		
		switch (pm) {
		case BANK_CHECK:
			if(paymentTrack.isConfirmed()){
				// The shop account is debited after bank confirms payment
				AccountsPostingOperation abank = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT,
						paymentTrack.getAmountValid(), AccountsManager.AccountMode.DEBIT,
						L.say("Check Deposit for Order #1 By #2, #3",
								new String[]{order.getDepositId(),customer.getFirstname(),customer.getMobilePhone()}),
						Customer.class, customerId, paymentTrack.getLodgmentBankId(), orderDate, mstaff,
						depositId);
						abank.performBusiness(em);
			}
			
			
			break;
			
		case CASH:
			
		{	
	
			// Cash is debited to the cash account without confirmation
			
			AccountsPostingOperation acash = new AccountsPostingOperation(
					ShopAccountType.CASH_ACCOUNT, paymentTrack.getAmountValid(), AccountsManager.AccountMode.DEBIT,
					L.say("Cash Deposit for Order #1 By #2, #3",
							new String[]{order.getDepositId(),customer.getFirstname(),customer.getMobilePhone()}), 
					Customer.class, customerId,""+customerId, orderDate, mstaff,
					depositId);
			acash.performBusiness(em);
		}
		break;
		
		case ECARD:
			
			// e-Card payment is debited to the bank account once confirmed
			if(paymentTrack.isConfirmed()){
				AccountsPostingOperation abank = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT,
						paymentTrack.getAmountValid(), AccountsManager.AccountMode.DEBIT,
						L.say("eCard Payment For Order #1 by #2, #3",
								new String[]{order.getDepositId(),customer.getFirstname(),customer.getMobilePhone()}), 
						
						Customer.class, customerId,
						paymentTrack.getLodgmentBankId(), orderDate, mstaff,depositId);
				abank.performBusiness(em);
			}
			break;
		
		default:
			break;
		}
		
	}
	/**
	 * Persists the deposit payments and posts them to the accounts
	 * @param em
	 * @return the total of the confirmed payments
	 * @throws Exception
	 */
	protected  Long createPaymentsForDeposit(EntityManager  em) throws Exception{
		
		// Only confirmed payments add to this total. For example, confirmed cash of 500 and an
		// unconfirmed check of 300 give 500; unconfirmed cash would still be debited to the cash
		// account by postAccounts.
		Long totalAmountDeposited = 0L;
		
		for (PaymentTrack paymentTrack : payments) {
			final PaymentTrack readSharedPayment;
			if ( paymentTrack.getId() == null ) {
				// New payment is persisted
				em.persist(paymentTrack);
				readSharedPayment = paymentTrack;
			} else {
				// A payment that already has an id is loaded from the store, and the loaded copy
				// is the one that is updated and posted.
				readSharedPayment = em.find(PaymentTrack.class,
						paymentTrack.getId());
			}
			
			if(readSharedPayment.isConfirmed()){
				totalAmountDeposited = totalAmountDeposited + readSharedPayment.getAmountValid();
			}
	
			// Every payment, confirmed or not, is tagged as a deposit installment with the order
			// date, the deposit id, the customer's reference number, the staff and the order.
			readSharedPayment.setPurposeOfPayment("DEPOSIT INSTALLMENT");
			readSharedPayment.setLodgementDate(orderDate);
			readSharedPayment.setLodgementTime(orderDate);
			readSharedPayment.setTrackingCode(depositId);
			readSharedPayment.setCustomerId(customer.getReferenceNo());
			readSharedPayment.setStaff( mstaff);
			readSharedPayment.setSalesDeposit( order);
			
			
			// Post the original payment
	
			postAccounts(em, readSharedPayment);
		
			
		}
		// With no payments, nothing is credited and 0 is returned. If the payments are all
		// unconfirmed, the credits below still run, for an amount of 0.
		if(payments.isEmpty()){
			return 0l;
		}
		
		// Credit the customer's cash account with the confirmed deposit
				AccountsPostingOperation customerCashPosting = new AccountsPostingOperation(ShopAccountType.CUSTOMER_CASH_ACCOUNT,
						totalAmountDeposited, AccountsManager.AccountMode.CREDIT,
						L.say("Order Placed By #1, #2",new String[]{customer.getFirstname(),customer.getMobilePhone()}), 
						Customer.class, customer.getId(),
						depositId, orderDate, mstaff,depositId);
				customerCashPosting.performBusiness(em);
				
				// The same total is also credited to the customer through CustomerCreditOperation,
				// with the deposit id as reference.
				CustomerCreditOperation.CreditCustomer creditCustomer = new CustomerCreditOperation.CreditCustomer(totalAmountDeposited, depositId, 
						customer.getId(), L.say("Customer Deposited Payment For Order #1",
								new String[]{depositId}), mstaff, orderDate);
				creditCustomer.performBusiness(em);	

		
		return totalAmountDeposited;
	}
	
}
