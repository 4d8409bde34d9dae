/*
 * A plain data holder for one shop income report entry. It carries transaction, report, service,
 * staff, web and store identifiers, plus the income time and several money totals. The constructor
 * sets all twelve fields at once, and each field also has its own getter and setter. The class has
 * no logic, so callers must keep the totals consistent with each other.
 */
package com.daldevex.harmony.processplugs.automanager.wrappers;

import java.util.Date;

public class ShopIncomeReportWrapper {

    private String transactionId;
    private String reportReferenceId;
    /**
     * Boxed Long, like the other amounts, so any amount can be null. Nothing in this class
     * requires totalWithoutVat plus totalVatPayable to equal totalIncomeAmount.
     */
    private Long costOfService;
    /**
     * java.util.Date is mutable, and the constructor and setter store the reference they are
     * given. A caller that later changes the Date changes this wrapper's income time too.
     */
    private Date incomeTime;
    private String servicesId;
    private String staffWebId;
    private Long totalIncomeAmount;
    private Long totalWithoutVat;
    private Long totalVatPayable;
    private Long totalPaid;
    private String webId;
    private String storeId;

    /**
     * The parameter order differs from the order of the assignments below. Each value is assigned
     * by name, so callers must match this parameter order, not the field order.
     */
    public ShopIncomeReportWrapper(String transactionId, String reportReferenceId, Long costOfService, Date incomeTime, String servicesId, String staffWebId, Long totalIncomeAmount, Long totalWithoutVat, Long totalVatPayable, Long totalPaid, String webId, String storeId) {
        this.transactionId = transactionId;
        this.costOfService = costOfService;
        this.incomeTime = incomeTime;
        this.servicesId = servicesId;
        this.reportReferenceId = reportReferenceId;
        this.staffWebId = staffWebId;
        this.totalIncomeAmount = totalIncomeAmount;
        this.totalWithoutVat = totalWithoutVat;
        this.totalVatPayable = totalVatPayable;
        this.totalPaid = totalPaid;
        this.webId = webId;
        this.storeId = storeId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public Long getCostOfService() {
        return costOfService;
    }

    public void setCostOfService(Long costOfService) {
        this.costOfService = costOfService;
    }

    public String getReportReferenceId() {
        return reportReferenceId;
    }

    public void setReportReferenceId(String reportReferenceId) {
        this.reportReferenceId = reportReferenceId;
    }

    public Date getIncomeTime() {
        return incomeTime;
    }

    public void setIncomeTime(Date incomeTime) {
        this.incomeTime = incomeTime;
    }

    public String getServicesId() {
        return servicesId;
    }

    public void setServicesId(String servicesId) {
        this.servicesId = servicesId;
    }

    public String getStaffWebId() {
        return staffWebId;
    }

    public void setStaffWebId(String staffWebId) {
        this.staffWebId = staffWebId;
    }

    public Long getTotalIncomeAmount() {
        return totalIncomeAmount;
    }

    public void setTotalIncomeAmount(Long totalIncomeAmount) {
        this.totalIncomeAmount = totalIncomeAmount;
    }

    public Long getTotalWithoutVat() {
        return totalWithoutVat;
    }

    public void setTotalWithoutVat(Long totalWithoutVat) {
        this.totalWithoutVat = totalWithoutVat;
    }

    public Long getTotalVatPayable() {
        return totalVatPayable;
    }

    public void setTotalVatPayable(Long totalVatPayable) {
        this.totalVatPayable = totalVatPayable;
    }

    public Long getTotalPaid() {
        return totalPaid;
    }

    public void setTotalPaid(Long totalPaid) {
        this.totalPaid = totalPaid;
    }

    public String getWebId() {
        return webId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

}
