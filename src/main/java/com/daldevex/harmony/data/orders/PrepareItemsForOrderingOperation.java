/*
 * Turns a list of ShopItemView entries into SalesPackBeans, each backed by a newly persisted
 * SalesPack. For every view it loads the ShopItem and sets the bean's item with the view's invoice
 * volume and unit price. It then fills the bean's pack with the ON_DEPOSIT audit type, a PENDING
 * status, the order date, the item's cost price and codes, and the view's delivery period, and
 * persists it. Beans come back in input order, and an empty list yields an empty result.
 */
package com.daldevex.harmony.data.orders;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Prepared salesPackBean for further processing after some confirmation
 * 
 *
 */
public class PrepareItemsForOrderingOperation extends AbstractReadListOperation<SalesPackBean> {
	
	private final List<ShopItemView> itemsList;
	private final Date orderDate;

	/**
	 * 
	 * @param items
	 * @param oDate
	 */
	public PrepareItemsForOrderingOperation(List<ShopItemView> items, Date oDate ) {
		this.itemsList = items;
		this.orderDate = oDate;
	}

	@Override
	public List<SalesPackBean> performBusiness(EntityManager em) throws Exception {
		List<SalesPackBean> salesPacksBeans =  new ArrayList<SalesPackBean>();
		for (ShopItemView shopItemView : itemsList) {
			SalesPackBean salesBean  = new SalesPackBean(em,shopItemView);
			// The stored item supplies the cost price, description and codes; the view supplies
			// the quantity, unit price and delivery period.
			ShopItem item = em.find(ShopItem.class, shopItemView.getItemId());
			final UnitPrice price = item.getPrice();
				
			salesBean.setItem(shopItemView, shopItemView.getInvoiceVolume(),shopItemView.getUnitPrice(), em);
			
			SalesPack outGoing = null;
			outGoing = salesBean.getAsSalesPack();
			outGoing.setAuditType(AuditTypes.ON_DEPOSIT);
			
			
			salesPacksBeans.add(salesBean);
			outGoing.setQuantity(shopItemView.getInvoiceVolume());
			outGoing.setExitDate(orderDate);
			outGoing.setExitTime(orderDate);
			outGoing.setUnitCostPrice(price.getCostPrice());
			outGoing.setItemDescription(item.getItemDescription());
			outGoing.setProcessingStatus(JobProcessingStatus.PENDING);
			
			// The delivery period in days goes both onto the bean as its service duration and onto
			// the pack.
			salesBean.setDurationOfService(shopItemView.getDeliveryPeriodInDays());
			outGoing.setTotalDeliveryInDays(shopItemView.getDeliveryPeriodInDays());
			
			outGoing.setCacheDesc(item.getCacheDesc());
			outGoing.setStoreCode(item.getStoreCode());
			
			outGoing.setBarcode(item.getBarCode());
			
			outGoing.setParentbarCode(item.getParentBarCode());
				
			outGoing.setCategoryTagId(item.getCategoryTagId());
			em.persist(outGoing);
			outGoing.setItem( item);
			// After persisting, the pack id is stored on the bean as its outgoing audit reference.
			salesBean.setOutGoingAuditRefId(outGoing.getId());
		}
		
		return salesPacksBeans;
	}

}
