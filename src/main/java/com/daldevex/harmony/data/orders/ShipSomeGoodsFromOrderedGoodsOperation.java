/*
 * Ships part of a SalesDeposit order. It reloads the order, marks it as processing and treated
 * with the shipping date, and hands the chosen SalesPackBeans and payments to PostSalesOperation
 * with the same entity manager. The order's stored shipping details are JSON text; they are parsed
 * with Gson into SalesShippingInfo and passed along. A missing customer or unreadable shipping
 * JSON ends the call early with a failed ResponseBundle. Otherwise the bundle carries the
 * post-sales success flag and the order's deposit id.
 */
package com.daldevex.harmony.data.orders;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.ResponseBundle;
import com.daldevex.data.operations.data.AbstractWriteWithResponseOperation;
import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.SalesShippingInfo;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.CustomerRefundStrategy;
import com.daldevex.salespoint.operations.sales.PostSalesOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

/**
 * Ships the given items of an order and posts them as sales together with the given payments.
 *
 */
public class ShipSomeGoodsFromOrderedGoodsOperation extends AbstractWriteWithResponseOperation{
	
	
	private SalesDeposit mOrder;
	/**
	 * Beans to ship, keyed by a Long; only the values are used, in the map's iteration order.
	 */
	private Map<Long, SalesPackBean> mapOfOutgoingCartItems;
	private Date shippingDate;
	private List<PaymentTrack> payTracks;
	
	
	
	private HarmonySettings settings;

	public ShipSomeGoodsFromOrderedGoodsOperation(HarmonySettings settings, SalesDeposit order, Map<Long, SalesPackBean> itemsToShip, Date shippingDate, List<PaymentTrack> paymentsList, PaymentTrack customerCredit) {
		super();
		this.mOrder = order;
		this.mapOfOutgoingCartItems = itemsToShip;
		this.payTracks = paymentsList;
		this.shippingDate = shippingDate;
		this.settings = settings;
	}

	@Override
	public ResponseBundle performBusiness(EntityManager em) throws  Exception {
		// The order is looked up again by id, so the status changes below land on the entity the
		// manager tracks rather than on the caller's copy.
		SalesDeposit order = em.find(SalesDeposit.class, mOrder.getId());
		
		final UserKeys ustaff = order.getStaff();
		
		// These updates are made before the customer and JSON checks, so they are already applied
		// to the managed order when either check returns early.
		order.setOrderStatus(OrderStatus.PROCESSING);
		order.setOrderShippingDate(shippingDate);
		
		
		order.setTreated(Boolean.TRUE);
		final Customer customer = order.getCustomer();
		
		if(customer == null) {
			return new ResponseBundle(Boolean.FALSE, order.getDepositId(), "Unable To Track Customer Information");
		}
		SalesShippingInfo sinfo = null;
		
		String shippingRecords = order.getShippingDetails();
		// Without shipping details the info stays null, and PostSalesOperation receives null.
		if(shippingRecords != null){
			Gson gs = new Gson();
			try {
				sinfo = gs.fromJson(shippingRecords, SalesShippingInfo.class);
			} catch (JsonSyntaxException jsonSyntaxException) {
				jsonSyntaxException.printStackTrace();
				return new ResponseBundle(false, order.getDepositId(), "Shipping info not retreived");
			}
		}
		
		Date sellDate = shippingDate;

		String tCode = order.getDepositId();
		String shopId = "";


		String orderReferenceId = order.getDepositId();
		
		// The staff id fills both staff arguments and the deposit id serves as the transaction
		// code. The refund strategy is fixed to CREDIT_GIVEN_ON_OVERPAY, and the item values are
		// copied into a new ArrayList.
		PostSalesOperation postSales = new PostSalesOperation(settings,ustaff.getId(), 
				ustaff.getId(), customer.getId(),new ArrayList<>(mapOfOutgoingCartItems.values()),
				sellDate, payTracks, tCode, CustomerRefundStrategy.CREDIT_GIVEN_ON_OVERPAY,"",order,sinfo);
		// This operation's entity manager is passed in, so the posting works in the same
		// persistence context as the order updates above.
		PostSalesOuput postOut = postSales.performBusiness(em);
		
		// The message is always "OK"; only the success flag reflects the posting outcome.
		return new ResponseBundle(postOut.getSuccess(), orderReferenceId, "OK");
	}

	private SalesPack createOutgoingItem(EntityManager em, SalesPackBean salesPackBean,
			final UserKeys mstaff, ShopItem item, String delegateId, Date orderDate,Double initial) throws Exception {
		Global.log(this, "Picking Items: " + initial);
		SalesPack outGoing = null;
		outGoing = salesPackBean.getAsSalesPack();
		outGoing.setAuditType(AuditTypes.SOLD);
		
		
		final UnitPrice price = item.getPrice();
			
		outGoing.setApprovedBy(null);
		outGoing.setQuantity(initial);
		outGoing.setExitDate(orderDate);
		outGoing.setExitTime(orderDate);
		outGoing.setUnitCostPrice(price.getCostPrice());
		outGoing.setItemDescription(item.getItemDescription());
		outGoing.setCacheDesc(item.getCacheDesc());
		outGoing.setDelegateId(delegateId);
		
		outGoing.setBarcode(item.getBarCode());
		outGoing.setBatchCode(item.getBatchNo());
		
		outGoing.setServicesItem(item.getServices());
		
		outGoing.setParentbarCode(item.getParentBarCode());
		
		outGoing.setCategoryTagId(item.getCategoryTagId());
		em.persist(outGoing);
		outGoing.setItem( item);
		outGoing.setApprovedBy(mstaff);
		
		salesPackBean.setOutGoingAuditRefId(outGoing.getId());
		return outGoing;
	}

}
