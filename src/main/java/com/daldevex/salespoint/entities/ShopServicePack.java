/*
 * Persists a row under a service. Each row links to one ShopServices and carries item fields
 * (barcode and quantity required) and store-price fields (shop id, virtual store id and price),
 * all of which are nullable. Equality uses the generated id.
 */
package com.daldevex.salespoint.entities;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * An item used by a service, or the service's price in one virtual store.
 */
@Entity
public class ShopServicePack implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    /**
     * Many rows can link to one service, through a foreign key in this table.
     */
    @ManyToOne
    private ShopServices shopServices;
    private String itemBarcode;
    /**
     * The Double allows fractional amounts and is null when unset.
     */
    private Double qtyRequired;
    private String shopId;
    private String virtualStoreId;
    /**
     * As a Long, the price holds whole numbers only.
     */
    private Long priceOfService;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setShopServices(ShopServices shopServices) {
        this.shopServices = shopServices;
    }

    public void setItemBarcode(String itemBarcode) {
        this.itemBarcode = itemBarcode;
    }

    public void setQtyRequired(Double qtyRequired) {
        this.qtyRequired = qtyRequired;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getVirtualStoreId() {
        return virtualStoreId;
    }

    public void setVirtualStoreId(String virtualStoreId) {
        this.virtualStoreId = virtualStoreId;
    }

    public Long getPriceOfService() {
        return priceOfService;
    }

    public void setPriceOfService(Long priceOfService) {
        this.priceOfService = priceOfService;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Zero when the id is null, otherwise the id's hash.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ShopServicePack)) {
            return false;
        }
        ShopServicePack other = (ShopServicePack) object;
        // Returns false if only one id is null or the ids differ. Two null ids compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.ShopServicePack[ id=" + id + " ]";
    }
}
