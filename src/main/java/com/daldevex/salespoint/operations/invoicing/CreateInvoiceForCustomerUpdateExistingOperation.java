/*
 * Saves a customer invoice and brings its sales packs in line with a list of beans from the
 * caller. performBusiness first persists or merges the invoice and reloads the customer and staff.
 * It then takes a snapshot of the packs and barcodes already loaded for the invoice. For each bean
 * it creates or loads a pack, copies pricing and delivery fields onto it, and records the beans
 * whose quantity is new or higher in updatedList. Packs left in the snapshot are unlinked and
 * marked removed. The nested operations delete an invoice with its packs, list a customer's
 * invoices, and look up an invoice or its customer by reference or id.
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
import com.daldevex.salespoint.operations.sales.beans.CreateOutGoingSalesItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

public class CreateInvoiceForCustomerUpdateExistingOperation extends AbstractWriteDataOperation {
	
	/**
	 * After performBusiness this field holds the managed instance: merge returns a managed copy,
	 * and the field is reassigned to it.
	 */
	private CustomerInvoice invoice;
	private final Customer customer;
	private List<SalesPackBean> viewList;
	private UserKeys staff;
	
	/**
	 * Null until performBusiness runs. After that it holds only the beans that introduce a new
	 * barcode or raise an existing quantity.
	 */
	private List<SalesPackBean> updatedList;

	public CreateInvoiceForCustomerUpdateExistingOperation(
			final CustomerInvoice invoice,
			final Customer customer,
			final List<SalesPackBean> viewList,
			final UserKeys staff) {
		
		this.invoice = invoice;
		this.customer = customer;
		this.viewList = viewList;
		this.staff = staff;
	}
	
	/**
	 * Call only after performBusiness. Each bean in the list has its difference quantity set.
	 */
	public List<SalesPackBean> getUpdatedList(){
		return updatedList;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
		
		// Reload
		final Customer mcust = em.find(Customer.class, customer.getId());
		final UserKeys ukey = em.find(UserKeys.class, staff.getId());
		
		// A new invoice starts with an empty item list so that it can be persisted with no packs.
		if(invoice.getId() == null){
			invoice.setInvoiceItems(new ArrayList<SalesPack>());
		}
        invoice.setApproved(true);
		
		// write before alerts
		if(invoice.getId() == null){
			// persist makes the caller's own object managed. An existing invoice is merged
			// instead, so that later setters act on the managed copy.
			em.persist(invoice);
		}
		else{
			invoice = em.merge(invoice);
		}
		
		// items whose quantities are new or increased
		updatedList = new ArrayList<SalesPackBean>();
		
		// start update operation
		invoice.setCustomer(mcust);
		// The customer name is copied onto the invoice as text, alongside the reference to the
		// reloaded customer.
		invoice.setCustomerInfo(mcust.getCustomerName());
		invoice.setStaff(ukey);
		
		// update invoice items now
		final List<SalesPack> oldviewList = new ArrayList<SalesPack>(
				new InvoiceOperations.ListSalesPackForInvoiceOperation(invoice).performBusiness(em));
		final List<String> oldviewListStr = new ArrayList<String>(
				new InvoiceOperations.ListSalesPackBarcodesForInvoiceOperation(invoice).performBusiness(em));
		// Maps each old barcode to its old quantity. If two old packs share a barcode, the later
		// one overwrites the earlier one.
		final Map<String, Double> aff = new HashMap<String, Double>();
		for(final SalesPack salesPack:oldviewList){
			// add to map
			aff.put(salesPack.getBarcode(), salesPack.getQuantity());
		}
		
		

		System.out.println("Old List: "+oldviewList);

		// Each bean is reconciled in turn. A bean without an audit trace id gets a fresh pack from
		// the outgoing sales operation; otherwise its existing pack is loaded by that id.
		for(final SalesPackBean salesPackBean:viewList){

			final ShopItemView iview = salesPackBean.getItem();
			final ShopItem item = iview.loadFreshItemObject(em);

			// prepare to persist the alerts
			System.out.println("Loading id with: "+salesPackBean.getAuditTraceId()+" for item "+iview.getItemDescription());
			final SalesPack pack;

			// new pack
			if(salesPackBean.getAuditTraceId() == null){
				// this is a new addition. Create a new SalesPack and add it here
				final CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(
						salesPackBean, ukey, iview, salesPackBean.getQuantity(), 
						ukey.getStaffId(), iview.isCheckedOnline());
				outgoingcall.performBusiness(em);
				pack = outgoingcall.getOutGoing();
			}
			else{
				pack = em.find(SalesPack.class, salesPackBean.getAuditTraceId());
			}

			pack.setCustomerInvoice(invoice);
			pack.setItemDescription(item.getItemDescription()); //cache
			pack.setCacheDesc(item.getCacheDesc());
			pack.setAuditType(AuditTypes.INVOICED);

			// A barcode that is not in the snapshot counts in full. For example, a new line of 4
			// units gets a difference of 4.
			if(!oldviewListStr.contains(pack.getBarcode())){
				System.out.println("Adding new products for alerts..."+salesPackBean.getItem().getItemDescription());
				// then we have a new product
				salesPackBean.setDiffQtyBtwOldNewOrders(salesPackBean.getQuantity());
				updatedList.add(salesPackBean);
			}
			if(oldviewListStr.contains(pack.getBarcode())){
				final Double old1 = aff.get(pack.getBarcode());
				System.out.println("Checkign for new quantities for alerts..."+salesPackBean.getItem().getItemDescription());
				System.out.println("Qty Old: "+old1);
				System.out.println("Qty New: "+salesPackBean.getQuantity());

				// new quantities. Add to update list.
				if(salesPackBean.getQuantity() > old1){
					final Double diffaty = salesPackBean.getQuantity() - old1;
					salesPackBean.setDiffQtyBtwOldNewOrders(diffaty);
					System.out.println("Diff; "+diffaty);
					updatedList.add(salesPackBean);
				}
			}

			// Unit price, discount and VAT values on the pack are overwritten from the bean every
			// time, for both new and existing packs.
			pack.setUnitItemPrice(salesPackBean.getUnitBalance());
			pack.setUnitItemDiscount(salesPackBean.getUnitDiscount());
			pack.setUnitItemDiscountExact(salesPackBean.getUnitDiscountAmountExact());
			pack.setUnitItemVatAmount(salesPackBean.getUnitVatAmount());
			pack.setUnitItemVatAmountExact(salesPackBean.getUnitVatAmountExact());

			final Calendar c = Calendar.getInstance();
			c.add(Calendar.DATE, salesPackBean.getDeliveryPeriodInDays());

			pack.setLastUpdatedTime(new Date());
			pack.setTotalDeliveryInDays(salesPackBean.getDeliveryPeriodInDays());
			pack.setQuantity(salesPackBean.getQuantity());
			pack.setEstimatedDeliveryDate(invoice.getEstimatedDeliveryDate());
			pack.setItem(item);
			pack.setApprovedBy(staff);
			// pack is now part of the sales: remove from the old list!
			if(oldviewList.contains(pack)){
				// This relies on SalesPack equality. After the loop, oldviewList holds only the
				// packs that no bean references any more.
				oldviewList.remove(pack);
			}
		}

		// removed: the old list! these packs are now obsolete!
		for(final SalesPack iPack:oldviewList){

			// Leftover packs are reloaded and detached from the invoice, sales, item and deposit,
			// then marked "Removed". They are not deleted.
			final SalesPack salesPack = em.find(SalesPack.class, iPack.getId());

			Global.log(this, "Removing Item : "+salesPack);

			salesPack.setCustomerInvoice(null);
			salesPack.setSales(null);
			salesPack.setItem(null);
			salesPack.setRemarks("Removed");
			salesPack.setAuditType(AuditTypes.NULL);
			salesPack.setSalesDeposit(null);

			salesPack.setApprovedBy(ukey);

		}

	}
	
	/**
	 * Removes an invoice together with every pack in its item list. The packs are unlinked and
	 * removed first, then the invoice is cleared and removed.
	 */
	public static final class DeleteInvoiceOperation extends AbstractWriteDataOperation{
		
		private CustomerInvoice invoice;
		
		public DeleteInvoiceOperation(CustomerInvoice invoice){
			this.invoice = invoice;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			
			// The caller's invoice is used only for its id; all changes go to the reloaded entity.
			CustomerInvoice ci = em.find(CustomerInvoice.class, invoice.getId());
			ci.setCustomer(null);
			
			List<SalesPack> packs = ci.getInvoiceItems();
			for(SalesPack salesPack:packs){
				salesPack.setCustomerInvoice(null);
				salesPack.setSales(null);
				salesPack.setApprovedBy(null);
				em.remove(salesPack);
			}
			
			ci.setInvoiceItems(null);
			ci.setStaff(null);
			em.remove(ci);
		}
		
	}

	/**
	 * Returns all invoices of the given customer, matched by customer id, with the newest
	 * invoiceTime first.
	 */
	public static final class ListInvoicesForCustomerOperation extends AbstractReadListOperation<CustomerInvoice>{
		
		private Customer cust;
		
		public ListInvoicesForCustomerOperation(Customer cust){
			this.cust = cust;
		}

		@Override
		public List<CustomerInvoice> performBusiness(EntityManager em)
				throws Exception {
			
			return getQuery(em, "SELECT i FROM CustomerInvoice i JOIN i.customer c WHERE c.id=:cid ORDER BY i.invoiceTime DESC")
					.setParameter("cid", cust.getId())
					.getResultList();
		}
		
	}
	
	public static final class LoadCustomerInvoiceByRefOperation extends AbstractReadDataOperation<CustomerInvoice>{
		
		private String invoiceRef;
		
		public LoadCustomerInvoiceByRefOperation(String invoiceRef){
			this.invoiceRef = invoiceRef;
		}

		@Override
		public CustomerInvoice performBusiness(EntityManager em)
				throws Exception {
			
			// getSingleResult throws if no invoice or more than one invoice has this reference.
			// Nothing is caught here, so the caller receives the exception.
			CustomerInvoice inv = (CustomerInvoice) getQuery(em, "SELECT i FROM CustomerInvoice i WHERE i.invoiceReference=:ref")
					.setParameter("ref", invoiceRef)
					.getSingleResult();
			
			return inv;
		}
		
	}
	
	public static final class LoadCustomerForInvoiceOperation extends AbstractReadDataOperation<Customer>{
		
		private String invoiceRef;
		
		public LoadCustomerForInvoiceOperation(String invoiceRef){
			this.invoiceRef = invoiceRef;
		}

		@Override
		public Customer performBusiness(EntityManager em)
				throws Exception {
			// Any failure, such as no match, several matches or an invoice without a customer,
			// makes this return null instead of throwing.
			try{
				CustomerInvoice inv = (CustomerInvoice) getQuery(em, "SELECT i FROM CustomerInvoice i WHERE i.invoiceReference=:ref")
						.setParameter("ref", invoiceRef)
						.getSingleResult();
				
				Customer c = inv.getCustomer();
				
				return em.find(Customer.class, c.getId());
			}
			catch (Exception e){
				return null;
			}
		}
		
	}
	
public static final class LoadCustomerForInvoiceByIdOperation extends AbstractReadDataOperation<Customer>{
		
		private Long invoiceRef;
		
		public LoadCustomerForInvoiceByIdOperation(Long id){
			this.invoiceRef = id;
		}

		@Override
		public Customer performBusiness(EntityManager em)
				throws Exception {
			// The same lookup as above, but keyed by invoice id. It also returns null on any
			// failure.
			try{
				CustomerInvoice inv = (CustomerInvoice) getQuery(em, "SELECT i FROM CustomerInvoice i WHERE i.id=:ref")
						.setParameter("ref", invoiceRef)
						.getSingleResult();
				
				Customer c = inv.getCustomer();
				
				return em.find(Customer.class, c.getId());
			}
			catch (Exception e){
				return null;
			}
		}
		
	}

}
