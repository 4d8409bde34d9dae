/*
 * Holds the account status returned by the cloud service. Its private fields have no setters and
 * are never assigned in this class, so their values can only arrive by reflection, for example
 * through Gson deserialization. toString renders them as pretty-printed JSON.
 */
package com.daldevex.harmony.database;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

public class CloudStatusCheck {

    private String serverName;
    private String accountStatus;
    private Date nextActivationDate;
    private Integer maxUserPoint;
    private String apiKey;
    private Date serverTime;

    public CloudStatusCheck() {
    }

    public String getServerName() {
        return serverName;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public Date getNextActivationDate() {
        return nextActivationDate;
    }

    public Integer getMaxUserPoint() {
        return maxUserPoint;
    }

    public String getApiKey() {
        return apiKey;
    }

    public Date getServerTime() {
        return serverTime;
    }

    @Override
    public String toString() {

        // A new Gson is built on each call. By Gson's default, null fields are left out of the
        // output.
        Gson gson = new GsonBuilder().setPrettyPrinting().create();

        return gson.toJson(this);
    }

}
