/*
 * Creates the next invoice of a periodic series from a stored invoice, leaving the source invoice
 * unchanged. The next invoice date is counted from today using the source's duration metric and
 * value, and the delivery date adds the source's total delivery days to it. The new invoice is
 * persisted first, copies the source's header fields and totals, and is marked periodic, untreated
 * and not closed. Each sales pack of the source is then rebuilt from its shop item view with the
 * same quantity, the new dates and the item's current cost, and is linked to the new invoice.
 */
package com.daldevex.salespoint.operations.invoicing;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

/**
 * Creates the next periodic invoice from an existing one, copying its items
 * and shifting the dates by the invoice's duration.
 */
public class ScheduleNextInvoiceOperation extends AbstractWriteDataOperation {
	
	
	/**
	 * Id of the invoice to repeat. If em.find returns null, reading its customer throws a
	 * NullPointerException.
	 */
	private Long invoiceId;
	public ScheduleNextInvoiceOperation(Long invoiceId) {
		this.invoiceId=invoiceId;
	}
	
	

	@Override
	public void performBusiness(EntityManager em) throws Exception {
		CustomerInvoice invoice= em.find(CustomerInvoice.class, invoiceId);
		Customer mcust = invoice.getCustomer();
		UserKeys ukey=invoice.getStaff();
		
		String metricPeriod=invoice.getDurationMetric();
		Integer metricValue=invoice.getDurationValue();
		// Dates are counted from today, not from the source invoice date, so a later run moves the
		// whole schedule later.
		Date nextInvoiceDate=CommonDateUtils.getDateFromToday(metricPeriod, metricValue);
		Date nextDeliveryDate=CommonDateUtils.nextNDaysFromDate(nextInvoiceDate, invoice.getTotalDeliveryInDays());
		
		CustomerInvoice nInvoice= new CustomerInvoice();
		em.persist(nInvoice);
		
		nInvoice.setLastUpdatedTime(new Date());
		nInvoice.setDelegationInvoice(Boolean.FALSE);
		nInvoice.setDeliveryCost(invoice.getDeliveryCost());
		nInvoice.setDiscountCouponCode(invoice.getDiscountCouponCode());
		nInvoice.setAlertInvoiceByEmail(invoice.getAlertInvoiceByEmail());
		nInvoice.setDiscountPercent(invoice.getDiscountPercent());
		nInvoice.setDurationMetric(invoice.getDurationMetric());
		nInvoice.setDurationValue(invoice.getDurationValue());
		nInvoice.setEstimatedDeliveryDate(nextDeliveryDate);
		nInvoice.setInvoiceClosed(Boolean.FALSE);
		nInvoice.setInvoiceData(invoice.getInvoiceData());
		nInvoice.setInvoiceDate(nextInvoiceDate);
		nInvoice.setInvoiceDueDate(nextInvoiceDate);
		// The reference is the source reference followed by the new invoice's id, so "INV" and 57
		// give "INV57". The invoice is persisted just above, so any id assigned at persist time is
		// already in place.
		nInvoice.setInvoiceReference(invoice.getInvoiceReference()+""+nInvoice.getId());
		nInvoice.setInvoiceTag(invoice.getInvoiceTag());
		nInvoice.setInvoiceTime(nextInvoiceDate);
		nInvoice.setLastInvoiceUseDate(null);
		nInvoice.setMobileFeedbackTag("");
		nInvoice.setPeriodicService(Boolean.TRUE);
		nInvoice.setQuickInvoice(Boolean.FALSE);
		nInvoice.setShopId(invoice.getShopId());
		nInvoice.setSynchedOnline(Boolean.FALSE);
		// Totals are copied from the source invoice rather than taken from the rebuilt lines.
		nInvoice.setTotalCostofItems(invoice.getTotalCostofItems());
		nInvoice.setTotalDiscount(invoice.getTotalDiscount());
		nInvoice.setTotalDeliveryInDays(invoice.getTotalDeliveryInDays());
		nInvoice.setTotalItems(invoice.getTotalItems());
		nInvoice.setTotalItemsUnitCount(invoice.getTotalItemsUnitCount());
		nInvoice.setTreated(Boolean.FALSE);
		nInvoice.setStaff(ukey);
		nInvoice.setCustomer(mcust);
		nInvoice.setInvoiceItems(new ArrayList<SalesPack>());
		
		// Source packs are read from the source invoice and copied into a list of their own before
		// the loop creates new packs.
		List<SalesPack> oldviewList = new ArrayList<SalesPack>(
				new InvoiceOperations.ListSalesPackForInvoiceOperation(invoice).performBusiness(em));
		
		
		long totalSalesPrice = 0;
		Map<String, String> itemMap = new HashMap<String, String>();
		for (SalesPack salesPack : oldviewList) {
			
			ShopItemView shopItemView = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(
					salesPack.getId()).performBusiness(em);
			// The item's view carries no invoice quantity: the next invoice repeats this line's.
			shopItemView.setInvoiceVolume(salesPack.getQuantity());

			SalesPackBean salesBean = new SalesPackBean(em, shopItemView);
			// The bean is filled from the view with the copied quantity and the view's unit price.
			salesBean.setItem(shopItemView, shopItemView.getInvoiceVolume(), shopItemView.getUnitPrice());
			SalesPack outGoing = null;
			outGoing = salesBean.getAsSalesPack();
			
			// Every copied line is marked as invoiced, whatever audit type the source line had.
			outGoing.setAuditType(AuditTypes.INVOICED);
			itemMap.put("" + shopItemView.getItemId(), "" + shopItemView.getInvoiceVolume() + ","
					+ shopItemView.getUnitPrice());

			Long totalPrice = CommonMathsUtil.multiply(shopItemView.getUnitPrice(),
					shopItemView.getInvoiceVolume());
			totalSalesPrice += totalPrice;

			outGoing.setDaysOfDelivery(shopItemView.getDeliveryPeriodInDays());
			// Each line takes the new invoice's delivery date rather than the source line's.
			outGoing.setEstimatedDeliveryDate(nextDeliveryDate);
			ShopItem item = em.find(ShopItem.class, shopItemView.getItemId());

			UnitPrice price=item.getPrice();
			
			outGoing.setQuantity(shopItemView.getInvoiceVolume());
				outGoing.setExitDate(nextInvoiceDate);
				outGoing.setExitTime(nextInvoiceDate);
				// The cost price comes from the item's current price record, not from the source
				// pack.
				outGoing.setUnitCostPrice(price.getCostPrice());
				outGoing.setItemDescription(item.getItemDescription());
				salesBean.setDurationOfService(shopItemView.getDeliveryPeriodInDays());
				outGoing.setTotalDeliveryInDays(shopItemView.getDeliveryPeriodInDays());
				outGoing.setCacheDesc(item.getCacheDesc());
				outGoing.setStoreCode(item.getStoreCode());
				outGoing.setBarcode(item.getBarCode());
				outGoing.setParentbarCode(item.getParentBarCode());
				outGoing.setCategoryTagId(item.getCategoryTagId());
				// The pack is persisted before its item, approver and invoice links are set;
				// because it is managed, those later changes are stored when the persistence
				// context is flushed.
				em.persist(outGoing);
				
				outGoing.setItem(item);
				outGoing.setApprovedBy(ukey);
				outGoing.setCustomerInvoice(nInvoice);
			
		}
		
	}
	

}
