/*
 * Records a delivery against an invoice. performBusiness counts the invoice's existing waybill
 * line entries to derive a new waybill number. It then persists one line entry for each delivered
 * bean, linked to that bean's pack and to the invoice. Call the getters only after performBusiness
 * has run.
 */
package com.daldevex.salespoint.operations.invoicing;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.CustomerWayBillLineEntry;
import com.daldevex.salespoint.entities.SalesPack;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class CreateWayBillForInvoiceOperation extends AbstractWriteDataOperation {
	private CustomerInvoice invoice;
	private List<SalesPackBean> deliveredItems;
	private List<CustomerWayBillLineEntry> wayBillEntryList;
	private String wayBillNo;

	public CreateWayBillForInvoiceOperation(
			final CustomerInvoice invoice,
			final List<SalesPackBean> deliveredItems) {
		this.invoice = invoice;
		this.deliveredItems = deliveredItems;
	}
	
	public String getWayBillNo(){
		return this.wayBillNo;
	}

	public List<CustomerWayBillLineEntry> getWayBillEntryList(){
		// Returns a copy, so callers cannot change the stored list. The field is null until
		// performBusiness runs.
		return new ArrayList<CustomerWayBillLineEntry>(wayBillEntryList);
	}

	@Override
	public void performBusiness(final EntityManager em) throws Exception {
		
		final CustomerInvoice mInvoice = em.find(CustomerInvoice.class, invoice.getId());
		
		Long count = 0L;
		try{
		// This counts line entries, not waybills. If the query fails, the count stays 0.
		count = (Long) getQuery(em, "SELECT COUNT(w) FROM CustomerWayBillLineEntry w JOIN w.customerInvoice i WHERE i.id=:iid")
				.setParameter("iid", mInvoice.getId())
				.getSingleResult();
		}catch(final Exception e){}
		
		this.wayBillEntryList = new ArrayList<CustomerWayBillLineEntry>();
		// The number is built by string concatenation. For example, reference "A10" with 3 earlier
		// lines gives "A104".
		this.wayBillNo = invoice.getInvoiceReference()+(count+1);
		
		for(final SalesPackBean salesPackBean:deliveredItems){
			final CustomerWayBillLineEntry wayBill = new CustomerWayBillLineEntry();
			
			// The pack is found by the bean's audit trace id. The quantity recorded comes from the
			// bean's deliver quantity, not from the pack.
			final SalesPack sPack = em.find(SalesPack.class, salesPackBean.getAuditTraceId());
			
			wayBill.setQtyDelivered(salesPackBean.getDeliverQty());
			wayBill.setWayBillNo(this.wayBillNo);
			wayBill.setItemInfo(sPack.getItem().getItemDescription());
			wayBill.setWayBillDate(new Date());
			wayBill.setWayBillCreateTime(new Date());
			wayBill.setWayBillInvoiceTrace(invoice.getInvoiceReference());
			
			em.persist(wayBill);
			// The entry is already managed after persist, so these links set afterwards are still
			// saved.
			wayBill.setPack(sPack);
			wayBill.setCustomerInvoice(mInvoice);
			//update list for printing
			wayBillEntryList.add(wayBill);
		}
		
	}
}
