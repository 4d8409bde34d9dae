/*
 * Holds one report about a store as a serializable value. The constructor copies its arguments
 * into private fields, storing some twice so the same value can be read under two names, and
 * stamps a post time. The start and end times go into both reportTime/reportEndTime and
 * startDate/endDate, and the heading into both reportHeading and reportTitle. After construction
 * each copy has its own setter, so changing one does not change its twin. toString renders the
 * whole object as indented JSON through Gson.
 */
package com.daldevex.harmony.processplugs.automanager.wrappers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.Date;

public class StoreIntel implements Serializable{
   
    private String storeId;    
    /**
     * Start of the reported period; the constructor fills it from reportStartTime, the same value
     * it gives startDate.
     */
    private Date  reportTime;
    private Date  reportEndTime;
    
    private String  reportDataHtml;
    private String  reportHeading;
    private String  reportSummary; 
    private String reportType; //report type
    private String dataObjectMadex;
    private String dataObjectHeading;
    private String dataObjectInterpreter;
    
    private String webId;
    private String spikeId;
    private String cloudReference;
    private Boolean viewed;
    
    /**
     * Set to the current time when the object is built, not taken from any argument.
     */
    private Date  reportPostTime;    
    private String  reportTitle;    
    private Date startDate;
    private Date endDate;
    /**
     * Receives the constructor's reportKey argument.
     */
    private String  reportTag;
    

  
    /**
     * Argument order differs from field order: reportType comes right after reportDataHtml, and
     * the last argument, reportKey, becomes reportTag. Nothing is checked, so null arguments are
     * stored as null.
     */
    public StoreIntel(String storeId, Date reportStartTime,Date reportEndTime, String reportDataHtml,
                                            String reportType,
                                            String reportHeading, String reportSummary, String dataObjectMadex,
                                            String dataObjectHeading, String dataObjectInterpreter, 
                                            String webId, String spikeId, String cloudReference, Boolean viewed, 
                                            String reportKey) {
        this.storeId = storeId;
        
        reportTime = reportStartTime;
        this.reportEndTime = reportEndTime;
        this.startDate = reportStartTime;
        this.endDate = reportEndTime;
        
        this.reportDataHtml = reportDataHtml;
         this.dataObjectHeading = dataObjectHeading;
        
        this.reportHeading = reportHeading;
        // The title starts equal to the heading; later calls to setReportHeading or setReportTitle
        // make them differ.
        this.reportTitle = reportHeading;
        this.reportSummary = reportSummary;  
        
        this.dataObjectMadex = dataObjectMadex;
                this.dataObjectInterpreter = dataObjectInterpreter;
                this.webId = webId;
                this.spikeId = spikeId;
                this.cloudReference =cloudReference;
                this.viewed = viewed;
                // The post time is the moment of construction, so two objects built from the same
                // arguments differ in this field and in their JSON.
                this.reportPostTime =new Date();
                this.reportType=reportType;
                this.reportTag=reportKey;
        
        
        
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getReportTag() {
        return reportTag;
    }
    
    /**
     * Changes only reportEndTime; endDate keeps whatever it held, so code reading getEndDate still
     * sees the old value.
     */
    public void  setReportEndTime(Date edTime) {
                this.reportEndTime = edTime;
            }

    public void setReportTag(String reportTag) {
        this.reportTag = reportTag;
    }

    /**
     * @return the reportTime
     */
    public Date getReportTime() {
        return reportTime;
    }

    /**
     * @return the reportType
     */
    public String getReportType() {
        return reportType;
    }

    /**
     * @param reportType the reportType to set
     */
    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getReportTitle() {
        return reportTitle;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date getReportEndTime() {
        return reportEndTime;
    }

    /**
     * Like setReportEndTime, this leaves its twin, startDate, untouched.
     */
    public void setReportTime(Date reportTime) {
        this.reportTime = reportTime;
    }

    public String getReportDataHtml() {
        return reportDataHtml;
    }
    
    public String getDataObjectHeading() {
        return dataObjectHeading;
    }

    public void setDataObjectHeading(String dataObjectHeading) {
        this.dataObjectHeading = dataObjectHeading;
    }

    public void setReportDataHtml(String reportDataHtml) {
        this.reportDataHtml = reportDataHtml;
    }

    public Date getReportPostTime() {
        return reportPostTime;
    }

    public void setReportPostTime(Date reportPostTime) {
        this.reportPostTime = reportPostTime;
    }

    public String getReportHeading() {
        return reportHeading;
    }

    public void setReportHeading(String reportHeading) {
        this.reportHeading = reportHeading;
    }

    public String getReportSummary() {
        return reportSummary;
    }

    public void setReportSummary(String reportSummary) {
        this.reportSummary = reportSummary;
    }

    public String getDataObjectMadex() {
        return dataObjectMadex;
    }

    public void setDataObjectMadex(String dataObjectMadex) {
        this.dataObjectMadex = dataObjectMadex;
    }

    public String getDataObjectInterpreter() {
        return dataObjectInterpreter;
    }

    public void setDataObjectInterpreter(String dataObjectInterpreter) {
        this.dataObjectInterpreter = dataObjectInterpreter;
    }

    public String getWebId() {
        return webId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    public String getSpikeId() {
        return spikeId;
    }

    public void setSpikeId(String spikeId) {
        this.spikeId = spikeId;
    }

    public String getCloudReference() {
        return cloudReference;
    }

    public void setCloudReference(String cloudReference) {
        this.cloudReference = cloudReference;
    }

    /**
     * Returns the boxed value, so it is null when null was passed to the constructor or setter;
     * unboxing it in a condition would then throw a NullPointerException.
     */
    public Boolean isViewed() {
        return viewed;
    }

    public void setViewed(Boolean viewed) {
        this.viewed = viewed;
    }
    
   @Override
   public String toString() {
        // Gson serializes non-transient fields by reflection, so every field appears in the
        // output, including both copies of the dates and heading; a new GsonBuilder is created on
        // each call.
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(this);
    }
  
   
}
