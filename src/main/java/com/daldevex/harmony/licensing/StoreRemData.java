package com.daldevex.harmony.licensing;

import java.io.Serializable;

/**
 * One store account that a cloud login can reach, as listed by the licence service's
 * getAccessToStoresV2 reply (read with Gson). The activation plugs show it in a choice list and
 * reconnect with its activation code and password.
 */
public class StoreRemData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String storeName;
    private String exchId;
    private String address;
    private String actCode;
    private String pass;

    public String getStoreName() {
        return storeName;
    }

    /**
     * The store's data-exchange id.
     */
    public String getExchId() {
        return exchId;
    }

    public String getAddress() {
        return address;
    }

    /**
     * The activation code sent back to reconnectAccount.
     */
    public String getActCode() {
        return actCode;
    }

    public String getPass() {
        return pass;
    }

    @Override
    public String toString() {
        return storeName + " (" + exchId + ")";
    }
}
