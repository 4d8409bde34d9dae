package com.daldevex.salespoint.operations.invoicing;

import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.CustomerWayBillLineEntry;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds beans for the part of an invoice that is still undelivered. The returned beans carry the
 * pack id as outgoing audit reference.
 */
public class CreateSalesPackBeanFromInvoiceOperation {

	private CustomerInvoice invoice;
	
	public CreateSalesPackBeanFromInvoiceOperation(final CustomerInvoice invoice){
		this.invoice = invoice;
	}
	
	public List<SalesPackBean> getSalesPackBean() {
		
		final List<SalesPack> items = new ListItemsUnderInvoiceOperation(invoice).operate();
		final List<CustomerWayBillLineEntry> bills = new CheckIfInvoiceDeliveredOperation.ListWayBillsForInvoiceOperation(invoice).operate();
		
		final List<SalesPackBean> invoicePacks = new ArrayList<SalesPackBean>();
		
		// if not delivered, then fine
		if(bills.isEmpty()){
			// With no waybills at all, every pack is listed at its full quantity.
			for(final SalesPack salesPack:items){
				
				final ShopItemView item = 
						new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();
				
				final SalesPackBean sbean = new SalesPackBean(item, salesPack.getUnitItemPrice());
				sbean.setOutGoingAuditRefId(salesPack.getId());
				sbean.setQuantity(salesPack.getQuantity());
				invoicePacks.add(sbean);
			}
			// return after completing the test for not delivered invoices
			return invoicePacks;
		}
		
		//same as above,but check for packs not delivered at all
		final List<SalesPack> deliveredPacks = new ArrayList<SalesPack>();
		final List<SalesPack> unDeliveredPacks = new ArrayList<SalesPack>();
		
		// the wayBill bit
		for(final CustomerWayBillLineEntry customerWayBillLineEntry:bills){

			final SalesPack relatedBill = customerWayBillLineEntry.getPack();

			// each pack is handled once, against the total delivered over all its lines
			if(deliveredPacks.contains(relatedBill)){
				continue;
			}

			// A pack with any waybill line counts as delivered, even when delivery was partial.
			deliveredPacks.add(relatedBill);

			// partly delivered packs: add the remaining quantity
			final double delivered = totalDelivered(relatedBill, bills);
			if((items.contains(relatedBill))
			   && ((relatedBill.getQuantity() > delivered))
				){

				// For example, a pack of 10 with 4 delivered gives a bean for 6. A fully delivered
				// pack adds nothing.
				final Double qtyRemain = relatedBill.getQuantity() - delivered;
				
				final ShopItemView item = 
						new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(relatedBill.getId()).operate();
				
				final SalesPackBean sbean = new SalesPackBean(item, relatedBill.getUnitItemPrice());
				sbean.setOutGoingAuditRefId(relatedBill.getId());
				sbean.setQuantity(qtyRemain);
				invoicePacks.add(sbean);
			}
		}
		
		// see if some sales have not been delivered at all
		for(final SalesPack salesPack:items){
			// Packs with no waybill line at all are listed at their full quantity.
			if(!deliveredPacks.contains(salesPack)){
				unDeliveredPacks.add(salesPack);
			}
		}
		
		// add them to the list
		for(final SalesPack salesPack:unDeliveredPacks){
		
			final ShopItemView item = 
					new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();
			
			final SalesPackBean sbean = new SalesPackBean(item, salesPack.getUnitItemPrice());
			sbean.setOutGoingAuditRefId(salesPack.getId());
			sbean.setQuantity(salesPack.getQuantity());
			
			invoicePacks.add(sbean);
			
		}
		
		// this is a composite of the two lists of invoiced - not delivered and partly delivered
		return invoicePacks;
	}

	private static double totalDelivered(final SalesPack pack, final List<CustomerWayBillLineEntry> bills){
		double total = 0;
		for(final CustomerWayBillLineEntry line:bills){
			if(pack.equals(line.getPack())){
				total += line.getQtyDelivered();
			}
		}
		return total;
	}
	
}
