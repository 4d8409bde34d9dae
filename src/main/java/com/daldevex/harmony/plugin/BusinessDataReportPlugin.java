/*
 * Describes a report entry: the plugin it opens, its title, icon resource, summary and notice
 * texts.
 */
package com.daldevex.harmony.plugin;

public interface BusinessDataReportPlugin<T> {

    public HarmonyApplicationPlugin<T> getPlugin();

    public String getIcon32();

    public String getSummaryInfo();

    public String getNoticeDataInfo();

    public String getTitle();

}
