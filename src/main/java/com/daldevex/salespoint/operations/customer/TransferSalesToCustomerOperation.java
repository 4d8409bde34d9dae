/*
 * Reassigns a single sale to another customer. It sets the sale's customer and its customer name
 * text, then moves the credits whose transaction id equals the sale's cart number. When the sale
 * already had a customer, it also moves the sale's payment tracks and cart items, and updates the
 * account chart rows that pointed to the former customer. All entities are reloaded with em.find
 * before they are changed, and the changes are flushed at the end.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerCredit;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopAccountChart;

import java.util.List;

import javax.persistence.EntityManager;

public class TransferSalesToCustomerOperation extends AbstractWriteDataOperation{
	private Sales sales;
	private Customer cust;
	
	public TransferSalesToCustomerOperation(Sales sales,Customer cust) {
		this.sales=sales;
		this.cust=cust;
	}
	
	@Override
	public void performBusiness(EntityManager em) throws Exception {
		Sales msales = em.find(Sales.class, sales.getId());
		// This is captured before reassignment because the account chart lookup below needs the
		// former customer's reference number and id.
		Customer formerCustomer=msales.getCustomer();
		
		Customer mToCust=em.find(Customer.class, cust.getId());
		Global.log(this,"Transfer to: "+mToCust.getCustomerName());
		msales.setCustomer(null);
		msales.setCustomer(mToCust);
		msales.setCustomerInfo(mToCust.getCustomerName());
		//transfer Credits
		List<Long>credits=getQuery(em,"SELECT c.id FROM CustomerCredit c WHERE c.transactionId=:tid")
			.setParameter("tid", msales.getCartNumber())
			.getResultList();
		// Credits are matched by cart number, not by customer, and each one gets the sale's time
		// as its transaction time.
		for (Long cid : credits) {
			Global.log(this,"Transfering Credits: "+cid);
			CustomerCredit credit=em.find(CustomerCredit.class, cid);
			credit.setCustomer(null);
			credit.setCustomer(mToCust);
			credit.setTransactionTime(msales.getSalesTime());
		
				}
		// if the sale had a former customer
		if (formerCustomer!=null) {
			// Account rows may record the former customer either by reference number or by id
			// text. For example, reference "C-10" and id 10 give "C-10" and "10".
			String formerCustRef = formerCustomer.getReferenceNo();
			String formerCustId ="" + formerCustomer.getId();
			//transfer payment tracks
			List<PaymentTrack>tracks=msales.getPaymentTracks();
			for (PaymentTrack paymentTrack : tracks) {
				paymentTrack=em.find(PaymentTrack.class, paymentTrack.getId());
				// Payment tracks store the customer's reference number, not its database id.
				paymentTrack.setCustomerId(mToCust.getReferenceNo());
					}
			//transfer sales pack
			List<SalesPack>packs=msales.getCartItems();
			for (SalesPack salesPack : packs) {
				salesPack=em.find(SalesPack.class, salesPack.getId());
				salesPack.setCustomer(null);
				salesPack.setCustomer(mToCust);
				
					}
			//transfer accounts
			List<ShopAccountChart>chartList=getQuery(em,"SELECT c FROM ShopAccountChart c WHERE c.entryTraceDbId=:ref1 AND (c.entryTraceRef=:ref2 OR c.entryTraceRef=:ref3)")
				.setParameter("ref1", msales.getId())
				.setParameter("ref2",formerCustRef)
				.setParameter("ref3",formerCustId)
					.getResultList();
			// Only rows whose trace id equals this sale's id are matched, and their reference
			// becomes the target's id as text.
			for (ShopAccountChart shopAccountChart : chartList) {
				shopAccountChart=em.find(ShopAccountChart.class, shopAccountChart.getId());
				shopAccountChart.setEntryTraceRef("" + mToCust.getId());	
					}
			
			}
		// Flushing sends the updates to the database here, so constraint errors surface within
		// this operation.
		em.flush();
			}
	

}
