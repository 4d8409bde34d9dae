/*
 * Records a single income amount as the sale of one flexible-priced service and returns the result
 * of posting that sale. performBusiness loads the admin user for any missing poster or
 * beneficiary. It finds or creates a ShopServices row whose id comes from the title, then finds or
 * creates that service's item view. It builds a one-line cart and one confirmed payment for the
 * full amount, and hands both to PostSalesOperation with zero change. The poster, beneficiary,
 * customer and transactionId fields are all overwritten while performBusiness runs.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.ItemIdSequence;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.DecideTagNumber;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.services.ListAllServicesOperation;
import com.daldevex.salespoint.inventory.services.QuickServicesInternalDataProvider;
import com.daldevex.salespoint.inventory.suppliers.StaffAsSupplierByEmailOperation;
import com.daldevex.salespoint.operations.inventory.SaveServicesIntoForStoreOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class PostDynamicExtraIncomeLineOperation extends AbstractReadDataOperation<PostSalesOuput> {

	private final String incomeTitle;
	private final String category;
	private final Long amount;
	/**
	 * Staff recorded as the selling user. If still null when performBusiness starts, it is
	 * replaced by the admin user.
	 */
	private UserKeys poster;
	private UserKeys beneficiary;
	private PaymentMethod paymethod;
	private final Date transactdate;
	private String transactionId;
	private final HarmonySettings salesSettings;
	/**
	 * Stays null under the first and third constructors, and is then derived from the beneficiary.
	 */
	private Customer currentCustomer;
	private String storeId;
	/**
	 * Used only when a new item view has to be created, where it is handed to
	 * QuickServicesInternalDataProvider.
	 */
	private final Money mm;

	/**
	 * Sets the payment type to EXCESS_CASH and leaves the customer null, so performBusiness
	 * derives the customer from the beneficiary.
	 */
	public PostDynamicExtraIncomeLineOperation(String category, String title, Long amount, UserKeys poster,
			UserKeys beneficiary, Date transactdate, String storeId, Money mm) {
		super();
		this.incomeTitle = title;
		this.amount = amount;
		this.poster = poster;
		this.beneficiary = beneficiary;
		this.category = category;
		this.transactdate = transactdate;
		this.paymethod = PaymentMethod.EXCESS_CASH;
		this.salesSettings = new HarmonySettings();
		this.storeId = storeId;
		this.mm = mm;

	}

	/**
	 * Poster and beneficiary are the same user. storeId stays null: posting then uses an empty
	 * string, but item-view creation receives null.
	 */
	public PostDynamicExtraIncomeLineOperation(String category, String title, Long amount, PaymentMethod paymethod,
			UserKeys beneficiary, Customer currentCustomer, Date transactdate, Money mm) {
		super();
		this.incomeTitle = title;
		this.amount = amount;
		this.poster = beneficiary;
		this.beneficiary = beneficiary;
		this.currentCustomer = currentCustomer;
		this.paymethod = paymethod;
		this.category = category;
		this.transactdate = transactdate;
		this.salesSettings = new HarmonySettings();
		this.mm = mm;

	}

	/**
	 * Poster, beneficiary, customer and storeId are all null, so performBusiness uses the admin
	 * user for both staff roles and derives the customer from it.
	 */
	public PostDynamicExtraIncomeLineOperation(String category, String title, Long amount, Date transactdate,
			Money mm) {
		super();
		this.incomeTitle = title;
		this.amount = amount;
		this.category = category;
		this.transactdate = transactdate;
		this.salesSettings = new HarmonySettings();
		this.paymethod = PaymentMethod.EXCESS_CASH;
		this.mm = mm;

	}

	@SuppressWarnings("TooBroadScope")
	@Override
	public PostSalesOuput performBusiness(EntityManager em) throws Exception {

		// Each fallback loads the admin user separately, so when both are null the admin user is
		// loaded twice.
		if (this.poster == null) {
			this.poster = new LoadAdminUserOperation().performBusiness(em);
		}

		if (this.beneficiary == null) {
			this.beneficiary = new LoadAdminUserOperation().performBusiness(em);
		}

		// The sequence and the supplier (derived from the poster) are used only by the
		// item-creation branch below.
		ItemIdSequence seq = DecideTagNumber.findSeqTagForItem(em);

		Supplier sup = new StaffAsSupplierByEmailOperation(this.poster).performBusiness(em);

		final ShopServices serviceView = this.createService(em);
		final Double qtyBeingSold = 1.0;
		final Long priceOfService = this.amount;
		// The defaults apply when a setting is absent: 0.0 percent, taxable, and VAT included. A
		// non-numeric percent value makes Float.parseFloat throw NumberFormatException, which
		// aborts the whole posting.
		final Float vatRate = Float
				.parseFloat(this.salesSettings.getSettingsUnitByKey(em, "accounting.sales.vat.percent", "0.0"));
		final boolean taxable = this.salesSettings.getBoolSettingsUnitByKey(em, "accounting.sales.taxable",
				Boolean.TRUE);
		final boolean vatInPricing = this.salesSettings.getBoolSettingsUnitByKey(em,
				"accounting.sales.vatincluded", Boolean.TRUE);

		ShopItemView iview = new LoadShopItemViewByItemIdOperation(serviceView.getInventoryEntryId())
				.performBusiness(em);

		// An item view is created only when the lookup returns null, with quantity 1.0 and the
		// income amount as price.
		if (iview == null) {
			System.out.println("Unable to find any income entry with title: " + this.incomeTitle);
			IStockDataProvider entryProvider;
			entryProvider = new QuickServicesInternalDataProvider(serviceView, qtyBeingSold, priceOfService, seq, sup,
					vatRate, taxable, vatInPricing, this.storeId, this.mm);
			SaveServicesIntoForStoreOperation sserve = new SaveServicesIntoForStoreOperation(entryProvider, serviceView,
					this.poster, this.storeId);
			iview = sserve.performBusiness(em);
		}

		// Covers the creation branch returning null as well.
		if (iview == null) {
			throw new Exception("Unable to create item");
		}

		// The cart line is given quantity 1.0 and this.amount as its price argument, independent
		// of the service's stored price of 0.
		SalesPackBean salesbean = new SalesPackBean(em, iview);
		salesbean.setItem(iview, 1.0, this.amount);
		// The number is generated against the beneficiary. It becomes the payment's tracking code
		// and the transaction id passed to PostSalesOperation.
		this.transactionId = this.salesSettings.createTransactionNo(em, ShopAccountType.SALES_ACCOUNT, this.beneficiary);
		List<SalesPackBean> itemsInCart = new ArrayList<>();
		itemsInCart.add(salesbean);
		Long staffSellingId = this.poster.getId();
		Long salesAttendantStaffId = this.beneficiary.getId();
		if (this.currentCustomer == null) {
			this.currentCustomer = new StaffAsCustomerOperation(this.beneficiary).performBusiness(em);
		}
		Long customerId = this.currentCustomer.getId();
		Date salesDate = this.transactdate;
		List<PaymentTrack> paymentsMade = new ArrayList<>();
		// One payment equal to the line price, marked confirmed and not waiting for validity. Its
		// validity, lodgement date and lodgement time all use transactdate, and the title serves
		// as its remarks, purpose and type info.
		PaymentTrack changeTrack = new PaymentTrack();

		changeTrack.setAmountValid(this.amount);
		changeTrack.setActualValue(this.amount);
		changeTrack.setPaymentType(this.paymethod);
		changeTrack.setRemarks(this.incomeTitle);
		changeTrack.setValidityDate(salesDate);
		changeTrack.setConfirmed(true);
		changeTrack.setWaitForValidity(false);
		changeTrack.setLodgementDate(salesDate);
		changeTrack.setLodgementTime(salesDate);
		changeTrack.setTrackingCode(this.transactionId);
		changeTrack.setPurposeOfPayment(this.incomeTitle);
		changeTrack.setPaymentTypeInfo(this.incomeTitle);
		paymentsMade.add(changeTrack);
		CustomerRefundStrategy overPayStrategy = CustomerRefundStrategy.CHANGE_GIVEN_ON_OVERPAY;
		Long changeGiven = 0L;
		// A null storeId becomes an empty string here. The channel id is always empty.
		String storeId = this.storeId != null ? this.storeId : "";
		String channelId = "";
		PostSalesOperation spos = new PostSalesOperation(salesSettings, staffSellingId, salesAttendantStaffId,
				customerId, itemsInCart, salesDate, paymentsMade, transactionId, overPayStrategy, changeGiven, storeId,
				channelId);
		return spos.performBusiness(em);

	}

	/**
	 * Lower-cases the title and passes it through removeSpaces, so titles that differ only in case
	 * share one service id. An existing service is returned unchanged and the category is ignored.
	 * A new one is persisted with price 0 and flexible pricing, under the upper-cased category; a
	 * null category throws NullPointerException only on this path.
	 */
	private ShopServices createService(EntityManager em) throws Exception {
		final String sid = CommonDataUtils.removeSpaces(this.incomeTitle.toLowerCase());
		ShopServices currentItem = new ListAllServicesOperation.LoadServiceById(sid).performBusiness(em);
		if (currentItem != null) {
			return currentItem;
		}

		currentItem = new ShopServices();
		currentItem.setServiceId(sid);
		final String unitOfService = "Item";
		currentItem.setServiceDescription(this.incomeTitle);
		currentItem.setCostOfProduction(0L);

		currentItem.setCreationDate(new Date());

		currentItem.setProjectionsPerTime(0);
		currentItem.setFeatures("");
		currentItem.setBrand("");

		currentItem.setServiceChargeRate(0.0);
		currentItem.setServiceChargeFlat(0L);

		currentItem.setTopCategory(this.category.toUpperCase());

		currentItem.setSizes(this.incomeTitle);
		currentItem.setPriceOfService(0L);

		currentItem.setUnitOfService(this.incomeTitle);
		currentItem.setUnitMetric(unitOfService);
		currentItem.setServiceName(this.incomeTitle);

		currentItem.setRemarks(this.incomeTitle);

		currentItem.setAuthReq(Boolean.TRUE);
		currentItem.setFlexiblePrice(true);

		currentItem.setServiceType("SERVICE");
		currentItem.setPicture1("");

		em.persist(currentItem);
		return currentItem;
	}

	/**
	 * Same find-or-create as createService, but keyed on the given title and filed under the fixed
	 * top category "Others".
	 */
	private ShopServices createServiceChargeEntry(String title, EntityManager em) throws Exception {
		final String sid = CommonDataUtils.removeSpaces(title.toLowerCase());
		ShopServices currentItem = new ListAllServicesOperation.LoadServiceById(sid).performBusiness(em);
		if (currentItem != null) {
			return currentItem;
		}

		currentItem = new ShopServices();
		currentItem.setServiceId(sid);
		final String unitOfService = "Item";
		currentItem.setServiceDescription(title);
		currentItem.setCostOfProduction(0L);

		currentItem.setCreationDate(new Date());

		currentItem.setProjectionsPerTime(0);
		currentItem.setFeatures("");
		currentItem.setBrand("");

		currentItem.setServiceChargeRate(0.0);
		currentItem.setServiceChargeFlat(0L);

		currentItem.setTopCategory("Others");

		currentItem.setSizes(title);
		currentItem.setPriceOfService(0L);

		currentItem.setUnitOfService(title);
		currentItem.setUnitMetric(unitOfService);
		currentItem.setServiceName(title);

		currentItem.setRemarks(title);

		currentItem.setAuthReq(Boolean.TRUE);
		currentItem.setFlexiblePrice(true);

		currentItem.setServiceType("SERVICE");
		currentItem.setPicture1("");

		em.persist(currentItem);
		return currentItem;
	}

}
