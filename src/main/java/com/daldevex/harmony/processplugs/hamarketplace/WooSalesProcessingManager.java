/*
 * Turns one web store order into a local sale. It rejects orders already recorded under the same
 * cart reference, resolves or creates the buyer, matches each line item to a local inventory item,
 * applies group promotions, builds payment records and posts the sale through
 * SalesTransactionPostingAction. Shipping is kept out of the sale payment and is posted
 * afterwards, line by line, as delivery income, and only when the sale succeeds. The transaction
 * id built in the constructor ties together the duplicate check, the shipping record, every
 * payment track and the posted sale. The class also implements SalesCustomerLoader, and it answers
 * both customer requests by rerunning the billing lookup.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.SalesCustomerLoader;
import com.daldevex.harmony.salespoint.actions.SalesTransactionPostingAction;
import com.daldevex.harmony.salespoint.models.GroupSalesManager;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.GroupSale;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesShippingInfo;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.Billing;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.CouponLines;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.LineItem;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.Order;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.Shipping;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.ShippingLine;
import com.daldevex.salespoint.inventory.promo.LoadGroupSaleForCodeOperation;
import com.daldevex.salespoint.operations.barcode.LoadItemByUniqueWebIdOperation;
import com.daldevex.salespoint.operations.customer.CreateNewCustomerOperation;
import com.daldevex.salespoint.operations.customer.LoadCustomerWithReferenceOperation;
import com.daldevex.salespoint.operations.sales.CustomerRefundStrategy;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;
import com.daldevex.salespoint.operations.sales.PostDynamicExtraIncomeLineOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.shopitems.LoadHumanTypeCategoryPromoForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;
import com.daldevex.salespoint.search.InventoryDeepSearchSystemOperation;
import com.daldevex.salespoint.search.InventoryDeepSearchTweak;
import com.daldevex.salespoint.search.InventoryDeepSearchTweakRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public  class WooSalesProcessingManager implements SalesCustomerLoader {
	
	private final Order woorder;
	private final UserKeys sellerUser;
	/**
	 * Shop id from the license joined directly with the order id, e.g. shop id ABC and order 42
	 * give ABC42. It is used as the cart number for the duplicate check and as the tracking code
	 * on shipping and payments.
	 */
	private final String transactionId;
	
	/**
	 * Applies group promotion benefits in adjustForPromoProducts and is built from the general
	 * sales settings when the object is constructed.
	 */
	private GroupSalesManager groupDiscounter;
	
	/**
	 * Set only on the failure paths of sellOutOrderNow, so after a successful sale it keeps its
	 * previous value, which is null on a fresh instance.
	 */
	private String feedbackMessage;
	
   
	public WooSalesProcessingManager(Order woorder, UserKeys sellerUser) {
		super();
		this.woorder = woorder;
		this.sellerUser = sellerUser;
		String globalShopId = UIContext.get().getLicense().getShopId();
		
		 this.transactionId = globalShopId+""+woorder.getId();
		 this.groupDiscounter = new GroupSalesManager(UIContext.get().getGeneralSalesSettings());
	}
	
	/**
	 * An order counts as existing when any sale is found whose cart number equals transactionId,
	 * and that blocks reposting the same order.
	 */
	private boolean onlineOrderExists(){
		
		Sales salesInvoice = new LoadSalesByCartNumber(transactionId).operate();  
		return salesInvoice != null;
	}

	public String getFeedbackMessage() {
		return feedbackMessage;
	}
	
	/**
	 * Returns true only when the posting action reports success. It returns false with
	 * feedbackMessage set for a duplicate order, an order with no matched products, or a failed
	 * posting. The customer is resolved before the products because line pricing may use it, and
	 * promotions must adjust the packs before they are handed to the posting action.
	 */
	public boolean sellOutOrderNow(PostSalesListener tracker){
		
		Money currency = UIContext.get().getSalesCurrency();
		
		if(onlineOrderExists()) {
			feedbackMessage = "Order "+this.transactionId+" already exists in local store";
			System.out.println("Order "+this.transactionId+" already exists in local store");
			return false;
		}
		
		SalesShippingInfo shipping = getShippingInfo();
		System.out.println("Tracking shipment..."+shipping);
		Date confirmedDate = this.woorder.getDateCreated();
		System.out.println("Tracking Date..."+confirmedDate);
		
		Customer customer = getCustomer();
		System.out.println("Tracking Customer Here..."+customer);
		
		
		Map<Long, SalesPackBean> productsOrderMap = getOrderedProducts(customer);
		System.out.println("Website orders...products: "+productsOrderMap);
		
		// Line items that match no local item are left out by getOrderedProducts, so this also
		// stops orders where nothing matched.
		if(productsOrderMap.isEmpty()){
			feedbackMessage = "Empty Order Pack...Ignoring Sales of Online Orders";
	        System.out.println("Empty Order Pack...Ignoring Sales of Online Orders");
			return false;
		}
		
		adjustForPromoProducts(productsOrderMap);
		
		System.out.println("Loaded Customer: "+customer);
		List<PaymentTrack> trackList = getPayments();
		
		System.out.println("Loaded Payment Type: "+trackList);
		
		SalesTransactionPostingAction fastSalesAction = new SalesTransactionPostingAction(customer, productsOrderMap, transactionId, null, CustomerRefundStrategy.CREDIT_GIVEN_ON_OVERPAY, null);
		// Receipt printing is turned off for the posting; on success the receipt job instead shows
		// its ecommerce options after shipping is posted.
		fastSalesAction.setDoNotPrintReceipt(true);
		ReceiptPrintingJobInfo receiptJob = fastSalesAction.sellItems(confirmedDate, tracker, trackList, sellerUser, shipping);
		receiptJob.setAttendantStaff(sellerUser);
		
		boolean transactSuccess = fastSalesAction.isSalesSuccessful();
		
		if(transactSuccess){
			
			// Post each shipping line as a delivery income entry
			List<ShippingLine> shlines = woorder.getShippingLines();
			// Each shipping line becomes a web-paid income entry for the same customer and order
			// date. A failed entry is only logged and does not change the returned result.
			for(ShippingLine shline : shlines){
				  PostDynamicExtraIncomeLineOperation shippingIncome = new PostDynamicExtraIncomeLineOperation("Delivery", "Shipping Service - " + shline.getMethodTitle(), shline.getShippingTotalAsCoinLong(),
					PaymentMethod.WEB_PAY, sellerUser, customer, woorder.getDateCreated(), currency);
				  PostSalesOuput shippingOutput = shippingIncome.operate();
				  
				  if(shippingOutput.getSuccess()){
					  System.out.println("Shippping transactions posted: "+shippingOutput.getMessage());
				  } else {
					  System.out.println("Shippping transactions error: "+shippingOutput.getMessage());
				  }
				
			}
			
			 receiptJob.printeCommerceShowOptions();
		}	
		   
		else {
			feedbackMessage = "General Error Processing Order "+this.transactionId;
		}
		return transactSuccess;
		
	}
	
	/**
	 * Builds the delivery record from the order's shipping address. The city fills both area and
	 * lga, the order date is the current time rather than the order's creation date, and each call
	 * generates a fresh random booking id. Status starts as pending and not shipped out.
	 */
	private SalesShippingInfo getShippingInfo(){
		SalesShippingInfo shipping = new SalesShippingInfo();
		Shipping orderShipping = this.woorder.getShipping();
		shipping.setArea(orderShipping.getCity());
		shipping.setCartRef(transactionId);
		shipping.setCompanyEmail("");
		shipping.setCompanyMobile("");
		shipping.setCompanyName(orderShipping.getCompany());
		shipping.setCountry(orderShipping.getCountry());
		shipping.setDeliveryBookingId(CommonRandomNoUtils.getRandomUUID());
		shipping.setPstate(orderShipping.getState());
		shipping.setShippedOut(Boolean.FALSE);
		shipping.setChannel("web");
		shipping.setShippingStatus("PENDING");
		shipping.setOrderDate(new Date());
		shipping.setDroppointId("");
		shipping.setDeliveryType("DELIVERY");
		shipping.setFullAddress(orderShipping.getAddress1());
		shipping.setLga(orderShipping.getCity());
			
		return shipping;	
	}
	
	/**
	 * Produces one web payment for the order plus one coupon payment per coupon line, all tagged
	 * with transactionId and left unconfirmed.
	 */
	private List<PaymentTrack> getPayments(){
		List<PaymentTrack> trackList = new ArrayList<>();
		
		String paymentMethodCode = woorder.getPaymentMethod();
		PaymentTrack paymentTrack = new PaymentTrack();
		
		paymentTrack.setPaymentType(PaymentMethod.WEB_PAY);
		paymentTrack.setPaymentTypeInfo(woorder.getPaymentMethodTitle()+" (" +paymentMethodCode+")");
		paymentTrack.setRemarks(woorder.getPaymentMethodTitle());
		
		paymentTrack.setPaymentTypeId(woorder.getTransactionId());
		paymentTrack.setLodgementDate(woorder.getDateCreated());
		paymentTrack.setLodgementTime(woorder.getDateCreated());
		paymentTrack.setLodgmentBankId("");
		paymentTrack.setTrackingCode(transactionId);
		paymentTrack.setConfirmed(false);
		
		Long shippingtotal = woorder.getShippingTotalAsCoinLong();
		Long orderTotal = woorder.getTotalAsCoinLong();
		// The web payment excludes shipping, e.g. an order total of 5000 with 1000 shipping
		// records 4000 paid. Shipping is posted separately as delivery income after the sale
		// succeeds.
		Long netValueTotalPaid = orderTotal - shippingtotal;
		
		paymentTrack.setActualValue(netValueTotalPaid);
		paymentTrack.setAmountValid(netValueTotalPaid);
		paymentTrack.setPurposeOfPayment("Online Order with "+woorder.getId());
		
		trackList.add(paymentTrack);
		
		List<CouponLines> coupons = woorder.getCouponLines();
		for(CouponLines coupon : coupons){
			PaymentTrack couponTrack = new PaymentTrack();
			
			couponTrack.setPaymentType(PaymentMethod.COUPON_CODE);
			couponTrack.setPaymentTypeInfo(coupon.getCode());
			couponTrack.setRemarks("Coupon COde");
			
			couponTrack.setPaymentTypeId(woorder.getTransactionId());
			couponTrack.setLodgementDate(woorder.getDateCreated());
			couponTrack.setLodgementTime(woorder.getDateCreated());
			couponTrack.setLodgmentBankId("");
			couponTrack.setTrackingCode(transactionId);
			couponTrack.setConfirmed(false);
			
			
			// The coupon discount is converted to hundredths and rounded, e.g. a discount of 2.5
			// becomes 250.
			couponTrack.setActualValue(Math.round(coupon.getDiscount().doubleValue()*100));
			couponTrack.setAmountValid(Math.round(coupon.getDiscount().doubleValue()*100));
			couponTrack.setPurposeOfPayment("Coupon code "+coupon.getId());
			
			trackList.add(couponTrack);
		}
		
		return trackList;
	}

	private void createCoupons(){
		
	}
	
	
	private void createDeliveryServiceIfNotExists(Long shippingTotal){
		
	}
	
    /**
     * Resolves each order line to a local item and returns packs keyed by local item id. If two
     * lines resolve to the same item, the later pack replaces the earlier one. A line that matches
     * nothing by SKU, product web id or variation web id is left out of the map.
     */
    @SuppressWarnings("unchecked")
	private Map<Long, SalesPackBean> getOrderedProducts(Customer customer){
		Map<Long, SalesPackBean> mapsOfItems = new HashMap<>();
		
		List<LineItem> lineItems = woorder.getLineItems();
		System.out.println("Finding items from store..."+lineItems);
		
		//autoLoyalty check
		SalesSettings settings = new SalesSettings();
		// These four pricing flags are read once per call and are used only for lines matched by
		// variation web id.
		boolean autoLoyal =  settings.getBoolSettingsUnitByKey("admin.policy.reward.discounted.price",  Boolean.TRUE);
        boolean autoloyalty =  settings.getBoolSettingsUnitByKey("business.auto.prices.supported", Boolean.TRUE);
        boolean wholesaleOnly =  settings.getBoolSettingsUnitByKey("admin.policy.permit.bulkdiscount.wholesalers", Boolean.FALSE);
        boolean discount =  settings.getBoolSettingsUnitByKey("admin.policy.reward.discount.level", Boolean.FALSE);
		//end autoLoyal
		
		for(LineItem lineItem : lineItems){
			Long productWebId = lineItem.getProductId(); 
			Long productVarWebId = lineItem.getVariationId();
			String productSku = lineItem.getSku();
			System.out.println("Looking for item with SKU: "+productSku);
			
			// The SKU search uses the configured search tweak, similar results and barcode error
			// correction, and is capped at three results, of which the first is taken.
			InventoryDeepSearchSystemOperation itemsSearch = new InventoryDeepSearchSystemOperation(productSku);
			
			InventoryDeepSearchTweakRegistry tweakRegistry = InventoryDeepSearchTweakRegistry.get();
			
			String tweakSetting = HADataBinder.get("inventory.search.system", "default");
			
			InventoryDeepSearchTweak tweak = tweakRegistry.loadTweak(tweakSetting);
			itemsSearch.addDeepSearchTweak(tweak);
			itemsSearch.setDisplayAllResults(true);
			itemsSearch.setTotalMaxResults(3);
			itemsSearch.setIncludeSimilarResults(true);
			itemsSearch.setAddbarcodeScannerErrorCorrection(true);
			
			List<ShopItemView> itemsViewList = itemsSearch.operate();
			System.out.println("Found products..."+itemsViewList);
			Double price = lineItem.getTotal()+lineItem.getTotalTax();
			System.out.println("Price: "+price);
			// The line price is total plus tax in hundredths, e.g. a total of 12.5 with tax 0.94
			// gives 1344. It is passed together with the quantity to setItem.
			Long priceLng = Math.round(price*100);
			if(itemsViewList.isEmpty()){
				// Not found by SKU: fall back to the product web id, then the variation web id
				itemsViewList = new LoadItemByUniqueWebIdOperation.LoadItemByWooCommerceIdOperation(productWebId).operate();
			
				if(!itemsViewList.isEmpty()){
					ShopItemView iView = itemsViewList.get(0);
			        SalesPackBean orderItemv = new SalesPackBean(iView);
					orderItemv.setItem(iView, lineItem.getQuantity(), priceLng);
					mapsOfItems.put(iView.getItemId(), orderItemv);
				} else {
					itemsViewList = new LoadItemByUniqueWebIdOperation.LoadItemByWooCommerceIdOperation(productVarWebId).operate();
					if(!itemsViewList.isEmpty()){
						ShopItemView iView = itemsViewList.get(0);
						SalesPackBean orderItemv1 = new SalesPackBean(iView);
						orderItemv1.setItem(iView, lineItem.getQuantity(), priceLng);
						// Only in this branch is the pack's pricing recalculated from the item's
						// own unit price, the customer and the pricing flags.
						Long adjustedSellPrice = iView.getUnitPrice();
						
						orderItemv1.autoManagePricing(customer, adjustedSellPrice, autoLoyal, autoloyalty, wholesaleOnly, discount);
				        
				        mapsOfItems.put(iView.getItemId(), orderItemv1);
					}
				}
			} else {
				// Multiple matches are only logged; the first result is still used.
				if(itemsViewList.size() > 1){
					System.out.println("Found multiple products..."+itemsViewList+" for order "+this.woorder.getId() );
				}
		        ShopItemView iView = itemsViewList.get(0);
		        SalesPackBean orderItemv = new SalesPackBean(iView);
				orderItemv.setItem(iView, lineItem.getQuantity(), priceLng);
				mapsOfItems.put(iView.getItemId(), orderItemv);
			}
		}
		return mapsOfItems;
	}
	
	/**
	 * Groups the packs by promotion group code and, for each valid group, either applies the group
	 * benefit or resets the group's prices. The code comes from the item's category promotion,
	 * with the item's own promo group id as the fallback; items with neither are left untouched.
	 * groupCodes keeps the order in which each code was first met during the iteration.
	 */
	public void adjustForPromoProducts(Map<Long, SalesPackBean> mapsOfItems){
		
		Collection<SalesPackBean> beans = mapsOfItems.values();
		Map<String, List<SalesPackBean>> groupedPacks = new HashMap<>();
		List<String> groupCodes = new ArrayList<>();
		
		
		for(SalesPackBean salesPackBean : beans){
		  ShopItemView view = salesPackBean.getItem();
		  LoadHumanTypeCategoryPromoForItemOperation load = new LoadHumanTypeCategoryPromoForItemOperation(view.getItemId());
		  String groupCode = load.operate();
		  if(groupCode == null){
			  ShopItem item = view.loadItemObject();
			  groupCode = item.getPromoGroupId();
		  }
		  
		
		  if(groupCode != null){
			  
			  List<SalesPackBean> groupPacks = groupedPacks.get(groupCode);
			  
			  if(groupPacks == null){
				  groupCodes.add(groupCode);
				  groupPacks = new ArrayList<>();
				  groupPacks.add(salesPackBean);
				  groupedPacks.put(groupCode, groupPacks);
				  
			  } else {
				  groupPacks.add(salesPackBean);
			  }
				  
		   }   
		} 
		
		SalesSettings settings = new SalesSettings();
		boolean autoLoyal =  settings.getBoolSettingsUnitByKey("admin.policy.reward.discounted.price",  Boolean.TRUE);
        boolean autoloyalty =  settings.getBoolSettingsUnitByKey("business.auto.prices.supported", Boolean.TRUE);
        boolean wholesaleOnly =  settings.getBoolSettingsUnitByKey("admin.policy.permit.bulkdiscount.wholesalers", Boolean.FALSE);
        boolean discount =  settings.getBoolSettingsUnitByKey("admin.policy.reward.discount.level", Boolean.FALSE);
		
		for(String groupCode : groupCodes){
			// Unknown group codes are skipped, as are auto-ending groups whose expiry date has
			// passed. Packs in those groups keep their prices.
			GroupSale group = new LoadGroupSaleForCodeOperation(groupCode).operate();
			
			if(group == null){
				continue;
			}
			
			if(group.getAutoEndGroup()){
				if(CommonDateUtils.hasDatePassed(group.getExpireDate())){
					continue;
				}
			}
			
			List<SalesPackBean> groupPacks = groupedPacks.get(groupCode);
			if(!groupPacks.isEmpty()){
			
				Double bulkVolume = 0.0;
				for(SalesPackBean salesPackBean : groupPacks){
					bulkVolume += (salesPackBean.getQuantity());
				}
				// The summed quantity is truncated to whole units, e.g. quantities 1.5 and 2 give
				// 3.
				Integer uniqueCount = bulkVolume.intValue();
				
				// Exact multiples test the summed quantity, e.g. with a minimum of 3, a quantity
				// of 6 applies and 7 does not. Without them, distinct packs are counted against
				// the minimum.
				if(group.getExactMultiplesOnly() && (uniqueCount % group.getGroupVolumeMin()) == 0){
				   groupDiscounter.applyGroupSalesBenefit(group, groupPacks);
					continue;
				} else {
				   if(!group.getExactMultiplesOnly() && groupPacks.size() >= group.getGroupVolumeMin()){
					   groupDiscounter.applyGroupSalesBenefit(group, groupPacks);
						continue;
				   }
				    // Reached when the group does not qualify, e.g. an exact-multiples group with
				    // a minimum of 3 and a quantity of 7, or a non-exact group with 2 packs and a
				    // minimum of 3. Prices are then reset using the pricing flags.
				    for(SalesPackBean salesPackBean : groupPacks){
					   salesPackBean.resetPrices(autoLoyal, autoloyalty, wholesaleOnly, discount);
				    }
				}
				
			}
			
		}
		
	}
	
	/**
	 * Both customer loader methods rerun getCustomer, so each call repeats the lookups and reaches
	 * the create path whenever no match is found.
	 */
	@Override
	public Customer getLastActiveCustomer() {
		return getCustomer();
	}





	@Override
	public Customer reloadCustomer() {
		return getCustomer();
	}
	
	/**
	 * Looks up the buyer by billing phone when it holds a mobile number, then by billing email
	 * when one is found. If neither matches but a phone or email exists, a new customer is built
	 * from the billing details, saved with a fresh reference and returned. With no usable phone or
	 * email, the seller staff member is used as the customer.
	 */
	public Customer getCustomer(){
		Customer customer;
		
		Billing customerBilling = woorder.getBilling();
		System.out.println("Tracking Customer..."+customerBilling);
		
		Long webCustomerId = woorder.getCustomerId();
		System.out.println("Tracking webCustomerId..."+webCustomerId);
		
		long totalMobile = CommonDataUtils.countGSMInDump(customerBilling.getPhone());
		System.out.println("Tracking totalMobile..."+totalMobile);
		
		customer = null;
		
		if(totalMobile > 0){
			customer = new LoadCustomerWithReferenceOperation(customerBilling.getPhone()).operate();
		}
		System.out.println("Tracking customer..."+customer);
		
		List<String> emailsList = CommonDataUtils.filterEmailsFromDump(customerBilling.getEmail());
		
		if(customer == null){
			if(!emailsList.isEmpty()){
				customer = new LoadCustomerWithReferenceOperation(customerBilling.getEmail()).operate();	
			} 
		}
		
	
		
		if(customer == null && (totalMobile > 0 || !emailsList.isEmpty())){
			Customer customerInfo = new Customer();
			
			customerInfo.setCustomerName(customerBilling.getFirstName());
			customerInfo.setFirstname(customerBilling.getFirstName());
			customerInfo.setLastname(customerBilling.getLastName());
			customerInfo.setMobilePhone(customerBilling.getPhone());
			customerInfo.setEmailAddress(customerBilling.getEmail());
			customerInfo.setContactAddress(customerBilling.getAddress1()+(customerBilling.getAddress2() == null || customerBilling.getAddress2().isEmpty()? "": ", "+customerBilling.getAddress2()));
			customerInfo.setStateOfbase(customerBilling.getState());
			customerInfo.setLgaArea(customerBilling.getCity());
			customerInfo.setCountry(customerBilling.getCountry());
			
			customerInfo.setOccupation(customerBilling.getCompany());
			customerInfo.setLastUpdatedTime(new Date());
			customerInfo.setRegisterDate(new Date());
			customerInfo.setReferrerName("WEB");
			customerInfo.setRelevance(2);
			customerInfo.setAge(-1);
			String cCode = UIContext.get().createCustomerRef();
			customerInfo.setReferenceNo(cCode);
			customerInfo.setBirthDate(-1);
			customerInfo.setBirthMonth(-1);
			customerInfo.setBirthYear(2000);
			customerInfo.setGender("");
			customerInfo.setTrustLevel(Customer.TrustLevel.TRUSTED);
			
			// The create operation's result is not checked; the built object is returned either
			// way.
			new CreateNewCustomerOperation(customerInfo, sellerUser).operate();
			return customerInfo;
		}
		
		
		if(customer == null){
			return new StaffAsCustomerOperation(sellerUser).operate();
		}
		
		return customer;
	}
}
