/*
 * Rebuilds an invoice's line items from a list of item views and returns the SalesPackBeans it
 * built. For an invoice that already has an id, it first unlinks and removes the stored packs, so
 * the invoice keeps only the new ones. For each view it builds a bean and its SalesPack, works out
 * a per-unit discount, copies price, delivery, store and barcode data onto the pack, persists it
 * and links it to the item, the staff member and the invoice. Then it writes totals, flags and an
 * item-map string onto the invoice and persists or merges it.
 */
package com.daldevex.salespoint.operations.invoicing;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

public class CreateCompoundProductFromInvoiceOperation extends AbstractReadDataOperation<List<SalesPackBean>>{
    private final List<ShopItemView> itemsList;
	private final UserKeys staff;
	private final CustomerInvoice invoice;
	private final Date invoiceDate;
	/**
	 * When true, each pack is audited as DELEGATED and carries the destination store and freight
	 * number, and the invoice's periodic service flag is turned off.
	 */
	private final Boolean delegates;
	private final String destinationStoreId,freightNo;
	/**
	 * Applied to each view's unit price; when it yields a zero discount, the item's list price
	 * minus the view's unit price is used instead.
	 */
	private final float discountPercent;

    /**
     * Constructor without delegation: delegates is false and the destination store and freight
     * number are empty strings.
     */
    public CreateCompoundProductFromInvoiceOperation(List<ShopItemView> itemsList,float discountPercent, UserKeys staff, CustomerInvoice invoice,Date invoiceDate) {
		super();
		this.itemsList = itemsList;
		this.staff = staff;
		this.invoice = invoice;
		this.invoiceDate=invoiceDate;
		this.delegates=false;
		this.destinationStoreId="";
		this.freightNo="";
		this.discountPercent=discountPercent;
		
	}
    
    //Used for delegated items, with a destination store and freight number
    public CreateCompoundProductFromInvoiceOperation(List<ShopItemView> items,float discountPercent, UserKeys staff, CustomerInvoice invoice,Date invoiceDate,Boolean delegates,String destinationStoreId,String freightNo) {
		super();
		this.itemsList = items;
		this.freightNo=freightNo;
		this.staff = staff;
		this.invoice = invoice;
		this.invoiceDate=invoiceDate;
		this.delegates=delegates;
		this.destinationStoreId=destinationStoreId;
		this.discountPercent=discountPercent;
	}
	

	@Override
	public List<SalesPackBean> performBusiness(EntityManager em) throws Exception {
		// Staff is reloaded so that a managed UserKeys becomes the approver on every pack and the
		// invoice's staff.
		UserKeys ukey=em.find(UserKeys.class, staff.getId());
		invoice.setLastUpdatedTime(new Date());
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
		// totalSalesPrice adds up each line's price times volume, totalCount counts views (not
		// units), and totalItems adds up the volumes.
		long totalSalesPrice=0l;
		Double totalCount=0d;
		Double totalItems=0d;
		// Keyed by item id, so two views of the same item leave only the later volume and price in
		// the map, while the totals still include both.
		Map<String, String> itemMap=new HashMap<String, String>();
		List<SalesPackBean> salesPacksBeans = new ArrayList<SalesPackBean>();
		for(ShopItemView shopItemView:itemsList) {
			SalesPackBean salesBean=new SalesPackBean(em,shopItemView);
			ShopItem item=em.find(ShopItem.class, shopItemView.getItemId());
			UnitPrice price=item.getPrice();
			salesBean.setItem(shopItemView,shopItemView.getInvoiceVolume(), shopItemView.getUnitPrice(),em);
			SalesPack outGoing=null;
			outGoing = salesBean.getAsSalesPack();
			// If this percentage discount is 0, the unit discount falls back to the list price
			// minus the view's price; for example, a list price of 1000 and a view price of 900
			// give 100.
			Long discount=CommonMathsUtil.calculateXPercentageOfValueNegative(discountPercent, shopItemView.getUnitPrice());
			Long itemDiscountUnit=price.getPriceSum() - shopItemView.getUnitPrice();
			if(discount == 0l){
				discount = itemDiscountUnit;
			}
			Global.log(this, "Invoice Discount On Item: "+discount);
			outGoing.setUnitItemDiscount(discount);
			if(delegates)
				outGoing.setAuditType(AuditTypes.DELEGATED);
			else 
				outGoing.setAuditType(AuditTypes.INVOICED);

			salesPacksBeans.add(salesBean);
			itemMap.put(""+shopItemView.getItemId(), ""+shopItemView.getInvoiceVolume()+","+shopItemView.getUnitPrice());
			// The line total goes into the invoice's totalCostofItems; the discount above is not
			// subtracted from it.
			Long totalInvoicePrice=CommonMathsUtil.multiply(shopItemView.getUnitPrice(), shopItemView.getInvoiceVolume());
			totalSalesPrice+=totalInvoicePrice;
			totalCount+=1;
			totalItems+=shopItemView.getInvoiceVolume();
			outGoing.setDaysOfDelivery(shopItemView.getDeliveryPeriodInDays());
			outGoing.setEstimatedDeliveryDate(invoice.getEstimatedDeliveryDate());
			outGoing.setQuantity(shopItemView.getInvoiceVolume());
			// Exit date and exit time both take the full invoiceDate value.
			outGoing.setExitDate(this.invoiceDate);
			outGoing.setExitTime(this.invoiceDate);
			outGoing.setUnitCostPrice(price.getCostPrice());
			outGoing.setItemDescription(item.getItemDescription());
			salesBean.setDurationOfService(shopItemView.getDeliveryPeriodInDays());
			outGoing.setTotalDeliveryInDays(shopItemView.getDeliveryPeriodInDays());
			outGoing.setCacheDesc(item.getCacheDesc());
			
			// Both branches take the store code from the item, and the delegated branch also sets
			// the destination store and uses the freight number as the delegate id.
			if(delegates){
				outGoing.setDestStoreCode(this.destinationStoreId);
				outGoing.setStoreCode(item.getStoreCode());
				outGoing.setDelegateId(this.freightNo);
			}else{
				outGoing.setStoreCode(item.getStoreCode());
			}
			outGoing.setBarcode(item.getBarCode());
			outGoing.setParentbarCode(item.getParentBarCode());
			outGoing.setCategoryTagId(item.getCategoryTagId());
			// Item, approver and invoice are set after persist, on the now-managed pack, so they
			// are written when the context flushes.
			em.persist(outGoing);
			outGoing.setItem(item);
			outGoing.setApprovedBy(ukey);
			outGoing.setCustomerInvoice(invoice);
		}
		
		if(delegates){
			invoice.setPeriodicService(false);
		}
		invoice.setTotalItems(totalCount);
		invoice.setTotalItemsUnitCount(totalItems);
		invoice.setTreated(false);
		invoice.setTemplate(true);
		invoice.setTotalDiscount(0l);
		invoice.setTotalCostofItems(totalSalesPrice);
		// Delivery days run from invoiceDate to the invoice's estimated delivery date, which must
		// already be set on the invoice.
		invoice.setTotalDeliveryInDays(CommonDateUtils.countDaysBetweenDates(this.invoiceDate,invoice.getEstimatedDeliveryDate()));
		// The item map is flattened into one string with ":" and ";" as separators and stored as
		// invoice data.
		String madexDump=MadexParserUtils.hashTableToString(itemMap, ":", ";");
		invoice.setInvoiceData(madexDump);
		invoice.setStaff(ukey);
		// A new invoice is persisted, and one with an id is merged.
		if(invoice.getId()==null){
            em.persist(invoice);
        }
        else{
            em.merge(invoice);
        }

        return salesPacksBeans;
	}
}
