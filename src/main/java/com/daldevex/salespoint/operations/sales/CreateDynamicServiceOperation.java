/*
 * Returns the shop item view for a caller-named service under the DELIVERY category, creating the
 * service and its inventory entry on first use. The flow matches the service-charge variant: it
 * resolves the poster, item id sequence and staff supplier, and gets or persists the ShopServices
 * record by the given service id. It then reads VAT settings and loads, or builds and saves, the
 * item view. The returned view has invoice volume 1.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.salespoint.entities.ItemIdSequence;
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

import java.util.Date;

import javax.persistence.EntityManager;

/**
 * Delivery charges. Creates or loads a delivery service item for a sale.
 */
public class CreateDynamicServiceOperation extends
		AbstractReadDataOperation<ShopItemView> {
	private final String incomeTitle;
	private final String serviceId;
	private final Long price;
	private UserKeys poster;
	private String storeId;
	private Money mm;

	/**
	 * The service id is used as given, so two calls with the same id share one service record even
	 * if their titles differ.
	 */
	public CreateDynamicServiceOperation(String incomeTitle, String serviceId, UserKeys user, Long price,
			String storeId, Money mm) {
		this.incomeTitle = incomeTitle;
		this.serviceId = serviceId;
		this.poster = user;
		this.price = price;
		this.storeId = storeId;
		this.mm = mm;
	}

	@Override
	public ShopItemView performBusiness(EntityManager em) throws Exception {
		HarmonySettings salesSettings = new HarmonySettings();
		// Without a user, the admin user posts the service and is looked up as the supplier.
		if (poster == null)
			poster = new LoadAdminUserOperation().performBusiness(em);
		ItemIdSequence seq = DecideTagNumber.findSeqTagForItem(em);
		Supplier sup = new StaffAsSupplierByEmailOperation(poster)
				.performBusiness(em);
		
		ShopServices serviceView = createService(em);
		
		Double qtyBeingSold = 1D;
		Long priceOfService = price;
		// The VAT percent is stored as text and parsed; a non-numeric value makes Float.parseFloat
		// throw NumberFormatException.
		Float vatRate = Float.parseFloat(salesSettings.getSettingsUnitByKey(em,
				"accounting.sales.vat.percent", "0.0"));
		boolean taxable = salesSettings.getBoolSettingsUnitByKey(em,
				"accounting.sales.taxable", true);
		boolean vatInPricing = salesSettings.getBoolSettingsUnitByKey(em,
				"accounting.sales.vatincluded", true);
		ShopItemView iview = new LoadShopItemViewByItemIdOperation(
				serviceView.getInventoryEntryId()).performBusiness(em);
		// A missing item view leads to building one from a QuickServicesInternalDataProvider with
		// quantity 1 and the caller's price, saved for this store.
		if (iview == null) {
			// Create income item
			System.out.println("Unable to find any income entry with title: "
					+ incomeTitle);
			IStockDataProvider entryProvider = new QuickServicesInternalDataProvider(
					serviceView, qtyBeingSold, priceOfService, seq, sup,
					vatRate, taxable, vatInPricing, storeId, mm);
			SaveServicesIntoForStoreOperation sserve = new SaveServicesIntoForStoreOperation(
					entryProvider, serviceView, poster, storeId);
			iview = sserve.performBusiness(em);
			// Invoice volume is set to 1 on both branches, so one unit of the service is invoiced.
			iview.setInvoiceVolume(1D);
		} else {
			iview.setInvoiceVolume(1D);
		}

		return iview;
	}
	
	/**
	 * Returns an existing service with this id unchanged, so a new price or title passed later
	 * does not update it; otherwise persists a new one.
	 */
	private ShopServices createService( EntityManager em) throws Exception {
		String sid = serviceId;
		ShopServices currentItem = new ListAllServicesOperation.LoadServiceById(sid)
				.performBusiness(em);
		if (currentItem != null)
			return currentItem;

		currentItem = new ShopServices();
		currentItem.setServiceId(sid);
		final String unitOfService = "Item";
		currentItem.setServiceDescription(incomeTitle);
		currentItem.setCostOfProduction(0L);
		currentItem.setCreationDate(new Date());
		currentItem.setProjectionsPerTime(0);
		currentItem.setFeatures("");
		currentItem.setBrand("");
		currentItem.setServiceChargeRate(0d);
		currentItem.setServiceChargeFlat(0L);
		// Unlike the service-charge variant, this service is not marked internal-only and is filed
		// under DELIVERY.
		currentItem.setTopCategory("DELIVERY");
		currentItem.setSizes(incomeTitle);
		currentItem.setPriceOfService(price);
		// The unit of service is kg here, while the unit metric is Item.
		currentItem.setUnitOfService("kg");
		currentItem.setUnitMetric(unitOfService);
		currentItem.setServiceName(incomeTitle);
		currentItem.setRemarks(incomeTitle);
		currentItem.setAuthReq(Boolean.TRUE);
		currentItem.setFlexiblePrice(true);
		currentItem.setServiceType("SERVICE");
		currentItem.setPicture1("");

		em.persist(currentItem);

		return currentItem;
	}

}
