/*
 * Deletes a customer while keeping its sales history. Invoices, sales and sales packs are
 * reassigned to the customer record obtained for the admin staff user. The customer's credits,
 * attribute rows and bonus rows are removed before the customer itself. Every step uses the one
 * EntityManager passed in, so reassignments and removals sit in the same persistence context.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerAttributes;
import com.daldevex.salespoint.entities.CustomerBonus;
import com.daldevex.salespoint.entities.CustomerCredit;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class RemoveCustomerOperation extends AbstractWriteDataOperation {

	private Customer customer;

	@Override
	public void performBusiness(EntityManager em) throws Exception {
		// The customer is reloaded by id so that every change applies to a managed instance, not
		// to the object given to the constructor.
		Customer cust = em.find(Customer.class, customer.getId());

		cust.setCustomerClub(null);
		cust.setParent(null);

		List<Sales> allcustomerSales = new ListSalesTaggedWithCustomerOperation(
				customer).performBusiness(em);

		// The admin user's customer record becomes the new owner of each invoice, sale and sales
		// pack the removed customer had.
		UserKeys admin = new LoadAdminUserOperation().performBusiness(em);
		Customer aa = new StaffAsCustomerOperation(admin).performBusiness(em);

		List<CustomerInvoice> invoicelist = getQuery(
				em,
				"SELECT i FROM CustomerInvoice i WHERE i.customer.id=:cid")
				.setParameter("cid", cust.getId()).getResultList();

		for (CustomerInvoice customerInvoice : invoicelist) {
			CustomerInvoice mcustomerInvoice = em.find(CustomerInvoice.class,
					customerInvoice.getId());
			mcustomerInvoice.setCustomer(aa);
			mcustomerInvoice.setCustomerInfo(aa.getCustomerName());

		}

		for (Sales allcustomerSale : allcustomerSales) {
			Sales custsales = em.find(Sales.class, allcustomerSale.getId());
			custsales.setCustomer(aa);
			// The customer info, credit, loyalty points and reward on each reassigned sale are
			// reset to "N/A" or zero, so the sale keeps no value tied to the removed customer.
			custsales.setCustomerInfo("N/A");
			custsales.setCustomerCredit(0L);
			custsales.setLoyaltyPoints(0);
			custsales.setLoyaltyReward(0L);
		}
		List<SalesPack> allsalesitems = cust.getSalesPacks();
		for (SalesPack allsalesitem : allsalesitems) {
			SalesPack custsalesitem = em.find(SalesPack.class, allsalesitem.getId());
			custsalesitem.setCustomer(aa);
		}

		// Each credit, attribute and bonus row has its customer link cleared and is then removed,
		// so no remaining row points at the customer removed last.
		List<CustomerCredit> cCredits = cust.getCredits();
		for (CustomerCredit customerCredit : cCredits) {
			customerCredit.setCustomer(null);
			em.remove(customerCredit);
		}

		List<CustomerAttributes> attrs = cust.getMeasurements();
		for (CustomerAttributes customerAttributes : attrs) {
			customerAttributes.setCustomer(null);
			em.remove(customerAttributes);
		}

		List<CustomerBonus> bonuses = cust.getCustomerBonuss();
		for (CustomerBonus customerBonus : bonuses) {
			customerBonus.setCustomer(null);
			em.remove(customerBonus);
		}

		em.remove(cust);

	}

	public RemoveCustomerOperation(Customer customer) {
		this.customer = customer;
	}

}
