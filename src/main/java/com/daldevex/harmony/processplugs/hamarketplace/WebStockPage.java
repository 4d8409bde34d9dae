/*
 * Serializable snapshot of one stock item prepared for a web store: local id, barcode, quantity,
 * price, image links, details, classification, categories, lifespan in days, notes and target
 * store id, all fixed at construction. Each instance also gets a random UUID, yet equality and
 * hashing use the local id only.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.data.utils.CommonRandomNoUtils;

import java.io.Serializable;
import java.util.List;

public class WebStockPage implements Serializable {

    /**
     * The UUID is random per instance, so two pages built from the same item get different UUIDs
     * while still comparing equal.
     */
    private final String uuid;
    private final String itemLocalId;
    private final String barcode;
    private final Double qtyAvailable;
    private final Double price;
    private final List<String> imageLinks;
    private final String itemDetails;
    private final String topClassification;
    private final List<String> categories;
    private final long lifeSpanInDays;
    private final String webnotes;
    private final String publishStoreId;

    /**
     * The images parameter is stored as imageLinks. The lists are kept as passed, and serializing
     * a page needs them to be serializable lists.
     */
    public WebStockPage(String itemLocalId, String barcode,
                        Double qtyAvailable, Double price, List<String> images, String itemDetails,
            String topClassification, List<String> categories, long lifeSpanInDays, String webnotes, String publishStoreId) {
        this.itemLocalId = itemLocalId;
        this.barcode = barcode;
        this.qtyAvailable = qtyAvailable;
        this.price = price;
        this.publishStoreId = publishStoreId;
        this.imageLinks = images;
        this.itemDetails = itemDetails;
        this.topClassification = topClassification;
        this.categories = categories;
        this.lifeSpanInDays = lifeSpanInDays;
        this.webnotes = webnotes;
        this.uuid = CommonRandomNoUtils.getRandomUUID();
    }

    public String getTopClassification() {
        return topClassification;
    }

    public String getUuid() {
        return uuid;
    }

    public String getItemLocalId() {
        return itemLocalId;
    }

    public String getBarcode() {
        return barcode;
    }

    public Double getQtyAvailable() {
        return qtyAvailable;
    }

    public Double getPrice() {
        return price;
    }

    public String getWebnotes() {
        return webnotes;
    }

    public List<String> getImageLinks() {
        return imageLinks;
    }

    public String getPublishStoreId() {
        return publishStoreId;
    }

    public String getItemDetails() {
        return itemDetails;
    }

    public List<String> getCategories() {
        return categories;
    }

    public long getLifeSpanInDays() {
        return lifeSpanInDays;
    }

    /**
     * The hash comes from itemLocalId alone as 29 * 7 + its hash, so a null id gives 203, which is
     * consistent with equals.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 29 * hash + (this.itemLocalId != null ? this.itemLocalId.hashCode() : 0);
        return hash;
    }

    /**
     * Two pages are equal when they are of the same class and have the same itemLocalId, with two
     * null ids counting as equal. Price, quantity and UUID are ignored, so a set keeps only one
     * page per local id.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final WebStockPage other = (WebStockPage) obj;
        if ((this.itemLocalId == null) ? (other.itemLocalId != null) : !this.itemLocalId.equals(other.itemLocalId)) {
            return false;
        }
        return true;
    }
}
