/*
 * Reads and writes store-wide notification preferences through HADataBinder. These cover the hour
 * of day for the sales summary, the stock audit and expiring stock alert intervals, and alerts on
 * user login or logout. Each interval is kept as a unit name and a count under separate keys.
 */
package com.daldevex.harmony.settings;

import com.daldevex.harmony.HADataBinder;

public class NotificationSettings {

	public Integer getHourOfDayToNotifyOnSalesSummary() {
		// 18 is passed as the default hour of day.
		return HADataBinder.getInt("notification.sales.summary.houroftheday", 18);
	}

	public boolean setHourOfDayToNotifyOnSalesSummary(Integer noOfHours) {
		return HADataBinder.set("notification.sales.summary.houroftheday", noOfHours);
	}

	public String getAuditStoreNotifyAlertMetric() {
		// Weeks is the default unit and 1 the default count below, giving a one-week audit
		// interval.
		return HADataBinder.get("notification.stock.audit.metric", "Weeks");
	}

	public boolean setAuditStoreNotifyAlertMetric(String metric) {
		return HADataBinder.set("notification.stock.audit.metric", metric);
	}

	public Integer getAuditStoreNotifyAlertValue() {
		return HADataBinder.getInt("notification.stock.audit.value", 1);
	}

	public boolean setAuditStoreNotifyAlertValue(Integer value) {
		return HADataBinder.set("notification.stock.audit.value", value);
	}

	public Boolean getAlertOnUserLoginDetailsOnLoginOrLogout() {
		return HADataBinder.getBool("notification.users.login", Boolean.FALSE);
	}

	public boolean setAlertOnUserLoginDetailsOnLoginOrLogout(Boolean alertOnLogin) {
		return HADataBinder.set("notification.users.login", alertOnLogin);
	}

	public String getExpiringStockNotifyAlertMetric() {
		// Weeks and a count of 1 are the defaults, as for the audit interval.
		return HADataBinder.get("notification.stock.expiring.metric", "Weeks");
	}

	public boolean setExpiringStockNotifyAlertMetric(String metric) {
		return HADataBinder.set("notification.stock.expiring.metric", metric);
	}

	public Integer getExpiringStockNotifyAlertValue() {
		return HADataBinder.getInt("notification.stock.expiring.value", 1);
	}

	public boolean setExpiringStockNotifyAlertValue(Integer value) {
		return HADataBinder.set("notification.stock.expiring.value", value);
	}

}
