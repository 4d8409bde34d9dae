package com.daldevex.harmony.licensing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON reply of the licence service's store listings, read with Gson: the stores a cloud login can
 * activate (getAccessToStoresV2) and the stores linked to a store account (getAllMyLinkedStores).
 * A list the reply leaves out reads as empty.
 */
public class StoreRemDataPack implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<StoreRemData> reslist = new ArrayList<>();
    private List<StoreInfoTag> stores = new ArrayList<>();

    public List<StoreRemData> getReslist() {
        return reslist == null ? new ArrayList<StoreRemData>() : reslist;
    }

    public List<StoreInfoTag> getStores() {
        return stores == null ? new ArrayList<StoreInfoTag>() : stores;
    }

    @Override
    public String toString() {
        return "StoreRemDataPack{reslist=" + getReslist().size() + ", stores=" + getStores().size() + "}";
    }
}
