/*
 * Defines a JPA entity for a sellable service or item in a store catalogue. Each row has a unique
 * serviceId and is linked to the user who created it and to its ShopServicePack rows. Most state
 * is plain fields behind accessors, but many getters substitute a default for an unset column, so
 * a stored null and the value read back can differ. Prices are whole Long amounts, and the
 * internet and discount getters fall back to priceOfService when their own value is null or zero.
 * Identity for equals and hashCode rests only on the generated id.
 */
package com.daldevex.salespoint.entities;

import com.daldevex.data.utils.money.Money;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;

/**
 * serviceId uniqueness is declared both by this table constraint and by the column's unique flag,
 * so saving a second row with the same serviceId fails in the database.
 */
@Entity
@Table(uniqueConstraints =
@UniqueConstraint(columnNames = {"serviceId"}))
public class ShopServices implements Serializable {

	private static final long serialVersionUID = 1L;
	// The persistence provider assigns this on insert. A new instance keeps a null id until saved,
	// and equals and hashCode depend on that.
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	private Long id;

	private String topCategory;
	private String brand;
	private String features;
	private String sizes;

	@Column(length = 200)
	private String serviceName;

	@Column(length = 200, unique = true)
	private String serviceId;
	private String serviceDescription;

	// Mapped as TEXT so compositions longer than the default string column fit; remarks uses the
	// same mapping.
	@Column(length = 65535, columnDefinition = "TEXT")
	private String serviceComposition;

	private String serviceType;

	private String picture1;

	private Boolean authReq;

	private String picture2;

	private String picture3;

	private String picture4;

	@Temporal(TemporalType.TIMESTAMP)
	private Date creationDate;

	// Base price that getInternetPrice and getDiscountPrice fall back to. Read through
	// getPriceOfService, an unset value becomes 0.
	private Long priceOfService;

	private Long internetPrice;
	private Long discountPrice;

	private Long inventoryEntryId;

	private Long costOfProduction;

	private Integer prodDurationValue;

	private String prodDurationMetric;
	
	// getProdDurInMin returns 86400 while this is null.
	private Integer prodDurInMin;

	@Column(length = 65535, columnDefinition = "TEXT")
	private String remarks;

	private String slug;

	private String unitOfService;

	private String storeId;

	private String unitMetric;

	private Boolean flexiblePrice;

	private Double serviceChargeRate;

	private Long serviceChargeFlat;

	private Boolean rateServiceCharge;

	private Boolean inRawFormat;
	private Boolean taxable;
	
	private Money quoteCurrency;
	private Boolean fxQuotedItem;
	
	private Double consumptionTax;
	
	private Boolean autoManageInventory;
	
	private Boolean internalUseOnly;


	// This is the inverse side of the relation, because ShopServicePack's shopServices field holds
	// the foreign key. Changing only this list does not change what is stored.
	@OneToMany(mappedBy = "shopServices")
	private List<ShopServicePack> servicePack;

    @ManyToOne
    private UserKeys createdBy;
    
    private Boolean makeItemVisibleAtSale;
    
    // Paired with unitOfProjection, whose column holds at most 12 characters. The PROJECTION_
    // constants below are candidate values, but no accessor here checks that a stored unit is one
    // of them.
    private Integer projectionsPerTime;
        @Column(length = 12)
        private String unitOfProjection;

	// JPA needs a public no-argument constructor to create instances for loaded rows.
	public ShopServices() {
	}
    public static final String PROJECTION_DAY = "DAY";
    public static final String PROJECTION_WEEK = "WEEK";
    public static final String PROJECTION_MONTH = "MONTH";
    public static final String PROJECTION_YEAR = "YEAR";
   
	private Long durationOfServiceInDays;
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	// Hashes only the id, so every unsaved instance hashes to 0, and an instance's hash changes
	// once the provider assigns its id.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}

	// Compares ids only and ignores all other fields. Two unsaved instances, both with a null id,
	// are equal, while a saved instance and an unsaved one are not. Null and non-instances of
	// ShopServices return false.
	@Override
	public boolean equals(Object object) {
		if (!(object instanceof ShopServices)) {
			return false;
		}
		ShopServices other = (ShopServices) object;
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	// Goes through getServiceName, so a service with no name prints as ---.
	@Override
	public String toString() {
		return this.getServiceName();
	}

	// Returns only the service charge rate as text, built by concatenation: 2.5 gives "2.5", and
	// an unset rate gives "null".
	public String toJsonString() {
		return this.getServiceChargeRate() + "";
	}

	// Defaults to Item when unset. setUnitOfService never stores null or an empty string, so once
	// a unit is stored, the setter cannot bring back this default.
	public String getUnitOfService() {
		if (unitOfService == null)
			return "Item";
		return unitOfService;
	}

	public Money getQuoteCurrency() {
		return quoteCurrency;
	}
	public void setQuoteCurrency(Money quoteCurrency) {
		this.quoteCurrency = quoteCurrency;
	}
	
	
	public Boolean getFxQuotedItem() {
		return fxQuotedItem;
	}

	public void setFxQuotedItem(Boolean fxQuotedItem) {
		this.fxQuotedItem = fxQuotedItem;
	}

	public String getSlug() {
		return slug;
	}

	public void setSlug(String slug) {
		this.slug = slug;
	}

	public String getServiceComposition() {
		return serviceComposition;
	}

	public Boolean getInRawFormat() {
		if (inRawFormat == null)
			return false;
		return inRawFormat;
	}
	
	// An unset taxable flag reads as true, so items are taxable unless explicitly marked
	// otherwise.
	public Boolean getTaxable() {
		if (taxable == null) return true;
		
		return taxable;
	}

	public void setTaxable(Boolean taxable) {
		this.taxable = taxable;
	}

	// An unset rate reads as 0.0, so callers can do arithmetic on the result without a null check.
	public Double getConsumptionTax() {
		if (consumptionTax == null) return 0.00;
		return consumptionTax;
	}

	public void setConsumptionTax(Double consumptionTax) {
		this.consumptionTax = consumptionTax;
	}

	public Boolean getInternalUseOnly() {
		if (internalUseOnly == null) return false;
		return internalUseOnly;
	}

	public void setInternalUseOnly(Boolean internalUseOnly) {
		this.internalUseOnly = internalUseOnly;
	}
	
	// Returns 86400 when no value has been stored.
	public Integer getProdDurInMin() {
		if (prodDurInMin == null) return 86400;
		return prodDurInMin;
	}

	public void setProdDurInMin(Integer prodDurInMin) {
		this.prodDurInMin = prodDurInMin;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setInRawFormat(Boolean inRawFormat) {
		this.inRawFormat = inRawFormat;
	}

	// Null or 0 both mean no internet price. In that case the raw priceOfService field is
	// returned, not getPriceOfService, so with both unset the result is null rather than 0. For
	// example, internetPrice 0 with priceOfService 1500 gives 1500, and internetPrice 1200 gives
	// 1200.
	public Long getInternetPrice() {
		if (internetPrice == null) {
			return priceOfService;
		}
		if (internetPrice == 0)
			return priceOfService;
		return internetPrice;
	}

	public void setInternetPrice(Long internetPrice) {
		this.internetPrice = internetPrice;
	}

	// Follows the same rule as getInternetPrice: a discount of null or 0 yields the base price
	// field exactly as stored, which may itself be null.
	public Long getDiscountPrice() {
		if (discountPrice == null) {
			return priceOfService;
		}
		if (discountPrice == 0)
			return priceOfService;
		return discountPrice;
	}

	public void setDiscountPrice(Long discountPrice) {
		this.discountPrice = discountPrice;
	}

	public void setServiceComposition(String serviceComposition) {
		this.serviceComposition = serviceComposition;
	}

	public Double getServiceChargeRate() {
		return serviceChargeRate;
	}

	public void setServiceChargeRate(Double serviceChargeRate) {
		this.serviceChargeRate = serviceChargeRate;
	}

	public Long getServiceChargeFlat() {
		return serviceChargeFlat;
	}

	public void setServiceChargeFlat(Long serviceChargeFlat) {
		this.serviceChargeFlat = serviceChargeFlat;
	}

	public String getUnitMetric() {
		return unitMetric;
	}

	public void setUnitMetric(String unitMetric) {
		this.unitMetric = unitMetric;
	}

	// An unset flag reads as false.
	public Boolean getRateServiceCharge() {
		if (rateServiceCharge == null)
			return false;
		return rateServiceCharge;
	}

	public void setRateServiceCharge(Boolean rateServiceCharge) {
		this.rateServiceCharge = rateServiceCharge;
	}

	// Ignores null and empty input and keeps the current unit. For example, after "Kg" is set,
	// setUnitOfService("") leaves Kg in place.
	public void setUnitOfService(String serviceItem) {
		if (serviceItem == null)
			return;
		if (!serviceItem.isEmpty())
			this.unitOfService = serviceItem;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public List<ShopServicePack> getServicePack() {
		return servicePack;
	}

	public Long getInventoryEntryId() {
		return inventoryEntryId;
	}

	// An unset flag reads as true, so inventory is auto-managed unless explicitly turned off.
	public Boolean getAutoManageInventory() {
		if (autoManageInventory == null) return true;
		return autoManageInventory;
	}

	public void setAutoManageInventory(Boolean autoManageInventory) {
		this.autoManageInventory = autoManageInventory;
	}

	public void setInventoryEntryId(Long inventoryEntryId) {
		this.inventoryEntryId = inventoryEntryId;
	}

	public void setServicePack(List<ShopServicePack> servicePack) {
		this.servicePack = servicePack;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public UserKeys getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(UserKeys createdBy) {
		this.createdBy = createdBy;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getFeatures() {
		return features;
	}

	public void setFeatures(String features) {
		this.features = features;
	}

	public String getSizes() {
		return sizes;
	}

	public void setSizes(String sizes) {
		this.sizes = sizes;
	}

	// Falls back to the stored serviceName field rather than getServiceName, so with both unset
	// this returns null instead of ---.
	public String getTopCategory() {
		if (topCategory == null) return this.serviceName;
		return topCategory;
	}

	public void setTopCategory(String topCategory) {
		this.topCategory = topCategory;
	}

	public Long getDurationOfServiceInDays() {
		return durationOfServiceInDays;
	}

	public void setDurationOfServiceInDays(Long durationOfServiceInDays) {
		this.durationOfServiceInDays = durationOfServiceInDays;
	}

	// Reads as SERVICE when no type has been stored.
	public String getServiceType() {
		if (serviceType == null)
			return "SERVICE";
		return serviceType;
	}

	public Boolean getAuthReq() {
		if (authReq == null)
			return false;
		return authReq;
	}

	public Integer getProdDurationValue() {
		return prodDurationValue;
	}

	public void setProdDurationValue(Integer prodDurationValue) {
		this.prodDurationValue = prodDurationValue;
	}

	public String getProdDurationMetric() {
		return prodDurationMetric;
	}

	public void setProdDurationMetric(String prodDurationMetric) {
		this.prodDurationMetric = prodDurationMetric;
	}

	public void setAuthReq(Boolean authReq) {
		this.authReq = authReq;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	// Unlike most Boolean getters here, this supplies no default and returns null when unset.
	public Boolean getMakeItemVisibleAtSale() {
		
		return makeItemVisibleAtSale;
	}

	public void setMakeItemVisibleAtSale(Boolean makeItemVisibleAtSale) {
		this.makeItemVisibleAtSale = makeItemVisibleAtSale;
	}

	// An unset flag reads as true, so prices count as flexible unless explicitly fixed.
	public Boolean getFlexiblePrice() {
		if (flexiblePrice == null) return true;
		return flexiblePrice;
	}

	public void setFlexiblePrice(Boolean flexiblePrice) {
		this.flexiblePrice = flexiblePrice;
	}

	// An unset cost reads as 0.
	public Long getCostOfProduction() {
		if (costOfProduction == null)
			return 0L;
		return costOfProduction;
	}


	public String getPicture1() {
		return picture1;
	}

	public void setPicture1(String picture1) {
		this.picture1 = picture1;
	}

	public String getPicture2() {
		return picture2;
	}

	public void setPicture2(String picture2) {
		this.picture2 = picture2;
	}

	public String getPicture3() {
		return picture3;
	}

	public void setPicture3(String picture3) {
		this.picture3 = picture3;
	}

	public String getPicture4() {
		return picture4;
	}

	public void setPicture4(String picture4) {
		this.picture4 = picture4;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public void setCostOfProduction(Long prodCost) {
		this.costOfProduction = prodCost;
	}

	// An unset price reads as 0. The internet and discount getters read the field directly and do
	// not use this default.
	public Long getPriceOfService() {
		if (priceOfService == null)
			return 0L;
		return priceOfService;
	}

	public void setPriceOfService(Long priceOfService) {
		this.priceOfService = priceOfService;
	}

	public Integer getProjectionsPerTime() {
		return projectionsPerTime;
	}

	public void setProjectionsPerTime(Integer projectionsPerTime) {
		this.projectionsPerTime = projectionsPerTime;
	}

	// Returns an empty string rather than null when no description is stored.
	public String getServiceDescription() {
		if (serviceDescription == null) return "";
		return serviceDescription;
	}

	public void setServiceDescription(String serviceDescription) {
		this.serviceDescription = serviceDescription;
	}

	// Reads as --- when unset, and toString shows the same value.
	public String getServiceName() {
		if (serviceName == null) return "---";
		return serviceName;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public String getUnitOfProjection() {
		return unitOfProjection;
	}

	public void setUnitOfProjection(String unitOfProjection) {
		this.unitOfProjection = unitOfProjection;
	}

	// This marker serviceId is a plain public constant that nothing in this class assigns or
	// compares.
	public static final String BLANK_SERVICE_ID = "_BLANK";

}
