/*
 * Defines the JPA-persisted customer record of the sales point. It holds identity, contact,
 * birthday, wedding, loyalty, credit and bank details, plus lazy links to clubs, promotions,
 * credits, bonuses, sales packs, measurements and a parent customer. Many getters return a default
 * when the column is null, so callers see empty strings, zeros or fixed labels instead of null.
 * Many setters clear the synchedOnline flag, either directly or through setLastUpdatedTime, which
 * marks the record as changed since its last online sync. Birthday and wedding dates are kept
 * twice, as full dates and as zero-based month and day indices; the date setters derive the
 * indices and isCelebratingToday reads them.
 */
package com.daldevex.salespoint.entities;

import com.daldevex.data.operations.cloud.CloudEntity;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.MobileNumberCleaner;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;

/**
 * Each referenceNo and infoHash pair must be unique, and referenceNo is also declared unique on
 * its own. Identity for equals and hashCode rests on the generated id, while sorting uses the
 * display name.
 */
@Entity
@Table(uniqueConstraints = {@UniqueConstraint(columnNames = {"referenceNo","infoHash"})})
public class Customer implements Serializable, CloudEntity, Comparable<Customer> {

    // Shared reference value for callers; nothing in this class reads it.
    public static final String UNKNOWN_CUSTOMER_REF = "0000000000";

    // Loyalty type labels. getLoyaltyType falls back to REGULAR_TYPE, and the membership checks
    // compare against the other two ignoring case.
    public static final String REGULAR_TYPE = "Regular";
    public static final String LOYALTY_TYPE = "Loyalty";
    public static final String DISCOUNT_TYPE = "Discount";


    private static final long serialVersionUID = 1L;
    // The persistence provider assigns this on first persist, so it is null for new, cloned or
    // unsaved instances, and equals and hashCode depend on it.
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;

    public void setId(Long id) {
        this.id = id;
    }
    // Self-reference forming a hierarchy: the inverse list connectedCustomers holds every customer
    // whose parent is this one.
    @ManyToOne(fetch = FetchType.LAZY)
    private Customer parent;

    @ManyToOne(fetch = FetchType.LAZY)
    private CustomerClub customerClub;

    // Inverse side of the relation owned by Promotion.applicableCustomers. Under JPA only the
    // owning side is written, so editing this list alone changes nothing in the database.
    @ManyToMany(mappedBy = "applicableCustomers", fetch = FetchType.LAZY)
    private List<Promotion> promotions;

    public Long getId() {
        return id;
    }

    @OneToMany(mappedBy = "customer")
    private List<CustomerBonus> customerBonuss;
    private String omniChannelId;
    @Column(length = 120)
    private String firstname;
    @Column(length = 120)
    private String lastname;
    // Starts as Unknown for new instances. setFirstname copies the first name in only when this is
    // null or empty, so the default Unknown blocks that copy.
    private String customerName = "Unknown";
    @Column(length = 30)
    private String salutation;
    // Holds the raw text as set. getMobilePhone passes it through MobileNumberCleaner on every
    // read, and asVCardFormat may extract several numbers from it.
    @Column(length = 120)
    private String mobilePhone = "0800";
    @Column(length = 60)
    private String mobileOtherPhone;
    private String organizationName;
    @Column(length = 120)
    private String workPhone;
    @Column(length = 120)
    private String emailAddress;
    private String contactAddress;
    private String deliveryAddress;
    private String loyaltyType;
    @Temporal(TemporalType.TIMESTAMP)
    private Date loyaltyStatusDate;
    private String accountType;
    private Float discountLevel;
    private Integer visits;
    private String lgaArea;
    @Column(length = 120)
    private String stateOfbase;
    @Column(length = 120)
    private String country;
    @Temporal(TemporalType.TIMESTAMP)
    private Date registerDate;
    @Temporal(TemporalType.DATE)
    private Date dateOfBirth;
    // Starts at -1 and is stored and returned as given; nothing here computes it from dateOfBirth.
    private Integer age = -1;
    private String maritalStatus;
    private String gender;
    @Temporal(TemporalType.DATE)
    private Date expectedDeliveryDate;
    @Temporal(TemporalType.TIMESTAMP)
    private Date lastUpdatedTime;
    @Temporal(TemporalType.DATE)
    private Date lastMessagedDate;
    @Temporal(TemporalType.DATE)
    private Date lastPurchaseDate;
    private String pictureLink;
    private String referrerName;
    private String colorTag;
    private String infoHash;
    @Column(length = 120)
    private String occupation;
    // Day of month and zero-based month, matching java.util.Calendar. setDateOfBirth fills both,
    // and the getters report 1 and 0 when they are null.
    private Integer birthDate;
    private Integer birthMonth;
    private Integer birthYear;
    @OneToMany(mappedBy = "customer", fetch = FetchType.LAZY)
    private List<CustomerCredit> credits;
    @OneToMany(mappedBy = "parent", fetch = FetchType.LAZY)
    private List<Customer> connectedCustomers;
    private Long maxCreditValue;
    private String password;
    @Column(length = 32)
    private String dabarSHCardNo;
    // No @Enumerated is declared, so JPA stores the constant's ordinal by default, and reordering
    // the TrustLevel constants would change what stored rows mean. getTrustLevel reports VERIFY
    // when this is null.
    private TrustLevel trustLevel;
    private String shopId;
    // Many setters, and setLastUpdatedTime, set this to FALSE. Nothing in this class sets it back
    // to TRUE, and the getter returns null for a record never flagged.
    private Boolean synchedOnline;
    private String bankAccountNo;
    private String bankName;
    private String bankSortCode;
    private String bankCardPan;
    private String bankCardExpiry;
    @ManyToOne
    private UserKeys addedBy;
    private Boolean salesCustProxy;
    private Boolean groupEntry;
    private String facebookId;
    private Integer weddingDateIndex;
    private Integer weddingMonthIndex;
    @Temporal(TemporalType.DATE)
    private Date specialAnnivDate;
    private Boolean shared;
    private Boolean bonusActive;
    // Capped at 24 characters and unique on its own. getReferenceNo returns an empty string
    // instead of null, and isStaff compares that value against a staff id.
    @Column(unique = true, length = 24)
    private String referenceNo;
    private String officeName;
    private String officeAddress;
    private Boolean associate;
    @Column(length = 24)
    private String spikeId;
    private Integer relevance;

    private String contactUID;

    // Becomes TRUE when setBirthMonth receives a non-null month. setDateOfBirth writes birthMonth
    // directly, so it leaves this flag unchanged.
    private Boolean birthDateOnceSet;

    private Long creditBalance;

    private Long bonusPoints;

    private Long debt;
    
  
    
    @OneToMany(mappedBy = "customer", fetch = FetchType.LAZY)
    private List<SalesPack> salesPacks;

    
    private Boolean dormant;

    // With CascadeType.REMOVE, removing this customer through the entity manager also removes its
    // CustomerAttributes rows; none of the other collections declare a cascade.
    @OneToMany(mappedBy = "customer", cascade = CascadeType.REMOVE, fetch = FetchType.LAZY)
    private List<CustomerAttributes> measurements;

    private String customGreeting;

    private Long importSerialId;

    @Temporal(TemporalType.DATE)
    private Date weddingDate;

    @Override
    public int hashCode() {
        // Uses only the id, so every unsaved customer hashes to 0 and the hash changes once an id
        // is assigned, which affects any hashed collection already holding the instance.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Customer)) {
            return false;
        }
        Customer other = (Customer) object;
        // Two customers are equal when both ids are null or both ids match, so any two unsaved
        // customers are equal. The instanceof check rejects null and non-Customer objects first.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Uses the defaulting getters, so a nameless customer prints as an empty string before the
        // separator, and the phone part is the cleaned number, not the raw field.
        return getCustomerName() + " | " + getMobilePhone();
    }

    public List<Promotion> getPromotions() {
        return promotions;
    }

    public String getInfoHash() {
        return infoHash;
    }

    public void setInfoHash(String infoHash) {
        this.infoHash = infoHash;
    }

    public void setPromotions(List<Promotion> promotions) {
        this.promotions = promotions;
    }

    public String getShopId() {
        return shopId;
    }

    // Returns an empty string whatever birthday fields are stored.
    public String expressBirthday() {
        return "";
    }

    public UserKeys getAddedBy() {
        return addedBy;
    }

    public Date getLoyaltyStatusDate() {
        return loyaltyStatusDate;
    }

    public void setLoyaltyStatusDate(Date loyaltyStatusDate) {
        this.loyaltyStatusDate = loyaltyStatusDate;
        // Flags the record for the next online sync. Unlike setters that go through
        // setLastUpdatedTime, it leaves the timestamp unchanged.
        setSynchedOnline(Boolean.FALSE);
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankSortCode() {
        return bankSortCode;
    }

    public void setBankSortCode(String bankSortCode) {
        this.bankSortCode = bankSortCode;
    }

    public String getBankCardPan() {
        return bankCardPan;
    }

    public void setBankCardPan(String bankCardPan) {
        this.bankCardPan = bankCardPan;
    }

    public String getBankCardExpiry() {
        return bankCardExpiry;
    }

    public void setBankCardExpiry(String bankCardExpiry) {
        this.bankCardExpiry = bankCardExpiry;
    }

    public void setAddedBy(UserKeys addedBy) {
        this.addedBy = addedBy;
    }

    public Float getDiscountLevel() {
        // A null level means no discount and is reported as 0.
        if (discountLevel == null) {
            return 0F;
        } else {
            return discountLevel;
        }
    }

    public void setDiscountLevel(Float discountLevel) {
        this.discountLevel = discountLevel;
    }

    public String getLoyaltyType() {
        if (loyaltyType == null) {
            return REGULAR_TYPE;
        }
        return loyaltyType;
    }

    public boolean isLoyaltyMember() {
        // The check ignores case, so a stored loyalty or LOYALTY also counts. A null type resolves
        // to Regular, which is neither a loyalty nor a discount member.
        return getLoyaltyType().equalsIgnoreCase(LOYALTY_TYPE);
    }

    public boolean isDiscountMember() {
        return getLoyaltyType().equalsIgnoreCase(DISCOUNT_TYPE);
    }

    public void setLoyaltyType(String loyaltyType) {
        this.loyaltyType = loyaltyType;
        setSynchedOnline(Boolean.FALSE);
    }

    public String getAccountType() {
        // A null account type is reported as Personal.
        if (accountType == null) {
            return "Personal";
        }
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
        setSynchedOnline(Boolean.FALSE);
    }

    public Integer getVisits() {
        return visits;
    }

    public void setVisits(Integer visits) {
        this.visits = visits;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public static enum TrustLevel {TRUSTED, VERIFY, BLACK_LIST};

    public Integer getBirthDate() {
        // A null day is reported as 1; with getBirthMonth's 0, an unset birthday reads as January
        // 1.
        if (birthDate==null) return 1;
        return birthDate;
    }

    public Integer getBirthYear() {
        return birthYear;
    }

    public void setBirthYear(Integer birthYear) {
        this.birthYear = birthYear;
        setSynchedOnline(Boolean.FALSE);
    }

    public Date getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(Date lastUpdatedTime) {
        // Each call clears synchedOnline. Many setters call this with the current time, so
        // changing those fields both stamps and flags the record.
        this.lastUpdatedTime = lastUpdatedTime;
        setSynchedOnline(Boolean.FALSE);
    }

    public Boolean getSynchedOnline() {
        return synchedOnline;
    }

    public void setSynchedOnline(Boolean synchedOnline) {
        this.synchedOnline = synchedOnline;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public Long getMaxCreditValue() {
        // A null limit is reported as 0.
        if (maxCreditValue == null) {
            return 0L;
        }
        return maxCreditValue;
    }

    public String getOmniChannelId() {
        return omniChannelId;
    }

    public void setOmniChannelId(String omniChannelId) {
        this.omniChannelId = omniChannelId;
        setSynchedOnline(Boolean.FALSE);
    }

    public String getLgaArea() {
        return lgaArea;
    }

    public void setLgaArea(String lgaArea) {
        this.lgaArea = lgaArea;
        setSynchedOnline(Boolean.FALSE);
    }

    public CustomerClub getCustomerClub() {
        return customerClub;
    }

    public void setCustomerClub(CustomerClub customerClub) {
        this.customerClub = customerClub;
    }

    public String getMobileOtherPhone() {
        if (mobileOtherPhone==null){
            return "";
        }
        return mobileOtherPhone;
    }

    public void setMobileOtherPhone(String mobileOtherPhone) {
        this.mobileOtherPhone = mobileOtherPhone;
        setSynchedOnline(Boolean.FALSE);
    }

    public Boolean getSalesCustProxy() {
        // A null flag counts as not a proxy, which lets isStaff test the result without unboxing
        // null.
        if (salesCustProxy==null){
            return Boolean.FALSE;
        }
        return salesCustProxy;
    }

    public void setSalesCustProxy(Boolean salesCustProxy) {
        this.salesCustProxy = salesCustProxy;
    }

    public void setMaxCreditValue(Long maxCreditValue) {
        this.maxCreditValue = maxCreditValue;
    }

    public String getSalutation() {
        if (salutation == null){
            return "";
        }
        return salutation;
    }

    public Date getLastPurchaseDate() {
        // Falls back to lastUpdatedTime, which is itself null for a record never updated.
        if (lastPurchaseDate == null){
            return getLastUpdatedTime();
        }
        return lastPurchaseDate;
    }

    public void setLastPurchaseDate(Date lastPurchaseDate) {
        
        this.lastPurchaseDate = lastPurchaseDate;
        setSynchedOnline(Boolean.FALSE);
       
    }

    public Customer.TrustLevel getTrustLevel() {
        if (trustLevel == null) {
            return TrustLevel.VERIFY;
        }
        return trustLevel;
    }

    public void setTrustLevel(Customer.TrustLevel trustLevel) {
        this.trustLevel = trustLevel;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setBirthDate(Integer birthDate) {
        this.birthDate = birthDate;
        setSynchedOnline(Boolean.FALSE);
    }

    public Date getExpectedDeliveryDate() {
        return expectedDeliveryDate;
    }

    public String getDabarSHCardNo() {
        return dabarSHCardNo;
    }

    public void setDabarSHCardNo(String dabarSHCardNo) {
        this.dabarSHCardNo = dabarSHCardNo;
        setSynchedOnline(Boolean.FALSE);
    }

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public String getDeliveryAddress() {
        // Chains to getContactAddress, which falls back to the office address and then to N/A.
        // Only null triggers the fallback, so an empty delivery address is returned as it is.
        if (deliveryAddress==null){
            return getContactAddress();
        }
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
        // Stamping lastUpdatedTime also clears synchedOnline.
        setLastUpdatedTime(new Date());
    }

    public void setExpectedDeliveryDate(Date expectedDeliveryDate) {
        this.expectedDeliveryDate = expectedDeliveryDate;
    }

    public Boolean getGroupEntry() {
        return groupEntry;
    }

    public void setGroupEntry(Boolean groupEntry) {
        this.groupEntry = groupEntry;
    }

    public Integer getBirthMonth() {
        if (birthMonth==null) return 0;

        return birthMonth;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    @Override
    public int compareTo(Customer o) {
        // Orders by display name with the case-sensitive String.compareTo. Two different customers
        // with the same name compare as 0 even though equals tells them apart by id, so a TreeSet
        // would keep only one of them.
        return getCustomerName().compareTo(o.getCustomerName());
    }

    public void setBirthMonth(Integer birthMonth) {
        // The once-set flag is only ever raised here, never lowered, even when a null month is
        // stored later.
        if (birthMonth!=null){
            birthDateOnceSet = Boolean.TRUE;
        }
        this.birthMonth = birthMonth;
    }

    public List<CustomerCredit> getCredits() {
        return credits;
    }


    // Builds a vCard 2.1 text with one property per line, each ending in a newline. The name
    // fields come from the defaulting getters, so a missing first name repeats the customer name
    // and a missing last name leaves that part empty.
    public String asVCardFormat(){
        StringBuilder buf = new StringBuilder();
        buf.append("BEGIN:VCARD").append("\n");
        buf.append("VERSION:2.1").append("\n");
        buf.append("N:"+ getLastname() +";"+ getFirstname() + "").append("\n");
        buf.append("FN:"+ getCustomerName() + "").append("\n");
        buf.append("ORG:" + (getOccupation() == null ? "" : getOccupation()) +"").append("\n");
        // getGender defaults to Male, so every customer gets a title line. Married females get
        // Mrs., other females get Ms., and any other gender text gets Mr. getMaritalStatus returns
        // an empty string rather than null, so every female falls into one of the first two cases.
        // All comparisons ignore case.
        if (getGender()!=null){
            if (getGender().equalsIgnoreCase("FEMALE")){
                if (getMaritalStatus()!=null){
                    if (getMaritalStatus().equalsIgnoreCase("MARRIED")){
                        buf.append("TITLE:Mrs.").append("\n");
                    }else{
                        buf.append("TITLE:Ms.").append("\n");
                    }
                }
            }else{
                buf.append("TITLE:Mr.").append("\n");
            }
        }
        // The list that filterGsmFromDump returns for the cleaned mobile text supplies up to three
        // TEL lines: the first as work, the second as home cell, the third as cell. Later entries
        // are not written.
        List<String> mobiles = CommonDataUtils.filterGsmFromDump(getMobilePhone());
        if (mobiles.size()>0){
            buf.append("TEL;WORK:"+ mobiles.get(0)+"").append("\n");
        }
        if (mobiles.size()>1){
            buf.append("TEL;CELL;HOME:"+ mobiles.get(1)+"").append("\n");
        }
        if (mobiles.size()>2){
            buf.append("TEL;CELL:"+ mobiles.get(2)+"").append("\n");
        }

        // Both address lines use getContactAddress, which falls back to the office address and
        // then to N/A; the delivery address is not used.
        buf.append("ADR;WORK:;;"+ getContactAddress() +"").append("\n");
        buf.append("ADR;HOME:;;"+  getContactAddress()+"").append("\n");
        buf.append("EMAIL;PREF;INTERNET:"+ (getEmailAddress() == null ? "" : getEmailAddress()) + "").append("\n");
        buf.append("X-IRMC-LUID:000200000"+ id +"").append("\n");
        buf.append("END:VCARD").append("\n");
        return buf.toString();
    }

    @Override
    public Customer clone() {
        // Creates a new, unsaved customer with no id, copying only name, age, contact, location,
        // marital and gender fields; collections, credit, loyalty and bank data are not copied.
        // The birthday is reset to day 1 of month 0, which also sets birthDateOnceSet on the copy.
        // The wedding indices end at 1 and 0 because the later calls overwrite the copied values.
        // Because setters run, the copy gets a fresh lastUpdatedTime and synchedOnline FALSE, and
        // it keeps the raw mobile text.
        Customer c = new Customer();
        c.setAge(age);
        c.setContactAddress(contactAddress);
        c.setCountry(country);
        c.setCustomerName(customerName);
        c.setMobilePhone(mobilePhone);
        c.setLastUpdatedTime(new Date());
        c.setEmailAddress(emailAddress);
        c.setWeddingDateIndex(weddingDateIndex);
        c.setWeddingMonthIndex(weddingMonthIndex);
        c.setBirthDate(1);
        c.setBirthMonth(0);
        c.setWeddingDateIndex(1);
        c.setWeddingMonthIndex(0);
        c.setStateOfbase(stateOfbase);
        c.setMaritalStatus(maritalStatus);
        c.setGender(gender);
        return c;
    }

    public void setCredits(List<CustomerCredit> credits) {
        this.credits = credits;
    }

    public String getPictureLink() {
        return pictureLink;
    }

    public void setPictureLink(String pictureLink) {
        this.pictureLink = pictureLink;
    }

    

    
    public String getSpikeId() {
        return spikeId;
    }

    public Boolean getBonusActive() {
        return bonusActive;
    }

    public Long getDebt() {
        // A null debt is reported as 0.
        if(debt==null){
            return 0L;
        }
        return debt;
    }

    public void setDebt(Long debt) {
        this.debt = debt;
    }

    public Long getBonusPoints() {
        return bonusPoints;
    }

    public void setBonusPoints(Long bonusPoints) {
        this.bonusPoints = bonusPoints;
        setSynchedOnline(Boolean.FALSE);
    }

    public void setBonusActive(Boolean bonusActive) {
        this.bonusActive = bonusActive;
    }

    public Long getCreditBalance() {
        if(creditBalance==null){
            return 0L;
        }
        return creditBalance;
    }

    public void setCreditBalance(Long creditBalance) {
        this.creditBalance = creditBalance;
        // Goes through setLastUpdatedTime, so the balance change is timestamped and flagged for
        // sync.
        setLastUpdatedTime(new Date());
    }

    public void setSpikeId(String spikeId) {
        this.spikeId = spikeId;
    }

    public String getReferrerName() {
        return referrerName;
    }

    public void setReferrerName(String referrerName) {
        this.referrerName = referrerName;
    }

    public void setAssociate(Boolean associate) {
        this.associate = associate;
    }

    public Boolean getBirthDateOnceSet() {
        if(birthDateOnceSet==null){
            return Boolean.FALSE;
        }
        return birthDateOnceSet;
    }

    public void setBirthDateOnceSet(Boolean birthDateOnceSet) {
        this.birthDateOnceSet = birthDateOnceSet;
    }

    public void setContactUID(String contactUID) {
        this.contactUID = contactUID;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public List<SalesPack> getSalesPacks() {
        return salesPacks;
    }

    public void setSalesPacks(List<SalesPack> salesPacks) {
        this.salesPacks = salesPacks;
    }

    public void setOfficeAddress(String officeAddress) {
        this.officeAddress = officeAddress;
        setSynchedOnline(Boolean.FALSE);
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
        setSynchedOnline(Boolean.FALSE);
    }

    public void setRelevance(Integer relevance) {
        this.relevance = relevance;
    }

    public void setShared(Boolean shared) {
        this.shared = shared;
    }

    public void setSpecialAnnivDate(Date specialAnnivDate) {
        this.specialAnnivDate = specialAnnivDate;
    }

    public List<CustomerBonus> getCustomerBonuss() {
        return customerBonuss;
    }

    public void setCustomerBonuss(List<CustomerBonus> customerBonuss) {
        this.customerBonuss = customerBonuss;
    }

    public Boolean getAssociate() {
        return associate;
    }

    public String getContactUID() {
        return contactUID;
    }

    public String getCountry() {
        if (country == null){
            // A null country is reported as Nigeria rather than as an empty value.
            return "Nigeria";
        }
        return country;
    }

    public String getOfficeAddress() {
        if (officeAddress==null){
            // A null office address is reported as N/A, the last fallback of the contact and
            // delivery address chain.
            return "N/A";
        }
        return officeAddress;
    }

    public String getOfficeName() {
        return officeName;
    }

    public String getReferenceNo() {
        if (referenceNo==null){
            return "";
        }
        return referenceNo;
    }

    public boolean isStaff(UserKeys uk) {
        // A sales proxy customer always counts as staff, without looking at uk. Otherwise the
        // reference number is compared, ignoring case, with the user's staff id; it is never null
        // here because the getter returns an empty string. On that path uk must be non-null, and a
        // null staff id gives false.
        if (getSalesCustProxy()){
            return true;
        }
        if (getReferenceNo()==null) {
            return false;
        }else{
             return getReferenceNo().equalsIgnoreCase(uk.getStaffId());
        }
       
    }

    public Integer getRelevance() {
        return relevance;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public Boolean getShared() {
        return shared;
    }

    public Date getSpecialAnnivDate() {
        return specialAnnivDate;
    }

    public String getStateOfbase() {
        if (stateOfbase==null){
            return "";
        }
        return stateOfbase;
    }

    public void setStateOfbase(String stateOfbase) {
        this.stateOfbase = stateOfbase;
        // Stamping the time here also flags the record for sync.
        setLastUpdatedTime(new Date());
    }

    public String getFirstname() {
        // A null first name falls back to the full customer name, which is itself empty when
        // unset.
        if (firstname == null){
            return getCustomerName();
        }

        return firstname;
    }

    public String getNamePlusSaluation(){
        // With no salutation, the full customer name is returned. With a salutation and no first
        // name, the salutation is put before the customer name: Dr with Alexander Brown gives Dr
        // Alexander Brown. When a first name exists, it is returned alone, without the salutation.
        String salute = getSalutation();
        if (salute.isEmpty()){
            return getCustomerName();
        }
        if (firstname == null){
            return salute + " " + getCustomerName();
        }

        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
        // A fresh instance still holds Unknown, so the copy happens only after customerName has
        // been set to null or to an empty string.
        if(customerName==null || customerName.equalsIgnoreCase("")){
            this.customerName = ""+this.firstname;
        }
        setLastUpdatedTime(new Date());
    }

    public Integer getWeddingDateIndex() {
        // Wedding indices report 0 when null; note that clone sets the day index to 1 explicitly.
        if (weddingDateIndex ==null){
            return 0;
        }
        return weddingDateIndex;
    }

    public void setWeddingDateIndex(Integer weddingDateIndex) {
        this.weddingDateIndex = weddingDateIndex;
    }

    public Integer getWeddingMonthIndex() {
        if (weddingMonthIndex ==null){
            return 0;
        }
        return weddingMonthIndex;
    }

    public void setWeddingMonthIndex(Integer weddingMonthIndex) {
        this.weddingMonthIndex = weddingMonthIndex;
    }

    public String getLastname() {
        if(lastname==null){
            return "";
        }
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
        setLastUpdatedTime(new Date());
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
        setLastUpdatedTime(new Date());
    }

    public Boolean getDormant() {
        if (dormant==null){
            return Boolean.FALSE;
        }
        return dormant;
    }

    public void setDormant(Boolean dormant) {
        this.dormant = dormant;
    }

    public List<CustomerAttributes> getMeasurements() {
        return measurements;
    }

    public void setMeasurements(List<CustomerAttributes> measurements) {
        this.measurements = measurements;
    }
    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getColorTag() {
        if (colorTag==null){
            return "7B68EE";
        }
        return colorTag;
    }

    public void setColorTag(String colorTag) {
        this.colorTag = colorTag;
    }

    public List<Customer> getConnectedCustomers() {
        return connectedCustomers;
    }

    public void setConnectedCustomers(List<Customer> connectedCustomers) {
        this.connectedCustomers = connectedCustomers;
    }

    public Customer getParent() {
        return parent;
    }

    public void setParent(Customer parent) {
        this.parent = parent;
    }

    public String getContactAddress() {
        // A null or empty contact address falls back to the office address, and from there to N/A.
        if (contactAddress ==null|| contactAddress.isEmpty()){
            return getOfficeAddress();
        }
        return contactAddress;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
        setLastUpdatedTime(new Date());
    }

    public String getShortName(int min){
        // Truncates to min characters and adds an ellipsis only when the name is longer: with min
        // 9, Alexander Brown gives Alexander..., while a name of exactly 9 characters is returned
        // unchanged.
        if (customerName==null) return "";
        if (customerName.length()>min){
            return customerName.substring(0, min) + "...";
        }else{
            return customerName;
        }
    }

    public String getCustomerName() {
        if (customerName == null){
                return "";
        }
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
        setLastUpdatedTime(new Date());
    }

    public String getCustomGreeting() {
        return customGreeting;
    }

    public void setCustomGreeting(String customGreeting) {
        this.customGreeting = customGreeting;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
        setLastUpdatedTime(new Date());
    }

    public String getGender() {
        if (gender==null){
            return "Male";
        }
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
        setLastUpdatedTime(new Date());
    }

    public String getMaritalStatus() {
        if (maritalStatus==null){
            return "";
        }
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getMobilePhone() {
        // A null phone is reported as an empty string. Otherwise the stored text goes through
        // MobileNumberCleaner on each read, so the result can differ from what setMobilePhone
        // stored.
        if (mobilePhone==null){
            return "";
        }
        String intNum = MobileNumberCleaner.convertTo_0X0XXXXXXXX(mobilePhone);
        return intNum;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
        setLastUpdatedTime(new Date());
    }

    public Date getRegisterDate() {
        if (registerDate == null){
            // When unset, returns the current time without storing it, so repeated calls on the
            // same record give different dates.
            return new Date();
        }
        return registerDate;
    }

    public Long getImportSerialId() {
        if (null==importSerialId){
            return 0L;
        }
        return importSerialId;
    }

    public void setImportSerialId(Long importSerialId) {
        this.importSerialId = importSerialId;
    }

    public void setRegisterDate(Date registerDate) {
        this.registerDate = registerDate;
        setLastUpdatedTime(new Date());
    }

    public Date getDateOfBirth() {
        if (dateOfBirth==null){
            // With no stored date, builds one from today's calendar and replaces month and day
            // only where those fields are set; year and time of day stay current. For example,
            // birthMonth 4 and birthDate 15 give May 15 of this year, since Calendar months count
            // from 0. The raw fields are read, so unset ones keep today's values instead of the
            // getters' 1 and 0.
            Calendar c = Calendar.getInstance();
            if (birthMonth!=null){
                c.set(Calendar.MONTH,birthMonth);
            }
            if (birthDate!=null){
                c.set(Calendar.DATE,birthDate);
            }
            return c.getTime();
        }
        return dateOfBirth;
    }

    public void setDateOfBirth(Date dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
        // A date of 7 March gives birthMonth 2 and birthDate 7. The fields are assigned directly,
        // so birthDateOnceSet is not touched. A null date clears dateOfBirth but keeps the
        // previous indices.
        if (this.dateOfBirth!=null){
            Calendar c = Calendar.getInstance();
            c.setTime(dateOfBirth);
            birthMonth = c.get(Calendar.MONTH);
            birthDate = c.get(Calendar.DATE);
        }
        setLastUpdatedTime(new Date());
    }
    // Returns only the stored date; unlike getDateOfBirth, it never rebuilds one from the indices.
    public Date getWeddingDate() {
        return weddingDate;
    }

    public void setWeddingDate(Date weddingDate) {
        this.weddingDate = weddingDate;
        // Derives the same zero-based month and day-of-month indices as setDateOfBirth; a null
        // date keeps the old indices.
        if (this.weddingDate!=null){
            Calendar c = Calendar.getInstance();
            c.setTime(weddingDate);
            weddingMonthIndex = c.get(Calendar.MONTH);
            weddingDateIndex = c.get(Calendar.DATE);
        }
        setLastUpdatedTime(new Date());
    }


    // Compares today's day and zero-based month with the getters, which default to 1 and 0, so a
    // customer with no birthday data counts as celebrating on January 1. The birth year is
    // ignored.
    public boolean isCelebratingToday() {
        int birthdayDate = getBirthDate();
        int birthdayMonth = getBirthMonth();
        Calendar cal = Calendar.getInstance();
        if (cal.get(Calendar.DATE)==birthdayDate){
            if (cal.get(Calendar.MONTH)==birthdayMonth){
                return true;
            }
        }
        return false;
    }

    public Date getLastMessagedDate() {
        return lastMessagedDate;
    }

    public void setLastMessagedDate(Date lastMessagedDate) {
        // Unlike most date setters here, this one touches neither lastUpdatedTime nor
        // synchedOnline.
        this.lastMessagedDate = lastMessagedDate;
    }
}
