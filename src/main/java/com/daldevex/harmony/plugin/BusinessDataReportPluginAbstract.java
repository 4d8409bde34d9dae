/*
 * Holds a report entry's plugin, title, icon and two texts in plain mutable fields, and the
 * getters return them as stored; getNoticeDataInfo returns the notificationInfo value. The setters
 * let BusinessDataReportPluginLoadAction.createNewBasicView fill in an instance that was built
 * with empty strings and a null plugin.
 */
package com.daldevex.harmony.plugin;

public class BusinessDataReportPluginAbstract<T> implements BusinessDataReportPlugin<T> {

    private String title;

    private HarmonyApplicationPlugin<T> plugin;
    private String icon32;
    private String summaryInfo;
    private String notificationInfo;

    /**
     * Stores all five values as given, without null checks.
     */
    public BusinessDataReportPluginAbstract(String title, HarmonyApplicationPlugin<T> plugin, String icon32, String summaryInfo, String notificationInfo) {
	this.title = title;
	this.plugin = plugin;
	this.icon32 = icon32;
	this.summaryInfo = summaryInfo;
	this.notificationInfo = notificationInfo;
    }

    public void setTitle(String title) {
	this.title = title;
    }

    public void setPlugin(HarmonyApplicationPlugin<T> plugin) {
	this.plugin = plugin;
    }

    public void setIcon32(String icon32) {
	this.icon32 = icon32;
    }

    public void setSummaryInfo(String summaryInfo) {
	this.summaryInfo = summaryInfo;
    }

    public void setNotificationInfo(String notificationInfo) {
	this.notificationInfo = notificationInfo;
    }

    @Override
    public String getTitle() {
	return title;
    }

    @Override
    public HarmonyApplicationPlugin<T> getPlugin() {
	return plugin;
    }

    @Override
    public String getIcon32() {
	return icon32;
    }

    @Override
    public String getSummaryInfo() {
	return summaryInfo;
    }

    @Override
    public String getNoticeDataInfo() {
	return notificationInfo;
    }

}
