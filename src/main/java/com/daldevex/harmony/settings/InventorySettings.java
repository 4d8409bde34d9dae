/*
 * Reads and writes store-wide inventory preferences through HADataBinder, using keys with no
 * terminal prefix, so every terminal shares them. These cover stock expiry, cost price input,
 * wholesale mode, online reservation and refresh, batch coding style, label layout and category
 * captions. The expiry unit and count are stored separately and combined by the two date helpers
 * near the end. The default label settings are a persisted LabelSettings record whose name is kept
 * in the store and used to load it back. Category captions fall back to resource bundle text from
 * the active shop profile when the stored caption is empty.
 */
package com.daldevex.harmony.settings;

import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.LabelSettings;
import com.daldevex.salespoint.gui.desktop.inventory.profiles.ShopProfile;
import com.daldevex.salespoint.inventory.LoadSettingsByNameOperation;

import java.util.Date;

public class InventorySettings {

	public Double getStockReductionNotificationLevel() {
		return HADataBinder.getDouble("inventory.stock.reduction.notifylevel", 1.0d);
	}

	public String getDefaultStockExpiryMetric() {
		// This unit and the count from getDefaultStockExpiryRangeValue together define the default
		// expiry span; with the defaults, Years and 1, that is one year.
		return HADataBinder.get("inventory.stock.expiry.duration.metric", "Years");
	}

	public boolean setDefaultStockExpiryMetric(String metric) {
		return HADataBinder.set("inventory.stock.expiry.duration.metric", metric);
	}

	public Integer getDefaultStockExpiryRangeValue() {
		return HADataBinder.getInt("inventory.stock.expiry.duration.value", 1);
	}

	public boolean setDefaultStockExpiryRangeValue(Integer rangeValue) {
		return HADataBinder.set("inventory.stock.expiry.duration.value", rangeValue);
	}

	public Boolean getEnforceCostPriceAtInventory() {
		return HADataBinder.getBool("inventory.stock.costprice.enforceinput", Boolean.FALSE);
	}

	public Boolean getDoesPromotionCoverDeposits() {
		return HADataBinder.getBool("inventory.stock.promotion.deposits", Boolean.FALSE);
	}

	public boolean setEnforceCostPriceAtInventory(Boolean enforce) {
		return HADataBinder.set("inventory.stock.costprice.enforceinput", enforce);
	}

	public Boolean getShouldItemsNeverExpireIfNotSoldQuickly() {
		return HADataBinder.getBool("inventory.stock.expiry.neverexpire", Boolean.TRUE);
	}

	public boolean setShouldItemsNeverExpireIfNotSoldQuickly(Boolean neverExpire) {
		return HADataBinder.set("inventory.stock.expiry.neverexpire", neverExpire);
	}

	public Boolean getShouldAutomaticallyExpireItemsFromStock() {
		return HADataBinder.getBool("inventory.stock.expiry.autoremoveitems", Boolean.FALSE);
	}

	public Boolean isWholeSales() {
		return HADataBinder.getBool("inventory.stock.model.wholesale", Boolean.FALSE);
	}

	public boolean setWholeSales(Boolean isWholeSale) {
		return HADataBinder.set("inventory.stock.model.wholesale", isWholeSale);
	}

	public Boolean getSyncStockOnlineAutomatically() {
		return HADataBinder.getBool("inventory.stock.online.reservation.allow", Boolean.TRUE);
	}

	public boolean setSyncStockOnlineAutomatically(Boolean autoSync) {
		return HADataBinder.set("inventory.stock.online.reservation.allow", autoSync);
	}

	public Boolean getAllowOnlineReservation() {
		return HADataBinder.getBool("inventory.stock.online.reservation.allow", Boolean.TRUE);
	}

	public boolean setAllowOnlineReservation(Boolean allowReserve) {
		return HADataBinder.set("inventory.stock.online.reservation.allow", allowReserve);
	}

	public String getOnlineReservationMaxPeriodMetric() {
		return HADataBinder.get("inventory.stock.online.reservation.metric", "Hours");
	}

	public boolean setOnlineReservationMaxPeriodMetric(String metric) {
		return HADataBinder.set("inventory.stock.online.reservation.metric", metric);
	}

	public Integer getOnlineReservationMaxPeriodValue() {
		// Combined with the Hours unit default above, this gives a five-hour reservation window by
		// default.
		return HADataBinder.getInt("inventory.stock.online.reservation.value", 5);
	}

	public boolean setOnlineReservationMaxPeriodValue(Integer value) {
		return HADataBinder.set("inventory.stock.online.reservation.value", value);
	}

	public boolean setOnlineStockRefreshFrequencyinHours(Integer value) {
		return HADataBinder.set("inventory.stock.online.refresh", value);
	}

	public int getOnlineStockRefreshFrequencyInHours() {
		// Twelve hours is passed as the default.
		return HADataBinder.getInt("inventory.stock.online.refresh", 12);
	}

	public Boolean alwaysPrintLabelAutomaticallyWhenNewStocksAreAdded() {
		return HADataBinder.getBool("inventory.stock.newitems.autoprintlabels", Boolean.TRUE);
	}

	public boolean saveInventoryBatchCodingStyle(String newStyleDef) {
		return HADataBinder.set("inventory.stock.newitems.codingstyle", newStyleDef);
	}

	public String loadInventoryBatchCodingStyle() {
		// BY_DATE is passed as the default coding style.
		return HADataBinder.get("inventory.stock.newitems.codingstyle", "BY_DATE");
	}

	/**
	 * Inserts the record when it has no id and updates it otherwise. The settings name is stored
	 * only after persistence succeeds, and getDefaultLabelSettings later loads the record by that
	 * name. True means both steps succeeded.
	 */
	public boolean saveDefaultLabelSettings(LabelSettings settings) {
		boolean success = false;
		if (settings.getId() == null) {
			success = new DefaultSaveDataOperation(settings).operate();
		} else {
			success = new DefaultUpdateDataOperation(settings).operate();
		}

		if (success) {
			success = HADataBinder.set("inventory.stock.newitems,labeling.settings", settings.getSettingsName());
		}

		return success;
	}

	public LabelSettings getDefaultLabelSettings() {
		// With the default, the record named SETTING 1 is loaded.
		String settingsName = HADataBinder.get("inventory.stock.newitems,labeling.settings", "SETTING 1");
		return new LoadSettingsByNameOperation(settingsName).operate();
	}

	public Long getDefaultDurationForStockExpire() {
		// Passes the stored unit and count to CommonDateUtils, so the result follows whatever unit
		// text is saved, such as Years with 1 by default.
		return CommonDateUtils.getDateAdditionFromToday(getDefaultStockExpiryMetric(), getDefaultStockExpiryRangeValue());
	}

	public Date getDefaultExpireDateFromToday() {
		// Takes the same inputs as getDefaultDurationForStockExpire but returns a Date.
		return CommonDateUtils.getDateFromToday(getDefaultStockExpiryMetric(), getDefaultStockExpiryRangeValue());
	}

	public String getLabelTagsPerColumn() {
		// Stored as text, with two tags per column as the default.
		return HADataBinder.get("inventory.label.view.tagspercol", "2");
	}

	public boolean setLabelTagsPerColumn(String tagsPerCol) {
		return HADataBinder.set("inventory.label.view.tagspercol", tagsPerCol);
	}

	public String getLabelTagsHeightPerColumn() {
		return HADataBinder.get("inventory.label.view.height", "250");
	}

	/**
	 * Maps positions 1 to 5 to a category caption, each with its own store key, default caption
	 * and bundle key. A stored caption is returned unless it is empty, in which case the profile
	 * bundle's text is used; for example, an empty inventory.category.three value yields the
	 * bundle's l.input.label entry. Any other position returns an empty string, and the bundle is
	 * loaded even when the stored caption wins.
	 */
	public String getCategoryLabel(int value) {
		ShopProfile profiles = UIContext.get().getProfile();
		switch (value) {
		case 1:
			String catDef = profiles.loadBundle().getString("h.input.label");
			String cathere = HADataBinder.get("inventory.category.one", "Top Category/Product Department");
			return (cathere.isEmpty()) ? catDef : cathere;
		case 2:
			catDef = profiles.loadBundle().getString("t.input.label");
			cathere = HADataBinder.get("inventory.category.two", "Product Name");
			return (cathere.isEmpty()) ? catDef : cathere;
		case 3:
			catDef = profiles.loadBundle().getString("l.input.label");
			cathere = HADataBinder.get("inventory.category.three", "Manufacturer");
			return (cathere.isEmpty()) ? catDef : cathere;
		case 4:
			catDef = profiles.loadBundle().getString("c.input.label");
			cathere = HADataBinder.get("inventory.category.four", "Spec");
			return (cathere.isEmpty()) ? catDef : cathere;
		case 5:
			catDef = profiles.loadBundle().getString("s.input.label");
			cathere = HADataBinder.get("inventory.category.five", "Size");
			return (cathere.isEmpty()) ? catDef : cathere;
		default:
			return "";
		}
	}

	public boolean setLabelTagsHeightPerColumn(String height) {
		return HADataBinder.set("inventory.label.view.height", height);
	}

}
