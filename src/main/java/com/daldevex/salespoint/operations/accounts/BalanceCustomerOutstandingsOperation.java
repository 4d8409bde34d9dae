/*
 * Checks whether a sale is fully paid and, if its ledger still shows a negative net, zeroes the
 * sale balance and posts an offsetting accounts-receivable credit. Payments for the sale are
 * summed and compared with the aggregate minus the discount. Only when they cover it are the
 * customer debt operation and the net of entries under the cart number run. Nothing is written
 * when the sale is underpaid.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.sales.ListPaymentTracksForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadCustomerForSalesOperation;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class BalanceCustomerOutstandingsOperation extends AbstractWriteDataOperation {

	private Sales sales;
	
	
	public BalanceCustomerOutstandingsOperation(Sales sales){
		this.sales=sales;
	}
	
	@Override
	public void performBusiness(EntityManager em) throws Exception {
		List<PaymentTrack> payments=new ListPaymentTracksForSalesOperation(sales).performBusiness(em);
		Customer c=new LoadCustomerForSalesOperation(sales.getId()).performBusiness(em);
		
		long total=0L;
		for(PaymentTrack pack:payments){
			// Sums amountValid over the sale's payment tracks; with no payments the total stays 0.
			total+=pack.getAmountValid();
		}
		
		System.out.println("Total Paid: " + total);
		System.out.println("Total  : " + (sales.getSalesAggregate() - sales.getTotalDiscount()));
		// Full payment means paid ≥ aggregate − discount: for an aggregate of 10000 and a discount
		// of 500, 9500 or more passes.
		if(total>=(sales.getSalesAggregate()-sales.getTotalDiscount())){
			Long totalDebit=0L-(new CustomerCreditOperation.CalculateCustomerDebtOperation(c).performBusiness(em));
			Long netoftransaction=new AccountsManager.SumAccountsByTransaction(sales.getCartNumber()).performBusiness(em);
			System.out.println("Net transactions: "+ netoftransaction);
			System.out.println("Net totalDebit: "+ totalDebit);
			// Only a negative net leads to an adjustment; a net of zero or more leaves the sale
			// and ledger untouched, though the flush still runs.
			if(netoftransaction < 0){
				sales.setBalance(0L);
				em.merge(sales);
				ShopAccountChart chart=new ShopAccountChart();
				String entryDesciption="Adjusted entries";
				String subHeading=sales.getCartNumber();
				boolean creditCheckValue=true;
				// The entry uses the net's magnitude, so a net of -300 gives a receivable credit
				// of 300 whose transaction id is the cart number.
				Long amount=Math.abs(netoftransaction.longValue());
				ShopAccountType accType=ShopAccountType.ACCOUNT_RECEIVABLE;
				chart.setAccountType(accType);
				chart.setAccountName(accType.getDescribeInfo());
				chart.setAccountId(accType.getAccountId());
				chart.setAccountClass(accType.getAccClass().name());
				chart.setAmount(amount);
				chart.setDebit(!creditCheckValue);
				chart.setCredit(creditCheckValue);
				chart.setAccountId(accType.getAccountId());
				if(creditCheckValue){
					chart.setDebitAmount(0L);
					chart.setCreditAmount(amount);
				}else{
					chart.setDebitAmount(amount);
					chart.setCreditAmount(0L);
				}
				chart.setEntryDate(new Date());
				chart.setEntryTime(new Date());
				chart.setEntryTraceDbId(c.getId());
				chart.setEntryTraceRef(subHeading);
				chart.setEntryRemarks(entryDesciption);
				chart.setEntryDomainName(Customer.class.getSimpleName());
				String entryId=CommonRandomNoUtils.generateKey(17);
				chart.setEntryId(entryId);
				chart.setTransactionId(sales.getCartNumber());
				em.persist(chart);
			}
			em.flush();
		}
	}
}
