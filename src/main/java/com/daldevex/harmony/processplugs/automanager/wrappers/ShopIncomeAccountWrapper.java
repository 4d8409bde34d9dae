/*
 * Builds a serializable snapshot of a shop service for one store. The constructor copies the
 * service's catalogue, pricing, tax and inventory settings field by field and adds three derived
 * values: a web id made from the store id and service id, a URL-style slug built from the service
 * name, and an allChannels flag set to false. Building the slug queries a record counter keyed by
 * the slug text, so every construction goes through AtomicDataCounterOperation. toString renders
 * the whole snapshot as pretty-printed JSON.
 */
package com.daldevex.harmony.processplugs.automanager.wrappers;

import com.daldevex.salespoint.entities.AtomicRecordCounter;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.Date;

/**
 * Only the constructor assigns the copied fields. Of all the fields, only webId and storeId have
 * setters, so the rest stay as they were when the snapshot was built.
 */
public class ShopIncomeAccountWrapper implements Serializable {

    private String topCategory;
    private String brand;
    private String features;
    private String sizes;
    private String serviceName;
    private String serviceId;
    private String serviceDescription;
    private String serviceComposition;
    private String serviceType;
    private String picture1;
    private Boolean authReq;
    private String picture2;
    private String picture3;
    private String picture4;
    private Date creationDate;
    private Long priceOfService;
    private Long internetPrice;
    private Long discountPrice;
    private Long inventoryEntryId;
    private Long costOfProduction;
    private Integer prodDurationValue;
    private String prodDurationMetric;
    private String remarks;
    private String slug;
    private String unitOfService;
    private String unitMetric;
    private Boolean flexiblePrice;
    private Double serviceChargeRate;
    private Long serviceChargeFlat;
    private Boolean rateServiceCharge;
    private Boolean inRawFormat;
    private Boolean taxable;
    private Double consumptionTax;
    private Boolean autoManageInventory;
    private String webId;
    private String storeId;
    private Boolean allChannels;
    private String accountId;
    private String staffWebId;

    /**
     * The service must be non-null, and so must its name, because generateSlug calls trim on it.
     * The store argument is stored as storeId and is also the prefix of webId.
     */
    public ShopIncomeAccountWrapper(ShopServices service, String store) {
        this.topCategory = service.getTopCategory();
        this.brand = service.getBrand();
        this.features = service.getFeatures();
        this.sizes = service.getSizes();
        this.serviceName = service.getServiceName();
        this.serviceId = service.getServiceId();
        this.serviceDescription = service.getServiceDescription();
        this.serviceComposition = service.getServiceComposition();
        this.serviceType = service.getServiceType();
        this.picture1 = service.getPicture1();
        this.picture2 = service.getPicture2();
        this.picture3 = service.getPicture3();
        this.picture4 = service.getPicture4();
        this.authReq = service.getAuthReq();
        this.creationDate = service.getCreationDate();
        this.priceOfService = service.getPriceOfService();
        this.internetPrice = service.getInternetPrice();
        this.discountPrice = service.getDiscountPrice();
        this.inventoryEntryId = service.getInventoryEntryId();
        this.costOfProduction = service.getCostOfProduction();
        this.prodDurationValue = service.getProdDurationValue();
        this.prodDurationMetric = service.getProdDurationMetric();
        this.remarks = service.getRemarks();
        this.unitOfService = service.getUnitOfService();
        // Computing the slug here means every new wrapper queries the counter for this service
        // name.
        this.slug = generateSlug(service.getServiceName());
        this.unitMetric = service.getUnitMetric();
        this.flexiblePrice = service.getFlexiblePrice();
        this.serviceChargeRate = service.getServiceChargeRate();
        this.serviceChargeFlat = service.getServiceChargeFlat();
        this.rateServiceCharge = service.getRateServiceCharge();
        this.inRawFormat = service.getInRawFormat();
        this.taxable = service.getTaxable();
        this.consumptionTax = service.getConsumptionTax();
        // The empty string adds no separator. For example, store "S12" and service id "405" give
        // "S12405". A null service id becomes the text "null" through string concatenation.
        this.webId = store + "" + service.getServiceId();
        this.autoManageInventory = service.getAutoManageInventory();
        // A new wrapper always has allChannels set to false, and no method in this class changes
        // it.
        this.allChannels = false;
        this.storeId = store;
    }

    /**
     * Final, so a subclass cannot override it, and the call from the constructor always runs this
     * version. Example: "  Hair Cut & Wash! " is trimmed and lowercased to "hair cut & wash!". The
     * punctuation pass gives "hair cut - wash-", the whitespace pass gives "hair-cut---wash-",
     * collapsing gives "hair-cut-wash-", and trimming the end gives "hair-cut-wash".
     */
    public final String generateSlug(String title) {
        // The order of the replacements matters. Punctuation and whitespace both become hyphens
        // first, and only then do runs of hyphens collapse to one, so "a & b" ends as "a-b" and
        // not "a---b".
        String slugText = title.trim().toLowerCase()
                .replaceAll("\\p{Punct}", "-")
                .replaceAll("\\p{Space}", "-")
                .replaceAll("-+", "-");
        // Removing one trailing hyphen is enough because runs were already collapsed. A leading
        // hyphen, from a name that starts with punctuation, is kept.
        if (slugText.endsWith("-")) {
            slugText = slugText.substring(0, slugText.length() - 1);
        }
        // The counter tracks how often this slug was issued, so repeats get a numeric suffix
        AtomicRecordCounter batchNo = new AtomicDataCounterOperation(slugText).operate();
        // The comparison below unboxes this Long, so a null count would throw
        // NullPointerException.
        Long count = batchNo.getCountSequence();
        // A count of 1 returns the bare slug. A count of 3 returns "hair-cut-wash-2", the count
        // minus one.
        if (count == 1) {
            return slugText;
        } else {
            return slugText + "-" + (count - 1);
        }

    }

    public String getWebId() {
        return webId;
    }

    /**
     * Setting webId or storeId does not update the other, so after one setter call they may no
     * longer match the store-plus-service-id form.
     */
    public void setWebId(String webId) {
        this.webId = webId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getTopCategory() {
        return topCategory;
    }

    public String getBrand() {
        return brand;
    }

    public String getFeatures() {
        return features;
    }

    public String getSizes() {
        return sizes;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceDescription() {
        return serviceDescription;
    }

    public String getServiceComposition() {
        return serviceComposition;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getPicture1() {
        return picture1;
    }

    public Boolean getAuthReq() {
        return authReq;
    }

    public String getPicture2() {
        return picture2;
    }

    public String getPicture3() {
        return picture3;
    }

    public String getPicture4() {
        return picture4;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public Long getPriceOfService() {
        return priceOfService;
    }

    public Long getInternetPrice() {
        return internetPrice;
    }

    public Long getDiscountPrice() {
        return discountPrice;
    }

    public Long getInventoryEntryId() {
        return inventoryEntryId;
    }

    public Long getCostOfProduction() {
        return costOfProduction;
    }

    public Integer getProdDurationValue() {
        return prodDurationValue;
    }

    public String getProdDurationMetric() {
        return prodDurationMetric;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getSlug() {
        return slug;
    }

    public String getUnitOfService() {
        return unitOfService;
    }

    public String getUnitMetric() {
        return unitMetric;
    }

    public Boolean getFlexiblePrice() {
        return flexiblePrice;
    }

    public Double getServiceChargeRate() {
        return serviceChargeRate;
    }

    public Long getServiceChargeFlat() {
        return serviceChargeFlat;
    }

    public Boolean getRateServiceCharge() {
        return rateServiceCharge;
    }

    public Boolean getInRawFormat() {
        return inRawFormat;
    }

    public Boolean getTaxable() {
        return taxable;
    }

    public Double getConsumptionTax() {
        return consumptionTax;
    }

    public Boolean getAutoManageInventory() {
        return autoManageInventory;
    }

    public Boolean getAllChannels() {
        return allChannels;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getStaffWebId() {
        return staffWebId;
    }

    @Override
    public String toString() {
        // With Gson's default settings, null fields are left out of the JSON.
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(this);
    }
}
