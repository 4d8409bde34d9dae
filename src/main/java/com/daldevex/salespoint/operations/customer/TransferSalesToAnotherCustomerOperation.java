/*
 * Moves every record tied to one customer onto another within a single entity manager, and can
 * then delete the source customer. The constructor only stores the two customers and two flags,
 * and performBusiness does all the work. It may first append the source's mobile number to the
 * target's. It then moves credits, sales, sales packs, bonus history, measurements and account
 * chart references. Each record is reloaded with em.find before it is changed, so the updates
 * apply to managed entities. Deletion happens only at the end, after all reassignments.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerAttributes;
import com.daldevex.salespoint.entities.CustomerBonus;
import com.daldevex.salespoint.entities.CustomerCredit;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.customer.bonus.SumPointsForCustomer;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class TransferSalesToAnotherCustomerOperation extends AbstractWriteDataOperation {
	private Customer fromCust;
	private Customer toCust;
	private boolean removeAfterTransfer;
	private boolean transferGSM;
	/**
	 * Only the ids of the two customers are used later; both are reloaded from the entity manager
	 * in performBusiness.
	 */
	public TransferSalesToAnotherCustomerOperation(Customer fromCust,Customer toCust, boolean removeAfterTransfer,boolean transferGSM) {
		this.fromCust=fromCust;
		this.toCust=toCust;
		this.removeAfterTransfer=removeAfterTransfer;
		this.transferGSM=transferGSM;
	}
	
	@Override
	public void performBusiness(EntityManager em) throws Exception{
		// Reloading makes the setters below act on managed instances, so changes are persisted
		// without an explicit merge.
		Customer mFromCust=em.find(Customer.class, fromCust.getId());
		Customer mToCust=em.find(Customer.class,toCust.getId());
		if (transferGSM) {
			if (mFromCust.getMobilePhone()!=null) {
				// Numbers are joined with a comma. If the target has "555" and the source has
				// "777", the result is "555,777". If the target has none, it simply takes "777".
				mToCust.setMobilePhone(mToCust.getMobilePhone()==null ? mFromCust.getMobilePhone() : mToCust.getMobilePhone()+","+mFromCust.getMobilePhone());
			}
		}
		// The timestamp is updated whether or not a phone number was copied.
		mToCust.setLastUpdatedTime(new Date());
			
		
		List<Long>credits=new CustomerCreditOperation.ListCustomerCreditIdsForCustomerOperation(mFromCust.getId()).performBusiness(em);
		for (Long customerCredit : credits) {
			CustomerCredit cc=em.find(CustomerCredit.class, customerCredit);
			cc.setCustomer(mToCust);
				}
				
				//Customer Sales
		List<Sales>fromSales=em.createQuery("SELECT s FROM Sales s JOIN s.customer c WHERE c.id=:id")
			.setParameter("id", mFromCust.getId()).getResultList();
		for (Sales sales : fromSales) {
			Sales msales=em.find(Sales.class, sales.getId());
			// The stored customer name text is overwritten with the target's name, so the sale's
			// displayed customer matches its new owner.
			msales.setCustomerInfo(mToCust.getCustomerName());
			msales.setCustomer(null);
			msales.setCustomer(mToCust);
				}
//		transfer Sales Packs
		List<SalesPack>salesPacks=em.createQuery("SELECT m FROM Customer c JOIN c.salesPacks m WHERE c.id=:id")
			.setParameter("id", mFromCust.getId()).getResultList();
		for (SalesPack salesPack : salesPacks) {
			SalesPack msales=em.find(SalesPack.class, salesPack.getId());
			msales.setCustomer(null);
			msales.setCustomer(mToCust);
				}
//		transfer Bonuses
		List<CustomerBonus>bonueses=new SumPointsForCustomer.ListBonusesHistoryForCustomer(mFromCust.getId()).performBusiness(em);
		for (CustomerBonus bonuese : bonueses) {
			CustomerBonus msales=em.find(CustomerBonus.class, bonuese.getId());
			msales.setCustomer(mToCust);
		}

//		transfer Measurements
		List<CustomerAttributes>measurements=em.createQuery("SELECT m FROM Customer c JOIN c.measurements m WHERE c.id=:id")
			.setParameter("id", mFromCust.getId()).getResultList();
		for (CustomerAttributes measurementUnit : measurements) {
			CustomerAttributes munit = em.find(CustomerAttributes.class, measurementUnit.getId());
			// Measurements belong to the customer's collection, so they are moved by removing them
			// from one collection and adding them to the other, not by setting a field on the
			// attribute.
			mFromCust.getMeasurements().remove(munit);
			mToCust.getMeasurements().add(munit);
		}
		AccountsManager.ListAccountByDomainClassOperation liscisacc=new AccountsManager.ListAccountByDomainClassOperation(Customer.class, mFromCust.getId());
		List<ShopAccountChart> charts = liscisacc.performBusiness(em);
		for (ShopAccountChart chart : charts) {
			ShopAccountChart ichart = em.find(ShopAccountChart.class, chart.getId());
			// Both the numeric trace id and its string form are rewritten; for target id 42 they
			// become 42 and "42".
			ichart.setEntryTraceDbId(mToCust.getId());
			ichart.setEntryTraceRef(""+mToCust.getId());
		}
		
		// This runs after every reassignment above. Clearing addedBy and customerClub detaches
		// those links before the source customer is removed.
		if (removeAfterTransfer) {
			mFromCust.setAddedBy(null);
			mFromCust.setCustomerClub(null);
			em.remove(mFromCust);
		}
			}

}
