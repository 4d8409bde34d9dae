/*
 * Holds the web-listing details of a shop item as a JPA entity: codes, remarks, dimensions and
 * weight, shipping and supplier settings, picture names, and external store ids (the shopify* and
 * woo* fields). It is the inverse side of a one-to-one link with ShopItemWebProduct. That
 * product's webInfo field owns the join column, so the link is stored only through the product.
 * Most accessors return the field as set, but the weight, sentence-case and picture getters
 * substitute defaults for null, so they never return null. Equality and hashing rest on the
 * generated id alone.
 */
package com.daldevex.salespoint.entities;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.OneToOne;

/**
 * Each instance maps to one row. The id comes from the provider's AUTO generation on persist, so
 * it stays null until the entity is saved.
 */
@Entity
public class ShopItemWebInfo implements Serializable {

    //bi-directional one-to-one
    @OneToOne(mappedBy = "webInfo")
    private ShopItemWebProduct shopItemWebProduct;

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private String internalItemCode;
    private String groupCode;
    /**
     * Stored as a large object column, so long remarks are not cut to the default string column
     * length.
     */
    @Lob
    private String productRemarks;
    /**
     * A large text column on this entity. It is not the ShopItemWebProduct field of the same name
     * that links a product to this entity.
     */
    @Lob
    private String webInfo;
    /**
     * May be stored as null, but getWeightMilligram reads null as 1.0.
     */
    private Double weightMilligram;
    private Double itemHeight;
    private Double itemWidth;
    private Double itemLength;
    private Integer shippingMethod;
    private Integer maxTransitTime;
    private Boolean fragileItem;
    private Integer quantityToReserve;
    private String supplierEmail;
    private String supplierMobile;
    private String supplierTriggerType;
    private Boolean supportPreOrder;
    private Boolean freeShipping;
    private Double minimumQtyOrder;
    private Double minimumQtyOrderForFreeShip;
    private Integer daysToDeliveritem;
    private Long minutesToProcess;
    private Double maxOrderPerDeliveryPeriod;
    private String agencyItemCode;
    /**
     * Kept as one large text value, so any structured spec data has to be encoded into a string by
     * whoever sets it.
     */
    @Lob
    private String productSpecMap;
    /**
     * The three picture names have getters that return a fixed fallback name when the field is
     * null.
     */
    private String pictureFileLink2;
    private String pictureFileLink3;
    private String pictureFileLink;
    private String wooCommerceLink;
    private Boolean pubInSentenceCase;
    private Long pictureLinkId;
    private Long pictureLinkId2;
    private Long pictureLinkId3;
    /**
     * Unlike the same-named columns on ShopItemWebProduct and ShopItemWebVariantItem, these six
     * ids carry no unique constraint, and nothing in this class keeps them in step with those
     * entities.
     */
    private String shopifyProductId;
    private String shopifyVariantId;
    private String shopifyItemId;
    private String wooProductId;
    private String wooVariantId;
    private String wooItemId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ShopItemWebInfo)) {
            return false;
        }
        ShopItemWebInfo other = (ShopItemWebInfo) object;
        // Examples traced: ids 5 and 5 are equal, 5 and 7 are not, 5 and null are not. Two null
        // ids reach the final return and compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    /**
     * Gson writes every non-transient field except the linked product through reflection,
     * including the large text fields, so the output can be long. A new Gson is built on each call.
     */
    @Override
    public String toString() {
        // Pretty printing spreads the JSON over several indented lines. The exclusion strategy
        // below decides which fields are written.
        Gson op = new GsonBuilder().setPrettyPrinting().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // Only the back-reference to the product is skipped. ShopItemWebProduct holds this
                // object in its webInfo field, so serialising the product would lead back here and
                // recurse without end.
                return f.getDeclaringClass() == ShopItemWebInfo.class && "shopItemWebProduct".equals(f.getName());
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                // No class is skipped as a whole, so any other object reachable from a field is
                // written field by field.
                return false;
            }
        }).create();
        return op.toJson(this);
    }

    public String getInternalItemCode() {
        return internalItemCode;
    }

    public void setInternalItemCode(String internalItemCode) {
        this.internalItemCode = internalItemCode;
    }

    public String getProductRemarks() {
        return productRemarks;
    }

    public String getShopifyProductId() {
        return shopifyProductId;
    }

    public void setShopifyProductId(String shopifyProductId) {
        this.shopifyProductId = shopifyProductId;
    }

    public String getShopifyVariantId() {
        return shopifyVariantId;
    }

    public void setShopifyVariantId(String shopifyVariantId) {
        this.shopifyVariantId = shopifyVariantId;
    }

    public String getShopifyItemId() {
        return shopifyItemId;
    }

    public ShopItemWebProduct getShopItemWebProduct() {
        return shopItemWebProduct;
    }

    /**
     * Sets only the inverse side in memory. The stored link follows ShopItemWebProduct.setWebInfo,
     * so set both sides to keep the objects and the database in agreement.
     */
    public void setShopItemWebProduct(ShopItemWebProduct shopItemWebProduct) {
        this.shopItemWebProduct = shopItemWebProduct;
    }

    public void setShopifyItemId(String shopifyItemId) {
        this.shopifyItemId = shopifyItemId;
    }

    public String getWooProductId() {
        return wooProductId;
    }

    public void setWooProductId(String wooProductId) {
        this.wooProductId = wooProductId;
    }

    public String getWooVariantId() {
        return wooVariantId;
    }

    public void setWooVariantId(String wooVariantId) {
        this.wooVariantId = wooVariantId;
    }

    public String getWooItemId() {
        return wooItemId;
    }

    public void setWooItemId(String wooItemId) {
        this.wooItemId = wooItemId;
    }

    public Long getPictureLinkId() {
        return pictureLinkId;
    }

    public String getWooCommerceLink() {
        return wooCommerceLink;
    }

    public void setWooCommerceLink(String wooCommerceLink) {
        this.wooCommerceLink = wooCommerceLink;
    }

    public Double getMinimumQtyOrderForFreeShip() {
        return minimumQtyOrderForFreeShip;
    }

    public void setMinimumQtyOrderForFreeShip(Double minimumQtyOrderForFreeShip) {
        this.minimumQtyOrderForFreeShip = minimumQtyOrderForFreeShip;
    }

    public void setPictureLinkId(Long pictureLinkId) {
        this.pictureLinkId = pictureLinkId;
    }

    public String getAgencyItemCode() {
        return agencyItemCode;
    }

    /**
     * An unset flag reads as true, so only an explicit false turns sentence case off. The setter
     * still stores null, so the column can stay null while the getter reports true.
     */
    public Boolean getPubInSentenceCase() {
        if (this.pubInSentenceCase == null) {

            return true;
        } else {
            return this.pubInSentenceCase;
        }
    }

    public void setPubInSentenceCase(Boolean pubInSentenceCase) {
        this.pubInSentenceCase = pubInSentenceCase;
    }

    public void setAgencyItemCode(String agencyItemCode) {
        this.agencyItemCode = agencyItemCode;
    }

    public Long getPictureLinkId2() {
        return pictureLinkId2;
    }

    public void setPictureLinkId2(Long pictureLinkId2) {
        this.pictureLinkId2 = pictureLinkId2;
    }

    public Long getPictureLinkId3() {
        return pictureLinkId3;
    }

    public void setPictureLinkId3(Long pictureLinkId3) {
        this.pictureLinkId3 = pictureLinkId3;
    }

    public void setProductRemarks(String productRemarks) {
        this.productRemarks = productRemarks;
    }

    /**
     * Returns the text column as stored, with no default, so it can be null.
     */
    public String getWebInfo() {
        return webInfo;
    }

    public void setWebInfo(String webInfo) {
        this.webInfo = webInfo;
    }

    /**
     * Returns a fixed fallback name instead of null when no name is stored. Callers cannot tell
     * that fallback apart from a name that was set to the same value.
     */
    public String getPictureFileLink2() {

        if (pictureFileLink2 == null) {
            return "5tA0K.jpg";
        } else {
            return pictureFileLink2;
        }
    }

    public void setPictureFileLink2(String pictureFileLink2) {
        this.pictureFileLink2 = pictureFileLink2;
    }

    /**
     * Same null fallback as the other picture getters. A stored empty string is returned as is,
     * because only null triggers the fallback.
     */
    public String getPictureFileLink3() {
        if (pictureFileLink3 == null) {
            return "5tA0K";
        } else {
            return pictureFileLink3;
        }
    }

    public void setPictureFileLink3(String pictureFileLink3) {
        this.pictureFileLink3 = pictureFileLink3;
    }

    /**
     * Same null fallback as the other picture getters.
     */
    public String getPictureFileLink() {
        if (pictureFileLink == null) {
            return "5tA0K";
        } else {
            return pictureFileLink;
        }

    }

    public void setPictureFileLink(String pictureFileLink) {
        this.pictureFileLink = pictureFileLink;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    /**
     * A null weight reads as 1.0, so sums over items never meet null. For example, three items
     * with no stored weight add up to 3.0.
     */
    public Double getWeightMilligram() {
        if (weightMilligram == null) {
            return 1.0;
        } else {

            return weightMilligram;
        }
    }

    /**
     * getSupportPreOrder, getFreeShipping and getFragileItem return the stored Boolean as is. They
     * return null when unset, and unboxing that into a boolean throws NullPointerException.
     */
    public Boolean getSupportPreOrder() {
        return supportPreOrder;
    }

    public void setSupportPreOrder(Boolean supportPreOrder) {
        this.supportPreOrder = supportPreOrder;
    }

    public Long getMinutesToProcess() {
        return minutesToProcess;
    }

    public void setMinutesToProcess(Long minutesToProcess) {
        this.minutesToProcess = minutesToProcess;
    }

    public Boolean getFreeShipping() {
        return freeShipping;
    }

    public void setFreeShipping(Boolean freeShipping) {
        this.freeShipping = freeShipping;
    }

    /**
     * Returns the stored quantity without a default, so null means unset rather than zero.
     */
    public Double getMinimumQtyOrder() {
        return minimumQtyOrder;
    }

    public void setMinimumQtyOrder(Double minimumQtyOrder) {
        this.minimumQtyOrder = minimumQtyOrder;
    }

    public Integer getDaysToDeliveritem() {
        return daysToDeliveritem;
    }

    public void setDaysToDeliveritem(Integer daysToDeliveritem) {
        this.daysToDeliveritem = daysToDeliveritem;
    }

    public Double getMaxOrderPerDeliveryPeriod() {
        return maxOrderPerDeliveryPeriod;
    }

    public void setMaxOrderPerDeliveryPeriod(Double maxOrderPerDeliveryPeriod) {
        this.maxOrderPerDeliveryPeriod = maxOrderPerDeliveryPeriod;
    }

    /**
     * Storing null here does not change what getWeightMilligram reports: it still returns 1.0.
     */
    public void setWeightMilligram(Double weightMilligram) {
        this.weightMilligram = weightMilligram;
    }

    public Double getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(Double itemHeight) {
        this.itemHeight = itemHeight;
    }

    public Double getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(Double itemWidth) {
        this.itemWidth = itemWidth;
    }

    public Double getItemLength() {
        return itemLength;
    }

    public void setItemLength(Double itemLength) {
        this.itemLength = itemLength;
    }

    public Integer getShippingMethod() {
        return shippingMethod;
    }

    public void setShippingMethod(Integer shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    public Integer getMaxTransitTime() {
        return maxTransitTime;
    }

    public void setMaxTransitTime(Integer maxTransitTime) {
        this.maxTransitTime = maxTransitTime;
    }

    public Boolean getFragileItem() {
        return fragileItem;
    }

    public void setFragileItem(Boolean fragileItem) {
        this.fragileItem = fragileItem;
    }

    public Integer getQuantityToReserve() {
        return quantityToReserve;
    }

    public void setQuantityToReserve(Integer quantityToReserve) {
        this.quantityToReserve = quantityToReserve;
    }

    public String getSupplierEmail() {
        return supplierEmail;
    }

    public void setSupplierEmail(String supplierEmail) {
        this.supplierEmail = supplierEmail;
    }

    public String getSupplierMobile() {
        return supplierMobile;
    }

    public void setSupplierMobile(String supplierMobile) {
        this.supplierMobile = supplierMobile;
    }

    public String getSupplierTriggerType() {
        return supplierTriggerType;
    }

    public void setSupplierTriggerType(String supplierTriggerType) {
        this.supplierTriggerType = supplierTriggerType;
    }

    /**
     * Returns the stored text unchanged. Parsing it is left to the caller.
     */
    public String getProductSpecMap() {
        return productSpecMap;
    }

    public void setProductSpecMap(String productSpecMap) {
        this.productSpecMap = productSpecMap;
    }

}
