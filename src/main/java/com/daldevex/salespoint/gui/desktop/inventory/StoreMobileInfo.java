/*
 * Serializable value object describing a store for mobile display: identity, address, category,
 * account flags and image references. The constructor turns each image id and the optional logo
 * into cloud storage paths through the current UIContext once, so the getters return resolved
 * paths. Only the two contact fields can change after construction.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.harmony.UIContext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StoreMobileInfo implements Serializable {

    private final String storePubId;
    private final String storeName;
    private final String storeAddress;
    /**
     * The contact fields are not constructor arguments and stay null until their setters are
     * called.
     */
    private String mobileContact;
    private String emailContact;
    private final boolean isAccountActive;
    private final boolean isAccountSubscribed;
    private final boolean isAccountRestrictedForUser;
    private final String category;
    private final List<String> imgsCloudId;
    /**
     * Holds one resolved logo path, or is empty when no logo was given, so callers can test its
     * length instead of checking for null.
     */
    private final String[] logoUrl;

    public StoreMobileInfo(String storePubId, String storeName, String storeAddress,
            boolean isAccountActive, boolean isAccountSubscribed, String category, List<String> imgsCloudId, String logurl) {
        this.storePubId = storePubId;
        this.storeName = storeName;
        this.storeAddress = storeAddress;
        this.isAccountActive = isAccountActive;
        this.isAccountSubscribed = isAccountSubscribed;
        this.category = category;
        this.imgsCloudId = new ArrayList<>();
        // A null image list makes this loop throw NullPointerException; an empty one leaves the
        // list empty.
        for (String imgCloudId : imgsCloudId) {
            this.imgsCloudId.add(UIContext.get().getCloudStoragePath(imgCloudId));
        }
        if (logurl != null && !logurl.isEmpty()) {
            this.logoUrl = new String[]{UIContext.get().getCloudStoragePath(logurl)};
        } else {
            this.logoUrl = new String[0];
        }
        // False for every instance, since the constructor takes no argument for it.
        this.isAccountRestrictedForUser = false;
    }

    public String getMobileContact() {
        return mobileContact;
    }

    public void setMobileContact(String mobileContact) {
        this.mobileContact = mobileContact;
    }

    public String getEmailContact() {
        return emailContact;
    }

    public void setEmailContact(String emailContact) {
        this.emailContact = emailContact;
    }

    public String getStorePubId() {
        return storePubId;
    }

    public String getCategory() {
        // default category is Super Store
        if (category == null || category.isEmpty()) {
            return "Super Store";
        }
        return category;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    /**
     * Returns the object's own list, so changes a caller makes show up in this object.
     */
    public List<String> getImgsCloudId() {
        return imgsCloudId;
    }

    public String[] getLogoUrl() {
        return logoUrl;
    }

    public boolean isIsAccountRestrictedForUser() {
        return isAccountRestrictedForUser;
    }

    public boolean isIsAccountActive() {
        return isAccountActive;
    }

    public boolean isIsAccountSubscribed() {
        return isAccountSubscribed;
    }
}
