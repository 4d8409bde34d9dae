/*
 * Serializable bundle of customer cloud records for one store id. toString renders it as
 * pretty-printed JSON through Gson.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.List;

public final class CustomerCloudDataCollection implements Serializable{
    
    String storeId;
    List<CustomerCloudRecordData> dataBundle;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public List<CustomerCloudRecordData> getDataBundle() {
        return dataBundle;
    }

    public void setDataBundle(List<CustomerCloudRecordData> dataBundle) {
        this.dataBundle = dataBundle;
    }

    @Override
    public String toString() {
        Gson gson = new GsonBuilder()
                .setPrettyPrinting()
                .create();
        return gson.toJson(this);
    }
}
