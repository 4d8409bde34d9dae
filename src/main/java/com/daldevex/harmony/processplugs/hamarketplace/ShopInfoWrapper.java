/*
 * Profile sent when the shop is published. Every one of the fifteen fields has a setter and starts
 * null, and the caller fills them one by one before sending. Only the about text and the path id
 * can be read back here, which lets the owner-supplied parts be checked or shown before the rest
 * is filled in.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import java.io.Serializable;

/**
 * The shop's public profile, sent when the shop is first published online. The about text and web
 * path come from the shop owner; the rest from the license and shop settings.
 */
public class ShopInfoWrapper implements Serializable {

    /**
     * Fixed, so Java serialization treats this class as compatible only while its fields stay
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String shopId;
    private String shopName;
    private String shopAbout;
    private String shopPathId;
    private String shopClassification;
    private String shopAddress;
    private String shopState;
    private String shopCountry;
    private String shopEmail;
    private String shopTelephone;
    private String shopWebsite;
    private String shopOnlineTradePolicy;
    private String logoLink;
    /**
     * Boxed flags, so an unset state is null rather than false.
     */
    private Boolean shopActive;
    private Boolean shopOnline;

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * Null until setShopAbout is called.
     */
    public String getShopAbout() {
        return shopAbout;
    }

    public void setShopAbout(String shopAbout) {
        this.shopAbout = shopAbout;
    }

    public String getShopPathId() {
        return shopPathId;
    }

    /**
     * Stored exactly as given, with no trimming or format check.
     */
    public void setShopPathId(String shopPathId) {
        this.shopPathId = shopPathId;
    }

    public void setShopClassification(String shopClassification) {
        this.shopClassification = shopClassification;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public void setShopState(String shopState) {
        this.shopState = shopState;
    }

    public void setShopCountry(String shopCountry) {
        this.shopCountry = shopCountry;
    }

    public void setShopEmail(String shopEmail) {
        this.shopEmail = shopEmail;
    }

    public void setShopTelephone(String shopTelephone) {
        this.shopTelephone = shopTelephone;
    }

    public void setShopWebsite(String shopWebsite) {
        this.shopWebsite = shopWebsite;
    }

    public void setShopOnlineTradePolicy(String shopOnlineTradePolicy) {
        this.shopOnlineTradePolicy = shopOnlineTradePolicy;
    }

    public void setLogoLink(String logoLink) {
        this.logoLink = logoLink;
    }

    /**
     * Stores the flag as passed. A null argument leaves the state unset rather than false.
     */
    public void setShopActive(Boolean shopActive) {
        this.shopActive = shopActive;
    }

    public void setShopOnline(Boolean shopOnline) {
        this.shopOnline = shopOnline;
    }
}
