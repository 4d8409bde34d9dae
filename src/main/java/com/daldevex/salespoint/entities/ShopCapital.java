/*
 * A JPA entity for a shop's capital item or spread-out expense, holding money values as Long and
 * implementing CloudEntity. Many getters replace null fields with defaults so callers get usable
 * values: amount and depreciatedAmount 0, quantity 1, autoDeductDaily true, spreadFreqValue 1.
 * Setters for money and classification fields also stamp lastUpdatedTime. The debt-portion methods
 * take the share of the spread period that has passed since expenseTime, apply it to amount, and
 * then subtract depreciatedAmount. Equality and hashing use only the generated id.
 */
package com.daldevex.salespoint.entities;

import com.daldevex.data.operations.cloud.CloudEntity;
import com.daldevex.salespoint.tags.DisplayName;
import com.daldevex.data.utils.CommonDateUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;

@Entity
public class ShopCapital  implements Serializable, CloudEntity {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    
    
    private String type; //defaults to DEPRECIATE
    private Long spreadDuration; //total time over which the amount is spread
    
    
    private Boolean spread; //Spread the amount to be charged over time
    private String spreadFreqMetric; //unit of the spread frequency
    private Integer spreadFreqValue; //number of units of the spread frequency
    private Float rateValue;
    private Boolean rateBased; //based on rateValue instead of amount
    
    /**
     * Stored with time of day; setExpenseTime copies the same instant into the date-only
     * expenseDate below, so the two stay in step when set through that setter.
     */
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date expenseTime;
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date lastUpdatedTime;
    
    @Temporal(javax.persistence.TemporalType.DATE)
    private Date expenseDate;
    private Long amount; //this field is the total money value of the capital
    private Long currentAmount; //this field is the current value of the capital e.g. depreciated value
    
    private String title;
    private Double quantity;
    
    private String barcode;
    
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date postedDate;
    
    @Column(length=65535, columnDefinition="TEXT")
    private String description;
    private Boolean autoDeductDaily; //Whether to automatically charge and reduce the daily amount
    private Boolean notifyMeAtZero; //Notify when the amount has depreciated to zero
    private Boolean stopAtZero; //Stop activity when the amount becomes zero
    
    private Boolean loanService; //This is a loan service
    @Column(length=40)
    private String classOfExpense;
    private CapitalClass capitalClass;
    private String tracingId;
    @ManyToOne
    private UserKeys postedBy;
    @DisplayName(value = "Posted By", editable = false)
    private String posterInfo;
    
    @Temporal(javax.persistence.TemporalType.DATE)
    private Date startDate;
    private String issueType;
    private String issueBankNo;
    
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date lastPostedDate;
    
    private String shopId; //ID of the shop this capital belongs to
    
    private Boolean synchedOnline;
    
    private Long depreciatedAmount; //The total depreciated amount
    
    private Long interestAmount; //The total interest amount
    
    public Long getId() {
        return id;
    }
    
    public void setId(Long id) {
        this.id = id;
    }
    
    /**
     * Only id feeds the hash, so every unsaved instance (null id) hashes to 0. The hash changes
     * once the id is assigned, so an instance put into a hash-based collection before it is
     * persisted can no longer be found there afterwards.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }
    
    @Override
    public boolean equals(Object object) {
        // this method won't work in the case the id fields are not set
        if (!(object instanceof ShopCapital)) {
            return false;
        }
        ShopCapital other = (ShopCapital) object;
        // Two instances whose ids are both null compare equal, so two distinct new records count
        // as the same object until they are persisted.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }
    
    @Override
    public String toString() {
        //return class of expense, or description
        if(classOfExpense == null) return description;
        if(description == null) return classOfExpense;
        if(classOfExpense.equalsIgnoreCase(description)) return classOfExpense;
        else return description;
    }

    public enum CapitalClass
    {
        PREPAID, PPE, LOAN, INTEREST, EQUITY, SHORT_LOAN
    }

    public void setSynchedOnline(Boolean synchedOnline) {
        this.synchedOnline = synchedOnline;
    }

    public Boolean getSynchedOnline() {
        return synchedOnline;
    }
    
    public Double getQuantity() {
        // Null and zero both map to 1, so callers dividing by this getter never divide by zero
        // through it. Negative values are passed through unchanged.
        if(quantity == null) return 1d;
        if(quantity == 0d) return 1d;
        return quantity;
    }

    public String getTitle() {
        // Falls back to classOfExpense, which may itself be null.
        if(title == null) return getClassOfExpense();
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public String getBarcode() {
        if(barcode == null) return "N/A";
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public Boolean getRateBased() {
        if(rateBased == null) return false;
        return rateBased;
    }

    public CapitalClass getCapitalClass() {
        // When capitalClass is unset, classOfExpense must be non-null because toUpperCase is
        // called on it. The substring test for RENT runs first, so "Rental loan" gives PREPAID.
        // Only exact, case-insensitive matches give LOAN ("loan") or INTEREST ("interest
        // expense"). Anything else, such as "Generator", gives PPE.
        if(capitalClass == null)
        {
            //if rent - Prepaid, anything else not loan or interest - PPE
            if (getClassOfExpense().toUpperCase().contains("RENT")) {
                return CapitalClass.PREPAID;
            }
            else if (getClassOfExpense().toUpperCase().equalsIgnoreCase("LOAN")) {
                return CapitalClass.LOAN;
            }
            else if (getClassOfExpense().toUpperCase().equalsIgnoreCase("INTEREST EXPENSE")) {
                return CapitalClass.INTEREST;
            }
            else return CapitalClass.PPE;
        }
        return capitalClass;
    }

    public void setCapitalClass(CapitalClass capitalClass) {
        this.capitalClass = capitalClass;
    }
    
    /**
     * An alias for classOfExpense. The alias setter stamps lastUpdatedTime, but setClassOfExpense
     * does not.
     */
    public String getClassOfCapital() {
        return classOfExpense;
    }
    
    public void setClassOfCapital(String classOfCapital) {
        this.classOfExpense = classOfCapital;
        setLastUpdatedTime(new Date());
    }
    
    public Date getLastPostedDate() {
        return lastPostedDate;
    }
    
    public void setLastPostedDate(Date lastPostedDate) {
        this.lastPostedDate = lastPostedDate;
    }
    
    public String getShopId() {
        return shopId;
    }
    
    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
    
    public void setRateBased(Boolean rateBased) {
        this.rateBased = rateBased;
    }
    
    public Float getRateValue() {
        return rateValue;
    }
    
    public void setRateValue(Float rateValue) {
        this.rateValue = rateValue;
    }

    public Date getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    /**
     * Called automatically by the setters for amount, currentAmount, depreciatedAmount,
     * interestAmount, type, spreadDuration, loanService and classOfCapital. Other setters, such as
     * setCapitalClass or setRateBased, leave the timestamp unchanged.
     */
    public void setLastUpdatedTime(Date lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }
    
    public Boolean getNotifyMeAtZero() {
        return notifyMeAtZero;
    }
    
    public String getIssueBankNo() {
        return issueBankNo;
    }

    public void setIssueBankNo(String issueBankNo) {
        this.issueBankNo = issueBankNo;
    }

    public String getIssueType() {
        return issueType;
    }

    public void setIssueType(String issueType) {
        this.issueType = issueType;
    }

    public Boolean getLoanService() {
        return loanService;
    }

    public void setLoanService(Boolean loanService) {
        this.loanService = loanService;
        setLastUpdatedTime(new Date());
    }

    public void setNotifyMeAtZero(Boolean notifyMeAtZero) {
        this.notifyMeAtZero = notifyMeAtZero;
    }

    public Boolean getStopAtZero() {
        return stopAtZero;
    }

    public void setStopAtZero(Boolean stopAtZero) {
        this.stopAtZero = stopAtZero;
    }

    public Boolean getAutoDeductDaily() {
        // An unset flag counts as enabled, so records saved without this value are treated as
        // auto-deducting.
        if(autoDeductDaily == null) return true;
        return autoDeductDaily;
    }

    public void setAutoDeductDaily(Boolean autoDeductDaily) {
        this.autoDeductDaily = autoDeductDaily;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }
    
    public Boolean getSpread() {
        return spread;
    }
    
    public void setSpread(Boolean spread) {
        this.spread = spread;
    }
    
    public Long getSpreadDuration() {
        return spreadDuration;
    }
    
    public void setSpreadDuration(Long spreadDuration) {
        this.spreadDuration = spreadDuration;
        setLastUpdatedTime(new Date());
    }
    
    public Long getCurrentAmount() {
        // An item with no recorded current value reports its full amount. If amount is also unset,
        // it reports 0.
        if(currentAmount == null) return getAmount();
        return currentAmount;
    }
    
    public void setCurrentAmount(Long currentAmount) {
        this.currentAmount = currentAmount;
        setLastUpdatedTime(new Date());
    }
    
    public String getSpreadFreqMetric() {
        if(spreadFreqMetric == null) return "";
        return spreadFreqMetric;
    }
    
    public void setSpreadFreqMetric(String spreadFreqMetric) {
        this.spreadFreqMetric = spreadFreqMetric;
    }
    
    public Integer getSpreadFreqValue() {
        // Defaults to 1, so an unset frequency value counts as a single unit of spreadFreqMetric.
        if(spreadFreqValue == null) return 1;
        return spreadFreqValue;
    }
    
    public void setSpreadFreqValue(Integer spreadFreqValue) {
        this.spreadFreqValue = spreadFreqValue;
    }
    
    public String getType() {
        if(type == null) return "DEPRECIATE";
        return type;
    }
    
    public void setType(String type) {
        this.type = type;
        setLastUpdatedTime(new Date());
    }
    
    public Long getAmount() {
        if(amount == null) return 0L;
        return amount;
    }
    
    public void setAmount(Long amount) {
        this.amount = amount;
        setLastUpdatedTime(new Date());
    }

    public Long getDepreciatedAmount() {
        if(this.depreciatedAmount == null) return 0L;
        return depreciatedAmount;
    }

    public void setDepreciatedAmount(Long depreciatedAmount) {
        this.depreciatedAmount = depreciatedAmount;
        setLastUpdatedTime(new Date());
    }

    public Long getInterestAmount() {
        return interestAmount;
    }

    public void setInterestAmount(Long interestAmount) {
        this.interestAmount = interestAmount;
        setLastUpdatedTime(new Date());
    }

    /**
     * Reads the raw fields, not the getters, so the null-to-zero defaults do not apply here. Both
     * interestAmount and amount must be set before calling.
     */
    public Long getTotalLoanValue() {

        return interestAmount + amount;
    }
    
    public Long calculateCurrentDebtPortion() {
        
        int duration = getSpreadFreqValue();
        
        if(duration == 0) throw new IllegalStateException("Duration of load cannot be zero");
        
        Long originalMonthly = getAmount() / duration; //Get the monthly fixed charges
        
        long monthsDuration = getSpreadDuration();
        
        Calendar cc = Calendar.getInstance();
        Date expensedTime = expenseTime;
        cc.setTime(expensedTime);
        
        Date startDate = expensedTime;
        
        Date endDate = CommonDateUtils.getDateFromPastDate(expensedTime, spreadFreqMetric, spreadFreqValue);
        
        long fullLenght = CommonDateUtils.countHoursBetweenDates(startDate, endDate);
        
        long remain = CommonDateUtils.countHoursBetweenDates(new Date(), endDate);
        
        return 0L;
    }
    
    /**
     * Gives hours elapsed from expenseTime to now, divided by hours from expenseTime to the end
     * date that CommonDateUtils.getDateFromPastDate derives from the raw spreadFreqMetric and
     * spreadFreqValue. With 720 total hours and 180 elapsed the result is 0.25. The ratio passes 1
     * once the end date is past. Because the division is done on doubles, a zero full length gives
     * Infinity or NaN rather than an exception.
     */
    public Double getSpanRatio() {
        Date d1 = expenseTime;
        Date d2 = new Date();
        long usedpart = CommonDateUtils.countHoursBetweenDates(d1, d2);
        Date d3 = CommonDateUtils.getDateFromPastDate(expenseTime, spreadFreqMetric, spreadFreqValue);
        long fullLenght = CommonDateUtils.countHoursBetweenDates(d1, d3);
        return new Double(usedpart) / new Double(fullLenght);
    }
    
    public Long getCurrentDebtPortion() {
         //Get the current debt portion...
        Double val = amount * getSpanRatio();
        // longValue truncates toward zero. For example, amount 120000 times ratio 0.25 gives
        // 30000, and 0.333 gives 39960.
        Long retVal = val.longValue();
        return retVal;
    }

    public Long getCurrentDebtPortionBalance() {
        //Get the current debt portion...
        Double val = amount * getSpanRatio();
        Long retVal = val.longValue();

        //Deduct the depreciated amount already paid
        retVal = retVal - getDepreciatedAmount();

        return retVal;
    }
    
    public Long getCurrentLongTermDebt() {
        // Uses the raw amount field. For example, amount 120000 with a current portion of 30000
        // leaves 90000 still to fall due.
        return amount - getCurrentDebtPortion(); //Get the long term debt not yet payable
    }
    
    public String getClassOfExpense() {
        return classOfExpense;
    }
    
    public void setClassOfExpense(String classOfExpense) {
        this.classOfExpense = classOfExpense;
    }
    
    public String getDescription() {
        return description;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    
    public Date getExpenseDate() {
        return expenseDate;
    }
    
    public void setExpenseDate(Date expenseDate) {
        this.expenseDate = expenseDate;
    }

    public Date getExpenseTime() {
        return expenseTime;
    }

    public void setExpenseTime(Date expenseTime) {
        this.expenseTime = expenseTime;
        // The same Date is stored in both fields. expenseDate is mapped as DATE, so only its
        // calendar day is persisted.
        setExpenseDate(expenseTime);
    }

    public UserKeys getPostedBy() {
        return postedBy;
    }

    public void setPostedBy(UserKeys postedBy) {
        this.postedBy = postedBy;
    }
    
    public Date getPostedDate() {
        return postedDate;
    }
    
    public void setPostedDate(Date postedDate) {
        this.postedDate = postedDate;
    }

    public String getPosterInfo() {
        return posterInfo;
    }

    public void setPosterInfo(String posterInfo) {
        this.posterInfo = posterInfo;
    }

    public String getTracingId() {
        return tracingId;
    }

    public void setTracingId(String tracingId) {
        // Null or empty input is ignored and the previous value is kept, so this setter cannot
        // clear tracingId.
        if(tracingId == null) return;
        if(tracingId.isEmpty()) return;
        this.tracingId = tracingId;
    }
}
