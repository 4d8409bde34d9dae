package com.daldevex.harmony.processplugs.automanager.wrappers;

import java.util.Date;

/**
 * Capital or expense record held in boxed fields, so any field may be null until set. A caller
 * that unboxes a null Long or Boolean gets a NullPointerException.
 */
public class StoreCapitalDataWrapper extends DefaultDataWrapper {
    
      
    
    private String  type;
    
    private Long    spreadDuration;
    private Boolean spread;
    private String spreadFreqMetric;
    private Integer spreadFreqValue;
    private Float rateValue;
    private Boolean rateBased;
    private String classOfExpense;
    private java.util.Date expenseTime;
    /**
     * amount and currentAmount are stored separately. Nothing here keeps currentAmount in step
     * with amount, so whoever changes one has to handle the other.
     */
    private Long amount;
    private Long currentAmount;
    private java.util.Date postedDate;
    private String description;
    /**
     * autoDeductDaily, notifyMeAtZero and stopAtZero are stored flags only. This class never acts
     * on them.
     */
    private Boolean autoDeductDaily;
    private Boolean notifyMeAtZero;
    private Boolean stopAtZero;
    private Boolean loanService;
    private String capitalClass;
    private String tracingId;
    private String staffId;
    
    private String webId;

    /**
     * Arguments are positional, and neighbours often share a type: four Booleans in a row, several
     * Strings at the end. Swapping two of them still compiles and silently stores values in the
     * wrong fields. staffId comes before webId in this list.
     */
    public StoreCapitalDataWrapper(String type, Long spreadDuration, Boolean spread, String spreadFreqMetric, Integer spreadFreqValue, Float rateValue, Boolean rateBased, String classOfExpense, Date expenseTime, Long amount, Long currentAmount, Date postedDate, String description, Boolean autoDeductDaily, Boolean notifyMeAtZero, Boolean stopAtZero, Boolean loanService, String capitalClass, String tracingId, String staffId, String webId) {
        this.type = type;
        this.spreadDuration = spreadDuration;
        this.spread = spread;
        this.spreadFreqMetric = spreadFreqMetric;
        this.spreadFreqValue = spreadFreqValue;
        this.rateValue = rateValue;
        this.rateBased = rateBased;
        this.classOfExpense = classOfExpense;
        // Dates are stored by reference, not copied. Later changes to the caller's Date show up
        // here, and the getters hand back the same instance.
        this.expenseTime = expenseTime;
        this.amount = amount;
        this.currentAmount = currentAmount;
        this.postedDate = postedDate;
        this.description = description;
        this.autoDeductDaily = autoDeductDaily;
        this.notifyMeAtZero = notifyMeAtZero;
        this.stopAtZero = stopAtZero;
        this.loanService = loanService;
        this.capitalClass = capitalClass;
        this.tracingId = tracingId;
        this.webId = webId;
        this.staffId = staffId;
    }
    
     
    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return the spreadDuration
     */
    public Long getSpreadDuration() {
        return spreadDuration;
    }

    /**
     * @param spreadDuration the spreadDuration to set
     */
    public void setSpreadDuration(Long spreadDuration) {
        this.spreadDuration = spreadDuration;
    }

    /**
     * @return the spread
     */
    public Boolean getSpread() {
        return spread;
    }

    /**
     * @param spread the spread to set
     */
    public void setSpread(Boolean spread) {
        this.spread = spread;
    }

    /**
     * @return the spreadFreqMetric
     */
    public String getSpreadFreqMetric() {
        return spreadFreqMetric;
    }

    /**
     * @param spreadFreqMetric the spreadFreqMetric to set
     */
    public void setSpreadFreqMetric(String spreadFreqMetric) {
        this.spreadFreqMetric = spreadFreqMetric;
    }

    /**
     * @return the spreadFreqValue
     */
    public Integer getSpreadFreqValue() {
        return spreadFreqValue;
    }

    /**
     * Constant for every instance and independent of the field values. Each wrapper class returns
     * its own string here, and a class rename leaves it unchanged.
     */
    @Override
    public String getCloudName() {
         return   "ShopAsset";
    }
    
    /**
     * @param spreadFreqValue the spreadFreqValue to set
     */
    public void setSpreadFreqValue(Integer spreadFreqValue) {
        this.spreadFreqValue = spreadFreqValue;
    }

    /**
     * @return the rateValue
     */
    public Float getRateValue() {
        return rateValue;
    }

    /**
     * @param rateValue the rateValue to set
     */
    public void setRateValue(Float rateValue) {
        this.rateValue = rateValue;
    }

    /**
     * @return the rateBased
     */
    public Boolean getRateBased() {
        return rateBased;
    }

    /**
     * @param rateBased the rateBased to set
     */
    public void setRateBased(Boolean rateBased) {
        this.rateBased = rateBased;
    }

    /**
     * @return the classOfExpense
     */
    public String getClassOfExpense() {
        return classOfExpense;
    }

    /**
     * @param classOfExpense the classOfExpense to set
     */
    public void setClassOfExpense(String classOfExpense) {
        this.classOfExpense = classOfExpense;
    }

    /**
     * @return the expenseTime
     */
    public Date getExpenseTime() {
        return expenseTime;
    }

    /**
     * @param expenseTime the expenseTime to set
     */
    public void setExpenseTime(Date expenseTime) {
        this.expenseTime = expenseTime;
    }

    /**
     * @return the amount
     */
    public Long getAmount() {
        return amount;
    }

    /**
     * @param amount the amount to set
     */
    public void setAmount(Long amount) {
        this.amount = amount;
    }

    /**
     * @return the currentAmount
     */
    public Long getCurrentAmount() {
        return currentAmount;
    }

    /**
     * @param currentAmount the currentAmount to set
     */
    public void setCurrentAmount(Long currentAmount) {
        this.currentAmount = currentAmount;
    }

    /**
     * @return the postedDate
     */
    public Date getPostedDate() {
        return postedDate;
    }

    /**
     * @param postedDate the postedDate to set
     */
    public void setPostedDate(Date postedDate) {
        this.postedDate = postedDate;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the autoDeductDaily
     */
    public Boolean getAutoDeductDaily() {
        return autoDeductDaily;
    }

    /**
     * @param autoDeductDaily the autoDeductDaily to set
     */
    public void setAutoDeductDaily(Boolean autoDeductDaily) {
        this.autoDeductDaily = autoDeductDaily;
    }

    /**
     * @return the notifyMeAtZero
     */
    public Boolean getNotifyMeAtZero() {
        return notifyMeAtZero;
    }

    /**
     * @param notifyMeAtZero the notifyMeAtZero to set
     */
    public void setNotifyMeAtZero(Boolean notifyMeAtZero) {
        this.notifyMeAtZero = notifyMeAtZero;
    }

    /**
     * @return the stopAtZero
     */
    public Boolean getStopAtZero() {
        return stopAtZero;
    }

    /**
     * @param stopAtZero the stopAtZero to set
     */
    public void setStopAtZero(Boolean stopAtZero) {
        this.stopAtZero = stopAtZero;
    }

    /**
     * @return the loanService
     */
    public Boolean getLoanService() {
        return loanService;
    }

    /**
     * @param loanService the loanService to set
     */
    public void setLoanService(Boolean loanService) {
        this.loanService = loanService;
    }

    /**
     * @return the capitalClass
     */
    public String getCapitalClass() {
        return capitalClass;
    }

    /**
     * @param capitalClass the capitalClass to set
     */
    public void setCapitalClass(String capitalClass) {
        this.capitalClass = capitalClass;
    }

    /**
     * @return the tracingId
     */
    public String getTracingId() {
        return tracingId;
    }

    /**
     * @param tracingId the tracingId to set
     */
    public void setTracingId(String tracingId) {
        this.tracingId = tracingId;
    }

    /**
     * @return the staffId
     */
    public String getStaffId() {
        return staffId;
    }

    /**
     * @param staffId the staffId to set
     */
    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    /**
     * @return the webId
     */
    @Override
    public String getWebId() {
        // This is the value given at construction or through setWebId. Nothing in this class
        // generates or checks it.
        return webId;
    }

    /**
     * @param webId the webId to set
     */
    public void setWebId(String webId) {
        this.webId = webId;
    }

  
    
}
