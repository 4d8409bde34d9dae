package com.daldevex.standin;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: the uploads the stand-in for the vendor's service keeps for a store under a call's
 * name, for calls the program never reads back.
 */
public final class StandInRecords {

    private StandInRecords() {
    }

    public static List<JsonElement> of(VendorServiceStandIn standIn, String store, String call) throws Exception {
        java.lang.reflect.Field field = VendorServiceStandIn.class.getDeclaredField("data");
        field.setAccessible(true);
        StandInStores stores = (StandInStores) field.get(standIn);
        synchronized (stores) {
            StandInStores.Store found = stores.find(store);
            return found == null ? new ArrayList<JsonElement>() : new ArrayList<JsonElement>(found.records(call));
        }
    }
}
