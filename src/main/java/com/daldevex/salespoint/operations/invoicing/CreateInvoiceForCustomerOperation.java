/*
 * Creates, cancels and looks up customer invoices through JPA. The main operation clears an
 * existing invoice's stored packs, persists or merges the invoice, attaches the managed customer
 * and staff, and then links already stored SalesPacks, found by each bean's audit trace id, with
 * their price, discount, VAT, quantity and delivery values. The nested classes cancel an invoice
 * by zeroing it and removing its packs, list a customer's invoices with the newest first, and load
 * an invoice or its customer by reference or id. The two customer lookups return null on any
 * failure.
 */
package com.daldevex.salespoint.operations.invoicing;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class CreateInvoiceForCustomerOperation extends AbstractWriteDataOperation{
	
	/**
	 * Not final because it is replaced by the managed instance that merge returns.
	 */
	private CustomerInvoice invoice;
	private final Customer customer;
	private List<SalesPackBean> viewList;
	private UserKeys staff;

	public CreateInvoiceForCustomerOperation(CustomerInvoice invoice,Customer customer,List<SalesPackBean> viewList,UserKeys staff) {
		super();
		this.invoice = invoice;
		this.customer=customer;
		this.viewList=viewList;
		this.staff=staff;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
		// Customer and staff are reloaded by id so that managed instances are linked to the
		// invoice.
		Customer mcust=em.find(Customer.class, customer.getId());
		UserKeys ukey=em.find(UserKeys.class, staff.getId());
		if(invoice.getId()==null){
			invoice.setInvoiceItems(new ArrayList<SalesPack>());
		}
		else{
			//Remove all DB list items now and then add the loaded list items afresh.
			List<SalesPack> oldviewList=new ArrayList<SalesPack>(new InvoiceOperations.ListSalesPackForInvoiceOperation(invoice).performBusiness(em));
			for(SalesPack iPack:oldviewList){
				SalesPack salesPack=em.find(SalesPack.class, iPack.getId());
				Global.log(this, "Removing Item : "+salesPack);
				salesPack.setCustomerInvoice(null);
				salesPack.setSales(null);
				salesPack.setSalesDeposit(null);
				salesPack.setApprovedBy(null);
				em.remove(salesPack);
			}
			oldviewList.clear();
			invoice.setInvoiceItems(new ArrayList<SalesPack>());
		}
		if(invoice.getId()==null){
            em.persist(invoice);
        }
        else{
            // Reassigning to the merge result means the customer, staff and pack additions below
            // change the managed invoice.
            invoice = em.merge(invoice);
        }

        invoice.setCustomer(mcust);
        invoice.setStaff(ukey);


        for(SalesPackBean salesPackBean: viewList){
        	// The pack must already exist under the bean's audit trace id; em.find returns null
        	// for an unknown id, and the next setter then throws.
        	SalesPack pack = em.find(SalesPack.class, salesPackBean.getAuditTraceId());
        	ShopItemView iview=salesPackBean.getItem();
        	ShopItem item = iview.loadFreshItemObject(em);
        	pack.setCustomerInvoice(invoice);
        	pack.setAuditType(AuditTypes.INVOICED);
        	pack.setUnitItemPrice(salesPackBean.getUnitBalance());
        	pack.setUnitItemDiscount(salesPackBean.getUnitDiscount());
        	pack.setUnitItemDiscountExact(salesPackBean.getUnitDiscountAmountExact());
        	pack.setUnitItemVatAmount(salesPackBean.getUnitVatAmount());
        	pack.setUnitItemVatAmountExact(salesPackBean.getUnitVatAmountExact());
        	Calendar c=Calendar.getInstance();
        	c.add(Calendar.DATE, salesPackBean.getDeliveryPeriodInDays());
        	pack.setLastUpdatedTime(new Date());
        	pack.setTotalDeliveryInDays(salesPackBean.getDeliveryPeriodInDays());
        	pack.setQuantity(salesPackBean.getQuantity());
        	// Every pack takes the invoice's estimated delivery date, while the bean's delivery
        	// period is stored only as a day count.
        	pack.setEstimatedDeliveryDate(invoice.getEstimatedDeliveryDate());
        	pack.setItem(item);
        	pack.setApprovedBy(staff);
        	// Adds to the list that was set empty above, so the invoice ends up holding only these
        	// packs.
        	invoice.getInvoiceItems().add(pack);
        }
	}

	/**
	 * Cancels rather than deletes: the invoice row stays, marked closed, treated and CANCELLED
	 * with zeroed totals and no customer or staff, while its packs are removed.
	 */
	public static final class DeleteInvoiceOperation extends AbstractWriteDataOperation{
		
		private CustomerInvoice invoice;

		public DeleteInvoiceOperation(CustomerInvoice invoice) {
			super();
			this.invoice = invoice;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			// An unknown id makes find return null, and the next setter then throws.
			CustomerInvoice ci=em.find(CustomerInvoice.class, invoice.getId());
			ci.setApproved(false);
			ci.setInvoiceClosed(true);
			ci.setTotalItems(0d);
			ci.setTotalVat(0l);
			ci.setSynchedOnline(false);
			ci.setTotalItemsUnitCount(0d);
			ci.setTotalDiscount(0l);
			ci.setTotalCostofItems(0l);
			ci.setInvoiceStatus("CANCELLED");
			ci.setTreated(true);
			ci.setQuickInvoice(false);
			ci.setCustomer(null);
			List<SalesPack> packs=ci.getInvoiceItems();
			// Each pack is cut loose from invoice, sales, approver and assignee before it is
			// removed.
			for(SalesPack pack: packs){
				pack.setCustomerInvoice(null);
				pack.setSales(null);
				pack.setApprovedBy(null);
				pack.setAssignedTo(null);
				em.remove(pack);
			}
			ci.setInvoiceItems(null);
			ci.setStaff(null);
			em.merge(ci);
		}
		
		
	}

	public static final class ListInvoicesForCustomerOperation extends AbstractReadListOperation<CustomerInvoice>{
		
		private Customer cust;
		

		public ListInvoicesForCustomerOperation(Customer cust) {
			super();
			this.cust = cust;
		}


		@Override
		public List<CustomerInvoice> performBusiness(EntityManager em)  throws Exception {
			// Sorted newest first by invoiceTime; the inner JOIN skips invoices with no customer,
			// which includes invoices cancelled by DeleteInvoiceOperation.
			return getQuery(em, "SELECT i FROM CustomerInvoice i JOIN i.customer c WHERE c.id=:cid ORDER BY i.invoiceTime DESC")
					.setParameter("cid", cust.getId())
					.getResultList();
		}
		
	}


	public static final class LoadCustomerInvoiceByRefOperation extends AbstractReadDataOperation<CustomerInvoice>{
		
		private String invoiceRef;

		public LoadCustomerInvoiceByRefOperation(String invoiceRef) {
			super();
			this.invoiceRef = invoiceRef;
		}


		@Override
		public CustomerInvoice performBusiness(EntityManager em) throws Exception {
			// getSingleResult throws when no invoice or more than one invoice has this reference,
			// and the exception reaches the caller.
			CustomerInvoice inv=(CustomerInvoice)getQuery(em, "SELECT i FROM CustomerInvoice i WHERE i.invoiceReference=:ref")
					.setParameter("ref", invoiceRef)
					.getSingleResult();
			return inv;
		}
		
	}

	public static final class LoadCustomerForInvoiceOperation extends AbstractReadDataOperation<Customer>{
		
		private String invoiceRef;

		public LoadCustomerForInvoiceOperation(String invoiceRef) {
			super();
			this.invoiceRef = invoiceRef;
		}


		@Override
		public Customer performBusiness(EntityManager em) throws Exception {
			// Any failure here (no match, several matches, or an invoice with no customer) returns
			// null instead of throwing.
			try{
				CustomerInvoice inv=(CustomerInvoice)getQuery(em, "SELECT i FROM CustomerInvoice i WHERE i.invoiceReference=:ref")
						.setParameter("ref", invoiceRef)
						.getSingleResult();
				Customer c = inv.getCustomer();
				return em.find(Customer.class, c.getId());
			}
			catch(Exception e){
				return null;
			}
		}
		
	}

	public static final class LoadCustomerForInvoiceByIdOperation extends AbstractReadDataOperation<Customer>{
		
		private Long invoiceRef;

		public LoadCustomerForInvoiceByIdOperation(Long invoiceRef) {
			super();
			this.invoiceRef = invoiceRef;
		}


		@Override
		public Customer performBusiness(EntityManager em) throws Exception {
			try{
				// Same lookup by primary key; an unknown id gives null through the catch below.
				CustomerInvoice inv=(CustomerInvoice)getQuery(em, "SELECT i FROM CustomerInvoice i WHERE i.id=:ref")
						.setParameter("ref", invoiceRef)
						.getSingleResult();
				Customer c = inv.getCustomer();
				return em.find(Customer.class, c.getId());
			}
			catch(Exception e){
				return null;
			}
		}
		
	}


}
