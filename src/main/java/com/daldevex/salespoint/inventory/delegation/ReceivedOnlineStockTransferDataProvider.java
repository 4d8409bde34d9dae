/*
 * Supplies the values that the base import provider needs to create stock received from an online
 * store transfer. The transfer number serves as the batch code, the ShopItemFlow's batch code
 * becomes the parent batch, and the arrival type is always DELEGATES. The flow passed to super is
 * also kept as wrapper, and additionSettings copies its fields onto the new ShopItem, that item's
 * UnitPrice and the NewStockPack audit record. The webId, source connection, location and conflict
 * policy given to the constructor are applied there as well.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.inventory.StockImportConflictOption;

import java.util.Date;

public class ReceivedOnlineStockTransferDataProvider extends AbstractRemoteDelegateItemImportProvider {
	
	private final ShopItemFlow wrapper;
	private final String locationInfo;
	private final String webId;
	private final String transferNo;
	private final ShopConnection source;
	private final StockImportConflictOption conflictOption;

	public ReceivedOnlineStockTransferDataProvider(String transferNo,Supplier supplier,ShopItemFlow shopItemFlow,String locationInfo,
			DelegateSettings sett,String webId,ShopConnection source,StockImportConflictOption conflictOption) {
		
		super(transferNo,supplier,shopItemFlow,sett);	
		this.wrapper = shopItemFlow;
		this.locationInfo = locationInfo;
		this.webId = webId;
		this.transferNo = transferNo;
		this.source = source;
		this.conflictOption = conflictOption;
	}
	@Override
	public String getUniqueBatchCode() {
		return transferNo;
	}

	@Override
	public AuditTypes getArrivalType() {
		return AuditTypes.DELEGATES;
	}

	@Override
	public String getParentBatchNo() {
		return wrapper.getBatchCode();
	}
	@Override
	public StockImportConflictOption getStockImportConflictPolicy() {
		return conflictOption;
	}
	@Override
	public String getRemark() {
		return wrapper.getRemarks();
	}
	@Override
	public String getShelfLocation() {
		// A null location is reported as an empty string.
		if(locationInfo!=null){
			return locationInfo;
		}
		return "";
	}

	@Override
	public void additionSettings(ShopItem newItem,
			NewStockPack auditInfo,ShopItemWebInfo webInfoObj) {
		// Remotely sent items start as sellable online and not held back, with an age group of
		// ALL.
		newItem.setSellOnline(Boolean.TRUE);
		newItem.setSentRemotely(Boolean.TRUE);
		newItem.setDoNotSellYet(false);
		newItem.setAgeGroup("ALL");
		if(locationInfo!=null){
			newItem.setShelfLocation(locationInfo);
		}
		// The log shows the flow's web id, while the audit record takes the webId passed to the
		// constructor.
		Global.log(this, "Setting Web Id: "+wrapper.getWebId());
		auditInfo.setWebId(webId);
		auditInfo.setType(wrapper.getAuditType());
		// The source connection must be non-null because its virtual store id is read here.
		auditInfo.setSourceStoreCode(source.getVirtualStoreId());
		
		newItem.setWeightMilligram(getWeightMilligram());
		newItem.setItemHeight(getItemHeight());
		newItem.setItemWidth(getItemWidth());
		newItem.setItemLength(getItemLength());
		newItem.setShippingMethod(getShippingMethod());
		
		// Picture links are only overwritten when the base provider supplies a value, so existing
		// links stay when it returns null.
		if(getItemPicture()!=null){
			newItem.setPictureFileLink(getItemPicture());
		}
		
		if(getImageUrl2()!=null){
			newItem.setPictureFileLink2(getImageUrl2());
		}
		
		if(getImageUrl3()!=null){
			newItem.setPictureFileLink3(getImageUrl3());
		}
		// The audit record's currency comes from the base provider, whereas the unit price's
		// currency below comes from the flow's currency code.
		String curr = getCurrencyCode();
		auditInfo.setCurrency(curr);
		
		auditInfo.setExchangeRate(getCostExchangeRate());
		
		auditInfo.setUnitForexCostPrice(getCostInForex());
		
		// The match ignores case, so "raw" and "RAW" both give class RAW. SERVICE is the only
		// value that sets services to true, and any other value falls back to class STOCK.
		if(wrapper.getStockType().equalsIgnoreCase("SERVICE")){
			newItem.setServices(Boolean.TRUE);
			newItem.setClassType("SERVICE");
		}else if(wrapper.getStockType().equalsIgnoreCase("RAW")){
			newItem.setServices(Boolean.FALSE);
			newItem.setClassType("RAW");
		}else {
			newItem.setClassType("STOCK");
			newItem.setServices(Boolean.FALSE);
		}

		newItem.setSellsInCartons(false);
		newItem.setComesInCartons(false);
		newItem.setPartPerOne(1.0);
		newItem.setNegotiable(true);
		newItem.setApplyCartonDiscount(false);
		newItem.setAlertVolume(0.0);
		newItem.setUnitOfMeasure(wrapper.getUnitOfMeasure());
		newItem.setFreeShipping(false);
		newItem.setMaxOrderPerDeliveryPeriod(1.0);
		newItem.setApplyCartonDiscount(false);
		newItem.setSupplierTriggerType("");

		// The expiry alert ratio is the day count that CommonDateUtils gives for one month.
		double ratioAlert = CommonDateUtils.countDaysWithin("Months", 1);
		newItem.setExpireAlertRatio(ratioAlert);

		// The expiry alert date is set one month before the item's expire date.
		Date point = CommonDateUtils.getBackDateFromSomeDate(
				newItem.getExpireDate(), "Months", 1);
		newItem.setExpireDateAlert(point);
		newItem.setDescriptionTagSet(wrapper.getComposition());
		
		// The new item must already carry a UnitPrice, because it is modified here in place.
		UnitPrice up = newItem.getPrice();

		// The shelf price is used for the internet price, the promo price and priceSum, and the
		// bulk price is used for the loyalty bulk, bulk promo and bulk unit prices.
		up.setInternetSellingPrice(wrapper.getShelfPrice());
		up.setLoyaltyPrice(wrapper.getMemberPrice());
		up.setLoyaltyBulkPrice(wrapper.getBulkPrice());
		
		// The carton quantity becomes the bulk volume, and bulk pricing is only enabled above 1.0.
		// For example, 12 enables it and 1 leaves it off.
		double bulkVol = wrapper.getCartonQty();
		up.setBulkVolumeBasic(bulkVol);
		up.setCouponCode("");

		up.setPromoUnitPrice(wrapper.getShelfPrice());
		up.setBulkUnitPromoPrice(wrapper.getBulkPrice());

		// BULK FEATURES

		up.setEnableBulkpricing(bulkVol > 1.0);
		
		up.setBulkUnitPrice(wrapper.getBulkPrice());

		// The unit price uses a fixed exchange rate of 1.0, regardless of the cost exchange rate
		// stored on the audit record.
		up.setCurrency(Money.findByCode(wrapper.getCurrency()));
		up.setExchangeRate(1.0F);

		up.setPriceSum(wrapper.getShelfPrice());

		up.setNegotiable(false);

		up.setCostDiscount(0L);

		up.setBulkApplicableAtExactVol(true);

		String pPlan = "";
		up.setVolumePricePlan(pPlan);

	}
}
