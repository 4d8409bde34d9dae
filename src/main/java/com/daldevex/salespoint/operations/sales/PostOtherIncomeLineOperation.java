/*
 * Books a single income amount, received into a bank account, as the sale of one flexible-priced
 * service. The posting result is kept for getPsoutput rather than returned. performBusiness loads
 * the admin user if the poster is missing, then finds or creates a ShopServices row whose id comes
 * from the title. It then finds or creates that service's item view. Finally it posts a one-line
 * sale whose one confirmed ETRANSFER payment carries the account number. The poster fills the
 * selling, attendant and customer roles.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.entities.BankAccount;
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

public class PostOtherIncomeLineOperation extends AbstractWriteDataOperation {

	private final String incomeTitle;
	private final String category;
	private final Long amount;
	private UserKeys poster;
	/**
	 * Only its account number is used, so it must be non-null by the time the payment is built.
	 */
	private BankAccount account;
	private PaymentMethod paymethod;
	private final Date transactdate;
	private String transactionId;
	private final HarmonySettings salesSettings;
	private Customer currentCustomer;
	private String storeId;
	/**
	 * Null until performBusiness completes.
	 */
	private PostSalesOuput psoutput;
	private final Money mm;

	/**
	 * The beneficiary parameter is the bank account, not a user. The payment type field is set to
	 * EXCESS_CASH, but the payment track is always typed ETRANSFER.
	 */
	public PostOtherIncomeLineOperation(String category, String title, Long amount, UserKeys poster,
			BankAccount beneficiary, Date transactdate, String storeId, Money mm) {
		super();
		this.incomeTitle = title;
		this.amount = amount;
		this.poster = poster;
		this.account = beneficiary;
		this.category = category;
		this.storeId = storeId;
		this.transactdate = transactdate;
		this.paymethod = PaymentMethod.EXCESS_CASH;
		this.salesSettings = new HarmonySettings();
		this.mm = mm;
	}

	@SuppressWarnings("TooBroadScope")
	@Override
	public void performBusiness(EntityManager em) throws Exception {

		// The poster is the only staff identity here, so this fallback covers every staff role
		// below.
		if (this.poster == null) {
			this.poster = new LoadAdminUserOperation().performBusiness(em);
		}

		// The sequence and the supplier (derived from the poster) are used only when a new item
		// view has to be created.
		ItemIdSequence seq = DecideTagNumber.findSeqTagForItem(em);

		Supplier sup = new StaffAsSupplierByEmailOperation(this.poster).performBusiness(em);

		final ShopServices serviceView = this.createService(em);
		final Double qtyBeingSold = 1.0;
		final Long priceOfService = this.amount;
		// The defaults are 0.0 percent, taxable, and VAT included. A non-numeric percent value
		// makes Float.parseFloat throw NumberFormatException.
		final Float vatRate = Float
				.parseFloat(this.salesSettings.getSettingsUnitByKey(em, "accounting.sales.vat.percent", "0.0"));
		final boolean taxable = this.salesSettings.getBoolSettingsUnitByKey(em, "accounting.sales.taxable",
				Boolean.TRUE);
		final boolean vatInPricing = this.salesSettings.getBoolSettingsUnitByKey(em,
				"accounting.sales.vatincluded", Boolean.TRUE);

		ShopItemView iview = new LoadShopItemViewByItemIdOperation(serviceView.getInventoryEntryId())
				.performBusiness(em);

		// A new item view is created only if the lookup finds none. It is built with quantity 1.0,
		// the income amount as price, and this.storeId, which may be null.
		if (iview == null) {
			System.out.println("Unable to find any income entry with title: " + this.incomeTitle);
			IStockDataProvider entryProvider;
			entryProvider = new QuickServicesInternalDataProvider(serviceView, qtyBeingSold, priceOfService, seq, sup,
					vatRate, taxable, vatInPricing, this.storeId, this.mm);
			SaveServicesIntoForStoreOperation sserve = new SaveServicesIntoForStoreOperation(entryProvider, serviceView,
					this.poster, this.storeId);
			iview = sserve.performBusiness(em);
		}

		// Also covers the creation branch returning null.
		if (iview == null) {
			throw new Exception("Unable to create item");
		}

		SalesPackBean salesbean = new SalesPackBean(em, iview);
		salesbean.setItem(iview, 1.0, this.amount);
		// The transaction number is generated against the poster and reused as the payment's
		// tracking code.
		this.transactionId = this.salesSettings.createTransactionNo(em, ShopAccountType.SALES_ACCOUNT, this.poster);
		List<SalesPackBean> itemsInCart = new ArrayList<>();
		itemsInCart.add(salesbean);
		Long staffSellingId = this.poster.getId();
		// The selling staff and the attending staff are the same poster id.
		Long salesAttendantStaffId = this.poster.getId();
		if (this.currentCustomer == null) {
			this.currentCustomer = new StaffAsCustomerOperation(this.poster).performBusiness(em);
		}
		Long customerId = this.currentCustomer.getId();
		Date salesDate = this.transactdate;
		List<PaymentTrack> paymentsMade = new ArrayList<>();
		PaymentTrack changeTrack = new PaymentTrack();

		// One payment for exactly the amount, typed ETRANSFER and confirmed. Its validity,
		// lodgement date and lodgement time all use transactdate.
		changeTrack.setAmountValid(this.amount);
		changeTrack.setActualValue(this.amount);
		changeTrack.setPaymentType(PaymentMethod.ETRANSFER);
		changeTrack.setRemarks(this.incomeTitle);
		changeTrack.setValidityDate(salesDate);
		changeTrack.setConfirmed(true);
		changeTrack.setWaitForValidity(false);
		changeTrack.setLodgementDate(salesDate);
		// Records the account number as the lodgement bank; a null account makes this line throw
		// NullPointerException.
		changeTrack.setLodgmentBankId(this.account.getAccountNo());
		changeTrack.setLodgementTime(salesDate);
		changeTrack.setTrackingCode(this.transactionId);
		changeTrack.setPurposeOfPayment(this.incomeTitle);
		changeTrack.setPaymentTypeInfo(this.incomeTitle);
		paymentsMade.add(changeTrack);
		CustomerRefundStrategy overPayStrategy = CustomerRefundStrategy.CHANGE_GIVEN_ON_OVERPAY;
		Long changeGiven = 0L;
		// Passed as it is, with no null-to-empty substitution, unlike the dynamic-income
		// operation.
		String storeId = this.storeId;
		String channelId = "";
		PostSalesOperation spos = new PostSalesOperation(salesSettings, staffSellingId, salesAttendantStaffId,
				customerId, itemsInCart, salesDate, paymentsMade, transactionId, overPayStrategy, changeGiven, storeId,
				channelId);
		// Stored rather than returned because this is a write operation with a void
		// performBusiness.
		this.psoutput = spos.performBusiness(em);

	}

	/**
	 * Returns null until performBusiness has finished successfully.
	 */
	public PostSalesOuput getPsoutput() {
		return this.psoutput;
	}

	/**
	 * The id is the lower-cased title passed through removeSpaces. An existing service is returned
	 * unchanged and the category is ignored. A new service is persisted with price 0, flexible
	 * pricing and the upper-cased category, so a null category fails only when a service has to be
	 * created.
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

}
